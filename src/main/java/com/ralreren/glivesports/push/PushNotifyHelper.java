/*
 * Builds and posts push notifications and the PendingIntents they open, and decides whether a push
 * is about the screen already on display. Every detail builder targets MainActivity with a
 * "from"="push" extra, a "to" keyword naming the destination and that destination's id, so
 * MainActivity does the routing. Each builder derives its request code from an id, so pushes about
 * different items get separate PendingIntents. notify posts the built notification under the
 * caller's id and keeps it silent when its isForeground flag is set. isForeground checks the given
 * activity's class and shown id against the push type and id.
 */
package com.ralreren.glivesports.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.message.MyMessageActivity;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.news.ui.GalaryActivity;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.news.ui.NewsRichtextActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;

import java.util.HashMap;

public class PushNotifyHelper {

    /**
     * Builds a notification whose expanded form shows the full message, that opens
     * defaultPendingIntent on tap and that disappears once tapped. Posting under an id already on
     * screen replaces that notification rather than adding a second one.
     */
    public static void notify(Context context, int notificationId, String title, String message, PendingIntent defaultPendingIntent, boolean isForeground) {
        int smallIcon = R.drawable.ic_launcher;
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(smallIcon)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message));


        mBuilder.setContentIntent(defaultPendingIntent);

        Notification n = mBuilder.build();
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        // When the flag is set, the notification is posted with no sound or vibration; otherwise
        // the system default sound and vibration are added.
        if(isForeground) {
            n.sound = null;
        } else {
            n.defaults |= Notification.DEFAULT_SOUND;
            n.defaults |= Notification.DEFAULT_VIBRATE;
        }
        LogUtil.d("jdoe", isForeground + " notify " + n);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, n);
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every call yields the same PendingIntent,
     * which opens MainActivity with no routing extras.
     */
    public static PendingIntent getDefaultIntent(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        return PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The match id travels as a String extra under key_EpisodeId, and its low 32 bits become the
     * request code; mid must be non-null because intValue() unboxes it.
     */
    public static PendingIntent getRaceDetailIntent(Context context, Long mid) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "rase");
        mainIntent.putExtra("key_EpisodeId", mid + "");
        mainIntent.putExtra("pageid", "push");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, mid.intValue(), mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Extras play no part in PendingIntent matching, so any builder here that lands on the same
     * request code reuses one PendingIntent. FLAG_UPDATE_CURRENT then replaces its extras with the
     * newest ones. For example, news id 42 and rich-text id 42 share a single PendingIntent.
     */
    public static PendingIntent getNewsDetailIntent(Context context, Long newsId, int id) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "news");
        mainIntent.putExtra("news_id", newsId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, newsId.intValue(), mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * The request code comes from the episode id, not the album id, so two episodes of one album
     * get separate PendingIntents; getAlbumEpisode must be non-null.
     */
    public static PendingIntent getAlbumDetailIntent(Context context, Long albumId, Long getAlbumEpisode) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "album");
        mainIntent.putExtra("album_id", albumId);
        mainIntent.putExtra("album_episode", getAlbumEpisode);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, getAlbumEpisode.intValue(), mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public static PendingIntent getTopicDetailIntent(Context context, Long topicId) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "topic");
        mainIntent.putExtra("topic_id", topicId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, topicId.intValue(), mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * The request code is "1" plus the last 8 characters of feedId, parsed as an int:
     * "abc00012345" gives 100012345. The leading 1 keeps leading zeros, and nine digits stay below
     * Integer.MAX_VALUE. feedId needs at least 8 characters whose last 8 are digits, or the parse
     * throws.
     */
    public static PendingIntent getFeedDetailIntent(Context context, String feedId) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "feed");
        mainIntent.putExtra("feedId", feedId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.valueOf("1" + feedId.substring(feedId.length() - 8)), mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * The newsId argument is the page URL and is stored under "URL". Here the request code is the
     * caller's itemId, so distinct pages need distinct itemIds.
     */
    public static PendingIntent getWebViewDetailIntent(Context context, String newsId, int itemId) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "h5");
        mainIntent.putExtra("URL", newsId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, itemId, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public static PendingIntent getRichTextDetailIntent(Context context, Long newsId) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "richtext");
        mainIntent.putExtra("news_id", newsId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, newsId.intValue(), mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public static PendingIntent getPhotosDetailIntent(Context context, Long newsId) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "photos");
        mainIntent.putExtra("news_id", newsId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, newsId.intValue(), mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public static PendingIntent getCommunityMessage(Context context, String downmid) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("from", "push");
        mainIntent.putExtra("to", "communitymessage");
        mainIntent.putExtra("communityid", downmid);
        // Characters 4 to 12 of downmid (nine characters) become the request code:
        // "abcd123456789xyz" gives 123456789. downmid needs at least 13 characters, with digits in
        // that range.
        int mid = Integer.valueOf(downmid.substring(4, 13));

        final HashMap<String, String> wxinfo = new HashMap<String, String>();
        UserCenter userCenter = new UserCenter(context);
        String uid = userCenter.getId();
        wxinfo.put("uid", uid);
        wxinfo.put("pushid", downmid);
        wxinfo.put("buttonname", "app.me_notification_homecourt_receive");
        // The analytics receive event is submitted every time this builder runs, before the intent
        // is created.
        ORAnalyticUtil.SubmitEvent("app.me_notification_homecourt_receive",wxinfo);


        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this code, so an older
        // notification holding it no longer fires, and a fresh one carries the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, mid, mainIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    public static String getRaceActivityName() {
        return RaceDetailActivity.class.getSimpleName();
    }

    /**
     * Returns true only when the activity is the screen class for the push's type and shows the
     * same item. A null activity, an activity of another class, or a type not listed falls through
     * to false.
     */
    public static boolean isForeground(Activity activity, PushEntity pushEntity) {
        boolean result = true;
        if (activity == null) {
            return false;
        }
        LogUtil.d("jdoe", activity + " isForeground " + pushEntity);
        switch (pushEntity.getType()) {
            case 1: // match
                long mid = pushEntity.getMatchId();
                if (activity instanceof RaceDetailActivity) {
                    // The result is a Long compared with a long, which unboxes it, so the
                    // comparison is by value and not by reference.
                    result = Long.valueOf(((RaceDetailActivity) activity).getEpisodeId()) == mid;
                    return result;
                }
                break;
            case 2: // news
                long nid = pushEntity.getNewsId();
                if (activity instanceof NewsContentActivity) {
                    result = ((NewsContentActivity) activity).getNewsId() == nid;
                    return result;
                }
                break;
            // Album and topic pushes both match VideoContentActivity through its content id.
            case 3: // album
                long aid = pushEntity.getAlbumId();
                long episode = pushEntity.getEpisodeId();
                if (activity instanceof VideoContentActivity) {
                    result = ((VideoContentActivity) activity).getContentId() == aid;
                    return result;
                }
                break;
            case 4: // topic
                long topicId = pushEntity.getTopicId();
                if (activity instanceof VideoContentActivity) {
                    result = ((VideoContentActivity) activity).getContentId() == topicId;
                    return result;
                }
                break;
            case 5: // h5 page
                String webviewid = pushEntity.getUrl();
                if (activity instanceof WebViewActivity) {
                    String url = ((WebViewActivity) activity).getUrl();
                    // Prefixing "" turns a null push URL into the string "null", so equals is
                    // never called on null; an activity whose getUrl() is null never matches.
                    return (("" + webviewid).equals(url));
                }
                break;
            case 6: // rich text
                long richtextId = pushEntity.getRichtextId();
                if (activity instanceof NewsRichtextActivity) {
                    result = ((NewsRichtextActivity) activity).getNewsId() == richtextId;
                    return result;
                }
                break;
            case 7: // photos
                long photosId = pushEntity.getPhotosId();
                if (activity instanceof GalaryActivity) {
                    result = ((GalaryActivity) activity).getNewsId() == photosId;
                    return result;
                }
                break;
            case 8: // feed
                String fid = pushEntity.getFeedId();
                // An empty or null feed id never matches. The activity's feed id is compared in
                // its string form.
                if (!TextUtils.isEmpty(fid)) {
                    int id = Integer.valueOf("1" + fid.substring(fid.length() - 8));
                    if (activity instanceof FeedDetailActivity) {
                        return (("" + ((FeedDetailActivity) activity).getFeedId()).equals(fid));
                    }
                }
                break;
            case 9: // community message
                String communityId = pushEntity.getCommunityId();
                int downmid = Integer.valueOf(communityId.substring(4, 13));
                // Any MyMessageActivity counts as showing this push, whatever the community id.
                // result is still true here because each earlier case returns before reaching this
                // point.
                if (activity instanceof MyMessageActivity) {
                    return result;
                }
                break;
        }
        return false;
    }

}

/*
 * Opens NewsContentActivity with a video news card, serves the video's detail, its related news
 * and the play-metadata answer, and follows playback from the item's own video to the first
 * related video. Ion requests are routed through StandInHttps.plain and MediaPlayer is given a
 * fixed duration, so playback can run to its end under Robolectric. waitFor advances the main
 * looper and real time together until a condition holds. The server's request log shows which
 * videos were asked to play, and close drains or cancels Ion work left over from the activity.
 */
package com.ralreren.glivesports.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.standin.server.StandInHttps;
import com.ralreren.standin.server.StandInServerRule;
import com.velnolio.utils.DeviceUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * A video news item, opened as a channel's list opens it (its card as news_item): the detail's
 * video plays, the related news (photo sets among them) are listed under it, the related videos'
 * details are asked for,
 * and when the video ends the first related video plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsContentActivityTest {
    /**
     * Prefix of every play-metadata request. playing matches requests against it and then looks
     * for the vid parameter.
     */
    private static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<NewsContentActivity> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
            // After destroy, the looper runs in 100 ms steps for at most 50 steps while Ion still
            // has requests pending for this activity, and anything left is cancelled so it cannot
            // reach the next test.
            Ion ion = Ion.getDefault(app);
            for (int i = 0; i < 50 && ion.getPendingRequestCount(screen.get()) > 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            ion.cancelAll(screen.get());
        }
    }

    /**
     * Runs up to 500 rounds of 100 ms looper time plus a 20 ms real sleep, then asserts the
     * condition once more, so a timeout fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Builds a related-news entry with contentType and newsType 3 and two images under the 400_300
     * keys. The test checks these in the photo-set rows.
     */
    private static String photoSet(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"contentType\":3,\"newsType\":3,\"imageUrl\":{"
                + "\"400_300_1\":\"http://img.sportsapp.example/" + id + "-1.jpg\",\"400_300_2\":\"http://img.sportsapp.example/" + id + "-2.jpg\"}}";
    }

    private boolean playing(String vid) {
        // The pattern requires "vid=" plus the exact id followed by "&" or the end of the URL, so
        // vid=1 does not match a request for vid=11.
        return server.requests().stream().anyMatch(r -> r.url.startsWith(VOD_METADATA) && r.url.matches(".*[?&]vid=" + vid + "(&.*|$)"));
    }

    @Test
    public void playsTheVideoListsRelatedNewsAndGoesOnToTheFirstRelatedVideo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every media source reports a 60000 ms duration and a 10 ms preparation delay, which
        // makes the end of playback reachable by advancing the clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        // Each Ion request's URI is passed through StandInHttps.plain before the request is built,
        // so video requests reach the server rule.
        Ion.getDefault(app).configure().setAsyncHttpRequestFactory(
                (uri, method, headers) -> new AsyncHttpRequest(Uri.parse(StandInHttps.plain(uri.toString())), method, headers));
        // The play metadata offers a single mp4_350 stream. The same body answers every vid, since
        // it is registered under the bare prefix.
        server.put(VOD_METADATA, "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"infos\":{"
                + "\"mp4_350\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/350.mp4?st=1\"}}}}");
        // Item 5 carries vid 9 and a 60-second duration. Its content becomes the description text
        // checked below.
        server.put(String.format(Constants.LeUrls.GET_NEWS_DETAIL, 5L),
                "{\"data\":{\"id\":5,\"name\":\"Final highlights\",\"newsType\":1,\"vid\":9,\"duration\":60,\"content\":\"All goals\"}}");
        // Related entries in order: 6 a newsType 2 report, 7 a newsType 1 video, then the photo
        // sets 8 and 10.
        server.put(String.format(Constants.LeUrls.URL_RACE_RELATED_NEWS_URL, "", DeviceUtil.getDeviceId(app), 5L),
                "{\"data\":[{\"id\":6,\"name\":\"Report\",\"newsType\":2},{\"id\":7,\"name\":\"Press talk\",\"newsType\":1},"
                        + photoSet(8, "Final in pictures") + "," + photoSet(10, "Fans in pictures") + "]}");
        // Only item 7's detail is registered. Its vid 11 is what must play once the first video
        // ends.
        server.put(String.format(Constants.LeUrls.GET_NEWS_DETAIL, 7L),
                "{\"data\":{\"id\":7,\"name\":\"Press talk\",\"newsType\":1,\"vid\":11,\"duration\":60}}");

        NewsCardItem card = new NewsCardItem();
        card.setId(5L);
        card.setName("Final highlights");
        card.setNewsType(1);
        // The card goes in as news_item along with type 1, a channel id and a page id.
        screen = Robolectric.buildActivity(NewsContentActivity.class, new Intent(app, NewsContentActivity.class)
                .putExtra("type", 1).putExtra("news_item", card).putExtra("channelid", "12")
                .putExtra("pageid", "pageHome").putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE)).setup();
        NewsContentActivity news = screen.get();
        ListView related = (ListView) news.findViewById(R.id.list_related_news);
        IjkVideoView video = (IjkVideoView) news.findViewById(com.ralreren.airjordanplayer.ui.R.id.view_video_player);
        // Waits until the video plays, the related list has its adapter, and item 7's detail has
        // been requested, which happens while the first video is still playing.
        waitFor(() -> video.isPlaying() && related.getAdapter() != null
                && server.requests().stream().anyMatch(r -> r.url.contains("news/detail/7/")));

        assertTrue(playing("9"));
        assertEquals("All goals", ((TextView) news.findViewById(R.id.txt_description)).getText().toString());
        assertEquals(View.VISIBLE, news.findViewById(R.id.layout_recommended_news).getVisibility());
        // One row per related entry: 4.
        assertEquals(4, related.getAdapter().getCount());
        View row = related.getAdapter().getView(1, null, related);
        assertEquals("Press talk", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        for (int i = 2; i < 4; i++) {  // the photo sets: title and pictures
            View set = related.getAdapter().getView(i, null, related);
            assertEquals(((NewsCardItem) related.getAdapter().getItem(i)).getName(), ((TextView) set.findViewById(R.id.txt_title)).getText().toString());
            // The second picture of each photo-set row has a controller set, meaning an image was
            // assigned to it.
            assertTrue(((SimpleDraweeView) set.findViewById(R.id.gallery_item2)).hasController());
        }
        AppScreens.save(news, "NewsContentActivity");
        // The report, item 6, is not a video, and its detail must never be requested.
        assertEquals(false, server.requests().stream().anyMatch(r -> r.url.contains("news/detail/6/")));

        // The news item's video ends: the related video goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The idle above moves the clock 61 seconds, past the 60000 ms duration, so the video
        // ends. The next play request must then carry vid 11, the video of related item 7.
        waitFor(() -> playing("11"));
    }
}

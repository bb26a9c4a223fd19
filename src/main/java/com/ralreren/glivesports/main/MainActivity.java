/*
 * Hosts the app's main tabbed screen and routes incoming launch intents to detail screens.
 * onCreate and onNewIntent both pass the intent to deliverIntent. It first reads query parameters
 * from an h5 data URI and, when no route returns, falls back to string extras tagged push,
 * launcher or rss. The activity also ties shared-preference keys, local login broadcasts and a
 * Handler-driven polling loop to the tab fragments, which it finds by tag. Several values are kept
 * in SharedPreferences across launches: the app start count, the date of the home-page ad, and
 * first-run guide flags. Everything registered in onCreate is released again in onDestroy.
 */
package com.ralreren.glivesports.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.component.feedback.FeedbackManager;
import com.ralreren.component.feedback.callback.OnContactListener;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdEntity;
import com.ralreren.glivesports.ad.AdPresenter;
import com.ralreren.glivesports.ad.IAdView;
import com.ralreren.glivesports.base.dialog.GuideCommentsDialog;
import com.ralreren.glivesports.base.ui.BaseTabsActivity;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.base.utils.AppFlag;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.community.message.MyMessageActivity;
import com.ralreren.glivesports.community.message.service.MessageRoundRobin;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.discover.ui.DiscoveryFragment;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.entity.VipInfoEntity;
import com.ralreren.glivesports.exchange_member.EMStatic;
import com.ralreren.glivesports.launcher.AdActivity;
import com.ralreren.glivesports.member.HomeShowActivity;
import com.ralreren.glivesports.news.ui.GalaryActivity;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.news.ui.NewsRichtextActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.MineFragment;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.push.GTPushReceiver;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.team.basketball.ui.BasketballTeamInfoActivity;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;
import com.ralreren.glivesports.utils.GuideDialogService;
import com.ralreren.glivesports.utils.MarketUtils;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.RedPacketSdkUtil;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.ui.HomePageAdActivity;
import com.ralreren.glivesports.version3.homepage.ui.MainHomePageFragment;
import com.ralreren.glivesports.version3.match.MatchFragment;
import com.letv.ads.bean.AdElementMime;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseTabsActivity implements IAdView {


    private static final String TAG = "MainActivity";
    private static final String HOME = "MainHomePageFragment";
    private static final String CAROUSEL = "CarouselRecyclerFragment";
    private static final String MATCH = "MatchFragment";
    private static final String RACE = "RaceFragment";
    private static final String DISCOVERY = "DiscoveryFragment";
    private static final String MINE = "MineFragment";


    /**
     * Time of the previous back press, used for the press-twice-to-exit check. It is static, so it
     * outlives a single activity instance. dispatchTouchEvent resets it to 0 on every touch-down.
     */
    private static long BACK_TIME = 0;
    public static final String KEY_CLICK_NAVIGATION="first_click_navigation";
    public static final String PREFS_CLICK_NAVIGATION="first_click_introduction_name";

    public static final String FROM_PUSH = "from_push";
    /**
     * receiver of login status changes.
     */
    public LoginReceiver mLoginReceiver = new LoginReceiver();
    /**
     * Starts at 1; nothing in this class reads or changes it.
     */
    protected int redpacketShowMode = 1;

    /**
     * True when the next startRefresh should schedule the first poll after 5 seconds rather than
     * 60. stopRefresh sets it back to true, so after each onStop the next onResume polls again
     * after only 5 seconds.
     */
    private boolean isFirst = true;

    /**
     * Held in a field so onDestroy can unregister the same listener from the same preferences
     * object. It is assigned in refreshMessageIndicator, which onCreate calls, and must not be
     * null when onDestroy runs.
     */
    private SharedPreferences messageSharePre;
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;
    private HomeShowActivity homeShowActivity;
    private GuideCommentsDialog guideDialog;
    public static final String HOME_PAGE_ID = "pageHome";
    public static final String DISCOVERY_PAGE_ID = "pageDiscovery";
    public static final String MEMBER_PAGE_ID = "pageMember";
    public static final String COMMUNITY_PAGE_ID = "pageCommunity";
    public static final String MATCH_PAGE_ID = "pageMatch";
    public AdEntity mAdEntity;
    /**
     * GuideDialogService notifies this observer. It shows the rating guide dialog only when the
     * argument is exactly the string "guide_dialog_state_observable" and the service reports
     * isShow() as true; any other notification is ignored.
     */
    private Observer guideDialogObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if ((o instanceof String) && "guide_dialog_state_observable".equals(o)) {
                if (GuideDialogService.getInstance().isShow()) {
                    showGuideCommentDialog();
                }
            }
        }
    };


    /**
     * The order of steps matters here. The observer, the local broadcast receiver and the
     * preference listener are registered before the launch intent is routed. The same three are
     * removed in onDestroy. The launch intent itself is routed through deliverIntent right after
     * message-indicator setup.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed again in onDestroy with deleteObserver, so the service does not keep a reference
        // to a finished activity.
        GuideDialogService.getInstance().addObserver(guideDialogObserver);
        ClientApplication.instance.requestArkAd();
        // These four actions are the only ones LoginReceiver handles. They arrive through
        // LocalBroadcastManager, so only broadcasts sent inside this app process reach it.
        final IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.ralreren.glivesports.login.status");
        mIntentFilter.addAction("com.ralreren.glivesports.login.status.userinfo");
        mIntentFilter.addAction("com.ralreren.glivesports.login.sign");
        mIntentFilter.addAction("com.ralreren.glivesports.pay.status");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mLoginReceiver, mIntentFilter);
        MemberService.syncVipInfo(this);
        ViewInjectUtils.inject(this);
        // Registers the preference listener that drives the red message indicator and the
        // fragments' new-message badges. onDestroy expects messageSharePre to have been set here.
        refreshMessageIndicator();
        MessageRoundRobin.getInstance().userCommunityMessagePushStatus(this);
        getSupportFragmentManager().beginTransaction();
        // Adds a launcher shortcut only when AppFlag reports this as the first app open.
        if (AppFlag.isFirstOpen(this)) {
            AppFlag.addShortcut(this);
        }
        // deliver the intent
        deliverIntent(getIntent());
        final ClientApplication app = (ClientApplication) getApplication();
        app.checkUpdate(false);

        Setting.setScorenotificationStatus(MainActivity.this);
        Setting.setEasynotificationStatus(this);
        initPlayerSetting(false);
        // Asks for four permissions under request code 1. onRequestPermissionsResult handles that
        // same code and looks only at the first entry, READ_PHONE_STATE. The success callback does
        // nothing.
        PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.CheckPre() {
            @Override
            public void checkPermSuccess() {

            }
        });
        LogUtil.e("permtrace", "READ_CONTACTS:    " + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE));
        // Counts this launch toward the start total. Counting stops once the guide dialog has been
        // dismissed.
        countStartNumbers();
        homeShowActivity = new HomeShowActivity(this);
        homeShowActivity.showHomeActivity();

        // checkFirstCommunity runs only when HomeShowActivity reports its result. The navigation
        // guide overlay is therefore decided after the home-show step, not directly in onCreate.
        homeShowActivity.setResultCallListener(new HomeShowActivity.ResultCall() {
            @Override
            public void result() {
                checkFirstCommunity();
            }
        });


        reportCollectId();
    }

    /**
     * 收集订阅ID
     */
    private void reportCollectId() {
        // Sends the user id, device id and push client id to the subscription-collection URL in a
        // GET request. The id is left as an empty string when the user is not logged in. The three
        // values fill the URL template's format slots in the order uid, deviceid, clientid. If
        // GTPushReceiver.Cid has not been set, String.format writes the text "null" into the path.
        UserCenter userCenter = new UserCenter(this);
        String uid = "";
        if (userCenter.isLogin()){
            uid  = userCenter.getId();
        }
        String deviceid = DeviceUtil.getDeviceId(this);
        String clientid = GTPushReceiver.Cid;
        LogUtil.i("devtrace" , "uid="+uid+"deviceid="+deviceid+"clientid="+clientid);
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_COLLECT_SUBCRIBES , uid , deviceid , clientid))
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }


    /**
     * Reads the "first_show_guide_dialog_flag" and "start_app_numbers" values from the
     * "share_data" preferences. The stored start count goes up by one on each call until that flag
     * becomes true. The flag is set only when the guide comment dialog is dismissed. Example: with
     * a stored count of 4 and the flag false, the count becomes 5; once the flag is true it stays
     * frozen.
     */
    private void countStartNumbers() {
        boolean mboolean = (boolean) SharedPreferenceUtils.get(MainActivity.this,
                "share_data", "first_show_guide_dialog_flag", false);
        int startCount = (int) SharedPreferenceUtils.get(MainActivity.this,
                "share_data", "start_app_numbers", 0);
        LogUtil.i("devtrace","startCount="+startCount);
        // The pre-increment means the stored value is the count read plus one.
        if (!mboolean)
            SharedPreferenceUtils.put(MainActivity.this, "share_data", "start_app_numbers", ++startCount);
    }

    /**
     * Handles only request code 1, the code used in onCreate. Other codes are left to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1){
            // Only grantResults[0] is checked, which matches READ_PHONE_STATE, the first
            // permission in the onCreate array. Denials of the other three entries cause no
            // follow-up here.
            if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // If the system still allows a rationale, the user denied the permission without
                // choosing never to be asked again. In that case only READ_PHONE_STATE is
                // requested again, under the same code 1 and with no callback. This can repeat
                // each time the user denies it.
                boolean isShows = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
                if(isShows){
                    PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{Manifest.permission.READ_PHONE_STATE}, null);
                }
            }
        }
    }

    /**
     * Called with false from onCreate and true from onResume. The flag is passed unchanged to
     * PlayerViewController along with the application context.
     */
    private void initPlayerSetting(boolean isFromActivityResume) {
        PlayerViewController.getSystemScreenBrightess(getApplicationContext(), isFromActivityResume);
    }

    /**
     * Shows the full-screen navigation guide at most once per installation. When tapped, the guide
     * hides itself, stores the dismissal flag and refreshes the home recommendations. It runs from
     * the HomeShowActivity result callback set up in onCreate.
     */
    public void checkFirstCommunity() {


        try {
            final SharedPreferences settings = getSharedPreferences(PREFS_CLICK_NAVIGATION, Context.MODE_PRIVATE);
            int versionCode = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
            // 首次进入时显示引导层，点击后隐藏并刷新推荐
            if (versionCode>306020&&settings.getBoolean(KEY_CLICK_NAVIGATION, true)) {
                final View introduction_center = findViewById(R.id.introduction_center);
                introduction_center.setVisibility(View.VISIBLE);
                introduction_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        introduction_center.setVisibility(View.GONE);
                        // Cleared only on tap, not when the overlay is first shown. A user who
                        // leaves without tapping sees the guide again on the next launch.
                        settings.edit().putBoolean(KEY_CLICK_NAVIGATION,false).apply();
                        MainHomePageFragment mainHomePageFragment = (MainHomePageFragment) getSupportFragmentManager().findFragmentByTag(HOME);
                        if (mainHomePageFragment != null && mainHomePageFragment.isRecommendVisible()) {
                            mainHomePageFragment.refreshRecommend();
                        }
                    }
                });
            }
        }catch (Exception e){
         // A failed package lookup, or any other exception in this block, is only printed. The
         // guide simply stays hidden.
         e.printStackTrace();
        }

    }

    @Override
    protected void importantInit() {
    }

    /**
     * An intent delivered to the existing instance is routed by the same deliverIntent logic as
     * the launch intent in onCreate.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        deliverIntent(intent);
    }

    /**
     * Routes an intent in two stages. Stage one reads the data URI's query parameters when from=h5
     * and starts the screen named by "to"; each route returns once handled. If nothing returned,
     * catchError ends up true and stage two reads string extras keyed "from" and "to". Exceptions
     * in either stage are caught, so an unroutable intent just leaves the main screen showing.
     */
    private void deliverIntent(Intent intent) {
        boolean catchError = false;
        try {
            // 处理来自 H5 的跳转（from=h5），按 to 参数分发
            if (intent != null) {
                // An intent with no data URI makes the getQueryParameter call throw. The outer
                // catch turns that into the extras-based routing below.
                Uri data = intent.getData();
                String from = data.getQueryParameter("from");
                if ("h5".equals(from)) {
                       // The feed and group routes return only when their id is non-empty. With an
                       // empty id, control moves on to the later "to" checks and finally reaches
                       // the extras stage.
                       if("feed".equals(data.getQueryParameter("to"))){
                           String feedId = data.getQueryParameter("feedId");

                           if (!StringUtil.isEmpty(feedId)) {

                               Intent feedIntent = new Intent(MainActivity.this, FeedDetailActivity.class);
                               feedIntent.putExtra("feedId", feedId);
                               feedIntent.putExtra(Key.From.name(), "PushNotifyHelper");
                               startActivity(feedIntent);
                               return;
                           }
                       }
                    if ("group".equals(data.getQueryParameter("to"))) {
                        String groupId = data.getQueryParameter("groupId");
                        if (!StringUtil.isEmpty(groupId)) {
                            Intent groupIntent = new Intent(MainActivity.this, GroupContentActivity.class);
                            groupIntent.putExtra("group_tag", groupId);
                            startActivity(groupIntent);
                            return;
                        }
                    }
                    // From the topic route onward, each matched route returns even when its id is
                    // empty, so the extras stage is skipped for that intent.
                    if ("topic".equals(data.getQueryParameter("to"))) {
                        String topicid = data.getQueryParameter("topicId");

                        if (!TextUtils.isEmpty(topicid)) {

                            Intent topicIntent = new Intent(MainActivity.this, VideoContentActivity.class);
                            // The topic id must be numeric. Long.valueOf throws
                            // NumberFormatException on any other text, and the catch then moves to
                            // extras routing.
                            topicIntent.putExtra("topic_id", Long.valueOf(topicid));
                            topicIntent.putExtra("type", VideoContentActivity.TYPE_TOPIC);
                            topicIntent.putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE);
                            startActivity(topicIntent);
                        }
                        return;
                    }

                    if ("race".equals(data.getQueryParameter("to"))) {
                        String episodeId = data.getQueryParameter("id");

                        if (!TextUtils.isEmpty(episodeId)) {

                            Intent raceIntent = new Intent(MainActivity.this, RaceDetailActivity.class);
                            raceIntent.putExtra("key_EpisodeId", episodeId);
                            startActivity(raceIntent);
                        }
                        return;
                    }

                    if ("richText".equals(data.getQueryParameter("to"))) {
                        String newsId = data.getQueryParameter("id");

                        if (!TextUtils.isEmpty(newsId)) {
                            long newsIdInLong = Long.valueOf(newsId);
                            // An id of 0 is treated as absent, so nothing is started and the
                            // method still returns. The same rule holds for the gallery,
                            // newsDetail and newsTextPicDetail routes.
                            if (newsIdInLong != 0) {

                                Intent newsIntent = new Intent().setClass(MainActivity.this, NewsRichtextActivity.class);
                                newsIntent.putExtra("news_id", newsIdInLong);
                                newsIntent.putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE);
                                startActivity(newsIntent);
                            }
                        }
                        return;
                    }

                    if ("gallery".equals(data.getQueryParameter("to"))) {
                        String newsId = data.getQueryParameter("id");

                        if (!TextUtils.isEmpty(newsId)) {
                            long newsIdInLong = Long.valueOf(newsId);
                            if (newsIdInLong != 0) {

                                Intent newsIntent = new Intent().setClass(MainActivity.this, GalaryActivity.class);
                                newsIntent.putExtra("news_id", newsIdInLong);
                                startActivity(newsIntent);
                            }
                        }
                        return;
                    }

                    if ("newsDetail".equals(data.getQueryParameter("to"))) {
                        String newsId = data.getQueryParameter("id");

                        if (!TextUtils.isEmpty(newsId)) {
                            long newsIdInLong = Long.valueOf(newsId);
                            if (newsIdInLong != 0) {

                                Intent newsIntent = new Intent(MainActivity.this, NewsContentActivity.class);
                                newsIntent.putExtra("news_id", newsIdInLong);
                                newsIntent.putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE);
                                newsIntent.putExtra("type", 1);
                                startActivity(newsIntent);
                            }
                        }
                        return;
                    }
                    if ("newsTextPicDetail".equals(data.getQueryParameter("to"))) {
                        String newsId = data.getQueryParameter("id");

                        if (!TextUtils.isEmpty(newsId)) {
                            long newsIdInLong = Long.valueOf(newsId);
                            if (newsIdInLong != 0) {

                                Intent newsIntent = new Intent(MainActivity.this, NewsContentActivity.class);
                                newsIntent.putExtra("news_id", newsIdInLong);
                                newsIntent.putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE);
                                newsIntent.putExtra("type", 2);
                                startActivity(newsIntent);
                            }
                        }
                        return;
                    }

                    if ("album".equals(data.getQueryParameter("to"))) {
                        // Both albumId and episodeId must parse as numbers. A missing episodeId
                        // reaches Long.valueOf as null and throws NumberFormatException before the
                        // album check. Example: ?from=h5&to=album&albumId=7 falls through to the
                        // extras stage.
                        long album = Long.valueOf(data.getQueryParameter("albumId"));
                        long episodeId = Long.valueOf(data.getQueryParameter("episodeId"));
                        if (album != 0) {
                            Intent playIntent = new Intent(this, VideoContentActivity.class);
                            playIntent.putExtra("album_id", album);
                            playIntent.putExtra("episode_id", episodeId);
                            playIntent.putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE);
                            playIntent.putExtra("type", VideoContentActivity.TYPE_ALBUM_CARD);
                            startActivity(playIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", album + ":episodeId");
                        }
                        return;
                    }

                    if ("basketballTeam".equals(data.getQueryParameter("to"))) {
                        String teamID = data.getQueryParameter("teamId");
                        String teamCid = data.getQueryParameter("teamCid");

                        // Only the basketball route passes teamCid on. Both team routes report the
                        // team id through MainDataReportUtils after starting the screen.
                        if (!TextUtils.isEmpty(teamID)) {
                            Intent intent1 = new Intent().setClass(MainActivity.this, BasketballTeamInfoActivity.class);
                            intent1.putExtra("team_id", teamID).putExtra("team_cid", teamCid);
                            startActivity(intent1);
                            MainDataReportUtils.teamEntranceReport(teamID);
                        }
                        return;
                    }


                    else if ("footballTeam".equals(data.getQueryParameter("to"))) {
                        String teamID = data.getQueryParameter("teamId");
                        String teamCid = data.getQueryParameter("teamCid");

                        if (!TextUtils.isEmpty(teamID)) {
                            Intent intent1 = new Intent().setClass(MainActivity.this, FootballTeamDetailActivity.class);
                            intent1.putExtra("team_id", teamID);
                            startActivity(intent1);
                            MainDataReportUtils.teamEntranceReport(teamID);
                        }
                        return;
                    }

                    // Reached when from=h5 but no "to" value was handled, for example an unknown
                    // "to" or a feed or group link with an empty id.
                    catchError = true;
                }
            } else {
                // A null intent also sets the flag, but the check after the try also requires a
                // non-null intent, so nothing more happens.
                catchError = true;
            }
                // This assignment runs on every path that did not return. Any non-h5 URI and any
                // unhandled h5 link therefore reach the extras stage.
                catchError = true;

        } catch (Exception e) {
            // Parsing errors and a missing URI both end here and lead to the extras stage.
            catchError = true;
        }
        // Each branch below reads "from" and "to" as string extras, separate from the URI query
        // parameters used above.
        if (catchError && intent != null) {
            try {
                // Push launches always submit the appStart event with launchSource
                // notificationPush, before the target is checked. Most push routes add
                // FROM_PUSH=true to the started intent and submit an app.push_open event with the
                // target id.
                if ("push".equals(intent.getStringExtra("from"))) {
                    ORAnalyticUtil.SubmitEvent("appStart", "launchSource", "notificationPush");
                    // "rase" is the value these extras use for the race detail route; it is
                    // compared literally.
                    if ("rase".equals(intent.getStringExtra("to"))) {
                        String episodeId = intent.getStringExtra("key_EpisodeId");
                        String pageid = intent.getStringExtra("pageid");
                        if (!TextUtils.isEmpty(episodeId)) {
                            Intent raceIntent = new Intent(MainActivity.this, RaceDetailActivity.class);
                            raceIntent.putExtra("key_EpisodeId", episodeId);
                            raceIntent.putExtra(MainActivity.FROM_PUSH, true);
                            raceIntent.putExtra("pageid", pageid);
                            startActivity(raceIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", episodeId + "");
                        }
                    } else if ("news".equals(intent.getStringExtra("to"))) {
                        long newsId = intent.getLongExtra("news_id", 0);
                        if (newsId != 0) {
                            Intent newsIntent = new Intent(MainActivity.this, NewsContentActivity.class);
                            newsIntent.putExtra("news_id", newsId);
                            newsIntent.putExtra(MainActivity.FROM_PUSH, true);
                            startActivity(newsIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", newsId + "");
                        }
                    } else if ("album".equals(intent.getStringExtra("to"))) {
                        long album = intent.getLongExtra("album_id", 0);
                        // Push intents carry the episode under "album_episode", but it is passed
                        // on as "episode_id". Only a non-zero album id starts playback.
                        long episodeId = intent.getLongExtra("album_episode", 0);
                        if (album != 0) {
                            Intent playIntent = new Intent(this, VideoContentActivity.class);
                            playIntent.putExtra("album_id", album);
                            playIntent.putExtra("episode_id", episodeId);
                            playIntent.putExtra("type", VideoContentActivity.TYPE_ALBUM_CARD);
                            playIntent.putExtra(MainActivity.FROM_PUSH, true);
                            startActivity(playIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", album + ":episodeId");
                        }
                    } else if ("topic".equals(intent.getStringExtra("to"))) {

                        long topicid = intent.getLongExtra("topic_id", 0);

                        if (topicid != 0) {

                            Intent topicIntent = new Intent(MainActivity.this, VideoContentActivity.class);
                            topicIntent.putExtra("topic_id", topicid);
                            topicIntent.putExtra("type", VideoContentActivity.TYPE_TOPIC);
                            topicIntent.putExtra(MainActivity.FROM_PUSH, true);
                            startActivity(topicIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", topicid + "");
                        }
                    } else if ("h5".equals(intent.getStringExtra("to"))) {
                        String url = intent.getStringExtra("URL");
                        if (!TextUtils.isEmpty(url)) {
                            Intent newsIntent = new Intent(MainActivity.this, WebViewActivity.class);
                            newsIntent.putExtra("URL", url);
                            startActivity(newsIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", url + "");
                        }
                    } else if ("richtext".equals(intent.getStringExtra("to"))) {
                        long newsId = intent.getLongExtra("news_id", 0);
                        if (newsId != 0) {
                            Intent newsIntent = new Intent(MainActivity.this, NewsRichtextActivity.class);
                            newsIntent.putExtra("news_id", newsId);
                            newsIntent.putExtra(MainActivity.FROM_PUSH, true);
                            startActivity(newsIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", newsId + "");
                        }
                    } else if ("photos".equals(intent.getStringExtra("to"))) {
                        long newsId = intent.getLongExtra("news_id", 0);
                        if (newsId != 0) {
                            Intent newsIntent = new Intent(MainActivity.this, GalaryActivity.class);
                            newsIntent.putExtra("news_id", newsId);
                            startActivity(newsIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", newsId + "");
                        }
                    } else if ("feed".equals(intent.getStringExtra("to"))) {
                        String feedId = intent.getStringExtra("feedId");
                        if (!StringUtil.isEmpty(feedId)) {
                            Intent feedIntent = new Intent(MainActivity.this, FeedDetailActivity.class);
                            feedIntent.putExtra("feedId", feedId);
                            feedIntent.putExtra(Key.From.name(), "PushNotifyHelper");
                            startActivity(feedIntent);
                            ORAnalyticUtil.SubmitEvent("app.push_open", "id", feedId + "");
                        }
                    } else if ("communitymessage".equals(intent.getStringExtra("to"))) {
                        Intent messge = new Intent(MainActivity.this, MyMessageActivity.class);
                        messge.putExtra("pushid", intent.getStringExtra("communityid"));
                        // The value stored under message_from_push is the FROM_PUSH constant
                        // string itself, not a boolean.
                        messge.putExtra("message_from_push", MainActivity.FROM_PUSH);
                        startActivity(messge);
                    }

                } else if ("launcher".equals(intent.getStringExtra("from"))) {
                    if ("rase".equals(intent.getStringExtra("to"))) {
                        String episodeId = intent.getStringExtra("key_EpisodeId");
                        if (!TextUtils.isEmpty(episodeId)) {
                            Intent raceIntent = new Intent(MainActivity.this, RaceDetailActivity.class);
                            raceIntent.putExtra("key_EpisodeId", episodeId);
                            startActivity(raceIntent);
                        }
                    } else if ("feed".equals(intent.getStringExtra("to"))) {
                        String feedId = intent.getStringExtra("feedId");
                        if (!TextUtils.isEmpty(feedId)) {
                            Intent feedIntent = new Intent(MainActivity.this, FeedDetailActivity.class);
                            feedIntent.putExtra("feedId", feedId);
                            feedIntent.putExtra(Key.From.name(), "PushNotifyHelper");
                            startActivity(feedIntent);
                        }
                    } else if ("ad".equals(intent.getStringExtra("to"))) {
                        // The ad payload is forwarded to AdActivity only when the parcelable extra
                        // is present.
                        AdElementMime adInfo = (AdElementMime) intent.getParcelableExtra("adinfo");
                        if (adInfo != null) {
                            Intent adIntent = new Intent(MainActivity.this, AdActivity.class);
                            adIntent.putExtra("adinfo", (Parcelable) adInfo);
                            startActivity(adIntent);
                        }
                    }
                } else if ("rss".equals(intent.getStringExtra("from"))) {
                    // RSS launches support only the race route. Any other "to" value does nothing.
                    if ("rase".equals(intent.getStringExtra("to"))) {
                        String episodeId = intent.getStringExtra("key_EpisodeId");
                        if (!TextUtils.isEmpty(episodeId)) {
                            Intent raceIntent = new Intent(MainActivity.this, RaceDetailActivity.class);
                            raceIntent.putExtra("key_EpisodeId", episodeId);
                            startActivity(raceIntent);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // adding tabs
    @Override
    protected void addTabs() {
        // 首页
        addTab(R.drawable.navigation_ic_match_selector, R.string.homepage,
                MainHomePageFragment.class, null, HOME);
        // 赛事
        addTab(R.drawable.navigation_ic_news_selector, R.string.main_tab_match,
                MatchFragment.class, null, MATCH);
        // 发现
        addTab(R.drawable.navigation_ic_discover_selector, R.string.main_tab_discover,
                DiscoveryFragment.class, null, DISCOVERY);
        //我的
        addTab(R.drawable.navigation_ic_mine_selector, R.string.main_tab_mine, MineFragment.class,
                null, MINE);
    }

    // action bar actions
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Restarts the message polling that onStop halted. Starts red-packet polling when that feature
     * is enabled, and runs the background-return refresh. It may also request a home-page ad.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // Because onStop calls stopRefresh, isFirst is true after a stop, so the first poll here
        // comes after 5 seconds. A resume with no stop before it uses the 60-second delay instead.
        startRefresh();
        initPlayerSetting(true);
        // Matched by stopPolling in onDestroy under the same isRedPacketOpen check.
        if (ClientApplication.instance.isRedPacketOpen()) {
            RedPacketSdkUtil.getInstance().startPolling();
        }
        refreshView();
        //发起广告请求。
        if (NetWorkUtil.isWifiConnect(getActivity())) {
            if (!getVideoAdToday()) {
                AdPresenter adPresenter = new AdPresenter(this);
                adPresenter.getAd();
            }
        }

    }

    /**
     * Part of IAdView. It gives AdPresenter and the preference helpers this activity as the
     * context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Called with the ad result. The home-page ad screen opens only when the entity and its
     * HOMEPAGE item exist and adUse equals 1. Today's date is recorded only in that case, so a
     * null or unused result lets the next onResume request again.
     */
    @Override
    public void onGetAd(AdEntity adEntity) {
        LogUtil.d("adtrace", "adEntity " + adEntity);
        mAdEntity = adEntity;
        // 显示首页广告并记录今天已展示
            if (mAdEntity != null && mAdEntity.HOMEPAGE != null && mAdEntity.HOMEPAGE.adUse == 1) {
                final AdEntity.Item item = mAdEntity.HOMEPAGE;
                startActivity(new Intent()
                        .setClass(getActivity(), HomePageAdActivity.class)
                        .putExtra("item", item));
                // Writing the time after starting the ad screen makes getVideoAdToday return true
                // for the rest of the day, which stops further requests in onResume.
                setVideoAdToday();
            }
    }

    /**
     * Stores the current time in milliseconds under "key_sp_video_ad_date"; getVideoAdToday reads
     * it.
     */
    private void setVideoAdToday() {
        SharedPreferenceUtils.put(getActivity(), "key_sp_video_ad_date", System.currentTimeMillis());
    }

    /**
     * Returns whether the stored ad time falls on the same date as now, using DateUtil.isSameDate.
     * Before any ad has been stored, the default 0 is the epoch date, so the result is false and
     * the first request goes ahead.
     */
    private boolean getVideoAdToday() {
        long lastDate = (long) SharedPreferenceUtils.get(getActivity(), "key_sp_video_ad_date", (long) 0);
        long currentDate = System.currentTimeMillis();
        return DateUtil.isSameDate(new Date(lastDate), new Date(currentDate));
    }

    /**
     * Runs only once per return from the background. onStop clears Utils.isActive when the app is
     * no longer in the foreground, and this sets it back. It then refreshes whichever of the home
     * and match fragments is visible, if enough time has passed.
     */
    private void refreshView() {
        if (Utils.isActive == false) {
            Utils.isActive = true;
            long todayMills = TimeUtil.getTodayTimeMillis();
            // If "refreshFlag" has never been stored, the default is today's time itself, so the
            // gap computed below is measured between two equal values.
            long lastTime = (long) SharedPreferenceUtils.get(MainActivity.this,
                    "share_data", "refreshFlag", todayMills);
            int mills = TimeUtil.getMillsBetween(todayMills, lastTime);
            LogUtil.i("devtrace", "mills=" + mills);
            MainHomePageFragment mainHomePageFragment = (MainHomePageFragment) getSupportFragmentManager().findFragmentByTag(HOME);
            if (mainHomePageFragment != null && mainHomePageFragment.isVisible()) {
                LogUtil.i("devtrace", "mainHomePageFragment.isVisible()");
                // The threshold is 10 * 60 = 600 in the units getMillsBetween returns. The pause
                // time is saved again before each refresh. The home check and the match check are
                // independent, so each visible fragment is refreshed.
                if (mills >= 10 * 60) {
                    TimeUtil.savePauseTime(MainActivity.this);
                    mainHomePageFragment.refreshViews();
                }
            }

            // A fragment that exists but is hidden behind another tab is skipped. It is not
            // refreshed later by this method.
            MatchFragment matchFragment = (MatchFragment) getSupportFragmentManager().findFragmentByTag(
                    MATCH);
            if (matchFragment != null && matchFragment.isVisible()) {
                LogUtil.i("devtrace", "matchFragment.isVisible()");
                if (mills >= 10 * 60) {
                    TimeUtil.savePauseTime(MainActivity.this);
                    matchFragment.refreshViews();
                }
            }
        }


    }

    /**
     * Handles a click on a tab button after the base class.
     */
    @Override
    public void onTabClicked() {
        super.onTabClicked();
        // Index 0 is the home tab. A click there refreshes the recommendations only when the
        // recommend view is visible, and the tab-click report is sent only in that case.
        if (currentIndex == 0) {

                MainHomePageFragment mainHomePageFragment = (MainHomePageFragment) getSupportFragmentManager().findFragmentByTag(HOME);
                if (mainHomePageFragment != null && mainHomePageFragment.isRecommendVisible()) {
                mainHomePageFragment.refreshRecommend();
                MainDataReportUtils.onTabClickedEventReport(HOME_PAGE_ID);
            }
        }
    }

    /**
     * Tells the home fragment whether it is now the current tab, then sends a page report for the
     * new index.
     */
    @Override
    public void onTabChanged() {
        super.onTabChanged();
        MainHomePageFragment mainHomePageFragment = (MainHomePageFragment) getSupportFragmentManager().findFragmentByTag(HOME);
        // The carousel is told to go to or leave the home tab only when it is visible.
        if (mainHomePageFragment != null && mainHomePageFragment.isCarouselVisible()) {
            if (currentIndex ==0) {
                mainHomePageFragment.gotoHomeTab();
            } else {
                mainHomePageFragment.gotoOthersTab();
            }
        }
        // The indexes pair with the page ids: 0 home, 1 match, 2 discovery. Index 3 sends no
        // report, and other values are ignored.
        switch (currentIndex) {
            case 0:
                MainDataReportUtils.onTabChangedEventReport(HOME_PAGE_ID);
                if(mainHomePageFragment != null){
                    mainHomePageFragment.changeTabRecommendDataReport();
                }
                break;
            case 1:
                MainDataReportUtils.onTabChangedEventReport(MATCH_PAGE_ID);
                break;

            case 2:
                MainDataReportUtils.onTabChangedEventReport(DISCOVERY_PAGE_ID);
                break;

            case 3:
                break;
        }
    }

    /**
     * Undoes the registrations made in onCreate: the guide observer, the local receiver and the
     * preference listener. It also stops red-packet polling and the message polling, releases
     * HomeShowActivity, and unsubscribes from feedback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideDialogService.getInstance().deleteObserver(guideDialogObserver);
        // An exception while unregistering is only logged, so the rest of the cleanup still runs.
        if (mLoginReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
            } catch (final Exception e) {
                LogUtil.e("LoginReceiver unregisterReceiver false   ", e.toString());
            }
        }

        if (ClientApplication.instance.isRedPacketOpen()) {
            RedPacketSdkUtil.getInstance().stopPolling();
        }
        stopRefresh();
        // Unregistering needs the same listener object that refreshMessageIndicator registered,
        // which is why both are kept in fields.
        messageSharePre.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        if (homeShowActivity != null) {
            homeShowActivity.destory();
        }
        //取消反馈sdk的订阅
        try {
            // Both the null check and the catch keep a feedback failure from interrupting
            // teardown.
            if(FeedbackManager.getInstance() != null) {
                FeedbackManager.getInstance().unsubscribe();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Needs two back presses within 2000 ms to exit. A back press while the home carousel is shown
     * in a non-portrait orientation is used to return the player to portrait instead.
     */
    @Override
    public void onBackPressed() {
        LogUtil.i("devtrace","onBackPressed");
        MainHomePageFragment homePageFragment = (MainHomePageFragment) getSupportFragmentManager().findFragmentByTag(HOME);

        // The orientation check applies only when the home tab is current and its carousel is
        // visible.
        if (homePageFragment != null && homePageFragment.isCarouselVisible() && currentIndex == 0) {

            final int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
            if (ori != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                homePageFragment.playBackToPortrait();
                return;
            }
        }

        // Example: a press at t=1000 shows the toast and stores 1000. A press at t=2500 passes,
        // since 3000 > 2500, and exits. A press at t=3500 instead shows the toast again and stores
        // 3500.
        if (BACK_TIME + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.sport_press_again_to_exit), Toast.LENGTH_SHORT)
                    .show();
        }
        // Updated on both outcomes, so every press that does not exit starts a new 2-second
        // window.
        BACK_TIME = System.currentTimeMillis();

    }


    /**
     * Any touch-down between two back presses sets BACK_TIME to 0, so the user must press back
     * twice again to exit.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            BACK_TIME = 0;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    /**
     * Halts the message poll whenever the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopRefresh();

        // Saves the background time and clears Utils.isActive only when the app as a whole has
        // left the foreground. That makes refreshView do its time check on the next onResume;
        // moving between this app's own screens does not.
        if (!Utils.isForeground(this)) {

            //保存进入后台的时间
            TimeUtil.savePauseTime(this);

            Utils.isActive = false;
        }
    }

    /**
     * Schedules the first message poll: 5 seconds after a stop or a fresh start, 60 seconds
     * otherwise. Later polls are scheduled by refreshWorker itself.
     */
    private void startRefresh() {
        if (!isFirst) {
            refreshHandler.postDelayed(refreshWorker, 60 * 1000);
        } else {
            isFirst = false;
            refreshHandler.postDelayed(refreshWorker, 5 * 1000);

        }
    }

    /**
     * Removes any pending poll and marks the next start as a first one, which gets the 5-second
     * delay.
     */
    private void stopRefresh() {
        isFirst = true;
        refreshHandler.removeCallbacks(refreshWorker);
    }

    /**
     * Handles the four local actions registered in onCreate and forwards each one to whichever tab
     * fragments currently exist, found by tag. Fragments that have not been created are skipped.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // A login state change updates the mine, home, discovery and match fragments. On
            // logout the red message indicator is cleared. On login the community message status
            // is fetched again.
            if ("com.ralreren.glivesports.login.status".equals(action)) {
                MineFragment mineFragment = (MineFragment) getSupportFragmentManager()
                        .findFragmentByTag(MINE);
                if (mineFragment != null) {
                    mineFragment.onLoginStatusChanged();
                }
                MainHomePageFragment homeFragment = (MainHomePageFragment) getSupportFragmentManager()
                        .findFragmentByTag(HOME);
                MatchFragment matchFragment = (MatchFragment) getSupportFragmentManager()
                        .findFragmentByTag(MATCH);
                DiscoveryFragment discoveryFragment = (DiscoveryFragment) getSupportFragmentManager().findFragmentByTag(DISCOVERY);

                if (homeFragment != null) {
                    homeFragment.changeLoginStatus();
                }
                if (discoveryFragment != null) {
                    discoveryFragment.changeLoginStatus();
                }
                if (matchFragment != null) {
                    matchFragment.changeLoginStatus();
                }
                UserCenter userCenter = new UserCenter(MainActivity.this);

                if (!userCenter.isLogin()) {
                    Setting.setRedIndicatorShow(MainActivity.this, false);
                } else {
                    MessageRoundRobin.getInstance().userCommunityMessagePushStatus(MainActivity.this);
                }
            }
            // Passes the "login_sign_info" string extra to the mine fragment only.
            if ("com.ralreren.glivesports.login.sign".equals(action)) {

                MineFragment mineFragment = (MineFragment) getSupportFragmentManager()
                        .findFragmentByTag(MINE);
                if (mineFragment != null) {
                    mineFragment.onSignInfoChanged(intent
                            .getStringExtra("login_sign_info"));
                }
            }
            // The "pay_status_info" extra is cast to VipInfoEntity. A different serializable under
            // that key would throw a ClassCastException here.
            if ("com.ralreren.glivesports.pay.status".equals(action)) {

                MineFragment mineFragment = (MineFragment) getSupportFragmentManager()
                        .findFragmentByTag(MINE);
                if (mineFragment != null) {
                    mineFragment.onPayInfoChanged((VipInfoEntity) intent.getSerializableExtra("pay_status_info"));
                }
            }
            // A user-info update refreshes only the mine fragment, unlike the full login status
            // change above.
            if ("com.ralreren.glivesports.login.status.userinfo".equals(action)) {
                MineFragment mineFragment = (MineFragment) getSupportFragmentManager()
                        .findFragmentByTag(MINE);
                if (mineFragment != null) {
                    mineFragment.onLoginStatusChanged();
                }
            }
        }
    }

    /**
     * Created when the activity is constructed, so the Handler uses the main thread's looper.
     * startRefresh, stopRefresh and refreshWorker all share it.
     */
    Handler refreshHandler = new Handler();

    /**
     * A single message poll. It checks race messages when LoginService reports a comment login,
     * and community messages when UserCenter reports a login.
     */
    Runnable refreshWorker = new Runnable() {

        @Override
        public void run() {
            if (LoginService.isCommentLogin()  ) {
                MessageRoundRobin.getInstance().hasRaceCurrentMessage(MainActivity.this);
            }
            UserCenter userCenter = new UserCenter(MainActivity.this);
            if (userCenter.isLogin() ) {
                MessageRoundRobin.getInstance().hasCommunityCurrentMessage(MainActivity.this);
                // The worker reposts itself every 60 seconds only while the user is logged in.
                // After logout the loop ends until startRefresh runs again.
                refreshHandler.postDelayed(refreshWorker, 60 * 1000);
            }

        }
    };

    /**
     * Listens to the "settting_sp" preferences and turns message-related keys into the red
     * indicator setting and the fragments' new-message badges. The listener must stay in a field
     * because SharedPreferences keeps registered listeners only weakly.
     */
    private void refreshMessageIndicator() {
        messageSharePre = MainActivity.this.getSharedPreferences("settting_sp", MODE_PRIVATE);
        onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(
                    SharedPreferences sharedPreferences, String key) {
                // A positive community message count turns the red indicator on; zero or a missing
                // value turns it off.
                if (key.equals("community_message_size")) {
                    int size = messageSharePre.getInt("community_message_size", 0);
                    if (size > 0) {
                        Setting.setRedIndicatorShow(MainActivity.this, true);
                    } else {
                        Setting.setRedIndicatorShow(MainActivity.this, false);
                    }
                }

                // The indicator is on only when the current race message time is strictly newer
                // than the stored race message time. Equal times turn it off.
                if (key.equals("race_message_current_ctime")) {
                    long raceMessageCurrentctime = Setting.getRaceCurrentMessageCtime(MainActivity.this);
                    long racectime = Setting.getRaceMessageCtime(MainActivity.this);
                    if (raceMessageCurrentctime > racectime) {
                        Setting.setRedIndicatorShow(MainActivity.this, true);
                    } else {
                        Setting.setRedIndicatorShow(MainActivity.this, false);
                    }
                }

                // Either key change recomputes the badges on the home, match and discovery
                // fragments.
                if (key.equals("new_message_indicator")
                    || key.equals("key_click_my_member_share")) {
                    MainHomePageFragment homepageFragment = (MainHomePageFragment) getSupportFragmentManager().findFragmentByTag(HOME);
                    MatchFragment matchFragment = (MatchFragment) getSupportFragmentManager().findFragmentByTag(MATCH);

                    DiscoveryFragment discoveryFragment = (DiscoveryFragment) getSupportFragmentManager().findFragmentByTag(DISCOVERY);
                    // Badges are hidden only when both hold: the "new_message_indicator" flag is
                    // false or missing, and the personal member entry has been clicked. Example:
                    // no new messages but member never clicked, so badges still show.
                    if (!sharedPreferences.getBoolean("new_message_indicator",
                            false) &&
                            EMStatic.isClickPersonalMyMember(getApplication())) {
                        if (homepageFragment != null) {
                            homepageFragment.showNewMsg(false);
                        }
                        if (matchFragment != null) {
                            matchFragment.showNewMsg(false);
                        }
                        if (discoveryFragment != null) {
                            discoveryFragment.showNewMsg(false);
                        }
                    } else {
                        if (homepageFragment != null) {
                            homepageFragment.showNewMsg(true);
                        }
                        if (matchFragment != null) {
                            matchFragment.showNewMsg(true);
                        }
                        if (discoveryFragment != null) {
                            discoveryFragment.showNewMsg(true);
                        }
                    }
                }
            }
        };
        messageSharePre.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
    /**
     * Shows the rating guide dialog unless the activity has finished. Each dismissal sets
     * "first_show_guide_dialog_flag", which also stops countStartNumbers from counting further
     * launches.
     */
    public void showGuideCommentDialog() {
        if (!isFinished()) {
            guideDialog = new GuideCommentsDialog(this, onClickListener);
            guideDialog.show();
            // The listener is attached after show(). It still runs on any later dismissal, whether
            // from a button or a cancel.
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Uses the application context, so the write does not depend on this activity
                    // still existing.
                    SharedPreferenceUtils.put(ClientApplication.instance, "share_data", "first_show_guide_dialog_flag", true);
                }
            });
            ORAnalyticUtil.SubmitEvent("windowExpose",
                    "pageid", "commentGuide");
        }
    }

    /**
     * Handles the guide dialog's three buttons. Rate opens the app store for this package,
     * complain opens feedback, and look again only records the click. Each button sends a
     * windowClick event whose pageid ends with the button's label text.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    LogUtil.i("devtrace","getContext().getPackageName()="+getPackageName());
                    MarketUtils.launchAppShop(MainActivity.this,
                            MainActivity.this.getPackageName());
                    ORAnalyticUtil.SubmitEvent("windowClick",
                            "pageid", "commentGuide_"
                                    + getString(R.string.give_praise));
                    break;
                case R.id.btn_tucao:
                    goToFeedback();
                    ORAnalyticUtil.SubmitEvent("windowClick",
                            "pageid", "commentGuide_"
                                    + getString(R.string.tucao));
                    break;
                case R.id.btn_cancel:
                    ORAnalyticUtil.SubmitEvent("windowClick",
                            "pageid", "commentGuide_"
                                    + getString(R.string.look_again));
                    break;

            }
            // Every click closes the dialog, which fires the dismiss listener that sets the shown
            // flag.
            if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
        }
    };

    /**
     * Opens the feedback screen with the user's SSO token, or null when not logged in. A contact
     * tap inside feedback is reported as settingFeedbackTel.
     */
    private void goToFeedback() {
        final UserCenter userCenter = new UserCenter(this);
        final boolean isLogin = userCenter.isLogin();
        String token = null;
        if (isLogin) {
            token = userCenter.getSSO_TOKEN();
        }
        FeedbackManager.with(token).setOnContactListener(new OnContactListener() {
            @Override
            public void onContact() {
                ORAnalyticUtil.SubmitEvent("windowClick",
                        "pageid", "settingFeedbackTel");
            }
        }).open(this);
    }
}

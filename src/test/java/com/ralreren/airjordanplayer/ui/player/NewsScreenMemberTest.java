package com.ralreren.airjordanplayer.ui.player;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.standin.server.StandInHttps;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paid news video for a member, opened as the home list opens a news item (NewsContentActivity
 * with its news_id), with the app's own side of the player (AppServiceImpl, set by
 * ClientApplication): the user logs in as the app stores a login, and the membership comes from the
 * server's answer to the app's VIP-info request.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScreenMemberTest {
    private static final String NEWS_DETAIL = "http://static.api.sports.media.example/sms/app/v1/news/detail/5/";
    private static final String VIP_INFO = "http://u.api.sportsapp.example/user/v1/vip/cn/vipinfo";
    private static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    private static final String VOD_AUTH = "http://p.api.media-portal.example/sms/v1/play/validate/drmVod";
    private static final long DAY = 86400000L;

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<NewsContentActivity> screen;

    @Before
    public void device() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The device plays every stream: 60 s long, ready 10 ms after it is opened.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        // Ion's https to the placeholder hosts goes as http, so the stand-in answers it.
        Ion.getDefault(app).configure().setAsyncHttpRequestFactory(
                (uri, method, headers) -> new AsyncHttpRequest(Uri.parse(StandInHttps.plain(uri.toString())), method, headers));
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
            Ion ion = Ion.getDefault(app);
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && ion.getPendingRequestCount(screen.get()) > 0) {
                PlayerHost.idleFor(100);
            }
            ion.cancelAll(screen.get());
        }
    }

    /** Stores the login as LoginService does, then syncs the membership the server answers. */
    private void logInAsMemberUntil(long endTime) {
        server.put(VIP_INFO, "{\"data\":{\"vips\":[{\"productId\":8,\"uid\":7,\"name\":\"sports\",\"isvip\":1,"
                + "\"endTime\":\"" + endTime + "\",\"isSubscribe\":0}]}}");
        UserAccount account = new UserAccount();
        account.setOssToken("sso-7");
        account.setTvToken("");
        UserAccount.UserProfile profile = new UserAccount.UserProfile();
        profile.setUserID("7");
        profile.setNickname("fan");
        profile.setStatus(UserAccount.UserAccountStatus.OK);
        account.setUserProfile(profile);
        new UserCenter(app).saveUserInfo(account, "", UserCenter.LoginType.LE_LOGIN);
        MemberService.syncVipInfo(app);
        PlayerHost.waitFor(() -> !new UserCenter(app).getVipEndTime().isEmpty());
    }

    /** Opens the news item 5, a video (vid 9) whose stream is paid. */
    private NewsContentActivity openPaidNewsVideo() {
        server.put(NEWS_DETAIL, "{\"data\":{\"id\":5,\"name\":\"Final\",\"newsType\":1,\"vid\":9,\"duration\":60}}");
        server.put(VOD_METADATA, "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"1\",\"infos\":{"
                + "\"mp4_800\":{\"code\":1,\"isPay\":1,\"mainUrl\":\"http://vod.videoportal.example/p/800.mp4?st=1\"}}}}");
        server.put(VOD_AUTH, "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"1\",\"token\":\"tk-7\","
                + "\"vipInfo\":[11],\"tryInfo\":{\"serverTime\":0,\"tryStartTime\":0,\"tryEndTime\":0}}}");
        screen = Robolectric.buildActivity(NewsContentActivity.class,
                new Intent(app, NewsContentActivity.class).putExtra("news_id", 5L)).setup();
        return screen.get();
    }

    @Test
    public void aMemberPlaysThePaidNewsVideo() {
        logInAsMemberUntil(System.currentTimeMillis() + 30 * DAY);
        NewsContentActivity activity = openPaidNewsVideo();
        PlayerHost.waitFor(() -> activity.findViewById(R.id.view_video_player) != null
                && ((IjkVideoView) activity.findViewById(R.id.view_video_player)).isPlaying());

        // The news item's video, authorised with the member's token.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(VOD_AUTH) && r.url.matches(".*[?&]vid=9(&.*|$)")
                && r.url.contains("ssotk=sso-7")));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.member_auth_center_container).getVisibility());
        // A month left: no renewal tip.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.member_auth_renew_container).getVisibility());
    }

    @Test
    public void aMemberWhoseMembershipEndsWithinAWeekSeesTheRenewalTip() {
        logInAsMemberUntil(System.currentTimeMillis() + 3 * DAY);
        NewsContentActivity activity = openPaidNewsVideo();
        PlayerHost.waitFor(() -> activity.findViewById(R.id.member_auth_renew_container) != null
                && activity.findViewById(R.id.member_auth_renew_container).getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.member_auth_renew_tips, "3"),
                ((TextView) activity.findViewById(R.id.member_auth_renew_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.member_auth_renew_btn).getVisibility());
    }
}

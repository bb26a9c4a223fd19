package com.ralreren.airjordanplayer.ui.player;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.standin.server.StandInHttps;
import com.ralreren.standin.server.StandInServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a screen of the app that embeds the player with the app's own side (AppServiceImpl,
 * set by ClientApplication), opened as the app opens it: the news item 5, a video (vid 9), as the
 * home list opens it (NewsContentActivity with its news_id), or the match 1001 with a live stream
 * (RaceDetailActivity with its episode id). The device's network and media are the test's; a
 * login is stored as LoginService stores it, and the membership comes from the server's answer
 * to the app's VIP-info request.
 */
final class PlayerScreen {
    static final String NEWS_DETAIL = "http://static.api.sports.media.example/sms/app/v1/news/detail/5/";
    static final String VIP_INFO = "http://u.api.sportsapp.example/user/v1/vip/cn/vipinfo";
    static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    static final String VOD_AUTH = "http://p.api.media-portal.example/sms/v1/play/validate/drmVod";
    static final String LIVE_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmLive";
    static final String LIVE_AUTH = "http://p.api.media-portal.example/sms/v1/play/validate/drmLive";
    static final long DAY = 86400000L;

    final Application app = RuntimeEnvironment.getApplication();
    private final StandInServerRule server;
    private ActivityController<? extends Activity> screen;

    PlayerScreen(StandInServerRule server, int networkType) {
        this.server = server;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        // The device plays every stream: 60 s long, ready 10 ms after it is opened.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        // Ion's https to the placeholder hosts goes as http, so the stand-in answers it.
        Ion.getDefault(app).configure().setAsyncHttpRequestFactory(
                (uri, method, headers) -> new AsyncHttpRequest(Uri.parse(StandInHttps.plain(uri.toString())), method, headers));
    }

    /**
     * Stores the login of user 7 as LoginService does, then syncs the membership the server
     * answers: a member (isVip 1) or not (0) until endTime.
     */
    void logIn(String mobile, int isVip, long endTime) {
        server.put(VIP_INFO, "{\"data\":{\"vips\":[{\"productId\":8,\"uid\":7,\"name\":\"sports\",\"isvip\":" + isVip + ","
                + "\"endTime\":\"" + endTime + "\",\"isSubscribe\":0}]}}");
        UserAccount account = new UserAccount();
        account.setOssToken("sso-7");
        account.setTvToken("");
        UserAccount.UserProfile profile = new UserAccount.UserProfile();
        profile.setUserID("7");
        profile.setNickname("fan");
        profile.setMobile(mobile);
        profile.setStatus(UserAccount.UserAccountStatus.OK);
        account.setUserProfile(profile);
        new UserCenter(app).saveUserInfo(account, "", UserCenter.LoginType.LE_LOGIN);
        MemberService.syncVipInfo(app);
        waitFor(() -> !new UserCenter(app).getVipEndTime().isEmpty());
    }

    /** Opens the news video, whose stream the server describes by the given metadata. */
    Activity openNews(String metadata) {
        server.put(NEWS_DETAIL, "{\"data\":{\"id\":5,\"name\":\"Final\",\"newsType\":1,\"vid\":9,\"duration\":60}}");
        server.put(VOD_METADATA, metadata);
        screen = Robolectric.buildActivity(NewsContentActivity.class,
                new Intent(app, NewsContentActivity.class).putExtra("news_id", 5L)).setup();
        return screen.get();
    }

    /**
     * Opens the page of match 1001, under way with its live stream live-5, which the page plays;
     * the server describes the stream by the given metadata.
     */
    Activity openLiveMatch(String metadata) {
        server.put(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, "1001"), "{\"code\":200,\"data\":{\"id\":\"1001\","
                + "\"name\":\"Derby day\",\"status\":1,\"vs\":1,\"gameFType\":100015000,\"cid\":\"44001\",\"isLive\":1,"
                + "\"lives\":[{\"liveId\":\"live-5\",\"liveStatus\":1,\"name\":\"Main\"}],"
                + "\"competitors\":[{\"id\":1,\"name\":\"Harbour FC\",\"ground\":\"home\",\"score\":\"0\"},"
                + "{\"id\":2,\"name\":\"Valley United\",\"ground\":\"away\",\"score\":\"0\"}]}}");
        server.put(LIVE_METADATA, metadata);
        screen = Robolectric.buildActivity(RaceDetailActivity.class,
                new Intent(app, RaceDetailActivity.class).putExtra(RaceDetailActivity.KEY_EPISODEID, "1001")).setup();
        return screen.get();
    }

    /** Another window covers the screen for a while (the user leaves it), then goes. */
    void leave() {
        screen.pause();
    }

    void comeBack() {
        screen.resume();
    }

    /** The screen's player view, once it has one. */
    IjkVideoView video() {
        return find(R.id.view_video_player);
    }

    boolean isPlaying() {
        return video() != null && video().isPlaying();
    }

    /** Whether the view is there and shown. */
    boolean shows(int id) {
        return find(id) != null && find(id).getVisibility() == View.VISIBLE;
    }

    <T extends View> T find(int id) {
        return screen.get().findViewById(id);
    }

    /**
     * Closes the screen and waits for the player's requests still under way (play reports go out
     * after the screen has moved on), so none reaches the next test's stand-in.
     */
    void close() {
        if (screen == null) {
            return;
        }
        screen.pause().stop().destroy();
        Ion ion = Ion.getDefault(app);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end
                && (ion.getPendingRequestCount(screen.get()) > 0 || ion.getPendingRequestCount(app) > 0)) {
            idleFor(100);
        }
        ion.cancelAll(screen.get());
        ion.cancelAll(app);
    }

    /**
     * Runs the main looper, its clock going 100 ms each 20 ms of real time, until the condition
     * holds (the network answers come on other threads).
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idleFor(100);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

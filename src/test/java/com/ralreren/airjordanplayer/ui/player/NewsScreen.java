package com.ralreren.airjordanplayer.ui.player;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.standin.server.StandInHttps;
import com.ralreren.standin.server.StandInServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the news item 5, a video (vid 9), opened as the home list opens it
 * (NewsContentActivity with its news_id), which embeds the player with the app's own side
 * (AppServiceImpl, set by ClientApplication). The device's network and media are the test's; a
 * login is stored as LoginService stores it, and the membership comes from the server's answer
 * to the app's VIP-info request.
 */
final class NewsScreen {
    static final String NEWS_DETAIL = "http://static.api.sports.media.example/sms/app/v1/news/detail/5/";
    static final String VIP_INFO = "http://u.api.sportsapp.example/user/v1/vip/cn/vipinfo";
    static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    static final String VOD_AUTH = "http://p.api.media-portal.example/sms/v1/play/validate/drmVod";
    static final long DAY = 86400000L;

    final Application app = RuntimeEnvironment.getApplication();
    private final StandInServerRule server;
    private ActivityController<NewsContentActivity> screen;

    NewsScreen(StandInServerRule server, int networkType) {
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
        PlayerHost.waitFor(() -> !new UserCenter(app).getVipEndTime().isEmpty());
    }

    /** Opens the news video, whose stream the server describes by the given metadata. */
    NewsContentActivity open(String metadata) {
        server.put(NEWS_DETAIL, "{\"data\":{\"id\":5,\"name\":\"Final\",\"newsType\":1,\"vid\":9,\"duration\":60}}");
        server.put(VOD_METADATA, metadata);
        screen = Robolectric.buildActivity(NewsContentActivity.class,
                new Intent(app, NewsContentActivity.class).putExtra("news_id", 5L)).setup();
        return screen.get();
    }

    <T extends View> T find(int id) {
        return screen.get().findViewById(id);
    }

    /** Closes the screen and waits for the player's requests still under way. */
    void close() {
        if (screen == null) {
            return;
        }
        screen.pause().stop().destroy();
        Ion ion = Ion.getDefault(app);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && ion.getPendingRequestCount(screen.get()) > 0) {
            PlayerHost.idleFor(100);
        }
        ion.cancelAll(screen.get());
    }
}

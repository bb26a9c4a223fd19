package com.ralreren.airjordanplayer.ui.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.AppServiceImpl;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A paid stream for a member, with the app's own side (AppServiceImpl, set by ClientApplication):
 * the user logs in as the app stores a login, and the membership comes from the server's answer to
 * the app's VIP-info request.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPlaybackTest {
    private static final String VIP_INFO = "http://u.api.sportsapp.example/user/v1/vip/cn/vipinfo";
    private static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    private static final String VOD_AUTH = "http://p.api.media-portal.example/sms/v1/play/validate/drmVod";
    private static final String PAID_VOD = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"1\",\"infos\":{"
            + "\"mp4_800\":{\"code\":1,\"isPay\":1,\"mainUrl\":\"http://vod.videoportal.example/p/800.mp4?st=1\"}}}}";
    private static final String PAID = "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"1\",\"token\":\"tk-7\","
            + "\"vipInfo\":[11],\"tryInfo\":{\"serverTime\":0,\"tryStartTime\":0,\"tryEndTime\":0}}}";
    private static final long DAY = 86400000L;

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void closePlayers() {
        PlayerHost.closeAll();
    }

    /** Stores the login as LoginService does, then syncs the membership the server answers. */
    private void logInAsMemberUntil(long endTime) {
        server.put(VIP_INFO, "{\"data\":{\"vips\":[{\"productId\":8,\"uid\":7,\"name\":\"sports\",\"isvip\":1,"
                + "\"endTime\":\"" + endTime + "\",\"isSubscribe\":0}]}}");
        Context context = RuntimeEnvironment.getApplication();
        UserAccount account = new UserAccount();
        account.setOssToken("sso-7");
        account.setTvToken("");
        UserAccount.UserProfile profile = new UserAccount.UserProfile();
        profile.setUserID("7");
        profile.setNickname("fan");
        profile.setStatus(UserAccount.UserAccountStatus.OK);
        account.setUserProfile(profile);
        new UserCenter(context).saveUserInfo(account, "", UserCenter.LoginType.LE_LOGIN);
        MemberService.syncVipInfo(context);
        PlayerHost.waitFor(() -> !new UserCenter(context).getVipEndTime().isEmpty());
    }

    private PlayerHost playPaidStream() {
        server.put(VOD_METADATA, PAID_VOD);
        server.put(VOD_AUTH, PAID);
        assertTrue(AppInterfaceService.mAppServicesImpl instanceof AppServiceImpl);
        PlayerHost host = new PlayerHost(AppInterfaceService.mAppServicesImpl, ConnectivityManager.TYPE_WIFI);
        host.player.startToPlay(new PlayRequest("vod-9", "Final", "7", VideoStreamItem.VideoStreamItemType.VOD));
        return host;
    }

    @Test
    public void aMemberPlaysThePaidStreamWithTheServersToken() {
        logInAsMemberUntil(System.currentTimeMillis() + 30 * DAY);
        PlayerHost host = playPaidStream();
        IjkVideoView video = host.find(R.id.view_video_player);
        PlayerHost.waitFor(video::isPlaying);

        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(VIP_INFO) && r.url.contains("ssoTk=sso-7")));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(VOD_AUTH) && r.url.contains("ssotk=sso-7")));
        assertNotEquals(View.VISIBLE, host.find(R.id.member_auth_center_container).getVisibility());
        // A month left: no renewal tip.
        assertNotEquals(View.VISIBLE, host.find(R.id.member_auth_renew_container).getVisibility());
    }

    @Test
    public void aMemberWhoseMembershipEndsWithinAWeekSeesTheRenewalTip() {
        logInAsMemberUntil(System.currentTimeMillis() + 3 * DAY);
        PlayerHost host = playPaidStream();
        PlayerHost.waitFor(() -> host.find(R.id.member_auth_renew_container).getVisibility() == View.VISIBLE);

        assertEquals(host.activity.getString(R.string.member_auth_renew_tips, "3"),
                ((TextView) host.find(R.id.member_auth_renew_text)).getText().toString());
        assertEquals(View.VISIBLE, host.find(R.id.member_auth_renew_btn).getVisibility());
    }
}

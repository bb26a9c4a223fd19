package com.ralreren.airjordanplayer.ui.player;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paid streams for users who are no members, in the screens that embed the player: a user who has
 * not logged in, or one logged in whose membership the server's answer gives as ended.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidStreamTest {
    /**
     * Paid news metadata: one stream, mp4_800, with isPay 1.
     */
    private static final String PAID_VOD = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"1\",\"infos\":{"
            + "\"mp4_800\":{\"code\":1,\"isPay\":1,\"mainUrl\":\"http://vod.videoportal.example/p/800.mp4?st=1\"}}}}";

    /**
     * Voucher lookup; the live tests check that its request carries the match's screenings id and
     * the login token.
     */
    private static final String VOUCHERS = "http://u.api.media-portal.example/user/v1/tvpay/memberactivity/isMatchUseful";
    /**
     * Paid live metadata; its screenings value m-5 reappears as liveId in the voucher request.
     */
    private static final String PAID_LIVE = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"1\",\"screenings\":\"m-5\",\"infos\":{"
            + "\"flv_1000\":{\"code\":1,\"isPay\":1,\"streamName\":\"s1000\",\"url\":\"http://live.videoportal.example/p/1000.flv?st=1\"}}}}";
    /** The auth answer for a user who has not paid: no token and no preview. */
    private static final String NOT_PAID = "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"0\",\"vipInfo\":[11],"
            + "\"tryInfo\":{\"serverTime\":0,\"tryStartTime\":0,\"tryEndTime\":0}}}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private PlayerScreen screen;

    @Before
    public void device() {
        screen = new PlayerScreen(server, ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void closeScreen() {
        screen.close();
    }

    /** Logs in the user, whose membership the server gives as ended yesterday. */
    private void logInAsNoMember() {
        // isVip 0, with the end time a day back.
        screen.logIn("13800000007", 0, System.currentTimeMillis() - PlayerScreen.DAY);
    }

    @Test
    public void aUserWhoIsNotLoggedInWatchesThePreviewAndThenGetsThePaywall() {
        // No token: the user may not play it; the server allows an 8 s preview.
        server.put(PlayerScreen.VOD_AUTH, "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"0\",\"vipInfo\":[11],"
                + "\"tryInfo\":{\"serverTime\":0,\"tryStartTime\":0,\"tryEndTime\":8000}}}");
        screen.openNews(PAID_VOD);
        PlayerScreen.waitFor(screen::isPlaying);
        // Auth is asked for vid 9 even though the user is not logged in.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(PlayerScreen.VOD_AUTH) && r.url.contains("vid=9")));
        // Once the controls hide, the preview prompt shows at the bottom.
        PlayerScreen.waitFor(() -> screen.shows(R.id.member_auth_bottom_container));
        assertTrue(screen.isPlaying());
        assertEquals(screen.app.getString(R.string.member_auth_preview_tips, 1),
                ((TextView) screen.find(R.id.member_auth_preview_tips)).getText().toString());

        // After the preview the centre paywall shows, playback has stopped, and the login button
        // is offered to the logged-out user.
        PlayerScreen.waitFor(() -> screen.shows(R.id.member_auth_center_container));
        assertFalse(screen.isPlaying());
        assertEquals(screen.app.getString(R.string.member_auth_preview_end),
                ((TextView) screen.find(R.id.member_auth_center_tips)).getText().toString());
        assertEquals(View.VISIBLE, screen.find(R.id.member_auth_login).getVisibility());
    }

    @Test
    public void aUserWhoBecomesAMemberDuringThePreviewWatchesOnPastItsEnd() {
        // The same 8 s preview as above, this time for a logged-in non-member.
        server.put(PlayerScreen.VOD_AUTH, "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"0\",\"vipInfo\":[11],"
                + "\"tryInfo\":{\"serverTime\":0,\"tryStartTime\":0,\"tryEndTime\":8000}}}");
        logInAsNoMember();
        screen.openNews(PAID_VOD);
        PlayerScreen.waitFor(screen::isPlaying);

        // The user leaves, becomes a member and comes back; the server now gives a token.
        screen.leave();
        // The new answer has status 1 and token t-7, and no tryInfo.
        server.put(PlayerScreen.VOD_AUTH, "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"1\",\"token\":\"t-7\",\"vipInfo\":[11]}}");
        screen.logIn("13800000007", 1, System.currentTimeMillis() + PlayerScreen.DAY);
        // Waiting until UserCenter reports isVip 1 makes sure the membership sync has finished
        // before the screen resumes.
        PlayerScreen.waitFor(() -> new UserCenter(screen.app).getIsVip() == 1);
        screen.comeBack();
        // A try_play report carrying t-7 shows that the player used the new token after resuming.
        PlayerScreen.waitFor(() -> tryPlays().contains("token=t-7"));

        // The streams last 60 s (PlayerScreen's media info), so a position past 10000 ms lies
        // beyond the 8000 ms preview end, and the paywall must still be hidden there.
        PlayerScreen.waitFor(() -> screen.isPlaying() && screen.video().getCurrentPosition() > 10000);
        assertFalse(screen.shows(R.id.member_auth_center_container));
    }

    @Test
    public void aVoucherUsedOnTheLiveMatchPlaysIt() {
        // Live auth gives no token, so in this test the voucher answer, with isHave and isUsed
        // both true, is what differs from the paywall case below.
        server.put(PlayerScreen.LIVE_AUTH, NOT_PAID);
        server.put(VOUCHERS, "{\"data\":{\"isHave\":true,\"isUsed\":true}}");
        logInAsNoMember();
        screen.openLiveMatch(PAID_LIVE);
        PlayerScreen.waitFor(screen::isPlaying);

        // The voucher request uses liveId m-5 from the metadata's screenings, not the page's live
        // id live-5, with the login token under ssoTk; live auth carries it as ssotk.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(VOUCHERS)
                && r.url.contains("liveId=m-5") && r.url.contains("ssoTk=sso-7")));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(PlayerScreen.LIVE_AUTH) && r.url.contains("ssotk=sso-7")));
        assertFalse(screen.shows(R.id.member_auth_center_container));
    }

    @Test
    public void anUnusedVoucherIsOfferedOnThePaywall() {
        server.put(PlayerScreen.LIVE_AUTH, NOT_PAID);
        // An unused voucher: the user has one but has not spent it.
        server.put(VOUCHERS, "{\"data\":{\"isHave\":true,\"isUsed\":false}}");
        logInAsNoMember();
        screen.openLiveMatch(PAID_LIVE);
        PlayerScreen.waitFor(() -> screen.shows(R.id.member_auth_center_container));

        assertFalse(screen.isPlaying());
        assertEquals(screen.app.getString(R.string.member_auth_vouchers_tips),
                ((TextView) screen.find(R.id.member_auth_center_tips)).getText().toString());
        // The paywall offers the voucher button, and the login button is gone because the user is
        // logged in.
        assertEquals(View.VISIBLE, screen.find(R.id.member_auth_make_vouchers).getVisibility());
        assertEquals(View.GONE, screen.find(R.id.member_auth_login).getVisibility());
    }

    @Test
    public void aUserWhoIsNoMemberDoesNotKeep1080P() {
        // A non-member, with a 1080P choice saved under QualityKey/Quality.
        logInAsNoMember();
        // The quality last chosen on this device was 1080P.
        screen.app.getSharedPreferences("QualityKey", 0).edit().putString("Quality", "1080P").commit();
        // Metadata with a free 350 stream and a paid mp4_1080p3m one.
        screen.openNews("{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"infos\":{"
                + "\"mp4_350\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/350.mp4?st=1\"},"
                + "\"mp4_1080p3m\":{\"code\":1,\"isPay\":1,\"mainUrl\":\"http://vod.videoportal.example/v/1080.mp4?st=1\"}}}}");
        PlayerScreen.waitFor(screen::isPlaying);

        // The player falls back to the free stream: its clarity label shows, and the try_play
        // report for content 9 says FLUENT.
        assertEquals("标清", ((TextView) screen.find(R.id.tv_player_title_clarity)).getText().toString());
        PlayerScreen.waitFor(() -> server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&") && r.url.contains("content_id=9")));
        assertTrue(tryPlays(), server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&")
                && r.url.contains("content_id=9") && r.url.contains("resolution=FLUENT")));
    }

    /**
     * Lists the decoded try_play report URLs, one per line, for use as an assertion message.
     */
    private String tryPlays() {
        StringBuilder sb = new StringBuilder();
        server.requests().stream().filter(r -> r.url.contains("event=try_play&")).forEach(r -> sb.append(java.net.URLDecoder.decode(r.url)).append('\n'));
        return sb.toString();
    }
}

package com.ralreren.airjordanplayer.ui.player;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A paid news video for a member (PlayerScreen: the news screen as the home list opens it, with the
 * app's own side of the player; the membership comes from the server's answer to the app's
 * VIP-info request).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScreenMemberTest {
    /**
     * Metadata with one paid stream, mp4_800, marked isPay 1 both for the video and for the
     * stream.
     */
    private static final String PAID_VOD = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"1\",\"infos\":{"
            + "\"mp4_800\":{\"code\":1,\"isPay\":1,\"mainUrl\":\"http://vod.videoportal.example/p/800.mp4?st=1\"}}}}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private PlayerScreen news;

    @Before
    public void device() {
        news = new PlayerScreen(server, ConnectivityManager.TYPE_WIFI);
        // Status 1 with a token; every tryInfo field is zero.
        server.put(PlayerScreen.VOD_AUTH, "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"1\",\"token\":\"tk-7\","
                + "\"vipInfo\":[11],\"tryInfo\":{\"serverTime\":0,\"tryStartTime\":0,\"tryEndTime\":0}}}");
    }

    @After
    public void closeScreen() {
        news.close();
    }

    @Test
    public void aMemberPlaysThePaidNewsVideo() {
        // isVip 1, with the membership ending 30 days from now.
        news.logIn("13800000007", 1, System.currentTimeMillis() + 30 * PlayerScreen.DAY);
        Activity activity = news.openNews(PAID_VOD);
        PlayerScreen.waitFor(() -> activity.findViewById(R.id.view_video_player) != null
                && ((IjkVideoView) activity.findViewById(R.id.view_video_player)).isPlaying());

        // The news item's video, authorised with the member's token.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(PlayerScreen.VOD_AUTH)
                && r.url.matches(".*[?&]vid=9(&.*|$)") && r.url.contains("ssotk=sso-7")));
        // The centre panel, where PaidStreamTest finds the paywall, stays hidden for a member.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.member_auth_center_container).getVisibility());
        // A month left: no renewal tip.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.member_auth_renew_container).getVisibility());
    }

    @Test
    public void aMemberWhoseMembershipEndsWithinAWeekSeesTheRenewalTip() {
        // With 3 days left, the renewal text is formatted with "3".
        news.logIn("13800000007", 1, System.currentTimeMillis() + 3 * PlayerScreen.DAY);
        Activity activity = news.openNews(PAID_VOD);
        PlayerScreen.waitFor(() -> activity.findViewById(R.id.member_auth_renew_container) != null
                && activity.findViewById(R.id.member_auth_renew_container).getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.member_auth_renew_tips, "3"),
                ((TextView) activity.findViewById(R.id.member_auth_renew_text)).getText().toString());
        // The renew button shows along with the tip.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.member_auth_renew_btn).getVisibility());
    }
}

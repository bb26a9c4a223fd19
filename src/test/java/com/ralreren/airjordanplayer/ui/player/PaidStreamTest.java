package com.ralreren.airjordanplayer.ui.player;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaidStreamTest {
    private static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    private static final String VOD_AUTH = "http://p.api.media-portal.example/sms/v1/play/validate/drmVod";
    private static final String PAID_VOD = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"1\",\"infos\":{"
            + "\"mp4_800\":{\"code\":1,\"isPay\":1,\"mainUrl\":\"http://vod.videoportal.example/p/800.mp4?st=1\"}}}}";

    private static final String LIVE_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmLive";
    private static final String LIVE_AUTH = "http://p.api.media-portal.example/sms/v1/play/validate/drmLive";
    private static final String VOUCHERS = "http://u.api.media-portal.example/user/v1/tvpay/memberactivity/isMatchUseful";
    private static final String PAID_LIVE = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"1\",\"screenings\":\"m-5\",\"infos\":{"
            + "\"flv_1000\":{\"code\":1,\"isPay\":1,\"streamName\":\"s1000\",\"url\":\"http://live.videoportal.example/p/1000.flv?st=1\"}}}}";
    /** The auth answer for a user who has not paid: no token and no preview. */
    private static final String NOT_PAID = "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"0\",\"vipInfo\":[11],"
            + "\"tryInfo\":{\"serverTime\":0,\"tryStartTime\":0,\"tryEndTime\":0}}}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void closePlayers() {
        PlayerHost.closeAll();
    }

    @Test
    public void aUserWhoIsNotLoggedInWatchesThePreviewAndThenGetsThePaywall() {
        server.put(VOD_METADATA, PAID_VOD);
        // No token: the user may not play it; the server allows an 8 s preview.
        server.put(VOD_AUTH, "{\"timestamp\":\"1\",\"code\":200,\"data\":{\"status\":\"0\",\"vipInfo\":[11],"
                + "\"tryInfo\":{\"serverTime\":0,\"tryStartTime\":0,\"tryEndTime\":8000}}}");
        PlayerHost host = new PlayerHost(new NotLoggedInUser(), ConnectivityManager.TYPE_WIFI);

        host.player.startToPlay(new PlayRequest("vod-9", "Final", "", VideoStreamItem.VideoStreamItemType.VOD));
        IjkVideoView video = host.find(R.id.view_video_player);
        PlayerHost.waitFor(video::isPlaying);
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(VOD_AUTH) && r.url.contains("vid=vod-9")));
        // Once the controls hide, the preview prompt shows at the bottom.
        PlayerHost.waitFor(() -> host.find(R.id.member_auth_bottom_container).getVisibility() == View.VISIBLE);
        assertTrue(video.isPlaying());
        assertEquals(host.activity.getString(R.string.member_auth_preview_tips, 1),
                ((TextView) host.find(R.id.member_auth_preview_tips)).getText().toString());

        PlayerHost.waitFor(() -> host.find(R.id.member_auth_center_container).getVisibility() == View.VISIBLE);
        assertFalse(video.isPlaying());
        assertEquals(host.activity.getString(R.string.member_auth_preview_end),
                ((TextView) host.find(R.id.member_auth_center_tips)).getText().toString());
        assertEquals(View.VISIBLE, host.find(R.id.member_auth_login).getVisibility());
    }

    @Test
    public void aVoucherUsedOnTheLiveMatchPlaysIt() {
        server.put(LIVE_METADATA, PAID_LIVE);
        server.put(LIVE_AUTH, NOT_PAID);
        server.put(VOUCHERS, "{\"data\":{\"isHave\":true,\"isUsed\":true}}");
        PlayerHost host = new PlayerHost(new LoggedInUser(), ConnectivityManager.TYPE_WIFI);

        host.player.startToPlay(new PlayRequest("live-5", "Final", "u-1", VideoStreamItem.VideoStreamItemType.LIVE));
        IjkVideoView video = host.find(R.id.view_video_player);
        PlayerHost.waitFor(video::isPlaying);

        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(VOUCHERS)
                && r.url.contains("liveId=m-5") && r.url.contains("ssoTk=sso-1")));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(LIVE_AUTH) && r.url.contains("ssotk=sso-1")));
        assertFalse(host.find(R.id.member_auth_center_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnusedVoucherIsOfferedOnThePaywall() {
        server.put(LIVE_METADATA, PAID_LIVE);
        server.put(LIVE_AUTH, NOT_PAID);
        server.put(VOUCHERS, "{\"data\":{\"isHave\":true,\"isUsed\":false}}");
        PlayerHost host = new PlayerHost(new LoggedInUser(), ConnectivityManager.TYPE_WIFI);

        host.player.startToPlay(new PlayRequest("live-5", "Final", "u-1", VideoStreamItem.VideoStreamItemType.LIVE));
        PlayerHost.waitFor(() -> host.find(R.id.member_auth_center_container).getVisibility() == View.VISIBLE);

        IjkVideoView video = host.find(R.id.view_video_player);
        assertFalse(video.isPlaying());
        assertEquals(host.activity.getString(R.string.member_auth_vouchers_tips),
                ((TextView) host.find(R.id.member_auth_center_tips)).getText().toString());
        assertEquals(View.VISIBLE, host.find(R.id.member_auth_make_vouchers).getVisibility());
        assertEquals(View.GONE, host.find(R.id.member_auth_login).getVisibility());
    }

    @Test
    public void aUserWhoIsNoMemberDoesNotKeep1080P() {
        server.put(VOD_METADATA, "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"infos\":{"
                + "\"mp4_350\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/350.mp4?st=1\"},"
                + "\"mp4_1080p3m\":{\"code\":1,\"isPay\":1,\"mainUrl\":\"http://vod.videoportal.example/v/1080.mp4?st=1\"}}}}");
        PlayerHost host = new PlayerHost(new LoggedInUser(), ConnectivityManager.TYPE_WIFI);
        // The quality last chosen on this device was 1080P.
        host.activity.getSharedPreferences("QualityKey", 0).edit().putString("Quality", "1080P").commit();

        host.player.startToPlay(new PlayRequest("vod-4", "Highlights", "u-1", VideoStreamItem.VideoStreamItemType.VOD));
        IjkVideoView video = host.find(R.id.view_video_player);
        PlayerHost.waitFor(video::isPlaying);

        assertEquals("标清", ((TextView) host.find(R.id.tv_player_title_clarity)).getText().toString());
        PlayerHost.waitFor(() -> server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&") && r.url.contains("vod-4")));
        assertTrue(tryPlays(), server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&") && r.url.contains("vod-4")
                && r.url.contains("resolution=FLUENT")));
    }

    private String tryPlays() {
        StringBuilder sb = new StringBuilder();
        server.requests().stream().filter(r -> r.url.contains("event=try_play&")).forEach(r -> sb.append(java.net.URLDecoder.decode(r.url)).append('\n'));
        return sb.toString();
    }
}

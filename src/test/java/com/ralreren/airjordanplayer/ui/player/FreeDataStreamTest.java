package com.ralreren.airjordanplayer.ui.player;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FreeDataStreamTest {
    private static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    private static final String FREE_VOD = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"infos\":{"
            + "\"mp4_350\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/350.mp4?st=1\"}}}}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void closePlayers() {
        PlayerHost.closeAll();
    }

    /**
     * The app's side whose carrier check answers, from its own thread as the carrier SDK does,
     * with a free-data URL for the stream on the first carrier ("0").
     */
    static class FreeDataUser extends LoggedInUser {
        final List<String> asked = new ArrayList<>();

        @Override
        public void getVideoPlayUrl(String rid, String ssToken, String userId, AppInterfaceService.FlowCallback callback) {
            asked.add(rid + "/" + ssToken + "/" + userId);
            new Thread(() -> callback.success("http://free.carrier.example/v/" + rid + ".mp4?ft=1", "0")).start();
        }
    }

    @Test
    public void onAMobileNetworkTheCarriersFreeDataStreamPlays() {
        server.put(VOD_METADATA, FREE_VOD);
        FreeDataUser user = new FreeDataUser();
        PlayerHost host = new PlayerHost(user, ConnectivityManager.TYPE_MOBILE);

        host.player.startToPlay(new PlayRequest("vod-8", "Highlights", "u-1", VideoStreamItem.VideoStreamItemType.VOD));
        IjkVideoView video = host.find(R.id.view_video_player);
        PlayerHost.waitFor(video::isPlaying);
        PlayerHost.waitFor(() -> server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&") && r.url.contains("vod-8")));

        assertEquals("[vod-8/sso-1/u-1]", user.asked.toString());
        assertTrue(tryPlays(), server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&")
                && URLDecoder.decode(r.url).contains("http://free.carrier.example/v/vod-8.mp4?ft=1")));
        assertEquals(View.VISIBLE, host.find(R.id.tv_player_flow_tag).getVisibility());
        assertEquals(host.activity.getString(R.string.use_flow_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutFreeDataAMobileNetworkAsksBeforePlaying() {
        server.put(VOD_METADATA, FREE_VOD);
        PlayerHost host = new PlayerHost(new LoggedInUser(), ConnectivityManager.TYPE_MOBILE);

        host.player.startToPlay(new PlayRequest("vod-8", "Highlights", "u-1", VideoStreamItem.VideoStreamItemType.VOD));
        PlayerHost.waitFor(() -> host.find(R.id.view_player_info_rectangle).getVisibility() == View.VISIBLE);

        assertEquals(host.activity.getString(R.string.player_network_tips_no_wifi),
                ((TextView) host.find(R.id.tv_player_rectangle_top_tips)).getText().toString());
        IjkVideoView video = host.find(R.id.view_video_player);
        assertFalse(video.isPlaying());

        host.find(R.id.tv_player_rectangle_bottom_tips).performClick();
        PlayerHost.waitFor(video::isPlaying);
        assertEquals(View.GONE, host.find(R.id.tv_player_flow_tag).getVisibility());
    }

    private String tryPlays() {
        StringBuilder sb = new StringBuilder();
        server.requests().stream().filter(r -> r.url.contains("event=try_play&")).forEach(r -> sb.append(java.net.URLDecoder.decode(r.url)).append('\n'));
        return sb.toString();
    }
}

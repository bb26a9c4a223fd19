package com.ralreren.airjordanplayer.ui.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.standin.server.StandInServer;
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
public class VideoPlayControllerTest {
    private static final String LIVE_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmLive";
    private static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    private static final String FREE_VOD = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"duration\":60,\"infos\":{"
            + "\"mp4_350\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/350.mp4?st=1\"},"
            + "\"mp4_1300\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/1300.mp4?st=1\"}}}}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void closePlayers() {
        PlayerHost.closeAll();
    }

    @Test
    public void playsAFreeLiveStreamFromTheServersMetadata() {
        server.put(LIVE_METADATA, "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"infos\":{"
                + "\"flv_1000\":{\"code\":1,\"url\":\"http://live.videoportal.example/l/1000.flv?st=1\",\"isPay\":0},"
                + "\"flv_1300\":{\"code\":1,\"url\":\"http://live.videoportal.example/l/1300.flv?st=1\",\"isPay\":0}}}}");
        PlayerHost host = new PlayerHost(new NotLoggedInUser(), ConnectivityManager.TYPE_WIFI);

        host.player.startToPlay(new PlayRequest("live-7", "Final", "", VideoStreamItem.VideoStreamItemType.LIVE));
        IjkVideoView video = host.find(R.id.view_video_player);
        PlayerHost.waitFor(video::isPlaying);

        StandInServer.Recorded metadataRequest = server.requests().stream()
                .filter(r -> r.url.startsWith(LIVE_METADATA)).findFirst().get();
        assertTrue(metadataRequest.url, metadataRequest.url.contains("liveid=live-7"));
        assertEquals("Final", ((TextView) host.find(R.id.tv_player_title_txt)).getText().toString());
        assertEquals("高清", ((TextView) host.find(R.id.tv_player_title_clarity)).getText().toString());
    }

    @Test
    public void switchesTheQualityOfAnOnDemandStream() {
        server.put(VOD_METADATA, FREE_VOD);
        PlayerHost host = new PlayerHost(new NotLoggedInUser(), ConnectivityManager.TYPE_WIFI);
        host.player.startToPlay(new PlayRequest("vod-3", "Highlights", "", VideoStreamItem.VideoStreamItemType.VOD));
        IjkVideoView video = host.find(R.id.view_video_player);
        PlayerHost.waitFor(video::isPlaying);
        TextView clarity = host.find(R.id.tv_player_title_clarity);
        assertEquals("标清", clarity.getText().toString());

        clarity.performClick();
        ListView list = host.find(R.id.list_player_clarity);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        PlayerHost.waitFor(() -> video.isPlaying() && "超清".equals(clarity.getText().toString()));

        PlayerHost.waitFor(() -> server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&")
                && java.net.URLDecoder.decode(r.url).contains("/v/1300.mp4") && r.url.contains("resolution=HIGH_DEFINITION")));
        assertEquals("超清", host.activity.getSharedPreferences("QualityKey", 0).getString("Quality", null));
    }

    @Test
    public void goesFullScreenAndBack() {
        server.put(VOD_METADATA, FREE_VOD);
        PlayerHost host = new PlayerHost(new NotLoggedInUser(), ConnectivityManager.TYPE_WIFI);
        host.player.startToPlay(new PlayRequest("vod-3", "Highlights", "", VideoStreamItem.VideoStreamItemType.VOD));
        View playerRoot = host.container;

        host.find(R.id.img_player_landscape).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
        host.player.onConfigurationChanged(orientation(Configuration.ORIENTATION_LANDSCAPE));
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, playerRoot.getLayoutParams().height);
        assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        assertTrue(host.player.onBackPressed());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity.getRequestedOrientation());
        host.player.onConfigurationChanged(orientation(Configuration.ORIENTATION_PORTRAIT));
        int width = host.activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * 9 / 16, playerRoot.getLayoutParams().height);
        assertEquals(0, host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(host.player.onBackPressed());
    }

    @Test
    public void aResourceTheServerHasTakenDownShowsWhy() {
        server.put(VOD_METADATA, "{\"timestamp\":\"1\",\"data\":{\"status\":\"4\",\"isPay\":\"0\",\"infos\":{}}}");
        PlayerHost host = new PlayerHost(new NotLoggedInUser(), ConnectivityManager.TYPE_WIFI);

        host.player.startToPlay(new PlayRequest("vod-1", "Old", "", VideoStreamItem.VideoStreamItemType.VOD));
        PlayerHost.waitFor(() -> host.find(R.id.view_player_info_line).getVisibility() == View.VISIBLE);

        assertEquals(host.activity.getString(R.string.error_bussines_vedio_offline_or_not_exist),
                ((TextView) host.find(R.id.tv_player_error_line_tips)).getText().toString());
        assertEquals("(010004)", ((TextView) host.find(R.id.tv_player_line_error_code_tips)).getText().toString());
    }

    private static Configuration orientation(int orientation) {
        Configuration configuration = new Configuration();
        configuration.orientation = orientation;
        return configuration;
    }
}

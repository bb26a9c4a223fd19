package com.ralreren.airjordanplayer.ui.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.standin.server.StandInServer;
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

/** Playing a stream in the screens that embed the player, for a user who has not logged in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayControllerTest {
    /**
     * Two free streams, mp4_350 and mp4_1300, so the quality list has two entries.
     */
    private static final String FREE_VOD = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"duration\":60,\"infos\":{"
            + "\"mp4_350\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/350.mp4?st=1\"},"
            + "\"mp4_1300\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/1300.mp4?st=1\"}}}}";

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

    @Test
    public void theMatchPagePlaysItsLiveStreamFromTheServersMetadata() {
        // Two free live streams, flv_1000 and flv_1300.
        screen.openLiveMatch("{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"infos\":{"
                + "\"flv_1000\":{\"code\":1,\"url\":\"http://live.videoportal.example/l/1000.flv?st=1\",\"isPay\":0},"
                + "\"flv_1300\":{\"code\":1,\"url\":\"http://live.videoportal.example/l/1300.flv?st=1\",\"isPay\":0}}}}");
        PlayerScreen.waitFor(screen::isPlaying);

        // The first request to the live metadata endpoint must name live-5, the live id in the
        // match detail that PlayerScreen serves.
        StandInServer.Recorded metadataRequest = server.requests().stream()
                .filter(r -> r.url.startsWith(PlayerScreen.LIVE_METADATA)).findFirst().get();
        assertTrue(metadataRequest.url, metadataRequest.url.contains("liveid=live-5"));
        // The title comes from the match name, and the quality label shown is "高清".
        assertEquals("Derby day", ((TextView) screen.find(R.id.tv_player_title_txt)).getText().toString());
        assertEquals("高清", ((TextView) screen.find(R.id.tv_player_title_clarity)).getText().toString());
    }

    @Test
    public void switchesTheQualityOfTheNewsVideo() {
        screen.openNews(FREE_VOD);
        PlayerScreen.waitFor(screen::isPlaying);
        TextView clarity = screen.find(R.id.tv_player_title_clarity);
        // Playback starts on the stream labelled "标清".
        assertEquals("标清", clarity.getText().toString());

        clarity.performClick();
        ListView list = screen.find(R.id.list_player_clarity);
        // The list has one entry per stream in the metadata.
        assertEquals(2, list.getAdapter().getCount());
        // Entry 0 is the 1300 stream: after the click the label turns "超清" and the report names
        // /v/1300.mp4.
        list.performItemClick(null, 0, 0);
        PlayerScreen.waitFor(() -> screen.isPlaying() && "超清".equals(clarity.getText().toString()));

        // The try_play report must come from the new stream and be tagged HIGH_DEFINITION.
        PlayerScreen.waitFor(() -> server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&")
                && java.net.URLDecoder.decode(r.url).contains("/v/1300.mp4") && r.url.contains("resolution=HIGH_DEFINITION")));
        // The choice is saved under QualityKey/Quality, the same preference that PaidStreamTest
        // preloads.
        assertEquals("超清", screen.app.getSharedPreferences("QualityKey", 0).getString("Quality", null));
    }

    @Test
    public void theNewsVideoGoesFullScreenAndBack() {
        Activity activity = screen.openNews(FREE_VOD);
        PlayerScreen.waitFor(screen::isPlaying);

        screen.find(R.id.img_player_landscape).performClick();
        // The click only requests landscape; the test delivers the configuration change itself
        // before checking the full-screen flag.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onConfigurationChanged(orientation(Configuration.ORIENTATION_LANDSCAPE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back in full screen returns to portrait and clears the flag instead of finishing the
        // activity.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.onConfigurationChanged(orientation(Configuration.ORIENTATION_PORTRAIT));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aVideoTheServerHasTakenDownShowsWhy() {
        // Status "4" with no streams: the server has taken the video down.
        screen.openNews("{\"timestamp\":\"1\",\"data\":{\"status\":\"4\",\"isPay\":\"0\",\"infos\":{}}}");
        PlayerScreen.waitFor(() -> screen.shows(R.id.view_player_info_line));

        assertEquals(screen.app.getString(R.string.error_bussines_vedio_offline_or_not_exist),
                ((TextView) screen.find(R.id.tv_player_error_line_tips)).getText().toString());
        // Status 4 shows as error code "(010004)".
        assertEquals("(010004)", ((TextView) screen.find(R.id.tv_player_line_error_code_tips)).getText().toString());
    }

    /**
     * Builds a Configuration with only the orientation set, which is all onConfigurationChanged
     * needs here.
     */
    private static Configuration orientation(int orientation) {
        Configuration configuration = new Configuration();
        configuration.orientation = orientation;
        return configuration;
    }
}

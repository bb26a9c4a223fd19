package com.ralreren.airjordanplayer.ui.player;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.letv.yys.flow.sdk.utils.HttpUtil;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.standin.server.StandInServer;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news video on a mobile network: the player asks the carrier for a free-data stream through
 * the app's side (AppServiceImpl, services/FlowService and the carrier's FlowSDK), whose service
 * the stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeDataStreamTest {
    /**
     * Base URL of the carrier's read endpoints; register goes to a different host.
     */
    private static final String CARRIER = "http://flow-read.example/sdk/flow/";
    /**
     * Video metadata with one free stream, mp4_350; its mainUrl is the address the carrier request
     * must carry as videourl.
     */
    private static final String FREE_VOD = "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"infos\":{"
            + "\"mp4_350\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/350.mp4?st=1\"}}}}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private PlayerScreen news;

    @Before
    public void carrier() {
        // The active network is set to mobile, the case these tests cover.
        news = new PlayerScreen(server, ConnectivityManager.TYPE_MOBILE);
        server.put("POST", "http://flow-write.example/sdk/flow/register.shtml",
                "{\"code\":\"0000\",\"businessSideKeyId\":7,\"md5Key\":\"k7\"}");
        server.put("POST", CARRIER + "searchNetworkEnvironment.shtml",
                "{\"code\":\"0000\",\"operatorId\":\"2\",\"hasCanUseProductStatus\":\"1\"}");
        server.put("POST", CARRIER + "video/check.shtml", "{\"code\":\"0000\"}");
    }

    @After
    public void closeScreen() {
        news.close();
    }

    @Test
    public void onAMobileNetworkTheCarriersFreeDataStreamPlays() {
        // A code 0000 answer whose object is the carrier's own address for the stream.
        server.put("POST", CARRIER + "video/url.shtml",
                "{\"code\":\"0000\",\"object\":\"http://free.carrier.example/v/9.mp4?ft=1\",\"networkEnv\":\"0\"}");
        // isVip 0 with an end time a day ago gives a logged-in user who is not a member; the
        // carrier request must carry this mobile number.
        news.logIn("13800000001", 0, System.currentTimeMillis() - PlayerScreen.DAY);
        news.openNews(FREE_VOD);
        // Playing alone is not enough: the try_play report is awaited too, because the assertions
        // below read it.
        PlayerScreen.waitFor(() -> news.find(R.id.view_video_player) != null
                && ((IjkVideoView) news.find(R.id.view_video_player)).isPlaying());
        PlayerScreen.waitFor(() -> server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&")));

        // The carrier was asked for this stream, for the user's mobile number.
        StandInServer.Recorded asked = server.requests().stream()
                .filter(r -> r.url.equals(CARRIER + "video/url.shtml")).findFirst().get();
        // The body is form-encoded, so it is decoded before matching the plain video URL and
        // mobile number.
        String body = URLDecoder.decode(asked.body);
        assertTrue(body, body.contains("videoid=9&videoname=Final&videourl=http://vod.videoportal.example/v/350.mp4?st=1")
                && body.contains("&mobile=13800000001"));
        // The decoded try_play report must name the carrier's address, so the player played that
        // stream rather than the portal's mainUrl; on failure the message lists every try_play
        // report.
        assertTrue(tryPlays(), server.requests().stream().anyMatch(r -> r.url.contains("event=try_play&")
                && URLDecoder.decode(r.url).contains("http://free.carrier.example/v/9.mp4?ft=1")));
        // The flow tag and the use_flow_tips toast mark playback on the carrier's free data.
        assertEquals(View.VISIBLE, news.find(R.id.tv_player_flow_tag).getVisibility());
        assertEquals(news.app.getString(R.string.use_flow_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheCarrierHasNoFreeDataTheUserIsAskedBeforePlaying() {
        // Code 2000 with no object: the carrier gives no free stream.
        server.put("POST", CARRIER + "video/url.shtml", "{\"code\":\"2000\",\"needOrder\":\"n\"}");
        news.logIn("13800000002", 0, System.currentTimeMillis() - PlayerScreen.DAY);
        news.openNews(FREE_VOD);
        PlayerScreen.waitFor(() -> news.find(R.id.view_player_info_rectangle) != null
                && news.find(R.id.view_player_info_rectangle).getVisibility() == View.VISIBLE);

        assertTrue(server.requests().stream().anyMatch(r -> r.url.equals(CARRIER + "video/url.shtml")));
        // The prompt's top line carries the no-Wi-Fi tip, and the video stays stopped until the
        // user answers.
        assertEquals(news.app.getString(R.string.player_network_tips_no_wifi),
                ((TextView) news.find(R.id.tv_player_rectangle_top_tips)).getText().toString());
        IjkVideoView video = news.find(R.id.view_video_player);
        assertFalse(video.isPlaying());

        // Tapping the bottom line starts playback, and the flow tag stays hidden.
        news.find(R.id.tv_player_rectangle_bottom_tips).performClick();
        PlayerScreen.waitFor(video::isPlaying);
        assertEquals(View.GONE, news.find(R.id.tv_player_flow_tag).getVisibility());
    }

    @Test
    public void aUserWhoLeavesWhileTheCarrierIsAskedGetsTheVideoOnlyWhenBack() {
        // The same free-stream answer as the first test; only the timing differs.
        server.put("POST", CARRIER + "video/url.shtml",
                "{\"code\":\"0000\",\"object\":\"http://free.carrier.example/v/9.mp4?ft=1\",\"networkEnv\":\"0\"}");
        news.logIn("13800000003", 0, System.currentTimeMillis() - PlayerScreen.DAY);
        news.openNews(FREE_VOD);
        // The screen runs task by task until the carrier is asked; its answer then waits for the
        // main looper, and the user leaves before it comes.
        long end = System.currentTimeMillis() + 15000;
        // Stops on the first recorded carrier request or after 15 s of real time; the assertion
        // after the loop catches the timeout case.
        while (server.requests().stream().noneMatch(r -> r.url.equals(CARRIER + "video/url.shtml"))
                && System.currentTimeMillis() < end) {
            // One task at a time with short real sleeps, so the loop can stop right after the
            // request is recorded, before more looper work runs.
            shadowOf(Looper.getMainLooper()).runOneTask();
            sleep(5);
        }
        assertTrue(server.requests().stream().anyMatch(r -> r.url.equals(CARRIER + "video/url.shtml")));
        news.leave();
        // Twenty rounds of 100 ms looper time with 20 ms real sleeps give the answer about 2 s of
        // looper time to arrive while the screen is paused; playback must not start in that time.
        for (int i = 0; i < 20; i++) {
            PlayerScreen.idleFor(100);
            sleep(20);
        }
        assertFalse(news.isPlaying());

        news.comeBack();
        // Resuming must start the video whose answer was held back.
        PlayerScreen.waitFor(news::isPlaying);
    }

    @Test
    public void theCarriersNumberLookupReadsAnAnswerOfSeveralLinesAsSent() throws Exception {
        // the network's number service, which FlowSDK asks on a mobile network through HttpUtil.openUrl
        String answer = "{\"resultcode\":\"0\",\n\"userid\":\"x\",\n\"msg\":\"ok\"}";
        server.put("http://net-number.example/num", answer);
        // openUrl must return the body with its line breaks intact, not with the lines joined.
        assertEquals(answer, HttpUtil.openUrl("http://net-number.example/num", 0));
    }

    /**
     * Turns an interrupt into a test failure, so callers need not declare InterruptedException.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lists every try_play report URL, decoded, one per line, for use as an assertion message.
     */
    private String tryPlays() {
        StringBuilder sb = new StringBuilder();
        server.requests().stream().filter(r -> r.url.contains("event=try_play&")).forEach(r -> sb.append(URLDecoder.decode(r.url)).append('\n'));
        return sb.toString();
    }
}

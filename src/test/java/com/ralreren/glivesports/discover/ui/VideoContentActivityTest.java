/*
 * Starts VideoContentActivity with the extras its callers pass and judges playback from what it
 * asks the server for: a play is recognized by a request to the VOD metadata URL carrying the
 * video's vid. device runs before each test and grants the phone-state permission, sets an active
 * Wi-Fi network, makes the shadow media player report a 60000 ms clip, builds every Ion request
 * from the URI StandInHttps.plain returns, and puts one metadata answer with a single mp4 link.
 * Strip rows are checked by creating and binding a view holder directly, and close ends the
 * screen, waits out its pending Ion requests and cancels the rest.
 */
package com.ralreren.glivesports.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.discover.entity.TopicMeta;
import com.ralreren.standin.server.StandInHttps;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.GraphicsMode;

/**
 * An album's or a topic's video page, opened as the album list and the home list open them: the
 * episode and video strips come from the server, the current episode's recording or the topic's
 * first video plays, and a tap on the strip plays another video (topic) or opens the other
 * episode (album).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoContentActivityTest {
    /**
     * The prefix of every play request; played matches its vid query parameter.
     */
    private static final String VOD_METADATA = "http://p.api.videoportal.example/sms/app/v1/play2/drmVod";
    private static final String IMAGE = "\"imageUrl\":{\"400*300\":\"http://img.sportsapp.example/v.jpg\"}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only once a test builds the activity, so close skips tests that never opened it.
     */
    private ActivityController<VideoContentActivity> screen;

    @Before
    public void device() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every source gets a 60000 ms duration and a 10 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        Ion.getDefault(app).configure().setAsyncHttpRequestFactory(
                (uri, method, headers) -> new AsyncHttpRequest(Uri.parse(StandInHttps.plain(uri.toString())), method, headers));
        server.put(VOD_METADATA, "{\"timestamp\":\"1\",\"data\":{\"status\":\"10000\",\"isPay\":\"0\",\"infos\":{"
                + "\"mp4_350\":{\"code\":1,\"isPay\":0,\"mainUrl\":\"http://vod.videoportal.example/v/350.mp4?st=1\"}}}}");
    }

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
            Ion ion = Ion.getDefault(app);
            // Up to 50 rounds of 100 ms looper time for this screen's requests to finish before
            // the remaining ones are cancelled.
            for (int i = 0; i < 50 && ion.getPendingRequestCount(screen.get()) > 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            ion.cancelAll(screen.get());
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 100 ms looper time plus a 20 ms sleep, then fails with "timed
        // out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private boolean played(String vid) {
        // The vid must be a whole parameter ending at & or the end of the URL, so played("55")
        // does not match vid=550 and played("4") does not match vid=44.
        return server.requests().stream().anyMatch(r -> r.url.startsWith(VOD_METADATA) && r.url.matches(".*[?&]vid=" + vid + "(&.*|$)"));
    }

    /** Row i of a strip, bound as the strip binds it: its title, and whether it is highlighted. */
    private static View row(RecyclerView strip, int i) {
        // View type 0 and a fresh holder bound at position i give the row as the adapter would
        // draw it now, without laying out the RecyclerView.
        RecyclerView.ViewHolder holder = strip.getAdapter().onCreateViewHolder(strip, 0);
        strip.getAdapter().onBindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String title(View row) {
        // A visible highlight adds "*", so "First half*" means the row is highlighted.
        return ((TextView) row.findViewById(R.id.txt_video_title)).getText().toString()
                + (row.findViewById(R.id.detail_video_high_light).getVisibility() == View.VISIBLE ? "*" : "");
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    @Test
    public void aTopicPlaysItsVideosInTurn() throws Exception {
        server.put(String.format(Constants.LeUrls.URL_GET_TOPIC_DETAIL, 7L),
                "{\"data\":{\"id\":7,\"title\":\"Derby days\",\"desc\":\"Both derbies\",\"commentId\":70}}");
        server.put(String.format(Constants.LeUrls.URL_GET_TOPIC_VIDEOS, 7L, "1", "20"), "{\"data\":{\"page\":1,\"entries\":["
                + "{\"id\":701,\"name\":\"First half\",\"duration\":60," + IMAGE + "},{\"id\":702,\"name\":\"Goals\",\"duration\":60," + IMAGE + "}]}}");
        // Type 3 with a topic_meta extra and pageid pageHome, as the home list opens a topic.
        screen = Robolectric.buildActivity(VideoContentActivity.class, new Intent(app, VideoContentActivity.class)
                .putExtra("pageid", "pageHome").putExtra("type", 3).putExtra("topic_meta", new TopicMeta(7L, 0, "Derby days"))).setup();
        RecyclerView videos = (RecyclerView) screen.get().findViewById(R.id.grid_detail_videos);
        // Waits for the strip and for the first video, 701, to be asked for.
        waitFor(() -> videos.getAdapter() != null && played("701"));

        assertEquals("Derby days / Both derbies", text(R.id.txt_content_title) + " / " + text(R.id.txt_description));
        assertEquals(2, videos.getAdapter().getItemCount());
        // The playing video's row is highlighted.
        assertEquals("First half*", title(row(videos, 0)));
        AppScreens.save(screen.get(), "VideoContentActivity-topic");

        // The click goes to the listener bound on this freshly bound row; video 702 should then be
        // asked for and its row highlighted.
        row(videos, 1).performClick();
        waitFor(() -> played("702"));
        assertEquals("Goals*", title(row(videos, 1)));
    }

    @Test
    public void anAlbumPlaysItsCurrentEpisodeAndOpensAnotherFromTheStrip() throws Exception {
        // Videos are keyed by the latest episode's id 5, page 1 and size 20.
        server.put(String.format(Constants.LeUrls.URL_GET_VIDEOS_BY_ID, "5", "1", "20"),
                "{\"data\":{\"entries\":[{\"id\":1,\"vid\":31,\"name\":\"Round 1\",\"duration\":60," + IMAGE + "}]}}");
        server.put(String.format(Constants.LeUrls.URL_GET_PREVIOUS_ALBUM_EPISODES, "9", "1", "20"),
                "{\"data\":{\"page\":1,\"episodes\":[{\"id\":5,\"aid\":9,\"name\":\"Final\"},{\"id\":4,\"aid\":9,\"name\":\"Semi\"}]}}");
        // Episode 5's recording id 55 is the vid the play request is expected to carry.
        server.put(String.format(Constants.LeUrls.URL_GET_ALBUM_CURRENT_EPISODE, 5L),
                "{\"data\":{\"cid\":3,\"name\":\"Final\",\"desc\":\"Cup final\",\"recordedId\":\"55\",\"duration\":60}}");
        // An album card as the album list passes it: album 9, latest episode 5 with a comment id.
        AlbumListSummary.AlbumCardItem album = new AlbumListSummary.AlbumCardItem();
        album.id = 9;
        album.name = "Cup nights";
        album.latestEpisodeVo = new AlbumEpisodes.Episode();
        album.latestEpisodeVo.id = 5;
        album.latestEpisodeVo.aid = 9;
        album.latestEpisodeVo.commentId = "c5";
        screen = Robolectric.buildActivity(VideoContentActivity.class, new Intent(app, VideoContentActivity.class)
                .putExtra("type", 1).putExtra("album_item", album)).setup();
        RecyclerView episodes = (RecyclerView) screen.get().findViewById(R.id.grid_recommended_videos);
        RecyclerView videos = (RecyclerView) screen.get().findViewById(R.id.grid_detail_videos);
        // Waits for both strips and for recording 55 to be asked for.
        waitFor(() -> episodes.getAdapter() != null && videos.getAdapter() != null && played("55"));

        assertEquals("Cup nights", text(R.id.txt_content_title));
        // The current episode, Final, is highlighted and Semi is not.
        assertEquals("Final* Semi", title(row(episodes, 0)) + " " + title(row(episodes, 1)));
        assertEquals("Round 1", ((TextView) row(videos, 0).findViewById(R.id.txt_video_title)).getText().toString());
        AppScreens.save(screen.get(), "VideoContentActivity-album");

        // Picking episode 4 should start a fresh VideoContentActivity for that episode and album
        // 9, and finish this one.
        row(episodes, 1).performClick();
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(VideoContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4L, ((AlbumEpisodes.Episode) next.getSerializableExtra("album_episode")).id);
        assertEquals(9L, ((AlbumListSummary.AlbumCardItem) next.getSerializableExtra("album_item")).id);
        assertTrue(screen.get().isFinishing());
    }

    /** An earlier episode opened by its id (as the past-episodes list opens it) plays that episode's recording. */
    @Test
    public void anEpisodeOpenedByIdPlaysThatEpisode() throws Exception {
        server.put(String.format(Constants.LeUrls.URL_GET_PREVIOUS_ALBUM_EPISODES, "9", "1", "20"),
                "{\"data\":{\"page\":1,\"episodes\":[{\"id\":5,\"aid\":9,\"name\":\"Final\"},{\"id\":4,\"aid\":9,\"name\":\"Semi\"}]}}");
        // Puts episodes 4 and 5 with recording ids "44" and "55", the episode number written
        // twice.
        for (long episode = 4; episode <= 5; episode++) {
            server.put(String.format(Constants.LeUrls.URL_GET_ALBUM_CURRENT_EPISODE, episode),
                    "{\"data\":{\"cid\":3,\"name\":\"E\",\"recordedId\":\"" + episode + episode + "\",\"duration\":60}}");
        }
        screen = Robolectric.buildActivity(VideoContentActivity.class, new Intent(app, VideoContentActivity.class)
                .putExtra("type", 1).putExtra("album_id", 9L).putExtra("episode_id", 4L)).setup();
        // Waits for either play, then requires 44, so playing episode 5 fails the test at once
        // instead of timing out.
        waitFor(() -> played("44") || played("55"));
        assertTrue(played("44"));
    }
}

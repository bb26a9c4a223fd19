/*
 * Drives AlbumPresenter against responses put per URL on the server rule and records each view
 * callback as a short string in one shared list, so each check compares a single joined text. open
 * builds a presenter whose view returns a Robolectric activity from getActivity, and await pumps
 * the main looper until the list holds the wanted number of entries. The first test expects two
 * answers from requestAlbum, in either order, then a plain episodes answer from a second
 * presenter; the second test puts nothing and expects a failure status.
 */
package com.ralreren.glivesports.discover.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.standin.server.StandInServerRule;
import com.velnolio.requestdata.FProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An album's page asks for its videos and its past episodes at once; opened by the album alone,
 * the episodes also pick the video to start with; a failed request tells the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPresenterTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Shared by every presenter a test opens; the first test clears it between its two steps.
     */
    private final List<String> shown = Collections.synchronizedList(new ArrayList<String>());

    private AlbumPresenter open(long albumId) {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new AlbumPresenter(new IAlbumView() {
            @Override
            public void updateVideos(AlbumEpisodes.AlbumVideosSummary videos) {
                // Only the first entry's name is recorded, so an answer with no entries would
                // throw here.
                shown.add("videos " + videos.entries.get(0).name);
            }

            @Override
            public void updateEpisodes(AlbumEpisodes albumEpisodes) {
                shown.add("episodes " + albumEpisodes.episodes.size());
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onMistake(FProtocol.NetDataProtocol.ResponseStatus status) {
                shown.add("mistake " + status);
            }

            @Override
            public void updateAlbumDetail(AlbumListSummary.AlbumCardItem albumDetail) {
            }

            @Override
            public void updateEpisodesAndInitVideo(AlbumEpisodes albumEpisodes) {
                // The first episode's name is recorded because it is the one chosen to start with.
                shown.add("episodes and start " + albumEpisodes.episodes.get(0).name);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        }, albumId);
    }

    private void await(int answers) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about five seconds; on timeout it returns quietly
        // and the following assertEquals reports what did arrive.
        for (int i = 0; i < 500 && shown.size() < answers; i++) {
            // Runs the tasks queued on the main looper, where the presenter's callbacks reach the
            // view.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void openedByTheAlbumAloneTheEpisodesPickTheVideo() throws Exception {
        // Keyed by video id 31, page 1 and size 20, matching the second argument passed to
        // requestAlbum below.
        server.put(String.format(Constants.LeUrls.URL_GET_VIDEOS_BY_ID, "31", "1", "20"),
                "{\"data\":{\"entries\":[{\"id\":1,\"vid\":31,\"name\":\"Round 1\"}]}}");
        server.put(String.format(Constants.LeUrls.URL_GET_PREVIOUS_ALBUM_EPISODES, "9", "1", "20"),
                "{\"data\":{\"page\":1,\"episodes\":[{\"id\":5,\"aid\":9,\"name\":\"Final\"},{\"id\":4,\"aid\":9,\"name\":\"Semi\"}]}}");
        // Two answers are expected from this one call: the videos and the episodes with their
        // start video.
        open(9L).requestAlbum(true, 31L);
        await(2);
        // Sorting makes the check independent of which response lands first; "episodes…" sorts
        // before "videos…".
        Collections.sort(shown);
        assertEquals("[episodes and start Final, videos Round 1]", shown.toString());

        // The put responses stay; only the record is cleared so the second presenter's single
        // answer is checked alone.
        shown.clear();
        // The same album's episodes asked with false reach updateEpisodes, recorded as the count
        // 2, not the start callback.
        open(9L).requestEpisodes(9L, false);
        await(1);
        assertEquals("[episodes 2]", shown.toString());
    }

    @Test
    public void aFailedRequestTellsThePage() throws Exception {
        // Nothing is put for album 10, so the test expects onMistake with LOAD_MISTAKE.
        open(10L).requestEpisodes(10L, true);
        await(1);
        assertEquals("[mistake LOAD_MISTAKE]", shown.toString());
    }
}

/*
 * Builds a TopicPresenter for a topic id and records each view callback as text; constructing it
 * starts the loading, since open makes no request call of its own. open then pumps the main looper
 * until the wanted number of entries arrive or about five seconds pass. The first test checks that
 * the detail is reported before the videos and that exactly two requests were made; the second
 * checks that, with nothing put, one mistake and one request are all that happen.
 */
package com.ralreren.glivesports.discover.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.discover.entity.TopicItem;
import com.ralreren.standin.server.StandInServerRule;
import com.velnolio.requestdata.FProtocol;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A topic's page is filled in two steps: its detail, then (only once the detail came) its videos;
 * a failed detail tells the page and asks for no videos.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPresenterTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final List<String> shown = new ArrayList<>();

    private void open(long topicId, int answers) throws InterruptedException {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The presenter is not kept; the test watches only its callbacks and the server's request
        // record.
        new TopicPresenter(new ITopicCollectionView() {
            @Override
            public void updateTopicDetail(TopicItem topicDetail) {
                shown.add("detail " + topicDetail.title);
            }

            @Override
            public void updateTopicVideos(TopicItem.TopicVideosSummary videos) {
                // Records the entry count and the first entry's name, e.g. "videos 2 First half".
                shown.add("videos " + videos.entries.size() + " " + videos.entries.get(0).name);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void updateTopicMistake(FProtocol.NetDataProtocol.ResponseStatus status) {
                shown.add("mistake " + status);
            }
        }, topicId);
        // Returns without failing on timeout; the caller's assertions report what arrived.
        for (int i = 0; i < 500 && shown.size() < answers; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void detailThenItsVideos() throws Exception {
        server.put(String.format(Constants.LeUrls.URL_GET_TOPIC_DETAIL, 7L),
                "{\"data\":{\"id\":7,\"title\":\"Derby days\"}}");
        // Keyed by topic 7, page 1 and size 20.
        server.put(String.format(Constants.LeUrls.URL_GET_TOPIC_VIDEOS, 7L, "1", "20"),
                "{\"data\":{\"page\":1,\"entries\":[{\"id\":70,\"name\":\"First half\"},{\"id\":71,\"name\":\"Goals\"}]}}");
        open(7L, 2);
        // The list's order shows the detail arrived before the videos.
        assertEquals("[detail Derby days, videos 2 First half]", shown.toString());
        // Exactly one detail request and one videos request.
        assertEquals(2, server.requests().size());
    }

    @Test
    public void aFailedDetailAsksForNoVideos() throws Exception {
        open(8L, 1);
        // After the single mistake, waits a further 200 ms and drains the looper so that a late
        // videos request would appear in the count below.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[mistake LOAD_MISTAKE]", shown.toString());
        assertEquals(1, server.requests().size());
    }
}

package com.ralreren.glivesports.rss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.standin.server.Await;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * My subscribed matches, opened from Mine: the server's matches, the unfinished under one header
 * and the finished under another; when the list fails the page shows the app's network error view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RssActivityTest {

    /**
     * A new rule per test: replies registered with put are served, each request is recorded for
     * requests(), and a request with nothing registered fails, which the error-view test relies
     * on.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Reads the text of the TextView with that id inside an adapter row; a row lacking that id
     * would throw here and fail the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMatchesShowUnderTheirHeaders() throws Exception {
        // Registered under the constant cut at its first '?', so the key is only the path part and
        // the activity adds its own query; a constant without '?' would make indexOf return -1 and
        // substring throw.
        server.put(Constants.LeUrls.URL_GET_SUBSCRIBE_DETAILS.substring(0, Constants.LeUrls.URL_GET_SUBSCRIBE_DETAILS.indexOf('?')),
                "{\"data\":[{\"id\":\"41\",\"name\":\"Derby\",\"status\":0,\"startTime\":\"20261215180000\",\"vs\":1,"
                        + "\"competitors\":[{\"id\":1,\"name\":\"Reds\"},{\"id\":2,\"name\":\"Blues\"}]},"
                        + "{\"id\":\"42\",\"name\":\"City Marathon\",\"status\":2,\"startTime\":\"20261101090000\"}]}");
        RssActivity rss = Robolectric.buildActivity(RssActivity.class).setup().get();
        ListView list = (ListView) rss.findViewById(R.id.rss_list);
        Await.until(10_000, () -> list.getAdapter() != null);
        // Two matches give four rows because each group has a header row: 0 is the unfinished
        // header, 1 Derby, 2 the finished header, 3 the marathon.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(rss.getString(R.string.unfinished), text(list.getAdapter().getView(0, null, list), R.id.tag_match_status));
        assertEquals("Reds", text(list.getAdapter().getView(1, null, list), R.id.home_name));
        assertEquals("Blues", text(list.getAdapter().getView(1, null, list), R.id.away_name));
        assertEquals(" (1)", text(list.getAdapter().getView(2, null, list), R.id.tag_match_count));
        // The marathon has no competitors, so its row fills the race-name field rather than home
        // and away names.
        assertEquals("City Marathon", text(list.getAdapter().getView(3, null, list), R.id.txt_rase_name));
        AppScreens.save(rss, "RssActivity");
    }

    @Test
    public void aFailedListShowsTheNetworkErrorView() throws Exception {
        RssActivity rss = Robolectric.buildActivity(RssActivity.class).setup().get();
        View error = rss.findViewById(R.id.refresh_view);
        // Up to 500 rounds of running queued main-looper tasks and sleeping 10 ms, ending once the
        // error view shows; without the idle, work posted to the main thread would never run.
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(1, server.requests().size());
        assertTrue(server.requests().get(0).url.contains("uid="));
    }

    /** With no subscriptions on the page, a match subscribed while it is open shows, also after the last one was removed. */
    @Test
    public void aMatchSubscribedWhileThePageIsOpenShows() throws Exception {
        server.put(Constants.LeUrls.URL_GET_SUBSCRIBE_DETAILS.substring(0, Constants.LeUrls.URL_GET_SUBSCRIBE_DETAILS.indexOf('?')),
                "{\"data\":[]}");
        RssActivity rss = Robolectric.buildActivity(RssActivity.class).setup().get();
        ListView list = (ListView) rss.findViewById(R.id.rss_list);
        View empty = rss.findViewById(R.id.rss_emptyView);
        Await.until(10_000, () -> empty.getVisibility() == View.VISIBLE);

        // update is called directly with the service and a parsed match detail, which adds that
        // match: the list shows, the empty view hides, and the match lands at row 1 under its
        // header.
        rss.update(RssService.getInstance(), Dao.getMatchDetail2("{\"data\":{\"id\":\"41\",\"name\":\"Derby\",\"status\":0,"
                + "\"startTime\":\"20261215180000\",\"vs\":1,\"competitors\":[{\"id\":1,\"name\":\"Reds\"},{\"id\":2,\"name\":\"Blues\"}]}}"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Reds", text(list.getAdapter().getView(1, null, list), R.id.home_name));

        // A String id as the argument removes the match with that id; with the only match gone,
        // the empty view returns.
        rss.update(RssService.getInstance(), "41");
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Adding again after the list emptied checks the way from empty back to a shown list a
        // second time.
        rss.update(RssService.getInstance(), Dao.getMatchDetail2("{\"data\":{\"id\":\"43\",\"name\":\"Cup tie\",\"status\":0,"
                + "\"startTime\":\"20261216180000\",\"vs\":1,\"competitors\":[{\"id\":3,\"name\":\"Greens\"},{\"id\":4,\"name\":\"Whites\"}]}}"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Greens", text(list.getAdapter().getView(1, null, list), R.id.home_name));
    }
}

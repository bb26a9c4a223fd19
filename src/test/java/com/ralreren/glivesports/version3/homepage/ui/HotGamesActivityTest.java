/*
 * Checks the hot matches screen. On creation it requests the first page of the hot match list,
 * fills a `ListView` adapter in server order and renders the teams by competitor name. A minute
 * later it requests a score refresh for every match it holds. Both tests poll the main looper
 * until the adapter is set. The second then advances the looper's clock past one minute and
 * watches the recorded requests.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Hot matches, opened from a home channel's "more": the server's matches fill the list, teams by name;
 * a minute on, every match on screen is asked for its score.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotGamesActivityTest {

    /**
     * Serves the registered list body and records requests, which the second test searches for the
     * refresh call.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theServersMatchesFillTheList() throws Exception {
        // The list URL is formatted with 0 and 20. Match 31 has two competitors with scores, and
        // match 32 has none.
        server.put(String.format(Constants.LeUrls.URL_GET_HOT_MATCH_LIST, 0, 20),
                "{\"data\":{\"entries\":["
                        + "{\"id\":\"31\",\"name\":\"Derby\",\"status\":1,\"startTime\":\"20261215180000\",\"vs\":1,"
                        + "\"competitors\":[{\"id\":1,\"name\":\"Reds\",\"score\":\"2\"},{\"id\":2,\"name\":\"Blues\",\"score\":\"1\"}]},"
                        + "{\"id\":\"32\",\"name\":\"Final\",\"status\":0,\"startTime\":\"20261216180000\"}]}}");
        ActivityController<HotGamesActivity> controller = Robolectric.buildActivity(HotGamesActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.hot_games_list);
        // Polls up to 500 times until the activity's request has been answered and an adapter set.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(list.getAdapter());
        // Both entries are kept, including the one without competitors.
        assertEquals(2, list.getAdapter().getCount());
        // The JSON "id" ends up as the entity's episode id, in server order.
        assertEquals("32", ((MatchDetailEntity) list.getAdapter().getItem(1)).getEpisodeId());
        // A null convert view makes the adapter inflate a new row for position 0.
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The first competitor fills the home name and the second fills the away name.
        assertEquals("Reds", ((android.widget.TextView) row.findViewById(R.id.home_name)).getText().toString());
        assertEquals("Blues", ((android.widget.TextView) row.findViewById(R.id.away_name)).getText().toString());
        AppScreens.save(controller.get(), "HotGamesActivity");
        // Ends the lifecycle so the periodic refresh does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aMinuteOnEveryMatchOnScreenIsAskedForItsScore() throws Exception {
        // Two matches, 33 and 34, neither carrying competitors.
        server.put(String.format(Constants.LeUrls.URL_GET_HOT_MATCH_LIST, 0, 20),
                "{\"data\":{\"entries\":[{\"id\":\"33\",\"name\":\"Derby\",\"status\":1,\"startTime\":\"20261215180000\"},"
                        + "{\"id\":\"34\",\"name\":\"Final\",\"status\":0,\"startTime\":\"20261216180000\"}]}}");
        ActivityController<HotGamesActivity> controller = Robolectric.buildActivity(HotGamesActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.hot_games_list);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Moves the looper clock 61 seconds ahead, one second past the minute, so the timed
        // refresh is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The refresh runs off the main thread, so the test keeps idling and sleeping until a
        // "refresh/episodes" request is recorded.
        for (int i = 0; i < 500 && server.requests().stream().noneMatch(r -> r.url.contains("refresh/episodes")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String refresh = server.requests().stream().filter(r -> r.url.contains("refresh/episodes")).findFirst().get().url;
        // Cuts the ids parameter out of the URL and decodes encoded commas. For example,
        // "...ids=33%2C34&x" becomes "33%2C34" and then "33,34", which is both matches in list
        // order.
        assertEquals("33,34", refresh.replaceAll(".*ids=", "").replaceAll("&.*", "").replace("%2C", ","));
        controller.pause().stop().destroy();
    }
}

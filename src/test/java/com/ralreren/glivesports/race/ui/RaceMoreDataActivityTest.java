/*
 * Robolectric tests of the match data page. Each test opens the page with a match entity parsed
 * from RaceDetailActivityTest.MATCH with an mid added, and registers a competitor-data response
 * for that mid. One test reads the head-to-head counts. The others build side JSON with team and
 * check the recent and upcoming lists for each side, including taps on the away tabs when that
 * side has little or no data.
 */
package com.ralreren.glivesports.race.ui;

import static com.ralreren.glivesports.race.ui.RaceDetailActivityTest.await;
import static com.ralreren.glivesports.race.ui.RaceDetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceMoreDataActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private RaceMoreDataActivity open(String mid) {
        // The match tab's data piece hands on the match it shows as "entity".
        Bundle bundle = new Bundle();
        // The replace puts the mid just before the cid key, so with mid 1020003 the text gains
        // "mid":"1020003" ahead of "cid". If MATCH had no "cid" key, no mid would be added.
        bundle.putSerializable("entity", Dao.getMatchDetail2(RaceDetailActivityTest.MATCH.replace(
                "\"cid\"", "\"mid\":\"" + mid + "\",\"cid\"")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceMoreDataActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(RaceMoreDataActivity.class, intent).setup().get();
    }

    /** The head-to-head record of the server: wins of each side and draws. */
    @Test
    public void headToHeadShowsTheServersRecord() {
        // The URL is formatted with the same 1020003 that is passed to open. The stats map to the
        // page's text: homeWin 3 gives 3 wins, awayWin 1 gives 1 wins, and homeFlat 2 gives 2
        // draws.
        server.put(String.format(Constants.LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, "1020003"),
                "{\"data\":{\"confrontations\":{\"stats\":{\"homeWin\":\"3\",\"awayWin\":\"1\",\"homeFlat\":\"2\"},"
                        + "\"matches\":[]}}}");
        View root = open("1020003").getWindow().getDecorView();
        await(() -> texts(root).contains("3 wins"));
        assertTrue(texts(root).contains("1 wins"));
        assertTrue(texts(root).contains("2 draws"));
    }

    /**
     * Builds one side's JSON with one match per opponent, the named side playing at home and
     * winning 2 to 1. With no opponents the list is empty, so team("Harbour FC") gives
     * {"name":"Harbour FC","matches":[]}.
     */
    private static String team(String name, String... opponents) {
        StringBuilder matches = new StringBuilder();
        for (String opponent : opponents) {
            // A comma goes before each match except the first, because the builder is empty only
            // before the first append.
            matches.append(matches.length() == 0 ? "" : ",").append("{\"startDate\":\"20260301\",\"abbreviation\":\"League\",")
                    .append("\"competitors\":[{\"name\":\"").append(name).append("\",\"ground\":\"HOME\",\"finalResult\":\"2\"},")
                    .append("{\"name\":\"").append(opponent).append("\",\"ground\":\"AWAY\",\"finalResult\":\"1\"}]}");
        }
        return "{\"name\":\"" + name + "\",\"matches\":[" + matches + "]}";
    }

    /** The match page's data page, with these two sides' recent and upcoming matches served. */
    private RaceMoreDataActivity openWithRecentAndUpcoming(String home, String away) {
        // The same side JSON goes into both near and future, home side first, so both sections
        // start from the same data.
        server.put(String.format(Constants.LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, "1020003"),
                "{\"data\":{\"near\":[" + home + "," + away + "],\"future\":[" + home + "," + away + "]}}");
        return open("1020003");
    }

    /** Recent and upcoming matches of both sides: the home side's show first, a tap on the away side shows its own. */
    @Test
    public void recentAndUpcomingMatchesShowEachSide() throws Exception {
        String home = team("Harbour FC", "Lake City", "Hill Rovers");
        String away = team("Valley United", "Port Athletic", "Town Wanderers");
        RaceMoreDataActivity activity = openWithRecentAndUpcoming(home, away);
        ViewGroup recent = activity.findViewById(R.id.list_recent_match);
        ViewGroup future = activity.findViewById(R.id.list_future_match);
        // Each list gets one row per opponent of the home side, so two rows in each.
        await(() -> recent.getChildCount() == 2 && future.getChildCount() == 2);
        assertTrue(texts(recent).containsAll(Arrays.asList("Lake City", "Hill Rovers")));
        assertTrue(texts(future).contains("Hill Rovers"));
        AppScreens.save(activity, "RaceMoreData");

        // The assertions after these taps do not wait, so the switch to the away side's matches
        // has to happen during the click itself.
        activity.findViewById(R.id.recent_formation_away).performClick();
        activity.findViewById(R.id.future_formation_away).performClick();
        assertEquals(2, recent.getChildCount());
        assertTrue(texts(recent).containsAll(Arrays.asList("Port Athletic", "Town Wanderers")));
        assertTrue(texts(future).contains("Town Wanderers"));
    }

    /** A home side without recent or upcoming matches: each section lists the away side's two matches once. */
    @Test
    public void awaySideShowsOnceWhenTheHomeSideHasNoMatches() throws Exception {
        String home = team("Harbour FC");
        String away = team("Valley United", "Port Athletic", "Town Wanderers");
        RaceMoreDataActivity activity = openWithRecentAndUpcoming(home, away);
        ViewGroup recent = activity.findViewById(R.id.list_recent_match);
        ViewGroup future = activity.findViewById(R.id.list_future_match);
        await(() -> recent.getChildCount() > 0 && future.getChildCount() > 0);
        AppScreens.save(activity, "RaceMoreDataAwayOnly");
        // Two rows, not four: when the home side has no matches, the away side's matches are
        // listed only once.
        assertEquals(2, recent.getChildCount());
        assertEquals(2, future.getChildCount());
        assertTrue(texts(recent).containsAll(Arrays.asList("Port Athletic", "Town Wanderers")));
        assertTrue(texts(future).containsAll(Arrays.asList("Port Athletic", "Town Wanderers")));
    }

    /** Only the home side's recent and upcoming matches served: a tap on the away side keeps the page. */
    @Test
    public void tappingTheAwaySideWithOnlyTheHomeSideServedKeepsThePage() {
        String home = team("Harbour FC", "Lake City", "Hill Rovers");
        // Only the home side is served, so near and future each hold one entry and the away side
        // has nothing to show when tapped.
        server.put(String.format(Constants.LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, "1020003"),
                "{\"data\":{\"near\":[" + home + "],\"future\":[" + home + "]}}");
        RaceMoreDataActivity activity = open("1020003");
        ViewGroup recent = activity.findViewById(R.id.list_recent_match);
        await(() -> recent.getChildCount() == 2);
        activity.findViewById(R.id.recent_formation_away).performClick();
        activity.findViewById(R.id.future_formation_away).performClick();
        // The page must still be open after both taps on the side that has no entry.
        assertFalse(activity.isFinishing());
    }

    /** Neither side has recent matches: a tap on the other side keeps the page. */
    @Test
    public void tappingTheOtherSideWithNoRecentMatchesKeepsThePage() {
        // No future key is served and both sides list no matches, so the recent section shows its
        // empty-record view.
        server.put(String.format(Constants.LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, "1020003"),
                "{\"data\":{\"near\":[" + team("Harbour FC") + "," + team("Valley United") + "]}}");
        RaceMoreDataActivity activity = open("1020003");
        View none = activity.findViewById(R.id.tv_rencent_no_recorder);
        await(() -> none.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.recent_formation_away).performClick();
        // The empty-record view stays visible after the tap, because the away side has no matches
        // either.
        assertEquals(View.VISIBLE, none.getVisibility());
    }
}

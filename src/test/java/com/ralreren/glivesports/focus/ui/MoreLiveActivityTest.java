/*
 * Opens MoreLiveActivity with one team followed and serves two pages of its matches: "up" for
 * coming ones and "down" for earlier ones. The first load shows the up page. Starting a refresh on
 * the list pulls in the down page, which is placed above the rows already shown. The test reads
 * the row names each time and checks that the refresh indicator stops. The followed ids are
 * restored in close, as in the other follows tests.
 */
package com.ralreren.glivesports.focus.ui;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.standin.server.Await;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * More matches of the followed teams, opened from the follows page: the first page of coming
 * matches is asked for the followed teams, and a pull down puts the earlier matches above it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreLiveActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Set<String> followedBefore = new HashSet<>(FocusService.getInstance().mFocusedTeamIds);
    private ActivityController<MoreLiveActivity> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        FocusService.getInstance().mFocusedTeamIds.clear();
        FocusService.getInstance().mFocusedTeamIds.addAll(followedBefore);
    }

    /**
     * Builds one episode's JSON, with a status code and a start time given as text.
     */
    private static String match(String id, String name, int status, String start) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"status\":" + status + ",\"startTime\":\"" + start + "\"}";
    }

    /**
     * Joins the match names of every row with ", ", or returns an empty string for no rows.
     */
    private static String names(ListAdapter rows) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            sb.append(((MatchDetailEntity) rows.getItem(i)).getName()).append(i < rows.getCount() - 1 ? ", " : "");
        }
        return sb.toString();
    }


    @Test
    public void listsTheComingMatchesAndPullsInTheEarlierOnes() throws Exception {
        FocusService.getInstance().mFocusedTeamIds.clear();
        FocusService.getInstance().mFocusedTeamIds.add("831");
        // Both URLs ask for page 1 of 20 for team 831, differing only in direction.
        server.put(String.format(Constants.LeUrls.URL_GET_MORE_FOCUS_GAMES_UP_DOWN, 1, 20, "831", "up"), "{\"code\":200,\"data\":{\"episodes\":["
                + match("2", "Rovers - United", 2, "20261214200000") + "," + match("3", "City - Rovers", 0, "20261230200000") + "]}}");
        server.put(String.format(Constants.LeUrls.URL_GET_MORE_FOCUS_GAMES_UP_DOWN, 1, 20, "831", "down"), "{\"code\":200,\"data\":{\"episodes\":["
                + match("1", "Rovers - Town", 2, "20261201200000") + "]}}");
        screen = Robolectric.buildActivity(MoreLiveActivity.class).setup();
        FootLoadingListView list = (FootLoadingListView) screen.get().findViewById(R.id.focus_games_list);
        Await.until(5_000, () -> list.getRefreshableView().getAdapter() != null);
        // Unwraps the HeaderViewListAdapter that the pull-to-refresh list puts around the rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals("Rovers - United, City - Rovers", names(rows));
        AppScreens.save(screen.get(), "MoreLiveActivity");

        // Acts as a pull down, which should fetch the "down" page.
        list.setRefreshing();
        // The same wrapped adapter is polled, so the count grows in place when the earlier match
        // is added: 2 shown plus 1 fetched.
        Await.until(5_000, () -> rows.getCount() == 3);
        // The earlier match comes first, followed by the two coming ones in their original order.
        assertEquals("Rovers - Town, Rovers - United, City - Rovers", names(rows));
        // The refresh must be ended once the rows are in.
        assertEquals(false, list.isRefreshing());
    }
}

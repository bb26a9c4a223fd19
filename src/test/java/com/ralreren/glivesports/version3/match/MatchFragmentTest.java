/*
 * Drives the Match tab inside a fully set-up MainActivity against a local server that the rule
 * starts before each test and that the app's requests are routed to. The @Before step registers
 * the hot-match page and the competition list on that server, then opens the tab and keeps the
 * activity controller and the MatchFragment in fields that both tests use. Each test finds its
 * pager page by type and polls the looper until the answers have been applied, since the answers
 * come back on worker threads. The first test then checks the rows and a timed score refresh, and
 * the second checks the groups, the grid and the activity that a tap starts. @After tears the
 * activity down.
 */
package com.ralreren.glivesports.version3.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.competition.ui.CompetitionActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.version3.match.ui.MatchForHotFragment;
import com.ralreren.glivesports.version3.match.ui.MatchForTotalFragment;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;

import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Match tab as MainActivity opens it: hot matches from the server whose scores the page asks
 * for again every minute, and all competitions by group, a competition opening its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ActivityController<MainActivity> controller;
    private MatchFragment match;

    /**
     * Polls for up to 500 rounds, each moving the main looper's clock 10 ms and sleeping 10 ms of
     * real time so worker threads can deliver, which gives about 5 s of each; the condition is
     * checked once more after the loop so that a timeout fails with the message in what.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Builds one hot-list entry; the competitor ids prefix 1 or 2 to the match id, so "41" yields
     * 141 and 241 and no two competitors share an id.
     */
    private static String match(String id, int status, String home, String homeScore, String away, String awayScore) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + home + " v " + away + "\",\"status\":" + status
                + ",\"startTime\":\"20261215180000\",\"vs\":1,\"competitors\":[{\"id\":1" + id + ",\"name\":\"" + home
                + "\",\"score\":\"" + homeScore + "\"},{\"id\":2" + id + ",\"name\":\"" + away + "\",\"score\":\"" + awayScore + "\"}]}";
    }

    @Before
    public void openMatchTab() {
        // The page and size formatted into the URL must match the fragment's first request,
        // because answers registered with a query only serve requests carrying those parameters;
        // the two entries with status 1 come first, which is why the refresh expects ids starting
        // 41,42.
        server.put(String.format(Constants.LeUrls.URL_GET_HOT_MATCH_LIST, 0, 20), "{\"data\":{\"entries\":["
                + match("41", 1, "Reds", "1", "Blues", "0") + "," + match("42", 1, "Greens", "0", "Whites", "0") + ","
                + match("43", 0, "Blacks", "", "Golds", "") + "]}}");
        // Two groups with 2 and 1 sub-items: the grid count of 5 that the second test expects is 2
        // headings plus 3 sub-items, with FA Cup at position 2 after Football and Premier League.
        server.put(Constants.LeUrls.URL_GET_COMPETITION_LIST, "{\"data\":{\"items\":["
                + "{\"resourceId\":\"7\",\"name\":\"Football\",\"subItems\":[{\"resourceId\":\"71\",\"name\":\"Premier League\",\"order\":1},"
                + "{\"resourceId\":\"72\",\"name\":\"FA Cup\",\"order\":2}]},"
                + "{\"resourceId\":\"8\",\"name\":\"Basketball\",\"subItems\":[{\"resourceId\":\"81\",\"name\":\"NBA\",\"order\":1}]}]}}");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ((TabLayout) controller.get().findViewById(R.id.tablayout_fragments)).getTabAt(1).select();
        // Runs the fragment transaction that the tab selection queued; without it, the lookup by
        // tag on the next line finds nothing.
        ShadowLooper.idleMainLooper();
        match = (MatchFragment) controller.get().getSupportFragmentManager().findFragmentByTag("MatchFragment");
    }

    @After
    public void close() {
        // Runs before the rule's after step, so the activity is stopped while the server is still
        // up.
        controller.pause().stop().destroy();
    }

    /**
     * Returns the first child fragment of the given type; it fails with the type's simple name if
     * the pager has not yet created that page, which is why the second test selects and idles
     * before calling it.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : match.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void hotMatchesWithTheirScoresAskedForEveryMinute() throws Exception {
        ListView list = ((FootLoadingListView) page(MatchForHotFragment.class).getView().findViewById(R.id.match_for_hot_list)).getRefreshableView();
        // getCount includes header and footer views, so this waits for at least three rows in
        // total rather than an exact number of entries.
        await("the hot matches", () -> list.getAdapter() != null && list.getCount() >= 3);
        ListAdapter rows = list.getAdapter();
        // The adapter of a ListView with headers counts the headers in its positions, so the first
        // entry sits at the header count.
        int first = list.getHeaderViewsCount();
        View row = rows.getView(first, null, list);
        assertEquals("Reds", ((TextView) row.findViewById(R.id.home_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.home_score)).getText().toString());
        assertEquals("In progress", ((TextView) row.findViewById(R.id.race_live_name)).getText().toString());  // (no stream)
        AppScreens.save(controller.get(), "MatchFragment-hot");

        // Registered under the path without its query, so the answer matches whatever ids the page
        // sends; the new scores are Reds 2 and Whites 1.
        server.put(Constants.LeUrls.URL_REFRESH_RASE_STATUS.split("\\?")[0],
                "{\"data\":[" + match("41", 1, "Reds", "2", "Blues", "0") + "," + match("42", 1, "Greens", "0", "Whites", "1") + "]}");
        // Moving the looper clock 61 s, just past one minute, lets the page's timed refresh fire.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        await("the score refresh", () -> server.requests().stream().anyMatch(r -> r.url.contains("refresh/episodes")));
        // Keeps everything after "ids=" in the first refresh request.
        String ids = server.requests().stream().filter(r -> r.url.contains("refresh/episodes")).findFirst().get().url.replaceAll(".*ids=", "");
        // Only the leading two ids are checked; whatever follows them is not constrained.
        assertTrue(ids, ids.startsWith("41,42"));
        await("the new score", () -> "2".equals(((TextView) rows.getView(first, null, list).findViewById(R.id.home_score)).getText().toString()));
    }

    @Test
    public void allCompetitionsByGroupAndOneOpens() throws Exception {
        ((ViewPager) match.getView().findViewById(R.id.match_content)).setCurrentItem(1);
        // Lets the pager create and attach the second page before page() looks for it.
        ShadowLooper.idleMainLooper();
        MatchForTotalFragment total = page(MatchForTotalFragment.class);
        ListView groups = (ListView) total.getView().findViewById(R.id.match_type_list);
        // Waits for exactly the two groups registered in openMatchTab.
        await("the groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        View football = groups.getAdapter().getView(0, null, groups);
        assertEquals("Football", ((TextView) football.findViewById(R.id.match_type_name)).getText().toString());
        // The sub-item count of Football, shown in brackets.
        assertEquals("(2)", ((TextView) football.findViewById(R.id.match_child_num)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppScreens.save(controller.get(), "MatchFragment-all");

        RecyclerView grid = (RecyclerView) total.getView().findViewById(R.id.match_detail_list);
        assertEquals(5, grid.getAdapter().getItemCount());
        // This returns a holder only for laid-out positions, so the grid must already have laid
        // out at least three items.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(2);
        assertEquals("FA Cup", ((TextView) holder.itemView.findViewById(R.id.match_detail_name)).getText().toString());
        holder.itemView.findViewById(R.id.match_detail_item).performClick();
        // Other activities may have been started before this one, so the loop skips them until the
        // CompetitionActivity intent appears; if none is found, open ends as null and the next
        // assertion throws.
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        while (open != null && !CompetitionActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(controller.get()).getNextStartedActivity();
        }
        // The extras carry the tapped sub-item's resourceId and name.
        assertEquals("72", open.getStringExtra("extra_competition_id"));
        assertEquals("FA Cup", open.getStringExtra("extra_competition_name"));
    }
}

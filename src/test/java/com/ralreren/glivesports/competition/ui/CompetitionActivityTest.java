/*
 * Robolectric tests that CompetitionActivity builds its pager from the competition's top lists: a
 * schedule tab first, then one web tab per top list entry. open starts the activity with id c9 and
 * a display name, as the Match tab's logo does. The helpers await, texts and onScreen poll a
 * condition, collect visible text and check a view lies on screen.
 */
package com.ralreren.glivesports.competition.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.onScreen;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServerRule;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompetitionActivityTest {

    /**
     * The path embeds c9, the id open puts in the intent.
     */
    private static final String TOPLISTS = "http://static.api.sports.media.example/sms/app/v1/competitions/c9/toplists";

    @Rule public StandInServerRule server = new StandInServerRule();

    /** Opened as the Match tab's logo opens it: the schedule tab (its matches in view), then one web tab per top list. */
    private CompetitionActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)
                .putExtra("extra_competition_id", "c9").putExtra("extra_competition_name", "Coast League");
        return Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheScheduleAndTheTopListTabs() throws Exception {
        server.put(TOPLISTS, "{\"data\":{\"toplists\":[{\"type\":\"Standings\",\"h5Url\":\"http://h5.example/standings\"}]}}");
        // One match entry for the schedule tab; its team name Blues is what the test waits to see.
        server.put("http://static.api.sports.media.example/sms/app/v1/episodes", "{\"data\":{\"entries\":[{\"id\":\"301\",\"name\":\"Reds v Blues\","
                + "\"status\":0,\"startTime\":\"20261215180000\",\"vs\":1,\"competitors\":[{\"id\":1,\"name\":\"Reds\"},{\"id\":2,\"name\":\"Blues\"}]}]}}");
        CompetitionActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The adapter is set only once the top lists answer, so the wait covers both a null
        // adapter and the final count of 2.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Coast League", "Matches", "Standings")));
        // the schedule tab asks for the competition's matches
        await(() -> server.requests().stream().anyMatch(r -> r.url.contains("/episodes?") && r.url.contains("c9")));
        await(() -> texts(activity.getWindow().getDecorView()).contains("Blues"));
        AppScreens.save(activity, "Competition");
        assertTrue(onScreen(activity.findViewById(R.id.tabs)));
        assertTrue(onScreen(activity.findViewById(R.id.lv_football_statistics)));
        pager.setCurrentItem(1);
        // Idling the main looper runs the pending page change so the second tab's view exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The second item is a TopFragment whose view is a WebView; its shadow records the last
        // URL loaded, which must be the entry's h5Url.
        WebView web = (WebView) ((TopFragment) ((CompetitionActivity.MainTabPagerAdapter) pager.getAdapter()).getItem(1)).getView();
        assertEquals("http://h5.example/standings", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFailedTopListRequestLeavesTheScheduleTabAlone() {
        // nothing answers the top lists: the stand-in's 404
        CompetitionActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null);
        // With no top lists the pager keeps only the schedule tab.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Matches", pager.getAdapter().getPageTitle(0));
    }
}

package com.ralreren.glivesports.focus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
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
 * The follows page of the Home tab, added as the home tab adds it: the followed teams' matches
 * head the page and their news follow, both asked of the server for those teams; with no team
 * followed it shows the empty page; the more-matches tile opens more live matches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FocusFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * JUnit builds a new instance per test, so this copy is taken before that test changes the
     * shared set.
     */
    private final Set<String> followedBefore = new HashSet<>(FocusService.getInstance().mFocusedTeamIds);
    private ActivityController<FragmentActivity> host;

    @After
    public void close() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        FocusService.getInstance().mFocusedTeamIds.clear();
        // The set is restored in place, not replaced, since the service keeps its own reference to
        // it.
        FocusService.getInstance().mFocusedTeamIds.addAll(followedBefore);
    }

    /**
     * Adds the fragment with commitNow, so its view exists when this returns.
     */
    private FocusFragment open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FocusFragment focus = new FocusFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, focus).commitNow();
        return focus;
    }

    @Test
    public void showsTheFollowedTeamsMatchesAndNews() throws Exception {
        FocusService.getInstance().mFocusedTeamIds.clear();
        FocusService.getInstance().mFocusedTeamIds.add("821");
        // Content URL for page 1, 20 items, for team 821: one match and two news items.
        server.put(String.format(Constants.LeUrls.URL_GET_FOCUS_CONTENT, 1, 20, "821"),
                "{\"code\":200,\"data\":{"
                + "\"episodes\":[{\"id\":\"11\",\"name\":\"Rovers - United\",\"vs\":1,\"competitors\":[{\"id\":821,\"name\":\"Rovers\",\"ground\":\"home\"},{\"id\":9,\"name\":\"United\",\"ground\":\"away\"}]}],"
                + "\"news\":[{\"id\":31,\"name\":\"Rovers sign a keeper\",\"newsType\":2},{\"id\":32,\"name\":\"Rovers' week\",\"newsType\":2}]}}");
        FocusFragment focus = open();
        View page = focus.getView();
        ListView games = (ListView) page.findViewById(R.id.focus_list_game);
        // Waits up to about five seconds, idling the main looper, until the match list has been
        // given an adapter.
        for (int i = 0; i < 500 && games.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, games.getAdapter().getCount());
        // The news list wraps its adapter in a HeaderViewListAdapter for its headers and footer,
        // so the items are read from the wrapped one.
        ListAdapter news = ((HeaderViewListAdapter) ((FootLoadingListView) page.findViewById(R.id.listview_focus))
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals(2, news.getCount());
        assertEquals("Rovers sign a keeper", ((NewsCardItem) news.getItem(0)).getName());
        // With content present, both the empty page and the no-news text stay hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layout_focus_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.txt_no_recommended_news).getVisibility());
        AppScreens.save(host.get(), "FocusFragment");

        page.findViewById(R.id.fl_homepage_recommend_game).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here.
        Intent more = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(MoreLiveActivity.class.getName(), more.getComponent().getClassName());
    }

    @Test
    public void withNoTeamFollowedShowsTheEmptyPageAndAsksNothing() {
        FocusService.getInstance().mFocusedTeamIds.clear();
        View page = open().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_focus_empty).getVisibility());
        // Nothing is fetched when no team is followed.
        assertEquals(0, server.requests().size());

        page.findViewById(R.id.layout_focus_teams).performClick();
        assertEquals(AddTeamsActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

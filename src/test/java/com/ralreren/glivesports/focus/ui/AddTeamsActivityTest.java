package com.ralreren.glivesports.focus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.standin.server.Await;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;
import com.velnolio.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Picking teams to follow, opened from the Home tab's follows page: the server's groups (those
 * with teams) fill the type list and the grid of teams, two a row under each group's header; a
 * tap on a team's follow button tells the server, the team then shows as followed, and leaving
 * tells the follows page to reload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTeamsActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Kept in a field so close can tear the activity down even when an assertion fails halfway.
     */
    private ActivityController<AddTeamsActivity> screen;
    private final List<Object> told = new ArrayList<>();
    /**
     * Records every argument FocusService passes to its observers: team notifications and the
     * final update marker alike.
     */
    private final Observer follows = (o, arg) -> told.add(arg);

    @After
    public void close() {
        // The service outlives the test, so the observer is removed here or it would keep
        // collecting in later tests.
        FocusService.getInstance().deleteObserver(follows);
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }


    /**
     * Creates and binds a fresh holder for position i, so the row reflects the adapter's current
     * data even if the grid has not laid itself out; calling it again after a change gives the
     * updated state.
     */
    private static View row(RecyclerView grid, int i) {
        RecyclerView.ViewHolder holder = grid.getAdapter().onCreateViewHolder(grid, grid.getAdapter().getItemViewType(i));
        grid.getAdapter().onBindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void followsAPickedTeam() throws Exception {
        // The Cup group has an empty team list and is expected to be dropped, which gives 2 types;
        // the grid holds Premier's header, 2 teams, Liga's header and 1 team, 5 items in all.
        server.put(Constants.LeUrls.URL_GET_FOCUS_TEAM_LIST, "{\"code\":200,\"data\":["
                + "{\"name\":\"Premier\",\"teamEntity\":[{\"id\":\"811\",\"name\":\"Rovers\"},{\"id\":\"812\",\"name\":\"United\"}]},"
                + "{\"name\":\"Cup\",\"teamEntity\":[]},"
                + "{\"name\":\"Liga\",\"teamEntity\":[{\"id\":\"813\",\"name\":\"Atletico\"}]}]}");
        String device = "D_" + DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication());
        // Only team 812 has a follow answer, and it is "true".
        server.put(String.format(Constants.LeUrls.URL_FOCUS, device, "812"), "{\"data\":{\"result\":\"true\"}}");
        screen = Robolectric.buildActivity(AddTeamsActivity.class).setup();
        RecyclerView grid = (RecyclerView) screen.get().findViewById(R.id.focus_detail_list);
        // The team list loads asynchronously, so the adapter is only set once the response has
        // arrived.
        Await.until(5_000, () -> grid.getAdapter() != null);

        ListView types = (ListView) screen.get().findViewById(R.id.match_type_list);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals(5, grid.getAdapter().getItemCount());
        // A span size of 2 makes a header fill a row, and 1 puts two teams side by side.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = row(grid, i);
            TextView name = row.findViewById(R.id.match_detail_name);
            // Header and team rows use different name ids, so either one is looked up.
            name = name != null ? name : (TextView) row.findViewById(R.id.match_type_detail_name);
            rows.append(name.getText()).append(':').append(spans.getSpanSize(i)).append(' ');
        }
        assertEquals("Premier:2 Rovers:1 United:1 Liga:2 Atletico:1 ", rows.toString());
        AppScreens.save(screen.get(), "AddTeamsActivity");

        // Added only now, so told holds nothing from loading and its first entry comes from the
        // follow.
        FocusService.getInstance().addObserver(follows);
        // Position 2 is United, following Premier's header (0) and Rovers (1).
        View united = row(grid, 2);
        assertEquals(View.VISIBLE, united.findViewById(R.id.focus_state_container).getVisibility());
        united.findViewById(R.id.focus_state_container).performClick();
        Await.until(5_000, () -> !told.isEmpty());
        // The follow request goes to saveSubscribe with United's id as entityIds.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("saveSubscribe") && r.url.contains("entityIds=812")));
        // A freshly bound row shows the success mark and hides the button, so the adapter's data
        // now marks United as followed.
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.focus_success).getVisibility());
        assertEquals(View.GONE, row(grid, 2).findViewById(R.id.focus_state_container).getVisibility());

        screen.get().onBackPressed();
        // Leaving the screen must broadcast the update marker after any team notification.
        assertEquals(FocusService.FOCUS_UPDATE_OBSERVABLE, told.get(told.size() - 1));
    }
}

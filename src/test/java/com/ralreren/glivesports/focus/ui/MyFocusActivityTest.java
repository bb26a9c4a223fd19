package com.ralreren.glivesports.focus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;
import com.ralreren.standin.server.Await;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;
import com.velnolio.utils.DeviceUtil;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

/**
 * My follows, opened from Mine: the followed teams come from the server, each opens its team
 * page (the placeholder page for a team with no competition), and in edit mode the picked teams
 * are unfollowed at the server and leave the grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFocusActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Set<String> followedBefore = new HashSet<>(FocusService.getInstance().mFocusedTeamIds);
    private ActivityController<MyFocusActivity> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        FocusService.getInstance().mFocusedTeamIds.clear();
        FocusService.getInstance().mFocusedTeamIds.addAll(followedBefore);
    }


    /**
     * Leaves out the last adapter position, which is the add-teams cell, and builds each cell
     * fresh to read its name.
     */
    private String teams(GridView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            sb.append(((TextView) cell.findViewById(R.id.focus_my_team_name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void opensAndUnfollowsTheFollowedTeams() throws Exception {
        String device = "D_" + DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication());
        // Rovers has an empty currentCid and United has one; this decides which page each tap
        // opens.
        server.put(String.format(Constants.LeUrls.URL_GET_FOCUS_DATA, device), "{\"data\":{\"entities\":["
                + "{\"id\":\"841\",\"name\":\"Rovers\",\"currentCid\":\"\"},{\"id\":\"842\",\"name\":\"United\",\"currentCid\":\"101425001\"}]}}");
        // Only Rovers can be unfollowed, and the server confirms it with "true".
        server.put(String.format(Constants.LeUrls.URL_UNFOCUS, device, "841"), "{\"data\":{\"result\":\"true\"}}");
        screen = Robolectric.buildActivity(MyFocusActivity.class).setup();
        MyFocusActivity mine = screen.get();
        GridView grid = (GridView) mine.findViewById(R.id.gridview_focus);
        Await.until(5_000, () -> grid.getAdapter() != null);
        assertEquals("Rovers United", teams(grid));
        // Two teams plus the add cell.
        assertEquals(3, grid.getAdapter().getCount()); // and the cell that adds teams
        AppScreens.save(mine, "MyFocusActivity");

        // Rovers, with no competition, opens the placeholder page and passes its name as teamName.
        grid.performItemClick(null, 0, 0);
        Intent empty = shadowOf(mine).getNextStartedActivity();
        assertEquals(TeamDetailEmptyActivity.class.getName(), empty.getComponent().getClassName());
        assertEquals("Rovers", empty.getStringExtra("teamName"));
        // United opens the football team page, with its id passed as team_id.
        grid.performItemClick(null, 1, 1);
        Intent team = shadowOf(mine).getNextStartedActivity();
        assertEquals(FootballTeamDetailActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("842", team.getStringExtra("team_id"));

        // In edit mode a tap picks a team instead of opening it.
        mine.findViewById(R.id.tv_edit_focus).performClick();
        grid.performItemClick(null, 0, 0);
        mine.findViewById(R.id.tv_delete_focus).performClick();
        // The grid drops to United plus the add cell once the server has confirmed the unfollow.
        Await.until(5_000, () -> grid.getAdapter().getCount() == 2);
        assertEquals("United", teams(grid));
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("deleteSubscribe") && r.url.contains("entityIds=841")));
        assertEquals(mine.getString(R.string.focus_delete), ShadowToast.getTextOfLatestToast());
        // After the delete the button reads edit again, which means edit mode was left.
        assertEquals(mine.getString(R.string.focus_edit), ((TextView) mine.findViewById(R.id.tv_edit_focus)).getText().toString());
    }
}

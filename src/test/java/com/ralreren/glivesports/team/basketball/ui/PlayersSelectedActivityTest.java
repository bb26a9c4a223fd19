/*
 * Opens the player picker in Robolectric with a competition id, serves hot-player and team lists,
 * and checks both the hot-player grid and the teams grouped by conference. Tapping a grid cell
 * must hand that player's id to the PlayersPKService singleton and close the picker.
 */
package com.ralreren.glivesports.team.basketball.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.onScreen;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.team.basketball.util.PlayersPKService;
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
public class PlayersSelectedActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /** Opened as the comparison's player heads open it (hot players over the conferences' teams); a hot player tapped is handed back to it. */
    @Test
    public void picksAHotPlayerForTheComparison() throws Exception {
        server.put("http://static.api.sports.media.example/sms/app/v1/players/hot",
                "{\"data\":[{\"id\":9,\"name\":\"Ty Forward\"},{\"id\":8,\"name\":\"Al Wing\"}]}");
        server.put("http://static.api.sports.media.example/sms/app/v1/competitions/100097/teams",
                "{\"data\":[{\"id\":31,\"name\":\"Bay Hoops\",\"conference\":\"West\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayersSelectedActivity.class)
                .putExtra("params_team_cid", "100097");
        Activity activity = Robolectric.buildActivity(PlayersSelectedActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.gridview_hot_players) != null);
        // The cid in the hot-player request has to come from the params_team_cid extra.
        await(() -> server.requests().stream().anyMatch(r -> r.url.contains("/players/hot?") && r.url.contains("cid=100097")));
        GridView grid = activity.findViewById(R.id.gridview_hot_players);
        // Position 1 holds the answer's second entry, Al Wing, so the grid keeps the server's
        // order; getView without a recycled view builds a fresh cell to read from.
        assertEquals("Al Wing", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.players_item_name)).getText().toString());
        // West and Bay Hoops come only from the competitions answer, so this shows the team list
        // was filled as well.
        await(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Al Wing", "West", "Bay Hoops")));
        AppScreens.save(activity, "PlayersSelected");
        assertTrue(onScreen(grid));
        // Clicks position 1, Al Wing, whose id 8 must become the comparison's chosen player.
        grid.performItemClick(null, 1, 1);
        assertEquals("8", PlayersPKService.getInstance().getPlayerId());
        // The picker closes itself once a player is chosen.
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens BasketballPlayersDetailActivity with a two-player roster, the second marked selected, and
 * the team cid. The page requests the mixed data of the selected player, b7, and the test checks
 * the season figures, the club and a game from that reply. The phone-state permission is granted
 * first, since the page asks for it.
 */
package com.ralreren.glivesports.team.basketball.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.onScreen;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.standin.server.StandInServerRule;

import java.util.ArrayList;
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
public class BasketballPlayersDetailActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /** Opened as the team's data tab opens it: the roster, the tapped player selected, the team's cid; his season and games in view. */
    @Test
    public void showsTheSelectedPlayersSeason() throws Exception {
        // Only b7 has a reply, so the figures shown prove the selected player was requested rather
        // than the first in the list.
        server.put("http://static.api.sports.media.example/sms/app/v1/players/b7/mixed", "{\"data\":{"
                + "\"playerEntity\":{\"name\":\"Rex Guard\",\"clubTeamEntity\":{\"name\":\"Bay Hoops\"}},"
                + "\"basketballStatsEnity\":{\"current\":{\"games\":\"60\",\"minute\":\"1800\",\"points\":\"25.5\",\"assists\":\"7.1\"},"
                + "\"matches\":[{\"ground\":\"HOME\",\"opponentName\":\"Pier Town\",\"homeScore\":\"101\",\"awayScore\":\"99\"}]}}}");
        // An unselected roster entry placed first, ahead of the tapped one.
        TeamMemberParams other = new TeamMemberParams();
        other.setPlayerId("b6");
        other.setName("Sam Centre");
        TeamMemberParams tapped = new TeamMemberParams();
        tapped.setPlayerId("b7");
        tapped.setName("Rex Guard");
        // Marks this entry as the player to show.
        tapped.setSelected(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballPlayersDetailActivity.class)
                .putExtra("team_cid", "100097")
                .putExtra("TeamMembers_NBAPlayer_params", new ArrayList<>(Arrays.asList(other, tapped)));
        // the device has granted the phone-state permission the page asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(BasketballPlayersDetailActivity.class, intent).setup().get();
        // Points arrive only with the reply; the minutes figure is then shown with two decimals
        // and a trailing apostrophe, as "30.00'".
        await(() -> texts(activity.getWindow().getDecorView()).contains("25.5"));
        // 1800 minutes over 60 games
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Rex Guard", "30.00'", "7.1", "Bay Hoops", "Pier Town")));
        AppScreens.save(activity, "BasketballPlayersDetail");
        // These checks follow save, which lays the window out at screen size.
        assertTrue(onScreen(activity.findViewById(R.id.player_name)));
        assertTrue(onScreen(activity.findViewById(R.id.basketball_players_point)));
    }
}

/*
 * Opens BasketballPlayersPKActivity with a home player parsed by Dao.getPlayerNbaData and the team
 * cid, then picks the away player. Tapping the away head icon starts PlayersSelectedActivity,
 * which Robolectric records instead of launching. The test then does on the shared
 * PlayersPKService instance what the picker does: it sets the player id and calls
 * updatePlayersData. The page then requests the pk data with cid and pid and shows the away
 * player. The second test gives a home player whose data has no current stats.
 */
package com.ralreren.glivesports.team.basketball.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.onScreen;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.dao.Dao;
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
public class BasketballPlayersPKActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /** Opened as the player page's compare button opens it: the player it shows, then a second one picked. */
    @Test
    public void comparesWithThePickedPlayer() throws Exception {
        // The pk reply describes the away player only; the home side comes from the intent.
        server.put("http://static.api.sports.media.example/sms/app/v1/players/pk", "{\"data\":{\"player\":{\"name\":\"Ty Forward\",\"imageUrl\":\"http://img.example/ty.png\"},"
                + "\"playerStat\":{\"games\":\"10\",\"minute\":\"300\",\"points\":\"18.2\"},\"topStat\":{\"points\":\"30\"}}}");
        // The home player goes in as an already parsed object, so the page shows it without a
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballPlayersPKActivity.class)
                .putExtra("basketball_players_pk_home", Dao.getPlayerNbaData("{\"data\":{\"playerEntity\":{\"name\":\"Rex Guard\"},"
                        + "\"basketballStatsEnity\":{\"current\":{\"games\":\"60\",\"minute\":\"1800\",\"points\":\"25.5\"}}}}"))
                .putExtra("team_cid", "100097");
        Activity activity = Robolectric.buildActivity(BasketballPlayersPKActivity.class, intent).setup().get();
        // Checked at once, with no wait, since no request is involved.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Rex Guard", "25.5")));

        activity.findViewById(R.id.player_head_icon_away).performClick();
        // The started intent is read from Robolectric's record; no picker screen runs.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayersSelectedActivity.class.getName(), pick.getComponent().getClassName());
        // The cid is passed on under a different key, params_team_cid.
        assertEquals("100097", pick.getStringExtra("params_team_cid"));
        // what the picking screen does with the player tapped
        PlayersPKService.getInstance().setPlayerId("9");
        // Updating with the pk observable constant makes the page load the player id just set.
        PlayersPKService.getInstance().updatePlayersData(PlayersPKService.PLAYERS_PK_OBSERVABLE);

        // The away figures show only after the pk reply is handled.
        await(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Ty Forward", "18.2")));
        AppScreens.save(activity, "BasketballPlayersPK");
        assertTrue(onScreen(activity.findViewById(R.id.player_head_name_away)));
        assertTrue(onScreen(activity.findViewById(R.id.players_pk_tablelayout)));
        // The page's query puts cid before pid; the picked id "9" goes as pid.
        await(() -> server.requests().stream().anyMatch(r -> r.url.contains("cid=100097&pid=9")));
    }

    @Test
    public void comparesAPlayerWhoHasNoCurrentStatsWithThePickedPlayer() throws Exception {
        server.put("http://static.api.sports.media.example/sms/app/v1/players/pk", "{\"data\":{\"player\":{\"name\":\"Ty Forward\",\"imageUrl\":\"http://img.example/ty.png\"},"
                + "\"playerStat\":{\"games\":\"10\",\"minute\":\"300\",\"points\":\"18.2\"},\"topStat\":{\"points\":\"30\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballPlayersPKActivity.class)
                .putExtra("basketball_players_pk_home", Dao.getPlayerNbaData("{\"data\":{\"playerEntity\":{\"name\":\"Rex Guard\"}}}"))
                .putExtra("team_cid", "100097");
        Activity activity = Robolectric.buildActivity(BasketballPlayersPKActivity.class, intent).setup().get();

        activity.findViewById(R.id.player_head_icon_away).performClick();
        // The same picking steps as the first test, done on the shared service.
        PlayersPKService.getInstance().setPlayerId("9");
        PlayersPKService.getInstance().updatePlayersData(PlayersPKService.PLAYERS_PK_OBSERVABLE);

        // The home name must stay shown next to the away player's name and points even without
        // home stats.
        await(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Rex Guard", "Ty Forward", "18.2")));
        AppScreens.save(activity, "BasketballPlayersPK-noCurrentStats");
    }
}

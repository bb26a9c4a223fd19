/*
 * Opens BasketballMoreDataActivity with the extras a player page sends (player id, team cid and
 * player name) and checks the games list built from the stats reply. With no reply registered, the
 * request fails and the page reports the failure in a toast.
 */
package com.ralreren.glivesports.team.basketball.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.onScreen;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BasketballMoreDataActivityTest {

    /**
     * The stats path for player b7; the page adds a query with the team cid, checked at the end of
     * the first test.
     */
    private static final String STATS = "http://static.api.sports.media.example/sms/app/v1/players/b7/stats";

    @Rule public StandInServerRule server = new StandInServerRule();

    /** Opened as the player page's "more data" opens it. */
    private Activity open() {
        // Keys must match those the page reads; "Rex Guard" comes from this extra, not from the
        // reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMoreDataActivity.class)
                .putExtra("playerid", "b7").putExtra("team_cid", "100097").putExtra("playername", "Rex Guard");
        return Robolectric.buildActivity(BasketballMoreDataActivity.class, intent).setup().get();
    }

    @Test
    public void listsThePlayersGames() throws Exception {
        server.put(STATS, "{\"code\":200,\"data\":[{\"ground\":\"home\",\"opponentName\":\"Pier Town\",\"points\":\"31\"}]}");
        Activity activity = open();
        // The opponent name appears only after the stats reply is handled.
        await(() -> texts(activity.getWindow().getDecorView()).contains("Pier Town"));
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Rex Guard", "31")));
        AppScreens.save(activity, "BasketballMoreData");
        // Checked after save, since save lays the window out at screen size and on-screen needs
        // that layout.
        assertTrue(onScreen(activity.findViewById(R.id.nba_player_data_listview)));
        // The cid extra is sent in the query after "/stats?".
        await(() -> server.requests().stream().anyMatch(r -> r.url.contains("/players/b7/stats?") && r.url.contains("cid=100097")));
    }

    @Test
    public void aFailedRequestSaysSo() {
        // nothing answers the stats: the stand-in's 404
        open();
        // Polled up to 30 s because the failure arrives asynchronously and then shows as a toast.
        await(() -> "Request failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Opens the football player page in Robolectric, with the team's line-up as an intent extra and a
 * mixed answer for the selected player. The first test reads the profile fields and the national
 * career totals, then the season history. The second answers with null data and expects the
 * history section to be hidden. Both tests grant READ_PHONE_STATE before they build the activity.
 */
package com.ralreren.glivesports.team.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.onScreen;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
public class FootballPlayersDetailActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /**
     * Builds a line-up entry with just an id and the selected flag, the two fields these tests
     * set.
     */
    private static TeamMemberParams player(String id, boolean selected) {
        TeamMemberParams params = new TeamMemberParams();
        params.setPlayerId(id);
        params.setSelected(selected);
        return params;
    }

    /**
     * Casts without a check, so an id whose view is not a TextView fails with ClassCastException
     * rather than as a failed assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opened as the team page's line-up opens it: the team's players, the tapped one selected; his details and season in view. */
    @Test
    public void showsTheSelectedPlayer() throws Exception {
        // Only p2's URL is answered, matching the entry marked selected below; the nation stats
        // hold the career totals and historyStatsEntity one season.
        server.put("http://static.api.sports.media.example/sms/app/v1/players/p2/mixed", "{\"data\":{\"playerEntity\":{"
                + "\"name\":\"Cal Striker\",\"birthday\":\"19900102\",\"height\":183,\"position\":\"Forward\",\"clubTeamEntity\":{\"name\":\"Harbour FC\"}},"
                + "\"statsEntity\":{\"nation\":{\"playerCareerStatEntity\":{\"playerStatsEntity\":{\"goal\":\"41\",\"assist\":\"12\",\"save\":\"0\"}},"
                + "\"historyStatsEntity\":[{\"season\":\"2025\",\"cName\":\"Coast Cup\",\"stats\":{\"matchs\":\"30\",\"goal\":\"17\"}}]}}}}");
        // p1 is listed but not selected, so the page has to load p2 and not the first entry.
        ArrayList<TeamMemberParams> team = new ArrayList<>(Arrays.asList(player("p1", false), player("p2", true)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballPlayersDetailActivity.class)
                .putExtra("TeamMembers_BallPlayer_params", team);
        // the device has granted the phone-state permission the page asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(FootballPlayersDetailActivity.class, intent).setup().get();
        // The title shows the player's name once the answer is bound, so the field checks below
        // run after it.
        await(() -> "Cal Striker".equals(text(activity, R.id.channel_text_title)));
        // The eight-digit yyyyMMdd birthday is shown with dashes between year, month and day;
        // below, the height number gets a cm suffix, so 183 becomes 183cm.
        assertEquals("1990-01-02", text(activity, R.id.player_birthday));
        assertEquals("183cm", text(activity, R.id.player_height));
        assertEquals("Forward", text(activity, R.id.player_position));
        assertEquals("Harbour FC", text(activity, R.id.player_club_name));
        // 41 is the nation career goal total, not the season's 17.
        assertEquals("41", text(activity, R.id.tv_country_goals));
        AppScreens.save(activity, "FootballPlayersDetail");
        for (int id : new int[]{R.id.player_name, R.id.player_birthday, R.id.player_club_name, R.id.tv_country_goals}) {
            assertTrue(onScreen(activity.findViewById(id)));
        }
        // National team labels the career block, and Coast Cup and 17 are the history row's
        // competition and goals.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("National team", "Coast Cup", "17")));
    }

    /** A player the server holds no details for: the page shows no stats history. */
    @Test
    public void aPlayerWithoutDetailsShowsNoStatsHistory() throws Exception {
        // data is null, so there is no player or stats entity to show.
        server.put("http://static.api.sports.media.example/sms/app/v1/players/p4/mixed", "{\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballPlayersDetailActivity.class)
                .putExtra("TeamMembers_BallPlayer_params", new ArrayList<>(Arrays.asList(player("p4", true))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(FootballPlayersDetailActivity.class, intent).setup().get();
        // The history view is hidden once the null answer has been handled; if the page failed on
        // it, this wait would not pass.
        await(() -> activity.findViewById(R.id.player_play_history).getVisibility() == View.GONE);
        AppScreens.save(activity, "FootballPlayersDetail-noDetails");
    }
}

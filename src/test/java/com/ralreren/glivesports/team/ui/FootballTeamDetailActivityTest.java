package com.ralreren.glivesports.team.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FootballTeamDetailActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheTeamFromTheMatchPage() {
        server.put("http://static.api.sports.media.example/sms/app/v1/teams/77/mixed", "{\"data\":{\"team\":{\"id\":77,\"name\":\"Harbour FC\","
                + "\"cocah\":{\"name\":\"Ann Coach\"},\"captain\":{\"name\":\"Bo Captain\"},\"honors\":[\"Cup 1999\"]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballTeamDetailActivity.class)
                .putExtra("team_id", "77").putExtra("team_cid", "101425001");
        Activity activity = Robolectric.buildActivity(FootballTeamDetailActivity.class, intent).setup().get();
        await(() -> texts(activity.getWindow().getDecorView()).contains("Coach: Ann Coach"));
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Harbour FC", "Captain: Bo Captain")));
        // with no competition id there is no feed: the team's news are asked for at once
        await(() -> server.requests().stream().anyMatch(r -> r.url.contains("/news?") && r.url.contains("relatedId=77")));
    }

    /** The first rank reads as the cup's rank only for the cup's cid; elsewhere as a league rank. */
    @Test
    public void theRankIsTheCupsOnlyForTheCup() {
        server.put("http://static.api.sports.media.example/sms/app/v1/teams/78/mixed",
                "{\"data\":{\"team\":{\"id\":78,\"name\":\"Dock United\",\"ranks\":[{\"rank\":3},{\"rank\":9}]}}}");
        for (String[] c : new String[][]{{"101425001", "Rank 3"}, {"100001", "League rank 3"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballTeamDetailActivity.class)
                    .putExtra("team_id", "78").putExtra("team_cid", c[0]);
            Activity activity = Robolectric.buildActivity(FootballTeamDetailActivity.class, intent).setup().get();
            await(() -> texts(activity.getWindow().getDecorView()).contains(c[1]));
        }
    }
}

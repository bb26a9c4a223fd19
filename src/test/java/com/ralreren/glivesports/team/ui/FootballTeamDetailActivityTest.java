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
}

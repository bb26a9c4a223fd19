package com.ralreren.glivesports.team.basketball.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BasketballTeamInfoActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /** Opened as the match page opens a basketball team: the header (more than three titles as a count), then the data tab's record. */
    @Test
    public void showsTheTeamAndItsRecord() throws Exception {
        server.put("http://static.api.sports.media.example/sms/app/v1/teams/31/mixed", "{\"timestamp\":\"20261215\",\"data\":{"
                + "\"team\":{\"name\":\"Bay Hoops\",\"cocah\":{\"name\":\"Dee Coach\"},\"homeplace\":\"Pier Arena\",\"championNum\":\"7\"},"
                + "\"teamToplist\":{\"stats\":{\"homeWin\":\"21\",\"homeLoss\":\"4\"}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballTeamInfoActivity.class)
                .putExtra("team_id", "31").putExtra("team_cid", "100097");
        Activity activity = Robolectric.buildActivity(BasketballTeamInfoActivity.class, intent).setup().get();
        await(() -> texts(activity.getWindow().getDecorView()).contains("Coach: Dee Coach"));
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Bay Hoops", "Arena: Pier Arena", "X 7")));
        await(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("21", "4")));
        AppScreens.save(activity, "BasketballTeamInfo");
    }
}

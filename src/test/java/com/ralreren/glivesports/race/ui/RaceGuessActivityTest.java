package com.ralreren.glivesports.race.ui;

import static com.ralreren.glivesports.race.ui.RaceDetailActivityTest.await;
import static com.ralreren.glivesports.race.ui.RaceDetailActivityTest.texts;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.hookCommandClient;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.settle;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.signIn;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceGuessActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ActivityController<RaceGuessActivity> controller;

    @After
    public void close() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        settle();
    }

    /** The guess page of a finished match, opened as the match tab opens it, shows that match's guesses. */
    @Test
    public void theGuessPageShowsTheMatchOfTheTab() throws Exception {
        signIn("1001", "sso-token");
        hookCommandClient();
        String detail = "{\"matchId\":\"556677\",\"sportType\":1,\"handicapType\":2000,"
                + "\"players\":[{\"shortName\":\"Harbour\",\"score\":[2]},{\"shortName\":\"Valley\",\"score\":[1]}],"
                + "\"playtypes\":[{\"playtypeName\":\"Full time\",\"playtypeCode\":\"1X2\",\"period\":0,\"optionId\":\"a\","
                + "\"optionName\":\"Home\",\"sp\":\"1.85\",\"betLimit\":\"500\"}],\"prePlaytypes\":[]}";
        server.put("POST", "http://api.example/v1/matchDetail", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":\""
                + Base64.encodeToString(detail.getBytes(), Base64.NO_WRAP) + "\"}");
        server.put("http://jc.guess.example/api/matches/filter",
                "{\"code\":0,\"data\":[{\"match_id\":556677,\"play_type_code\":\"1X2\",\"period\":0,\"visible\":1,\"sort\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceGuessActivity.class)
                .putExtra("cooperId", "1001").putExtra("matchId", "556677").putExtra("betSport", "01")
                .putExtra("handicapType", 2000).putExtra("gameFType", 100015000L).putExtra("cid", "44001");
        controller = Robolectric.buildActivity(RaceGuessActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        await(() -> texts(root).contains("Full time"));
        AppScreens.save(controller.get(), "RaceGuess");
    }
}

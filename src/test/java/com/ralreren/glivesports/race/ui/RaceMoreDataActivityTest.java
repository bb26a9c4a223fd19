package com.ralreren.glivesports.race.ui;

import static com.ralreren.glivesports.race.ui.RaceDetailActivityTest.await;
import static com.ralreren.glivesports.race.ui.RaceDetailActivityTest.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RaceMoreDataActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private RaceMoreDataActivity open(String mid) {
        // The match tab's data piece hands on the match it shows as "entity".
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", Dao.getMatchDetail2(RaceDetailActivityTest.MATCH.replace(
                "\"cid\"", "\"mid\":\"" + mid + "\",\"cid\"")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceMoreDataActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(RaceMoreDataActivity.class, intent).setup().get();
    }

    /** The head-to-head record of the server: wins of each side and draws. */
    @Test
    public void headToHeadShowsTheServersRecord() {
        server.put(String.format(Constants.LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, "1020003"),
                "{\"data\":{\"confrontations\":{\"stats\":{\"homeWin\":\"3\",\"awayWin\":\"1\",\"homeFlat\":\"2\"},"
                        + "\"matches\":[]}}}");
        View root = open("1020003").getWindow().getDecorView();
        await(() -> texts(root).contains("3 wins"));
        assertTrue(texts(root).contains("1 wins"));
        assertTrue(texts(root).contains("2 draws"));
    }
}

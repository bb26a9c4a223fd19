/*
 * Opens the football team page in Robolectric with answers for the team's mixed data, its camp's
 * good threads and its news, then checks what the page shows. The extras pass the team id, the
 * competition cid and, in the first test, the camp key under which the threads answer lists its
 * posts. The tests cover the full header with the line-up tab, a team whose news list is empty,
 * and how the first rank is labelled for two cids.
 */
package com.ralreren.glivesports.team.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.onScreen;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootballTeamDetailActivityTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    /**
     * Opened as the match page opens a team: the header, the recent matches, the team's feed (the
     * good threads under its camp's tag) and its news, in view on the screen.
     */
    @Test
    public void showsTheTeamFromTheMatchPage() throws Exception {
        // The players map is keyed by an id string, and its one player is read only by the line-up
        // tab below; the one episode gives the recent match against Dock United.
        server.put("http://static.api.sports.media.example/sms/app/v1/teams/77/mixed", "{\"data\":{\"team\":{\"id\":77,\"name\":\"Harbour FC\","
                + "\"cocah\":{\"name\":\"Ann Coach\"},\"captain\":{\"name\":\"Bo Captain\"},\"honors\":[\"Cup 1999\"]},"
                + "\"players\":{\"100128000\":[{\"pid\":\"p9\",\"name\":\"Cal Striker\",\"number\":\"9\",\"positionName\":\"Forwards\"}]},"
                + "\"episodes\":[{\"id\":\"301\",\"showName\":\"Coast Cup\",\"status\":0,\"startTime\":\"20261215180000\",\"vs\":1,"
                + "\"competitors\":[{\"name\":\"Harbour FC\"},{\"name\":\"Dock United\"}]}]}}");
        // The answer's key camp5 equals the team_comp_id extra, and the thread under that key is
        // expected in the feed.
        server.put("http://z.api.sportsapp.example//topic/topic/goodTopicThreads",
                "{\"camp5\":[{\"_id\":\"f1\",\"uname\":\"Fan One\",\"title\":\"Derby day thread\",\"msgContent\":{\"content\":\"Who travels?\"}}]}");
        server.put("http://static.api.sports.media.example/sms/app/v1/news",
                "{\"data\":{\"entries\":[{\"id\":201,\"name\":\"Harbour FC sign a keeper\",\"contentType\":0,\"newsType\":0}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballTeamDetailActivity.class)
                .putExtra("team_id", "77").putExtra("team_cid", "101425001").putExtra("team_comp_id", "camp5");
        Activity activity = Robolectric.buildActivity(FootballTeamDetailActivity.class, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The test waits for the news headline and then checks every other part at once, which
        // requires that they were bound by then.
        await(() -> texts(decor).contains("Harbour FC sign a keeper"));
        assertTrue(texts(decor).containsAll(Arrays.asList("Harbour FC", "Coach: Ann Coach", "Captain: Bo Captain", "Cup 1999",
                "Dock United", "Derby day thread")));
        // The news request has to name the team through relatedId=77.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("/news?") && r.url.contains("relatedId=77")));
        AppScreens.save(activity, "FootballTeamDetail");
        assertTrue(onScreen(activity.findViewById(R.id.cocah)));
        assertTrue(onScreen(activity.findViewById(R.id.team_detail_tab_inner)));
        // the line-up tab
        activity.findViewById(R.id.team_detail_tab_inner).findViewById(R.id.club_container).performClick();
        AppScreens.save(activity, "FootballTeamDetail-lineup");
        // The line-up shows the group's positionName together with the player's name and number.
        assertTrue(texts(decor).containsAll(Arrays.asList("Forwards", "Cal Striker", "9")));
    }

    /** A team with recent matches but no news yet still shows its matches. */
    @Test
    public void aTeamWithoutNewsShowsItsRecentMatches() throws Exception {
        // No coach, captain or honors here, and the news answer below has no entries.
        server.put("http://static.api.sports.media.example/sms/app/v1/teams/79/mixed", "{\"data\":{\"team\":{\"id\":79,\"name\":\"Harbour FC\"},"
                + "\"episodes\":[{\"id\":\"302\",\"showName\":\"Coast Cup\",\"status\":0,\"startTime\":\"20261215180000\",\"vs\":1,"
                + "\"competitors\":[{\"name\":\"Harbour FC\"},{\"name\":\"Dock United\"}]}]}}");
        server.put("http://static.api.sports.media.example/sms/app/v1/news", "{\"data\":{\"entries\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballTeamDetailActivity.class)
                .putExtra("team_id", "79").putExtra("team_cid", "101425001");
        Activity activity = Robolectric.buildActivity(FootballTeamDetailActivity.class, intent).setup().get();
        // Dock United comes only from the episode, so seeing it means the match list was bound
        // despite the empty news.
        await(() -> texts(activity.getWindow().getDecorView()).contains("Dock United"));
        AppScreens.save(activity, "FootballTeamDetail-noNews");
        // team_rase_list must be on the screen, not only present in the layout.
        assertTrue(onScreen(activity.findViewById(R.id.team_rase_list)));
    }

    /** The first rank reads as the cup's rank only for the cup's cid; elsewhere as a league rank. */
    @Test
    public void theRankIsTheCupsOnlyForTheCup() {
        // Two ranks, 3 and 9; only the first is expected in either label.
        server.put("http://static.api.sports.media.example/sms/app/v1/teams/78/mixed",
                "{\"data\":{\"team\":{\"id\":78,\"name\":\"Dock United\",\"ranks\":[{\"rank\":3},{\"rank\":9}]}}}");
        // Each pair is a cid and the text expected for it: the first cid gives Rank 3, the other
        // League rank 3.
        for (String[] c : new String[][]{{"101425001", "Rank 3"}, {"100001", "League rank 3"}}) {
            // A fresh activity is built for each cid against the same answer.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballTeamDetailActivity.class)
                    .putExtra("team_id", "78").putExtra("team_cid", c[0]);
            Activity activity = Robolectric.buildActivity(FootballTeamDetailActivity.class, intent).setup().get();
            await(() -> texts(activity.getWindow().getDecorView()).contains(c[1]));
        }
    }
}

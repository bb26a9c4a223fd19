/*
 * Drives the basketball team page in Robolectric against HTTP answers put in by URL, then reads
 * what it shows through the shared helpers await, texts and onScreen. Each test puts the team's
 * mixed data, episodes and news answers in before the activity is built, because setup() runs the
 * page's start at once. The first test walks the header and all three tabs and saves a screenshot
 * of each. The second holds the first month's episodes request with an OkHttp interceptor, to
 * check that an answer arriving after the user moved on does not overwrite the newer month.
 */
package com.ralreren.glivesports.team.basketball.ui;

import static com.ralreren.glivesports.team.TeamTestSupport.await;
import static com.ralreren.glivesports.team.TeamTestSupport.onScreen;
import static com.ralreren.glivesports.team.TeamTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInServerRule;
import com.squareup.okhttp.Interceptor;
import com.velnolio.requestdata.CoreExecutorService;
import com.velnolio.responsedata.ResponseUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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

    /**
     * Holds the answers put into it and records the requests it gets, which some tests read back
     * through requests().
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    /**
     * Opened as the match page opens a basketball team: the header (more than three titles as a
     * count), the data tab's record, bars and players, then the matches tab's month (today's game)
     * and the news tab, each in view.
     */
    @Test
    public void showsTheTeamAndItsTabs() throws Exception {
        server.put("http://static.api.sports.media.example/sms/app/v1/teams/31/mixed", "{\"timestamp\":\"20261215\",\"data\":{"
                + "\"team\":{\"name\":\"Bay Hoops\",\"cocah\":{\"name\":\"Dee Coach\"},\"homeplace\":\"Pier Arena\",\"championNum\":\"7\"},"
                + "\"teamToplist\":{\"stats\":{\"homeWin\":\"21\",\"homeLoss\":\"4\"}},"
                + "\"itemizedToplist\":[{\"type\":116805000,\"items\":[{\"rank\":3,\"stats\":{\"points\":\"110\",\"avg_value\":\"90\",\"max_value\":\"120\"}}]}],"
                + "\"basketballPlayers\":[{\"name\":\"Rex Guard\",\"number\":\"7\",\"position\":\"G\",\"stat\":{\"stats\":{\"points\":\"25.5\"}}}]}}");
        // The game's start time is today's yyyyMMdd followed by 193000, a 14-digit time at
        // 19:30:00, so the game falls in the month the matches tab opens on and Pier Town can
        // appear without paging.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        server.put("http://static.api.sports.media.example/sms/app/v1/competitor/31/episodes", "{\"data\":[{\"id\":\"501\",\"status\":0,"
                + "\"startTime\":\"" + today + "193000\",\"competitors\":[{\"id\":31,\"name\":\"Bay Hoops\",\"ground\":\"HOME\"},"
                + "{\"id\":40,\"name\":\"Pier Town\",\"ground\":\"AWAY\"}]}]}");
        server.put("http://static.api.sports.media.example/sms/app/v1/news",
                "{\"data\":{\"entries\":[{\"id\":202,\"name\":\"Bay Hoops win at home\",\"contentType\":0,\"newsType\":0}]}}");
        // Team id 31 is the id that the mixed and episodes URLs above carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballTeamInfoActivity.class)
                .putExtra("team_id", "31").putExtra("team_cid", "100097");
        Activity activity = Robolectric.buildActivity(BasketballTeamInfoActivity.class, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Dee Coach appears only in the mixed answer's cocah object, so seeing this line means the
        // header answer has been bound and the other header texts can be checked at once.
        await(() -> texts(decor).contains("Coach: Dee Coach"));
        // The championNum value 7 is shown as the count text X 7.
        assertTrue(texts(decor).containsAll(Arrays.asList("Bay Hoops", "Arena: Pier Arena", "X 7")));
        assertFalse("the bar shows the page's own title only", texts(decor).contains(activity.getString(R.string.app_name)));
        // The data tab fills on its own: 21 and 4 are homeWin and homeLoss, No. 3 is the itemized
        // list's rank and 25.5 the player's points.
        await(() -> texts(decor).containsAll(Arrays.asList("21", "4", "No. 3", "Rex Guard", "25.5")));
        // Saved before the onScreen checks, so a failing check still leaves an image of the page.
        AppScreens.save(activity, "BasketballTeamInfo");
        assertTrue(onScreen(activity.findViewById(R.id.tv_team_coach_name)));
        assertTrue(onScreen(activity.findViewById(R.id.nba_record_home_win)));

        // center_container switches to the matches tab, and Pier Town appears only once the
        // episodes answer is bound.
        activity.findViewById(R.id.center_container).performClick();
        await(() -> texts(decor).contains("Pier Town"));
        AppScreens.save(activity, "BasketballTeamInfo-matches");
        assertTrue(onScreen(activity.findViewById(R.id.calendar_month_year_textview)));

        // club_container switches to the news tab, whose headline comes from the news answer put
        // in above.
        activity.findViewById(R.id.club_container).performClick();
        await(() -> texts(decor).contains("Bay Hoops win at home"));
        AppScreens.save(activity, "BasketballTeamInfo-news");
    }

    /**
     * The matches tab's first month is answered only after the next month was picked and shown:
     * that late answer leaves the next month's match on its page.
     */
    @Test
    public void aLateAnswerForTheFirstMonthKeepsTheNextMonthsMatch() throws Exception {
        Calendar calendar = Calendar.getInstance();
        // first and next are yyyyMM strings for this month and the one after; Calendar.add rolls
        // the year over, so December gives January of the next year as next.
        String first = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        String next = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
        // The episodes URLs are put in with their startDate query, so each month's request gets
        // its own answer; each month is asked for from its first day, as first + "01".
        String episodes = "http://static.api.sports.media.example/sms/app/v1/competitor/31/episodes?startDate=";
        // Filled by String.format: format(doc, 2, next, "Harbor City") gives id "52", a start time
        // of next + "10193000" (the 10th at 19:30) and Harbor City as the away side.
        String doc = "{\"data\":[{\"id\":\"5%s\",\"status\":0,\"startTime\":\"%s10193000\",\"competitors\":["
                + "{\"id\":31,\"name\":\"Bay Hoops\",\"ground\":\"HOME\"},{\"id\":40,\"name\":\"%s\",\"ground\":\"AWAY\"}]}]}";
        server.put("http://static.api.sports.media.example/sms/app/v1/teams/31/mixed", "{\"data\":{\"team\":{\"name\":\"Bay Hoops\"}}}");
        server.put(episodes + first + "01", String.format(doc, 1, first, "Pier Town"));
        server.put(episodes + next + "01", String.format(doc, 2, next, "Harbor City"));
        // Counted down only after the next month is shown; until then the first month's request
        // waits.
        CountDownLatch late = new CountDownLatch(1);
        // Holds any request whose URL carries startDate=first for up to 30 seconds and then lets
        // it through unchanged; every other request passes at once.
        Interceptor holdFirstMonth = chain -> {
            try {
                if (chain.request().urlString().contains("startDate=" + first)) late.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Interceptor.intercept may throw only IOException, so an interrupt during the
                // wait is rethrown as InterruptedIOException.
                throw new java.io.InterruptedIOException();
            }
            return chain.proceed(chain.request());
        };
        // Added to the client that ResponseUtil.getClient() returns; the finally takes it out
        // again even when an assertion fails.
        ResponseUtil.getClient().interceptors().add(holdFirstMonth);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballTeamInfoActivity.class)
                    .putExtra("team_id", "31").putExtra("team_cid", "100097");
            Activity activity = Robolectric.buildActivity(BasketballTeamInfoActivity.class, intent).setup().get();
            View decor = activity.getWindow().getDecorView();
            // Waits until the calendar's next_month view exists, so the click below does not hit
            // null.
            await(() -> activity.findViewById(R.id.next_month) != null);
            activity.findViewById(R.id.center_container).performClick();
            // Asks for the next month while the first month's answer is still held.
            activity.findViewById(R.id.next_month).performClick();
            await(() -> texts(decor).contains("Harbor City"));
            // Releases the held request, so the first month's answer now arrives after the next
            // month's.
            late.countDown();
            // The cast requires the default executor to be a ThreadPoolExecutor; equal completed
            // and scheduled counts mean that every task submitted to that pool so far has
            // finished.
            ThreadPoolExecutor pool = (ThreadPoolExecutor) CoreExecutorService.getDefaultExecutorService();
            await(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
            await(() -> true);
            // Harbor City still being shown means the late first-month answer did not replace the
            // next month's page.
            assertTrue(texts(decor).contains("Harbor City"));
        } finally {
            ResponseUtil.getClient().interceptors().remove(holdFirstMonth);
        }
    }
}

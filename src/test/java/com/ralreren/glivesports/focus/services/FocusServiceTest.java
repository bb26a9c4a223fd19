package com.ralreren.glivesports.focus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.focus.entity.TeamEntity;
import com.ralreren.standin.server.StandInServerRule;
import com.velnolio.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Following a team: the server is told (as the device, when nobody is signed in); only its
 * "true" keeps the team and tells the screens; any other answer fails with code 3.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusServiceTest {

    /**
     * Answers requests from the URLs given to put and records every request, so requests().size()
     * counts the calls the service made.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callback outcomes in the order they arrived, shared by both follow calls so their order can
     * be checked in one string.
     */
    private final List<String> told = new ArrayList<>();

    /**
     * Starts a follow and blocks until that call's callback has added an entry, or until about
     * five seconds pass (500 rounds of 10 ms); on a timeout it returns quietly and the assertions
     * report the missing entry.
     */
    private void follow(String id) throws InterruptedException {
        TeamEntity team = new TeamEntity();
        team.setId(id);
        team.setName("Team " + id);
        // Remembers the size before the call, because told already holds the first follow's
        // outcome when the second one starts.
        int before = told.size();
        FocusService.getInstance().focus(context, team, new FocusServiceCallBack() {
            @Override
            public void success() {
                told.add("followed");
            }

            @Override
            public void fail(int errorcode) {
                told.add("fail " + errorcode);
            }
        });
        for (int i = 0; i < 500 && told.size() == before; i++) {
            // Callbacks are posted to the main looper, which Robolectric only runs when it is
            // idled, so without this the loop would never see an answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void onlyTheServersTrueKeepsTheTeam() throws Exception {
        String device = "D_" + DeviceUtil.getDeviceId(context);
        server.put(String.format(Constants.LeUrls.URL_FOCUS, device, "301"), "{\"data\":{\"result\":\"true\"}}");
        server.put(String.format(Constants.LeUrls.URL_FOCUS, device, "302"), "{\"data\":{\"result\":\"false\"}}");
        final List<Object> screens = new ArrayList<>();
        // Records each TeamEntity id that the service broadcasts, which shows which follows
        // reached the screens.
        Observer screen = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                screens.add(((TeamEntity) arg).getId());
            }
        };
        FocusService.getInstance().addObserver(screen);
        follow("301");
        follow("302");
        // Removed before the asserts so later code cannot add to screens.
        FocusService.getInstance().deleteObserver(screen);

        // Team 302 got "false", which came back as fail with code 3 rather than success.
        assertEquals("[followed, fail 3]", told.toString());
        assertEquals("[301]", screens.toString());
        assertTrue(FocusService.getInstance().mFocusedTeamIds.contains("301"));
        assertEquals(false, FocusService.getInstance().mFocusedTeamIds.contains("302"));
        // One request per follow, so neither answer caused a retry.
        assertEquals(2, server.requests().size());
    }
}

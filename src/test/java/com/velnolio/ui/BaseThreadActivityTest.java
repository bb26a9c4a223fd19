/*
 * Tests that BaseThreadActivity passes request answers to its success and mistake methods only
 * while the activity is open. Screen records each call in got. The first request is idled until
 * its success arrives. The second is sent, the activity is finished once the server has recorded
 * it, and thirty idle rounds must then leave got empty.
 */
package com.velnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralreren.standin.server.StandInServerRule;
import com.velnolio.requestdata.FProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseThreadActivityTest {
    private static final String URL = "http://api.sportsapp.example/sms/app/v1/match";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * A minimal subclass: success records the code and data, mistake only the code and status, so
     * either call makes got non-empty.
     */
    public static class Screen extends BaseThreadActivity {
        final List<String> got = new ArrayList<>();

        @Override
        public void success(int requestCode, String data) {
            got.add("success " + requestCode + " " + data);
        }

        @Override
        public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage) {
            got.add("mistake " + requestCode + " " + status);
        }
    }

    /**
     * Each round runs the main looper's queued tasks, then sleeps 10 ms so worker threads can post
     * more.
     */
    private static void idleFor(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void answersReachTheOpenScreenAndAreDroppedOnceItIsFinished() throws Exception {
        server.put(URL, "{\"code\":0}");
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        screen.getNewTaskBuilder().setPath(URL).setRequestCode(5).build().execute();
        for (int i = 0; i < 500 && screen.got.isEmpty(); i++) {
            idleFor(1);
        }
        assertEquals("[success 5 {\"code\":0}]", screen.got.toString());

        screen.got.clear();
        screen.getNewTaskBuilder().setPath(URL).setRequestCode(6).build().execute();
        // Waits for the server to record the second request without idling, so its answer cannot
        // be delivered before finish().
        for (int i = 0; i < 500 && server.requests().size() < 2; i++) {
            Thread.sleep(10);
        }
        screen.finish();
        // About 300 ms of idling for any late answer to reach the finished screen.
        idleFor(30);
        assertTrue(screen.isFinished());
        assertTrue(screen.got.toString(), screen.got.isEmpty());
    }
}

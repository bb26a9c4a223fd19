package me.fenrinor.architecture.cleanarchitecture;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.data.application.DataApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the guessing screens: a signed-in user, and waiting for the answers that arrive
 * through the io scheduler and the main looper.
 */
public final class GuessTestSupport {
    private GuessTestSupport() {
    }

    /** Starts from this test's application (the data layer keeps its context statically) and signs in. */
    public static void signIn(String userId, String token) {
        DataApplication.context = null;
        DataApplication.modelApplication = null;
        LesApplication.getInstance().setUser(userId, token);
    }

    /** Lets the answers in flight arrive, for checks that something did not happen. */
    public static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.call()) {
            throw new AssertionError("the awaited state never came");
        }
    }
}

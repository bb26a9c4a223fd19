package com.ralreren.standin.server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Bounded waits for the answers that the app's requests bring on worker threads. */
public final class Await {

    private Await() {
    }

    /**
     * Runs the main looper, its clock moving 100 ms a step, until the condition holds; fails once
     * that clock has moved by timeoutMillis.
     */
    public static void until(long timeoutMillis, BooleanSupplier condition) {
        for (long waited = 0; ; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (waited > timeoutMillis) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}

package com.ralreren.glivesports.rss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My subscribed matches, opened from Mine: the list is asked of the server; when that fails the
 * page shows the app's network error view.
 */
@RunWith(RobolectricTestRunner.class)
public class RssActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aFailedListShowsTheNetworkErrorView() throws Exception {
        RssActivity rss = Robolectric.buildActivity(RssActivity.class).setup().get();
        View error = rss.findViewById(R.id.refresh_view);
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(1, server.requests().size());
        assertTrue(server.requests().get(0).url.contains("uid="));
    }
}

/*
 * Puts a PullToRefreshListView alone in a bare activity, records each refresh callback in calls,
 * and drives the list with synthesized drags from pull. The test checks the distance threshold,
 * the refreshing state until onRefreshComplete, and how the mode decides which direction of pull
 * may refresh.
 */
package com.ralreren.glivesports.widget.footloadinglistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * Shared by every list that the test builds, so it is cleared before the second list is
     * checked.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Idling the main looper after setContentView lets the list be laid out, so getHeight is
     * non-zero before any pull is measured against it.
     */
    private PullToRefreshListView list(PullToRefreshBase.Mode mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        list.setMode(mode);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        return list;
    }

    /**
     * Sends a down, ten evenly spaced moves 10 ms apart and an up at 120 ms; from 10 to 20, for
     * example, the moves go to y 11, 12 and so on up to 20.
     */
    private static void pull(PullToRefreshListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void aLongPullFromTheTopRefreshesUntilCompleteAndTheModeGatesIt() {
        PullToRefreshListView list = list(PullToRefreshBase.Mode.BOTH);
        pull(list, 10, 20);
        assertEquals("a short pull does not refresh", "[]", calls.toString());

        // A pull of nearly the full height, ending 10 px above the bottom edge, is well past the
        // threshold that the 10 px pull did not reach.
        int bottom = list.getHeight() - 10;
        pull(list, 10, bottom);
        assertEquals("[down]", calls.toString());
        assertTrue(list.isRefreshing());
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());

        calls.clear();
        PullToRefreshListView endOnly = list(PullToRefreshBase.Mode.PULL_FROM_END);
        // A pull down from the top is ignored when only pulling from the end is allowed.
        pull(endOnly, 10, bottom);
        assertEquals("[]", calls.toString());
        // The list is empty, so it is at its end as well, and an upward drag of the same length
        // fires the up callback.
        pull(endOnly, bottom, 10);
        assertEquals("[up]", calls.toString());
    }
}

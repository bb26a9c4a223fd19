package com.ralreren.glivesports.community;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.CoreExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Test helper of the community's screen tests: bounded waits, the texts a screen shows, closing it. */
public final class CommunityScreens {

    private CommunityScreens() {
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after about 20 seconds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            sleep();
        }
        fail("timed out");
    }

    /** The texts of the visible TextViews under v (a hidden view's subtree is skipped). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Whether a text shown on the screen (or in a view) contains the given one. */
    public static boolean shows(View root, String text) {
        return texts(root).stream().anyMatch(t -> t.contains(text));
    }

    /** The texts of a list's rows (headers and footers left out), each row made by its adapter. */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return out;
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(String.join("|", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Lets the screen's requests and AsyncTasks end, running the main looper meanwhile (their
     * results, and Glide's, are handed over there), then closes the screen: nothing of it runs
     * into the next test, and no task holds AsyncTask's shared serial executor.
     */
    public static void close(ActivityController<?> controller) {
        settle();
        if (!controller.get().isFinishing()) controller.pause().stop();
        controller.destroy();
        settle();
    }

    private static void settle() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ThreadPoolExecutor requests = (ThreadPoolExecutor) CoreExecutorService.getDefaultExecutorService();
        for (int i = 0; i < 1000 && (busy(tasks) || busy(requests)); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            sleep();
        }
        if (busy(tasks) || busy(requests)) fail("background work still running");
        ShadowLooper.idleMainLooper();
    }

    private static boolean busy(ThreadPoolExecutor pool) {
        return pool.getCompletedTaskCount() != pool.getTaskCount();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

package com.letv.sport.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import de.greenrobot.event.EventBus;

/**
 * Test helper: puts the game centre's process-wide singletons back between tests, waits for
 * background requests, and looks for text on a screen.
 */
public final class GameTestSupport {

    private static final String[] HOLDERS = {
            "com.letv.sport.game.sdk.LetvSportGameApplication",
            "com.letv.sport.game.sdk.ui.imp.testUI01", "com.letv.sport.game.sdk.ui.imp.testUI02",
            "com.letv.sport.game.sdk.ui.imp.testUI03", "com.letv.sport.game.sdk.ui.imp.testUI04",
            "com.letv.sport.game.sdk.ui.imp.testUI05",
            "com.letv.sport.game.sdk.ui.imp.Detail_Introduction_View",
            "com.letv.sport.game.sdk.ui.imp.Detail_Comment_View",
            "com.letv.sport.game.sdk.activity.SportGameDetailActivity",
            "com.letv.sport.game.sdk.activity.SportGameMainActivity",
            "com.letv.sport.game.sdk.loadservice.service.ServiceManager",
            "com.letv.sport.game.sdk.loadservice.db.DownloadDao$Helper",
            "com.letv.sport.game.sdk.db.BoardCacheDBHelper",
            "com.letv.sport.game.sdk.controllerlyer.imp.MainViewLiefCycleImp$CycleCreate",
            "com.letv.sport.game.sdk.controllerlyer.imp.DetailViewLiefCycleImp$CycleCreate",
    };

    private GameTestSupport() {
    }

    /** Deletes the game centre's files on the shared storage: its caches and downloads. */
    public static void deleteFiles() {
        com.letv.sport.game.sdk.loadservice.utils.StorageUtils.delete(
                new java.io.File(com.letv.sport.game.sdk.utils.ServiceUtil.DATA_PATH));
        com.letv.sport.game.sdk.loadservice.utils.StorageUtils.delete(
                new java.io.File(com.letv.sport.game.sdk.loadservice.utils.StorageUtils.FILE_ROOT));
    }

    /** Nulls the singletons, empties the static lists and re-arms the pages' create flags. */
    public static void resetStatics() throws Exception {
        deleteFiles();
        for (String name : HOLDERS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(null);
                if (f.getType() == boolean.class) {
                    f.setBoolean(null, true);
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (!f.getType().isPrimitive()) {
                    if (value != null && EventBus.getDefault().isRegistered(value)) {
                        EventBus.getDefault().unregister(value);
                    }
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Waits until the game centre's task pool, its cache-writing pool and the AsyncTask pool have
     * run every task handed to them and the main looper has run what they posted (which may start
     * more), so a test's requests and writes are over before the next test's stand-in starts (it
     * would otherwise receive them) and before a kept result is read back.
     */
    public static void awaitBackgroundWork() throws Exception {
        Field pool = com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl.class.getDeclaredField("mThreadPool");
        pool.setAccessible(true);
        Object taskPool = pool.get(null);
        Field tasks = taskPool.getClass().getDeclaredField("executor");
        tasks.setAccessible(true);
        Field cache = com.letv.sport.game.sdk.utils.ThreadPoolUtils.class.getDeclaredField("EXECUTOR");
        cache.setAccessible(true);
        ThreadPoolExecutor[] executors = {(ThreadPoolExecutor) tasks.get(taskPool), (ThreadPoolExecutor) cache.get(null),
                (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR};
        waitFor(() -> {
            for (ThreadPoolExecutor e : executors) {
                if (e.getCompletedTaskCount() != e.getTaskCount()) {
                    return false;
                }
            }
            return shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // counted in real sleeps: idle() doesn't move the looper's clock, which System.currentTimeMillis may read here
        for (int round = 0; ; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (round > 500) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Lays the view out on a phone-sized screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Whether a shown TextView under root holds this text. */
    public static boolean showsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

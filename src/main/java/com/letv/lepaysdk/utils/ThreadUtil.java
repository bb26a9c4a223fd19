/*
 * Runs work on one shared cached thread pool and hands completion back to the main thread. exec
 * runs a plain Runnable. The execUi overloads either start an AsyncTask on that pool, or run an
 * IThreadTask's background step and then post its finish step to the main looper.
 */
package com.letv.lepaysdk.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    /**
     * A cached pool starts a new thread whenever none is idle, so there is no cap on concurrent
     * tasks.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 后台执行 didCommand，完成后在主线程执行 didCommandFinishInvokeMainThread */
    public interface IThreadTask {
        void didCommand();

        void didCommandFinishInvokeMainThread();
    }

    public static void exec(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    @SafeVarargs
    public static <P, G, R> void execUi(AsyncTask<P, G, R> task, P... params) {
        // executeOnExecutor puts these tasks on the shared pool, so they can run in parallel
        // rather than on AsyncTask's default serial queue.
        task.executeOnExecutor(EXECUTOR, params);
    }

    public static void execUi(final IThreadTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.didCommand();
                } finally {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.didCommandFinishInvokeMainThread();
                        }
                    });
                }
            }
        });
    }
}

// Stand-in for the unserved obfuscated async-task library com.c.a: runs onTask on a worker thread and onResult on the main thread.
package com.c.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class a<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs on the caller's thread before the task. */
    public void onPrepare() {
    }

    /** Runs on a worker thread. */
    public abstract Result onTask(Params... params);

    /** Runs on the main thread with onTask's result. */
    public void onResult(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        onPrepare();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = onTask(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        });
    }
}

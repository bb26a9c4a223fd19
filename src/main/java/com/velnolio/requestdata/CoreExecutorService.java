package com.velnolio.requestdata;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pool shared by every request task. A task that is cancelled before it starts is not run.
 */
public class CoreExecutorService {
    private static final int POOL_SIZE = 5;
    private static final Map<Runnable, Future<?>> FUTURES = new WeakHashMap<>();
    private static ExecutorService sDefault;

    public static synchronized ExecutorService getDefaultExecutorService() {
        if (sDefault == null) {
            ThreadPoolExecutor pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>()) {
                @Override
                public Future<?> submit(Runnable task) {
                    Future<?> future = super.submit(task);
                    synchronized (FUTURES) {
                        FUTURES.put(task, future);
                    }
                    return future;
                }
            };
            pool.allowCoreThreadTimeOut(true);
            sDefault = pool;
        }
        return sDefault;
    }

    /**
     * Drops the task from the queue if it has not started; a running task is left to finish.
     */
    public static void cancel(Runnable task) {
        Future<?> future;
        synchronized (FUTURES) {
            future = FUTURES.remove(task);
        }
        if (future != null) {
            future.cancel(false);
        }
    }
}

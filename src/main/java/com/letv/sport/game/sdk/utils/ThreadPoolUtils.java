/*
 * Runs tasks on one shared cached pool, which reuses idle threads and starts new ones when all are
 * busy.
 */
package com.letv.sport.game.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}

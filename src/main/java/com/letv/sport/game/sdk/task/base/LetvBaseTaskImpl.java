package com.letv.sport.game.sdk.task.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task the shared pool runs once; cancel() stops its results from being delivered.
 */
public abstract class LetvBaseTaskImpl {

	/** The pool every game task runs on. */
	public static class ThreadPool {
		private final ExecutorService executor = Executors.newFixedThreadPool(3);

		public void addNewTask(final LetvBaseTaskImpl task) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					task.run();
				}
			});
		}
	}

	protected static final ThreadPool mThreadPool = new ThreadPool();

	protected volatile boolean isCancel = false;

	public abstract boolean run();

	public void cancel() {
		isCancel = true;
	}

	public boolean isCancelled() {
		return isCancel;
	}
}

/*
 * A ProgressBar that fills in a simulated connection progress: startNetConnectionProgress starts a
 * single-thread scheduler that every 40 ms shows the counter and increments it, and the task shuts
 * its own executor down once the counter passes 50. Callers can read, set or clear the counter,
 * and shutdownNetProgressNow stops the latest scheduler.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NetProgressBar extends ProgressBar {

	/**
	 * Shared between the scheduler thread and callers; a new start does not reset it, so clear it
	 * first to count from 0.
	 */
	int connectNetProgress = 0;
	ScheduledExecutorService service;
	public NetProgressBar(Context context) {
		super(context);
	}

	public NetProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean isShowingNetProgress = false;

	public void startNetConnectionProgress() {
		isShowingNetProgress = true;

		// Each call makes a new executor, and service keeps only the most recent one.
		final ScheduledExecutorService current = Executors.newSingleThreadScheduledExecutor();
		service = current;

		current.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				// From 0, values 0 through 50 are shown, 51 ticks or about 2 seconds, before the
				// executor stops.
				if (connectNetProgress > 50) {
					current.shutdownNow();
				} else {
					setProgress(connectNetProgress);
					connectNetProgress++;
				}

			}
		}, 0, 40, TimeUnit.MILLISECONDS);
	}


	public int getNetConnectionProgress() {
		return connectNetProgress;
	}

	public void setConnectNetProgress(int progress) {
		connectNetProgress = progress;
	}

	public void clearNetConnectProgress(){
		connectNetProgress=0;
	}
	
	public void shutdownNetProgressNow() {
		if (service != null) {
			service.shutdownNow();
		}
	}

}

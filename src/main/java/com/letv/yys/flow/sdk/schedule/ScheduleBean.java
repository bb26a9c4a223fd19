/*
 * Timer task base that runs the subclass's dojob and skips a tick while a run is in progress; the
 * static flag is shared by every subclass.
 */
package com.letv.yys.flow.sdk.schedule;

import java.util.TimerTask;

public abstract class ScheduleBean extends TimerTask {
	
	private static boolean isRunning = false;
	
	public void run() {
		if (!isRunning) {
			isRunning = true;
			try {
				dojob();
			} catch (Exception e) {
				e.printStackTrace();
			}
			isRunning = false;
		}
	}
	
	public abstract void dojob();
	
}

/*
 * Holds one shared instance each of the main-view lifecycle, the detail-view lifecycle and the
 * main-activity controller in static fields, so any code can set them once and read them later
 * through these static accessors. Each getter returns null until its setter has run, and a later
 * set replaces the earlier value for every caller.
 */
package com.letv.sport.game.sdk.controllerlyer;

import com.letv.sport.game.sdk.controllerlyer.md.DetailViewLiefCycle;
import com.letv.sport.game.sdk.controllerlyer.md.MainActivityController;
import com.letv.sport.game.sdk.controllerlyer.md.MainViewLiefCycle;

public class ControllerManager {

	private static MainViewLiefCycle mMainViewLiefCycle;
	private static DetailViewLiefCycle mDetailViewLiefCycle = null;
	private static MainActivityController mMainActivityController;

	public static MainViewLiefCycle getMainViewLiefCycle() {
		return mMainViewLiefCycle;
	}

	public static void setMainViewLiefCycle(MainViewLiefCycle mainViewLiefCycle) {
		mMainViewLiefCycle = mainViewLiefCycle;
	}

	public static DetailViewLiefCycle getDetailViewLiefCycle() {
		return mDetailViewLiefCycle;
	}

	public static void setDetailViewLiefCycle(
			DetailViewLiefCycle detailViewLiefCycle) {
		ControllerManager.mDetailViewLiefCycle = detailViewLiefCycle;
	}

	public static MainActivityController getmMainActivityController() {
		return mMainActivityController;
	}

	public static void setmMainActivityController(
			MainActivityController mMainActivityController) {
		ControllerManager.mMainActivityController = mMainActivityController;
	}

}

/*
 * Dispatches lifecycle steps of the main screen's five pages by index: 0 to 4 go to testUI01
 * through testUI05, each fetched through getInstance with BaseActivity.instance. Other indexes do
 * nothing, and every method returns true. Create is guarded by one static flag per page so that
 * onCreate runs once, while resume and pause run on every call. Any destroy call resets all five
 * flags, so the next create for each page runs onCreate again.
 */
package com.letv.sport.game.sdk.controllerlyer.imp;

import com.letv.sport.game.sdk.activity.BaseActivity;
import com.letv.sport.game.sdk.controllerlyer.md.MainViewLiefCycle;
import com.letv.sport.game.sdk.ui.imp.testUI01;
import com.letv.sport.game.sdk.ui.imp.testUI02;
import com.letv.sport.game.sdk.ui.imp.testUI03;
import com.letv.sport.game.sdk.ui.imp.testUI04;
import com.letv.sport.game.sdk.ui.imp.testUI05;

public class MainViewLiefCycleImp implements MainViewLiefCycle {

	@Override
	public boolean liefCycle_Create(int index) {
		switch (index) {
		case 0:
			// For example, calling create(0) twice calls testUI01.onCreate once; after destroy(3),
			// a third create(0) calls it again.
			if (CycleCreate.CycleCreate_one) {
				testUI01.getInstance(BaseActivity.instance).onCreate();
				CycleCreate.CycleCreate_one = false;
			}
			break;
		case 1:
			if (CycleCreate.CycleCreate_two) {
				testUI02.getInstance(BaseActivity.instance).onCreate();
				CycleCreate.CycleCreate_two = false;
			}
			break;
		case 2:
			if (CycleCreate.CycleCreate_three) {
				testUI03.getInstance(BaseActivity.instance).onCreate();
				CycleCreate.CycleCreate_three = false;
			}
			break;
		case 3:
			if (CycleCreate.CycleCreate_four) {
				testUI04.getInstance(BaseActivity.instance).onCreate();
				CycleCreate.CycleCreate_four = false;
			}
			break;
		case 4:
			if (CycleCreate.CycleCreate_fiv) {
				testUI05.getInstance(BaseActivity.instance).onCreate();
				CycleCreate.CycleCreate_fiv = false;
			}
			break;
		}
		return true;
	}

	@Override
	public boolean liefCycle_Resume(int index) {
		switch (index) {
		case 0:
			// Resume and pause do not check the create flags; ordering create before them is left
			// to callers.
			testUI01.getInstance(BaseActivity.instance).onResume();
			break;
		case 1:
			testUI02.getInstance(BaseActivity.instance).onResume();
			break;
		case 2:
			testUI03.getInstance(BaseActivity.instance).onResume();
			break;
		case 3:
			testUI04.getInstance(BaseActivity.instance).onResume();
			break;
		case 4:
			testUI05.getInstance(BaseActivity.instance).onResume();
			break;
		}
		return true;
	}

	@Override
	public boolean liefCycle_Pause(int index) {
		switch (index) {
		case 0:
			testUI01.getInstance(BaseActivity.instance).onPause();
			break;
		case 1:
			testUI02.getInstance(BaseActivity.instance).onPause();
			break;
		case 2:
			testUI03.getInstance(BaseActivity.instance).onPause();
			break;
		case 3:
			testUI04.getInstance(BaseActivity.instance).onPause();
			break;
		case 4:
			testUI05.getInstance(BaseActivity.instance).onPause();
			break;
		}
		return true;
	}

	@Override
	public boolean liefCycle_Destroy(int index) {
		switch (index) {
		case 0:
			testUI01.getInstance(BaseActivity.instance).onDestroy();
			break;
		case 1:
			testUI02.getInstance(BaseActivity.instance).onDestroy();
			break;
		case 2:
			testUI03.getInstance(BaseActivity.instance).onDestroy();
			break;
		case 3:
			testUI04.getInstance(BaseActivity.instance).onDestroy();
			break;
		case 4:
			testUI05.getInstance(BaseActivity.instance).onDestroy();
			break;
		}
		// fomat runs whatever the index, even an unknown one, so destroying any single page
		// re-arms creation for all five.
		fomat();
		return true;
	}

	private void fomat() {
		CycleCreate.CycleCreate_one = true;
		CycleCreate.CycleCreate_two = true;
		CycleCreate.CycleCreate_three = true;
		CycleCreate.CycleCreate_four = true;
		CycleCreate.CycleCreate_fiv = true;
	}

	/**
	 * These static flags are shared by all instances of this class and by both create and destroy.
	 * A true flag means the next create call for that page will call onCreate.
	 */
	static class CycleCreate {
		static boolean CycleCreate_one = true;
		static boolean CycleCreate_two = true;
		static boolean CycleCreate_three = true;
		static boolean CycleCreate_four = true;
		static boolean CycleCreate_fiv = true;
	}

}

/*
 * Forwards lifecycle steps for the detail screen's pages by index: index 0 goes to the
 * introduction view and index 1 to the comment view, each fetched through getInstance with
 * BaseActivity.instance. Indexes 2 to 4 and any other value do nothing, and every method returns
 * true. Creation runs at most once per page until a destroy call resets the flags.
 */
package com.letv.sport.game.sdk.controllerlyer.imp;

import com.letv.sport.game.sdk.activity.BaseActivity;
import com.letv.sport.game.sdk.controllerlyer.md.DetailViewLiefCycle;
import com.letv.sport.game.sdk.ui.imp.Detail_Comment_View;
import com.letv.sport.game.sdk.ui.imp.Detail_Introduction_View;

public class DetailViewLiefCycleImp implements DetailViewLiefCycle {

	@Override
	public boolean liefCycle_Create(int index) {
		switch (index) {
		case 0:
			// onCreate runs only while the flag is set; clearing it right after makes repeat
			// create calls do nothing.
			if (CycleCreate.CycleCreate_one) {
				Detail_Introduction_View.getInstance(BaseActivity.instance)
						.onCreate();
				CycleCreate.CycleCreate_one = false;
			}
			break;
		case 1:
			if (CycleCreate.CycleCreate_two) {
				Detail_Comment_View.getInstance(BaseActivity.instance)
						.onCreate();
				CycleCreate.CycleCreate_two = false;
			}
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
		return true;
	}

	@Override
	public boolean liefCycle_Resume(int index) {
		switch (index) {
		case 0:
			Detail_Introduction_View.getInstance(BaseActivity.instance)
					.onResume();
			break;
		case 1:
			Detail_Comment_View.getInstance(BaseActivity.instance).onResume();
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
		return true;
	}

	@Override
	public boolean liefCycle_Pause(int index) {
		switch (index) {
		case 0:
			Detail_Introduction_View.getInstance(BaseActivity.instance)
					.onPause();
			break;
		case 1:
			Detail_Comment_View.getInstance(BaseActivity.instance).onPause();
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
		return true;
	}

	@Override
	public boolean liefCycle_Destroy(int index) {
		switch (index) {
		case 0:
			Detail_Introduction_View.getInstance(BaseActivity.instance)
					.onDestroy();
			break;
		case 1:
			Detail_Comment_View.getInstance(BaseActivity.instance).onDestroy();
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
		// This runs for any index, so destroying one page re-arms creation for both pages.
		fomat();
		return true;
	}

	private void fomat() {
		CycleCreate.CycleCreate_one = true;
		CycleCreate.CycleCreate_two = true;
	}

	/**
	 * The flags are static, so they are shared by every instance of this class and stay cleared
	 * until fomat resets them.
	 */
	static class CycleCreate {
		static boolean CycleCreate_one = true;
		static boolean CycleCreate_two = true;
	}

}

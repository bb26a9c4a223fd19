package com.letv.sport.game.sdk.controllerlyer.md;

import android.app.Activity;

/**
 * Places the main screen's tab cursor and moves it between tabs.
 */
public interface MainActivityController {

	boolean creat(Activity activity);

	boolean CursorTranslation(int index, MainViewLiefCycle mainViewLiefCycle);
}

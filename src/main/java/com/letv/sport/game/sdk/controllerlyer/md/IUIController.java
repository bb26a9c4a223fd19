package com.letv.sport.game.sdk.controllerlyer.md;

import android.os.Bundle;
import android.view.View;

/**
 * The steps of a page: its view is made, found, filled and shown, then follows the screen's
 * lifecycle.
 */
public interface IUIController {

	View onCreateView(Object... params);

	void onCreate(Object... params);

	void findView(Object... params);

	void InitData(Object... params);

	void setOnClickListeners(Object... params);

	void showUI(Object... params);

	void onResume(Object... params);

	void onPause(Object... params);

	void onDestroy(Object... params);

	void setArguments(Bundle bundle, Object... params);
}

/*
 * Base for the SDK's activities: onCreate stores the application context in the static instance
 * field, which subclasses such as the category list use to obtain shared services, and logs the
 * concrete class name. onResume and onDestroy each call a private hook after the superclass call.
 */
package com.letv.sport.game.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends Activity {
	protected static final String TAG = "BaseActivity";
	public static Context instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = getApplicationContext();

		Log.d(TAG, this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		uploadResumeData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uploadPauseData();
	}
    /**
     * 
     *@Description: 设置沉浸式状态栏
     *@param on
     */
    protected  void setTranslucentStatus(Boolean on) {
        // on must be non-null because it is unboxed here. False, or a device below KitKat, leaves
        // the window attributes unchanged; otherwise OR adds the translucent flag and keeps the
        // existing flags.
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
    }
	
	
	private void uploadResumeData(){
		
	}
	private void uploadPauseData(){
		
	}
}

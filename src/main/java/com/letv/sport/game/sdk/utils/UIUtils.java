/*
 * Static UI helpers: toasts, dp/px conversion, bitmap scaling options, soft-keyboard control,
 * screen size, and orientation or full-screen window flags. Most take a Context or Activity from
 * the caller; the screen-size helpers use the application singleton's context.
 */
package com.letv.sport.game.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.letv.sport.game.sdk.LetvSportGameApplication;

public class UIUtils {

	public static View inflateView(Context context, int id, ViewGroup group) {
		return View.inflate(context, id, group);
	}

	/**
	 * An Integer is treated as a string resource id, an ImageView is shown as a centered custom
	 * toast view, and anything else, including null, goes through String.valueOf.
	 */
	public static void toast(Context context, Object msg) {
		if (context != null) {
			if (msg instanceof Integer) {
				Toast.makeText(context, (Integer) msg, Toast.LENGTH_LONG).show();
			} else if(msg instanceof ImageView) {
				Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
				toast.setView((ImageView) msg);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public static int dipToPx(Context context, int dip) {  
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 10 dip gives
		// 15.5 → 15. With no context, the dip value is returned unchanged.
		if(context != null) {
		final float scale = context.getResources().getDisplayMetrics().density;  
		return  (int) (dip * scale + 0.5f);
		} else {
			return dip;
		}
	}

	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public static int dip2px(Context context, float dpValue) {  
		// Same rounding as dipToPx, but context must not be null.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** 
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
	 */  
	public static int px2dip(Context context, float pxValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;
		// E.g. 25 px at density 1.5 gives 16.67 + 0.5 → 17.
		return (int) (pxValue / scale + 0.5f);
	}
	
	  public static BitmapFactory.Options getBitmapOption(Context context ){
	    	BitmapFactory.Options options = new BitmapFactory.Options();
	    	options.inScaled = true;
	    	// The decoded bitmap is treated as 160 dpi and scaled to the device density, so on a
	    	// 320 dpi screen it is doubled.
	    	options.inDensity = 160;
	    	options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
	    	return options;
	    }
	  
	  public static int pxToDip(Context context,float px){
			// Without a context, the pixel value is only truncated to int and returned.
			if(context ==null){
				return (int) px;
			}else{
				final float scale = context.getResources().getDisplayMetrics().density;  
				return (int) (px/scale+0.5f);
			}
		}
		
		public static void showSoftKeyboard(Activity activity) {
			// 显示软键盘
			InputMethodManager inputMethodManager=(InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// If a view has focus, the keyboard is shown for that view.
			if(activity.getCurrentFocus() != null){
				inputMethodManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
			} else {
				// Runs only when nothing has focus.
				inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}
		}
		
		public static void hideSoftkeyboard(Activity activity){
			// Returns early when there is no activity or no focused view, because the window token
			// comes from the focused view.
			if(activity == null || activity.getCurrentFocus() == null) return;
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if(inputMethodManager != null){
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		
		public static int getScreenWidth(){
			// Reads the default display through the application context, so no activity is needed.
			return((WindowManager) LetvSportGameApplication.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		}
		
		public static int getScreenHeight(){
			return((WindowManager) LetvSportGameApplication.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		}
		
		public static boolean isLandscape(Activity activity){
			return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		}
		
		public static void fullScreen(Activity activity){
			// Flags take effect on the current window; notFullScreen clears the same flag.
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		public static void notFullScreen(Activity activity){
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		public static void screenLandscape(Activity activity){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
		}
		
		public static void screenPortrait(Activity activity){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		}
}

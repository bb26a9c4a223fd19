/*
 * Keeps app-wide static values and, through inflateContext, records the screen width, screen
 * height and status bar height on the object returned by DeviceInfo.getInstance(). inflateContext
 * has to run with a live Context before code reads those sizes from getDeviceInfo(). The three
 * video File fields are public mutable statics that any caller can share, and they start as null.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Field;

import me.fenrinor.architecture.data.net.utils.D;

/**
 * @Title: CommValues.java
 * @Description: 用来存放需要缓存或全应用通用的一些数据
 */
public class CommValues {

    public static final String BARGIN_PAGE_URL = "http://10.98.28.35:8002/H5/event/go";

    public static final String TAG = "lesps";

    public static  java.io.File CURRENT_VIDEO = null;
    public static  java.io.File TTEMP_VIDEO = null;
    public static  java.io.File DEL_VIDEO = null;

    public static DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance();
    }


    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_FIRST_PAGE = 0;

    public static void inflateContext(Context context) {
        initScreenInfo(context);
        int height = getStatusBarHeight(context);
        getDeviceInfo().setStatusBarHeight(height);
    }
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the internal dimension id by reflection. If the class or field is absent, or
            // any step throws, the catch leaves the height at 0, so callers must treat 0 as
            // unknown.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id. Parsing its string form gives the int that
            // getDimensionPixelSize turns into pixels for this device.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            Log.d("wbk", "status bar's height is " + statusBarHeight);
        } catch (Exception e) {
            Log.e("wbk", "get status bar height fail");
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    public static void initScreenInfo(Context context) {
        if(null == context){
            D.d("Context is null");
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        getDeviceInfo().setScreenWidth(screenWidth);
        getDeviceInfo().setScreenHeight(screenHeight);
    }

}

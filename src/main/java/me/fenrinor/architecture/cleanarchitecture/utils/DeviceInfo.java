/*
 * Holds three screen measurements in a single shared instance that any caller can read or
 * overwrite.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

/**
 * The screen sizes CommValues measures once, kept for the views that lay out by them.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    /**
     * Each size reads 0 until its setter runs, so callers reading before then see zero.
     */
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}

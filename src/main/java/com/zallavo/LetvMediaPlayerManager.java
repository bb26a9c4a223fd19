/*
 * Holds the player's global settings in one lazily made, synchronized singleton. init stores them
 * and the getters read them back, returning null or false until init has run.
 */
package com.zallavo;

import android.content.Context;

/**
 * The player's settings for the app: its key and id and two switches, given once at start.
 */
public class LetvMediaPlayerManager {
    private static LetvMediaPlayerManager sInstance;

    private Context mContext;
    private String mAppKey;
    private String mAppId;
    private String mHardDecode;
    private String mDebug;

    public static synchronized LetvMediaPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new LetvMediaPlayerManager();
        }
        return sInstance;
    }

    public void init(Context context, String appKey, String appId, String hardDecode, String debug) {
        // Keeps the application context, not the one passed in, so the manager never holds an
        // activity.
        mContext = context.getApplicationContext();
        mAppKey = appKey;
        mAppId = appId;
        mHardDecode = hardDecode;
        mDebug = debug;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Only the exact text "true" counts; null, "TRUE" or "1" give false.
     */
    public boolean isHardDecode() {
        return "true".equals(mHardDecode);
    }

    public boolean isDebug() {
        return "true".equals(mDebug);
    }
}

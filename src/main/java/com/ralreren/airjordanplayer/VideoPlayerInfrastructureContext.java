package com.ralreren.airjordanplayer;

import android.content.Context;

import com.letv.pp.func.CdeHelper;
import com.ralreren.airjordanplayer.conf.VideoPlayerConfiguration;

/**
 * The player's settings for the whole app: the app registers its configuration once at start
 * (services/VideoPlayService), and the player reads it and the one CDE stream proxy from here.
 */
public class VideoPlayerInfrastructureContext {
    private static Context sApplicationContext;
    private static VideoPlayerConfiguration sConfiguration;
    private static CdeHelper sCdeHelper;

    public static synchronized void registerApplication(Context context, VideoPlayerConfiguration configuration) {
        sApplicationContext = context.getApplicationContext();
        sConfiguration = configuration;
        sCdeHelper = new CdeHelper(sApplicationContext, configuration.getCdePort());
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /**
     * The registered configuration; a default one until the app has registered its own.
     */
    public static synchronized VideoPlayerConfiguration getCurrentConfiguration() {
        if (sConfiguration == null) {
            sConfiguration = new VideoPlayerConfiguration();
        }
        return sConfiguration;
    }

    public static synchronized CdeHelper getGlobalCdeHelper() {
        if (sCdeHelper == null) {
            sCdeHelper = new CdeHelper(sApplicationContext, getCurrentConfiguration().getCdePort());
        }
        return sCdeHelper;
    }
}

/*
 * Registers the application context with the video player infrastructure. The configuration uses
 * fixed identifier and backend voucher strings, the release API and debug output enabled.
 */
package com.ralreren.glivesports.services;

import android.app.Application;

import com.ralreren.airjordanplayer.VideoPlayerInfrastructureContext;
import com.ralreren.airjordanplayer.conf.VideoPlayerConfiguration;

public class VideoPlayService {
    public static final long APP_ID = 3002;
    public static final long CDE_PORT = 6990;

    public static void initVideoPlayConfiguration(Application application) {
        VideoPlayerInfrastructureContext.registerApplication(application.getApplicationContext(), VideoPlayerConfiguration.builder().appIdentifier("3002").vrsBackendVoucher("16", "1601").liveBackendVoucher("10", "1031").useApi(VideoPlayerConfiguration.VideoPlayerApiType.RELEASE).enableDebug(true).create()  );
    }

}

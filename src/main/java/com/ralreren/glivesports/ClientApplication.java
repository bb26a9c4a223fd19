package com.ralreren.glivesports;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.fresco.LolipopBitmapMemoryCacheSupplier;
import com.ralreren.glivesports.utils.Utils;

/**
 * The app's Application: the shared instance the code reaches as ClientApplication.instance, and
 * the start-up work that no screen does (image pipeline, app services).
 */
public class ClientApplication extends Application {

    public static ClientApplication instance;

    /**
     * Where CountersignService fetches the forum quiz; null or empty turns the feature off.
     */
    public static String forum_quiz_url;

    /**
     * True for the basketball competitions whose teams have data pages (NBA, CBA).
     */
    public static boolean basketBallHasDataContains(String cid) {
        return Constants.TEAM_NBA_CID.equals(cid) || Constants.TEAM_CBA_CID.equals(cid);
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        initFresco();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    private void initFresco() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(new LolipopBitmapMemoryCacheSupplier(activityManager))
                .build();
        Fresco.initialize(this, config);
    }

    /**
     * Keeps Utils' running activity: the one last resumed.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Utils.setRunningActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

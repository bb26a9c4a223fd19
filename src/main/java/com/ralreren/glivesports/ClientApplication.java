package com.ralreren.glivesports;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.fresco.LolipopBitmapMemoryCacheSupplier;
import com.ralreren.glivesports.services.AppServiceImpl;
import com.ralreren.glivesports.services.FlowService;
import com.ralreren.glivesports.services.LanguageService;
import com.ralreren.glivesports.services.VideoPlayService;
import com.ralreren.glivesports.update.UpdateHelper;
import com.ralreren.glivesports.update.entity.UpdateInfo;
import com.ralreren.glivesports.utils.RedPacketSdkUtil;
import com.ralreren.glivesports.utils.Utils;
import com.velnolio.requestdata.CoreExecutorService;

import me.fenrinor.architecture.data.application.DataApplication;

import java.util.HashMap;

/**
 * The app's Application: the shared instance the code reaches as ClientApplication.instance, and
 * the start-up work that no screen does (image pipeline, app services, the login SDK's area and
 * language from the saved language, the carrier data plan's registration).
 */
public class ClientApplication extends Application implements UpdateHelper.UpdateCallback {

    public static ClientApplication instance;

    /**
     * Where CountersignService fetches the forum quiz; null or empty turns the feature off.
     */
    public static String forum_quiz_url;

    /**
     * The feed ad of the home list that requestArkAd fetched last; null when there is none.
     */
    public volatile AdElementMime adElementMime;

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
        AppInterfaceService.mAppServicesImpl = new AppServiceImpl();
        VideoPlayService.initVideoPlayConfiguration(this);
        DataApplication.getInstance().init(this);
        boolean traditional = LanguageService.SETTINGS_LOCALE_ZH_TW.equals(LanguageService.getLanguage(this));
        LetvLoginSdkManager.CURRENTAREA = traditional ? LanguageService.SETTINGS_CURRENTAREA_ZH_HK_FOR_LOGIN
                : LanguageService.SETTINGS_CURRENTAREA_ZH_CN_FOR_LOGIN;
        LetvLoginSdkManager.LANGUAGE = traditional ? "zh-hk" : "zh-cn";
        if (traditional) {
            Constants.resetUrls(this);
        }
        redPacketOpen = RedPacketSdkUtil.getInstance().init(this);
        FlowService.getInstance().register();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    private boolean redPacketOpen;

    /**
     * True once the red-packet SDK has been started for this run.
     */
    public boolean isRedPacketOpen() {
        return redPacketOpen;
    }

    /**
     * Asks the update service whether a newer version exists; with showTip the user also hears
     * when there is none or the check failed.
     */
    public void checkUpdate(boolean showTip) {
        UpdateHelper.checkUpdate(this, showTip);
    }

    /**
     * UpdateHelper's answer when a newer version exists: opens the update screen, which may not be
     * closed without updating when force is true. (The screen is named, not linked, because it is
     * built on the pages that need this class first.)
     */
    @Override
    public void showUpdateDialog(boolean force, UpdateInfo updateInfo) {
        Intent intent = new Intent().setClassName(this, "com.ralreren.glivesports.update.ui.UpdateActiviy")
                .putExtra("force", force)
                .putExtra("update_info", updateInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Asks the ad SDK, off the UI thread, for the ARK feed ad of the home list and keeps the
     * first one it answers in adElementMime (null when it answers none).
     */
    public void requestArkAd() {
        CoreExecutorService.getDefaultExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("adZoneType", "0");
                params.put("adInfoType", "15");
                AdInfo adInfo = AdSDKManagerProxy.getInstance().getAD(ClientApplication.this, params);
                adElementMime = adInfo != null && adInfo.adLists != null && !adInfo.adLists.isEmpty()
                        ? adInfo.adLists.get(0) : null;
            }
        });
    }

    private void initFresco() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(new LolipopBitmapMemoryCacheSupplier(activityManager))
                .build();
        Fresco.initialize(this, config);
    }

    /**
     * Keeps Utils' running activity: the one resumed now, none while the app is in the background.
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
            if (Utils.getRunningActivity() == activity) {
                Utils.setRunningActivity(null);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onActivityPaused(activity);
        }
    }
}

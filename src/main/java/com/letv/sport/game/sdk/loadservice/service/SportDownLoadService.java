/*
 * Android Service that wraps a DownloadControl and forwards task commands to it after checking
 * that the required strings are non-empty. With the no-argument constructor the framework creates
 * it and onCreate builds the control; the context constructor, used by ServiceManager, builds the
 * control at once without any lifecycle call. Once started it asks to stay in the foreground with
 * START_STICKY, starts itself again from onDestroy, and returns no binder.
 */
package com.letv.sport.game.sdk.loadservice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

public class SportDownLoadService extends Service {
    private Context ctx;
    private static final String TAG = "SportDownLoadService";
    private DownloadControl mControl;

    /**
     * Used by the framework; mControl stays null until onCreate runs.
     */
    public SportDownLoadService() {
        ctx = this;
    }

    /**
     * Direct construction: the object is not started by the system, so onCreate and the other
     * lifecycle methods do not run for it.
     */
    public SportDownLoadService(Context context) {
        ctx = context;
        mControl = new DownloadControl(ctx);
    }

    public void onCreate() {
        super.onCreate();
        mControl = new DownloadControl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, SportDownLoadService.class);
        // Requests a fresh start of the same service as this instance is destroyed.
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForeground(0, null);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        // With a null binder, clients that bind receive no interface to call.
        return null;
    }

    public void addTask(String gameid, String appName, String url,
            String savePath, String game_imagepath, String game_version) {
        // Requires five non-empty strings plus ServiceManager state 0; appName may be empty, and a
        // failed check drops the request without logging.
        if (!TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(savePath)
                && !TextUtils.isEmpty(game_imagepath)
                && !TextUtils.isEmpty(game_version)
                && ServiceManager.getInstance(ctx).getState() == 0) {
            // Both branches only log; the task is forwarded either way.
            if (mControl.isAlive()) {
                Log.e("doe", "in DS.addTask DC not alive!");
            } else {
                Log.e("doe", "44444444444444444444");
            }

            mControl.addTask(gameid, appName, url, savePath, game_imagepath,
                    game_version);
        }

    }

    public void pauseTask(String gameid, String appName, String url,
            String savePath, String game_imagepath, String game_version) {
        // Same string checks as addTask but without the state check, so a pause is forwarded
        // whatever the network state.
        if (!TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(savePath)
                && !TextUtils.isEmpty(game_imagepath)
                && !TextUtils.isEmpty(game_version)) {
            if (mControl.isAlive()) {
                Log.e("doe", "in DS.pauseTask(......) DC not alive!");
            } else {
                Log.e("doe", "2222222222222");
            }
            mControl.pauseTask(gameid, appName, url, savePath, game_imagepath,
                    game_version);
        }

    }

    public void deleteTask(String gameid, String appName) {
        // Delete needs only the game id and app name.
        if (!TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(appName)) {
            mControl.deleteTask(gameid, appName);
        }

    }

    public void continueTask(String gameid, String appName, String url,
            String savePath, String game_imagepath, String game_version) {
        // Logs before validation, so this runs even for requests that are then rejected.
        if (mControl.isAlive()) {
            Log.e("doe", "in DS.continueTask DC not alive!");
        } else {
            Log.e("doe", "3333333333333");
        }
        if (!TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(savePath)
                && !TextUtils.isEmpty(game_imagepath)
                && !TextUtils.isEmpty(game_version)) {
            mControl.continueTask(gameid, appName, url, savePath,
                    game_imagepath, game_version);
        }else{
            // Logs the rejected values; the last one is whatever was passed as game_version.
            Log.e("doe","continueTask(......) gameid is "+gameid+", url is "+url+", game_packageName is "+game_version);
        }

    }

    public String getTaskCount() {
        // Reads the count straight from DownloadControl.
        return mControl.getTaskCount();
    }

}

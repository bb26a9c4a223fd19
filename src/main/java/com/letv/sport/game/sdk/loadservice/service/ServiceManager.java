/*
 * Keeps one process-wide instance that holds a SportDownLoadService it constructs itself and
 * forwards add, pause, delete and continue calls to it, logging any exception instead of throwing.
 * The constructor stores the result of NetworkUtils.requestByHttpGet() as state, and
 * SportDownLoadService.addTask proceeds only while that state is 0. connectService and
 * disConnectService bind, unbind and stop the service by action name, limited to the calling app's
 * package.
 */
package com.letv.sport.game.sdk.loadservice.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.letv.sport.game.sdk.loadservice.utils.NetworkUtils;

public class ServiceManager {
    private final String TAG = ServiceManager.class.getSimpleName();
    /**
     * Holds the single instance created by getInstance.
     */
    private static ServiceManager mManager;
    private Context mContext;
    private int state;
    private SportDownLoadService mService;
    private ServiceConnection mConn;

    private ServiceManager(Context context) {
        mContext = context;
        mService = new SportDownLoadService(context);
        // Both callbacks are empty; the connection object only serves as the handle for
        // bindService and unbindService.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Read by SportDownLoadService.addTask, which adds a task only when this is 0.
        setState(NetworkUtils.requestByHttpGet());
    }

    /**
     * The context from the first call is kept; later arguments are ignored.
     */
    public static ServiceManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new ServiceManager(context);
        }
        return mManager;
    }

    public void connectService() {
        Intent smsintent = new Intent(
                "com.letv.sport.game.sdk.loadservice.service.DownloadService");
        // setPackage makes the intent explicit and limits it to this app's own package.
        smsintent.setPackage(mContext.getPackageName());
        mContext.bindService(smsintent, mConn, Context.BIND_AUTO_CREATE);
    }

    public void disConnectService() {
        // unbindService throws IllegalArgumentException if this connection is not currently bound,
        // so connectService must have been called first.
        mContext.unbindService(mConn);
        mContext.stopService(new Intent(
                "com.letv.sport.game.sdk.loadservice.service.DownloadService")
                .setPackage(mContext.getPackageName()));
    }

    /**
     * game_packageName is passed positionally into the service's game_version parameter.
     */
    public void addTask(String gameid, String appName, String url,
            String savePath, String game_imagepath, String game_packageName) {

        if (mService != null) {
            try {
                mService.addTask(gameid, appName, url, savePath,
                        game_imagepath, game_packageName);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    public void pauseTask(String gameid, String appname, String url,
            String savePath, String game_imagepath, String game_packageName) {
        if (mService != null) {
            try {
                Log.e("doe", "1111111111111");
                mService.pauseTask(gameid, appname, url, savePath,
                        game_imagepath, game_packageName);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    public void deleteTask(String gameid, String appName) {
        if (mService != null) {
            try {
                mService.deleteTask(gameid, appName);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    public void continueTask(String gameid, String appname, String url,
            String savePath, String game_imagepath, String game_packageName) {
        if (mService != null) {
            Log.e("doe","continueTask(......)");
            try {
                mService.continueTask(gameid, appname, url, savePath,
                        game_imagepath, game_packageName);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }else{
            Log.e("doe","continueTask(......) mService is null");
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Replaces the value that SportDownLoadService.addTask checks.
     */
    public void setState(int type) {
        state = type;
    }

}

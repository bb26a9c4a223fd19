/*
 * Android service exposing an AIDL binder whose calls check their arguments and forward to one
 * DownloadControl built in onCreate. Each bind gets a fresh stub, but every stub shares that
 * single control, so tasks added through one client are visible to others. addTask, pauseTask and
 * continueTask need non-empty gameid, url, image path, version and package name, while deleteTask
 * needs only gameid and url. onCreate must run before any binder call, since the stub reads
 * mControl directly.
 */
package com.letv.sport.game.sdk.loadservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.letv.sport.game.sdk.loadservice.aidl.IDownloadService;

public class DownloadService extends Service {

    /**
     * 下载控制
     */
    private DownloadControl mControl;

    @Override
    public IBinder onBind(Intent intent) {
        // A new stub per bind, all routing to the same mControl.
        return new ServiceStub();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mControl = new DownloadControl(this);
    }



    private class ServiceStub extends IDownloadService.Stub {

        @Override
        public void addTask(String gameid,String app_name,String url,String game_imagepath,String game_version,String game_packagename) throws RemoteException {
            // app_name is never checked; if any of the other five is empty the call does nothing
            // and logs nothing.
            if(!TextUtils.isEmpty(gameid)&&!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(game_imagepath)&&!TextUtils.isEmpty(game_version)&&!TextUtils.isEmpty(game_packagename)){
                // New tasks are dropped unless the ServiceManager singleton reports state 0;
                // pausing, deleting and continuing are not gated this way.
                if (ServiceManager.getInstance(getApplicationContext()).getState()!=0) {
                    return;
                }
                // This check only chooses which line to log; the task is forwarded in both
                // branches.
                if(mControl.isAlive()){
                    Log.e("doe","in DS.addTask DC not alive!");
                }else{
                    Log.e("doe","44444444444444444444");
                }
                mControl.addTask(gameid,app_name,url,game_imagepath,game_version,game_packagename);
            }

        }

        @Override
        public void pauseTask(String gameid,String app_name,String url,String game_imagepath,String game_version,String game_packagename) throws RemoteException {
            if(!TextUtils.isEmpty(gameid)&&!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(game_imagepath)&&!TextUtils.isEmpty(game_version)&&!TextUtils.isEmpty(game_packagename)){
                if(mControl.isAlive()){
                    Log.e("doe","in DS.pauseTask(......) DC not alive!");
                }else{
                    Log.e("doe","2222222222222");
                }
                mControl.pauseTask(gameid,app_name,url,game_imagepath,game_version,game_packagename);
            }
        }

        @Override
        public void deleteTask(String gameid,String url) throws RemoteException {
            // Deletion needs only the two identifiers, so the other fields may be empty here.
            if(!TextUtils.isEmpty(gameid)&&!TextUtils.isEmpty(url)){
                mControl.deleteTask(gameid,url);
            }
        }

        @Override
        public void continueTask(String gameid,String app_name,String url,String game_imagepath,String game_version,String game_packagename) throws RemoteException {
            // Here the log runs before validation, and unlike the other calls an empty argument is
            // logged with its values.
            if(mControl.isAlive()){
                Log.e("doe","in DS.continueTask DC not alive!");
            }else{
                Log.e("doe","3333333333333");
            }
            if(!TextUtils.isEmpty(gameid)&&!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(game_imagepath)&&!TextUtils.isEmpty(game_version)&&!TextUtils.isEmpty(game_packagename)){

                mControl.continueTask(gameid,app_name,url,game_imagepath,game_version,game_packagename);
            }else{
                Log.e("doe","continueTask(......) gameid is " + gameid + ", url is " + url + ", game_packageName is " + game_packagename);
            }
        }

        @Override
        public String getTaskCount() throws RemoteException {
            // The count arrives as a String from DownloadControl and is passed through unchanged.
            return mControl.getTaskCount();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(0, null);
        // START_STICKY asks the system to recreate the service after its process is killed,
        // redelivering onStartCommand with a null intent.
        return START_STICKY;
    }




}

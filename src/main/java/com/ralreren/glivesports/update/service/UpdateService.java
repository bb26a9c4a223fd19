/*
 * Turns a start intent carrying an APK link into one system DownloadManager job and then stops
 * itself; it keeps no state between starts and offers no binding.
 */
package com.ralreren.glivesports.update.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralreren.glivesports.R;

/**
 * 下载新版本安装包：交给系统下载管理，通知栏显示进度，下载完成后点通知安装
 */
public class UpdateService extends Service {
    public static final String EXTRA_URL = "url";
    static final String APK_NAME = "glivesports_update.apk";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing or empty url skips the download but still reaches stopSelf.
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm != null) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setTitle(getString(R.string.app_name));
                request.setMimeType("application/vnd.android.package-archive");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
                dm.enqueue(request);
            }
        }
        // stopSelf(startId) stops the service only if no later start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it once killed; the enqueued download
        // carries on in the system without it.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}

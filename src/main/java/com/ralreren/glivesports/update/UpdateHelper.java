/*
 * Asks the server whether a newer app build exists and routes the answer to the application's
 * update dialog or to a toast. checkUpdate first checks connectivity, reads the installed version
 * code, then sends a GET whose path carries that code. Both callbacks post their work to a Handler
 * held in a static field, so parsing, dialogs and toasts run on that handler's thread. showTip
 * decides only whether the no-network, failure and already-latest cases produce a toast; update
 * dialogs are shown either way.
 */
package com.ralreren.glivesports.update;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.widget.Toast;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol.HttpMethod;
import com.velnolio.requestdata.FProtocol.NetDataProtocol.ResponseStatus;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.update.entity.UpdateInfo;
import com.ralreren.glivesports.update.entity.UpdateInfo.UpdateType;
import com.ralreren.glivesports.utils.ToastUtil;

public class UpdateHelper {
	private static final String TAG = "UpdateHelper";

	/**
	 * Created when the class is initialized, so it posts to the Looper of the thread that first
	 * uses UpdateHelper.
	 */
	private static Handler handler = new Handler();
	
	/**
	 * 
	 * @param showTip
	 *            是否在没有更新和更新错误时提示
	 */
	public static void checkUpdate(final ClientApplication application, final boolean showTip) {
		if (!NetWorkUtil.isConnect(application)) {
        	if (showTip) {
        		Toast.makeText(application, R.string.check_update_fail, Toast.LENGTH_LONG).show();
        	}
        	return;
        }

 
        int curVersionCode = 0;
        // If reading the package info throws, the version code stays 1 and that value is sent in
        // the request.
        try {
        	curVersionCode = 1;
        	synchronized (application) {
        		PackageInfo info = application.getPackageManager().getPackageInfo(
        				application.getPackageName(), 0);
            	curVersionCode = info.versionCode;
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		new RequestHelper(application, new IResponseCallBack() {
			@Override
			public void resultDataSuccess(int mbyRequestCode, final String responseContent) {
				LogUtil.d(TAG, mbyRequestCode + " getUpdateInfo " + responseContent);
				// An empty body ends the check silently, with no toast even when showTip is true.
				if (StringUtil.isEmpty(responseContent)) {
					return;
				}
				
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						final UpdateInfo updateInfo = Dao.getUpdateInfo(responseContent);
						// A null result from parsing is treated as a failed check.
						if (null == updateInfo) {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									if (showTip) {
										ToastUtil.shortShow(application ,application.getString(R.string.check_update_fail));
									}
								}
							});
							return;
						}
						final UpdateType updateType = updateInfo.getUpdateType(); 
						final String downloadUrl = updateInfo.getDownloadUrl();

						LogUtil.d(TAG, showTip + " UpdateInfo " + updateInfo);
						
						if (UpdateType.LatestVersion == updateType) {
							if (showTip) {
								Toast.makeText(ClientApplication.instance, R.string.newest_version, Toast.LENGTH_LONG).show();
							}
						} else if (UpdateType.Force == updateType) {// 强制更新
							// Force and Remind show the dialog only when a download URL is
							// present; the boolean passed along tells the dialog whether the
							// update is forced.
							if (StringUtil.isEmpty(downloadUrl)) {
								return;
							}
							application.showUpdateDialog(true, updateInfo);
						} else if (UpdateType.Remind == updateType) {// 提醒更新
							if (StringUtil.isEmpty(downloadUrl)) {
								return;
							}
							application.showUpdateDialog(false, updateInfo);
						}else if(UpdateType.Silent == updateType){// 静默下载
							// Silent also requires a URL, but with one present this branch takes
							// no further action, and neither does Other.
							if (StringUtil.isEmpty(downloadUrl)) {
								return;
							}
						}else if(UpdateType.Other == updateType){
							
						}
					}
				});
			}

			@Override
			public void resultDataMistake(int requestCode, ResponseStatus ret, final String jsonData) {
				// Any error status reaches the user only as a toast, and only when showTip is set.
				LogUtil.d(TAG, requestCode + " getUpdateInfo Mistake" + jsonData);
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if (showTip) {
							ToastUtil.shortShow(application ,application.getString(R.string.check_update_fail));
						}
					}
				});
				
			}
		}).getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_UPDATE, curVersionCode))
				.setRequestCode(1)
				.setMethod(HttpMethod.GET)
				.setPostParameters(null).build().execute();
		
	}
	
	/**
	 * Shape of the dialog callback: force is true for a forced update and false for a reminder, as
	 * checkUpdate passes it.
	 */
	public interface UpdateCallback{
		public void showUpdateDialog(boolean force, UpdateInfo updateInfo);
	}
}

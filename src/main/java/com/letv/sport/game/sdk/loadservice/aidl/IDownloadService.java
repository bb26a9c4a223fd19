/*
 * Binder contract of the download service, of which only the local half is written. Stub registers
 * itself under DESCRIPTOR, and asInterface gets that same object back through queryLocalInterface.
 * A binder from another process, or a null binder, therefore gives null.
 */
package com.letv.sport.game.sdk.loadservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the download service offers to the screens bound to it in this process.
 */
public interface IDownloadService extends IInterface {

	/**
	 * All six values describe one game; deleteTask needs only the id and the address.
	 */
	void addTask(String gameid, String app_name, String url, String game_imagepath,
			String game_version, String game_packagename) throws RemoteException;

	void pauseTask(String gameid, String app_name, String url, String game_imagepath,
			String game_version, String game_packagename) throws RemoteException;

	void deleteTask(String gameid, String url) throws RemoteException;

	void continueTask(String gameid, String app_name, String url, String game_imagepath,
			String game_version, String game_packagename) throws RemoteException;

	String getTaskCount() throws RemoteException;

	/** The service's side: a local binder. */
	abstract class Stub extends Binder implements IDownloadService {
		private static final String DESCRIPTOR = "com.letv.sport.game.sdk.loadservice.aidl.IDownloadService";

		public Stub() {
			// Registers this object so that queryLocalInterface with DESCRIPTOR returns it.
			attachInterface(this, DESCRIPTOR);
		}

		public static IDownloadService asInterface(IBinder binder) {
			return binder == null ? null : (IDownloadService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}

/*
 * Process-wide singleton holding the loader that fetches the member's exchange items and a list of
 * listeners that receive each result. EMTaskLoader.loadData builds the URL with the SSO token and
 * sends a GET. resultSuccess parses the body into EMemberData, while resultMistake passes null
 * outside test mode. Both call notifyListener with the request code as the load status, which runs
 * listeners at once on the main thread or posts them there otherwise. isEmpty answers per page id
 * from the last stored result, and destroy clears listeners, pending posts and the instance, so
 * the next getInstance builds a fresh manager.
 */
package com.ralreren.glivesports.exchange_member;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.baseclass.BaseTaskDataLoader;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.personal.login.UserCenter;

import java.util.ArrayList;
import java.util.List;

public class EMemberDataManager {
    private static EMemberDataManager instance;
    private static String TAG = EMemberDataManager.class.getSimpleName();
    /**
     * Zero-length array used only as the monitor for creating the instance.
     */
    private static final byte[] lock = new byte[0];
    private List<RefreshExchageDataListener> mListener = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public static interface RefreshExchageDataListener {
        void toRefreshData(int loadStatus, EMemberData memberData);
    }

    public EMTaskLoader emTaskLoader = new EMTaskLoader();
    public static final int load_data_failure = 0;
    public static final int load_data_success = 1;

    /**
     * While true, both success and failure deliver the generated data from test() instead of the
     * server result.
     */
    private static boolean isTest = false;

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static EMemberDataManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new EMemberDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates aren't filtered, so a listener added twice is called twice per result and needs
     * two removeListener calls.
     */
    public void addListener(RefreshExchageDataListener listener) {
        if (mListener != null) {
            mListener.add(listener);
        }
    }

    public void removeListener(RefreshExchageDataListener listener) {
        if (listener != null) {
            // Removes only the first entry that is the same object, then breaks at once so the
            // loop never continues over the list it just changed.
            for (RefreshExchageDataListener listener1 : mListener) {
                if (listener1 == listener) {
                    mListener.remove(listener1);
                    break;
                }
            }
        }
    }

    public void notifyListener(final int loadstatus, final EMemberData data) {
        // The lock covers only the direct main-thread loop; the posted runnable iterates later,
        // outside it.
        synchronized (mListener) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                for (RefreshExchageDataListener listener : mListener) {
                    if (listener != null) {
                        listener.toRefreshData(loadstatus, data);
                    }
                }
            } else {
                // A delay of 0 runs the listeners on the next pass of the main looper.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (RefreshExchageDataListener listener : mListener) {
                            if (listener != null) {
                                listener.toRefreshData(loadstatus, data);
                            }
                        }
                    }
                }, 0);
            }
        }
    }

    public void destroy() {
        mListener.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Callers still holding the old manager keep using it, now with no listeners.
        instance = null;
    }

    public class EMTaskLoader extends BaseTaskDataLoader {
        /**
         * Last result, read by isEmpty. A failure outside test mode doesn't overwrite it, so the
         * previous data still decides emptiness.
         */
        private EMemberData retData;

        @Override
        public void resultSuccess(int requestCode, String data) {
            EMLog.printLog("loaddata resultDataSuccess = " + requestCode + "   data=" + data);
            if (isTest) {
                retData = test();
                notifyListener(requestCode, retData);
            } else {
                retData = EMemberData.parseAll(data);
                notifyListener(requestCode, retData);
            }
        }

        @Override
        public void resultMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus errorStatus, String errorMsg) {
            EMLog.printLog("loaddata error " + requestCode + "resultDataMistake = " + errorMsg);
            if (isTest) {
                retData = test();
                notifyListener(requestCode, retData);
            } else {
                // null tells listeners the load failed; the request code still arrives as
                // loadStatus.
                notifyListener(requestCode, null);
            }
        }

        @Override
        public void loadData(int requestCode) {
            // The application context is used because the loader is shared and outlives any single
            // screen.
            Context context = ClientApplication.instance.getApplicationContext();
            String token = new UserCenter(context).getSSO_TOKEN();
            String url = String.format(Constants.LeUrls.getExchageMemberTicketsUrl(), token);
            // log only the template so the token stays out of the log
            EMLog.printLog("loaddata url=" + Constants.LeUrls.getExchageMemberTicketsUrl());
            // Sent through the helper inherited from BaseTaskDataLoader; the response comes back
            // in resultSuccess or resultMistake.
            requestHelper.getNewTaskBuilder().setPath(url).setRequestCode(requestCode).setMethod
                    (FProtocol
                            .HttpMethod.GET).build().execute();
        }

        @Override
        public boolean isEmpty(Object fragment) {
            // With no result yet, every page id counts as empty, and so does an unknown id; only
            // the three known ids are checked against their own list.
            if (retData != null) {
                if ("pageid_exchage_member_expried".equals(fragment)) {
                    if (retData.expiredList == null || retData.expiredList.size() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else if ("pageid_exchage_member_unused".equals(fragment)) {
                    if (retData.unusedList == null || retData.unusedList.size() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else if ("pageid_exchage_member_used".equals(fragment)) {
                    if (retData.usedList == null || retData.usedList.size() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public void cancel() {
            // Disposing the helper abandons the request in flight.
            if (requestHelper != null) {
                requestHelper.dispose();
            }
        }
    }

    /**
     * Builds 10 used items with view_type 1 and 10 expired items with view_type 2; unusedList
     * stays empty, so isEmpty reports the unused tab as empty.
     */
    private EMemberData test() {
        EMemberData data = new EMemberData();
        data.unusedList = new ArrayList<>();
        data.usedList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            EMemberData data1 = new EMemberData();
            data1.view_type = 1;
            data.usedList.add(data1);
        }
        data.expiredList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            EMemberData data1 = new EMemberData();
            data1.view_type = 2;
            data.expiredList.add(data1);
        }
        return data;
    }
}

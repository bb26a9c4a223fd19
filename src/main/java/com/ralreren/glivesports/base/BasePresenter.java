/*
 * Sends HTTP requests through RequestHelper and hands each result back to a NetRequestCallback.
 * Every public entry point funnels into the eight-argument request method, which fills in defaults
 * for data mode, HTTP method, parameters and judger; the convenience methods differ only in which
 * of these they fix. When an Activity is given, results are posted to its UI thread so callbacks
 * may touch views, and an exception thrown by the callback there is logged rather than propagated.
 * The caller's request code travels with the request and is reported back, so one callback can
 * serve several requests.
 */
package com.ralreren.glivesports.base;

import android.app.Activity;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.IResponseJudger;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.MD5Util;
import com.ralreren.glivesports.config.Constants;

import java.util.HashMap;

public class BasePresenter {

    private static final String BASETAG ="BasePresenter";
    /**
     * Posts the given parameters over the network without reading or writing the cache, with no
     * response judger.
     */
    public static void requestByPost(final Activity activity, final NetRequestCallback
            cb, String path, int mRequestCode, HashMap<String, String> postParameters) {
        request(activity, cb, path, mRequestCode, FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE, FProtocol.HttpMethod.POST, postParameters, null);
    }

    public static void requestByGet(final Activity activity, final NetRequestCallback cb, String path, int mRequestCode) {
        request(activity, cb, path, mRequestCode, FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE, FProtocol.HttpMethod.GET, null,null);
    }

    /**
     * Same GET as the track overload below but in DATA_UPDATE_CACHE mode; the track value is sent
     * as the only parameter, under the key "track".
     */
    public static void requestByGetWithCache(final Activity activity, final NetRequestCallback cb, String path, int mRequestCode,String track) {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("track",track);
        request(activity, cb, path, mRequestCode, FProtocol.NetDataProtocol.DataMode.DATA_UPDATE_CACHE, FProtocol.HttpMethod.GET, map,null);
    }

    public static void requestByGet(final Activity activity, final NetRequestCallback cb, String path, int mRequestCode,String track) {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("track",track);
        request(activity, cb, path, mRequestCode, FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE, FProtocol.HttpMethod.GET, map,null);
    }

    /**
     * Sends two parameters of its own: an Etag made from the MD5 of the homepage menu list URL
     * with "v4" appended, and a track naming the homepage menu request.
     */
    public static void requestByGet2(final Activity activity, final NetRequestCallback cb, String path, int mRequestCode,String track) {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("Etag", MD5Util.md5(Constants.LeUrls.URL_GET_HOMEPAGE_MENU_LIST)+"v4");
        map.put("track","REQUESTCODE_GET_HOMEPAGE_MENU_LIST");
        request(activity, cb, path, mRequestCode, FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE, FProtocol.HttpMethod.GET, map,null);
    }

    /**
     * Lets the caller choose the HTTP method, keeping the no-cache mode and no judger.
     */
    public static void request(final Activity activity, final NetRequestCallback cb, String path, int mRequestCode, FProtocol.HttpMethod method, HashMap<String, String> postParameters) {
        request(activity, cb, path, mRequestCode, FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE, method, postParameters,null);
    }

    public static void request(final Activity activity, final NetRequestCallback cb, String path, int mRequestCode, FProtocol.NetDataProtocol.DataMode mode, FProtocol.HttpMethod method, HashMap<String, String> postParameters) {
        request(activity, cb, path, mRequestCode, mode, method, postParameters,null);
    }

    /**
     * Builds a fresh RequestHelper on each call, with a callback that closes over activity and cb,
     * then configures and starts one task; every overload here passes a null responseJudger.
     */
    public static void request(final Activity activity, final NetRequestCallback cb, String path, final int mRequestCode, FProtocol.NetDataProtocol.DataMode mode, FProtocol.HttpMethod method, HashMap<String, String> postParameters, IResponseJudger responseJudger) {

        RequestHelper mRequestHelper = new RequestHelper(activity, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(final int mRequestCode, final String data) {
                LogUtil.i(BASETAG, "resultDataSuccess = " + mRequestCode);
                // Without an Activity there is no UI thread to post to, so the callback runs on
                // the thread that delivered the result and any exception it throws is not caught
                // here.
                if (activity == null) {
                    cb.success(mRequestCode, data);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The catch keeps a failing callback from breaking the UI thread; the
                            // error is only logged along with the request code.
                            try {
                                cb.success(mRequestCode, data);
                            } catch (Exception e) {
                                LogUtil.e(BASETAG, "error method resultDataSuccess = " + mRequestCode + " : error " + e.toString());
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }

            @Override
            public void resultDataMistake(final int mRequestCode, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, final String errorInfo) {
                LogUtil.i(BASETAG, "resultDataMistake = " + mRequestCode);
                // Mirrors the success path: a direct call without an Activity, otherwise a call
                // posted to the UI thread with exceptions logged.
                if (activity == null) {
                    cb.mistake(mRequestCode, responseStatus, errorInfo);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                cb.mistake(mRequestCode, responseStatus, errorInfo);
                            } catch (Exception e) {
                                LogUtil.e(BASETAG, "error method resultDataMistake = " + mRequestCode + " : error " + e.toString());
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        // Every builder field comes from the arguments, so null parameters or a null judger are
        // passed on as null; build() creates the task and execute() starts it.
        mRequestHelper.getNewTaskBuilder().setPath(path).setRequestCode(mRequestCode).setDataAccessMode(mode).setMethod(method).setPostParameters(postParameters).setJudger(responseJudger).build().execute();
    }

    /**
     * Receives request outcomes; both methods get the request code so one implementation can tell
     * its requests apart.
     */
    public interface NetRequestCallback {
        public void success(int mRequestCode, String responseBody);

        public void mistake(int mRequestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorInfo);
    }


}

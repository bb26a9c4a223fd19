/*
 * Base fragment that owns a RequestResponseHelper and routes its results to overridable success
 * and mistake methods. The helper is created in onCreate with a callback that drops results once
 * the host activity is gone, and otherwise runs the subclass handler on the UI thread with its
 * exceptions logged. onDestroy disposes the helper, so tasks are built through getNewTaskBuilder
 * only between those two calls.
 */
package com.velnolio.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velnolio.interfaces.IResponseRequestCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.responsedata.ExecutorResponseTaskBuilder;
import com.velnolio.responsedata.RequestResponseHelper;
import com.velnolio.utils.LogUtil;
import com.squareup.okhttp.Response;

public class BaseThreadReponseFragment extends Fragment {
    private static final String BASETAG = BaseThreadReponseFragment.class.getSimpleName();
    private RequestResponseHelper requestResponseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestResponseHelper = new RequestResponseHelper(getActivity(),
                new IResponseRequestCallBack() {
                    @Override
                    public void resultDataSuccess(final int requestCode, final Response response) {
                        LogUtil.i(BASETAG, "resultDataSuccess = " + requestCode);
                        // Drops the result when there is no activity or it is finishing;
                        // isDestroyed exists only from API 17, so that part of the check is
                        // skipped on older versions.
                        if (getActivity() != null && !getActivity().isFinishing()
                                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed())) {
                            // Posting through the activity runs success on the UI thread; when
                            // already on that thread, runOnUiThread runs it at once.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Exceptions from a subclass success are logged and swallowed,
                                    // so one that throws does not propagate out of the callback.
                                    try {
                                        success(requestCode, response);
                                    } catch (Exception e) {
                                        LogUtil.e(BASETAG, "error method resultDataSuccess = " +
                                                requestCode + " : error " + e.toString());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void resultDataMistake(final int requestCode, final
                    FProtocol.NetDataProtocol.ResponseStatus responseStatus, final String error) {
                        LogUtil.e(BASETAG, requestCode + "resultDataMistake = " + error);

                        // Same liveness check as for success, so failures for a gone activity are
                        // dropped without a call to mistake.
                        if (getActivity() != null && !getActivity().isFinishing()
                                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed())) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mistake(requestCode, responseStatus, error);
                                    } catch (Exception e) {
                                        LogUtil.e(BASETAG, "error method resultDataMistake = " +
                                                requestCode + ": : responseStatus: : " +
                                                String.valueOf(responseStatus) +
                                                ": error " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        LogUtil.d(BASETAG, getClass().getSimpleName() + " onDestroy() invoked!!");
        // Disposes the helper before the superclass teardown; what that does to running tasks is
        // decided inside RequestResponseHelper.
        requestResponseHelper.dispose();
        super.onDestroy();
    }

    /**
     * requestResponseHelper is null before onCreate, so calling this earlier throws
     * NullPointerException.
     */
    public ExecutorResponseTaskBuilder getNewTaskBuilder() {
        return requestResponseHelper.getNewTaskBuilder();
    }

    /**
     * Default no-op; subclasses override it to handle a successful response, which arrives on the
     * UI thread.
     */
    public void success(int requestCode, Response response) {
    }

    /**
     * Default no-op; subclasses override it to react to a failure, called on the UI thread with
     * the status and error text.
     */
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus,
                        String error) {
    }
}

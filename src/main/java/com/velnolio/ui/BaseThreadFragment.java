package com.velnolio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velnolio.requestdata.ExecutorTaskBuilder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;

/**
 * Base fragment that runs requests through its own helper, made in onCreate (or on the first
 * request, when a pager shows a page before it is added) and disposed in onDestroy. Answers reach success() and mistake() on the UI thread and are dropped once the host
 * activity is gone.
 */
public class BaseThreadFragment extends Fragment implements ScreenCallBack.Screen {
    private static final String BASETAG = BaseThreadFragment.class.getSimpleName();
    private RequestHelper requestHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper();
    }

    private RequestHelper helper() {
        if (requestHelper == null) {
            requestHelper = new RequestHelper(getActivity(), new ScreenCallBack(BASETAG, this));
        }
        return requestHelper;
    }

    @Override
    public void onDestroy() {
        LogUtil.d(BASETAG, getClass().getSimpleName() + " onDestroy() invoked!!");
        if (requestHelper != null) {
            requestHelper.dispose();
        }
        super.onDestroy();
    }

    public ExecutorTaskBuilder getNewTaskBuilder() {
        return helper().getNewTaskBuilder();
    }

    /**
     * True when the fragment has no live host activity.
     */
    public boolean isFinished() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public void success(int requestCode, String data) {
    }

    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage) {
    }
}

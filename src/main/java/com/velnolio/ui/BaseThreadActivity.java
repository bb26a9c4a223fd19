package com.velnolio.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velnolio.requestdata.ExecutorTaskBuilder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;

/**
 * Base activity that runs requests through its own helper. Answers reach success() and mistake()
 * on the UI thread and are dropped once the activity is finishing or destroyed.
 */
public class BaseThreadActivity extends AppCompatActivity implements ScreenCallBack.Screen {
    private static final String BASETAG = BaseThreadActivity.class.getSimpleName();
    private RequestHelper requestHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestHelper = new RequestHelper(this, new ScreenCallBack(BASETAG, this));
    }

    @Override
    protected void onDestroy() {
        if (requestHelper != null) {
            requestHelper.dispose();
        }
        super.onDestroy();
    }

    public ExecutorTaskBuilder getNewTaskBuilder() {
        return requestHelper.getNewTaskBuilder();
    }

    /**
     * True once the activity is finishing or destroyed.
     */
    public boolean isFinished() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Default does nothing; override to handle results.
     */
    public void success(int requestCode, String data) {
    }

    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage) {
    }
}

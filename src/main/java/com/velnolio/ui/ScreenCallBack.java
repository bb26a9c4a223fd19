/*
 * Bridges the request helper's IResponseCallBack to a Screen. Each answer first asks isFinished()
 * and is discarded when it is true; otherwise it goes to success() or mistake(). Both base screens
 * build one with their class tag and pass it to their RequestHelper.
 */
package com.velnolio.ui;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;

/**
 * The request helper's answers to a base screen (BaseThreadActivity, BaseThreadFragment): dropped once
 * the screen is finished, an error thrown while handling one is logged.
 */
class ScreenCallBack implements IResponseCallBack<String> {

    /**
     * What a screen gives this callback: a liveness check that is asked before each delivery, and
     * the two handlers.
     */
    interface Screen {
        boolean isFinished();

        void success(int requestCode, String data);

        void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage);
    }

    private final String tag;
    private final Screen screen;

    ScreenCallBack(String tag, Screen screen) {
        this.tag = tag;
        this.screen = screen;
    }

    @Override
    public void resultDataSuccess(int requestCode, String data) {
        if (screen.isFinished()) {
            return;
        }
        // Any exception from the handler is caught and logged under the tag, so it does not leave
        // this callback; with LogUtil.isDebug off it is dropped without a trace.
        try {
            screen.success(requestCode, data);
        } catch (Exception e) {
            LogUtil.e(tag, "error method resultDataSuccess = " + requestCode + " : error " + e.toString());
        }
    }

    @Override
    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorMessage) {
        if (screen.isFinished()) {
            return;
        }
        try {
            screen.mistake(requestCode, responseStatus, errorMessage);
        } catch (Exception e) {
            LogUtil.e(tag, "error method resultDataMistake = " + requestCode + " : error " + e.toString());
        }
    }
}

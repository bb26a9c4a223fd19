/*
 * Wraps a RequestHelper so that its success and failure callbacks reach the caller's
 * IResponseCallBack on the main thread. The helper is built with the application context. destroy
 * releases the helper and drops callbacks still waiting in the main-thread queue.
 */
package com.ralreren.glivesports.baseclass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;

public class BaseRequestWrapper {

    private RequestHelper requestHelper;

    private Handler handler = new Handler(Looper.getMainLooper());


    public BaseRequestWrapper(Context context, final IResponseCallBack callBack) {
        Context appContext = context.getApplicationContext();
        requestHelper = new RequestHelper(appContext,
                new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(final int requestCode, final String data) {
                        // The result is posted to the main looper instead of running on the thread
                        // that delivered it, so callBack may touch views.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.resultDataSuccess(requestCode, data);
                            }
                        });
                    }

                    @Override
                    public void resultDataMistake(final int requestCode, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, final String errorMessage) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.resultDataMistake(requestCode, responseStatus, errorMessage);
                            }
                        });
                    }
                });
    }

    public void destroy(){
        if(requestHelper != null){
            requestHelper.dispose();
            requestHelper = null;
            // Removes every pending post, so results delivered before destroy but not yet run
            // never reach callBack. A second destroy does nothing because requestHelper is already
            // null, and getRequestHelper then returns null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public RequestHelper getRequestHelper() {
        return requestHelper;
    }
}

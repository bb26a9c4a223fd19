/*
 * Runs one HTTP request on a shared background executor and reports the outcome back on the main
 * thread through an IResponseRequestCallBack. A caller builds the task, may set data mode, judger
 * and headers through chained setters, then calls execute, which submits run to the default
 * executor from CoreExecutorService. run checks cancellation and connectivity, fetches a Response
 * through DataResponseUtil, lets the judger sort it into success or mistake, and posts the
 * matching callback through one lazily created handler bound to the main looper.
 */
package com.velnolio.responsedata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.velnolio.interfaces.IResponseRequestCallBack;
import com.velnolio.requestdata.CoreExecutorService;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.FProtocol.NetDataProtocol.DataMode;
import com.velnolio.requestdata.FProtocol.NetDataProtocol.ResponseStatus;
import com.velnolio.utils.CharToUrlTools;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExecutorResponseTask implements Runnable {
    private static final String LOG_TAG = "ExecutorTask";

    private int requestCode;
    private String path;
    /**
     * Cancellation flag shared between the caller's thread and the worker; AtomicBoolean makes a
     * set from cancel visible to run without locking.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private FProtocol.NetDataProtocol.DataMode dataAccessMode = DataMode.DATA_FROM_NET_NO_CACHE;
    private IResponseRequestCallBack mIResponseCallBack;
    private FProtocol.HttpMethod method = FProtocol.HttpMethod.GET;
    private HashMap<String, String> postParameters = null;

    private HashMap<String, String> headers = null;
    Context mContext;
    private IJudgerCode judger;
    private boolean isCache = false;

    /**
     * Keeps the given map itself rather than a copy, so changes the caller makes to it before run
     * executes reach the request.
     */
    public ExecutorResponseTask(Context context, IResponseRequestCallBack iResponseRequestCallBack,
                                String path, int requestCode, FProtocol.HttpMethod method,
                                HashMap<String, String> map) {
        mIResponseCallBack = iResponseRequestCallBack;
        this.path = CharToUrlTools.toUtf8String(path);
        this.requestCode = requestCode;
        this.mContext = context;
        this.method = method;
        this.postParameters = map;

        Log.e("zhq --- url: ", "path = " + path);
    }

    @Override
    public void run() {
        // Lowers the worker thread to background priority so the request does not compete with UI
        // work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            // Cancellation is checked only once, here; a cancel that arrives after the request has
            // started still lets the result callback be posted.
            if (!isCancelled()) {
                // The offline shortcut applies only to the two network modes; any other mode goes
                // on to the same server call whatever the connectivity.
                if (!NetWorkUtil.isConnect(mContext)
                        && (dataAccessMode == DataMode.DATA_FROM_NET_NO_CACHE || dataAccessMode ==
                        DataMode.DATA_FROM_NET)) {
                    resultDataMistake(requestCode, ResponseStatus.LOAD_NET_DISCONNENT, "");
                } else {
                    Response response;
                    // All three branches make the same server call; they differ only in the
                    // isCache value they set.
                    switch (dataAccessMode) {
                        case DATA_FROM_NET_NO_CACHE:
                            response = DataResponseUtil
                                    .getResponseFromServer(path, mContext, method, postParameters,
                                            headers);
                            isCache = false;
                            break;
                        case DATA_FROM_NET:
                            response = DataResponseUtil
                                    .getResponseFromServer(path, mContext, method, postParameters,
                                            headers);
                            isCache = true;
                            break;
                        default:
                            response = DataResponseUtil
                                    .getResponseFromServer(path, mContext, method,
                                            postParameters, headers);
                            isCache = false;
                            break;
                    }
                    if (response != null) {
                        // With no judger every non-null response counts as success; a judger
                        // returning false turns it into LOAD_MISTAKE, and the body text is read
                        // here on the worker and handed over as the error string.
                        if (judger != null && !judger.judge(response)) {
                            String resultStr = response.body().string();
                            resultDataMistake(requestCode, ResponseStatus.LOAD_MISTAKE, resultStr);
                        } else {
                            // The body is left unread and the Response is passed as is, so the
                            // callback is the one that consumes it.
                            resultDataSuccess(requestCode, response);
                        }
                    } else {
                        resultDataMistake(requestCode, ResponseStatus.LOAD_MISTAKE, "");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "error:::" + e.toString());
            e.printStackTrace();
            resultDataMistake(requestCode, ResponseStatus.LOAD_EXCEPTION, "");
        }

    }

    /**
     * Setters return this for chaining and should be called before execute, since run reads these
     * fields on the worker thread.
     */
    public ExecutorResponseTask setDataAccessMode(DataMode dataAccessMode) {
        this.dataAccessMode = dataAccessMode;
        return this;
    }

    public ExecutorResponseTask setJudger(IJudgerCode judger) {
        this.judger = judger;
        return this;
    }

    public ExecutorResponseTask setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * Sets the flag before asking CoreExecutorService to drop the task, so a run that has not yet
     * passed its check sees it as cancelled.
     */
    public final void cancel() {
        mCancelled.set(true);
        CoreExecutorService.cancel(this);
    }

    private ExecutorService mExecutorService = CoreExecutorService.getDefaultExecutorService();

    /**
     * Each call submits this same instance once more, so calling it twice runs the request twice.
     */
    public void execute() {
        mExecutorService.submit(this);
    }

    /**
     * Captures the arguments as finals and posts the callback to the main thread; with a null
     * callback the posted runnable does nothing.
     */
    private void resultDataSuccess(final int requestCode, final Response response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIResponseCallBack != null) {
                    mIResponseCallBack.resultDataSuccess(requestCode, response);
                }
            }
        });
    }

    private void resultDataMistake(final int requestCode, final ResponseStatus responseStatus,
                                   final String errorString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIResponseCallBack != null) {
                    mIResponseCallBack.resultDataMistake(requestCode, responseStatus, errorString);
                }
            }
        });
    }

    /**
     * Always posts, even when already on the main thread, so callbacks are delivered after the
     * current message finishes.
     */
    private void runOnUiThread(Runnable runnable) {
        getHandler().post(runnable);
    }

    private static InternalHandler sHandler;

    /**
     * Creates the shared handler on first use under the class lock, so concurrent workers end up
     * with a single instance.
     */
    private static Handler getHandler() {
        synchronized (ExecutorResponseTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    /**
     * Binds to the main looper explicitly rather than to the creating thread's looper, which lets
     * it be created from a worker thread that has none.
     */
    private static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }
    }
}

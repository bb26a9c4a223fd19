/*
 * Runs one HTTP request on the shared pool. execute() submits the task. run() then checks
 * cancellation and connectivity, fetches through DataResponseUtil, reads the whole body as a
 * string and picks success or mistake. Each outcome sets mFinished and posts to the main looper,
 * where the cancelled flag is checked again, so a cancel between fetch and delivery suppresses the
 * callback. The chained setters belong before execute(), because run reads those fields on the
 * pool thread.
 */
package com.velnolio.requestdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.squareup.okhttp.Response;
import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol.NetDataProtocol.DataMode;
import com.velnolio.requestdata.FProtocol.NetDataProtocol.ResponseStatus;
import com.velnolio.responsedata.DataResponseUtil;
import com.velnolio.utils.CharToUrlTools;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one HTTP request on the shared executor, reads the body as text and reports it to the
 * callback on the main thread: one success or mistake per run, none once cancelled.
 */
public class ExecutorTask<T> implements Runnable {
    private static final String LOG_TAG = "ExecutorTask";

    private final int requestCode;
    private final String path;
    /**
     * Atomic so that a cancel() from the UI thread is seen by the pool thread and by the posted
     * Runnable.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Volatile because RequestHelper polls it from another thread when it prunes its task list.
     */
    private volatile boolean mFinished;
    private DataMode dataAccessMode = DataMode.DATA_FROM_NET_NO_CACHE;
    private final IResponseCallBack<T> mIResponseCallBack;
    private FProtocol.HttpMethod method = FProtocol.HttpMethod.GET;
    private HashMap<String, String> postParameters;
    private HashMap<String, String> headers;
    private final Context mContext;
    private IResponseJudger judger;
    private final ExecutorService mExecutorService = CoreExecutorService.getDefaultExecutorService();

    public ExecutorTask(Context context, IResponseCallBack<T> callBack, String path, int requestCode,
                        FProtocol.HttpMethod method, HashMap<String, String> map) {
        this.mContext = context;
        this.mIResponseCallBack = callBack;
        // The path passes through CharToUrlTools.toUtf8String once, at construction; run only sees
        // the converted form.
        this.path = CharToUrlTools.toUtf8String(path);
        this.requestCode = requestCode;
        if (method != null) {
            this.method = method;
        }
        this.postParameters = map;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public void run() {
        // Lowers the pooled thread's priority so network work yields to the UI. The setting stays
        // on that thread for later tasks.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Catches a cancel that arrived after the pool had already started this run.
        if (isCancelled()) {
            return;
        }
        try {
            // Being offline fails fast only in the two network-only modes; other modes still go on
            // to DataResponseUtil.
            if (!NetWorkUtil.isConnect(mContext)
                    && (dataAccessMode == DataMode.DATA_FROM_NET_NO_CACHE || dataAccessMode == DataMode.DATA_FROM_NET)) {
                resultDataMistake(ResponseStatus.LOAD_NET_DISCONNENT, "");
                return;
            }
            Response response = DataResponseUtil.getResponseFromServer(path, mContext, method, postParameters, headers);
            if (response == null) {
                resultDataMistake(ResponseStatus.LOAD_MISTAKE, "");
                return;
            }
            // The body is read in full before the status is checked, so an error answer's text can
            // be passed on as the message.
            String body = response.body().string();
            if (!response.isSuccessful()) {
                resultDataMistake(ResponseStatus.LOAD_MISTAKE, body);
            } else if (judger != null && !judger.judge(body)) {
                resultDataMistake(ResponseStatus.LOAD_MISTAKE, body);
            } else {
                resultDataSuccess(body);
            }
        } catch (Exception e) {
            // Any thrown failure, including a body read error or a judger that throws, ends as
            // LOAD_EXCEPTION with an empty message; the detail goes only to the log.
            LogUtil.e(LOG_TAG, "error:::" + e.toString());
            resultDataMistake(ResponseStatus.LOAD_EXCEPTION, "");
        }
    }

    public ExecutorTask<T> setDataAccessMode(DataMode dataAccessMode) {
        // A null mode keeps the current one, DATA_FROM_NET_NO_CACHE by default.
        if (dataAccessMode != null) {
            this.dataAccessMode = dataAccessMode;
        }
        return this;
    }

    public ExecutorTask<T> setJudger(IResponseJudger judger) {
        this.judger = judger;
        return this;
    }

    public ExecutorTask<T> setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * True once the answer has been handed to the UI thread.
     */
    public final boolean isFinished() {
        return mFinished;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * A cancelled task neither runs nor reports, even when its answer is already on the way.
     */
    public final void cancel() {
        mCancelled.set(true);
        // Also removes the pending Future from the pool's queue if the run has not started. A run
        // already under way continues, but its posted result is suppressed.
        CoreExecutorService.cancel(this);
    }

    public void execute() {
        mExecutorService.submit(this);
    }

    private void resultDataSuccess(final String body) {
        // Set before posting, so the task counts as finished while its callback is still queued;
        // RequestHelper.addTask may prune it then.
        mFinished = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so a cancel() made before this
                // Runnable runs drops the answer.
                if (!isCancelled() && mIResponseCallBack != null) {
                    mIResponseCallBack.resultDataSuccess(requestCode, body);
                }
            }
        });
    }

    private void resultDataMistake(final ResponseStatus status, final String error) {
        mFinished = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isCancelled() && mIResponseCallBack != null) {
                    mIResponseCallBack.resultDataMistake(requestCode, status, error);
                }
            }
        });
    }
}

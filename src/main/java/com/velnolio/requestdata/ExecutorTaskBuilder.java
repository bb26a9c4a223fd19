/*
 * Gathers the path, method, request code, parameters, mode, judger and headers. build() creates an
 * ExecutorTask from them, applies the mode, judger and headers through the task's chained setters,
 * and registers it with the helper. build() does not call execute(); the caller starts the
 * returned task. The defaults are GET and DATA_FROM_NET_NO_CACHE.
 */
package com.velnolio.requestdata;

import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects one request's settings; build() makes the task and hands it to the owning helper.
 */
public class ExecutorTaskBuilder {
    private final RequestHelper helper;
    private final Context context;
    /**
     * Raw type: it is the helper's wrapping callback, and build() hands it to an
     * ExecutorTask<String> under the unchecked suppression.
     */
    private final IResponseCallBack callBack;
    private String path;
    private FProtocol.HttpMethod method = FProtocol.HttpMethod.GET;
    private int requestCode;
    private HashMap<String, String> postParameters;
    private FProtocol.NetDataProtocol.DataMode dataAccessMode = FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE;
    private IResponseJudger judger;
    private HashMap<String, String> headers;

    ExecutorTaskBuilder(RequestHelper helper, Context context, IResponseCallBack callBack) {
        this.helper = helper;
        this.context = context;
        this.callBack = callBack;
    }

    public ExecutorTaskBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public ExecutorTaskBuilder setMethod(FProtocol.HttpMethod method) {
        this.method = method;
        return this;
    }

    public ExecutorTaskBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ExecutorTaskBuilder setPostParameters(Map<String, String> postParameters) {
        // Copied, so later changes to the caller's map do not alter this request. The headers
        // below are kept by reference instead.
        this.postParameters = postParameters == null ? null : new HashMap<>(postParameters);
        return this;
    }

    public ExecutorTaskBuilder setDataAccessMode(FProtocol.NetDataProtocol.DataMode dataAccessMode) {
        // A null value here is ignored by ExecutorTask.setDataAccessMode, which keeps its default.
        this.dataAccessMode = dataAccessMode;
        return this;
    }

    public ExecutorTaskBuilder setJudger(IResponseJudger judger) {
        this.judger = judger;
        return this;
    }

    public ExecutorTaskBuilder setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ExecutorTask<String> build() {
        ExecutorTask<String> task = new ExecutorTask<String>(context, callBack, path, requestCode, method, postParameters);
        task.setDataAccessMode(dataAccessMode).setJudger(judger).setHeaders(headers);
        // If the helper is already disposed, addTask cancels the task at once, so a later
        // execute() runs nothing and reports nothing.
        helper.addTask(task);
        return task;
    }
}

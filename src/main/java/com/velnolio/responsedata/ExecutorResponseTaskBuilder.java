/*
 * Collects the same settings as ExecutorTaskBuilder, but for tasks whose callback receives the raw
 * OkHttp Response and whose judger is an IJudgerCode. build() substitutes GET for a null method
 * and passes the data mode only when it is non-null, so a null is never handed to the task for
 * either. The task is registered with RequestResponseHelper but not started; the caller runs it.
 */
package com.velnolio.responsedata;

import android.content.Context;

import com.velnolio.interfaces.IResponseRequestCallBack;
import com.velnolio.requestdata.FProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects one request's settings; build() makes the task and hands it to the owning helper.
 */
public class ExecutorResponseTaskBuilder {
    private final RequestResponseHelper helper;
    private final Context context;
    /**
     * This is the helper's wrapping callback, created in getNewTaskBuilder, which drops answers
     * once the helper is disposed.
     */
    private final IResponseRequestCallBack callBack;
    private String path;
    private FProtocol.HttpMethod method = FProtocol.HttpMethod.GET;
    private int requestCode;
    private HashMap<String, String> postParameters;
    private FProtocol.NetDataProtocol.DataMode dataAccessMode = FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE;
    private IJudgerCode judger;
    private HashMap<String, String> headers;

    ExecutorResponseTaskBuilder(RequestResponseHelper helper, Context context, IResponseRequestCallBack callBack) {
        this.helper = helper;
        this.context = context;
        this.callBack = callBack;
    }

    public ExecutorResponseTaskBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public ExecutorResponseTaskBuilder setMethod(FProtocol.HttpMethod method) {
        this.method = method;
        return this;
    }

    public ExecutorResponseTaskBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ExecutorResponseTaskBuilder setPostParameters(Map<String, String> postParameters) {
        // Copied, so later edits to the caller's map do not change this request.
        this.postParameters = postParameters == null ? null : new HashMap<>(postParameters);
        return this;
    }

    public ExecutorResponseTaskBuilder setDataAccessMode(FProtocol.NetDataProtocol.DataMode dataAccessMode) {
        this.dataAccessMode = dataAccessMode;
        return this;
    }

    public ExecutorResponseTaskBuilder setJudger(IJudgerCode judger) {
        this.judger = judger;
        return this;
    }

    public ExecutorResponseTaskBuilder setHeaders(HashMap<String, String> headers) {
        // Kept by reference, unlike the post parameters.
        this.headers = headers;
        return this;
    }

    public ExecutorResponseTask build() {
        ExecutorResponseTask task = new ExecutorResponseTask(context, callBack, path, requestCode,
                method == null ? FProtocol.HttpMethod.GET : method, postParameters);
        if (dataAccessMode != null) {
            task.setDataAccessMode(dataAccessMode);
        }
        task.setJudger(judger).setHeaders(headers);
        // A helper that is already disposed cancels the task here, inside addTask.
        helper.addTask(task);
        return task;
    }
}

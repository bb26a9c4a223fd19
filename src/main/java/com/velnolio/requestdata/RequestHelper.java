package com.velnolio.requestdata;

import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Owns the request tasks of one screen or service. Answers reach its callback on the UI thread;
 * after dispose() no answer reaches it and the tasks still waiting are cancelled.
 */
public class RequestHelper {
    private final Context context;
    private final IResponseCallBack callBack;
    private final List<ExecutorTask<String>> tasks = new ArrayList<>();
    private volatile boolean disposed;

    /** The application's context, kept from the first helper made with a context. */
    private static Context appContext;

    /**
     * A null context (a screen not attached yet) falls back to the application's context.
     */
    public RequestHelper(Context context, IResponseCallBack callBack) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        this.context = context != null ? context : appContext;
        this.callBack = callBack;
    }

    public ExecutorTaskBuilder getNewTaskBuilder() {
        return new ExecutorTaskBuilder(this, context, new IResponseCallBack<String>() {
            @Override
            public void resultDataSuccess(int requestCode, String data) {
                if (!disposed && callBack != null) {
                    callBack.resultDataSuccess(requestCode, data);
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorMessage) {
                if (!disposed && callBack != null) {
                    callBack.resultDataMistake(requestCode, responseStatus, errorMessage);
                }
            }
        });
    }

    synchronized void addTask(ExecutorTask<String> task) {
        if (disposed) {
            task.cancel();
            return;
        }
        Iterator<ExecutorTask<String>> it = tasks.iterator();
        while (it.hasNext()) {
            ExecutorTask<String> old = it.next();
            if (old.isCancelled() || old.isFinished()) {
                it.remove();
            }
        }
        tasks.add(task);
    }

    /**
     * Cancels the tasks with this request code; their answers are dropped.
     */
    public synchronized void cancelOneTaskByRequestCode(int requestCode) {
        Iterator<ExecutorTask<String>> it = tasks.iterator();
        while (it.hasNext()) {
            ExecutorTask<String> task = it.next();
            if (task.getRequestCode() == requestCode) {
                task.cancel();
                it.remove();
            }
        }
    }

    public synchronized void dispose() {
        disposed = true;
        for (ExecutorTask<String> task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }

    public boolean isDisposed() {
        return disposed;
    }
}

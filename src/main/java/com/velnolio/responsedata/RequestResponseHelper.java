/*
 * Hands out builders whose tasks report through a wrapper callback. The wrapper checks the
 * volatile disposed flag on each answer, so answers that arrive after dispose() are dropped even
 * if the task finished. addTask and dispose share the helper's lock. A task added around disposal
 * is therefore cancelled by one of them.
 */
package com.velnolio.responsedata;

import android.content.Context;

import com.squareup.okhttp.Response;
import com.velnolio.interfaces.IResponseRequestCallBack;
import com.velnolio.requestdata.FProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * The response-handing twin of RequestHelper: owns its tasks, passes answers on the UI thread and
 * drops them once disposed.
 */
public class RequestResponseHelper {
    private final Context context;
    private final IResponseRequestCallBack callBack;
    private final List<ExecutorResponseTask> tasks = new ArrayList<>();
    private volatile boolean disposed;

    public RequestResponseHelper(Context context, IResponseRequestCallBack callBack) {
        // There is no application-context fallback here; a null context is passed on to the tasks
        // as is.
        this.context = context;
        this.callBack = callBack;
    }

    public ExecutorResponseTaskBuilder getNewTaskBuilder() {
        return new ExecutorResponseTaskBuilder(this, context, new IResponseRequestCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, Response response) {
                // Read at delivery time, so this also stops answers from tasks that slipped past
                // cancel().
                if (!disposed && callBack != null) {
                    callBack.resultDataSuccess(requestCode, response);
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

    synchronized void addTask(ExecutorResponseTask task) {
        if (disposed) {
            task.cancel();
            return;
        }
        // Tasks stay listed until dispose(). Unlike RequestHelper, finished ones are not pruned,
        // so the list grows by one with each build().
        tasks.add(task);
    }

    public synchronized void dispose() {
        disposed = true;
        for (ExecutorResponseTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}

/*
 * Callback interface for a task: one hook takes no argument, and onFinish receives the task's
 * TaskResult.
 */
package com.letv.lepaysdk.task;

public interface TaskListener<T> {
    void onPreExcuete();

    void onFinish(TaskResult<T> result);
}

/*
 * Callback interface through which an asynchronous task hands back its result as a string.
 */
package com.zallavo.statistics;

/**
 * 异步任务回调接口
 */
public interface AsyncTaskCallback {

    public void getResult(String result);

}

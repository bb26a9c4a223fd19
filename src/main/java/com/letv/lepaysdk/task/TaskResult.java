/*
 * Holds a task's outcome: a success flag, a numeric code, a description and a typed payload. After
 * either setResultCode overload, the flag is true exactly when the code is 0. A fresh instance
 * reports not ok with code 0.
 */
package com.letv.lepaysdk.task;

public class TaskResult<T> {
    private boolean resultCode;
    private int code;
    private String desc;
    private T result;

    public boolean isOk() {
        return resultCode;
    }

    public void setResultCode(boolean ok) {
        this.resultCode = ok;
        this.code = ok ? 0 : -1;
    }

    /** 失败时的错误码（如 1001），交给界面分别处理 */
    public void setResultCode(int code) {
        this.resultCode = code == 0;
        this.code = code;
    }

    /**
     * Returns the numeric code, not the flag; use isOk for the boolean.
     */
    public int getResultCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

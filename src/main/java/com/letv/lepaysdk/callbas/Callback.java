package com.letv.lepaysdk.callbas;

public interface Callback<T> {
    /**
     * @param t
     *      only be called when succeed
     */
    void onResult(T t);

    /**
     * @param e
     *      only be called when failed
     */
    void onError(Exception e);
}

package com.sohu.cyan.android.sdk.comment;

/**
 * Answer of a comment-service request of the older user-comment screen, carrying the parsed result.
 */
public interface CallBack<T> {

    void onSuccess(T result);
}

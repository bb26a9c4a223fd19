/*
 * Success carries the parsed result; failure carries the transport or parsing exception.
 */
package com.melvatro.accountsdk.callback;

/**
 * 接口回调，在主线程
 */
public interface ResultCallback<T> {
  void onSuccess(T result);

  void onFailure(Exception e);
}

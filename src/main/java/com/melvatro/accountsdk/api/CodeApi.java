/*
 * Requests a verification code, reporting a result of type T.
 */
package com.melvatro.accountsdk.api;

import com.melvatro.accountsdk.callback.ResultCallback;

import java.util.Map;

/**
 * 验证码接口
 */
public interface CodeApi<T> {
  void requestCode(Map<String, Object> params, ResultCallback<T> callback);
}

/*
 * Login and account update calls; both take form parameters and deliver an AccountResult or an
 * exception to the callback.
 */
package com.melvatro.accountsdk.api;

import com.melvatro.accountsdk.beans.result.AccountResult;
import com.melvatro.accountsdk.callback.ResultCallback;

import java.util.Map;

/**
 * 账号接口
 */
public interface AccountApi {
  void login(Map<String, Object> params, ResultCallback<AccountResult> callback);

  void updateAccount(Map<String, Object> params, ResultCallback<AccountResult> callback);
}

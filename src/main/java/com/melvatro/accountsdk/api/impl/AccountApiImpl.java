/*
 * Implements login and account update by posting the parameters through HttpClient to two paths
 * and turning the JSON reply into an AccountResult, delivered on the main thread. Both paths share
 * request, so they parse the same reply shape and forward transport and parse failures unchanged.
 */
package com.melvatro.accountsdk.api.impl;

import com.melvatro.accountsdk.api.AccountApi;
import com.melvatro.accountsdk.beans.Account;
import com.melvatro.accountsdk.beans.result.AccountResult;
import com.melvatro.accountsdk.callback.ResultCallback;
import com.melvatro.accountsdk.core.HttpClient;

import org.json.JSONObject;

import java.util.Map;

/**
 * 账号接口：{"code":0,"message":"","account":{"uid":"","name":"","access_token":""}}
 */
public class AccountApiImpl implements AccountApi {

  @Override
  public void login(Map<String, Object> params, ResultCallback<AccountResult> callback) {
    request("/account/login", params, callback);
  }

  @Override
  public void updateAccount(Map<String, Object> params, ResultCallback<AccountResult> callback) {
    request("/account/update", params, callback);
  }

  private void request(String path, Map<String, Object> params, final ResultCallback<AccountResult> callback) {
    HttpClient.post(path, params, new HttpClient.JsonCallback() {
      @Override
      public void onJson(JSONObject json) {
        AccountResult result = new AccountResult();
        // A missing code becomes -1, so a reply without it never reads as the success code 0.
        result.setCode(json.optInt("code", -1));
        result.setMessage(json.optString("message", ""));
        // The result's account stays null when the reply lacks an account object, so callers must
        // check for it.
        JSONObject accountJson = json.optJSONObject("account");
        if (accountJson != null) {
          Account account = new Account();
          account.setUid(accountJson.optString("uid", ""));
          account.setName(accountJson.optString("name", ""));
          account.setAccessToken(accountJson.optString("access_token", ""));
          result.setAccount(account);
        }
        // onSuccess only means that a JSON reply arrived; the server's code still has to be
        // checked.
        callback.onSuccess(result);
      }

      @Override
      public void onFailure(Exception e) {
        callback.onFailure(e);
      }
    });
  }
}

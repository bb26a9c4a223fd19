/*
 * Posts the parameters to the code request path and wraps the reply's code and message in a
 * CodeResult, delivered on the main thread by HttpClient.
 */
package com.melvatro.accountsdk.api.impl;

import com.melvatro.accountsdk.api.CodeApi;
import com.melvatro.accountsdk.beans.result.CodeResult;
import com.melvatro.accountsdk.callback.ResultCallback;
import com.melvatro.accountsdk.core.HttpClient;

import org.json.JSONObject;

import java.util.Map;

/**
 * 短信验证码接口：{"code":0,"message":""}
 */
public class CodeApiImpl implements CodeApi<CodeResult> {

  @Override
  public void requestCode(Map<String, Object> params, final ResultCallback<CodeResult> callback) {
    HttpClient.post("/code/request", params, new HttpClient.JsonCallback() {
      @Override
      public void onJson(JSONObject json) {
        CodeResult result = new CodeResult();
        // A missing code maps to -1 rather than 0, so an incomplete reply never reads as success.
        result.setCode(json.optInt("code", -1));
        result.setMessage(json.optString("message", ""));
        callback.onSuccess(result);
      }

      @Override
      public void onFailure(Exception e) {
        callback.onFailure(e);
      }
    });
  }
}

/*
 * Code and message shared by AccountResult and CodeResult; code defaults to 0 when never set,
 * which would read as success.
 */
package com.melvatro.accountsdk.beans.result;

/**
 * 接口结果：code 为 0 表示成功，否则 message 说明原因
 */
public class BaseResult {
  private int code;
  private String message;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}

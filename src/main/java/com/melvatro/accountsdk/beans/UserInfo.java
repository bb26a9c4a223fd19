/*
 * Holds just a uid and a token; both stay null until set.
 */
package com.melvatro.accountsdk.beans;

/**
 * 交给接入方的登录信息
 */
public class UserInfo {
  private String uid;
  private String token;

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}

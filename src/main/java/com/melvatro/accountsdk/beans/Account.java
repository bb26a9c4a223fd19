/*
 * Serializable holder of a signed-in account; AccountApiImpl fills in the uid, name and access
 * token from replies, while lastLoginTime is set by nothing here and stays 0 until a caller sets
 * it.
 */
package com.melvatro.accountsdk.beans;

import java.io.Serializable;

/**
 * 账号：uid、访问令牌与最近登录时间
 */
public class Account implements Serializable {
  /**
   * A fixed version id keeps serialized accounts readable as long as the fields stay compatible.
   */
  private static final long serialVersionUID = 1L;
  private String uid;
  private String name;
  private String accessToken;
  private long lastLoginTime;

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public long getLastLoginTime() {
    return lastLoginTime;
  }

  public void setLastLoginTime(long lastLoginTime) {
    this.lastLoginTime = lastLoginTime;
  }
}

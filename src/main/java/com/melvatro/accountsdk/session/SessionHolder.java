/*
 * Holds the signed-in account and the host app's login listener in one process-wide instance. Both
 * start null and stay null until set, so readers such as SessionManager check for null first.
 */
package com.melvatro.accountsdk.session;

import com.melvatro.accountsdk.beans.Account;
import com.melvatro.accountsdk.beans.UserInfo;

/**
 * 当前账号与接入方的登录监听
 */
public class SessionHolder {
  private static final SessionHolder INSTANCE = new SessionHolder();

  /** 接入方的登录监听 */
  public interface SessionListener {
    void onLogin(UserInfo info);

    void onError(Exception e);
  }

  private Account account;
  /**
   * Only one listener is kept, and setting a new one replaces the old one.
   */
  private SessionListener listener;

  public static SessionHolder getInstance() {
    return INSTANCE;
  }

  public Account getAccount() {
    return account;
  }

  public void setAccount(Account account) {
    this.account = account;
  }

  public SessionListener getListener() {
    return listener;
  }

  public void setListener(SessionListener listener) {
    this.listener = listener;
  }
}

/*
 * Adds the parsed Account to code and message; it stays null when the reply had none.
 */
package com.melvatro.accountsdk.beans.result;

import com.melvatro.accountsdk.beans.Account;

/**
 * 登录与修改账号的结果
 */
public class AccountResult extends BaseResult {
  private Account account;

  public Account getAccount() {
    return account;
  }

  public void setAccount(Account account) {
    this.account = account;
  }
}

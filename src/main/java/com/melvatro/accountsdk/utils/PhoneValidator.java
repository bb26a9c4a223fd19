/*
 * Checks user input against precompiled patterns, and every check returns false for null instead
 * of throwing.
 */
package com.melvatro.accountsdk.utils;

import java.util.regex.Pattern;

/**
 * 手机号与用户名校验
 */
public class PhoneValidator {
  private static final PhoneValidator INSTANCE = new PhoneValidator();
  private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
  private static final Pattern LETTER = Pattern.compile("[a-zA-Z]");
  private static final Pattern ILLEGAL = Pattern.compile("[^a-zA-Z0-9_]");

  public static PhoneValidator getInstance() {
    return INSTANCE;
  }

  /** 11 位、以 1 开头的手机号 */
  public boolean isPhone(String phone) {
    // matches requires the whole string to fit, so 13800000000 passes, but a 12-digit number or
    // one with a +86 prefix fails.
    return phone != null && PHONE.matcher(phone).matches();
  }

  public boolean containsLetter(String s) {
    return s != null && LETTER.matcher(s).find();
  }

  /** 字母、数字、下划线以外的字符 */
  public boolean containsIllegalChar(String s) {
    // find looks for one such character anywhere, so user_01 passes and user-01 is flagged.
    return s != null && ILLEGAL.matcher(s).find();
  }
}

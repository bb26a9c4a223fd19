/*
 * Turns a password into the 32-character lowercase hex MD5 digest of its UTF-8 bytes. Any failure,
 * including a null password, is rethrown as IllegalStateException.
 */
package com.melvatro.accountsdk.utils;

import java.security.MessageDigest;

/**
 * 密码摘要（MD5，小写十六进制），原文不离开本机
 */
public class PasswordHasher {
  public static String hash(String password) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}

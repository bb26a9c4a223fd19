/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits. Masking each byte
 * with 0xff keeps negative bytes at two digits. A null input ends in IllegalStateException.
 */
package com.letv.lepaysdk.utils;

import java.security.MessageDigest;

public class MD5Util {
    /** 小写十六进制的 MD5 */
    public static String MD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

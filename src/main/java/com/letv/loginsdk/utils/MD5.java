/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters, or null for
 * null input or any failure.
 */
package com.letv.loginsdk.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，小写十六进制
 */
public class MD5 {
    public static String toMd5(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a signed byte such as -1 into 255, so each byte prints as exactly
                // two digits, here ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

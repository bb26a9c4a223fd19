/*
 * Hashes the UTF-8 bytes of the text with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.letv.yys.flow.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，小写十六进制
 */
public class MD5Util {
	public static String md5Hex(String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two digits; for example 10 is written as 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

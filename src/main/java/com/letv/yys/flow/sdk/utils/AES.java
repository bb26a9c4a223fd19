/*
 * Base64-decodes the text and decrypts it with a key taken from the key string's UTF-8 bytes,
 * which must be 16, 24 or 32 bytes long; null data returns null.
 */
package com.letv.yys.flow.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口返回数据解密：Base64 文本，AES/ECB/PKCS5Padding，16位密钥
 */
public class AES {
	public static String decode(String data, String key) throws Exception {
		if (data == null) {
			return null;
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(plain, "UTF-8");
	}
}

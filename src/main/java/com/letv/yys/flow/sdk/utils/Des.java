/*
 * Encrypts and decrypts strings with DES. Text becomes bytes in the platform default charset, and
 * the key comes from the key string's bytes. The result is carried as Android Base64 text.
 * Cipher.getInstance("DES") uses the provider's default mode and padding.
 */
package com.letv.yys.flow.sdk.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

public class Des {

	private static final String DES = "DES";

	public static void main(String[] args) throws Exception {
		System.err.println(decrypt("Na3hwg6CUJxd7RaS3lu3Ug==", "changeme"));
	}
	
	public static String encrypt(String data, String key) throws Exception{
	        // DESKeySpec reads only the first 8 key bytes and throws if fewer are given, so keys
	        // "abcdefgh" and "abcdefghXYZ" encrypt alike.
	        byte[] datas = Des.encrypt(data.getBytes(), key.getBytes());
	        // Base64.DEFAULT wraps long output and ends it with a newline; decrypt, which uses the
	        // same flag, accepts that text.
	        return Base64.encodeToString(datas, Base64.DEFAULT);
	}
	
	public static String decrypt(String data, String key) throws Exception{
		// Null data returns null, but a null key still throws on getBytes.
		if(data==null){
			return null;
		}
		 
        byte[] buf = Base64.decode(data, Base64.DEFAULT);
        byte[] bt = Des.decrypt(buf,key.getBytes());
        // The decrypted bytes are decoded with the platform default charset, matching how encrypt
        // encoded them on the same platform.
        return new String(bt);
}

	/**
	 * DES加密
	 */
	private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		// DES算法要求有一个可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密钥数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key);
		// 创建一个密钥工厂，然后用它把DESKeySpec转换成
		// 一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
		SecretKey securekey = keyFactory.generateSecret(dks);
		// 用对象SecretKey数据连接加密的方法获得DES 对象加密，默认的是ECB/PKCS5padding
		Cipher cipher = Cipher.getInstance(DES);

		// ECB
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

		return cipher.doFinal(data);
	}

	/**
	 * DES解密
	 */
	private static byte[] decrypt(byte[] src, byte[] key) throws Exception {
		// DES算法要求有一个可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密匙数据创建一个DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec对象转换成
		// 一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
		SecretKey securekey = keyFactory.generateSecret(dks);
		// 用对象SecretKey数据连接加密的方法获得DES 对象加密，默认的是ECB/PKCS5padding
		Cipher cipher = Cipher.getInstance(DES);
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		return cipher.doFinal(src);
	}

}

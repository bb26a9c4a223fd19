/*
 * Encrypts bytes with DES in CBC mode and PKCS5 padding and returns uppercase hex, and decrypts
 * such hex back into a string. Both directions use the same fixed IV. On any error they print the
 * stack trace and return an empty string.
 */
package com.ralreren.airjordanplayer.utils;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {
    /**
     * Key used by main; DESKeySpec uses only the first 8 bytes of the key string and throws if it
     * has fewer.
     */
    public final static String SCRET_KEY = "YOUR_DES_KEY_HERE";
    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * des 加密
     */
    public static String encode(String k, byte[] original) {
        String encodeResult = "";
        try {
            DESKeySpec desKey = new DESKeySpec(k.getBytes());
            // 实例化工厂将DESKeySpec转化为SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);

            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec("12345678".getBytes()));
            // Ciphertext length is a multiple of 8 bytes, so the hex result is a multiple of 16
            // characters; for example, 2 input bytes pad to 8 and give 16 hex characters.
            encodeResult = byteToString(cipher.doFinal(original));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeResult;
    }

    public static String decode(String encodeT, String k) {
        String decodeResult = "";
        try {
            DESKeySpec desKey = new DESKeySpec(k.getBytes());
            // 实例化工厂将DESKeySpec转化为SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);

            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            // 使用解密模式初始化，传入密钥
            cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec("12345678".getBytes()));
            // 获取加密内容的字节数组
            byte[] decryptT = byte2hex(encodeT.getBytes());
            // 获取解密内容
            String temp = new String(cipher.doFinal(decryptT));
            decodeResult = temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeResult;

    }

    public static String byteToString(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; (bytes != null) && (i < bytes.length); i++) {
            // 最高位上可能会是1,所以byte会被转为int类型的负整数,要清除掉高位置上的ff
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() == 1)
                buffer.append('0');
            buffer.append(s);
        }
        return buffer.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * 将十六进制ASCII字符转换成字节数组
     */
    private static byte[] byte2hex(byte[] b) {
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException();

        byte[] hex = new byte[b.length / 2];
        int i = 0;
        // i walks the input two characters at a time while j fills one output byte per pair; for
        // "0AFB" the result is {10, -5}.
        for (int j = 0; i < b.length; j++) {
            String tmp = new String(b, i, 2);
            hex[j] = (byte) Integer.parseInt(tmp, 16);
            i += 2;
        }
        return hex;
    }

    /**
     * Round-trip check: prints the hex ciphertext of "ds", then the text recovered by decrypting
     * it with the same key.
     */
    public static void main(String[] args) {
        System.out.println(encode(SCRET_KEY, "ds".getBytes()));
        System.out.println(decode(encode(SCRET_KEY, "ds".getBytes()), SCRET_KEY));

    }
}

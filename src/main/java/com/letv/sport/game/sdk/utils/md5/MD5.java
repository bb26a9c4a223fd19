/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as lowercase hex, two
 * characters per byte, so a successful result is 32 characters.
 */
package com.letv.sport.game.sdk.utils.md5;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String toMd5(String content) {
        String str = "";
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(content.getBytes("utf-8"));
            byte[] bys = messageDigest.digest();
            str = toHexString(bys);

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder str = new StringBuilder();
        for (byte b : bytes) {
            // Widening keeps the sign, so bytes above 0x7F arrive negative; adding 256 maps -1 to
            // 255, printed "ff".
            int v = b;
            if (v < 0) {
                v += 256;
            }
            // Pads values below 16 so every byte takes two characters: 10 becomes "0a", not "a".
            if (v < 16) {
                str.append("0");
            }
            str.append(Integer.toHexString(v));
        }

        return str.toString();
    }
}

package com.zy.sdk.protocal.utils;

import android.util.Base64;

/**
 * The Base64 coding of the command envelopes' data.
 */
public class CoreCodecUtils {
    public static String encryptBASE64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static byte[] decryptBASE64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

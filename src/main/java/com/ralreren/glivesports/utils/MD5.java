package com.ralreren.glivesports.utils;

import com.velnolio.utils.MD5Util;

public class MD5 {

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String MD5Encode(String text) {
        return MD5Util.md5(text);
    }
}

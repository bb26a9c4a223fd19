package com.sohu.cyan.android.sdk.util;

public class StringUtil2 {

    /** True when the text holds something other than white space. */
    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }
}

package com.sohu.cyan.android.sdk.util;

/**
 * Text checks for the post-a-comment screen.
 */
public class h {

    /** True when the text holds something other than white space. */
    public static boolean b(String text) {
        return StringUtil2.isNotEmpty(text);
    }
}

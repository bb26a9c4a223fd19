package com.ralreren.glivesports.chat.utils;

public class StringUtils {

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}

package com.ralreren.airjordanplayer.statistic;

public class StringUtils {

    /**
     * True for null, "" and text of blanks only, and for the text "null".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}

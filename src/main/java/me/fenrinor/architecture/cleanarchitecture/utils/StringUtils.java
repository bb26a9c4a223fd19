package me.fenrinor.architecture.cleanarchitecture.utils;

/**
 * String checks of the recharge screen.
 */
public class StringUtils {
    /**
     * True for a non-empty run of decimal digits, optionally signed, that fits in an int.
     */
    public static boolean isInteger(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

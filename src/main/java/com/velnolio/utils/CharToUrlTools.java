/*
 * Makes a URL string sendable by percent-encoding, as UTF-8, the characters that cannot stand in
 * it as they are.
 */
package com.velnolio.utils;

import java.io.UnsupportedEncodingException;

public class CharToUrlTools {

    /**
     * Percent-encodes (UTF-8) each character of the url outside printable ASCII, leaving the rest
     * as it is.
     */
    public static String toUtf8String(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Keeps 0x21 to 0x7E as they are; a space (0x20), control characters and all non-ASCII
            // go through UTF-8 bytes. For example "a b" becomes "a%20b", and 'é' (U+00E9, bytes C3
            // A9) becomes "%C3%A9".
            if (c > ' ' && c < 127) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = String.valueOf(c).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    b = new byte[0];
                }
                for (byte value : b) {
                    // Masks to 0..255 so that bytes of multi-byte characters, which are negative
                    // in Java, give two hex digits.
                    int k = value & 0xff;
                    sb.append('%').append(Character.toUpperCase(Character.forDigit(k >> 4, 16)))
                            .append(Character.toUpperCase(Character.forDigit(k & 0xf, 16)));
                }
            }
        }
        return sb.toString();
    }
}

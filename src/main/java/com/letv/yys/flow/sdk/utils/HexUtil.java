/*
 * Converts between byte arrays and lowercase hexadecimal text, two digits per byte, high nibble
 * first.
 */
package com.letv.yys.flow.sdk.utils;

/**
 * 格式转换工具
 *
 */
public class HexUtil {
    private static final String HEX_CHARS = "0123456789abcdef";

    private HexUtil() {}

    /**
     * 将byte数组转成16进制字符串
     */
    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // The byte widens to a signed int before the shift, so the 0xf mask keeps the index in
            // 0..15; (byte)0xA5 gives "a" then "5".
            sb.append(HEX_CHARS.charAt((b[i] >>> 4) & 0xf));
            sb.append(HEX_CHARS.charAt(b[i] & 0xf));
        }
        return sb.toString();
    }

    /**
     * 将16进制字符串装换成对应的byte数组
     */
    public static byte[] toByteArray(String s) {
        // An odd-length string drops its last digit, since only length / 2 bytes are built.
        byte[] buf = new byte[s.length() / 2];
        int j = 0;
        for (int i = 0; i < buf.length; i++) {
            int k = 0;
            k |= Character.digit(s.charAt(j++), 16) << 4;
            k |= Character.digit(s.charAt(j++), 16);
            buf[i] = (byte) k;
        }
        return buf;
    }
}

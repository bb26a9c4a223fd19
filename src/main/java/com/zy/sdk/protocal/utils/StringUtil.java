package com.zy.sdk.protocal.utils;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The values of the signed command envelope: the partner's app key and secret (issued by the
 * betting service; none is known here, so they are empty), the sign type, request ids and nonces.
 */
public class StringUtil {
    private static final String APP_KEY = "";
    private static final String APP_SECRET = "";
    private static final String SIGN_TYPE = "SHA1";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    public static String getSignType() {
        return SIGN_TYPE;
    }

    public static String getCustom() {
        return "";
    }

    public static String getRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A string of len random decimal digits.
     */
    public static String getRandomNum(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}

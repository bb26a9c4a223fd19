/*
 * Builds the string to sign: the sorted params, then "&key=", then the key, with a null key
 * treated as empty.
 */
package com.letv.lepaysdk.utils;

public class SignUtil {
    /** 升序参数串后接 &key=签名密钥，作为 MD5 签名原串 */
    public static String getAscSignDataInfo(String sortedParams, String key) {
        return sortedParams + "&key=" + (key == null ? "" : key);
    }
}

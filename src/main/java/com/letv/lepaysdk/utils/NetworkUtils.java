/*
 * Helpers for URL query text: parsing a query into an ordered map, joining name-value pairs into
 * one, a map lookup, and finding a local IPv4 address.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkUtils {

    /** "a=1&b=2" 拆为有序表，值做 URL 解码 */
    public static Map<String, String> extractUrlMaps(String query) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(query)) return map;
        int q = query.indexOf('?');
        if (q >= 0) query = query.substring(q + 1);
        for (String pair : query.split("&")) {
            // Empty segments from "&&" or a trailing '&' are skipped; a pair without '=' maps to
            // an empty value.
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                // A value that fails to decode, such as "%zz", is kept raw; '+' decodes to a
                // space.
                value = URLDecoder.decode(value, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                LOG.logE("decode " + key);
            }
            // A repeated key keeps its first position but takes the last value.
            map.put(key, value);
        }
        return map;
    }

    /**
     * Gives null both for a null map and for an absent key.
     */
    public static String keysToValues(Map<String, String> map, String key) {
        return map == null ? null : map.get(key);
    }

    /** 参数表拼为 "a=1&b=2"（值 URL 编码） */
    public static String getAppendUrlParams(List<? extends NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        for (NameValuePair p : params) {
            // The separator goes only between pairs, so there is no leading or trailing '&'.
            if (sb.length() > 0) sb.append('&');
            try {
                sb.append(p.getName()).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. Returns "" when
     * there is none or when enumeration throws.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if (nis == null) return "";
            for (NetworkInterface ni : Collections.list(nis)) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LOG.logE("getLocalIpAddress", e);
        }
        return "";
    }
}

// Stand-in's client-side hook: with its setting on, an https URL of one of the code's placeholder hosts becomes http, so it reaches the stand-in through the proxy; an Apache client takes the proxy setting.
package com.ralreren.standin.server;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRouteParams;

import java.net.URI;
import java.util.Locale;

public final class StandInHttps {

    /** The setting: the system property standin.plainHttps=true. */
    public static final String SETTING = "standin.plainHttps";

    private StandInHttps() {
    }

    public static boolean isOn() {
        return Boolean.getBoolean(SETTING);
    }

    /**
     * The URL itself, or, when the setting is on and it is https to a placeholder host
     * (*.example or a documentation address), the same URL with http.
     */
    public static String plain(String url) {
        if (url == null || !isOn() || !url.regionMatches(true, 0, "https://", 0, 8)) {
            return url;
        }
        String host;
        try {
            host = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            return url;
        }
        return isPlaceholderHost(host) ? "http://" + url.substring(8) : url;
    }

    /** *.example (RFC 2606) or an address of 192.0.2.0/24, 198.51.100.0/24 or 203.0.113.0/24 (RFC 5737). */
    public static boolean isPlaceholderHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.endsWith(".example") || h.startsWith("192.0.2.") || h.startsWith("198.51.100.")
                || h.startsWith("203.0.113.");
    }

    /**
     * Points an Apache client at the http.proxyHost/http.proxyPort setting, which it doesn't read
     * itself as URLConnection and OkHttp do; without the setting the client stays as it is.
     */
    public static void useProxySetting(HttpClient client) {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
            ConnRouteParams.setDefaultProxy(client.getParams(), new HttpHost(proxyHost, Integer.getInteger("http.proxyPort", 80)));
        }
    }
}

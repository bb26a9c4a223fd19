// Stand-in for the CDE SDK's HTTP helper (served by no registry): a plain GET.
package com.letv.pp.func;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Func {

    /** The body of a GET to url, or null when it fails; the timeouts are in seconds. */
    public static String doHttpGet(String url, boolean useCaches, int connectTimeoutSec, int readTimeoutSec) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setUseCaches(useCaches);
            connection.setConnectTimeout(connectTimeoutSec * 1000);
            connection.setReadTimeout(readTimeoutSec * 1000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Runs one blocking HTTP request with HttpURLConnection and returns the body as UTF-8 text. A
 * non-empty parameter map turns the request into a form-encoded POST built by encode; a null or
 * empty map leaves it a GET. A response other than 200 gives null rather than an exception, while
 * connection and read failures throw IOException.
 */
package com.letv.loginsdk.network.volley;

import com.letv.loginsdk.utils.LetvUtils;
import com.ralreren.standin.server.StandInHttps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HttpURLConnection 执行请求：有 POST 参数时以表单提交，否则 GET
 */
public class HurlStack {
    /** 服务器时间与本地时间之差（秒） */
    public static long mSCTime = 0;

    private static final int TIMEOUT = 15000;

    /** @return 响应体；HTTP 非 200 时为 null */
    public static String performRequest(String url, Map<String, String> postParams) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(StandInHttps.plain(url)).openConnection();
        // The connect and read timeouts of 15000 ms each cover a separate phase of the request.
        con.setConnectTimeout(TIMEOUT);
        con.setReadTimeout(TIMEOUT);
        con.setRequestProperty("User-Agent", LetvUtils.createUA());
        try {
            if (postParams != null && !postParams.isEmpty()) {
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                byte[] body = encode(postParams).getBytes("UTF-8");
                OutputStream out = con.getOutputStream();
                out.write(body);
                out.close();
            }
            // Any status other than 200, including other 2xx codes, returns null; disconnect still
            // runs in finally.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            return bos.toString("UTF-8");
        } finally {
            con.disconnect();
        }
    }

    /**
     * Joins entries as key=value pairs separated by &, URL-encoding both parts in UTF-8 and
     * sending a null value as empty. Order follows the map's iteration. For example, mobile=138
     * and code="a b" become mobile=138&code=a+b.
     */
    static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}

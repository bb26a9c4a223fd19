/*
 * Sends form-encoded POSTs to BASE_URL plus a path on a shared cached thread pool and hands the
 * outcome to a main-looper Handler. post returns at once: execute builds the body, requires status
 * 200 and reads the reply, and any exception, including a JSON parse error, reaches
 * JsonCallback.onFailure. BASE_URL is a mutable static, so changing it affects every later
 * request.
 */
package com.melvatro.accountsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.ralreren.standin.server.StandInHttps;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 账号服务器请求：表单 POST，JSON 结果，回调在主线程
 */
public class HttpClient {
  /** 账号服务器地址 */
  public static String BASE_URL = "https://passport.melvatro.example";

  /**
   * A cached pool gives each concurrent request its own thread and reuses threads that are idle.
   */
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
  /**
   * Bound to the main looper, so both callbacks run on the UI thread.
   */
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public interface JsonCallback {
    void onJson(JSONObject json);

    void onFailure(Exception e);
  }

  public static void post(final String path, final Map<String, Object> params, final JsonCallback callback) {
    EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        try {
          // Parsing happens on the worker thread; a reply that is not a JSON object throws and is
          // sent to onFailure.
          final JSONObject json = new JSONObject(execute(path, params));
          MAIN.post(new Runnable() {
            @Override
            public void run() {
              callback.onJson(json);
            }
          });
        } catch (final Exception e) {
          MAIN.post(new Runnable() {
            @Override
            public void run() {
              callback.onFailure(e);
            }
          });
        }
      }
    });
  }

  private static String execute(String path, Map<String, Object> params) throws IOException {
    HttpURLConnection con = (HttpURLConnection) new URL(StandInHttps.plain(BASE_URL + path)).openConnection();
    try {
      // 15-second limits apply to connecting and to each read; a timeout surfaces as an
      // IOException through onFailure.
      con.setConnectTimeout(15000);
      con.setReadTimeout(15000);
      con.setRequestMethod("POST");
      con.setDoOutput(true);
      con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
      StringBuilder sb = new StringBuilder();
      if (params != null) {
        for (Map.Entry<String, Object> e : params.entrySet()) {
          // Example: a=1 and b=null become a=1&b=, and a space is encoded as +; the pair order
          // follows the map's iteration order.
          if (sb.length() > 0) {
            sb.append('&');
          }
          sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
              .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
        }
      }
      OutputStream out = con.getOutputStream();
      out.write(sb.toString().getBytes("UTF-8"));
      out.close();
      // Any status other than 200, even another 2xx code, becomes an IOException carrying that
      // code.
      if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + con.getResponseCode());
      }
      InputStream in = con.getInputStream();
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      // Copies the body in 4 KB chunks, then decodes it as UTF-8 all at once, so multibyte
      // characters split across chunks stay intact.
      while ((n = in.read(buf)) > 0) {
        bos.write(buf, 0, n);
      }
      in.close();
      return bos.toString("UTF-8");
    } finally {
      // Runs on success and on every exception path, so the connection is always released.
      con.disconnect();
    }
  }
}

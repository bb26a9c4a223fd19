/*
 * Provides blocking helpers over ResponseUtil's shared OkHttp client: download a URL to a file,
 * upload files as a multipart form, and GET without following redirects. Failures are logged and
 * folded into a return value (false, empty string or null) rather than thrown. As a result, a
 * network error and a non-2xx answer look the same to the caller.
 */
package com.velnolio.requestdata;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.velnolio.responsedata.ResponseUtil;
import com.velnolio.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Synchronous HTTP helpers; call them off the UI thread.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Downloads url into the file at path; false when the request or the write fails.
     */
    public static boolean httpSyncDownLoadFile(String url, String path) {
        try {
            Response response = ResponseUtil.getClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                // Closes the unread body so the connection is released before giving up.
                response.body().close();
                return false;
            }
            File file = new File(path);
            File parent = file.getParentFile();
            // Creates missing parent directories; if mkdirs fails, the FileOutputStream below
            // throws and the method answers false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = response.body().byteStream();
            // Overwrites any existing file at path.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports end of stream (-1).
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "download " + url + " : " + e);
            return false;
        }
    }

    /**
     * Posts the files as multipart form parts ("file0", "file1", ...) and returns the body, or ""
     * when the upload fails.
     */
    public static String httpUploadFile(String url, List<String> paths) {
        try {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            // A null paths list throws here, and the method answers "".
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                String name = file.getName().toLowerCase();
                // The MIME type comes from the lowercased extension alone: .png and .gif (also
                // .PNG) get their image types, and anything else, e.g. notes.txt, is sent as
                // image/jpeg.
                MediaType type = MediaType.parse(name.endsWith(".png") ? "image/png"
                        : name.endsWith(".gif") ? "image/gif" : "image/jpeg");
                // Part names follow list order, so the third path becomes "file2".
                builder.addFormDataPart("file" + i, file.getName(), RequestBody.create(type, file));
            }
            Response response = ResponseUtil.getClient().newCall(new Request.Builder().url(url).post(builder.build()).build()).execute();
            String body = response.body().string();
            // A non-2xx answer has its body read and discarded, and "" is returned.
            return response.isSuccessful() ? body : "";
        } catch (Exception e) {
            LogUtil.e(TAG, "upload " + url + " : " + e);
            return "";
        }
    }

    /**
     * GET with the given headers that does not follow redirects, so the caller sees 301/302 and
     * their Location and Set-Cookie headers.
     */
    public static Response httpGet(String url, HashMap<String, String> headers) {
        // clone() gives a copy that shares the shared client's settings, so turning off redirects
        // here leaves the shared client unchanged.
        OkHttpClient client = ResponseUtil.getClient().clone();
        client.setFollowRedirects(false);
        client.setFollowSslRedirects(false);
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped; header() keeps one value per name.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        try {
            // The caller owns the returned response and must close its body; an IOException yields
            // null.
            return client.newCall(builder.build()).execute();
        } catch (Exception e) {
            LogUtil.e(TAG, "get " + url + " : " + e);
            return null;
        }
    }
}

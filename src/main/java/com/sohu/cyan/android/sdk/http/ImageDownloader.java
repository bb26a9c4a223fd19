/*
 * Fetches one image per task. doInBackground looks the address up in the optional DatabaseHelper
 * cache, downloads and stores the bytes on a miss, and decodes them into a Bitmap. onPostExecute
 * then passes an ImageResp to the listener, or a CE_NETWORK exception carrying the message kept in
 * error.
 */
package com.sohu.cyan.android.sdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.ImageResp;
import com.sohu.cyan.android.sdk.util.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image (execute(url)), from the cache when it holds it, and hands the bitmap to
 * the listener.
 */
public class ImageDownloader extends AsyncTask<String, Void, ImageResp> {

    private final DatabaseHelper cache;
    private final ImageRequestListener listener;
    /**
     * Set on the worker thread and read in onPostExecute; AsyncTask makes writes made in
     * doInBackground visible there.
     */
    private String error;

    public ImageDownloader(DatabaseHelper cache, ImageRequestListener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    protected ImageResp doInBackground(String... urls) {
        // Only the first address is read.
        String url = urls[0];
        try {
            byte[] data = cache != null ? cache.getImage(url) : null;
            if (data == null) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                data = out.toByteArray();
                if (cache != null) {
                    // The downloaded bytes are stored under the address, so a later task for the
                    // same address skips the network.
                    cache.putImage(url, data);
                }
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // decodeByteArray returns null for bytes it cannot decode; this is reported as a
            // failure, not thrown.
            if (bitmap == null) {
                error = "not an image: " + url;
                return null;
            }
            ImageResp resp = new ImageResp();
            resp.url = url;
            resp.bitmap = bitmap;
            return resp;
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(ImageResp resp) {
        // Without a listener the result is dropped, though the image was still fetched and cached.
        if (listener == null) {
            return;
        }
        if (resp != null) {
            listener.onRequestSucceeded(resp);
        } else {
            listener.onRequestFailed(new CyanException(CyanException.CE_NETWORK, error));
        }
    }
}

/*
 * Downloads an image from a URL on the shared ThreadUtil pool, then applies it to a view on the
 * main thread. loadBitmap and loadBitmapTB both route to load; the boolean decides whether an
 * ImageView gets the image as content or as background. download is also used directly by
 * MyUrlImageParser.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.ralreren.standin.server.StandInHttps;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片：后台下载，主线程设到控件上（ImageView 设图，其它 View 设背景）
 */
public class BitmapUtils {
    /**
     * Handler bound to the main looper and created at class load; view updates are posted here
     * because Android views may only be touched from the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadBitmap(NetworkManager manager, Context context, String url, int width, int height,
                                  ImageView view) {
        load(context, url, view, false);
    }

    public static void loadBitmapTB(NetworkManager manager, Context context, String url, int width, int height,
                                    View view) {
        load(context, url, view, true);
    }

    private static void load(final Context context, final String url, final View view, final boolean background) {
        // An empty URL or a null view is a silent no-op, and nothing is queued.
        if (TextUtils.isEmpty(url) || view == null) return;
        ThreadUtil.exec(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed download leaves the view unchanged; no placeholder or error image is
                // set.
                if (bitmap == null) return;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view that is not an ImageView always gets a background, even when
                        // background is false.
                        if (!background && view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(bitmap);
                        } else {
                            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a connection to the URL after it passes through StandInHttps.plain, with 10-second
     * connect and read timeouts, and decodes the body with BitmapFactory. Any exception logs the
     * original URL and returns null. This is blocking network I/O, so it must run off the main
     * thread.
     */
    static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(StandInHttps.plain(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            LOG.logE("loadBitmap " + url);
            return null;
        } finally {
            // Disconnects whether decoding succeeded or threw.
            if (conn != null) conn.disconnect();
        }
    }
}

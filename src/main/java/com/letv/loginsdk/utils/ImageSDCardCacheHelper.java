/*
 * Downloads images on one background thread and hands each Bitmap, or null on failure, to a
 * callback on the main thread. Each URL maps to a file named by the MD5 of the URL in the
 * loginsdk_images folder of the app cache directory. load() decodes that file first and downloads
 * only when the file is absent or can't be decoded, writing the downloaded bytes to the file so
 * later loads of the same URL skip the network. removeFileFromSDCard deletes the entry for one
 * URL.
 */
package com.letv.loginsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.ralreren.standin.server.StandInHttps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片（区号旗帜、头像）下载并存进缓存目录，回调在主线程
 */
public class ImageSDCardCacheHelper {
    private static final ImageSDCardCacheHelper INSTANCE = new ImageSDCardCacheHelper();
    /**
     * A single thread, so loads run one at a time in the order requested.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ImageDownloadCallBack {
        void onImageDownload(Bitmap bitmap);
    }

    public static ImageSDCardCacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the SDK context is unset, the URL is empty or the folder can't be made; loading
     * then neither reads nor writes a file.
     */
    private static File fileOf(String url) {
        if (LetvLoginSdkManager.instance == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File dir = new File(LetvLoginSdkManager.instance.getCacheDir(), "loginsdk_images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, MD5.toMd5(url));
    }

    public static void removeFileFromSDCard(String url) {
        File f = fileOf(url);
        // A missing file or unset context does nothing.
        if (f != null && f.exists()) {
            f.delete();
        }
    }

    public void loadImage(final String url, final ImageDownloadCallBack callBack) {
        if (!LetvUtils.checkURL(url)) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is null after a failed download or decode.
                        if (callBack != null) {
                            callBack.onImageDownload(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url) {
        File f = fileOf(url);
        if (f != null && f.exists()) {
            // A cached file that fails to decode falls through to a fresh download, which
            // overwrites it.
            Bitmap cached = BitmapFactory.decodeFile(f.getPath());
            if (cached != null) {
                return cached;
            }
        }
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(StandInHttps.plain(url)).openConnection();
            // Connect and read each time out after 15000 ms; a timeout is caught below and gives
            // null.
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            // Any status other than 200 gives null and writes nothing.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = con.getInputStream();
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The whole body is read into memory first, so the file is created only after a
            // complete download.
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            byte[] data = bos.toByteArray();
            if (f != null) {
                FileOutputStream out = new FileOutputStream(f);
                out.write(data);
                out.close();
            }
            // If the bytes are not an image the file is still written, and the next load retries
            // the download because decoding that file fails.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            // Any failure, including a failed file write, gives null.
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}

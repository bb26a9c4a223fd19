/*
 * Stores one response text for each key in a file named by the key in the loginsdk folder of the
 * app cache directory, encoded as UTF-8. get() reads the whole file back and add() overwrites it,
 * so requests built with the same key share one entry. Both give up quietly, returning null or
 * writing nothing, when the SDK context is unset, the folder can't be made or I/O fails.
 */
package com.letv.loginsdk.network.volley.toolbox;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.network.volley.VolleyCache;
import com.letv.loginsdk.network.volley.VolleyRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 以给定的键把结果存进应用缓存目录下的文件
 */
public class VolleyDiskCache implements VolleyCache {
    private final String mKey;

    public VolleyDiskCache(String key) {
        mKey = key;
    }

    /**
     * Null when LetvLoginSdkManager.instance is unset or the folder can't be created; callers
     * treat that as no cache.
     */
    private File file() {
        if (LetvLoginSdkManager.instance == null) {
            return null;
        }
        File dir = new File(LetvLoginSdkManager.instance.getCacheDir(), "loginsdk");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, mKey);
    }

    @Override
    public String get(VolleyRequest<?> request) {
        File f = file();
        if (f == null || !f.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            // The buffer is sized from the file length at open time; the loop fills it in pieces
            // because one read may return fewer bytes.
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // Decodes only the bytes actually read, so a file that shrank during the read gives
            // shorter text, not trailing zeros.
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void add(VolleyRequest<?> request, String data) {
        File f = file();
        if (f == null || data == null) {
            return;
        }
        OutputStream out = null;
        try {
            // Opening truncates the file, so each add replaces the previous entry.
            out = new FileOutputStream(f);
            out.write(data.getBytes("UTF-8"));
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

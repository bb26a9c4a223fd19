/*
 * Keeps string values as files named after their keys in one folder, writing a whole value on put
 * and reading it back on getAsString; failures become a printed trace or a null result.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

/**
 * A small string cache in files under the app's cache folder, so a screen shows its last data
 * before the network answers.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Each call makes a new instance over the same folder, so all instances share their
        // entries.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        try {
            // URL-encoding turns any key into a single file name, so a/b becomes a%2Fb.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    public void put(String key, String value) {
        OutputStream out = null;
        try {
            // Opening the stream replaces any earlier value for the key; a null value throws
            // NullPointerException, which is not caught here.
            out = new FileOutputStream(file(key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The cached string, or null when nothing is cached under the key.
     */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of file; an empty file gives an empty string.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            // A read failure looks the same to callers as a missing entry.
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

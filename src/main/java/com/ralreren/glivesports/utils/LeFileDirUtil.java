package com.ralreren.glivesports.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders for saved pictures and upload copies.
 */
public class LeFileDirUtil {

    private static String dir(File base, String name) {
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Where pictures saved from the galleries go.
     */
    public static String getGalaryPicDir(Context context) {
        File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return dir(base != null ? base : context.getFilesDir(), "glivesports");
    }

    /**
     * Where the compressed copies of pictures to upload are made.
     */
    public static String getFeedUploadTempDir(Context context) {
        return dir(context.getCacheDir(), "feed_upload_temp");
    }

    /**
     * True when the folder exists and holds at least one file.
     */
    public static boolean hasContentFolder(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return false;
        }
        File[] files = folder.listFiles();
        return files != null && files.length > 0;
    }
}

package com.ralreren.glivesports.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * A new file for a camera shot (or, with crop true, a cropped copy) in the named folder of
     * the app's pictures directory.
     */
    public static File getOutputMediaFile(Context context, String directoryName, boolean crop) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, directoryName);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, (crop ? "CROP_" : "IMG_") + System.currentTimeMillis() + ".jpg");
    }

    public static boolean createParentDir(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.exists() || parent.mkdirs();
    }

    public static boolean makeDir(String folderPath) {
        File dir = new File(folderPath);
        return dir.exists() || dir.mkdirs();
    }
}

/*
 * Converts local images to JPEG copies and uploads them. uploadImages creates a fresh temporary
 * directory and writes each source path to it through saveJpgFile. It then passes the list of
 * copies to HttpUtil.httpUploadFile and deletes the copies and the directory afterwards.
 * saveJpgFile first reads only the image bounds, then decodes a downsampled bitmap and applies the
 * rotation from Utils.readPictureDegree. It then lowers the JPEG quality in steps of 10 until the
 * file fits under MAX_FILE_SIZE. Exceptions are caught and logged; callers see them as an empty
 * string or false.
 */
package com.ralreren.glivesports.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.velnolio.requestdata.HttpUtil;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.utils.LeFileDirUtil;
import com.ralreren.glivesports.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UploadPictureService {
    /**
     * Longest side a landscape or square image may keep before saveJpgFile samples it down;
     * STANDARD_HEIGHT plays the same role for portrait images.
     */
    private static int STANDARD_WIDTH = 1280;
	private static int STANDARD_HEIGHT = 1280;
    private static String TAG = "UploadPictureService cchen";
    //压缩后文件大小上限
    private static final long MAX_FILE_SIZE = 200 * 1024;

    /**
     * Returns the server response from httpUploadFile. Returns "" when any image fails to convert,
     * or when an exception is thrown before the upload returns.
     */
    public static String uploadImages(Context context,String url, ArrayList<String> paths) {
        LogUtil.d(TAG, "uploadImages::" + paths);
        String result = "";
        try {
            ArrayList<String> tempPaths = new ArrayList<String>();
            // The subdirectory is named with the current millisecond time, so one call's copies
            // sit apart from another call's.
            String temp_dir = LeFileDirUtil.getFeedUploadTempDir(context)
                    + File.separator
                    + System.currentTimeMillis();
            File tempDir = new File(temp_dir);
            if (!tempDir.exists()) {
                boolean isNewDir = tempDir.mkdirs();
                LogUtil.d(TAG, "make dir::" + isNewDir);
            }
            LogUtil.d(TAG, "创建临时目录::" + paths);
            for (int i = 0; i < paths.size(); i++) {
                //文件后缀
                int dotIndex = paths.get(i).lastIndexOf(".");
                // The extension is taken from the last dot, keeps the dot and is lowercased. For
                // example, the third path "/sd/IMG.PNG" gives the copy name "2.png", and a path
                // without a dot gives "2.jpg".
                String extension = dotIndex < 0 ? "" : paths.get(i).substring(dotIndex, paths.get(i).length()).toLowerCase();
                if (TextUtils.isEmpty(extension)) {
                    extension = ".jpg";
                }
                // A single failed conversion ends the whole call with "" before anything is
                // uploaded.
                if (!saveJpgFile(paths.get(i), temp_dir + File.separator + i + extension)) {
                    return "";
                }
                tempPaths.add(temp_dir + File.separator + i + extension);
            }
            // The copies are passed in the same order as the original paths.
            result = HttpUtil.httpUploadFile(url, tempPaths);
            // Cleanup has its own try block, so a deletion error is only logged and the upload
            // result is still returned.
            try {
                //删除临时文件
                for (int i = 0; i < tempPaths.size(); i++) {
                    new File(tempPaths.get(i)).delete();
                }
                if (tempDir.exists()) {
                    // File.delete removes a directory only when it is empty, so this runs after
                    // the copies have been deleted.
                    boolean delete = tempDir.delete();
                    LogUtil.d(TAG, "删除临时目录::" + delete + temp_dir);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "删除临时目录 error::" + e.toString());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadImages error::" + e.toString());
        }
        return result;
    }

    /**
     * Copies the bytes unchanged through a 1024-byte buffer. Returns false when reading or writing
     * throws.
     */
    private static boolean copyGifFile(String sourceFile,String saveFile){
        LogUtil.d(TAG, "saveGif2File-------" + sourceFile
                + " to " + saveFile);
        FileInputStream inputStream = null;
        FileOutputStream outStream = null;
        boolean result = false;
        try {
            File desFile = new File(sourceFile);
            if (!desFile.exists()) {
                inputStream = null;
                outStream = null;
            } else {
                inputStream = new FileInputStream(sourceFile);
                outStream = new FileOutputStream(saveFile);
                int read = 0;
                byte[] buffer = new byte[1024];
                while ((read = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, read);
                }
            }
            result = true;
        } catch (Exception e) {
            // 出错时返回false
        } finally {

            // A failure while closing is printed and does not change the returned result.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * Writes sourcePath to saveFile as a scaled and rotated JPEG. Returns true unless an exception
     * is thrown along the way.
     */
    @SuppressWarnings("deprecation")
    private static boolean saveJpgFile(String sourcePath, String saveFile) {
        LogUtil.d(TAG, "saveJpgFile-------" + sourcePath
                + " to " + saveFile);
        long time = System.currentTimeMillis();
        File sourceFile = new File(sourcePath);
        File targetFile = new File(saveFile);
        FileOutputStream outStream = null;
        boolean result = true;
        try {
            // Opening the stream first creates or truncates saveFile before any decoding happens.
            outStream = new FileOutputStream(saveFile);
            long fileLength = sourceFile.length();
            LogUtil.d(TAG, outStream + " 原文件大小 " + sourceFile.getAbsolutePath() + " " + fileLength / 1024 + "K");
            int rotate = Utils.readPictureDegree(sourcePath);
            /** 调整图片大小 **/
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels. The flag must be cleared before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
            // 首次解析 获取大小、最大阈值,最大1280
            options.inJustDecodeBounds = false;
            int width = options.outWidth;
            int height = options.outHeight;
            int inSimpleSize = 0;
            // The sample size is the integer ratio of the longer side to 1280, so 4000x3000 gives
            // 3. Sides up to 1280 take neither branch.
            if (width >= height && width > STANDARD_WIDTH) {//横图
                inSimpleSize = options.outWidth / STANDARD_WIDTH;
            } else if (width < height && height > STANDARD_HEIGHT) {//竖图  高大于标准
                inSimpleSize = options.outHeight / STANDARD_HEIGHT;
            }
            // When neither branch runs, inSimpleSize stays 0 and is raised to 1, meaning full
            // size. For example, 2000x1000 gives 2000/1280 = 1.
            if (inSimpleSize <= 0) {
                inSimpleSize = 1;
            }
            options.inSampleSize = inSimpleSize;//设置缩放比例
            //再次解析 保存成文件到本地
            LogUtil.d(TAG, "首次设置压缩倍数 " + options.inSampleSize);
            Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
            LogUtil.d(TAG, bitmap + " " + outStream);
            // The rotation is applied to the decoded bitmap, so the saved pixels already carry the
            // angle read from the source.
            if (rotate != 0) {
                bitmap = Utils.rotateImageView(rotate, bitmap);
            }
            // The first pass uses quality 100. The length read right after reflects the bytes
            // written, because FileOutputStream does not buffer.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            LogUtil.d(TAG, "首次压缩时间" + (System.currentTimeMillis() - time) + "毫秒");
            long resultLength = targetFile.length();
            LogUtil.d(TAG, "压缩后文件大小" + sourceFile.getAbsolutePath() + ":::" + resultLength / 1024 + "K");
            outStream.close();
            outStream = null;

            int quality = 100;
            // Each pass reopens saveFile, which truncates it, and encodes at 90, 80 and so on down
            // to 0. That allows at most ten extra passes. At quality 0 the loop stops even if the
            // file is still above the limit.
            while (resultLength > MAX_FILE_SIZE && quality != 0) {
                quality -= 10;
                outStream = new FileOutputStream(saveFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                LogUtil.d(TAG, "二次压缩时间" + (System.currentTimeMillis() - time) + "毫秒");
                resultLength = targetFile.length();
                LogUtil.d(TAG, "二次压缩后文件大小" + sourceFile.getAbsolutePath() + ":::" + resultLength / 1024 + "K");
                closeOutPutStream(outStream);
                outStream = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "saveJpgFile error " + e.toString());
            result = false;
        } finally {
            closeOutPutStream(outStream);
        }
        return result;
    }

    /**
     * Accepts null, because the loop and the finally block both clear or reuse the stream.
     * IOException on close is printed, not thrown.
     */
    private static void closeOutPutStream(FileOutputStream outStream) {
        try {
            if (outStream != null) {
                outStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

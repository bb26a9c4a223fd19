/*
 * Appends timestamped lines to a text file, tagging each with the process and user ids. Logging is
 * off unless a constructor received forceFlag true; each write reopens the file in append mode and
 * closes it, and a missing-path failure triggers one retry under a path rooted at /mnt/sdcard.
 */
package com.ralreren.glivesports.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class FilePrintLog {

    private final File sFile;

    private final SimpleDateFormat sFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss E");

    private boolean forceFlag = false;

    /**
     * The two path-only constructors leave forceFlag false, so their instances never write.
     */
    public FilePrintLog(String fileFullPath) {
        FileUtils.createParentDir(new File(fileFullPath));
        sFile = new File(fileFullPath);
    }


    public FilePrintLog(String folderPath, String fileName) {
        FileUtils.makeDir(folderPath);
        sFile = new File(folderPath + "/" + fileName);
    }

    public FilePrintLog(String folderPath, String fileName, boolean forceFlag) {
        FileUtils.makeDir(folderPath);
        sFile = new File(folderPath + "/" + fileName);
        this.forceFlag = forceFlag;
    }

    public FilePrintLog(String fileFullPath, boolean forceFlag) {
        FileUtils.createParentDir(new File(fileFullPath));
        sFile = new File(fileFullPath);
        this.forceFlag = forceFlag;
    }

    public boolean isLogEnable() {
        return forceFlag;
    }

    public void log(String log) {
        if (isLogEnable())
            loge(null, log);
    }

    public void log(String format, Object... args) {
        // The format string is not applied to args; the line holds the format text, a space, then
        // Arrays.toString of args, e.g. log("id=%d", 5) writes "id=%d [5]".
        if (isLogEnable())
            loge(null, String.format("%s %s", format, Arrays.toString(args)));
    }

    /**
     * The public methods pass a null Throwable, so from them only the message line and a blank
     * separator line are written.
     */
    private void loge(Throwable th, String log) {
        PrintWriter writer = null;
        try {
            // true代表追加，否则从0开始
            writer = new PrintWriter(new FileWriter(sFile, true));
            writer.write(String.format(
                    "[%s PID=%s,uid=%s] %s \r\n",
                    sFormat.format(Calendar.getInstance().getTime()),
                    android.os.Process.myPid(),
                    android.os.Process.myUid(),
                    log
            ));
            if (th != null) {
                th.printStackTrace(writer);
            }
            writer.write("\r\n");
        } catch (Throwable t) {
            t.printStackTrace();
            // Only missing-file errors are retried: the external storage root in the path is
            // replaced by /mnt/sdcard/, or, when no root is available, the file name is placed
            // under /mnt/sdcard/ralreren. Any failure of the retry is swallowed.
            if (t.getMessage().contains("open failed: ENOENT") || t.getMessage().contains("no such file or directory")) {
                try {
                    File rootPath = Environment.getExternalStorageDirectory();
                    File file;
                    if (rootPath != null) {
                        String filePath = sFile.getAbsolutePath();
                        filePath = filePath.replace(rootPath.getAbsolutePath(), "/mnt/sdcard/");
                        file = new File(filePath);
                    } else {
                        // 无法获取外部存储目录时使用默认路径
                        file = new File("/mnt/sdcard/ralreren", sFile.getName());
                    }
                    writer = new PrintWriter(new FileWriter(file, true));
                    writer.write(String.format(
                            "[%s PID=%s,uid=%s] %s \r\n",
                            sFormat.format(Calendar.getInstance().getTime()),
                            android.os.Process.myPid(),
                            android.os.Process.myUid(),
                            log
                    ));
                    if (th != null) {
                        th.printStackTrace(writer);
                    }
                    writer.write("\r\n");
                } catch (Throwable t1) {
                    // do nothing
                }
            }
        } finally {
            // PrintWriter buffers the text, and close flushes it to the file.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}

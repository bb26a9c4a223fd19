// Stand-in for the vendor's tracker SDK (com.letv.tracker): where messages would be kept, and their length prefix.
package com.letv.tracker.msg.recorder;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class MessageUtil {

    private static String basePath = "";

    public static void setBasePath(String path) {
        basePath = path;
    }

    public static String getMsgPath() {
        return basePath + "/agnes";
    }

    public static String getCachePath() {
        return basePath + "/agnes/cache";
    }

    public static String getItvPath() {
        return basePath + "/agnes/itv";
    }

    /** A file name that does not exist yet: name, then _count. */
    public static String getSaveFileName(String name, int count) {
        return name + "_" + count;
    }

    /** A big-endian int. */
    public static int readInt(InputStream in) throws IOException {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            v = (v << 8) | b;
        }
        return v;
    }
}

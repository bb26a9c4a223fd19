package com.letv.spo.log;

import java.io.File;

/**
 * Where the player's log lines are also written to: a folder the client names (null for none).
 */
public class LogManager {
    private static volatile String sLogPath;

    public static void setLogPath(String logPath) {
        sLogPath = logPath;
    }

    /**
     * The player's log file in the folder set, or null when none is set.
     */
    static File getLogFile() {
        String path = sLogPath;
        return path == null || path.length() == 0 ? null : new File(path, "spo_player.log");
    }
}

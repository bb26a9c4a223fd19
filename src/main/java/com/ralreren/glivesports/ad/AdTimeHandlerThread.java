package com.ralreren.glivesports.ad;

import android.os.HandlerThread;

/**
 * A named HandlerThread. Its Looper exists only after start() has been called.
 */
public class AdTimeHandlerThread extends HandlerThread {
    public AdTimeHandlerThread(String name) {
        super(name);
    }
}

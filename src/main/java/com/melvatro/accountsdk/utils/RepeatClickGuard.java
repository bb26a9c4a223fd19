/*
 * Uses one process-wide timestamp: a click that comes under 800 ms after the previous one counts
 * as fast.
 */
package com.melvatro.accountsdk.utils;

import android.os.SystemClock;

/**
 * 连续点击保护：距上次点击不到 800 毫秒算快速重复点击
 */
public class RepeatClickGuard {
  private static final long INTERVAL = 800;
  private static long lastClickTime;

  public static synchronized boolean isFastClick() {
    long now = SystemClock.elapsedRealtime();
    boolean fast = lastClickTime != 0 && now - lastClickTime < INTERVAL;
    // The time is stored even for fast clicks, so taps every 500 ms all stay flagged.
    lastClickTime = now;
    return fast;
  }
}

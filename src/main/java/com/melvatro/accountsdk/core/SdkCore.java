/*
 * Keeps one process-wide list of open account pages, filled and emptied by the pages themselves,
 * so that finishAll can close every registered page in one call.
 */
package com.melvatro.accountsdk.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的账号页面；finishAll 全部关闭，把控制交回接入方
 */
public class SdkCore {
  private static final SdkCore INSTANCE = new SdkCore();
  private final List<Activity> activities = new ArrayList<Activity>();

  public static SdkCore getInstance() {
    return INSTANCE;
  }

  public void add(Activity activity) {
    activities.add(activity);
  }

  public void remove(Activity activity) {
    activities.remove(activity);
  }

  public void finishAll() {
    // Loops over a copy, so a remove call that runs while the pages are being finished cannot
    // change the list under the loop.
    for (Activity activity : new ArrayList<Activity>(activities)) {
      activity.finish();
    }
    activities.clear();
  }
}

/*
 * Runs in the background and keeps the app's floating window in step with what is on screen. A
 * timer checks every 500 ms whether the home launcher is on top or the app has left the
 * foreground. If so, it hides and removes the window; otherwise it shows the window when it is
 * missing. Window changes are posted to a main-thread handler, because the timer runs on its own
 * thread. A KILL_FLOAT_WINDOW broadcast stops showing for good, removes the window and stops the
 * service.
 */
package com.melvatro.accountsdk.views.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import com.melvatro.accountsdk.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {

  /**
   * Cleared only by the kill broadcast; after that the poll never shows the window again, though
   * it can still hide it.
   */
  private boolean running = true;
  
  private Timer timer;
  
  /**
   * Created while the service is built on the main thread, so runnables posted from the timer
   * thread touch the window there.
   */
  private Handler handler = new Handler();
  
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Repeated start commands reuse the same timer and receiver instead of adding more polls or
    // registrations.
    if (timer == null) {
      timer = new Timer();
      // Polls immediately and then every 500 ms, at a fixed rate.
      timer.scheduleAtFixedRate(new ForegroundTask(), 0, 500);
    }
    if(killReceiver == null){
      killReceiver = new KillReceiver();
      IntentFilter intentFilter = new IntentFilter("KILL_FLOAT_WINDOW");
      // The receiver reacts to any broadcast with this action string.
      registerReceiver(killReceiver, intentFilter);
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Assumes onStartCommand ran first, because the timer and receiver are only created there.
    timer.cancel();
    timer = null;
    unregisterReceiver(killReceiver);
  }

  private class ForegroundTask extends TimerTask {

    @Override
    public void run() {
      // Hides the window when it is showing and either a launcher is on top or the app's process
      // is not in the foreground.
      if (SessionManager.getInstance().isFloatWindowShowing() && (isHomeForeground() || !isAppInForeground())) {
        handler.post(new Runnable() {

          @Override
          public void run() {
            // 应用不在前台且浮框还在显示，隐藏浮框
            SessionManager.getInstance().hideFloatWindow(getApplicationContext());
            SessionManager.getInstance().removeFloatWindow(getApplicationContext());
          }
        });
      } else if (running && !isHomeForeground() && !SessionManager.getInstance().isFloatWindowShowing() && isAppInForeground()) {
        handler.post(new Runnable() {

          @Override
          public void run() {
            // 应用在前台还不显示浮框，显示
            SessionManager.getInstance().showFloatWindow(getApplicationContext());
          }
        });
      }
    }
  };
  
  private class KillReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context arg0, Intent arg1) {
      // Set before stopSelf, so any poll that runs before the timer is cancelled will not show the
      // window again.
      FloatWindowService.this.running = false;
      SessionManager.getInstance().hideFloatWindow(getApplicationContext());
      SessionManager.getInstance().removeFloatWindow(getApplicationContext());
      FloatWindowService.this.stopSelf();
    }
  }
  
  private KillReceiver killReceiver;
  
  private boolean isHomeForeground() {
    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    // Only the top task is fetched; the result depends on its top activity's package.
    List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
    if (rti == null || rti.isEmpty()) {
      return false;
    }
    String aPackage = rti.get(0).topActivity.getPackageName();

    List<String> homePackages = getHomePackages();
    if (homePackages.contains(aPackage)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Lists the package of every activity that handles the HOME intent, querying the package manager
   * again on each 500 ms poll.
   */
  private List<String> getHomePackages() {

    List<String> names = new ArrayList<String>();
    PackageManager packageManager = getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN);

    intent.addCategory(Intent.CATEGORY_HOME);
    List<ResolveInfo> resolveInfos =
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    for (ResolveInfo ri : resolveInfos) {
      names.add(ri.activityInfo.packageName);
    }
    return names;
  }

  private boolean isAppInForeground() {
    ActivityManager activityManager =
        (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    String packageName = getApplicationContext().getPackageName();
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    if (appProcesses == null) {
      return false;
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      // The app counts as foreground only if a process named exactly like the package has
      // IMPORTANCE_FOREGROUND; a null process list counts as background.
      if (appProcess.processName.equals(packageName)
          && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return true;
      }
    }
    return false;
  }
}

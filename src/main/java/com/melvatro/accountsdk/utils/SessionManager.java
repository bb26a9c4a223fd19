/*
 * Manages one overlay window that shows the signed-in account's name, plus a flag that says
 * whether it is meant to be visible. showFloatWindow creates and adds the view on first use and
 * later only shows it again. hideFloatWindow keeps the view attached but gone, and
 * removeFloatWindow detaches it so the next show builds a new one. The text is read from
 * SessionHolder's account whenever the window is shown or refreshed.
 */
package com.melvatro.accountsdk.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvatro.accountsdk.session.SessionHolder;

/**
 * 登录后的悬浮窗（显示当前账号）与会话状态
 */
public class SessionManager {
  private static final SessionManager INSTANCE = new SessionManager();
  private View floatView;
  private boolean floatWindowShowing;

  public static SessionManager getInstance() {
    return INSTANCE;
  }

  public boolean isFloatWindowShowing() {
    return floatWindowShowing;
  }

  public void showFloatWindow(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (wm == null) {
      return;
    }
    if (floatView == null) {
      TextView view = new TextView(context);
      view.setBackgroundColor(0xCC0F93DE);
      view.setTextColor(0xFFFFFFFF);
      view.setPadding(16, 8, 16, 8);
      floatView = view;
      // Uses TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE below it.
      // FLAG_NOT_FOCUSABLE leaves key focus with the app beneath the window.
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
              : WindowManager.LayoutParams.TYPE_PHONE,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
      lp.gravity = Gravity.TOP | Gravity.LEFT;
      // addView can throw, for example when overlay permission is missing. The view is then
      // dropped so a later call tries again, and the showing flag stays unset.
      try {
        wm.addView(floatView, lp);
      } catch (RuntimeException e) {
        floatView = null;
        return;
      }
    }
    if (floatView instanceof TextView && SessionHolder.getInstance().getAccount() != null) {
      ((TextView) floatView).setText(SessionHolder.getInstance().getAccount().getName());
    }
    floatView.setVisibility(View.VISIBLE);
    floatWindowShowing = true;
  }

  public void hideFloatWindow(Context context) {
    if (floatView != null) {
      floatView.setVisibility(View.GONE);
    }
    floatWindowShowing = false;
  }

  public void removeFloatWindow(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (floatView != null && wm != null) {
      try {
        wm.removeView(floatView);
      } catch (RuntimeException ignored) {
      }
    }
    floatView = null;
    floatWindowShowing = false;
  }

  /** 重置会话显示状态 */
  public void reset() {
    // Clears only the flag; the view stays attached and keeps its visibility.
    floatWindowShowing = false;
  }

  /** 悬浮窗显示当前账号 */
  public void refresh() {
    if (floatView instanceof TextView && SessionHolder.getInstance().getAccount() != null) {
      ((TextView) floatView).setText(SessionHolder.getInstance().getAccount().getName());
    }
  }
}

/*
 * Shows a server error on a page's message line. Code 0 clears the line; any other code shows the
 * server message, or the network_err string looked up by name when that message is empty.
 */
package com.melvatro.accountsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 把接口返回的错误显示在页面的提示行：code 为 0 时清空
 */
public class ErrorHandler {
  private static final ErrorHandler INSTANCE = new ErrorHandler();

  public static ErrorHandler getInstance() {
    return INSTANCE;
  }

  public void handle(Context context, TextView view, int code, String message) {
    // A null view makes the whole call do nothing.
    if (view == null) {
      return;
    }
    if (code == 0) {
      view.setText("");
    } else if (!TextUtils.isEmpty(message)) {
      view.setText(message);
    } else {
      view.setText(ResourceUtils.getStringId(context, "network_err"));
    }
  }
}

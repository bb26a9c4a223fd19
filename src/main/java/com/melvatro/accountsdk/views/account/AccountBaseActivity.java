/*
 * Base for the account pages. Each page registers with SdkCore while it is alive, so finishAll can
 * close it, and it gets helpers that look up views and strings by resource name.
 */
package com.melvatro.accountsdk.views.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvatro.accountsdk.core.SdkCore;
import com.melvatro.accountsdk.utils.ResourceUtils;

/**
 * 账号页面基类：按名字取资源，显示和隐藏视图，页面登记到 SdkCore
 */
public class AccountBaseActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SdkCore.getInstance().add(this);
  }

  @Override
  protected void onDestroy() {
    // Unregisters before super.onDestroy, so SdkCore stops holding a page that is being destroyed.
    SdkCore.getInstance().remove(this);
    super.onDestroy();
  }

  protected int getViewId(String name) {
    return ResourceUtils.getViewId(this, name);
  }

  protected int getStringId(String name) {
    return ResourceUtils.getStringId(this, name);
  }

  protected void showMessage(TextView view, String message) {
    view.setText(message);
  }

  protected void showMessageRes(TextView view, int resId) {
    view.setText(resId);
  }

  protected void showView(int id) {
    // findViewById returns null for an id that is not in the current layout, and this line then
    // throws.
    findViewById(id).setVisibility(View.VISIBLE);
  }

  protected void hideView(int id) {
    findViewById(id).setVisibility(View.GONE);
  }

  protected void setViewText(int id, int resId) {
    ((TextView) findViewById(id)).setText(resId);
  }
}

/*
 * Builds the register page's title bar in code. It holds a title that takes the spare width and
 * two links whose ids and texts are looked up by name; the second link is hidden at first. Callers
 * reach the two links through the getters to attach click handlers and swap which one shows.
 */
package com.melvatro.accountsdk.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvatro.accountsdk.utils.ResourceUtils;

/**
 * 注册页标题栏：标题与两个切换链接（手机注册 / 用户名注册）
 */
public class UIRegisterActionBar extends LinearLayout {
  private final TextView viceView1;
  private final TextView viceView2;

  public UIRegisterActionBar(Context context) {
    this(context, null);
  }

  public UIRegisterActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    TextView title = new TextView(context);
    title.setId(ResourceUtils.getViewId(context, "register_action_bar_title"));
    title.setText(ResourceUtils.getStringId(context, "update_phone_account_title"));
    viceView1 = new TextView(context);
    viceView1.setId(ResourceUtils.getViewId(context, "register_action_bar_vicetitle1"));
    viceView1.setText(ResourceUtils.getStringId(context, "update_auto_account_title"));
    viceView2 = new TextView(context);
    viceView2.setId(ResourceUtils.getViewId(context, "register_action_bar_vicetitle2"));
    viceView2.setText(ResourceUtils.getStringId(context, "update_phone_account_title"));
    // Starts as gone, so only the first link shows until a caller switches them.
    viceView2.setVisibility(View.GONE);
    // Width 0 with weight 1 makes the title fill the row and pushes both links to the right end.
    addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    addView(viceView1);
    addView(viceView2);
  }

  public View getViceView1() {
    return viceView1;
  }

  public View getViceView2() {
    return viceView2;
  }
}

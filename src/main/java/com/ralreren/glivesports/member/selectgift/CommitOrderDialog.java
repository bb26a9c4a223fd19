/*
 * Shows a blocking progress dialog built in code. The constructor drops the title bar and turns
 * off cancelling. onCreate lays a spinner and the commit text side by side.
 */
package com.ralreren.glivesports.member.selectgift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralreren.glivesports.R;

/**
 * 提交订单时的等待框：进度圈与“正在提交订单”，不能取消
 */
public class CommitOrderDialog extends Dialog {

    public CommitOrderDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, so it is called here and not in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels by screen density; at density 2.0 this gives 32 px.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(R.string.commit_order_text);
        text.setPadding(pad, 0, 0, 0);
        root.addView(text);
        setContentView(root);
    }
}

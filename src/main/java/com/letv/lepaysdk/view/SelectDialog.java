/*
 * A two-button dialog that is already showing once it is constructed; callers then set the text
 * and click listener for each button.
 */
package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 二选一确认框，构造时即显示
 */
public class SelectDialog extends Dialog {
    private final TextView ok;
    private final TextView cancel;

    public SelectDialog(Context context) {
        super(context, ResourceUtil.getStyleResource(context, "LePayCommonDialog"));
        setContentView(ResourceUtil.getLayoutResource(context, "lepay_select_dialog"));
        ok = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_select_btn_ok"));
        cancel = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_select_btn_cancel"));
        // show() runs inside the constructor, so button setup happens while the dialog is already
        // on screen.
        show();
    }

    public void setPositiveButton(String text, View.OnClickListener l) {
        ok.setText(text);
        // Only the given listener is attached, so the dialog stays open unless that listener
        // dismisses it.
        ok.setOnClickListener(l);
    }

    public void setNegativeButton(String text, View.OnClickListener l) {
        cancel.setText(text);
        cancel.setOnClickListener(l);
    }
}

/*
 * Shows a styled confirmation dialog with a title, an optional icon, a message and one or two
 * buttons, and reports the clicked button to a caller-supplied listener before closing. The
 * constructors only store values and the views are filled in onCreate, so every setting must be
 * given at construction. Fields a constructor doesn't set keep their Java defaults: null text,
 * titleId 0 and two buttons.
 */
package com.ralreren.glivesports.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.glivesports.R;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Receives the clicked button view itself, so it can tell ok from cancel by the view id.
     */
    private View.OnClickListener listener;
    private String title;
    private String content;
    private int titleId;
    private String okText;
    private String cancelText;
    private boolean hasOneBtn;

    public ConfirmDialog(Context context, String title, String content, View.OnClickListener listener) {
        super(context, R.style.RssDialog);
        this.listener = listener;
        this.title = title;
        this.content = content;
    }

    public ConfirmDialog(Context context, String title, String content,String okText,String cancelText, View.OnClickListener listener) {
        super(context, R.style.RssDialog);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * titleId is a drawable resource for the title icon; when hasOneBtn is true, only the cancel
     * button is left.
     */
    public ConfirmDialog(Context context, int titleId, boolean hasOneBtn, String title, String content, View.OnClickListener listener) {
        super(context, R.style.RssDialog);
        this.listener = listener;
        this.title = title;
        this.titleId = titleId;
        this.content = content;
        this.hasOneBtn = hasOneBtn;
    }

    public ConfirmDialog(Context context, int titleId, String content, View.OnClickListener listener) {
        super(context, R.style.RssDialog);
        this.listener = listener;
        this.titleId = titleId;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_dialog);
        TextView titleText = (TextView) findViewById(R.id.dialog_title_txt);
        titleText.setText(title);

        TextView contentText = (TextView) findViewById(R.id.dialog_content);
        contentText.setText(content);
        Button okButton = (Button) findViewById(R.id.btn_ok);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        // Custom labels replace the layout's own labels only when non-empty, so null or "" keeps
        // the defaults.
        if(!TextUtils.isEmpty(okText)){
            okButton.setText(okText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }
        ImageView titleIcon= (ImageView) findViewById(R.id.dialog_title_icon);
        // Zero means no icon resource was supplied, so the icon view is hidden instead of loaded.
        if(titleId==0){
            titleIcon.setVisibility(View.GONE);
        }else{
            titleIcon.setImageResource(titleId);
        }


        // In one-button mode the ok button is hidden and never gets a listener, so only cancel can
        // call back.
        if(hasOneBtn){
            okButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(this);
        }else{
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so the dialog is still showing while it runs.
        listener.onClick(v);
        dismiss();
    }
}

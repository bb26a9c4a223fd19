package com.ralreren.glivesports.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.ralreren.glivesports.R;

/**
 * Asks the user to rate the app (btn_ok), send feedback (btn_tucao) or not now (btn_cancel); the
 * caller's listener handles each button.
 */
public class GuideCommentsDialog extends Dialog {
    private final View.OnClickListener onClickListener;

    public GuideCommentsDialog(Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_comments);
        findViewById(R.id.btn_ok).setOnClickListener(onClickListener);
        findViewById(R.id.btn_tucao).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
    }
}

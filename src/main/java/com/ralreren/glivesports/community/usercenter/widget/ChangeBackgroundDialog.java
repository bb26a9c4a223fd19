/*
 * Shows the cover-change choices as a dialog and forwards each button tap to the
 * ChooseActionListener given at construction.
 */
package com.ralreren.glivesports.community.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralreren.glivesports.R;

/**
 * Asks how to change the profile cover: take a photo, choose one from the albums, or cancel.
 */
public class ChangeBackgroundDialog extends Dialog implements View.OnClickListener {

    public interface ChooseActionListener {
        void takePhoto();

        void choosePhoto();

        void cancelAction();
    }

    /**
     * Required: onClick calls it without a null check, so a null listener throws on the first tap.
     */
    private final ChooseActionListener listener;

    public ChangeBackgroundDialog(Context context, ChooseActionListener listener) {
        super(context, R.style.CommunityDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three ids below must exist in this layout; otherwise findViewById returns null and
        // setOnClickListener throws.
        setContentView(R.layout.community_dialog_change_background);
        findViewById(R.id.change_bg_take_photo).setOnClickListener(this);
        findViewById(R.id.change_bg_choose_photo).setOnClickListener(this);
        findViewById(R.id.change_bg_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_bg_take_photo) {
            listener.takePhoto();
        } else if (id == R.id.change_bg_choose_photo) {
            listener.choosePhoto();
        } else {
            // Any other id, the cancel button included, ends up here. No branch dismisses the
            // dialog, so the listener has to.
            listener.cancelAction();
        }
    }
}

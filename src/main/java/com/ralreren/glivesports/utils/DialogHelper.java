/*
 * Builds two styled dialogs from layouts: a text dialog with two buttons whose clicks are
 * forwarded to a DialogBtnClickListener, and a loading dialog showing a message. Both are returned
 * unshown, so the caller must call show(), and a dismiss listener is attached only when non-null.
 */
package com.ralreren.glivesports.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.R;

public class DialogHelper {

    public interface  DialogBtnClickListener {
        public void clickLeftBtn();
        public void clickRightBtn();
    }

    public static Dialog getOnlyShowTextDialog(Context context, String content
            , String leftBtnText, String rightBtnText, DialogInterface.OnDismissListener listener
            , final DialogBtnClickListener dialogBtnClickListener) {
        // The layout must contain content_text, btn_left and btn_right, otherwise findViewById
        // returns null and the setText calls below throw.
        Dialog dialog = new Dialog(context, R.style.RssDialog);
        dialog.setContentView(R.layout.comm_only_show_text_dialog);

        //Dialog上的内容
        TextView tvContent = (TextView) dialog.findViewById(R.id.content_text);
        TextView tvLeftBtn = (TextView) dialog.findViewById(R.id.btn_left);
        TextView tvRightBtn = (TextView) dialog.findViewById(R.id.btn_right);

        tvContent.setText(content);
        tvLeftBtn.setText(leftBtnText);
        tvRightBtn.setText(rightBtnText);

        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }

        // Neither click handler dismisses the dialog, so closing it after a button press is left
        // to the callback or caller; a null callback makes both buttons do nothing.
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogBtnClickListener != null) {
                    dialogBtnClickListener.clickLeftBtn();
                }
            }
        });

        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogBtnClickListener != null) {
                    dialogBtnClickListener.clickRightBtn();
                }
            }
        });

        return dialog;
    }


    public static Dialog getLoadingDialog(Context context, String content , DialogInterface.OnDismissListener listener) {
        Dialog dialog = new Dialog(context, R.style.RssDialog);
        // Only outside touches are blocked; cancelling with the back key is not changed here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.comm_loading_text_dialog);

        //Dialog上的内容
        TextView tvContent = (TextView) dialog.findViewById(R.id.content_text);

        tvContent.setText(content);

        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }

        return dialog;
    }
}

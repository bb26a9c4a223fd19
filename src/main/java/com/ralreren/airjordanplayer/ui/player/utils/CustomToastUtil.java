/*
 * Shows a toast whose body is a custom inflated layout displaying a string resource. The public
 * entry point always centers it, so the center layout is the one used.
 */
package com.ralreren.airjordanplayer.ui.player.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreren.airjordanplayer.ui.R;

public class CustomToastUtil {

    public static void makeCustomToast(Context context, int resId, int time) {
        makeCustomToast(context, resId, time, Gravity.CENTER);
    }


    /**
     * Only the CENTER case inflates the layout and sets the text resource on its TextView.
     */
    private static void makeCustomToast(Context context, int resId, int time, int gravity) {
        View toastView = null;

        switch (gravity) {
            case Gravity.CENTER:
                toastView = LayoutInflater.from(context).inflate(R.layout.view_center_toast, null);
                TextView vidTxtView = (TextView) toastView.findViewById(R.id.view_bottom_toast_txt);
                vidTxtView.setText(resId);
                break;
        }

        Toast toastStart = new Toast(context);
        // time goes straight to Toast.setDuration, which takes the Toast length constants.
        toastStart.setDuration(time);
        toastStart.setGravity(gravity, 0, 0);
        toastStart.setView(toastView);
        toastStart.show();
    }
}

/*
 * Dialog button listener that, on click, logs and passes the message captured at construction to
 * VideoPlayController.sendEmailToUS together with the controller's context.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.DialogInterface;

import com.ralreren.airjordanplayer.utils.AmLogger;

/*package*/ class EasterEggDialogListener implements DialogInterface.OnClickListener {
    final VideoPlayController controller;
    final String msg;

    /*package*/ EasterEggDialogListener(final VideoPlayController controller, String msg) {
        this.controller = controller;
        this.msg = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AmLogger.d("彩蛋");
        VideoPlayController.sendEmailToUS(controller.mContext, msg);
    }
}

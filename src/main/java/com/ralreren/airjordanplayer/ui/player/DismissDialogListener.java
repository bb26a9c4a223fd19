/*
 * Dialog button listener that only dismisses the dialog it was clicked on; the controller
 * reference it holds is not used in the click.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.DialogInterface;

/*package*/ class DismissDialogListener implements DialogInterface.OnClickListener {
    final VideoPlayController controller;

    /*package*/ DismissDialogListener(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

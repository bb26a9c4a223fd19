/*
 * Hides the view passed to the constructor when a received broadcast carries a true boolean under
 * the show-message extra key; nothing here makes the view visible again.
 */
package com.ralreren.glivesports.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class RedPackReceiver extends BroadcastReceiver {
    public static final String REDPACKAGW_RECEIVED = " com.ralreren.glivesports.services.REDPACKAGEMSG";// 红包广播
    /**
     * Read in onReceive as a boolean extra key.
     */
    public static final String REDPACKAGW_ISSHOW = " com.ralreren.glivesports.services.SHOWMSG";
    private View shareBt;

    public RedPackReceiver(View shareBt) {
        this.shareBt = shareBt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or view ends the call with no change.
        if (null == intent || null == shareBt) {
            return;
        }
        // A missing extra defaults to false, so the view keeps its current visibility.
        if (intent.getBooleanExtra(REDPACKAGW_ISSHOW, false)) {
            shareBt.setVisibility(View.GONE);
        }
    }
}

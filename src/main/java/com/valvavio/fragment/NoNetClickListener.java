/*
 * Handles the retry button: it hides the error views, restarts the loading image and re-runs the
 * login chain through setCooperId with the current cooperId, after re-arming isFirstRquestUID.
 */
package com.valvavio.fragment;

import android.view.View;

class NoNetClickListener implements View.OnClickListener {
    final BYItemBKBeforeFragment fragment;
    NoNetClickListener (BYItemBKBeforeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.blankImg.setVisibility(View.GONE);
        fragment.nonet_btn.setVisibility(View.GONE);
        fragment.isFirstRquestUID=true;
        fragment.startFAImageView();
        fragment.setCooperId(fragment.cooperId);
    }
}

/*
 * Click listener for the member prompt. It dismisses the controller's member auth view when one
 * exists and then resumes playback, so resume still runs when the view is null.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.view.View;

import com.ralreren.airjordanplayer.ui.member.MemberAuthenView;
import com.ralreren.airjordanplayer.utils.AmLogger;

class MemberAuthClickListener implements MemberAuthenView.OnSingleClickListener{
    final VideoPlayController controller;

    MemberAuthClickListener(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        AmLogger.d("会员提示 onSingleClick");
        if (controller.mMemberAuthView != null) {
            controller.mMemberAuthView.dismiss();
        }
        controller.resume();
    }
}

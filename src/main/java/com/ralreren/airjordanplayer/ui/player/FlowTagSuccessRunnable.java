/*
 * Runs on the main handler after a successful flow check. It stores the returned URL on the
 * callback's stream item, shows a flow tag icon chosen by the logo tag, marks the controller's
 * stream as flow play, shows a tip toast and starts playback. Nothing happens if the callback has
 * no context.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.view.View;
import android.widget.Toast;

import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.ui.R;

class FlowTagSuccessRunnable implements Runnable {
    final FlowUsageCallback owner;
    final String url;
    final String logoTag;

    FlowTagSuccessRunnable(FlowUsageCallback owner, String url, String logoTag) {
        this.owner = owner;
        this.url = url;
        this.logoTag = logoTag;
    }

    @Override
    public void run() {
        if (owner.context != null) {
            ((VideoStreamItemPrivate)owner.streamItem).setLinkshellUri(url);
            owner.controller.flowTag.setVisibility(View.VISIBLE);
            // Tags "0", "1" and "2" each select a different drawable. Any other value, including
            // null, hides the tag again, but playback still starts.
            if ("0".equals(logoTag)) {
                owner.controller.flowTag.setImageResource(R.drawable.flow_liantong);
            } else if ("1".equals(logoTag)) {
                owner.controller.flowTag.setImageResource(R.drawable.flow_dianxin);
            } else if ("2".equals(logoTag)) {
                owner.controller.flowTag.setImageResource(R.drawable.flow_yidong);
            } else {
                owner.controller.flowTag.setVisibility(View.GONE);
            }
            owner.controller.mStreamItem.isUseFlowPlay= true;
            Toast.makeText(owner.context,owner.context.getString(R.string.use_flow_tips),Toast.LENGTH_LONG).show();
            owner.controller.hidePlayerInfo();
            owner.controller.mVideoPlayer.start(owner.controller.mStreamItem, owner.userId, owner.reportRequest);
        }
    }
}

// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: the red packet view; it stays hidden until the SDK has a packet, which it never has here.
package com.letv.redpacketsdk.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.letv.redpacketsdk.callback.RedPacketDialogDisplayCallback;
import com.letv.redpacketsdk.callback.RedPacketViewListener;

public class RedPacketUI extends FrameLayout {

    private final RedPacketViewListener listener;
    private RedPacketDialogDisplayCallback dialogDisplayCallback;

    public RedPacketUI(Context context, RedPacketViewListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setDialogDisplayCallback(RedPacketDialogDisplayCallback callback) {
        this.dialogDisplayCallback = callback;
    }

    /** Opens the packet dialog again (after a share); with no packet there is nothing to open. */
    public void openRedPacket() {
    }

    public void onResume() {
    }

    public void stop() {
    }

    public void destroy() {
        dialogDisplayCallback = null;
    }
}

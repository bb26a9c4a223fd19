// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: the red packet dialog shows or goes.
package com.letv.redpacketsdk.callback;

public interface RedPacketDialogDisplayCallback {

    void onShow();

    void onDismiss();
}

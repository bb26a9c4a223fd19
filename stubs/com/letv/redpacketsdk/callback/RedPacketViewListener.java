// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: what the red packet view asks of the app.
package com.letv.redpacketsdk.callback;

public interface RedPacketViewListener {

    void show();

    void hide();

    void share(String shareURL, String imgURL, String content);

    void gotoGiftPage(String giftURL);

    void showToast();

    void gotoWeb(String webURL);
}

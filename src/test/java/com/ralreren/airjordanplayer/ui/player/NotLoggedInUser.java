package com.ralreren.airjordanplayer.ui.player;

import com.ralreren.airjordanplayer.ui.AppInterfaceService;

/**
 * The app's side for a user who has not logged in: no id, no token, no membership, and the
 * carrier's free data is not on offer.
 */
class NotLoggedInUser implements AppInterfaceService.IAppServices {
    @Override
    public void getVideoPlayUrl(String rid, String ssToken, String userId, AppInterfaceService.FlowCallback callback) {
        callback.error();
    }

    @Override
    public void getLivePlayUrl(String streamId, String encId, String userId, AppInterfaceService.FlowCallback callback) {
        callback.error();
    }

    @Override
    public void sendPlayError(String errorCode, String errorMsg, String streamName) {
    }

    @Override
    public boolean isMelvaTroVip() {
        return false;
    }

    @Override
    public String getUserToken() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public String getLoginStatusChangedAction() {
        return null;
    }

    @Override
    public String getVipEndTime() {
        return null;
    }

    @Override
    public String getSinglePayVipAction() {
        return null;
    }

    @Override
    public String getPayVipAction() {
        return null;
    }
}

/*
 * Gives the player's AppInterfaceService.IAppServices access to this app's login state, user data
 * and stream URLs. The user id and token getters check LoginService on each call and return an
 * empty string when logged out, while getVipEndTime reads UserCenter with no login check. The
 * three action getters return fixed intent action strings for login and payment status changes.
 * Play URL lookups and error reports go to the FlowService singleton, and the caller's callback is
 * passed through to it.
 */
package com.ralreren.glivesports.services;

import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.personal.login.UserCenter;

public class AppServiceImpl implements AppInterfaceService.IAppServices {

    @Override
    public boolean isLogin() {
        return LoginService.isAppLogin(ClientApplication.instance.getApplicationContext());
    }

    @Override
    public String getUserId() {
        // Login is checked before building a UserCenter so a logged-out user gets an empty id
        // instead of stored data.
        boolean isLogin = LoginService.isAppLogin(ClientApplication.instance.getApplicationContext());
        if (isLogin) {
            return new UserCenter(ClientApplication.instance.getApplicationContext()).getId();
        }

        return "";
    }

    @Override
    public String getUserToken() {
        boolean isLogin = LoginService.isAppLogin(ClientApplication.instance.getApplicationContext());
        if (isLogin) {
            return new UserCenter(ClientApplication.instance.getApplicationContext()).getSSO_TOKEN();
        }

        return "";
    }

    @Override
    public boolean isMelvaTroVip() {
        return LoginService.isVip(ClientApplication.instance.getApplicationContext());
    }

    @Override
    public String getLoginStatusChangedAction() {
        return "com.ralreren.glivesports.login.status";
    }

    @Override
    public String getPayVipAction() {
        return "com.ralreren.glivesports.pay.status";
    }

    @Override
    public String getSinglePayVipAction() {
        return "com.ralreren.glivesports.singlepay.status";
    }

    @Override
    public String getVipEndTime() {
        // Unlike the id and token getters, this reads UserCenter whether or not the user is logged
        // in.
        return new UserCenter(ClientApplication.instance).getVipEndTime();
    }

    @Override
    public void getVideoPlayUrl(String vid, String platform, String flowId, AppInterfaceService.FlowCallback callback) {
        FlowService.getInstance().getVideoUrl(vid, platform, flowId, callback);
    }

    @Override
    public void getLivePlayUrl(String sid, String definition, String flowId, AppInterfaceService.FlowCallback callback) {
        FlowService.getInstance().getLiveUrl(sid, definition, flowId, callback);
    }

    @Override
    public void sendPlayError(String id, String flowId, String description) {
        FlowService.getInstance().sendPlayError(id, flowId, description);
    }
}

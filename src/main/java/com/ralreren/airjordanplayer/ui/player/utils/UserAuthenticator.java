/*
 * Static pass-throughs to AppInterfaceService.mAppServicesImpl for the user token, login state,
 * VIP state and VIP end time. That field must be set before any call.
 */
package com.ralreren.airjordanplayer.ui.player.utils;

import com.ralreren.airjordanplayer.ui.AppInterfaceService;

public class UserAuthenticator {
    public static String getUserToken() {
        return AppInterfaceService.mAppServicesImpl.getUserToken();
    }

    public static boolean isLogin() {
        return AppInterfaceService.mAppServicesImpl.isLogin();
    }

    public static boolean isRalreRenVip() {
        return AppInterfaceService.mAppServicesImpl.isMelvaTroVip();
    }

    public static String getVipEndTime() {
        return AppInterfaceService.mAppServicesImpl.getVipEndTime();
    }
}

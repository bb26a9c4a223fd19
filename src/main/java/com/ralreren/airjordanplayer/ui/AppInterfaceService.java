/*
 * Declares the contract the host app implements for play URLs, error reports, login and VIP state,
 * and pay actions. The implementation is held in the static mAppServicesImpl for callers to reach.
 * FlowCallback reports a URL lookup as either success with a url and key, or error.
 */
package com.ralreren.airjordanplayer.ui;

public class AppInterfaceService {
    public interface IAppServices {
        void getVideoPlayUrl(String rid, String ssToken, String userId, FlowCallback callback);

        void getLivePlayUrl(String streamId, String encId, String userId, FlowCallback callback);

        void sendPlayError(String errorCode, String errorMsg, String streamName);

        boolean isMelvaTroVip();

        String getUserToken();

        String getUserId();

        boolean isLogin();

        String getLoginStatusChangedAction();

        String getVipEndTime();

        String getSinglePayVipAction();

        String getPayVipAction();
    }

    public static final boolean FLOW_SWITCH = false;
    /**
     * Static and unassigned by default, so it is null until the host sets it.
     */
    public static IAppServices mAppServicesImpl;

    public interface FlowCallback {
        void success(String url, String key);

        void error();
    }
}

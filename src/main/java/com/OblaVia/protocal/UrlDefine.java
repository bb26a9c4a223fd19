/*
 * Endpoint addresses for the HTTP and WebSocket services used by the app.
 */
package com.OblaVia.protocal;

public class UrlDefine {

    public static final String GET_CHARGE_SWITCH = "http://jc.sportsapp.example/api/switch.html";


    /**
     * Not final, so these WebSocket addresses can be reassigned at runtime; WsProtocalEngine reads
     * them each time it starts a request.
     */
    public static String LBWS_BK_DETAIL_BEFORE = "ws://g1.livebet.example:8011/beforeDetail";
    public static String LBWS_BK_DETAIL_LIVE = "ws://g1.livebet.example:8003/goDetail";
    //得到websocket 地址
    public static final String GET_WEBSOCKET_ADDRESS = "http://gurl.livebet.example/queryWsUrl";
    //获取获取用户信息地址
    public static final String GET_USER_INFO_ADDRESS = "http://g1.livebet.example:6010/cooper/login.do?cooperId=";
    public static final String LBBK_GAME_URL = "http://g1.livebet.example:8036/LiveGame/game/index.do";

    public static final String ZHANGYU_URL_URL = "http://www.livebet.example/phone/index.do";

    /**
     * Returns the fixed page address unchanged.
     */
    public static String getZhangyuUrl() {
        return ZHANGYU_URL_URL;
    }
}

package com.OblaVia.protocal;

/**
 * Where the engine posts its busiCode commands (order counts, orders): the game service that also
 * answers the match searches.
 */
public class ServerConfig {

    public static String getBaseUrl() {
        return UrlDefine.LBBK_GAME_URL;
    }
}

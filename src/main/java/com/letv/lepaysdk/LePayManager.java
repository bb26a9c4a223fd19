/*
 * Singleton that forwards to the NetworkManager and TradeManager singletons. contextKey is ignored
 * except by destroy, which drops that key's trade from TradeManager. initManager is the only
 * method here that hands NetworkManager a context, while getmNetworkManager passes null.
 */
package com.letv.lepaysdk;

import android.content.Context;

import com.letv.lepaysdk.network.NetworkManager;

/**
 * 每个支付上下文的网络与订单管理
 */
public class LePayManager {
    private static LePayManager instance;

    public static synchronized LePayManager getInstance() {
        if (instance == null) instance = new LePayManager();
        return instance;
    }

    public void initManager(Context context, String contextKey) {
        NetworkManager.getInstance(context);
    }

    public NetworkManager getmNetworkManager(String contextKey) {
        return NetworkManager.getInstance(null);
    }

    public TradeManager getmTradeManager(String contextKey) {
        return TradeManager.getInstance();
    }

    public void destroy(String contextKey) {
        TradeManager.getInstance().remove(contextKey);
    }
}

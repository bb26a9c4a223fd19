/*
 * Singleton map from context key to TradeInfo, with every access synchronized on the instance. A
 * missing key reads as null, put replaces any earlier trade for the key, and removing an absent
 * key does nothing.
 */
package com.letv.lepaysdk;

import com.letv.lepaysdk.model.TradeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 按支付上下文（lepay_context）保存收银台订单
 */
public class TradeManager {
    private static TradeManager instance;
    private final Map<String, TradeInfo> trades = new HashMap<String, TradeInfo>();

    public static synchronized TradeManager getInstance() {
        if (instance == null) instance = new TradeManager();
        return instance;
    }

    public synchronized TradeInfo getTradeInfo(String key) {
        return trades.get(key);
    }

    public synchronized void putTradeInfo(String key, TradeInfo info) {
        trades.put(key, info);
    }

    public synchronized void remove(String key) {
        trades.remove(key);
    }
}

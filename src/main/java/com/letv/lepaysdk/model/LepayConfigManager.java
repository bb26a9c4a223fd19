/*
 * Lazy process-wide singleton holding one string. getInstance is synchronized, so racing first
 * calls still create only one instance.
 */
package com.letv.lepaysdk.model;

/**
 * 进程内的收银台配置（支付宝签约结果的广播 action）
 */
public class LepayConfigManager {
    private static LepayConfigManager instance;
    /**
     * Null until setBroadcast is called.
     */
    private String broadcast;

    public static synchronized LepayConfigManager getInstance() {
        if (instance == null) instance = new LepayConfigManager();
        return instance;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }
}

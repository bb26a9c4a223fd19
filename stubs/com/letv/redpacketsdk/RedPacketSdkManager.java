// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: the settings and state the app hands it; no promotion service is behind it.
package com.letv.redpacketsdk;

import android.content.Context;

import com.letv.redpacketsdk.bean.EntryLocation;

public class RedPacketSdkManager {

    private static final RedPacketSdkManager INSTANCE = new RedPacketSdkManager();

    private Context context;
    private String deviceId;
    private String appId;
    private String uid;
    private String token;
    private String appRunid;
    private boolean isOnline;
    private EntryLocation entryLocation;
    private String redTag;

    public static RedPacketSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String deviceId, String appId, String uid, String token) {
        this.context = context.getApplicationContext();
        this.deviceId = deviceId;
        this.appId = appId;
        this.uid = uid;
        this.token = token;
    }

    Context getContext() {
        return context;
    }

    /** The gift list page of the promotion service (a placeholder host, as the app's others). */
    public String getGiftListBaseUrl() {
        return "http://package.my.media.example/spring/gift/";
    }

    public void setAppRunid(String appRunid) {
        this.appRunid = appRunid;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The entry the service announced; none, with no service. */
    public EntryLocation getEntryLocation() {
        return entryLocation;
    }

    public String getRedTag() {
        return redTag;
    }

    /** The user shared the red packet: remembered until it is opened again. */
    public void setHasShared() {
        RedPacketSharePreferences.getInstance().setHasShared(true);
    }

    /** Forgets what the last polling round brought. */
    public void clean() {
        entryLocation = null;
        redTag = null;
    }
}

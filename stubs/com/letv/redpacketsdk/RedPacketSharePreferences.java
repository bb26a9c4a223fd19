// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: whether the red packet was shared, kept in shared preferences.
package com.letv.redpacketsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class RedPacketSharePreferences {

    private static final RedPacketSharePreferences INSTANCE = new RedPacketSharePreferences();
    private static final String KEY_HAS_SHARED = "has_shared";

    private boolean hasShared;

    public static RedPacketSharePreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = RedPacketSdkManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("redpacket_sdk", Context.MODE_PRIVATE);
    }

    public boolean getHasShared() {
        SharedPreferences p = prefs();
        return p == null ? hasShared : p.getBoolean(KEY_HAS_SHARED, false);
    }

    void setHasShared(boolean shared) {
        hasShared = shared;
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(KEY_HAS_SHARED, shared).apply();
        }
    }
}

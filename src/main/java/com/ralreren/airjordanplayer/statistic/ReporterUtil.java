/*
 * Maps a stream item and the device's active network onto the tracker's play-type and network
 * enums. Both methods are static and keep no state, so they may be called in any order and from
 * any screen that has a Context.
 */
package com.ralreren.airjordanplayer.statistic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.letv.tracker2.enums.NetworkModel;
import com.letv.tracker2.enums.PlayType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;

/**
 * Turns the player's facts into the tracker's terms for the play reports.
 */
public class ReporterUtil {

    /**
     * A live or carousel (station) stream is a live play, anything else on demand.
     */
    public static PlayType getPlayType(VideoStreamItem item) {
        // A null item falls through to OnDemand, so callers need not check for null first.
        if (item != null && (item.getType() == VideoStreamItem.VideoStreamItemType.LIVE
                || item.getType() == VideoStreamItem.VideoStreamItemType.STATION)) {
            return PlayType.Live;
        }
        return PlayType.OnDemand;
    }

    public static NetworkModel getNetType(Context context) {
        // A missing connectivity service or no active network gives Other rather than an
        // exception.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null) {
            return NetworkModel.Other;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkModel.Wifi;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkModel.Ethernet;
            case ConnectivityManager.TYPE_MOBILE:
                // For mobile networks, GPRS, EDGE and CDMA count as 2G and LTE as 4G. Every other
                // subtype, known or not, lands in the default branch as 3G; for example, HSPA
                // reports Cellular3G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return NetworkModel.Cellular2G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkModel.Cellular4G;
                    default:
                        return NetworkModel.Cellular3G;
                }
            // Any other network type, such as Bluetooth or VPN, reports Other.
            default:
                return NetworkModel.Other;
        }
    }
}

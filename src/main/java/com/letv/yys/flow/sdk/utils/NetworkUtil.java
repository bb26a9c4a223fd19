/*
 * Classifies the device's active network through ConnectivityManager, TelephonyManager and the
 * preferred-APN content provider. getNetworkType maps the connection to WiFi, 2G, 3G or none by
 * radio technology. checkNetworkType ignores the technology and detects carrier WAP access points
 * by APN name or by the APN's user field. isWifi, is3G4G and isWapNet are boolean views over those
 * two. The two classifiers return values from separate constant sets: NETWORK_TYPE_* for
 * getNetworkType, TYPE_* for checkNetworkType. Each call queries the system services afresh and
 * keeps no state.
 */
package com.letv.yys.flow.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络相关
 * 
 */
public class NetworkUtil {
    /**
     * Returned by getNetworkType when there is no active network or it is unavailable.
     */
    public static final int NETWORK_TYPE_NONE = -9999;

    /** 手机网络代理 **/
    public static final String CMWAP = "cmwap"; // 中国移动wap接入点
    public static final String CTWAP = "ctwap"; // 中国电信wap接入点
    public static final String UNIWAP = "uniwap"; // 中国联通wap接入点
    public static final String WAP_3G = "3gwap"; // 中国联通3Gwap接入点
    
    /**
     * 连接wap时获取代理的Uri
     */
    public static Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");

    /**
     * 0:无网络连接 1:wifi 2:2g 3:3g4g 4:移动联通wap 5:电信wap 6：其他类型
     */
    public static final int TYPE_NET_WORK_DISABLED = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int TYPE_CM_CU_WAP = 4;
    public static final int TYPE_CT_WAP = 5;
    /**
     * checkNetworkType's fallback: it covers WiFi, non-WAP mobile, no network and any failure.
     */
    public static final int TYPE_OTHER_NET = 6;

    /**
     * 功能：获取当前手机网络类型
     * 
     * 参数：Context context
     * 
     * 返回：NETWORK_TYPE_WIFI, NETWORK_TYPE_2G, NETWORK_TYPE_3G, NETWORK_TYPE_NONE
     */
    public static int getNetworkType(Context context) {
        // Any available connection that is not WiFi is classified through TelephonyManager, even
        // if it is not cellular. GPRS, EDGE and CDMA give NETWORK_TYPE_2G, and every other radio
        // type, LTE and unknown included, gives NETWORK_TYPE_3G. For example, an LTE connection
        // returns 3 and no active network returns -9999.
        int networkType = NetworkUtil.NETWORK_TYPE_NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                networkType = NetworkUtil.NETWORK_TYPE_WIFI;
            } else {
                TelephonyManager teleManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                switch (teleManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkType = NetworkUtil.NETWORK_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = NetworkUtil.NETWORK_TYPE_3G;
                    break;
                default:
                    networkType = NetworkUtil.NETWORK_TYPE_3G;
                }
            }
        }
        return networkType;
    }

    /**
     * 功能：当前网络是否是wifi状态
     * 
     * 参数：Context context
     * 
     * 返回：true 是 false 否
     */
    public static boolean isWifi(Context context) {
        return (NETWORK_TYPE_WIFI == getNetworkType(context));
    }

    /**
     * 功能：当前网络是否是3g4g状态
     * 
     * 参数：Context context
     * 
     * 返回：true 是 false 否
     */
    public static boolean is3G4G(Context context) {
        // Because every radio type other than GPRS, EDGE and CDMA maps to NETWORK_TYPE_3G, this is
        // also true for LTE and unknown types.
        return (NETWORK_TYPE_3G == getNetworkType(context));
    }

    /**
     * True only when checkNetworkType reports either WAP type, TYPE_CM_CU_WAP or TYPE_CT_WAP.
     */
    public static boolean isWapNet(Context context) {
        int netWorkType = checkNetworkType(context);
        LogUtil.info("netWorkType:" + netWorkType);
        if ((TYPE_CM_CU_WAP == netWorkType) || (TYPE_CT_WAP == netWorkType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns only TYPE_CM_CU_WAP, TYPE_CT_WAP or TYPE_OTHER_NET; TYPE_NET_WORK_DISABLED and the
     * NETWORK_TYPE_* values never come from here. WiFi falls through to the initial
     * TYPE_OTHER_NET, and any exception is logged and also yields TYPE_OTHER_NET.
     */
    public static int checkNetworkType(Context context) {
        int netWorkType = TYPE_OTHER_NET;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int netType = networkInfo.getType();
                LogUtil.info("netType=====================>" + netType);
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    LogUtil.info("=====================>wifi网络");
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    // For a mobile network the extra info holds the APN name. It is lowercased and
                    // matched exactly against CMWAP, WAP_3G and UNIWAP, so "CMWAP" matches but
                    // "cmwap2" does not.
                    String netMode = networkInfo.getExtraInfo();
                    LogUtil.info("netMode ================== " + netMode);
                    if (netMode != null) {
                        // 通过apn名称判断是否是联通和移动wap
                        netMode = netMode.toLowerCase();
                        if (netMode.equals(CMWAP) || netMode.equals(WAP_3G)
                                || netMode.equals(UNIWAP)) {
                            LogUtil.info("=====================>移动联通wap网络");
                            return TYPE_CM_CU_WAP;
                        }
                    }
                    // When the APN name does not match, the preferred APN row is read. Only its
                    // user column decides the CTWAP case, through a prefix check; the proxy column
                    // is logged but plays no part in the result.
                    Cursor c = null;
                    try {
                        c = context.getContentResolver().query(
                                PREFERRED_APN_URI, null, null, null, null);
                        if (c != null) {
                            // On an empty cursor moveToFirst returns false and the following
                            // getString throws; the empty catch turns that into TYPE_OTHER_NET.
                            c.moveToFirst();
                            String user = c.getString(c
                                    .getColumnIndex("user"));
                            if (!TextUtils.isEmpty(user)) {
                                String proxy = c.getString(c
                                        .getColumnIndex("proxy"));
                                LogUtil.info("=====================>代理：" + proxy);
                                if (user.startsWith(CTWAP)) {
                                    LogUtil.info("=====================>电信wap网络");
                                    return TYPE_CT_WAP;
                                }
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // The cursor is closed on every path, including the early return of
                        // TYPE_CT_WAP.
                        if (c != null) {
                            c.close();
                            c = null;
                        }
                    }
                    // Mobile connections that pass neither WAP test end here.
                    return TYPE_OTHER_NET;
                }
            } else {
                LogUtil.info("=====================>无网络");
                return TYPE_OTHER_NET;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(e.getMessage(), e);
            return TYPE_OTHER_NET;
        }

        return netWorkType;
    }

}

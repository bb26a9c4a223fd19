/*
 * Turns an ad type, zone id and request mode into a string key, gives each ad type an int code,
 * and tells whether a type counts as in-player. A key is chosen by mode first. If the mode doesn't
 * decide it, a fixed set of types gets a key built from the zone id, and any other type is looked
 * up in a static table.
 */
package com.letv.ads.utils;

import android.util.SparseArray;

public class AdInfoUtils {
    /**
     * Table for types that get no zone-based key, filled once in the static block; SparseArray.get
     * returns null for any type not put here.
     */
    private static SparseArray<String> arkMap = new SparseArray<>();

    static {
        arkMap.put(0, "s");
        arkMap.put(1, "f");
        arkMap.put(2, "b");
        arkMap.put(3, "a");
        arkMap.put(4, "k");
        arkMap.put(16, "sd");
        arkMap.put(17, "ss");
        arkMap.put(25, "bt");
        arkMap.put(26, "w");
        arkMap.put(27, "sl");
        arkMap.put(30, "np");
        arkMap.put(31, "vp");
        arkMap.put(23, "e");
    }

    /**
     * Modes 1 and 2 return "c_l" and mode 3 returns "c_offline" whatever the type. Any other mode
     * goes by type: type 6 with zone "z" gives "c_z", type 24 gives "c_h_z", type 1 gives "f" from
     * the table, and type 8 gives null.
     */
    public static String getARKKey(int adType, String adZoneId, int mode) {
        switch (mode) {
            case 1:
            case 2:
                return "c_l";
            case 3:
                return "c_offline";
            default:
                switch (adType) {
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 12:
                    case 14:
                    case 15:
                    case 20:
                    case 21:
                    case 22:
                    case 32:
                        return "c_" + adZoneId;
                    case 24:
                        return "c_h_" + adZoneId;
                    default:
                        return arkMap.get(adType);
                }
        }
    }

    /**
     * Only type 24 takes the index, and it is checked before the mode. So type 24, zone "z", index
     * 2 gives "c_h_z_2" even under mode 1, where the three-argument form would give "c_l".
     */
    public static String getARKKey(int adType, String adZoneId, int mode, int index) {
        if (adType == 24) {
            return "c_h_" + adZoneId + "_" + index;
        }
        return getARKKey(adType, adZoneId, mode);
    }

    /**
     * Any type not listed returns 0, including 12, 15, 20, 22 and 24, which still get zone-based
     * keys above.
     */
    public static int getAdRequestCt(int adType) {
        switch (adType) {
            case 5:
                return 2;
            case 6:
                return 6;
            case 7:
                return 7;
            case 9:
                return 3;
            case 14:
                return 4;
            case 16:
                return 10;
            case 17:
                return 8;
            case 21:
                return 11;
            case 25:
                return 9;
            case 32:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Types 2 to 7 return true, and every other value falls through to false.
     */
    public static boolean isInPlayerAd(int adType) {
        switch (adType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
        }
        return false;
    }
}

/*
 * Chooses a stream quality from a choice saved in SharedPreferences. The constructor resolves the
 * saved choice once, and preferredQuality then returns it if it is available, or else walks a
 * fixed fallback order.
 */
package com.ralreren.airjordanplayer.ui.strategy;

import android.content.Context;

import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.utils.LogOut;

import java.util.Set;

public class LastSelectedQualityStrategy implements StreamQualitySelectionStrategy {

    /**
     * Name of the preferences file; the two fields below are the keys read from it.
     */
    public static String STREAM_QUALITYKEY = "QualityKey";
    public static String STREAM_QUALITYPRE = "Quality";
    public static String STREAM_LAST_SELECTED_QUALITYPRE = "LastSelectedQuality";
    private StreamQualityType lastChooseType;
    private Context mContext;

    public LastSelectedQualityStrategy() {

    }

    /**
     * A non-VIP user whose saved "Quality" value is "1080P" (ignoring case) gets the
     * LastSelectedQuality value instead. If that value resolves to HIGH_1080P3M, it is replaced by
     * the default-name type. Everyone else gets the "Quality" value, and both reads fall back to
     * the same default name when the key is absent.
     */
    public LastSelectedQualityStrategy(Context context) {
        mContext = context;
        if (!AppInterfaceService.mAppServicesImpl.isMelvaTroVip() && mContext.getApplicationContext()
            .getSharedPreferences(STREAM_QUALITYKEY, Context.MODE_PRIVATE)
            .getString(STREAM_QUALITYPRE, "标清")
            .equalsIgnoreCase("1080P")) {
            lastChooseType = StreamQualityType.getStreamQualityTypeByName(mContext.getApplicationContext()
                .getSharedPreferences(STREAM_QUALITYKEY, Context.MODE_PRIVATE)
                .getString(LastSelectedQualityStrategy.STREAM_LAST_SELECTED_QUALITYPRE, "标清"));
            if (lastChooseType.equals(StreamQualityType.HIGH_1080P3M)) {
                lastChooseType = StreamQualityType.getStreamQualityTypeByName("标清");
            }
        } else {
            lastChooseType = StreamQualityType.getStreamQualityTypeByName(mContext.getApplicationContext()
                .getSharedPreferences(STREAM_QUALITYKEY, Context.MODE_PRIVATE)
                .getString(LastSelectedQualityStrategy.STREAM_QUALITYPRE, "标清"));
        }
        LogOut.i("strategy", "lastChooseType=" + lastChooseType.name()
            .toString());

    }


    /**
     * The fallback order is STANDARD, FLUENT, FAST, HIGH_DEFINITION, then HIGH_720P. HIGH_1080P3M
     * is returned when none of these match, even if it is absent, including for an empty set. For
     * example, keys {FAST, HIGH_720P} with a saved HIGH_1080P3M give FAST.
     */
    @Override
    public StreamQualityType preferredQuality(Set<StreamQualityType> keys) {
        if (keys.contains(lastChooseType)) {
            return lastChooseType;
        } else if (keys.contains(StreamQualityType.STANDARD)) {
            return StreamQualityType.STANDARD;
        } else if (keys.contains(StreamQualityType.FLUENT)) {
            return StreamQualityType.FLUENT;
        } else if (keys.contains(StreamQualityType.FAST)) {
            return StreamQualityType.FAST;
        } else if (keys.contains(StreamQualityType.HIGH_DEFINITION)) {
            return StreamQualityType.HIGH_DEFINITION;
        } else if (keys.contains(StreamQualityType.HIGH_720P)) {
            return StreamQualityType.HIGH_720P;
        }
        return StreamQualityType.HIGH_1080P3M;
    }
}

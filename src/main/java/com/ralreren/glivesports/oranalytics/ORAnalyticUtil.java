/*
 * Builds analytics events with a common set of parameters and submits them through AnalyticsAgent.
 * Every SubmitEvent overload funnels into the four-argument builder with index -1, which then
 * hands the built event to the single-event SubmitEvent. The bucket id is held in static state,
 * loaded lazily from shared preferences and reused across calls.
 */
package com.ralreren.glivesports.oranalytics;

import android.content.Context;

import com.velnolio.utils.StringUtil;
import com.ralreren.component.analytics.AnalyticsAgent;
import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.push.GTPushReceiver;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ORAnalyticUtil {

    public static String BUCKET_ID_TAG = "X-BUCKET-ID";
    /**
     * Cached bucket id. While it is empty, each build re-reads it from shared preferences under
     * BUCKET_ID_TAG.
     */
    public static String BUCKET_ID = "";

    /**
     * Exceptions from the agent are swallowed, so lifecycle callers are not interrupted by
     * analytics failures.
     */
    public static void onResume(Context context) {
        try {
            AnalyticsAgent.onResume(context);
        } catch (Exception e) {
        }
    }

    public static void onPause(Context context) {
        try {
            AnalyticsAgent.onPause(context);
        } catch (Exception e) {
        }
    }

    /***
     * 广告点击
     */
    public static final String AGNES_AD_CLICK = "adClick";

    /***
     * 广告曝光
     */
    public static final String AGNES_AD_EXPOSE = "adExposure";

    /**
     * 提交页面分类活动分析
     */
    public static void SubmitEvent(String eventName) {
        SubmitEvent(eventName, null, -1, false);
    }

    /**
     * 提交页面分类活动分析
     */
    public static void SubmitEvent(String eventName, Boolean isSys) {
        SubmitEvent(eventName, null, -1, isSys);
    }

    /**
     * 提交页面分类活动分析
     */
    public static void SubmitEvent(String eventName, String key, String value) {
        // The pair is added only when both key and value are non-empty. Otherwise the event
        // carries just the common parameters.
        HashMap<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
            params.put(key, value);
        }
        SubmitEvent(eventName, params, -1, false);
    }

    /**
     * 提交页面分类活动分析
     */
    public static void SubmitEvent(String eventName, String key, String value, Boolean isSys) {
        HashMap<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
            params.put(key, value);
        }
        SubmitEvent(eventName, params, -1, isSys);
    }

    /**
     * 提交页面分类活动分析
     */
    public static void SubmitEvent(String eventName, HashMap<String, String> params) {
        SubmitEvent(eventName, params, -1, false);
    }

    /**
     * 提交页面分类活动分析
     */
    public static void SubmitEvent(String eventName, HashMap<String, String> params, Boolean isSys) {
        SubmitEvent(eventName, params, -1, isSys);
    }

    /**
     * The pattern yields the date, the 24-hour time and the day-of-week name, formatted in the
     * default locale.
     */
    public static SimpleDateFormat mSimpleDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E");

    /**
     * 提交页面分类活动分析
     */
    public static void SubmitEvent(String eventName, HashMap<String, String> params, int index, Boolean isSys) {
        // clientId, time, isMember and pushStatus are attached to every event, with pushStatus as
        // "1" or "0".
        AnalyticsEvent.AnalyticsEventBuilder event = AnalyticsEvent.builder().identified(eventName).withParameter("clientId", GTPushReceiver.Cid).withParameter("time", mSimpleDataFormat.format(new Date()))
                .withParameter("isMember", "" + new UserCenter(ClientApplication.instance).getIsVip())
                .withParameter("pushStatus", Setting.isPushNotificationOpen(ClientApplication.instance) ? "1" : "0");
        if (StringUtil.isEmpty(BUCKET_ID)) {
            // An empty string is the default when nothing is stored. In that case the lookup
            // repeats on the next event.
            BUCKET_ID = (String) SharedPreferenceUtils.get(ClientApplication.instance,
                    BUCKET_ID_TAG, "");
        }
        event.withParameter("bucketId", BUCKET_ID);
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Null map values are sent as empty strings rather than dropped.
                if (value == null) value = "";
                event.withParameter(key, value);
            }
        }
        // isSys is unboxed here, so callers must pass a non-null Boolean.
        if (isSys) {
            event.withParameter("isSys", "true");
        }
        // -1 is the sentinel for no duration. Every public overload passes -1, so only direct
        // callers of this method set one.
        if (index != -1) {
            event.duration(index);
        }

        SubmitEvent(event.create());
    }

    /***
     * 提交页面分类活动分析
     */
    public static void SubmitEvent(AnalyticsEvent event) {
        try {

            // If the application instance is not yet set, the event is silently discarded.
            if (ClientApplication.instance == null || event == null) {
                return;
            }

            AnalyticsAgent.submitEvent(ClientApplication.instance, event);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

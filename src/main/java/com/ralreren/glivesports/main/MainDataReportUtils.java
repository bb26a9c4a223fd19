/*
 * Builds analytics events for the main screen: each static method fills a new two-entry string
 * map, always including a "pageid", and passes it with a fixed event name to
 * ORAnalyticUtil.SubmitEvent, keeping no state between calls.
 */
package com.ralreren.glivesports.main;

import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;

public class MainDataReportUtils {

    public static void teamEntranceReport(String teamId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageid", "TopFragment");
        // The teamId is stored as given, so a null id goes on as a null map value.
        params.put("teamId", teamId);
        ORAnalyticUtil.SubmitEvent("teamEntrance", params);
    }

    public static void onTabChangedEventReport(String screenName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("prod", "bbs");
        params.put("pageid", screenName);
        ORAnalyticUtil.SubmitEvent("BottomNavi_click", params);
    }

    /**
     * Sends the "refreshPageHome" event rather than the tab-change event, tagged with the bottom
     * navigation button name.
     */
    public static void onTabClickedEventReport(String screenName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("buttonName", "bottomNaviButton");
        params.put("pageid", screenName);
        ORAnalyticUtil.SubmitEvent("refreshPageHome", params);
    }
}

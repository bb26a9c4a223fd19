/*
 * Thin wrappers that send analytics events through ORAnalyticUtil. The submitActionData pair sends
 * a Click event with a parameter map or with one name and value, and the reportShowRegPackage pair
 * sends an event named "app." followed by the given string.
 */
package com.ralreren.glivesports.bigdata.utils;

import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;

public class BigDataUtils {
	public static void submitActionData(HashMap<String, String> params) {
		ORAnalyticUtil.SubmitEvent(EventType.Click.toString(), params);
	}
	
	public static void submitActionData(String params_name, String params_value) {
		ORAnalyticUtil.SubmitEvent(EventType.Click.toString(), params_name,
				params_value);
	}

	public static void reportShowRegPackage(String string) {
		ORAnalyticUtil.SubmitEvent("app."+string);
	}

	public static void reportShowRegPackage(String string, String string2) {
		ORAnalyticUtil.SubmitEvent("app."+string, "widget_id", string2);
	}
}

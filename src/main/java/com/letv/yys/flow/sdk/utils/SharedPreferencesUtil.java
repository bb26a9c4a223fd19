/*
 * Persists the SDK's dialog flags, order status, an IMSI, a phone number and a per-day
 * order-dialog counter in private SharedPreferences. Each value lives in its own preferences file
 * named after its key, so the getter and setter for one value touch no other file. Setters write
 * with commit, which blocks until the value is saved. Getters fall back to defaults when nothing
 * is stored: true for the three dialog flags, "0" for order status, null for IMSI and phone
 * number, and 0 for the daily count.
 */
package com.letv.yys.flow.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	/**
	 * Each constant serves both as the preferences file name and as the key inside that file.
	 */
	private static final String SHOW_ORDER_DIALOG_FLAG = "yys_flow_show_order_dialog";
	private static final String SHOW_HAS_FLOW_DIALOG_FLAG = "yys_flow_show_has_flow_dialog";
	private static final String ORDER_STATUS = "yys_flow_order_status";
	private static final String BEFORE_IMSI = "yys_flow_before_imsi";
	private static final String PHONE_NUMBER = "yys_flow_phone_number";
	private static final String IS_SHOW_SMS_MOBILE_DIALOG_FOR_PLAY = "yys_flow_is_show_sms_mobile_dialog_for_play";
	private static final String SHOW_ORDER_DIALOG_NUM_OF_DAY = "yys_flow_show_order_dialog_num_of_day";
	
	/**
	 * 获取是否显示下单弹框
	 */
	public static boolean isShowOrderDialogFlag(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHOW_ORDER_DIALOG_FLAG, context.MODE_PRIVATE); 
		return sharedPreferences.getBoolean(SHOW_ORDER_DIALOG_FLAG, true);
	}
	/**
	 * 设置是否显示下单弹框
	 */
	public static void setShowOrderDialogFlag(Context context,boolean isShow) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHOW_ORDER_DIALOG_FLAG, context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(SHOW_ORDER_DIALOG_FLAG, isShow);
		editor.commit();
	}
	/**
	 * 获取是否显示有流量提示弹框
	 */
	public static boolean isShowHasFlowDialogFlag(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHOW_HAS_FLOW_DIALOG_FLAG, context.MODE_PRIVATE); 
		return sharedPreferences.getBoolean(SHOW_HAS_FLOW_DIALOG_FLAG, true);
	}
	/**
	 * 设置是否显示有流量提示弹框
	 */
	public static void setShowHasFlowDialogFlag(Context context,boolean isShow) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHOW_HAS_FLOW_DIALOG_FLAG, context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(SHOW_HAS_FLOW_DIALOG_FLAG, isShow);
		editor.commit();
	}
	/**
	 * 获取流量包/话费包订购状态
	 */
	public static String getOrderStatus(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(ORDER_STATUS, context.MODE_PRIVATE); 
		return sharedPreferences.getString(ORDER_STATUS, "0");
	}
	/**
	 * 设置订购状态
	 */
	public static void setOrderStatus(Context context,String status) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(ORDER_STATUS, context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(ORDER_STATUS, status);
		editor.commit();
	}
	
	/**
	 * 获取imsi
	 */
	public static String getImsi(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(BEFORE_IMSI, context.MODE_PRIVATE); 
		// Null means no IMSI has been saved yet.
		return sharedPreferences.getString(BEFORE_IMSI, null);
	}
	/**
	 * 设置imsi
	 */
	public static void setImsi(Context context,String imsi) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(BEFORE_IMSI, context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(BEFORE_IMSI, imsi);
		editor.commit();
	}
	/**
	 * 获取是否显示短信信道办理流量包弹框
	 */
	public static boolean isShowSmsMobileDialogForPlay(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SHOW_SMS_MOBILE_DIALOG_FOR_PLAY, context.MODE_PRIVATE); 
		return sharedPreferences.getBoolean(IS_SHOW_SMS_MOBILE_DIALOG_FOR_PLAY, true);
	}
	/**
	 * 设置是否显示短信信道办理流量包弹框
	 * @param isShow
	 */
	public static void setShowSmsMobileDialogForPlay(Context context,boolean isShow) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(IS_SHOW_SMS_MOBILE_DIALOG_FOR_PLAY, context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(IS_SHOW_SMS_MOBILE_DIALOG_FOR_PLAY, isShow);
		editor.commit();
	}
	/**
	 * 获取每天显示下单弹框显示次数
	 */
	public static int getShowOrderDialogNumForPlayOfDay(Context context){
		// The count is stored with the date it belongs to, under "date" and "num" in one file. A
		// stored date different from DateUtil.fomatDate("yyyy-MM-dd") makes the count stale, and 0
		// is returned without clearing it; a stored "num" of 3 from an earlier date reads as 0.
		int showNum = 0;
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHOW_ORDER_DIALOG_NUM_OF_DAY, context.MODE_PRIVATE);
		String date = sharedPreferences.getString("date", "0000-00-00");
		if(DateUtil.fomatDate("yyyy-MM-dd").equals(date)){
			showNum = sharedPreferences.getInt("num", 0);
		}
		return showNum;
	}
	
	/**
	 * Increments the counter or starts a new day. On the same date a "num" of 2 becomes 3. On a
	 * different date, or with no date stored (default "0000-00-00"), "date" is set to the current
	 * string and "num" to 1.
	 */
	public static void addShowOrderDialogNumForPlayOfDay(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHOW_ORDER_DIALOG_NUM_OF_DAY, context.MODE_PRIVATE);
		String date = sharedPreferences.getString("date", "0000-00-00");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The date is formatted once and used for both the comparison and the stored value, so the
		// two always agree within a call.
		String currentDate = DateUtil.fomatDate("yyyy-MM-dd");
		if (currentDate.equals(date)) {
			int showNum = sharedPreferences.getInt("num", 0);
			editor.putInt("num", showNum+1);
		} else {
			editor.putString("date",currentDate);
			editor.putInt("num", 1);
		}
		editor.commit();
	}
	/**
	 * 获取电话号码
	 */
	public static String getPhoneNumber(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PHONE_NUMBER, context.MODE_PRIVATE); 
		return sharedPreferences.getString(PHONE_NUMBER, null);
	}
	/**
	 * 设置电话号码
	 */
	public static void setPhoneNumber(Context context,String imsi) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PHONE_NUMBER, context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PHONE_NUMBER, imsi);
		editor.commit();
	}
	
}

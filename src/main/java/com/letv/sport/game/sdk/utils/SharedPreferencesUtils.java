/*
 * Reads and writes one private preferences file per app, named after the package, to record
 * whether a pop-up has already been shown today and to store simple values.
 */
package com.letv.sport.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedPreferencesUtils {

	public static final String POP_DATE = "POP_DATE";

	/**
	 * Returns null when context is null; the other methods here dereference the result without
	 * checking.
	 */
	public static SharedPreferences getSharedPreferences(Context context,int mode) {
		SharedPreferences sp = null;
		if (context != null) {
			sp = context.getSharedPreferences(getPreferenceName(context), mode);
		}
		return sp;
	}

	public static String getPreferenceName(Context context) {
		return context.getPackageName() + "_preferences";
	}

	/**
	 * Saves today's local date as an eight-digit year-month-day string; commit writes at once and
	 * returns whether it worked.
	 */
	public static Boolean addPopDate(Context context) {
		
		Boolean result = false;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    	String date=sdf.format(new Date());
    	
    	SharedPreferences sp = getSharedPreferences(context, context.MODE_PRIVATE);
    	result = sp.edit().putString(POP_DATE, date).commit();
		
		return result;
	}

	/**
	 * After this, existToday returns false until addPopDate runs again.
	 */
	public static Boolean clearPopDate(Context context) {
		
		Boolean result = false;
		
		SharedPreferences sp = getSharedPreferences(context, context.MODE_PRIVATE);
		
		result = sp.edit().remove(POP_DATE).commit();
		
		return result;
	}
	
	public static Boolean existToday(Context context) {
		
		Boolean result = false;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    	String date=sdf.format(new Date());
    	
    	SharedPreferences sp = getSharedPreferences(context, context.MODE_PRIVATE);
    	// A missing key gives "", which never equals a formatted date, so the result is false.
    	String tempDate = sp.getString(POP_DATE, "");
    	
    	result = date .equals(tempDate);
		
		return result;
	}
	
	/**
	 * 存储数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void addSharedpreferencesData(Context context,
			String key, Object value) {
		// Values of types other than the five below are ignored without error, and commit writes
		// synchronously.
		SharedPreferences sp = getSharedPreferences(context, Context.MODE_PRIVATE);
		if (value instanceof Integer) {
			sp.edit().putInt(key, (Integer) value).commit();
		} else if (value instanceof String) {
			sp.edit().putString(key, (String) value).commit();
		} else if (value instanceof Boolean) {
			sp.edit().putBoolean(key, (Boolean) value).commit();
		} else if (value instanceof Float) {
			sp.edit().putFloat(key, (Float) value).commit();
		} else if (value instanceof Long) {
			sp.edit().putLong(key, (Long) value).commit();
		}

	}

}

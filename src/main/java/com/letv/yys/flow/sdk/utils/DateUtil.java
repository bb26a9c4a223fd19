/*
 * Formats dates and parses yyyy-MM-dd strings, creating a new SimpleDateFormat on every call, so
 * no formatter instance is shared between threads.
 */
package com.letv.yys.flow.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

	/** 当前日期按给定格式输出 */
	public static String fomatDate(String pattern) {
		return fomatDate(new Date(), pattern);
	}

	public static String fomatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** yyyy-MM-dd 格式字符串转日期 */
	public static Date String2Date(String str) throws ParseException {
		// Parsing is lenient and stops after the date, so an out-of-range month rolls into the
		// next year and trailing text is ignored.
		return new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(str);
	}
}

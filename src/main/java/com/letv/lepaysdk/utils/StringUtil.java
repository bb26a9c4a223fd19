/*
 * Text helpers for the payment UI: masking and checking phone numbers, getting the current month
 * and two-digit year, and appending a styled value to a label.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;

public class StringUtil {

    /** 手机号中间四位显示为 * */
    public static String dealPhoneNo(String phone) {
        // Null or shorter input is returned unchanged. Otherwise everything from index 7 is kept,
        // so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean hasMobile(String text) {
        // The whole string must be exactly 11 digits starting with 1; spaces or a country prefix
        // fail.
        return text != null && text.matches("1\\d{10}");
    }

    /** 当前月份（1-12），用于校验卡有效期 */
    public static int getSuffixMonth() {
        // Calendar.MONTH is zero-based, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 当前年份的后两位，用于校验卡有效期 MM/YY */
    public static int getSuffixYear() {
        // The result has no leading zero, so a year ending in 05 gives 5; compare it as a number.
        return Calendar.getInstance().get(Calendar.YEAR) % 100;
    }

    /** text 后接 value，value 用颜色资源 colorName 着色，textSize（sp）非空时放大 */
    public static SpannableStringBuilder textSpan1(Context context, String text, String value, String colorName,
                                                   Integer textSize) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        // An empty value returns just the text, unstyled.
        if (TextUtils.isEmpty(value)) return sb;
        int start = sb.length();
        sb.append(value);
        // A colour name that resolves to no resource (id 0) leaves the value uncoloured instead of
        // failing.
        int color = TextUtils.isEmpty(colorName) ? 0 : ResourceUtil.getColorResource(context, colorName);
        if (color != 0) {
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, sb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize != null) {
            // The true flag means textSize is read as dip units.
            sb.setSpan(new AbsoluteSizeSpan(textSize, true), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}

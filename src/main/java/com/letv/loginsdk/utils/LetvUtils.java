/*
 * Collects stateless checks and lookups for the login SDK: account, password and URL format
 * checks, a user-agent string, permission and package queries, telephony reads and the stored
 * area. Methods without a context argument read LetvLoginSdkManager.instance and fall back to
 * empty or default values when it is unset.
 */
package com.letv.loginsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.db.PreferencesManager;

import java.util.regex.Pattern;

/**
 * 登录SDK的工具方法：格式校验、设备信息、当前区域
 */
public class LetvUtils {
    /**
     * A local part of word characters, dots, plus or minus, then a domain with at least one dotted
     * label: a.b+c@x-y.com matches but a@localhost does not.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Digits only, 5 to 15 of them, so 12345 matches and +8612345 or a 4-digit number does not.
     */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    /** 账号为邮箱或手机号 */
    public static boolean accountNameFormat(String name) {
        // Null or empty gives false before either pattern runs.
        return !TextUtils.isEmpty(name) && (EMAIL.matcher(name).matches() || PHONE.matcher(name).matches());
    }

    /** 密码 6 到 16 位 */
    public static boolean passwordFormat(String password) {
        // Counts characters: lengths 6 and 16 pass, 5 and 17 fail, and null fails.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    public static boolean checkSecurity(String regex, String password) {
        // The regex is compiled on each call and must match the whole password; an invalid regex
        // throws PatternSyntaxException.
        return password != null && Pattern.compile(regex).matcher(password).matches();
    }

    public static boolean checkURL(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String createUA() {
        // Built from the OS release and device model after the fixed LetvLoginSdk/1.0 product
        // token.
        return "LetvLoginSdk/1.0 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String createUA(String ua, Context context) {
        // Puts the given string and a space before the SDK string; null gives the SDK string
        // alone.
        return (ua == null ? "" : ua + " ") + createUA();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean packageIsExist(Context context, String packageName) {
        try {
            // Flags 0 asks for basic info only; NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isUS() {
        // Compares with the constant first, so a null area gives false.
        return "US".equals(LetvLoginSdkManager.CURRENTAREA);
    }

    /** 本机号码，读不到时为 null */
    public static String getNativePhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            // Strips only a leading +86, so +8612345 becomes 12345 and other prefixes stay. Any
            // exception, such as a denied permission, gives null.
            if (number != null && number.startsWith("+86")) {
                number = number.substring(3);
            }
            return number;
        } catch (Exception e) {
            return null;
        }
    }

    public static GSMInfo getGSMInfo() {
        GSMInfo info = new GSMInfo();
        Context context = LetvLoginSdkManager.instance;
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    String operator = tm.getNetworkOperator();
                    // The operator string is MCC then MNC: 12345 gives 123 and 45, and fewer than
                    // five characters leaves both unset.
                    if (operator != null && operator.length() >= 5) {
                        info.setMcc(operator.substring(0, 3));
                        info.setMnc(operator.substring(3));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    /** 当前选择的区域；未定位过时为中国大陆 */
    public static CountryAreaBeanList.CountryAreaBean getCurrentAreaInfo() {
        CountryAreaBeanList.CountryAreaBean bean = new CountryAreaBeanList.CountryAreaBean();
        String code = null;
        String image = null;
        if (LetvLoginSdkManager.instance != null) {
            code = PreferencesManager.getInstance().getCurrentAreaCode();
            image = PreferencesManager.getInstance().getCurrentAreaImageUrl();
        }
        // An empty or missing stored code falls back to 0086 and a null image becomes an empty
        // string, so neither field is null.
        bean.setCountryAreaId(TextUtils.isEmpty(code) ? "0086" : code);
        bean.setCountryAreaImage(image == null ? "" : image);
        return bean;
    }
}

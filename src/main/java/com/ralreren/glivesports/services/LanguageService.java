/*
 * Saves the user's chosen UI language in shared preferences and applies it to the app's resources.
 * getLanguage returns the saved code, or the setting_default_locale string resource when nothing
 * has been saved. switchLanguage sets the locale and then saves the code it was given. Only two
 * locales are ever applied: simplified and traditional Chinese.
 */
package com.ralreren.glivesports.services;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.chat.utils.StringUtils;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;

import java.util.Locale;

public class LanguageService {

    public static final String SETTINGS_LOCALE_FILE = "settings_locale_file";

    public static final String SETTINGS_LOCALE_KEY = "settings_locale_key";

    /**
     * UI界面的简体中文
     */
    public static final String SETTINGS_LOCALE_ZH_CN = "ZH_CN";

    /**
     * UI界面的繁體中文
     */
    public static final String SETTINGS_LOCALE_ZH_TW = "ZH_TW";

    /**
     * 请求数据传入的参数(简体中文)
     */
    public static final String SETTINGS_LOCALE_ZH_CN_FOR_LOGIN = "zh_cn";

    /**
     * 请求数据传入的参数(繁體中文)
     */
    public static final String SETTINGS_LOCALE_ZH_HK_FOR_LOGIN = "zh_hk";

    /**
     * 请求视频传入的参数(简体中文)
     */
    public static final String SETTINGS_CURRENTAREA_ZH_CN_FOR_LOGIN = "CN";

    /**
     * 请求视频传入的参数(繁體中文)
     */
    public static final String SETTINGS_CURRENTAREA_ZH_HK_FOR_LOGIN = "HK";


    /**
     * 获取已保存的语言设置
     */
    public static String getLanguage(Context context) {
        return (String) SharedPreferenceUtils.get(context, SETTINGS_LOCALE_FILE, SETTINGS_LOCALE_KEY,
                context.getResources().getString(R.string.setting_default_locale));
    }

    /**
     * 切换语言
     */
    public static void switchLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // A blank code or "ZH_CN" selects simplified Chinese. Any other value, including "ZH_TW"
        // or an unrecognised code, selects traditional Chinese.
        if (StringUtils.isBlank(language) || language.equals(SETTINGS_LOCALE_ZH_CN)) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.TRADITIONAL_CHINESE;
        }
        // The locale is applied to this Resources object before the code is saved. The argument is
        // stored as given, not the locale that was chosen, so "ZH_TW" and an unrecognised code
        // apply the same locale but are saved differently.
        resources.updateConfiguration(config, dm);
        //存储新语言环境
        SharedPreferenceUtils.put(context, SETTINGS_LOCALE_FILE, SETTINGS_LOCALE_KEY, language);
    }


}

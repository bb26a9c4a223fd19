/*
 * Applies the traditional Chinese choice from the locale dialog. It always closes the dialog
 * first. Only when the stored language is not already ZH_TW does it set the login SDK's static
 * area and language, save the new language, reset the URL constants and relaunch the app from its
 * launch intent.
 */
package com.ralreren.glivesports.personal.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.services.LanguageService;
import com.letv.loginsdk.LetvLoginSdkManager;

class TraditionalChineseClickListener implements View.OnClickListener {
    final LocaleClickListener parent;
    final Dialog localeDialog;

    TraditionalChineseClickListener(LocaleClickListener parent, Dialog dialog) {
        this.parent = parent;
        localeDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        localeDialog.dismiss();
        // Picking the language already in use only closes the dialog, and no relaunch happens.
        if (!"ZH_TW".equals(LanguageService.getLanguage(parent.activity))) {
            // Traditional Chinese pairs area HK with language zh_hk, unlike the CN and zh_cn pair
            // used for simplified Chinese.
            LetvLoginSdkManager.CURRENTAREA = "HK";
            LetvLoginSdkManager.LANGUAGE = "zh_hk";

            LanguageService.switchLanguage(parent.activity, "ZH_TW");
            Constants.resetUrls(parent.activity);
            Intent mStartActivity = parent.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(parent.activity.getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            parent.activity.startActivity(mStartActivity);
        }
    }
}

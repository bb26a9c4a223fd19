package com.ralreren.glivesports.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;

public class MarketUtils {
     public static void launchAppShop(FragmentActivity activity, String appPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the listing open as its own task rather than on top of the caller's
            // back stack.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(it);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_market), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isSendMessage() {
        int startCount = (int) SharedPreferenceUtils.get(ClientApplication.instance, "share_data", "start_app_numbers", 0);//应用启动次数
        boolean isFirstShow = (boolean) SharedPreferenceUtils.get(ClientApplication.instance, "share_data", "first_show_guide_dialog_flag", false);//是否第一次显示
        LogUtil.i("guide_dialog", "startCount="+startCount+"isFirstShow="+isFirstShow);
        // For example, a count of 10 with the flag false gives true, while a count of 9, or the
        // flag already true, gives false.
        if (startCount >= 10 && !isFirstShow) {
           return true;
        }
       return false;
    }
}

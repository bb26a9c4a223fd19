package com.ralreren.glivesports.services;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.personal.shareSDK.ShareSinaActivity;
import com.velnolio.utils.ToastUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares one piece of content (title, text, url) to the chosen platform: Weibo through the app's
 * Weibo page, WeChat, WeChat Moments, QQ and QZone through ShareSDK, or the link to the clipboard.
 * isClicked tells the caller that a share was started.
 */
public class ShareSDKService {
    public boolean isClicked;
    private final Activity activity;
    private final ShareNetEntity shareEntity;

    public ShareSDKService(Activity activity, ShareNetEntity shareEntity) {
        this.activity = activity;
        this.shareEntity = shareEntity;
    }

    public void gotoShareWeibo() {
        Intent intent = new Intent(activity, ShareSinaActivity.class);
        intent.putExtra(ShareSinaActivity.EXTRA_SHARE_DATA_SINA, shareEntity);
        intent.putExtra(ShareSinaActivity.EXTRA_FROM_SINA, ShareSinaActivity.FROM_OTHERS);
        activity.startActivity(intent);
    }

    public void gotoShareWeixin() {
        share("Wechat");
    }

    public void gotoShareFriends() {
        share("WechatMoments");
    }

    public void gotoShareQQ() {
        share("QQ");
    }

    public void gotoShareQZone() {
        share("QZone");
    }

    /**
     * Puts the content's url on the clipboard.
     */
    public void gotoShareLink() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && shareEntity != null && shareEntity.url != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(shareEntity.title, shareEntity.url));
            ToastUtil.shortShow(activity, activity.getString(R.string.core_link_copied));
        }
    }

    /**
     * True when the app of the package is installed.
     */
    public boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null || shareEntity == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareEntity.title);
        params.setText(shareEntity.text);
        params.setUrl(shareEntity.url);
        platform.share(params);
    }
}

/*
 * Opens a confirm dialog when the clear-cache setting is tapped. The activity and cache file held
 * here are read by ClearCacheConfirmListener and ClearCacheTask through their back references.
 */
package com.ralreren.glivesports.personal.setting;

import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;

import java.io.File;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingLayerActivity activity;
    final File cacheFile;

    ClearCacheClickListener(SettingLayerActivity o, File cacheDir) {
        activity = o;
        cacheFile = cacheDir;
    }

    @Override
    public void onClick(View v) {
        new ConfirmDialog(activity, activity.getString(R.string.clear), activity.getString(R.string.clear_cache_prompt), new ClearCacheConfirmListener(this)).show();
    }
}

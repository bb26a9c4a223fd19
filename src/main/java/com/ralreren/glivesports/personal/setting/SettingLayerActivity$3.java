/*
 * Closes the settings screen when the back control is tapped, by finishing the activity.
 */
package com.ralreren.glivesports.personal.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingLayerActivity activity;

    BackClickListener(SettingLayerActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Handles the buttons of the logout confirm dialog: only the OK button logs the user out through
 * LoginService, and any other button id does nothing here.
 */
package com.ralreren.glivesports.personal.setting;

import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.services.LoginService;

class LogoutConfirmListener implements View.OnClickListener {
    final SettingLayerActivity activity;

    LogoutConfirmListener(SettingLayerActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                LoginService.letvLogout(activity);
                break;
        }
    }

}

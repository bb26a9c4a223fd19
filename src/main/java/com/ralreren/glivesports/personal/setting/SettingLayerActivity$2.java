/*
 * Shows the language picker when the locale setting is tapped. It inflates the locale layout,
 * wires the simplified and traditional Chinese entries to their listeners and shows the layout in
 * a dialog. Each listener receives this object, to reach the activity, and the dialog, so that it
 * can dismiss the dialog itself.
 */
package com.ralreren.glivesports.personal.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.R;

class LocaleClickListener implements View.OnClickListener {
    final SettingLayerActivity activity;

    LocaleClickListener(SettingLayerActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View v) {
        View layout = activity.getLayoutInflater().inflate(R.layout.personal_setting_locale, null);
        TextView simplifiedChinese = (TextView) layout.findViewById(R.id.locale_select_simplify_chinese);
        TextView traditionalChinese = (TextView) layout.findViewById(R.id.locale_select_traditional_chinese);
        Dialog localeDialog = new Dialog(activity, R.style.RssDialog);
        // Tapping outside the dialog closes it without changing the language.
        localeDialog.setCanceledOnTouchOutside(true);
        simplifiedChinese.setOnClickListener(new SimplifiedChineseClickListener(this, localeDialog));
        traditionalChinese.setOnClickListener(new TraditionalChineseClickListener(this, localeDialog));
        localeDialog.setContentView(layout);
        localeDialog.show();
    }
}

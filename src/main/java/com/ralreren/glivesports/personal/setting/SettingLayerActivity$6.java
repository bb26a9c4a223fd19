/*
 * Receives the feedback component's contact callback and only records an analytics window-click
 * event with page id settingFeedbackTel. It does not touch the activity.
 */
package com.ralreren.glivesports.personal.setting;

import com.ralreren.component.feedback.callback.OnContactListener;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

class FeedbackContactListener implements OnContactListener {
    final SettingLayerActivity activity;

    FeedbackContactListener(SettingLayerActivity o) {
        activity = o;
    }

    @Override
    public void onContact() {
        ORAnalyticUtil.SubmitEvent("windowClick", "pageid",
                "settingFeedbackTel");
    }
}

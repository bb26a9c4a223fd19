/*
 * Opens a policy entry when its view is tapped, by passing the item at the stored index of the
 * given list to the activity's gotoPolicy.
 */
package com.ralreren.glivesports.personal.setting;

import android.view.View;

import com.ralreren.glivesports.discover.entity.ActivityItem;

import java.util.List;

class PolicyClickListener implements View.OnClickListener {
    final SettingLayerActivity activity;
    final List activities;
    final int index;

    PolicyClickListener(SettingLayerActivity o, List activitiesList, int i) {
        activity = o;
        activities = activitiesList;
        index = i;
    }

    @Override
    public void onClick(View view) {
        activity.gotoPolicy((ActivityItem) activities.get(index));
    }

}

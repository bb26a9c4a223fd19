/*
 * Click handler that expands or collapses the formation player group, choosing the action from
 * whether the player list is currently visible.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final RaceDetailTabDetailFragment fragment;

    ExpandClickListener(RaceDetailTabDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // A visible list counts as expanded, so the click collapses it; any other visibility
        // (invisible or gone) expands it.
        if (fragment.lv_formation_players.getVisibility() == View.VISIBLE) {
            fragment.setTextViewExpand(fragment.txt_expand_group, false);
        } else {
            fragment.setTextViewExpand(fragment.txt_expand_group, true);
        }
    }
}

/*
 * Click handler that forwards any click to the fragment's gotoRaceGuessActivity.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

class RaceGuessClickListener implements View.OnClickListener {

    final RaceDetailTabDetailFragment fragment;

    RaceGuessClickListener(RaceDetailTabDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.gotoRaceGuessActivity();
    }
}

/*
 * Handles the upcoming-matches radio group: checking the home or away button stores HOME_RECENT or
 * AWAY_RECENT in the activity's currentFutureShowTeam, then changeFutureTeam redraws the list from
 * that field.
 */
package com.ralreren.glivesports.race.ui;

import android.widget.RadioGroup;

import com.ralreren.glivesports.R;

class FutureTeamCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final  RaceMoreDataActivity activity;

    FutureTeamCheckedListener(RaceMoreDataActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.future_formation_home:
                activity.currentFutureShowTeam=activity.HOME_RECENT;
                break;
            case R.id.future_formation_away:
                activity.currentFutureShowTeam=activity.AWAY_RECENT;
                break;
        }
        // This runs for any checked id, so an id matching neither case keeps the previous team and
        // only refreshes.
        activity.changeFutureTeam();
    }
}

/*
 * Handles the recent-matches radio group: checking the home or away button stores HOME_RECENT or
 * AWAY_RECENT in the activity's currentRecentShowTeam, logs the choice, and has the activity
 * redraw through changeRecentTeam, which reads that field.
 */
package com.ralreren.glivesports.race.ui;

import android.widget.RadioGroup;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;

class RecentTeamCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final  RaceMoreDataActivity activity;

    RecentTeamCheckedListener(RaceMoreDataActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.recent_formation_home:
                activity.currentRecentShowTeam=activity.HOME_RECENT;
                break;
            case R.id.recent_formation_away:
                activity.currentRecentShowTeam=activity.AWAY_RECENT;
                break;
        }
        // Logged after the switch, so it shows the value changeRecentTeam will use, including an
        // unchanged one when the id matches neither case.
        LogUtil.i("RaceMoreData","currentRecentShowTeam="+activity.currentRecentShowTeam);
        activity.changeRecentTeam();
    }
}

package com.ralreren.glivesports.race.ui;

import android.content.Intent;
import android.view.View;

import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;

/**
 * Opens the team page for the away competitor in the match detail, passing its id as a string
 * along with the match cid.
 */
class AwayTeamClickListener implements View.OnClickListener {
    final RaceMoreDataActivity activity;

    AwayTeamClickListener(RaceMoreDataActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.mMatchDetail.getCompetitors()!=null && activity.mMatchDetail.getCompetitors().get(1)!=null){
            // Set before starting the page, so the team page sees this screen as its caller.
            FootballTeamDetailActivity.pageId = "RaceMoreDataActivity";
            activity.startActivity(new Intent().setClass(activity, FootballTeamDetailActivity.class)
                    .putExtra("team_id", ""+activity.mAwayId).putExtra("team_cid", activity.mMatchDetail.getCid()));
        }

    }
}

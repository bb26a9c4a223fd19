/*
 * Opens the basketball team info page for one competitor after setting that screen's static page
 * id. It sends the team id as text together with the match's cid.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Intent;
import android.view.View;

import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.team.basketball.ui.BasketballTeamInfoActivity;

 class RaceDetailTabDetailFragment$19 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;
     final /* synthetic */ MatchDetailEntity.CompetitorsEntity val$competitorsEntity;

     RaceDetailTabDetailFragment$19(RaceDetailTabDetailFragment this$0, MatchDetailEntity.CompetitorsEntity competitorsEntity) {
         this.this$0 = this$0;
         this.val$competitorsEntity = competitorsEntity;
     }

     public void onClick(View v) {
         // The static field is written before startActivity, so it already holds this page id when
         // the team screen opens.
         BasketballTeamInfoActivity.pageId = "RaceDetailTabDetailFragment";
         // No camp id is sent here, and the id becomes text by concatenation, so an id of 7 is
         // sent as "7".
         this.this$0.startActivity(new Intent().setClass(this.this$0.getActivity(), BasketballTeamInfoActivity.class).putExtra("team_id", "" + this.val$competitorsEntity.getId()).putExtra("team_cid", this.this$0.mMatchDetailEntity.getCid()));
     }
 }

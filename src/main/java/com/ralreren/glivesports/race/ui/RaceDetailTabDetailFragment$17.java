/*
 * Opens the football team page for one competitor. It passes the competitor's id, the match's cid
 * and the competitor's camp id.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Intent;
import android.view.View;

import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;

 class RaceDetailTabDetailFragment$17 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;
     final /* synthetic */ MatchDetailEntity.CompetitorsEntity val$competitorsEntity;

     RaceDetailTabDetailFragment$17(RaceDetailTabDetailFragment this$0, MatchDetailEntity.CompetitorsEntity competitorsEntity) {
         this.this$0 = this$0;
         this.val$competitorsEntity = competitorsEntity;
     }

     public void onClick(View v) {
         // A null competitor makes the tap do nothing.
         if (this.val$competitorsEntity != null) {
             // The static page id is written before the activity starts, so the value is already
             // in place when the team screen opens.
             FootballTeamDetailActivity.pageId = "RaceDetailTabDetailFragment";
             // The id becomes text by joining it with "", so an id of 42 is sent as "42". A
             // competitor with no camp sends an empty team_comp_id rather than failing on null.
             this.this$0.startActivity(new Intent().setClass(this.this$0.getActivity(), FootballTeamDetailActivity.class).putExtra("team_id", "" + this.val$competitorsEntity.getId()).putExtra("team_cid", this.this$0.mMatchDetailEntity.getCid()).putExtra("team_comp_id", this.val$competitorsEntity.getCampEntity() == null ? "" : this.val$competitorsEntity.getCampEntity().getId()));
         }
     }
 }

/*
 * Tap handler for one starting player in the formation that passes the starting list and that
 * player's id to setTeamMemberParams.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

import com.ralreren.glivesports.race.entity.FormationPlayerInfo;

 class RaceDetailTabDetailFragment$27 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;
     final /* synthetic */ int val$finalI;

     RaceDetailTabDetailFragment$27(RaceDetailTabDetailFragment this$0, int i) {
         this.this$0 = this$0;
         this.val$finalI = i;
     }

     public void onClick(View view) {
         // The list is read from currentShowData at tap time, so after a home/away switch the same
         // index picks from whichever side is then showing.
         this.this$0.setTeamMemberParams(this.this$0.currentShowData.getStarting(), ((FormationPlayerInfo) this.this$0.currentShowData.getStarting().get(this.val$finalI)).getId());
     }
 }

/*
 * Opens the community group page for one camp when its view is tapped. It passes the camp id as
 * the group tag and marks the source as the race detail screen.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Intent;
import android.view.View;

import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.letv.tracker2.enums.Key;

 class RaceDetailTabDetailFragment$14 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;
     /**
      * The camp captured when the listener was built, whose id is read at tap time.
      */
     final /* synthetic */ MatchDetailEntity.CompetitorsEntity.CampEntity val$campEntity;

     RaceDetailTabDetailFragment$14(RaceDetailTabDetailFragment this$0, MatchDetailEntity.CompetitorsEntity.CampEntity campEntity) {
         this.this$0 = this$0;
         this.val$campEntity = campEntity;
     }

     public void onClick(View v) {
         Intent intent = new Intent(this.this$0.getActivity(), GroupContentActivity.class);
         intent.putExtra("group_tag", this.val$campEntity.getId());
         // The extra's name is the tracker's From key, so the receiving screen reads it under that
         // enum constant's name.
         intent.putExtra(Key.From.name(), "racedetail");
         this.this$0.startActivity(intent);
     }
 }

/*
 * Toggles the match activity list between all entries and only the first two, and flips the arrow
 * icon to match. activityMoreExpand holds the expanded state.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

import com.ralreren.glivesports.R;

import java.util.List;

 class RaceDetailTabDetailFragment$25 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;
     final /* synthetic */ List val$newRaceActivites;

     RaceDetailTabDetailFragment$25(RaceDetailTabDetailFragment this$0, List list) {
         this.this$0 = this$0;
         this.val$newRaceActivites = list;
     }

     public void onClick(View view) {
         // The icon is chosen from the state before the flip, so a list that is currently expanded
         // gets the down arrow because it is about to collapse.
         if (this.this$0.activityMoreExpand) {
             this.this$0.rase_detail_activity_more.setImageResource(R.drawable.bt_drop2_selector);
         } else {
             this.this$0.rase_detail_activity_more.setImageResource(R.drawable.bt_up2_selector);
         }
         this.this$0.activityMoreExpand = !this.this$0.activityMoreExpand;
         // Expanding refills the adapter with every entry in raceActivities. Collapsing instead
         // rewrites the captured list with entries 0 and 1 of raceActivities.
         if (this.this$0.activityMoreExpand) {
             this.this$0.raceDetailActivityAdapter.clear();
             this.this$0.raceDetailActivityAdapter.addAll(this.this$0.raceActivities);
         } else {
             this.val$newRaceActivites.clear();
             this.val$newRaceActivites.addAll(this.this$0.raceActivities.subList(0, 2));
         }
         // A single notify covers both branches, so the list redraws after either change.
         this.this$0.raceDetailActivityAdapter.notifyDataSetChanged();
     }
 }

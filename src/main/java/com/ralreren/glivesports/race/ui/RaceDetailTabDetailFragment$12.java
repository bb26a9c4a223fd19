/*
 * Handles a tap on a match-facts entry by switching the host activity to its teletext tab, then
 * logs the click with the episode id.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

 class RaceDetailTabDetailFragment$12 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$12(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     /**
      * The host must be a RaceDetailActivity, because any other host makes the cast throw.
      */
     public void onClick(View v) {
         ((RaceDetailActivity) this.this$0.getActivity()).selectTeletextTab();
         ORAnalyticUtil.SubmitEvent("app.match_facts_click","id",this.this$0.mMatchDetailEntity.getEpisodeId());
     }
 }

/*
 * Handles a tap on the highlights control by starting highlight playback unless that mode is
 * already active, then logs the click.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

 class RaceDetailTabDetailFragment$10 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$10(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void onClick(View v) {
         // The analytics event below is sent even when playback is skipped because highlights are
         // already showing.
         if (!this.this$0.isRecordOrHighlights.equals("highlights")) {
             this.this$0.playHighLights();
         }
         ORAnalyticUtil.SubmitEvent("app.matchdetail_highlight_click");
     }
 }

/*
 * Handles a tap on the record control by starting record playback unless that mode is already
 * active, then logs the click.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

 class RaceDetailTabDetailFragment$11 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$11(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void onClick(View v) {
         // The click is still logged when record mode is already active and playback is not
         // restarted.
         if (!this.this$0.isRecordOrHighlights.equals("record")) {
             this.this$0.playRecord();
         }
         ORAnalyticUtil.SubmitEvent("app.matchdetail_record_click");
     }
 }

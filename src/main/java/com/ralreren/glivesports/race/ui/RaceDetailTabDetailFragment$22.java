/*
 * Forwards a tap to the native ad item along with its container view, then reports an ad click
 * whose source is always "tencent".
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;

 class RaceDetailTabDetailFragment$22 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$22(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void onClick(View v) {
         // No URL check is made here, so every tap reaches the ad item and is reported.
         this.this$0.mNAdItem.onClicked(this.this$0.mGdtAdHolder.mGdtContainer);
         HashMap<String, String> mp = new HashMap<>(2);
         mp.put("pageid", "episodeDetail");
         mp.put("adSource", "tencent");
         ORAnalyticUtil.SubmitEvent("adClick", mp);
     }
 }

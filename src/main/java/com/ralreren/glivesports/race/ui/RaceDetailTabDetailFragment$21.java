/*
 * Opens the ad landing page in the guide screen using the stored ad URL and title, then reports an
 * ad click tagged with the page and the ad's source.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralreren.glivesports.ad.maila.MaiLaGuideActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;

 class RaceDetailTabDetailFragment$21 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$21(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void onClick(View v) {
         // When no URL is stored, the tap does nothing and no click is reported.
         if (!TextUtils.isEmpty(this.this$0.mAdUrl)) {
             this.this$0.startActivity(new Intent().setClass(this.this$0.getActivity(), MaiLaGuideActivity.class).putExtra("url", this.this$0.mAdUrl).putExtra("title", this.this$0.mAdTitle));
             // A capacity of 2 matches the two entries that are put in, and the source comes from
             // the ad item's partner type.
             HashMap<String, String> mp = new HashMap<>(2);
             mp.put("pageid", "episodeDetail");
             mp.put("adSource", this.this$0.adItem.partnerType);
             ORAnalyticUtil.SubmitEvent("adClick", mp);
         }
     }
 }

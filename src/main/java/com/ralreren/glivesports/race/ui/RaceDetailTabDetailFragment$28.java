/*
 * Runnable that requests football competitor data for the current match, but only when a match
 * entity exists and its match id ends in "003".
 */
package com.ralreren.glivesports.race.ui;

import android.text.TextUtils;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.config.Constants;

 class RaceDetailTabDetailFragment$28 implements Runnable {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$28(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void run() {
         if (this.this$0.mMatchDetailEntity != null) {
             String mid = this.this$0.mMatchDetailEntity.getMid();
             // competitor data is requested only for match ids ending in "003"
             if (!TextUtils.isEmpty(mid) && mid.length() >= 3 && "003".equals(mid.substring(mid.length() - 3))) {
                 // This runs for an id such as "45003". The length check stops "12" before
                 // substring could get a negative start, and "45004" fails the suffix test. Such
                 // requests are tagged with code 8.
                 this.this$0.getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, new Object[]{mid})).setMethod(FProtocol.HttpMethod.GET).setRequestCode(8).build().execute();
             }
         }
     }
 }

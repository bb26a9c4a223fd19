/*
 * Runnable that requests the football formation for the current match with a GET. It formats the
 * match id into the URL and tags the request with code 5.
 */
package com.ralreren.glivesports.race.ui;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.config.Constants;

 class RaceDetailTabDetailFragment$24 implements Runnable {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$24(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void run() {
         // mMatchDetailEntity must be set by the time this runs, because its mid is read without a
         // check.
         this.this$0.getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_FOOTBALL_FORMATION, new Object[]{this.this$0.mMatchDetailEntity.getMid()})).setMethod(FProtocol.HttpMethod.GET).setRequestCode(5).build().execute();
     }
 }

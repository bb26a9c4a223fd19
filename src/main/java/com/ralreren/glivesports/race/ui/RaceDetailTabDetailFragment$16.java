/*
 * Tap handler that asks the owning fragment to reload its match data, and it holds no state of its
 * own.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

 class RaceDetailTabDetailFragment$16 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$16(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void onClick(View v) {
         this.this$0.refreshMatchData();
     }
 }

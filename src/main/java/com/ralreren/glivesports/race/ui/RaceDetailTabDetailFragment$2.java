/*
 * Runs once, after the short description view has been laid out, to decide whether an expand
 * toggle is needed and, if it is, to attach the toggle handler.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.MatchDetailEntity;

 class RaceDetailTabDetailFragment$2 implements View.OnLayoutChangeListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;
     final /* synthetic */ MatchDetailEntity val$entity;

     RaceDetailTabDetailFragment$2(RaceDetailTabDetailFragment this$0, MatchDetailEntity matchDetailEntity) {
         this.this$0 = this$0;
         this.val$entity = matchDetailEntity;
     }

     public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
         // Removing itself first limits this to the first layout pass, so later layouts do not
         // attach the handler again.
         this.this$0.desc_bref.removeOnLayoutChangeListener(this);
         // show the expand toggle only when the description needs more than two lines
         if (this.this$0.desc_bref.getPaint().measureText(this.val$entity.getDesc()) > ((float) (this.this$0.race_title.findViewById(R.id.race_title_item).getWidth() * 2))) {
             // The widths are valid only after layout. For example, with a title item 300 px wide,
             // a description measuring 700 px is over 600, so the toggle shows. At 550 px the
             // toggle stays GONE.
             this.this$0.desc_total.setVisibility(0);
             this.this$0.desc_total.setOnClickListener(new RaceDetailTabDetailFragment$2$1(this));
             return;
         }
         this.this$0.desc_total.setVisibility(8);
     }
 }

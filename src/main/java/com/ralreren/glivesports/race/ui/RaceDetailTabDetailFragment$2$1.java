/*
 * Toggles the match description between its short and full views on each tap and swaps the label
 * text and the trailing arrow icon to match. The fragment's descArrowIsDown flag holds the state,
 * and true means the short view is currently showing.
 */
package com.ralreren.glivesports.race.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralreren.glivesports.R;

 class RaceDetailTabDetailFragment$2$1 implements View.OnClickListener {
     final /* synthetic */ RaceDetailTabDetailFragment$2 this$1;

     RaceDetailTabDetailFragment$2$1(RaceDetailTabDetailFragment$2 this$1) {
         this.this$1 = this$1;
     }

     public void onClick(View v) {
         // When the arrow points down, the full text is shown (0 is VISIBLE, 8 is GONE) and the
         // arrow flips to point up. Otherwise the short text comes back with the down arrow.
         if (this.this$1.this$0.descArrowIsDown) {
             this.this$1.this$0.desc_all.setVisibility(0);
             this.this$1.this$0.desc_bref.setVisibility(8);
             this.this$1.this$0.desc_total.setText(this.this$1.this$0.getString(R.string.race_data_see_more_up));
             Drawable drawable = this.this$1.this$0.getResources().getDrawable(R.drawable.bt_up2_selector);
             // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
             // to its minimum size first.
             drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
             this.this$1.this$0.desc_total.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
         } else {
             this.this$1.this$0.desc_bref.setVisibility(0);
             this.this$1.this$0.desc_all.setVisibility(8);
             Drawable drawable2 = this.this$1.this$0.getResources().getDrawable(R.drawable.bt_drop2_selector);
             drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
             this.this$1.this$0.desc_total.setCompoundDrawables((Drawable) null, (Drawable) null, drawable2, (Drawable) null);
             this.this$1.this$0.desc_total.setText(this.this$1.this$0.getString(R.string.race_data_see_more));
         }
         // The flag is flipped only after the views change, so both branches above read the state
         // from before this tap.
         RaceDetailTabDetailFragment raceDetailTabDetailFragment = this.this$1.this$0;
         boolean z = !this.this$1.this$0.descArrowIsDown;
         raceDetailTabDetailFragment.descArrowIsDown = z;
     }
 }

/*
 * Switches the formation view between the home and away team when a radio button is checked. It
 * then collapses the expandable group text and redraws the formation.
 */
package com.ralreren.glivesports.race.ui;

import android.widget.RadioGroup;

import com.ralreren.glivesports.R;

 class RaceDetailTabDetailFragment$23 implements RadioGroup.OnCheckedChangeListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$23(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void onCheckedChanged(RadioGroup radioGroup, int i) {
         // Any other checked id leaves currentShowTeam unchanged, but the text is still collapsed
         // and the formation still redrawn.
         switch (i) {
             case R.id.rb_formation_away:
                 this.this$0.currentShowTeam = this.this$0.AWAY;
                 break;
             case R.id.rb_formation_home:
                 this.this$0.currentShowTeam = this.this$0.HOME;
                 break;
         }
         this.this$0.setTextViewExpand(this.this$0.txt_expand_group, false);
         this.this$0.showFormationData();
     }
 }

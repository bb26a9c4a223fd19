/*
 * Listens for preference changes and, when the score-notification setting changes, refreshes the
 * stored notification status and redraws the head-to-head data on the owning fragment.
 */
package com.ralreren.glivesports.race.ui;

import android.content.SharedPreferences;

import com.ralreren.glivesports.config.Setting;

 class RaceDetailTabDetailFragment$1 implements SharedPreferences.OnSharedPreferenceChangeListener {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$1(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
         // Any other key is ignored; with the constant on the left, a null key simply fails the
         // test.
         if ("setting_key_scoreNotification".equals(key)) {
             Setting.setScorenotificationStatus(this.this$0.getActivity());
             this.this$0.setVsData();
         }
     }
 }

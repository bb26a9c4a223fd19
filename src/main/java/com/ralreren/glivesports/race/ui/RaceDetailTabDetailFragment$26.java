/*
 * Runnable that fills the home and away data tables from their lists, each up to the list's last
 * index; the home table starts from index 5 and the away table from 0.
 */
package com.ralreren.glivesports.race.ui;

 class RaceDetailTabDetailFragment$26 implements Runnable {
     final /* synthetic */ RaceDetailTabDetailFragment this$0;

     RaceDetailTabDetailFragment$26(RaceDetailTabDetailFragment this$0) {
         this.this$0 = this$0;
     }

     public void run() {
         this.this$0.fillDataTable(this.this$0.tableHome, this.this$0.datas_list_home, 5, this.this$0.datas_list_home.size() - 1);
         this.this$0.fillDataTable(this.this$0.tableAway, this.this$0.datas_list_away, 0, this.this$0.datas_list_away.size() - 1);
     }
 }

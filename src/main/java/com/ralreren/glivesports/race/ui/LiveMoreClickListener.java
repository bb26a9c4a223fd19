/*
 * Toggles the live list between all entries and a four-entry short list, swapping the arrow icon
 * and refreshing the adapter on each click. It shares the expand flag, adapter and full entity
 * list with the fragment, and the supplied list receives the shortened entries.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;

import com.ralreren.glivesports.R;

import java.util.List;

class LiveMoreClickListener implements View.OnClickListener {
    final List tempLiveList;
    final RaceDetailTabDetailFragment fragment;

    LiveMoreClickListener(RaceDetailTabDetailFragment fragment, List tempLiveList) {
        this.fragment = fragment;
        this.tempLiveList = tempLiveList;
    }

    public void onClick(View view) {
        // The icon is chosen from the state before the flip: while expanded, the click collapses
        // the list, so the drop arrow is shown.
        if (fragment.liveMoreExpand) {
            fragment.rase_detail_live_more.setImageResource(R.drawable.bt_drop2_selector);
        } else {
            fragment.rase_detail_live_more.setImageResource(R.drawable.bt_up2_selector);
        }
        // The flag is flipped after the icon update and before the rebuild below, which reads the
        // new value.
        fragment.liveMoreExpand = !fragment.liveMoreExpand;
        if(fragment.liveMoreExpand){
            fragment.mLivesAdapter.clear();
            fragment.mLivesAdapter.addAll(fragment.mLivesEntities);
        }else{
            tempLiveList.clear();
            // Keeps entries 0 to 3; subList(0, 4) needs at least four entries in the full list.
            tempLiveList.addAll(fragment.mLivesEntities.subList(0, 4));
        }
        fragment.mLivesAdapter.notifyDataSetChanged();
        // Runs after the adapter refresh, so it works on the updated data.
        fragment.selectedLiveItem();
    }
}

/*
 * Handles taps in the live commentary list. It switches playback to the tapped entry only when
 * that entry is not the one already playing and its status is PLAYING, and it logs an analytics
 * event on every tap.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

class LiveItemClickListener implements AdapterView.OnItemClickListener {

    final RaceDetailTabDetailFragment fragment;

    LiveItemClickListener(RaceDetailTabDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping the row that is already playing skips playback and only logs the event.
        if (i != fragment.positionOfPlaying) {
            MatchDetailEntity.LivesEntity live = (MatchDetailEntity.LivesEntity)fragment.mLivesAdapter.getItem(i);
            // Entries in any status other than PLAYING are not played.
            if (MatchDetailEntity.MatchDetailStatus.PLAYING == live.getLiveStatus()) {
                fragment.playLiveListAtPosition(i);
            }
        }
        // The live id is read from the match's lives list at the same position i, so that list and
        // the adapter must share ordering.
        ORAnalyticUtil.SubmitEvent("app.tap_commentary", "liveid", fragment.mMatchDetailEntity.getLives().get(i).getLiveId());
    }
}

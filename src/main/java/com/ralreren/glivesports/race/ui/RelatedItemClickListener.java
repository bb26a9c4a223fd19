/*
 * Item-click handler for the related list that passes the tapped position unchanged to the
 * fragment's playRelatedAtPosition.
 */
package com.ralreren.glivesports.race.ui;

import android.view.View;
import android.widget.AdapterView;

class RelatedItemClickListener implements AdapterView.OnItemClickListener {

    final RaceDetailTabDetailFragment fragment;

    RelatedItemClickListener(RaceDetailTabDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.playRelatedAtPosition(i);
    }
}

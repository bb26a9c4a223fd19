/*
 * Holds one month grid of the calendar pager. The adapter may arrive before or after the view is
 * created; both setGridAdapter and onCreateView call setupGridView, which attaches it only once
 * both the grid and the adapter exist.
 */
package com.ralreren.glivesports.team.basketball.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.team.basketball.adapter.CaldroidGridAdapter;
import com.ralreren.glivesports.utils.Utils;

public class DateGridFragment extends BaseFragment {
    private GridView gridView;
    private CaldroidGridAdapter gridAdapter;

    public void setGridAdapter(CaldroidGridAdapter adapter) {
        this.gridAdapter = adapter;
        if(gridView != null){
            setupGridView();
        }
    }

    private void setupGridView() {
        if (gridAdapter != null) {
            gridView.setAdapter(gridAdapter);
            // The grid's height is recomputed from its children after each adapter is attached.
            Utils.setGridViewHeightBasedOnChildren(7,gridView);
        }


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The grid is inflated once and reused when the fragment's view is created again.
        if(gridView == null){
            gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.date_grid_fragment,container,false);
        }
        setupGridView();
        return gridView;
    }
}

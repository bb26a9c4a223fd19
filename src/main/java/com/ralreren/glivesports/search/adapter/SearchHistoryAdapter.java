/*
 * Shows each search word as a row of the same layout: getResourceId returns that layout for every
 * position, and setViewData writes the word at the position into the row's text view, found
 * through ViewHolder.
 */
package com.ralreren.glivesports.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;

import java.util.List;

/**
 * The words searched before, latest first.
 */
public class SearchHistoryAdapter extends BaseAdapterNew<String> {

    public SearchHistoryAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.search_history_item_home;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        TextView text = ViewHolder.get(convertView, R.id.search_history_item_text);
        text.setText(getItem(position));
    }
}

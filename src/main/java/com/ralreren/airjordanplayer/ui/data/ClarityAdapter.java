/*
 * Feeds a list of clarity choices into an Android list widget. setClarityList copies the given
 * items into an adapter-owned list and records which position is current, then getView draws each
 * row's label, coloring the current position differently from the rest. Later changes to the
 * caller's list do not reach the adapter until setClarityList is called again.
 */
package com.ralreren.airjordanplayer.ui.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.airjordanplayer.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ClarityAdapter extends BaseAdapter{
    private List<ClarityItem> mClartiyType = new ArrayList<ClarityItem>();
    private Context mContext;
    private LayoutInflater mInflater;
    private int mCurrentSelectedPosition;

    public ClarityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list rather than appending; currentSelectedPosition is an index into the
     * new list, so passing 1 highlights the second entry.
     */
    public void setClarityList(List<ClarityItem> clarityRate, int currentSelectedPosition) {
        mClartiyType.clear();
        mClartiyType.addAll(clarityRate);
        mCurrentSelectedPosition = currentSelectedPosition;
    }

    @Override
    public int getCount() {
        return mClartiyType.size();
    }

    @Override
    public ClarityItem getItem(int position) {
        return mClartiyType.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is; only a fresh row is inflated, without attaching it to
        // the parent.
        if(convertView == null) {
            view = mInflater.inflate(R.layout.clarity_list_item, null);
        }

        ClarityItem clarityItem = getItem(position);
        if(clarityItem != null) {
            TextView clarityType = (TextView)view.findViewById(R.id.clarity_item_title);
            ImageView clarityTypeImg = (ImageView)view.findViewById(R.id.clarity_item_image);
            clarityType.setText(clarityItem.getClarityType());

            // Each row is marked disabled, so the text color alone marks the current choice.
            view.setEnabled(false);
            if (position == mCurrentSelectedPosition ) {
                clarityType.setTextColor(mContext.getResources().getColor(R.color.letv_color_ffbc0c));
            } else {
                clarityType.setTextColor(mContext.getResources().getColor(R.color.clarity_list_item_color));
            }
        }
        return view;
    }
}

/*
 * Renders a popup menu of strings with one highlighted row. Each row's background depends on its
 * index: position 0 uses the "first" drawables, position 2 the "last" ones, and any other index
 * the "middle" ones. It also depends on whether that row is the selected one, which swaps between
 * press and selector drawables and between pressed and selector text colours. Callers move the
 * highlight only through setSelectedPostion, which stores the index and rebinds the list.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;

import java.util.List;

public class PopMenuAdapter extends BaseAdapterNew<String> {
    public PopMenuAdapter(Context mContext, List<String> items) {
        super(mContext, items);
    }

    /**
     * Index of the highlighted row, read by every bind; it starts at the first row and is not
     * range-checked, so an index outside the list leaves every row unhighlighted.
     */
    int selectedPosition = 0;

    @Override
    protected int getResourceId(int position) {
        return R.layout.common_popmenu_list_item;
    }

    @Override
    protected void setViewData(View convertView, final int position) {
        View root = ViewHolder.get(convertView,
                R.id.root);
        TextView titleTxt = ViewHolder.get(convertView,
                R.id.text);
        titleTxt.setText(getItem(position));
        if (position == 0) {
            if (position == selectedPosition) {
                root.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.match_image_box2_first_press));
                titleTxt.setTextColor(getContext().getResources().getColor(R.color.popmenu_list_item_text_pressed));
            } else {
                root.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.match_image_box2_first_selector));
                titleTxt.setTextColor(getContext().getResources().getColor(R.color.popmenu_list_item_text_selector));
            }
        } else if (position == 2) {
            if (position == selectedPosition) {
                root.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.match_image_box2_last_press));
                titleTxt.setTextColor(getContext().getResources().getColor(R.color.popmenu_list_item_text_pressed));
            } else {
                root.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.match_image_box2_last_selector));
                titleTxt.setTextColor(getContext().getResources().getColor(R.color.popmenu_list_item_text_selector));
            }
        } else {
            if (position == selectedPosition) {
                root.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.match_image_box2_middle_press));
                titleTxt.setTextColor(getContext().getResources().getColor(R.color.popmenu_list_item_text_pressed));
            } else {
                root.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.match_image_box2_middle_selector));
                titleTxt.setTextColor(getContext().getResources().getColor(R.color.popmenu_list_item_text_selector));
            }
        }
    }

    public void setSelectedPostion(int position) {
        this.selectedPosition = position;
        // A full rebind is needed so the previously selected row loses its pressed look as well as
        // the new row gaining it.
        notifyDataSetChanged();
    }
}

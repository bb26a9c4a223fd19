/*
 * Shows ItemInfo names in a full-width white drop-down. The caller handles clicks through
 * setOnItemClickListener and marks the current choice with setChekcedPosition, which redraws the
 * rows. A row is red only when it is the checked position and its ItemInfo allows the changed
 * style; every other row is dark grey.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.popmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.view.widgets.ItemInfo;

/**
 * A drop-down list of ItemInfo entries; the checked entry is shown in red.
 */
public class PopMenu extends PopupWindow {
    private final ListView listView;
    private final List<ItemInfo> items;
    /**
     * Starts at 0, so the first entry is red from the start if its style may change.
     */
    private int checkedPosition = 0;

    public PopMenu(Context context, final List<ItemInfo> items) {
        super(context);
        this.items = items;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<ItemInfo>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base view is used for its recycling. Its text, which would be the item's
                // toString, is then replaced by the name.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                ItemInfo info = items.get(position);
                tv.setText(info.getName());
                tv.setTextColor(info.isChangeStyle() && position == checkedPosition ? Color.RED : Color.DKGRAY);
                return tv;
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable with a background set, so a touch outside the menu
        // closes it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setChekcedPosition(int position) {
        checkedPosition = position;
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }
}

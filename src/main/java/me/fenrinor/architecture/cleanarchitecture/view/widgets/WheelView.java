/*
 * Shows place names as a single-choice list. setData and resetData copy the names of the given
 * entities into the list that backs the adapter. A tap checks that row, records it as selected,
 * and reports its index and name through endSelect. The selected index survives a data change, and
 * getSelectedText guards against it falling outside the new list.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import me.fenrinor.architecture.cleanarchitecture.entry.ProvinceCityDistrictEntity;

/**
 * A picker column of the address dialog: a list of places, one of them chosen.
 */
public class WheelView extends ListView {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    /**
     * Backs the adapter directly, so changing it and notifying is enough to refresh the rows.
     */
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;
    private OnSelectListener onSelectListener;
    private int selected;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setDefault(position);
                if (onSelectListener != null) {
                    onSelectListener.endSelect(position, names.get(position));
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setData(ArrayList<ProvinceCityDistrictEntity> data) {
        resetData(data);
    }

    /**
     * A null list empties the column.
     */
    public void resetData(ArrayList<ProvinceCityDistrictEntity> data) {
        names.clear();
        if (data != null) {
            for (ProvinceCityDistrictEntity e : data) {
                names.add(e.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes, including any index on an empty list, are ignored and leave the old
     * selection in place.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= names.size()) {
            return;
        }
        selected = index;
        setItemChecked(index, true);
        setSelection(index);
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        // If the list shrank below the kept index, for example index 5 after new data with 3
        // names, this returns an empty string.
        return selected < names.size() ? names.get(selected) : "";
    }
}

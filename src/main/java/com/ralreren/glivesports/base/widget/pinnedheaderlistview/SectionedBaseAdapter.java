/*
 * Flattens a list of sections into the single run of rows a ListView asks for, where each section
 * takes one header row followed by its getCountForSection items. Every method that takes a flat
 * position walks the sections from the first one and adds count + 1 per section. Each lookup
 * therefore costs time in proportion to the number of sections, and it reads the subclass's counts
 * afresh each time. getView and getItemViewType separate headers from items, so each kind recycles
 * only its own views. Within this class, the list passed in is only stored and returned by
 * getList.
 */
package com.ralreren.glivesports.base.widget.pinnedheaderlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter made of sections, each a header row followed by its items; the subclass gives the
 * sections' sizes and views. Rows are numbered across all sections.
 */
public abstract class SectionedBaseAdapter<T> extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private final Context mContext;
    private final List<T> mList;

    public SectionedBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getList() {
        return mList;
    }

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Returns null unless a subclass overrides it; getItem(int) forwards every row here, header
     * rows included.
     */
    public Object getItem(int section, int position) {
        return null;
    }

    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The + 1 is the section's header row. For example, sections of 2 and 3 items give 3 +
            // 4 = 7 rows.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching HEADER_VIEW_TYPE 0 and ITEM_VIEW_TYPE 1. ListView expects every
        // value of getItemViewType to lie in 0 .. count - 1.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // A section's header sits at the flat position where that section starts. With
            // sections of 2 and 3 items, the headers are at 0 and 3.
            if (position == start) {
                return true;
            }
            // The position passed the previous start, so it lies among the previous section's
            // items. For example, position 2 gives false once start reaches 3.
            if (position < start) {
                return false;
            }
            start += getCountForSection(i) + 1;
        }
        return false;
    }

    @Override
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // Positions beyond the last row fall back to section 0.
        return 0;
    }

    /**
     * The item's index within its section; -1 for a header row.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // With sections of 2 and 3 items, position 5 lies in section 1 (start 3, end 7),
                // giving 5 - 3 - 1 = 1. Position 3 gives -1.
                return position - start - 1;
            }
            start = end;
        }
        // Out-of-range positions give 0 here, not -1.
        return 0;
    }
}

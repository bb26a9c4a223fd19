/*
 * Adapts a list of groups and a parallel list of child lists to an ExpandableListView, where
 * childList.get(i) holds the children of groupList.get(i). The base class handles counts, items,
 * ids and view recycling; subclasses supply the layouts and the binding. Group and child ids are
 * simply positions, so hasStableIds reports false.
 */
package com.ralreren.glivesports.competition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list adapter over groups and their children: a row is inflated from the layout that
 * getGroupResourceId / getChildResourceId names (when no view can be reused) and bound by the
 * subclass in setGroupViewData / setChildViewData.
 */
public abstract class BaseExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<G> groupList;
    protected List<List<C>> childList;

    public BaseExpandableAdapter(Context context, List<G> groupList, List<List<C>> childList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Null lists become empty ones, so the counts report 0 instead of throwing. The lists
        // passed in are kept, not copied, so later changes to them need notifyDataSetChanged.
        this.groupList = groupList != null ? groupList : new ArrayList<G>();
        this.childList = childList != null ? childList : new ArrayList<List<C>>();
    }

    protected abstract int getGroupResourceId(int groupPosition);

    protected abstract int getChildResourceId(int groupPosition, int childPosition);

    /**
     * Must return the view to show, normally convertView after binding the group's data to it.
     */
    protected abstract View setGroupViewData(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    protected abstract View setChildViewData(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against a childList shorter than groupList or holding null: such a group reports
        // no children. getChild has no such guard and expects valid positions.
        if (groupPosition < 0 || groupPosition >= childList.size() || childList.get(groupPosition) == null) {
            return 0;
        }
        return childList.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against parent only to get its layout params, without attaching, because
            // the list adds the row itself. A reused convertView is passed on unchanged, so
            // getGroupResourceId is consulted only when a new row must be made.
            convertView = mInflater.inflate(getGroupResourceId(groupPosition), parent, false);
        }
        return setGroupViewData(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // As for groups, getChildResourceId is consulted only for new rows, and
            // setChildViewData gets the inflated or reused view to fill and return.
            convertView = mInflater.inflate(getChildResourceId(groupPosition, childPosition), parent, false);
        }
        return setChildViewData(groupPosition, childPosition, isLastChild, convertView, parent);
    }
}

package com.ralreren.glivesports.version3.channel.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Starts dragging a view holder.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

package com.ralreren.glivesports.competition.inter;

import android.view.View;
import android.widget.ListView;

// when user drag the items of the listview, trigger these listeners.
public interface DragListener {
    /**
     * Receives the x and y coordinates and the list the item is dragged within.
     */
    public void onDrag(int x, int y, ListView listView);

    public void onStartDrag(View itemView);

    public void onStopDrag(View itemView);
}

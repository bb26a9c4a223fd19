package com.ralreren.glivesports.version3.channel.helper;

/**
 * An adapter whose items SimpleItemTouchHelperCallback can move by dragging.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int from, int to);

    void onItemDismiss(int position);

    /** Whether a long press starts a drag now. */
    boolean isLongPressEnable();
}

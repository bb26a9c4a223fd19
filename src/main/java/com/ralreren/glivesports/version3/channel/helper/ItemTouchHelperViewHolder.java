package com.ralreren.glivesports.version3.channel.helper;

/**
 * A view holder told when its drag starts and ends.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}

/*
 * Chooses a view type and layout for each list item.
 */
package com.ralreren.glivesports.baseadapter;

public interface BaseAdapterType<T> {

    int getItemViewType(int position, T t);

    int getLayoutId(int position, T t);

    int getViewTypeCount();

}

/*
 * Holds a registry from view type to layout id for the recycler adapter, which reads it through
 * getTypeToLayoutIdMaps when creating holders; subclasses decide each item's type in
 * getItemViewType.
 */
package com.ralreren.glivesports.baseadapter;

import android.support.v4.util.ArrayMap;

import java.util.HashMap;

public abstract class BaseRecyclerAdapterType<T> {

    private ArrayMap<Integer, Values> typeToLayoutIdMaps = new ArrayMap<>();

    public ArrayMap<Integer, Values> getTypeToLayoutIdMaps() {
        return typeToLayoutIdMaps;
    }

    /**
     * Adding an existing type replaces its layout.
     */
    public void addOneType(int type, int layoutId) {
        Values values = new Values();
        values.layoutId = layoutId;
        typeToLayoutIdMaps.put(type, values);
    }

    abstract void setTypeToLayoutIdMaps(HashMap<Integer, Values> typeToLayoutIdMaps);

    /**
     * 根据不同的数据获取viewType
     */
    abstract int getItemViewType(int position, T t);

    public class Values {
        public int layoutId;
    }

}

package com.ralreren.glivesports.version3.homepage.recommend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The games strip's layout manager: a LinearLayoutManager whose RecyclerView takes the height of
 * its items (auto-measure, as a wrap_content RecyclerView asks for).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}

/*
 * Picks the row layout for a member-exchange list item from its view_type and tells a
 * BaseAdapterType-driven adapter that three view types exist.
 */
package com.ralreren.glivesports.exchange_member;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseadapter.BaseAdapterType;

public class EMViewType implements BaseAdapterType<EMemberData> {

    /**
     * 未使用
     */
    public static final int emview_type_unused = 0;
    /**
     * 使用
     */
    public static final int emview_type_used = 1;
    /**
     * 过期
     */
    public static final int emview_type_expried = 2;

    public static final int emview_type_count = 3;

    public EMViewType() {
    }


    @Override
    public int getLayoutId(int position, EMemberData item) {
        // A view_type outside 0 to 2 leaves resId at 0, so the caller gets no layout: view_type 5
        // returns 0.
        int resId = 0;
        switch (item.view_type) {
            case emview_type_unused:
                resId = R.layout.exchage_member_item_unused_layout;
                break;
            case emview_type_used:
                resId = R.layout.exchage_member_item_used_layout;
                break;
            case emview_type_expried:
                resId = R.layout.exchage_member_item_expried_layout;
                break;
        }
        return resId;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three constants above, values 0 through 2.
        return emview_type_count;
    }

    @Override
    public int getItemViewType(int position, EMemberData item) {
        return 0;
    }
}

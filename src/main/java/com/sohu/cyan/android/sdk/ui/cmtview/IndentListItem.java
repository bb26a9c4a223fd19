package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;

/**
 * A comment row of the "indent" style, where replies are listed under the comment; it holds the
 * same views as a ListItem.
 */
public class IndentListItem extends ListItem {

    public IndentListItem(Context context) {
        super(context);
    }
}

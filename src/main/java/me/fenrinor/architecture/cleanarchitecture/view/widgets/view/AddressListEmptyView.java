/*
 * Shows a fixed empty-state layout by inflating it into this LinearLayout as soon as any
 * constructor runs.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import me.fenrinor.architecture.cleanarchitecture.R;

public class AddressListEmptyView extends LinearLayout {
    public AddressListEmptyView(Context context) {
        // Both shorter constructors funnel into the three-argument one, so each instance inflates
        // its layout once, however it is created.
        this(context, null);
    }

    public AddressListEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.empty_view_addresslist,this);
    }
}

/*
 * Inflates a fixed empty-state layout into this LinearLayout and keeps a reference to its
 * tv_to_exchange TextView, which callers reach through the getter.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;

public class ExchangeOrderEmptyView extends LinearLayout {
    private TextView tv_to_exchange;

    public ExchangeOrderEmptyView(Context context) {
        this(context, null);
    }

    public ExchangeOrderEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmptyView(context);
    }

    private void initEmptyView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.empty_view_exchange_order,this);
        // The lookup must follow the inflate call, because before it the TextView is not in this
        // view's hierarchy and findViewById returns null.
        tv_to_exchange = (TextView) findViewById(R.id.tv_to_exchange);
    }

    public TextView getTv_to_exchange() {
        return tv_to_exchange;
    }

    /**
     * Replaces only the stored reference; the TextView shown in the layout stays the same.
     */
    public void setTv_to_exchange(TextView tv_to_exchange) {
        this.tv_to_exchange = tv_to_exchange;
    }
}

/*
 * Builds a header strip from a sliding-tab layout and a text label, styles the tabs, and shows an
 * available amount as a coloured span. initView must run first, because it inflates the layout and
 * sets the context, tab view and label that setAvalable_num later uses. Only the two-argument
 * constructor calls initView itself, so views made with the other constructors stay empty until a
 * caller invokes it.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.NoLineClickSpan;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.common.SlidingTabLayout;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.ProductType;

public class ExchangeTopTabView extends LinearLayout {
    List<ProductType> mTabs = null;
    SlidingTabLayout exchange_sliding_tabs;
    TextView tv_lebei_num;
    LinearLayout ll_right;
    String avalable_num;
    Context mContext;

    public ExchangeTopTabView(Context context) {
        this(context, null, 0);
    }

    public ExchangeTopTabView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        initView(context, null);

    }

    public ExchangeTopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(Context context, List<ProductType> tabs) {
        this.mContext = context;
        // A null tab list becomes an empty list, so mTabs is never null once initView has run.
        mTabs = tabs != null ? tabs : (new ArrayList<ProductType>());
        View tabLayout = View.inflate(context, R.layout.tab_layout_for_exchange, this);

        exchange_sliding_tabs = (SlidingTabLayout) tabLayout.findViewById(R.id.exchange_sliding_tabs);
        exchange_sliding_tabs.setCustomTabView(R.layout.item_tabview_exhchange, R.id.page_title);
        exchange_sliding_tabs.setDividerColors(Color.RED);
        exchange_sliding_tabs.setSelectedIndicatorColors(getResources().getColor(R.color.jc_navigation_theme_red));
        tv_lebei_num = (TextView) tabLayout.findViewById(R.id.tv_lebei_num);
        ll_right = (LinearLayout) tabLayout.findViewById(R.id.ll_right);
        setExchange_sliding_tabs(exchange_sliding_tabs);
    }

    public interface  Listener{
        void click(int clickNum , String avalable_num);
    }

    public void setAvalable_num(String avalable_num){
        this.avalable_num = avalable_num;
        // Strings longer than seven characters collapse to "9999+", so "12345678" shows as 9999+
        // while "1234567" is shown unchanged; a null argument throws here.
        String realNum = (avalable_num.length() > 7) ? "9999+" : avalable_num;
        String lebei_num = getResources().getString(R.string.exchange_lebei_num);
        D.d("可兑换金额:::::::::::::::::::::::" + lebei_num);
        // The resource string is a format pattern whose placeholder receives realNum.
        String finalLebeiNum = String.format(lebei_num, realNum);
        SpannableString spannableString = new SpannableString(finalLebeiNum);
        NoLineClickSpan lineClickSpan = new NoLineClickSpan(16,true,mContext,mContext.getResources().getColor(R.color.jc_color_EF3B31));
        // The span starts just after the first full-width colon and stops before the last
        // character; with no colon, indexOf gives -1 and the span starts at 0.
        spannableString.setSpan(lineClickSpan,finalLebeiNum.indexOf("：") + 1,finalLebeiNum.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.tv_lebei_num.setText(spannableString);
    }

    public SlidingTabLayout getExchange_sliding_tabs() {
        return exchange_sliding_tabs;
    }

    public void setExchange_sliding_tabs(SlidingTabLayout exchange_sliding_tabs) {
        this.exchange_sliding_tabs = exchange_sliding_tabs;
    }
}

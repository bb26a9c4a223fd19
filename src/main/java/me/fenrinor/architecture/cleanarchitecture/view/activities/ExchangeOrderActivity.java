/*
 * Shows exchange orders as tabs over a ViewPager. After views and listeners are set up, the
 * presenter is asked for the tab list, and its callback initEx puts the titles on the pager
 * adapter and only then connects the adapter to the pager and the tab strip. The navigation bar's
 * right text opens the address list with the extra key_intent set to true.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.ExchangeOrderPresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.IExchangeOrderView;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.ExchangeOrderPageAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.common.SlidingTabLayout;
import me.fenrinor.architecture.domain.ExchangeTypeEntity;

/**
 * 兑换订单Activity
 */
public class ExchangeOrderActivity extends BaseActivity implements IExchangeOrderView, INeedLogin{

    UICommonNavigationBar exchange_order_commonbar;
    ViewPager vp_exchange_order;
    SlidingTabLayout sliding_tabs_exchange;
    ExchangeOrderPageAdapter mPagerAdapter;
    ExchangeOrderPresenter mPresenter;

    boolean status;
    int type;
    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_order);
        mPresenter = new ExchangeOrderPresenter();
        mPresenter.setmView(this);
        initViews();
        setListeners();
        // This runs last because the presenter's callback, initEx, needs the pager adapter that
        // initViews creates.
        initData();
    }


    private void initData(){
        mPresenter.getTabsInfo();
    }

    /**
     * A null or empty tab list leaves the pager without an adapter. Titles are set before the
     * adapter is attached, so the pager builds its pages from the new titles.
     */
    public void initEx(List<ExchangeTypeEntity> tabs){
        if(!CheckUtil.isEmpty(tabs)){
            mPagerAdapter.setPageTitle(tabs);
            vp_exchange_order.setAdapter(mPagerAdapter);
            sliding_tabs_exchange.setViewPager(vp_exchange_order);
        }
    }

    @Override
    protected void initViews() {
        exchange_order_commonbar = (UICommonNavigationBar) findViewById(R.id.exchange_order_commonbar);
        sliding_tabs_exchange = (SlidingTabLayout) findViewById(R.id.sliding_tabs_exchange);
        vp_exchange_order = (ViewPager) findViewById(R.id.vp_exchange_order);
        sliding_tabs_exchange.setCustomTabView(R.layout.item_tabview_exchange_order, R.id.page_title);
        sliding_tabs_exchange.setDividerColors(Color.RED);
        sliding_tabs_exchange.setSelectedIndicatorColors(getResources().getColor(R.color.jc_navigation_theme_red));
        // The adapter is built here and takes the application context and the support fragment
        // manager.
        mPagerAdapter = new ExchangeOrderPageAdapter(getApplicationContext(), getSupportFragmentManager());
    }

    @Override
    protected void setListeners() {
        exchange_order_commonbar.getCommon_navigationBar_right_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addressIntent = new Intent(getContext(), AddressListActivity.class);
                // The extra key_intent is passed as true to the address list.
                addressIntent.putExtra("key_intent", true);
                startActivity(addressIntent);
            }
        });
    }

    @Override
    protected void handleListener(View v) {

    }

    @Override
    public void showLoading() {
        // Shows the base loading indicator with an empty message.
        super.showLoading("");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }
}

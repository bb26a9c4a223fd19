/*
 * Shows exchangeable product types as tabs over a ViewPager, along with the user's game currency.
 * On each resume of a logged-in user it asks the presenter for the tabs and the currency. These
 * come back through initEx and showMyGameCurrency. The currency lives in a static field readable
 * through getCurrency, and is also passed to the presenter and the tab header.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.presenter.PhoneFeeExchangePresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.IPhoneFeeExchangeView;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.ExchangePagerAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.dialogs.ExchangeResultDialog;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.ExchangeTopTabView;
import me.fenrinor.architecture.domain.ExchangeResultEntity;
import me.fenrinor.architecture.domain.ProductType;

public class PhoneFeeExchangeActivity  extends BaseActivity implements IPhoneFeeExchangeView, INeedLogin {

    ExchangeTopTabView exchange_tab;
    ViewPager exchagne_viewpager;
    PhoneFeeExchangePresenter phoneFeeExchangePresenter;
    ExchangePagerAdapter mPagerAdapter;
    View empty_view_exchange;
    List<ProductType> mProductTypes;
    /**
     * This is a class-level field, so it is shared by every instance. It holds "0" until
     * showMyGameCurrency stores a value.
     */
    public static String currency="0";

    ExchangeResultDialog exchangeResultDialog;
    /**
     * Builds a plain launch intent with no extras.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PhoneFeeExchangeActivity.class);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phonefee_charge_exchange2);
        phoneFeeExchangePresenter = new PhoneFeeExchangePresenter();
        phoneFeeExchangePresenter.setView(this);
        initViews();
        setListeners();
    }
    /**
     * A null or empty group hides the tabs but keeps their space, hides the pager and shows the
     * empty view.
     */
    public void initEx(List<ProductType> group) {//初始化Tab信息
        if (CheckUtil.isEmpty(group)) {
            exchange_tab.setVisibility(View.INVISIBLE);
            exchagne_viewpager.setVisibility(View.GONE);
            empty_view_exchange.setVisibility(View.VISIBLE);

        } else {
            // The list is copied, so later changes to the caller's list do not reach the adapter.
            mProductTypes = new ArrayList<>(group);
            mPagerAdapter.setmPageTitile(mProductTypes);
            exchagne_viewpager.setAdapter(mPagerAdapter);
            mPagerAdapter.notifyDataSetChanged();

            // The tabs are bound to the pager only after the adapter is set, so they can read its
            // page titles.
            exchange_tab.getExchange_sliding_tabs().setViewPager(exchagne_viewpager);

            empty_view_exchange.setVisibility(View.GONE);
            exchagne_viewpager.setVisibility(View.VISIBLE);
            exchange_tab.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        phoneFeeExchangePresenter.getTabsInfo();//获取Tab信息
        phoneFeeExchangePresenter.pullGameCurrency();
    }


    @Override
    protected void initViews() {
        exchagne_viewpager = (ViewPager) findViewById(R.id.exchagne_viewpager);//内容区块
        exchange_tab = (ExchangeTopTabView) findViewById(R.id.exchange_tab);//Tab区块
        empty_view_exchange = findViewById(R.id.empty_view_exchange);

        exchangeResultDialog = new ExchangeResultDialog();

        // The adapter is created once, here, using the application context and this activity's
        // fragment manager. initEx only refreshes it.
        mPagerAdapter = new ExchangePagerAdapter(getApplicationContext(),getSupportFragmentManager());
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void handleListener(View target) {

    }

    @Override
    public void applyExchange(int code, String msg) {

    }

    @Override
    public void pullGameCurrency() {

    }

    @Override
    public void showMyGameCurrency(String currency) {
        // This line and setCurrency both write the same static field. The value then goes to the
        // presenter and to the tab header.
        PhoneFeeExchangeActivity.currency=currency;
        setCurrency(currency);//设置币数据
        phoneFeeExchangePresenter.setCurrency(currency);
        exchange_tab.setAvalable_num(currency);
    }

    @Override
    public void showExchangeResult(ExchangeResultEntity entity, String msg) {

    }

    @Override
    public void showLoading() {
        // The pager is hidden while loading, and hideLoading makes it visible again.
        exchagne_viewpager.setVisibility(View.GONE);
        super.showLoading("");
    }

    @Override
    public void hideLoading() {
        exchagne_viewpager.setVisibility(View.VISIBLE);

        super.hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab and currency requests are skipped unless a user with a non-empty id and SSO
        // token exists. The presenter's resume below runs in every case.
        if ((LesApplication.getInstance().getUser()!=null) &&(!TextUtils.isEmpty(LesApplication.getInstance().getUser().getId()))&&(!TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken()))) {
            initData();
        }

        phoneFeeExchangePresenter.resume();
    }

    public static String getCurrency() {
        return currency;
    }

    public static void setCurrency(String currency) {
        PhoneFeeExchangeActivity.currency = currency;
    }
}

/*
 * Shows a paged list of exchange orders for one order type. The list is loaded through
 * FragmentExchangeOrderPresenter and extended by pulling up at its end. onCreateView creates and
 * binds the presenter, and onViewCreated reads the type, builds the views and requests page 0.
 * refreshOnePages receives each page, replaces or appends the adapter data, and records whether
 * more pages may exist. Tapping an order opens its detail screen, and the empty view's button
 * opens the exchange screen.
 */
package me.fenrinor.architecture.cleanarchitecture.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.FragmentExchangeOrderPresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.activities.OrderDetailActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.PhoneFeeExchangeActivity;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.ExchangeOrderAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.ExchangeOrderEmptyView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.ExchangeOrderEntity;

public class ExchangeOrderFragment extends BaseFragment implements View.OnClickListener{
    public static final String PAGE = "page";
    /**
     * Argument key for the order type, read once in onViewCreated and sent with every page
     * request.
     */
    public static final String TYPE = "type";

    FootLoadingListView fragment_exchange_order_listview;

    /**
     * showLoading and hideLoading check loading_containter for null, so they do nothing while it
     * stays unset.
     */
    RelativeLayout loading_containter,exchange_order_root;
    FragmentExchangeOrderPresenter mPresenter;
    ExchangeOrderAdapter exchangeOrderAdapter;

    TextView tv_to_exchange;
    /**
     * Index of the last page requested. It starts at 0 and is incremented before each pull-up
     * request.
     */
    int page=0;
    /**
     * Becomes false once a page comes back empty, so later pull-ups end at once without another
     * request.
     */
    boolean isAddMore=true;
    int type;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_exchange_order,container,false);
        mPresenter=new FragmentExchangeOrderPresenter();
        mPresenter.setView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type=getArguments().getInt(TYPE);
        if(!CheckUtil.isEmpty(view))
        initView(view);
        // The first page is requested right after the views and listeners exist, so the first
        // result always finds the list ready.
        mPresenter.getOrdes(type,page);
    }

    private void initView(View view) {
        fragment_exchange_order_listview=(FootLoadingListView)view.findViewById(R.id.fragment_exchange_order_listview);
        tv_to_exchange=(TextView)view.findViewById(R.id.tv_to_exchange);
        exchange_order_root=(RelativeLayout)view.findViewById(R.id.exchange_order_root);

        setListEmptyView();
        initRefreshConfig();
        setListener();
    }

    private void setListener() {

        fragment_exchange_order_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Left empty because initRefreshConfig allows only pulling from the end, so only
            // onPullUpToRefresh fires.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                D.d("pull-down-to-refresh2:" + isAddMore + "--->page:" + page);
                if (isAddMore) {
                    // Pre-increment: the request gets the value after the increment, e.g. the field
                    // becomes 1 and page 1 is requested.
                    mPresenter.getOrdes(type,++page);
                } else {
                    // With no more pages, the refresh indicator is closed at once so the list does
                    // not stay stuck refreshing.
                    fragment_exchange_order_listview.onRefreshComplete();
                    exchange_order_root.setBackgroundResource(R.drawable.bmp_background_repeating);

                }
            }
        });
    }
    /**
     * The page parameter, not the field, chooses between append and replace. The first result
     * always creates the adapter. After that, page 0 replaces the data and higher pages append.
     * For example, ten orders for page 1 are appended and keep isAddMore true. An empty page 2
     * then sets it to false.
     */
    public void refreshOnePages(List<ExchangeOrderEntity> result, int page){
        exchange_order_root.setBackgroundResource(CheckUtil.isEmpty(result)?R.color.jc_white:R.drawable.bmp_background_repeating);
        isAddMore = !CheckUtil.isEmpty(result);


        // A null result leaves the adapter untouched, while an empty list still reaches it.
        if (result != null) {
        if (exchangeOrderAdapter == null) {
            exchangeOrderAdapter = new ExchangeOrderAdapter(getContext(), result, R.layout.adapter_exchange_order, new ExchangeOrderAdapter.Listener() {
                @Override
                public void callBack(long id) {
                    // The order id is passed under "key_intent" for the detail screen.
                    Intent intent = new Intent(getmContext(), OrderDetailActivity.class);
                    intent.putExtra("key_intent", id);
                    startActivity(intent);
                }
            });
            fragment_exchange_order_listview.setAdapter(exchangeOrderAdapter);

        } else if (page > 0) {
            exchangeOrderAdapter.appendDatas(result);
        } else {
            exchangeOrderAdapter.setDatas(result);

        }
    }
        hideLoading();
        // The refresh indicator is closed only while a pull-up is in progress. The initial page-0
        // load does not start one.
        if (fragment_exchange_order_listview.isRefreshing())
        fragment_exchange_order_listview.onRefreshComplete();
    }
    private void initRefreshConfig() {

        // Arguments false and true select the end loading layout, which is the only one shown in
        // PULL_FROM_END mode.
        fragment_exchange_order_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        fragment_exchange_order_listview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        fragment_exchange_order_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_up_refreshing_label));
        fragment_exchange_order_listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));

    }
    @Override
    public Context getContext() {
        return getActivity();
    }

    private void setListEmptyView() {
        // The empty view is added to the root so the list can show it, through setEmptyView,
        // whenever the adapter is empty.
        ExchangeOrderEmptyView emptyView=new ExchangeOrderEmptyView(getContext());
        emptyView.getTv_to_exchange().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getmContext(),PhoneFeeExchangeActivity.class);
                startActivity(intent);
            }
        });
        // The empty view sits over the list in the root; its button opens the exchange screen.
        exchange_order_root.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fragment_exchange_order_listview.getRefreshableView().setEmptyView(emptyView);

    }
        public void showLoading() {
            if (loading_containter != null) {
                loading_containter.setVisibility(View.VISIBLE);
            }
        }
    public void hideLoading() {
        if (loading_containter != null) {
            loading_containter.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {

    }
}

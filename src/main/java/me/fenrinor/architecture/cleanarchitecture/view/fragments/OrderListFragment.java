/*
 * Shows a paged list of TransactionEntry rows for one filter, with pull-down reloading the latest
 * page and pull-up requesting the next page through FragmentOrdersPresenter. onViewCreated reads
 * the id and filter arguments, builds the list and its empty view, and issues the first load. The
 * presenter answers through showLastestPages, refreshOnePages, appendPageOrders or
 * onLoadDataError. dataFilter is the shared state: it chooses the empty message and is reused by
 * every pull.
 */
package me.fenrinor.architecture.cleanarchitecture.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.FragmentOrdersPresenter;
import me.fenrinor.architecture.cleanarchitecture.view.IFragmentTransactionsView;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.TransactionsAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.UIEmptyView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.TransactionEntry;

public class OrderListFragment extends BaseFragment implements IFragmentTransactionsView {
    /**
     * Argument keys: TAG_ID holds a string id, and TAG_FILTER holds the integer filter read into
     * dataFilter.
     */
    public static final String TAG_ID = "fragment_id";
    public static final String TAG_FILTER = "list_filter";
    private FragmentOrdersPresenter fragmentOrdersPresenter;
    private FootLoadingListView fragment_order_list_listview;
    private TransactionsAdapter transactionsAdapter;
    private String fragmentId;
    private int dataFilter;
    private String filter;
    private int id_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before the first pull at the end of this method.
        fragmentOrdersPresenter = new FragmentOrdersPresenter();
        fragmentOrdersPresenter.setView(this);
        fragmentId = getArguments().getString(TAG_ID);
        // dataFilter is read before initView because the empty view's message depends on it.
        dataFilter = getArguments().getInt(TAG_FILTER);
        initView(view);
        setListeners();
        pullLastestPageOrders(dataFilter);
    }

    public void pullLastestPageOrders(int filter) {
        showLoading();
        fragmentOrdersPresenter.pullLastestPageOrders(filter);
        // Stored after the request so later pull-down and pull-up gestures use the same filter.
        dataFilter = filter;
    }

    private void setListeners() {
        fragment_order_list_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down asks for the latest page without the loading dialog; pull-up asks for
                // the following page of the same filter.
                fragmentOrdersPresenter.pullLastestPageOrders(dataFilter);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                fragmentOrdersPresenter.pullPageOrders(dataFilter);
            }
        });
    }

    public void initView(View view) {
        fragment_order_list_listview = (FootLoadingListView) view.findViewById(R.id.fragment_order_list_listview);
        setListEmptyView();
        initRefreshConfig();
    }

    @Override
    public void showLoading() {
        // When dialogUtil is null, no dialog is shown.
        if (dialogUtil != null)
            dialogUtil.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        if (dialogUtil != null)
            dialogUtil.dismissDialog();
    }

    @Override
    public void refreshOnePages(List<TransactionEntry> orders) {
        // A null list keeps the current rows, while an empty list replaces them so the empty view
        // shows.
        if (orders != null) {
            if (transactionsAdapter == null) {
                transactionsAdapter = new TransactionsAdapter(getContext(), orders, R.layout.item_transaction_refresh);
                fragment_order_list_listview.setAdapter(transactionsAdapter);
            } else {
                transactionsAdapter.setDatas(orders);
            }
        }
        hideLoading();
        if (fragment_order_list_listview.isRefreshing())
            fragment_order_list_listview.onRefreshComplete();
    }

    @Override
    public void appendPageOrders(List<TransactionEntry> orders) {
        // Only non-empty pages are appended; an empty page, such as one past the last, just stops
        // the dialog and the pull indicator.
        if (orders != null && orders.size() > 0) {
            if (transactionsAdapter == null) {
                transactionsAdapter = new TransactionsAdapter(getContext(), orders, R.layout.item_transaction_refresh);
                fragment_order_list_listview.setAdapter(transactionsAdapter);
            } else {
                transactionsAdapter.appendDatas(orders);
            }
        }
        hideLoading();
        if (fragment_order_list_listview.isRefreshing())
            fragment_order_list_listview.onRefreshComplete();
    }

    @Override
    public void showLastestPages(List<TransactionEntry> orders) {
        // Dropping the adapter makes refreshOnePages build and attach a new one, replacing all
        // earlier rows.
        transactionsAdapter = null;
        refreshOnePages(orders);
    }

    @Override
    public void onLoadDataError() {
        D.e("onLoadDataError");
        // The loading dialog and refresh indicator are stopped, and rows already shown are kept.
        hideLoading();
        if (fragment_order_list_listview.isRefreshing())
            fragment_order_list_listview.onRefreshComplete();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    private void setListEmptyView() {
        UIEmptyView uiEmptyView = new UIEmptyView(getContext());
        uiEmptyView.getImageView().setImageResource(R.mipmap.ic_launcher);
        String filter = (String) getText(R.string.order_list_empty_msg);
        // The empty message is a format string filled by filter: 0 gives account, 1 income and 2
        // expense, while other values leave it unformatted.
        if (dataFilter == 0)
            filter = String.format(filter, "账户");
        else if (dataFilter == 1)
            filter = String.format(filter, "收入");
        else if (dataFilter == 2)
            filter = String.format(filter, "支出");
        uiEmptyView.getTextView().setText(filter);
        ((ViewGroup) fragment_order_list_listview.getParent()).addView(uiEmptyView);
        // Registered on the inner ListView so it shows whenever the adapter has no rows.
        fragment_order_list_listview.getRefreshableView().setEmptyView(uiEmptyView);
    }

    private void initRefreshConfig() {
        // BOTH enables pull-down refresh and pull-up paging, which map to the two listener
        // methods.
        fragment_order_list_listview.setMode(PullToRefreshBase.Mode.BOTH);
        fragment_order_list_listview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        fragment_order_list_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_up_refreshing_label));
        fragment_order_list_listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }
}

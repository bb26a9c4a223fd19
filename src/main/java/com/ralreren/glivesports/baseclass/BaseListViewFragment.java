/*
 * A list-screen fragment that builds a pull-to-refresh list once, lays progress, network-error and
 * no-data overlays over it, and drives a BaseCommonDataLoader. The loader comes from
 * onCreateDataLoader in onActivityCreated; the first time the fragment is visible with a view,
 * loadDataIfEmpty starts a normal load if the loader reports the page empty. Pull gestures call
 * loadData with the pull-up or pull-down request code, and refreshByRequest ends the list's pull
 * state. Then refresh picks which overlay to show from the loader's state and emptiness.
 */
package com.ralreren.glivesports.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.ProgressImageView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

public abstract class BaseListViewFragment extends Fragment implements View.OnClickListener {

    public View mRootView;
    public  FootLoadingListView mListView;
    protected BaseAdapter mAdapter;
    public ViewGroup mNotDataViewContainer;
    public View mNotNetWorkview;
    public BaseCommonDataLoader mBaseCommonDataLoader;
    private View mProgressImageView;
    /**
     * Makes the first automatic load run once, whichever of setUserVisibleHint or onResume reaches
     * it first.
     */
    private boolean isFristRefresh = true;
    private View bottomNoDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view destruction, so later calls return the same hierarchy,
        // adapter, footer and listener without building them again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.base_strong_listview_layout, null);
            mListView = (FootLoadingListView) mRootView.findViewById(R.id.listview);
            addHeaderView();

            mAdapter = onCreateAdapter();
            if (mAdapter != null) {
                mListView.setAdapter(mAdapter);
            }
            onListViewCreated();
            mNotDataViewContainer = (ViewGroup) mRootView.findViewById(R.id.no_data_view);
            // A null from getNoDataView falls back to the shared default layout; the bottom footer
            // below uses the same fallback.
            View noDataView = getNoDataView();
            if (noDataView == null) {
                mNotDataViewContainer.addView(LayoutInflater.from(getActivity()).inflate(R.layout.base_list_comm_no_data_layout, null));
            } else {
                mNotDataViewContainer.addView(noDataView);
            }
            mNotNetWorkview = mRootView.findViewById(R.id.network_view);

            bottomNoDataView = getBottomNodataView();
            if(bottomNoDataView == null){
                bottomNoDataView = LayoutInflater.from(getActivity()).inflate(R.layout.base_listview_default_show_no_data_layout, null);
            }
            // The footer's inner bottom_view is what showBottomNoDataView and hideBottomNoDataView
            // toggle.
            mListView.getRefreshableView().addFooterView(bottomNoDataView);

            setOnRefreshListener();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mProgressImageView == null) {
            mProgressImageView = LayoutInflater.from(getActivity()).inflate(R.layout.base_refresh_layout, null);
        }
        // The progress overlay is inflated once and attached only if it has no parent, so a reused
        // root view does not get a second copy; it fills the root.
        if (mRootView != null && mProgressImageView.getParent() == null)
            ((ViewGroup) mRootView).addView(mProgressImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Requires both a loader and a created view, so a hint that arrives before
            // onActivityCreated or onCreateView leaves the first load to onResume.
            if (mBaseCommonDataLoader != null && getView() != null && isFristRefresh) {
                isFristRefresh = false;
                loadDataIfEmpty();
            }
        }

    }

    /**
     * 设置适配器
     */
    public abstract BaseAdapter onCreateAdapter();

    public abstract BaseCommonDataLoader onCreateDataLoader();

    public abstract String getPageId();

    public abstract void addHeaderView();

    public abstract View getNoDataView();

    public abstract View getBottomNodataView();

    public abstract void onListViewCreated();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader survives view recreation because it is created only while the field is null.
        if (mBaseCommonDataLoader == null) {
            mBaseCommonDataLoader = onCreateDataLoader();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            if (isFristRefresh) {
                isFristRefresh = false;
                loadDataIfEmpty();
            }
        }
    }

    protected void loadDataIfEmpty() {
        if (mBaseCommonDataLoader != null) {
            int loadState = mBaseCommonDataLoader.getLoadState();
            // A load already in progress is not restarted, and a non-empty page is not reloaded;
            // refresh(true) still runs in every case so the overlays match the current state.
            if (loadState != BaseCommonDataLoader.LOAD_STATE_LOADING) {
                if (mBaseCommonDataLoader.isEmpty(getPageId())) {
                    // The state is set to LOADING before loadData so that the refresh below
                    // already sees a loading, empty page and shows the progress overlay.
                    mBaseCommonDataLoader.setLoadState(BaseCommonDataLoader.LOAD_STATE_LOADING);
                    mBaseCommonDataLoader.loadData(BaseTaskDataLoader.request_code_listview_normal_refresh);
                }
            }
        }
        refresh(true);
    }

    protected void refresh(boolean showListView) {
        if (mBaseCommonDataLoader != null) {
            int loadState = mBaseCommonDataLoader.getLoadState();
            // Example: an empty page in state FAILED gives isEmpty true, isLoading false and
            // isFailed true, so only the network view shows and the list stays visible.
            boolean isEmpty = isDataEmpty();
            boolean isLoading = loadState == BaseCommonDataLoader.LOAD_STATE_LOADING;
            boolean isFailed = loadState == BaseCommonDataLoader.LOAD_STATE_FAILED;
            Log.d("devuser-data", "refresh loadState=" + loadState + "   isEmpty=" + isEmpty + "   isLoading=" + isLoading + " isFailed=" + isFailed);

            initRefreshView(isEmpty, isLoading, isFailed);

            // The list is hidden only while the state is LOADING, whether or not data exists.
            showView(mListView, !isLoading);
        }
    }

    /**
     * Shows at most one overlay, and none when data exists: progress needs empty and loading,
     * network needs empty and failed, and no-data needs empty, not loading and not failed. LOADING
     * and FAILED are distinct values of one state, so two overlays are never visible together.
     */
    protected final void initRefreshView(boolean isEmpty, boolean isLoading, boolean isFailed) {
        //显示进度条
        showView(mProgressImageView, isEmpty && isLoading);
        ProgressImageView progressImageView = (ProgressImageView) mProgressImageView.findViewById(R.id.progress_footer);
        if (isEmpty && isLoading) {
            // The animation is restarted only when the progress overlay becomes visible.
            progressImageView.changeAnimation();
        }

        //显示断网view
        showView(mNotNetWorkview, (isEmpty && isFailed));
        //显示没有数据view
        showView(mNotDataViewContainer, (isEmpty && !isLoading && !isFailed));

    }

    private boolean isDataEmpty() {
        // Without a loader the page counts as non-empty, so no overlay is shown.
        return (mBaseCommonDataLoader == null) ? false : mBaseCommonDataLoader.isEmpty(getPageId());
    }

    protected void showView(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the progress overlay regardless of loader state or data, and a later refresh decides
     * again from the state. mProgressImageView must already exist from onViewCreated.
     */
    public void forceShowLoadingView() {
        showView(mNotNetWorkview, false);
        showView(mNotDataViewContainer, false);
        showView(mProgressImageView, true);
        ProgressImageView progressImageView = (ProgressImageView) mProgressImageView.findViewById(R.id.progress_footer);
        progressImageView.changeAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaseCommonDataLoader != null) {
            // Cancels the loader's pending work; for BaseTaskDataLoader this disposes its
            // RequestHelper.
            mBaseCommonDataLoader.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Pull gestures trigger loads directly, without the empty and loading checks of
     * loadDataIfEmpty.
     */
    private final PullToRefreshBase.OnRefreshListener2 mListerner = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            if (mBaseCommonDataLoader != null) {
                mBaseCommonDataLoader.loadData(BaseTaskDataLoader.request_code_listview_pull_down_refresh);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            if (mBaseCommonDataLoader != null) {
                mBaseCommonDataLoader.loadData(BaseTaskDataLoader.request_code_listview_pull_up_refresh);
            }
        }
    };

    private void setOnRefreshListener() {
        mListView.setOnRefreshListener(mListerner);
    }

    /**
     * 设置listview刷新模式
     *
     * @param mode
     */
    public void setListViewMode(PullToRefreshBase.Mode mode) {
        if (mListView != null) {
            mListView.setMode(mode);
        }
    }

    /**
     * Unlike loadDataIfEmpty, this ignores the current state and emptiness, so a retry always asks
     * the loader to load.
     */
    protected void loadData() {
        if (mBaseCommonDataLoader != null) {
            mBaseCommonDataLoader.loadData(BaseTaskDataLoader.request_code_listview_normal_refresh);
        }
        refresh(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.no_network:
                loadData();
                break;
        }
    }

    /**
     * Each pull request code first ends a pending state on the list view before refresh
     * re-evaluates the overlays; any other code, such as the normal refresh code, only refreshes.
     */
    public void refreshByRequest(int requestCode) {
        if (BaseTaskDataLoader.request_code_listview_pull_down_refresh == requestCode) {
            //下拉刷新
            if (mListView != null) {
                mListView.setOnLoadMoreComplete();
            }
        }
        if (BaseTaskDataLoader.request_code_listview_pull_up_refresh == requestCode) {
            // 上拉加载更多
            if (mListView != null) {
                mListView.setOnRefreshComplete();
            }
        }
        refresh(true);
    }

    /**
     * 展示底部无限更多的view
     */
    public void showBottomNoDataView(){
        // Ends the pending refresh and stops further load-more before showing the footer's
        // bottom_view; this needs onCreateView to have built the list and the footer.
        mListView.setOnRefreshComplete();
        mListView.setCanAddMore(false);
        View noDataView = bottomNoDataView.findViewById(R.id.bottom_view);
        if(noDataView != null){
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomNoDataView(){
        View noDataView = bottomNoDataView.findViewById(R.id.bottom_view);
        if(noDataView != null){
            noDataView.setVisibility(View.GONE);
        }
    }
}

/*
 * Drives a pull-to-refresh list screen from a shared data loader. Subclasses supply the adapter,
 * loader, page id and header, and this base inflates the layout once and creates the loader in
 * onActivityCreated. The first load starts once the page is visible, from either
 * setUserVisibleHint or onResume. The loader reports state 1 for success, 2 for failure and 3 for
 * loading. refresh combines that state with whether the page's data is empty to choose which of
 * the list, progress overlay, no-network and no-data views show. The loader is cancelled in
 * onDestroy.
 */
package com.ralreren.glivesports.exchange_member;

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

public abstract class BaseListViewFragment extends Fragment implements View.OnClickListener{

    protected BaseAdapter mAdapter;
    public FootLoadingListView mListView;
    /**
     * Read only in onCreateView, so it must be set before the view is first created to have any
     * effect.
     */
    public boolean isSupportToUpRefresh = true;
    public View mNotDataView;	//没有数据显示提示页面
    public View mNotNetWorkview;  //没有网络显示提示页面
    private View   mProgressImageView;
    public View mRootView;
    /**
     * Ensures that only one of setUserVisibleHint and onResume triggers the first automatic load.
     */
    private boolean isFristRefresh = true;

    public BaseCommonDataLoader mBaseCommonDataLoader;
    /**
     * Built during field initialisation with this fragment, so pull gestures reach
     * mBaseCommonDataLoader as soon as it exists.
     */
    private final PullToRefreshBase.OnRefreshListener2 mListerner = new RefreshListener(this);

    public abstract BaseAdapter onCreateAdapter();
    public abstract BaseCommonDataLoader onCreateDataLoader();
    public abstract void onListViewCreated();
    public abstract String getPageId();
    public abstract void addHeaderView();
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The root view is kept across view recreation, so inflation, adapter setup and the
    	// subclass hooks run only once per fragment instance.
    	if(mRootView == null){
	        mRootView = inflater.inflate(R.layout.base_strong_listview_layout, null);
	        //引入FootLoadingListView
	        mListView = (FootLoadingListView)mRootView.findViewById(R.id.listview);
	        // Called before the adapter is attached, so headers exist when the list first binds.
	        addHeaderView();
	        mAdapter = onCreateAdapter();
	        if (mAdapter != null) {
		        mListView.setAdapter(mAdapter);
	        }
	
	        onListViewCreated();
	        mNotDataView = mRootView.findViewById(R.id.no_data_view);
	        mNotNetWorkview = mRootView.findViewById(R.id.network_view);
	        if(isSupportToUpRefresh) {
	        	setOnRefreshListener();
	        }
    	}
        return mRootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	if(mProgressImageView == null){
    		// The overlay is added only when it has no parent, so a reused root view does not get
    		// it twice; refresh relies on it being non-null.
    		mProgressImageView = LayoutInflater.from(getActivity()).inflate(R.layout.base_refresh_layout, null); 
    	}
    	if(mRootView != null && mProgressImageView.getParent() == null) {
    		((ViewGroup) mRootView).addView(mProgressImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT));
    	}
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	
    	// getView() is null when the hint arrives before the view exists, for example in a pager;
    	// onResume then covers the first load instead.
    	if(isVisibleToUser && mBaseCommonDataLoader != null && getView() != null && isFristRefresh) {
    		isFristRefresh = false;
    		loadDataIfEmpty(null);
    	}
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView and onViewCreated, so the loader is still null during those
        // callbacks.
        if (mBaseCommonDataLoader == null) {
            mBaseCommonDataLoader = onCreateDataLoader();
        }
    }

    @Override
    public void onResume() {
    	super.onResume();
    	
    	if(getUserVisibleHint() && isFristRefresh) {
    		isFristRefresh = false;
    		loadDataIfEmpty(null);
    	}
    }
    
    protected void loadDataIfEmpty(Object param) {
    	// load state 3: loading
    	if(mBaseCommonDataLoader != null && (mBaseCommonDataLoader.getLoadState() != 3)
    			&& mBaseCommonDataLoader.isEmpty(getPageId())) { 
    		
    		// The state is set to loading before the request starts, so a second call in the
    		// meantime sees 3 and does not start another load.
    		mBaseCommonDataLoader.setLoadState(3);
    		mBaseCommonDataLoader.loadData(param);
    	}
    	// Runs even when no load started, so the views always match the loader's current state.
    	refresh(true);
    }
    
    /**
     * 根据网络请求状态展示页面
     * */
    protected void refresh(boolean isRefreshList) {
		if(mBaseCommonDataLoader == null) return;
		int loadState = mBaseCommonDataLoader.getLoadState();
		boolean isEmpty = isDataEmpty();
    	boolean isLoading = loadState == 3;
    	boolean isFailed = loadState == 2;
    	Log.d("devname-data", "refresh loadState=" + loadState + "   isEmpty=" + isEmpty + "   isLoading=" + isLoading + " isFailed=" + isFailed);
    	
    	// For example, state 3 with empty data shows only the progress overlay and hides the list.
    	// State 2 with empty data shows the no-network view and the list. State 1 with empty data
    	// shows the no-data view.
    	initRefreshView(isEmpty, isLoading, isFailed);
    	
    	showView(mListView, !isLoading);
    }
    
   protected final void initRefreshView(boolean isEmpty, boolean isLoading, boolean isFailed) {
	   	boolean isProgressViewShow = isEmpty && isLoading;
    	showView(mProgressImageView, isProgressViewShow);
    	// Requires onViewCreated to have run, since the overlay is dereferenced here without a
    	// null check.
    	ProgressImageView progressImageView = (ProgressImageView) mProgressImageView.findViewById(R.id.progress_footer);
    	if(isProgressViewShow) {
	    	progressImageView.changeAnimation();
    	}
	   	//网络异常
		showView(mNotNetWorkview, isEmpty && isFailed);
		//数据空
		showView(mNotDataView,  isEmpty && !isLoading && !isFailed);
   }

    
    private boolean isDataEmpty() {
		return mBaseCommonDataLoader != null ? mBaseCommonDataLoader.isEmpty(getPageId()) : false;
	}

	protected void showView(View v, boolean isShow) {
		if(v != null) {
			v.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}
    
    private void loadDataIfFailed(Object param){
    	// load state 2: loading failed
    	if(mBaseCommonDataLoader != null && mBaseCommonDataLoader.getLoadState() == 2) {
    		mBaseCommonDataLoader.loadData(param);
    	}
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// BaseTaskDataLoader disposes its RequestHelper here.
    	if(mBaseCommonDataLoader != null) mBaseCommonDataLoader.cancel();
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    private void setOnRefreshListener() {
        mListView.setOnRefreshListener(mListerner);
    }

    public void setListViewMode(PullToRefreshBase.Mode mode) {
    	if(mListView != null) mListView.setMode(mode);
    }
    
    /**
     * Unlike loadDataIfEmpty, this loads regardless of emptiness or current state and leaves
     * setting the loading state to the loader.
     */
    protected void loadData(Object param) {
    	if(mBaseCommonDataLoader != null) mBaseCommonDataLoader.loadData(param);
    	refresh(false);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.no_network:
				// Tapping the no-network view retries the load.
				loadData(null);
				break;
			default:
		}
	}
	
	/**
	 * For the two pull request codes it ends the list's matching pending indicator; every code,
	 * including the normal refresh code, then redraws the status views.
	 */
	public void refreshByRequest(int requestCode) {
		if(BaseTaskDataLoader.request_code_listview_pull_down_refresh == requestCode && mListView != null) {
			mListView.setOnLoadMoreComplete();
		}
		
		if(BaseTaskDataLoader.request_code_listview_pull_up_refresh == requestCode && mListView != null) {
			mListView.setOnRefreshComplete();
		}
		refresh(true);
	}
}

/*
 * Shows a list of game categories on a single shared screen and opens a category's game list when
 * an item is tapped. The lifecycle callbacks inflate the layout, find the views, wire the
 * listeners, then request data. Each request creates a CategoryDataTask. The task first shows any
 * category JSON saved in the board cache database, then fetches fresh data over HTTP, saves the
 * raw response back when it is complete, and shows the parsed result. Running tasks add themselves
 * to a shared list and remove themselves in the completion and failure callbacks.
 */
package com.letv.sport.game.sdk.ui.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameCategoryGameListActivity;
import com.letv.sport.game.sdk.adapter.CategoryPageAdapter;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.BoardCacheBean;
import com.letv.sport.game.sdk.bean.CategoryInfo;
import com.letv.sport.game.sdk.bean.CategoryPageData;
import com.letv.sport.game.sdk.cache.AsyncCache;
import com.letv.sport.game.sdk.cache.SerializationCache;
import com.letv.sport.game.sdk.dao.BoardCacheDao;
import com.letv.sport.game.sdk.enums.BoardCacheEnums;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.http.exception.DataIsErrException;
import com.letv.sport.game.sdk.http.exception.DataIsNullException;
import com.letv.sport.game.sdk.http.exception.DataNoUpdateException;
import com.letv.sport.game.sdk.http.exception.JsonCanNotParseException;
import com.letv.sport.game.sdk.http.exception.ParseException;
import com.letv.sport.game.sdk.parser.CategoryPageParser;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.ui.AbstractUI;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.MyLogger;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.utils.UIUtils;
import com.letv.sport.game.sdk.utils.md5.MD5;
import com.letv.sport.game.sdk.widget.ReloadView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 游戏类别页面
 */
public class testUI02 extends AbstractUI {
	private PullToRefreshListView mPullRefreshListView;
    private ReloadView mReloadView;
    private CategoryPageAdapter mAdapter;
	/**
	 * Created in InitData before the first request, because the task's loadLocalData reads the
	 * "category_main" entry from it.
	 */
	private AsyncCache<String, Serializable> mCache;// 缓存数据 mCache
	protected View includeView;
	/**
	 * Created on the first getInstance call and returned unchanged by every later call, whatever
	 * context those callers pass.
	 */
	private static testUI02 _instance;
	/**
	 * Each CategoryDataTask adds itself here in its constructor and removes itself in
	 * onPostExecute, netNull, netErr, dataNull or noUpdate.
	 */
	public List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();
	/**
	 * Holds the category list last handed to the adapter; it stays as it was when a load yields
	 * null.
	 */
	private List<CategoryInfo> mCategoryInfos;
	public static testUI02 getInstance(Context context) {
		if (_instance == null) {
			_instance = new testUI02(context);
		}
		return _instance;
	}

	 protected testUI02(Context context) {
	        // Only the application context is passed upward, so the shared instance does not keep
	        // a reference to the caller's context.
	        super(context.getApplicationContext());
	    }
	/**
	 * 填充界面.
	 * 
	 * @return View
	 */
	@Override
	public View onCreateView(Object... params) {
		LogUtil.d("testUI02-onCreateView()");
		// findView reads its views from includeView, so this must run before findView.
		includeView = UIUtils.inflateView(mActivity,R.layout.game_center_main_tab_02, null);
		return includeView;
	}

	@Override
	public void setArguments(Bundle bundle, Object... params) {
	}

	 /**
     * 初始化数据.
     */
    @Override
    public void InitData(Object... params) {
        super.InitData(params);
        LogUtil.d("testUI02-InitData()");
        mCache = new SerializationCache(new File(ServiceUtil.FILE_CACHE_PATH));
        requestData();
    }
	/**
	 * 查找界面中所有控件.
	 */
    @Override
    public void findView(Object... params) {
        super.findView(params);
        mReloadView = (ReloadView) includeView.findViewById(R.id.game_center_common_reloadView);
        mPullRefreshListView = (PullToRefreshListView) includeView.findViewById(R.id.pull_refresh_list);
        // The pull gesture is disabled, so the list reloads only through requestData, either at
        // start or from the retry view.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView mListView = mPullRefreshListView.getRefreshableView();
        mAdapter = new CategoryPageAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                LogUtil.d("position = "+position);
                // The clicked item comes from the list's adapter at that position; its term id is
                // passed to the category game list activity together with the fixed value "3".
                CategoryInfo cif = (CategoryInfo) parent.getAdapter().getItem(position);
                SportGameCategoryGameListActivity.launchDetailActivity(mActivity, "3", cif.getTerm_Id());
            }
        });
    }
	/**
	 * 设置相关的点击事件监听器.
	 */
    @Override
    public void setOnClickListeners(Object... params) {
        super.setOnClickListeners(params);
        /***重试*/
        mReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }
    private void requestData() {
        // The loading state stays visible until onDataLoadCompeleted hides the view, or netNull
        // switches it to reload.
        mReloadView.setStatusLoad();
        mReloadView.setVisibility(View.VISIBLE);
        CategoryDataTask task = new CategoryDataTask(mActivity);
        task.start();
    }
    /**
     * Shared with each task; every new CategoryDataTask replaces it with a fresh
     * CategoryPageParser.
     */
    CategoryPageParser parser = null;
    
    private class CategoryDataTask extends LetvHttpAsyncTask<CategoryPageData> {
    	CategoryPageData categoryPageData = null;
        public CategoryDataTask(Context context) {
            super(context);
            tasks.add(this);
            parser = new CategoryPageParser();
        }
        @Override
        public CategoryPageData loadLocalData() {
            // Reads the serialized page cache; loadLocalDataComplete decides whether the value is
            // usable.
            return (CategoryPageData) mCache.get("category_main");
        }
        
        @Override
        public boolean loadLocalDataComplete(CategoryPageData localObj) {
            MyLogger.i("LetvParser", " loadLocalDataComplete ");
            // Counts the cached data as usable only when it is non-null and holds at least one
            // category; for example, an empty category list returns false.
            return localObj != null && localObj.getCategoryInfos() != null && localObj.getCategoryInfos().size() > 0;
        }
        @Override
        public boolean onPreExecute() {
        	// Shows the latest stored response for the SINGLE key before the network request. If
        	// parsing throws, the trace is printed and the loading view stays until the network
        	// callbacks run.
        	BoardCacheBean boardCacheBean = new BoardCacheDao(mActivity).getLastestBeanByKey(BoardCacheEnums.SINGLE.getKey());
			try {
				if(boardCacheBean != null && !TextUtils.isEmpty(boardCacheBean.getContent())){
					categoryPageData = parser.initialParse(boardCacheBean.getContent());
					onDataLoadCompeleted(categoryPageData);
					Log.d("sportgame","使用的是JIu的数据---单机游戏");
				}
			} catch (JsonCanNotParseException e) {
				e.printStackTrace();
			} catch (DataIsNullException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (DataIsErrException e) {
				e.printStackTrace();
			} catch (DataNoUpdateException e) {
				e.printStackTrace();
			}
            return super.onPreExecute();
        }
        @Override
        public LetvDataHull<CategoryPageData> doInBackground() {
            // Requests page 0 through the shared parser; the hull carries both the parsed data and
            // the raw source text.
            LetvDataHull<CategoryPageData>  tmpXMLData = LetvHttpApi.requestCategoryMainPageData(0, parser);
            // 259: request succeeded, cache the raw response
            if(tmpXMLData.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY ){
            	// Saves under the same SINGLE key that onPreExecute reads, so the next request can
            	// show this response at once. The stored MD5 is taken from the raw content.
            	BoardCacheBean boardCacheBean = new BoardCacheBean();
            	boardCacheBean.setContent(tmpXMLData.getSourceData());
            	boardCacheBean.setKey(BoardCacheEnums.SINGLE.getKey());
            	boardCacheBean.setMD5Content(MD5.toMd5(boardCacheBean.getContent()));
            	boardCacheBean.setName(BoardCacheEnums.SINGLE.getName());
            	boardCacheBean.setOrder(BoardCacheEnums.SINGLE.getOrder());
            	// The creation and last-update times are set to the same instant, so a
            	// saveOrUpdate of an existing key gives both fields the latest fetch time.
            	Long timestampNow = System.currentTimeMillis();
            	boardCacheBean.setTimestampCreate(timestampNow);
            	boardCacheBean.setTimestampLastUpdate(timestampNow);
            	new BoardCacheDao(mActivity).saveOrUpdate(boardCacheBean);
            }
            return tmpXMLData;
        }
        
        @Override
        public void onPostExecute(int updateId, CategoryPageData result) {
            tasks.remove(this);
            // A null result leaves the adapter's list unchanged but still hides the reload view
            // and ends the refresh.
            onDataLoadCompeleted(result);
            Log.d("sportgame","使用的是新数据的数据---单机游戏");
        }
        private void onDataLoadCompeleted(CategoryPageData Obj){
        	// Both the cached parse in onPreExecute and the network result pass through here, so
        	// the newer data replaces the adapter list.
        	if (Obj != null) {
                mCategoryInfos = Obj.getCategoryInfos();
                mAdapter.setList(mCategoryInfos);
            }
            mReloadView.setVisibility(View.GONE);
            mPullRefreshListView.onRefreshComplete();
        }
        @Override
        public void netNull() {
            super.netNull();
            // Only the no-network case switches the reload view to its retry state. The other
            // failure callbacks leave the view in its current state.
            mReloadView.setStatusReload();
            tasks.remove(this);
            mPullRefreshListView.onRefreshComplete();
        }
        @Override
        public void netErr(int errorCode, String errorData) {
            // As with dataNull and noUpdate, the task only removes itself and ends the refresh;
            // the reload view is not changed.
            super.netErr(errorCode, errorData);
            tasks.remove(this);
            mPullRefreshListView.onRefreshComplete();
        }
        @Override
        public void dataNull(int errorCode, String errorData) {
            super.dataNull(errorCode, errorData);
            tasks.remove(this);
            mPullRefreshListView.onRefreshComplete();
        }
        @Override
        public void noUpdate() {
            super.noUpdate();
            tasks.remove(this);
            mPullRefreshListView.onRefreshComplete();
        }
    }
}

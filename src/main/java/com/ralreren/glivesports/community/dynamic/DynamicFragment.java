/*
 * Shows a feed of posts from the groups the logged-in user has joined, and switches between that
 * list and an empty view based on login state and whether LoginService.mineCampForPerson has
 * entries. showDatas sends the first-page request and installs the pull-down and pull-up
 * listeners. Responses come back through success and mistake, where the request code tells them
 * apart. Paging keeps lastTime, the create time of the last item received, as the cursor for the
 * "more" URL. The fragment observes JoinGroupService from onCreateView until onDestroy, and login
 * changes flagged by markLoginStatusChanged are applied the next time onHiddenChanged shows the
 * fragment.
 */
package com.ralreren.glivesports.community.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.community.grandstand.adapter.FeedListsAdapter;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 圈子
 * 
 */
public class DynamicFragment extends BaseFragment implements Observer{

	/**
	 * Request codes 1 and 2 separate a first-page load from a load-more in both success and
	 * mistake.
	 */
	public final static int REQUEST_COMMUNITY_DYNAMIC_FEEDS = 1;//圈子接口的请求码

	@ViewInject(R.id.group_dynamic_feeds)
	private FootLoadingListView dynamicFeedList;
	
	@ViewInject(R.id .btn_add_group)
	private View gotoAddGroup;

	@ViewInject(R.id.community_dynamic_empty)
	private View emptyView;
	
	private List<FeedListEntity> feedLists;//圈子数据
	
	/**
	 * Paging cursor sent as the third format argument of the "more" URL. It changes only after a
	 * non-empty first page or after a full 20-item "more" page.
	 */
	private long lastTime;
	
	private FeedListsAdapter adapter;
	
	public final static int REQUEST_COMMUNITY_DYNAMIC_FEEDS_MORE = 2;//更多时所进入的接口

	private View rootView;
	
	private GoToGroupTabClickListener onGoToGroupTabClickListener;
	
	/**
	 * These two counters are compared in onHiddenChanged. Equal values mean no login change is
	 * pending, and that method resets both to -1.
	 */
	private int loginStatusChanged = -1;
	
	private int previousLoginStatusChanged = -1;
	
	public interface GoToGroupTabClickListener{
		void gotoGroupTab();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.community_fragment_dynamic, null);

		ViewInjectUtils.inject(this, rootView);
		
		// Paired with deleteObserver in onDestroy. Notifications arrive in update, which reloads
		// the feed.
		JoinGroupService.getInstance().addObserver(this);//这里是要处理用户加入不同的圈子进行调用的，只要用户切换账号
		
		initView();
		return rootView;
	}

	private void initView() {
		
	  // Logged out, or logged in with no joined groups, shows the empty view. Only a logged-in
	  // user with groups gets the list and the first request.
	  if (!new UserCenter(getActivity()).isLogin()) {
		  dynamicFeedList.setVisibility(View.GONE);
		  emptyView.setVisibility(View.VISIBLE);
	   }
	  else{
		if(LoginService.mineCampForPerson.size() > 0){
			dynamicFeedList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);			
			showDatas();
		}else{
			dynamicFeedList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	  }
		//去搜索圈子
		gotoAddGroup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Until setOnGoToGroupTabClickListener has been called, clicks on the add-group
				// button do nothing.
				if (onGoToGroupTabClickListener != null){
					onGoToGroupTabClickListener.gotoGroupTab();
				}
				
			}
		});
		
	
		
	}
	public void markLoginStatusChanged(){
		// Stores the old counter value in previousLoginStatusChanged and then increments the
		// counter, so after any call the two differ and a login change is pending. Starting from
		// -1/-1, one call gives -1 and counter 0, and a second call gives 0 and counter 1, which
		// still differ.
		previousLoginStatusChanged = loginStatusChanged ;
		loginStatusChanged++;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		/**
		 * 只有登录状态变化的时候才会刷新页面
		 */
		if (previousLoginStatusChanged != loginStatusChanged){
			if (!hidden ){
				if(!new UserCenter(getActivity()).isLogin()) {
					dynamicFeedList.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}else{
						dynamicFeedList.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);								
						showDatas();
				}
			}
			
			previousLoginStatusChanged = -1 ;
			loginStatusChanged = -1 ;
		}
	}
	
	
	
	private void requestFeeds(boolean isLoadingMore) {
		if(isLoadingMore){
			HashMap<String, String> params = new HashMap<String, String>();
			// The page size of 20 is the first format argument and lastTime is the cursor. The
			// "track" parameter names the request kind.
			params.put("track", "REQUEST_COMMUNITY_DYNAMIC_FEEDS_MORE");
			getNewTaskBuilder()
			        .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_DYNAMIC_MORE,
			           20,new UserCenter(getActivity()).getSSO_TOKEN(),lastTime+""))
			        .setPostParameters(params)
			        .setMethod(FProtocol.HttpMethod.GET)
			        .setRequestCode(REQUEST_COMMUNITY_DYNAMIC_FEEDS_MORE)
			        .build().execute();
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("track", "REQUEST_COMMUNITY_DYNAMIC_FEEDS");
			// The first page uses the current time as the cursor and passes "false" as the fourth
			// format argument.
			getNewTaskBuilder()
			        .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_DYNAMIC, 20,
			        		new UserCenter(getActivity()).getSSO_TOKEN(),System.currentTimeMillis()+"","false"))
			        .setPostParameters(params)
			        .setMethod(FProtocol.HttpMethod.GET)
			        .setRequestCode(REQUEST_COMMUNITY_DYNAMIC_FEEDS)
			        .build().execute();

			
		}
	}
	

	/**
	 * Pull-down repeats the first-page request, which replaces the whole list. Pull-up asks for
	 * the page after lastTime.
	 */
	private void showDatas() {
		
		requestFeeds(false);//进入第一次请求圈子

		dynamicFeedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//加载下拉刷新
				requestFeeds(false);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//加载更多
				requestFeeds(true);
				
			}
		});
	
	}
	
	//接口请求成功
	@Override
	public void success(int requestCode, String result) {
		super.success(requestCode, result);
		switch (requestCode) {
			//只有圈子请求成功 就只有一个接口，直接实现
		    case REQUEST_COMMUNITY_DYNAMIC_FEEDS:
        	dynamicFeedList.onRefreshComplete();
        	// The previous page's list is emptied before the field is pointed at the newly parsed
        	// list.
        	if (feedLists != null && feedLists.size() > 0) {
        		feedLists.clear();
        	}
        	feedLists = Dao.getFeedListForShow(result);
        	if(feedLists != null){
        		
            	if (feedLists.size() > 0) {
    				// For example, a 20-item page whose last item has create time T sets lastTime
    				// to T, so the next pull-up asks for items after T.
    				lastTime = feedLists.get(feedLists.size() - 1).getCreateTime();
    				dynamicFeedList.setVisibility(View.VISIBLE);
    				emptyView.setVisibility(View.GONE);
    			} else {
    				dynamicFeedList.setVisibility(View.GONE);
    				emptyView.setVisibility(View.VISIBLE);
    			}
            	
            	// A new adapter is built on each first-page success, which is the adapter that
            	// load-more later appends to.
            	adapter = new FeedListsAdapter(getActivity(), feedLists, "for_group");
        		dynamicFeedList.setAdapter(adapter);
        		
            	// A page shorter than 20 is treated as the last one. For example, 12 items turns
            	// off pull-up.
            	if(feedLists.size() < 20){
        			dynamicFeedList.setCanAddMore(false);
        		} else {
        			dynamicFeedList.setCanAddMore(true);
        		}
        	}
            break;
        //点击了上拉加载后所请求成的那个接口
		case REQUEST_COMMUNITY_DYNAMIC_FEEDS_MORE:
	        	dynamicFeedList.onRefreshComplete();
	        	 // The field now holds only this page, while the adapter keeps the accumulated
	        	 // items. A null parse turns off loading more.
	        	 feedLists = Dao.getFeedListForShow(result);
	        	 if(feedLists == null){
	        		 dynamicFeedList.setCanAddMore(false);
	        		 break;
	        	 }
	        	 
	        	 if(null != adapter && feedLists.size() > 0)
	               adapter.addDatas(feedLists);
	        	
	        	// A page under 20 items turns off loading more and leaves lastTime unchanged. A
	        	// full 20-item page moves lastTime to its last item's create time.
	        	if (feedLists == null || feedLists.size() == 0 || feedLists.size() < 20)
	        		dynamicFeedList.setCanAddMore(false);
				else {
					this.lastTime = feedLists.get(feedLists.size() - 1)
							.getCreateTime();
				}
	        	
			break;
		default:
			break;
		
		}
	}
	//请求失败
	@Override
	public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result) {
		super.mistake(requestCode, status, result);
		
		// The toast is shown for every failing request code. Both feed codes then stop the refresh
		// indicator so the list can be pulled again.
		NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
		switch (requestCode) {
		
		case REQUEST_COMMUNITY_DYNAMIC_FEEDS:
		case REQUEST_COMMUNITY_DYNAMIC_FEEDS_MORE:
			dynamicFeedList.onRefreshComplete();
			break;

		default:
			break;
		}
	}
	

	
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	JoinGroupService.getInstance().deleteObserver(this);
    }

	public void setOnGoToGroupTabClickListener(GoToGroupTabClickListener listener){
		this.onGoToGroupTabClickListener =listener;
	}

	@Override
	public void update(Observable observable, Object data) {
		/**
		 * 当切换账号的时候，社区应该也要进行改变
		 */
		if(data instanceof GroupDescEntity || data instanceof String){
			showDatas();
		}
	}

	
}

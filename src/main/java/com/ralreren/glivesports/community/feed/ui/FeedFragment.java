/*
 * Shows one of two lists of the user's feeds, those they published or those they took part in,
 * chosen by comparing the TITLE argument with the feed_released and feed_participated string
 * resources. rootView is built once and kept. onDestroyView detaches it from its parent so a later
 * onCreateView can return it again, and each onCreateView reloads the first page. loadData sends
 * GET requests with a time cursor, the SSO token and a page size of 20, and success and mistake
 * handle the replies by request code. setUserVisibleHint submits an analytics event when the
 * fragment becomes visible, except on its first call.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.community.grandstand.adapter.FeedListsAdapter;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

public class FeedFragment extends BaseFragment {

	public final static String TITLE = "feedFragmentTitle";
	@ViewInject(R.id.feed_listview)
	private FootLoadingListView mPullToRefreshView;
	@ViewInject(R.id.my_feed_emptyView)
	private View emptyView;
	/**
	 * This is compared with localized string resources, so the caller must pass that resource's
	 * text. An empty or unmatched title makes loadData send nothing.
	 */
	private String feedFragmentTitle = ""; //表示了fragment的类型
	private List<FeedListEntity> feedList;
	/**
	 * Codes 1 and 2 belong to the published list, and codes 3 and 4 to the participated list
	 * (named RELEASED), each as a first page and a load-more pair.
	 */
	public final static int REQUESTCODE_COMMUNITY_MY_PUBLISHED_FEEDLIST = 1;
	public final static int REQUESTCODE_COMMUNITY_MY_PUBLISHED_FEEDLIST_MORE = 2;
	public final static int REQUESTCODE_COMMUNITY_MY_RELEASED_FEEDLIST = 3;
	public final static int REQUESTCODE_COMMUNITY_MY_RELEASED_FEEDLIST_MORE = 4;

	private View rootView;
	private FeedListsAdapter feedAdapter;
	private boolean onCreateView;
	public final static String FOR_MINE = "for_mine";
	public final static String FOR_RELATED = "for_related";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// View injection and the pull listeners run only when the view is first built. Later calls
		// reuse the cached view.
		if(rootView == null){
		rootView = View.inflate(getActivity(),
				R.layout.community_feed_fragment, null);
		ViewInjectUtils.inject(this, rootView);
		// The retry text starts hidden. mistake shows it in place of the list.
		refresh_text.setVisibility(View.GONE);
		mPullToRefreshView.setVisibility(View.VISIBLE);
		mPullToRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData(true);
					}
				});
		}

		// Arguments are read again on each view creation. Without a bundle the title keeps its
		// previous value, which starts as "".
		Bundle bundle = getArguments();
		if (bundle != null) {
			feedFragmentTitle = bundle.getString(TITLE);
		}
		
			// Runs on every onCreateView, including when the cached view is reused, so returning
			// to the fragment refetches the first page.
			loadData(false);

		onCreateView = true;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A view that still has a parent cannot be added to another container, so detaching it
		// here lets the cached rootView be returned again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		onCreateView = false;
	}

	@ViewInject(R.id.refresh_text)
	private TextView refresh_text;

	/**
	 * The first setUserVisibleHint call only clears this flag. Later calls may submit analytics
	 * events.
	 */
	private boolean isFirst = true;
	private void loadData(boolean isLoadingMore) {
		// The first page uses the current time as the cursor. Pull-up uses the last loaded item's
		// create time, and the page size 20 is the third format argument.
		if (getString(R.string.feed_released).equals(feedFragmentTitle)) {
			if (!isLoadingMore) {
			
				HashMap<String, String> params = new HashMap<String, String>();
				getNewTaskBuilder()
						.setPath(
								String.format(
									Constants.CommunityUrls.URL_GET_COMMUNITY_MY_PUBLISHED_FEEDLIST,
									System.currentTimeMillis(),
									new UserCenter(getActivity()).getSSO_TOKEN(),20))
						.setMethod(FProtocol.HttpMethod.GET)
						.setPostParameters(params)
						.setRequestCode(
								REQUESTCODE_COMMUNITY_MY_PUBLISHED_FEEDLIST)
						.build().execute();
			} else {
				// No load-more request is sent until a first page has been stored in feedList.
				if (feedList != null) {
					long lasttime = feedList.get(feedList.size() - 1)
							.getCreateTime();
					LogUtil.e("jdoe", lasttime+"");
					HashMap<String, String> params = new HashMap<String, String>();
					getNewTaskBuilder()
							.setPath(
									String.format(
											Constants.CommunityUrls.URL_GET_COMMUNITY_MY_PUBLISHED_FEEDLIST,
											lasttime,
											new UserCenter(getActivity())
													.getSSO_TOKEN(),20))
							.setMethod(FProtocol.HttpMethod.GET)
							.setPostParameters(params)
							.setRequestCode(
									REQUESTCODE_COMMUNITY_MY_PUBLISHED_FEEDLIST_MORE)
							.build().execute();

				}
			}
		} else if (getString(R.string.feed_participated).equals(feedFragmentTitle)) {
			if (!isLoadingMore) {
				HashMap<String, String> params = new HashMap<String, String>();
				getNewTaskBuilder()
						.setPath(
								String.format(
										Constants.CommunityUrls.URL_GET_COMMUNITY_MY_RELATED_FEEDLIST,
										System.currentTimeMillis(),
										new UserCenter(getActivity())
												.getSSO_TOKEN(),20))
						.setMethod(FProtocol.HttpMethod.GET)
						.setPostParameters(params)
						.setRequestCode(REQUESTCODE_COMMUNITY_MY_RELEASED_FEEDLIST)
						.build().execute();
			} else if (feedList != null) {

				// The participated list pages by the last item's related time instead of its
				// create time.
				long relatedLastTime = feedList
						.get(feedList.size() - 1).getRelatedTime();

				HashMap<String, String> params = new HashMap<String, String>();
				getNewTaskBuilder()
						.setPath(
								String.format(
										Constants.CommunityUrls.URL_GET_COMMUNITY_MY_RELATED_FEEDLIST,
										relatedLastTime,
										new UserCenter(getActivity())
												.getSSO_TOKEN(),20))
						.setMethod(FProtocol.HttpMethod.GET)
						.setPostParameters(params)
						.setRequestCode(
								REQUESTCODE_COMMUNITY_MY_RELEASED_FEEDLIST_MORE)
						.build().execute();
			}
		}
	
	}

	@Override
	public void success(int requestCode, String result) {
		super.success(requestCode, result);
		// The refresh indicator is stopped for every request code before the reply is parsed.
		mPullToRefreshView.onRefreshComplete();
		switch (requestCode) {
		case REQUESTCODE_COMMUNITY_MY_PUBLISHED_FEEDLIST:
			feedList = Dao.getFeedListForShow(result);
			// A null or empty first page shows the empty view and turns off loading more.
			if (feedList == null || feedList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.GONE);
				mPullToRefreshView.setCanAddMore(false);
			} else {
				emptyView.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
				feedAdapter = new FeedListsAdapter(getActivity(),
						feedList,FOR_MINE);
				mPullToRefreshView.setAdapter(feedAdapter);
				mPullToRefreshView.setCanAddMore(true);
			}
			// This overrides the true set just above. For example, 7 items turn off loading more,
			// while exactly 20 keep it on.
			if (feedList != null && feedList.size() < 20) {
				mPullToRefreshView.setCanAddMore(false);
			}
			break;

		case REQUESTCODE_COMMUNITY_MY_PUBLISHED_FEEDLIST_MORE:
			// The new page is appended through the adapter, and feedList is not reassigned here.
			// Only a null or empty page turns off loading more, so a short non-empty page leaves
			// it on.
			List<FeedListEntity> feedLists = Dao
					.getFeedListForShow(result);
			if (feedLists == null || feedLists.size() <= 0) {
				mPullToRefreshView.setCanAddMore(false);
				break;
			} else {
				feedAdapter.addDatas(feedLists);
			}
			break;
		// Same handling as the published list, except that the adapter is built in FOR_RELATED
		// mode.
		case REQUESTCODE_COMMUNITY_MY_RELEASED_FEEDLIST:
			 feedList = Dao.getFeedListForShow(result);
			 if (feedList == null || feedList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.GONE);
				mPullToRefreshView.setCanAddMore(false);
			} else {
				emptyView.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);

				feedAdapter = new FeedListsAdapter(getActivity(),
						feedList,FOR_RELATED);
				mPullToRefreshView.setAdapter(feedAdapter);
				mPullToRefreshView.setCanAddMore(true);
			}
			if (feedList != null && feedList.size() < 20) {
				mPullToRefreshView.setCanAddMore(false);
			}
			break;
		case REQUESTCODE_COMMUNITY_MY_RELEASED_FEEDLIST_MORE:
			List<FeedListEntity> feedLists2 = Dao
					.getFeedListForShow(result);
			if (feedLists2 == null || feedLists2.size() <= 0) {
				mPullToRefreshView.setCanAddMore(false);
				break;
			} else {
				feedAdapter.addDatas(feedLists2);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus errorType, String result) {
		super.mistake(requestCode, errorType, result);
		NetRequestExpToast.shortShowNetRequestExp(getActivity(), errorType);
		mPullToRefreshView.onRefreshComplete();
		// Any failure hides both the list and the empty view and shows the retry text. Tapping it
		// reloads the first page.
		refresh_text.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		refresh_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadData(false);
				
			}
		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		try {
			// String resources are looked up through ClientApplication.instance here. Nothing is
			// submitted when the title is empty or matches neither resource.
			if (isVisibleToUser && !isFirst && !StringUtil.isEmpty(feedFragmentTitle)) {
				if (ClientApplication.instance.getString(R.string.feed_participated).equals(feedFragmentTitle)) {
					ORAnalyticUtil.SubmitEvent("pageMyPosts_canyu");
				}else if (ClientApplication.instance.getString(R.string.feed_released).equals(feedFragmentTitle)) {
					ORAnalyticUtil.SubmitEvent("pageMyPosts_fabu");
				}
			}
			isFirst = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

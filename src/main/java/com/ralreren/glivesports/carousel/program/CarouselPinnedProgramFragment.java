/*
 * Shows one channel's program schedule for yesterday, today and tomorrow in a sectioned list, and
 * starts playback when a row is clicked. The three days are fetched one after another:
 * onCreateView asks for yesterday, and each success case asks for the following day. Only
 * tomorrow's reply builds the adapter, scrolls to the program playing now and closes the progress
 * dialog, and a failed request ends the chain. The channel id and timestamps must be given through
 * the setters before the view is created, because loading reads them at that point. A click on
 * today's current program plays the channel live, while other rows play their video on demand
 * unless marked live, and the last clicked program id kept in shared preferences makes a repeat
 * click do nothing.
 */
package com.ralreren.glivesports.carousel.program;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdConstant;
import com.ralreren.glivesports.ad.AdPlayerController;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.BaseTabsActivity;
import com.ralreren.glivesports.base.widget.pinnedheaderlistview.PinnedHeaderListView;
import com.ralreren.glivesports.carousel.entity.CarouselAllDayProgramEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 轮播频道流程单，异步获取服务器的流程单数据，并加入轮播
 * 
 * @see FProtocol
 * 
 */
public class CarouselPinnedProgramFragment extends BaseFragment {

	// 获取频道位置跟当前时间的关系请求码
	public static final int REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NOW = 1;
	// 获取频道位置跟昨天时间的关系请求码
	public static final int REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_PRE = 2;
	// 获取频道位置跟明天时间的关系请求码
	public static final int REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NEXT = 3;

	/**
	 * 当前点击位置与Activity中的SharePrecerence进行存储
	 */
	public static final String CAROUSEL_PROGRAM_WITCH_ITEM_CLICK = "carousel_program_witch_item_clicked";
	/**
	 * 当前点击位置存储时对应的key值
	 */
	public static final String CAROUSEL_PROGRAM_WITCH_POSITION = "carousel_program_witch_item_clicked_position";
	/**
	 * Pinned Section 对有section进行常量声明
	 */
	public static final String CAROUSEL_PROGRAM_WITCH_DAY = "carousel_program_witch_day";
	/**
	 * witch Day Section 对应的List
	 */
	public static final String CAROUSEL_PROGRAM_WITCH_DAY_ITEM = "carousel_program_witch_day_item";
	/**
	 * witch Day Section 对应的locationId
	 */
	public static final String CAROUSEL_PROGRAM_WITCH_CHANNELID = "carousel_program_witch_channelId";

	/**
	 * page item Section
	 */
	public static final int PRE_SECTION = 0;
	/**
	 * Section indexes follow the adapter's order: 0 for yesterday, 1 for today and 2 for tomorrow.
	 * onItemClick maps them back to the day lists.
	 */
	public static final int NOW_SECTION = 1;
	public static final int NEXT_SECTION = 2;
	/**
	 * 今天流程单中正在播放的节目索引
	 */
	private int mNowPlayItem = 0;

	/**
	 * 获取一天频道列表的根View
	 */
	private View rootView;

	/**
	 * carousel_program_list 的数据适配器
	 */
	private CarouselPinnedProgramAdapter mAdapter;

	/**
	 * carousel_program_list 子element empty
	 */
	private View mEmptyView;

	/**
	 * carousel第一个ui Fragment的父Activity
	 */
	private Activity mActivity;

	/**
	 * 当前点击位置与Activity中的SharePrecerence进行存储
	 */
	SharedPreferences mSharePre;

	/**
	 * carousel_program_list
	 * 
	 * @see PinnedHeaderListView
	 */
	@ViewInject(R.id.carousel_program_footloading_list)
	private PinnedHeaderListView mCarousel_program_list;

	/**
	 * 频道时间（13123213）
	 */
	private String mTimestamp;

	/**
	 * 频道渠道id(lehigh1,lehigh2…)
	 */
	private String mChannelId;
	
	/**
	 * 频道渠道e_name(RalreRenHD1,MelvaTroHDm、SportHDm…)
	 */
	private String mChannelEName;

	/**
	 * 频道昨天时间
	 */
	private String mPreTimestamp;

	/**
	 * 频道明天时间
	 */
	private String mNextTimestamp;

	/**
	 * 频道name(体育1套，体育2套…)
	 */
	private String mChannelName;

	/**
	 * 频道播放器View(controller)
	 */
	private PlayerViewController mPlayerViewController;

	/**
	 * 包装一天流程单
	 */
	List<CarouselAllDayProgramEntity> preDayProgramList = new ArrayList<CarouselAllDayProgramEntity>();
	/**
	 * Each list is replaced by what Dao parses from the matching reply. Only today's list is reset
	 * to an empty list when parsing returns null.
	 */
	List<CarouselAllDayProgramEntity> nowDayProgramList = new ArrayList<CarouselAllDayProgramEntity>();
	List<CarouselAllDayProgramEntity> nextDayProgramList = new ArrayList<CarouselAllDayProgramEntity>();

	/**
	 * 记录本频道加上昨天、今天、明天的节目条数
	 */
	private int mPreSize = 0;
	private int mNowSize = 0;
	private int mNextSize = 0;

	/**
	 * 频道当前正在播放的索引值
	 */
	private int witchItemNow;

	/**
	 * Handed to the adapter when tomorrow's reply builds it. It is only set from outside, through
	 * setmIsNowProgramPlaying.
	 */
	private boolean mIsNowProgramPlaying;

	/**
	 * 当前点击的流程单位置(position)
	 */
	private String witchItemClicked;

	/**
	 * 广告播放控制
	 */
	private AdPlayerController mAdPlayerController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated and the loading chain started only once. Later calls return
		// the cached view, which onDestroyView detaches from its old parent so it can be added
		// again.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.carousel_pinned_program_fragment, null);
			ViewInjectUtils.inject(this, rootView);
			showProgressDialog();
			// Starts the chain with yesterday. If the channel id or yesterday's timestamp is still
			// null, loadData only logs and no later day is requested.
			loadData(mPreTimestamp, REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_PRE,
					"REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_PRE");
			// 初始化mEmptyView
			mEmptyView = inflater.inflate(R.layout.carousel_program_empty, null);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each field is reassigned from its own getter, so the values stay as the setters left
		// them. initView needs mActivity, so it is set before initView runs.
		mActivity = getActivity();
		mChannelName = getmChannelName();
		mChannelId = getmChannelId();
		mTimestamp = getmTimestamp();
		mPreTimestamp = getmPreTimestamp();
		mNextTimestamp = getmNextTimestamp();
		mPlayerViewController = getmPlayerViewController();
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A view that still has a parent cannot be added to another container, so removing the
		// cached root here lets a later onCreateView return it.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The tab bar is shown in portrait and hidden in landscape, and only when the host is a
		// BaseTabsActivity.
		if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			if (getActivity() instanceof BaseTabsActivity) {
				((BaseTabsActivity)getActivity()).showTabHost(true);
			}
		} else {
			if (getActivity() instanceof BaseTabsActivity) {
				((BaseTabsActivity)getActivity()).showTabHost(false);
			}
		}
	}

	public void initView() {
		// Program ids of clicked rows are stored in this private preferences file, and the click
		// handler compares against the stored id to ignore a repeat click.
		mSharePre = mActivity.getSharedPreferences(
				CAROUSEL_PROGRAM_WITCH_ITEM_CLICK, Context.MODE_PRIVATE);
		witchItemClicked = mSharePre.getString(
				CAROUSEL_PROGRAM_WITCH_POSITION, "");
		mCarousel_program_list
				.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

					@Override
					public void onSectionClick(AdapterView<?> view,
							View sectionHeaderView, int section, long id) {
					}

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, final int section, final int position, long id) {

						// Today's current program is played as the live channel stream rather than
						// by its own video id.
						if (mNowPlayItem == position
								&& section == NOW_SECTION) {
							if (mSharePre != null) {
								// A click on the same program id as last time does nothing.
								// Otherwise the new id is saved before playback starts.
								if (mSharePre
										.getString(CAROUSEL_PROGRAM_WITCH_POSITION,
												"")
										.equals(nowDayProgramList.get(position).getId()
												+ "")) {
									return;
								}
								mSharePre.edit()
										.putString(
												CAROUSEL_PROGRAM_WITCH_POSITION,
												nowDayProgramList.get(position).getId()
														+ "").commit();
							}

							// Also stores the value given through setWitchItemNow in a separate
							// preferences file, under carousel_channel_witch_position.
							SharedPreferences sp = getActivity()
									.getSharedPreferences("carousel_channel_share",
											0);
							sp.edit()
									.putInt("carousel_channel_witch_position",
											getWitchItemNow()).commit();

							// Moves the highlight to the clicked row in its section and redraws
							// the list.
							mAdapter.setmHighLightPos(position);
							mAdapter.setNowSection(section);
							mAdapter.notifyDataSetChanged();
							mAdapter.setNowItemPlaying(true);
							// 设置播放源头为直播
							VideoStreamItem.VideoStreamItemType mVideoStreaType = VideoStreamItem.VideoStreamItemType.STATION;
							// The live request uses the channel id and name, the current user's id
							// and the STATION stream type, plus the value given to
							// setmChannelEName.
							PlayRequest request = new PlayRequest(
									getmChannelId(), getmChannelName(),
									new UserCenter(getActivity()).getId(),
									mVideoStreaType);
							request.setStationChannelEname(getmChannelEName());

							if (mAdPlayerController != null) {
								// Ad parameters carry the program's video id. They are set only
								// when a controller was given through setAdPlayerController.
								mAdPlayerController.setAdParams(
										false,
										new UserCenter(getContext()).getId(),
										AdConstant.ArkId.ARK_ID_FOR_OTHER.id(),
										"",
										"",
										nowDayProgramList.get(position).getVid() + "",
										6000L);
							}
							mPlayerViewController.startToPlay(request);
						} else {
							// Every other row comes here, looked up in its own section's list:
							// yesterday and tomorrow rows, and today's rows other than
							// mNowPlayItem.
							List<CarouselAllDayProgramEntity> mList = null;
							if (section == PRE_SECTION) {
								mList = preDayProgramList;
							} else if (section == NOW_SECTION) {
								mList = nowDayProgramList;
							} else if (section == NEXT_SECTION) {
								mList = nextDayProgramList;
							}

							// The id is saved before the live check below, so a second click on
							// the same live program returns here without showing the toast again.
							if (mSharePre != null) {
								if (mSharePre
										.getString(CAROUSEL_PROGRAM_WITCH_POSITION,
												"")
										.equals(mList.get(position).getId()
												+ "")) {
									return;
								}
								mSharePre
										.edit()
										.putString(
												CAROUSEL_PROGRAM_WITCH_POSITION,
												mList.get(position).getId() + "")
										.commit();
							}
							if (mList != null) {
								// 节目类型1为直播，不可点播
								if (mList.get(position).getProgramType() == 1) {
									// A live program cannot be played from here: the list is made
									// unclickable, a toast explains why, and the click is reported
									// with the channel id but no vid.
									mCarousel_program_list.setClickable(false);
									Toast.makeText(
											getActivity(),
											R.string.no_click_to_play_in_live,
											Toast.LENGTH_LONG).show();
									// 统计直播项目点击行为
									HashMap<String, String> action_params = new HashMap<String, String>();
									action_params.put("channelid", "shuffle");
									action_params.put("pageid", "pageHome");
									action_params.put("cid", getmChannelId());
									ORAnalyticUtil.SubmitEvent("item_click_pageHome", action_params);
								} else {
									// Other programs play on demand by their video id and title,
									// and the click is reported with both the channel id and the
									// vid.
									mAdapter.setmHighLightPos(position);
									mAdapter.setNowSection(section);
									mAdapter.notifyDataSetChanged();
									mAdapter.setNowItemPlaying(true);
									// 设置播放源头为点播
									VideoStreamItem.VideoStreamItemType mVideoStreaType = VideoStreamItem.VideoStreamItemType.VOD;
									// 设置视频基本配置
									String vid = mList.get(position).getVid();
									PlayRequest request = new PlayRequest(vid, mList
											.get(position).getTitle(),
											new UserCenter(getActivity()).getId(),
											mVideoStreaType);
									if (mAdPlayerController != null) {
										mAdPlayerController
												.setAdParams(
														false,
														new UserCenter(
																getContext()).getId(),
														AdConstant.ArkId.ARK_ID_FOR_OTHER
																.id(), "", "", vid + "", 6000L);
									}

									// 开始播放返回的VID地址
									mPlayerViewController.startToPlay(request);
									// 统计点播项目点击行为
									HashMap<String, String> action_params = new HashMap<String, String>();
									action_params.put("channelid", "shuffle");
									action_params.put("pageid", "pageHome");
									action_params.put("cid", getmChannelId());
									action_params.put("vid", vid);
									ORAnalyticUtil.SubmitEvent("item_click_pageHome", action_params);
								}
							}
						}
					}
				});

	}

	/**
	 * Moves the highlight back to today's current program. It does nothing until tomorrow's reply
	 * has created the adapter.
	 */
	public void reload() {
		if (mAdapter != null) {
			mAdapter.setmHighLightPos(mNowPlayItem);
			mAdapter.setNowSection(NOW_SECTION);
			mAdapter.notifyDataSetChanged();
			mAdapter.setNowItemPlaying(true);
		}
	}

	/**
	 * 加载一天节目流程单
	 * 
	 * @param timestamp
	 * @param requestCode
	 * @param track
	 */
	public void loadData(String timestamp, int requestCode, String track) {
		// Both the channel id and the timestamp fill the URL template. The track value carries the
		// request-code name, for example REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NOW for today.
		if (mChannelId != null && timestamp != null) {
			String mUrl = String.format(
					Constants.LeUrls.URL_GET_CAROUSEL_ALLDAY_PROGRAM_LIST,
					mChannelId, timestamp);
			HashMap<String, String> mapParams = new HashMap<String, String>(1);
			mapParams.put("track", track);
			getNewTaskBuilder().setPath(mUrl).setRequestCode(requestCode)
					.setMethod(FProtocol.HttpMethod.GET)
					.setPostParameters(mapParams).build().execute();
		} else {
			LogUtil.e("carousel_tag", "can  shu  mei  you chuan  guo  lai!!!!!!");
		}
	}

	@Override
	public void success(int requestCode, String results) {
		super.success(requestCode, results);
		// Replies arrive in the order yesterday, today, tomorrow, because each case starts the
		// next request.
		switch (requestCode) {
		case REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NOW:
			nowDayProgramList = Dao.getCarouselAllDayProgramList(results);
			if (nowDayProgramList == null) {
				nowDayProgramList = new ArrayList<CarouselAllDayProgramEntity>();
			}
			// The reply timestamp, with its first eight characters dropped, is parsed as the
			// current time and compared with values from getTimeToInt, so both must use the same
			// digit layout.
			int nowTime = Integer.parseInt(Dao.getTimestamp(results)
					.substring(8));

			// An empty list skips the now-item search. Tomorrow is always requested so the
			// adapter is built.
			if (nowDayProgramList != null && nowDayProgramList.size() > 0) {
				mNowSize = nowDayProgramList.size();
				getProgramNowPlay(nowDayProgramList, nowTime);
			}
			loadData(mNextTimestamp,
					REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NEXT,
					"REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NEXT");
			mCarousel_program_list.setEmptyView(mEmptyView);
			break;
		case REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_PRE:
			// A null or empty parse leaves mPreSize at 0, and the chain still goes on to today.
			preDayProgramList = Dao.getCarouselAllDayProgramList(results);
			if (preDayProgramList != null && preDayProgramList.size() > 0) {
				mPreSize = preDayProgramList.size();
			} else {
				mPreSize = 0;
			}

			loadData(mTimestamp, REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NOW,
					"REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NOW");
			mCarousel_program_list.setEmptyView(mEmptyView);
			break;
		case REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST_NEXT:
			// Tomorrow's reply ends the chain: the dialog closes, and the adapter is built from
			// the three timestamps, today's current index and all three lists.
			closeProgressDialog();
			nextDayProgramList = Dao.getCarouselAllDayProgramList(results);
			if (nextDayProgramList != null && nextDayProgramList.size() > 0) {
				mNextSize = nextDayProgramList.size();
			} else {
				mNextSize = 0;
			}

			// 显示mCarousel_program_list
			mAdapter = new CarouselPinnedProgramAdapter(getActivity(), mPreTimestamp,
						mTimestamp, mNextTimestamp, mNowPlayItem, 1,
						preDayProgramList, nowDayProgramList, nextDayProgramList);
			mAdapter.setNowItemPlaying(ismIsNowProgramPlaying());
			mCarousel_program_list.setAdapter(mAdapter);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mCarousel_program_list.setNestedScrollingEnabled(true);
			}
			// Scrolls to today's current program by counting yesterday's rows first, so 30
			// programs yesterday and current index 5 give selection 36.
			mCarousel_program_list.setSelection(mPreSize + mNowPlayItem + 1);
			mCarousel_program_list.setEmptyView(mEmptyView);
			break;

		}
	}

	/**
	 * 获取处于now 播放状态的节目，结果记入mNowPlayItem
	 * 
	 * @param nowDayProgramList
	 * @param timestamp
	 */
	private void getProgramNowPlay(
			List<CarouselAllDayProgramEntity> nowDayProgramList, int timestamp) {
		if (nowDayProgramList != null) {
			for (int i = 0; i < nowDayProgramList.size(); i++) {
				// Start and end go through getTimeToInt, so they are time-of-day numbers with the
				// date dropped.
				int startTime = getTimeToInt(nowDayProgramList.get(i)
						.getPlayTime());
				int endTime = getTimeToInt(nowDayProgramList.get(i).getEndTime());
				// Uses a half-open range: start <= now < end, and the first match wins. With no
				// match, mNowPlayItem keeps its earlier value (0 at first). A program running past
				// midnight has endTime < startTime: as the first item it began yesterday, otherwise
				// it ends tomorrow.
				boolean crossesMidnight = endTime < startTime;
				// Suppose item 0 runs from 23:30:00 to 00:30:00, so start is 233000 and end is
				// 3000: a current time of 2000 selects it, while a later item with the same times
				// matches at 234000.
				if (crossesMidnight ? (i == 0 ? timestamp < endTime : timestamp >= startTime)
						: (startTime <= timestamp && timestamp < endTime)) {
					mNowPlayItem = i;
					return;
				}
			}
		}
	}

	/**
	 * 去掉时间字符串中的日期部分和分隔符，转为整数
	 * 
	 * @param time
	 * @return
	 */
	private int getTimeToInt(String time) {
		// Removes dashes, spaces and colons, then drops the first eight digits. For yyyy-MM-dd
		// HH:mm:ss this leaves HHmmss, so 09:30:00 gives 93000 because parseInt drops the leading
		// zero.
		String strTime = time.replaceAll("-", "").replaceAll(" ", "")
				.replaceAll(":", "").substring(8);
		return Integer.parseInt(strTime);
	}
	/**
	 * 服务器请求自动调用的回调函数
	 */

	@Override
	public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus,
			String message) {
		// A failed request ends the chain, since only success requests the next day. This closes
		// the dialog and sets the empty view.
		super.mistake(requestCode, responseStatus, message);
		closeProgressDialog();
		mCarousel_program_list.setEmptyView(mEmptyView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Same detach as in onDestroy, repeated here because the view can be destroyed while the
		// fragment lives on.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		}
	}

	public String getmChannelName() {
		return mChannelName;
	}

	public void setmChannelName(String mChannelName) {
		this.mChannelName = mChannelName;
	}

	public String getmChannelId() {
		return mChannelId;
	}

	/**
	 * Must be set before the view is created, because loadData sends no request while the channel
	 * id is null.
	 */
	public void setmChannelId(String mChannelId) {
		this.mChannelId = mChannelId;
	}

	public String getmChannelEName() {
		return mChannelEName;
	}

	public void setmChannelEName(String mChannelEName) {
		this.mChannelEName = mChannelEName;
	}
	
	public String getmTimestamp() {
		return mTimestamp;
	}

	public void setmTimestamp(String mTimestamp) {
		this.mTimestamp = mTimestamp;
	}

	public String getmNextTimestamp() {
		return mNextTimestamp;
	}

	public void setmNextTimestamp(String mNextTimestamp) {
		this.mNextTimestamp = mNextTimestamp;
	}

	public String getmPreTimestamp() {
		return mPreTimestamp;
	}

	public void setmPreTimestamp(String mPreTimestamp) {
		this.mPreTimestamp = mPreTimestamp;
	}

	public PlayerViewController getmPlayerViewController() {
		return mPlayerViewController;
	}

	/**
	 * Both click paths call startToPlay on this controller.
	 */
	public void setmPlayerViewController(
			PlayerViewController mPlayerViewController) {
		this.mPlayerViewController = mPlayerViewController;
	}

	public int getWitchItemNow() {
		return witchItemNow;
	}

	/**
	 * Only written to preferences when today's current program is clicked. Nothing in this class
	 * computes it.
	 */
	public void setWitchItemNow(int witchItemNow) {
		this.witchItemNow = witchItemNow;
	}

	public boolean ismIsNowProgramPlaying() {
		return mIsNowProgramPlaying;
	}

	public void setmIsNowProgramPlaying(boolean mIsNowProgramPlaying) {
		this.mIsNowProgramPlaying = mIsNowProgramPlaying;
	}
	/**
	 * Optional: without it, clicks start playback with no ad parameters set.
	 */
	public void setAdPlayerController(AdPlayerController adPlayerController) {
		this.mAdPlayerController = adPlayerController;
	}
}

/*
 * Displays live detail for one match and keeps it updated from a websocket feed, along with the
 * signed-in user's balance and order count. Pushed data goes to OnWsProtocalFinished, which merges
 * it into localData and raises isDataChanged. A 2-second timer posts message 1 to the main-thread
 * handler, which hands localData to the adapter only when that flag is set, then starts a fresh
 * batch. Account data follows a chain: message 4 or the retry button calls setCooperId, then user
 * info, then the switch flag, then startRequstSocket. A 60-second timer re-polls user info while
 * logged in. Timers stop in onPause and restart in onResume, and onDestroyView tears down the
 * handler, adapter and socket.
 */
package com.valvavio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.OblaVia.AppSession;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.WsProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngine;
import com.OblaVia.protocal.protocalProcess.account.ChangeTypeResponse;
import com.OblaVia.protocal.protocalProcess.account.OrderCountRequest;
import com.OblaVia.protocal.protocalProcess.account.OrderCountResponse;
import com.OblaVia.protocal.protocalProcess.account.UserInfoRequest;
import com.OblaVia.protocal.protocalProcess.account.UserInfoResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchData3;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchListRequest2;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_dxf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f10;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f15;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f20;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_fjo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_mt;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_rfsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_sf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_zfjo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.ScoreInfo;
import com.valvavio.adapter.BY_LB_BK_RollForReuseAdapter;
import com.valvavio.views.HorizonScollView;
import com.valvavio.views.SingleMatchItem2LinearLayout;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import letv.win888.com.letv_bet_lib.R;

/**
 * Acts as observer for two engines: the ProtocalEngine request/response calls (user info, order
 * count, switch flag) and the WsProtocalEngine push stream that carries match data.
 */
public class BYItemBKRollFragment extends BYLBGameBaseFragment implements
		ProtocalEngineObserver, WsProtocalEngineObserver {

	BY_LB_BK_RollForReuseAdapter adapter;
	ImageView blankImg;
	Button nonet_btn;

	/**
	 * Created lazily by requestData and reused for later calls. It is disconnected and nulled when
	 * the view is destroyed or the page becomes hidden, so the next requestData opens a new
	 * connection.
	 */
	private WsProtocalEngine engine;

	private String matchId = "";

	private MatchData3 matchData = new MatchData3();

	/**
	 * Gate for the 2-second refresh tick. A websocket push or the list coming to rest sets it
	 * true. Touch scrolling, flinging or a completed refresh set it false, so the adapter is not
	 * swapped mid-scroll.
	 */
	boolean isDataChanged = false;

	String cooperId = "";

	/**
	 * Turns true only after a successful user-info response, and stays true for the life of the
	 * instance once set. It decides whether onResume and message 2 poll the account.
	 */
	public boolean isLogin = false;

	/**
	 * Lets only the first successful user-info response after setCooperId fetch the order count.
	 * The 60-second poll clears it before asking, so periodic refreshes skip that request.
	 */
	public boolean isReqOrder = true;

	public boolean isShowSectionInfo = false;

	/**
	 * Accumulates pushes between refresh ticks. Handler message 1 gives this object to the adapter
	 * and replaces it with a new instance, so each batch starts empty.
	 */
	MatchData3 localData = new MatchData3();

	/**
	 * Latest non-null match and score info from any push, read by fillLiveData. Unlike localData,
	 * these are not reset between ticks.
	 */
	private MatchInfo matchInfo = new MatchInfo();
	private ScoreInfo scoreInfo = new ScoreInfo();

	/**
	 * The fast timer that drives adapter refreshes. Timer and task are nulled after cancel because
	 * a cancelled Timer or TimerTask cannot be scheduled again, so initTimer must build new ones.
	 */
	Timer timer = null;
	TimerTask task = null;

	/**
	 * The 60-second timer for the user-info poll. It starts only after a successful login
	 * response, or in onResume when isLogin is already true.
	 */
	Timer timer2 = null;
	TimerTask task2 = null;

	Handler handler = null;

	/**
	 * Makes the switch-flag request fire once per login cycle. setCooperId, message 4 and the
	 * retry button set it back to true.
	 */
	boolean isFirstRquestUID = true;

	/**
	 * Public text values taken from the order-count and user-info responses. orderStr becomes "0"
	 * when the server sends an empty count.
	 */
	public String orderStr = "";
	public String moneyStr = "";

	@Override
	public View onCreateView(LayoutInflater inflat, ViewGroup container,
			Bundle savedInstanceState) {
		// The view holds its own cleared state here because one fragment instance can create its
		// view more than once.
		activity = getContext();
		View v = inflat.inflate(R.layout.by_lb_fragment_item_bk, container, false);

		listView = (PullToRefreshListView) v.findViewById(R.id.listView);

		blankImg = (ImageView) v.findViewById(R.id.blankImg);
		nonet_btn = (Button) v.findViewById(R.id.nonet_btn);
		nonet_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				blankImg.setVisibility(View.GONE);
				nonet_btn.setVisibility(View.GONE);
				// Retry from the no-network screen: reset the first-request guard and rerun the
				// whole account chain with the stored cooperId.
				isFirstRquestUID = true;
				startFAImageView();
				setCooperId(cooperId);
			}
		});

		initFAImageView(activity, v);

		// Field initializers run once per instance, so these resets give each new view a clean
		// session state.
		isLogin = false;
		isReqOrder = true;
		isDataChanged = false;
		matchData = new MatchData3();
		cooperId = "";
		matchId = "";

		initBysConstantData();
		// getArguments() must be non-null here, because the bundle is dereferenced without a
		// check. A missing key leaves the empty-string default.
		Bundle bundle = getArguments();
		if (bundle.containsKey("matchId")) {
			matchId = bundle.getString("matchId");
		}
		if (bundle.containsKey("cooperId")) {
			cooperId = bundle.getString("cooperId");
		}

		// The adapter receives the new empty matchData. Later data reaches it only through
		// adapter.setMatchData on a refresh tick.
		adapter = new BY_LB_BK_RollForReuseAdapter(this, activity, matchData);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Only the idle state allows the next tick to refresh. A tick after scrolling
				// stops will push localData even if no new data has arrived.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 2 惯性滚动
					isDataChanged = false;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 0 滚动停止
					isDataChanged = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 1 正在滚动
					isDataChanged = false;
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		initHandler();
		initTimer();

		startFAImageView();

		// Starts the login check 2 seconds after the view is built. It proceeds only when
		// AppSession.loggedIn is true.
		Message msg = Message.obtain();
		msg.what = 4;
		handler.sendMessageDelayed(msg, 2000);
		SetPullListener();
		return v;
	}

	private void SetPullListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-to-refresh resends the live-detail subscription. The spinner closes in
				// OnWsProtocalFinished, or 1 second after an error.
				requestData();

			}
		});
	}

	/**
	 * true shows the placeholder image in place of the list. false shows the list and hides both
	 * the placeholder and the retry button.
	 */
	public void isBlank(boolean flag) {

		if (flag) {
			listView.setVisibility(View.GONE);

			nonet_btn.setVisibility(View.GONE);
			blankImg.setVisibility(View.VISIBLE);
			blankImg.setBackgroundResource(R.drawable.by_lb_blank_before);
		} else {
			listView.setVisibility(View.VISIBLE);
			blankImg.setVisibility(View.GONE);
			nonet_btn.setVisibility(View.GONE);
		}

	}

	public void requestOrderCountData(String gameType) {
		if (activity == null) {
			activity = getContext();
		}
		// Each account request uses its own ProtocalEngine, and every reply comes back to
		// OnProtocalFinished or OnProtocalError.
		ProtocalEngine bssProtocalEngine = new ProtocalEngine(activity);
		bssProtocalEngine.setCallback(this);
		OrderCountRequest request = new OrderCountRequest();
		request.loginSign = "1";

		request.client = "1"; // 客户端
		// Sends the literal "2" rather than the cooperId field. The user-info request is the only
		// one that uses the field.
		request.cooperId = "2"; // 渠道号
		request.gameType = gameType;
		request.extra = "";
		bssProtocalEngine.dispatch(SchemaDef.USER_LB_BUY_RECORD, request);
	}

	public void startRequestUserInfo() {
		if (activity == null) {
			activity = getContext();
		}
		ProtocalEngine bssProtocalEngine = new ProtocalEngine(activity);
		bssProtocalEngine.setCallback(this);

		// Its reply drives the next steps: storing the session, the switch flag, timer2 and the
		// order count.
		UserInfoRequest userInfoRequest = new UserInfoRequest();
		userInfoRequest.cooperId = cooperId; // 渠道
		bssProtocalEngine.dispatch(SchemaDef.USER_INFO, userInfoRequest);
	}

	public void disPlayMatchDetail(boolean isFavMatch) {

	}

	@Override
	public void requestData() {
		if (activity == null) {
			activity = getContext();
		}
		// The engine is built on first use, and that same call dispatches the request. transfer
		// comes from the base class.
		if (engine == null) {
			engine = new WsProtocalEngine(activity);
			engine.setListener(this);
		}

		MatchListRequest2 request = new MatchListRequest2();
		request.matchId = matchId;
		request.scope = "all";
		request.mode = "on";
		request.transfer = transfer;
		engine.dispatch(SchemaDef.WS_BK_MATCH_DETAIL_LIVE, request);
	}

	@Override
	public void onActivityCreated(Bundle bundleState) {
		super.onActivityCreated(bundleState);
	}

	/**
	 * Runs for every push. It closes the refresh spinner and shows the list before checking the
	 * result, so a bad payload still clears the no-network screen.
	 */
	@Override
	public void OnWsProtocalFinished(Object bean) {

		listView.onRefreshComplete();
		listView.setVisibility(View.VISIBLE);
		if (bean != null && bean instanceof MatchData3) {
			MatchData3 temp = (MatchData3) bean;
			// Only result code "0" is merged. Any other code leaves localData and isDataChanged
			// unchanged, and header must be non-null.
			if (temp.header.result_code.equals("0")) {
				setMatchData(temp);
				isDataChanged = true;

				// A status of 0 in the pushed matchInfo notifies the base-class observer with a
				// fixed event code. This happens on each push that carries it.
				if (temp.matchInfo != null && temp.matchInfo.status == 0) {
					observer.onGameViewClick(36865);
				}

			}
		}
	}

	@Override
	public void OnWsProtocalError(int errorCode) {

		// Error codes 2, 16 and 32 switch to the no-network screen with the retry button. Any
		// other code leaves the screen as it is.
		switch (errorCode) {
		case 2:
		case 16:
		case 32:

			listView.setVisibility(View.GONE);
			nonet_btn.setVisibility(View.VISIBLE);
			blankImg.setVisibility(View.VISIBLE);
			blankImg.setBackgroundResource(R.drawable.by_lb_nonet);
			break;

		default:
			break;
		}

		// Lets the pull-to-refresh spinner finish 1 second later.
		if (listView.isRefreshing()) {
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, 1000);
		}
	}

	@Override
	public void OnWsProtocalProcess(int process) {

	}

	// 将新推送的玩法按类型合并到待刷新的本地数据中
	private void setMatchData(MatchData3 data) {
		// Replacing means removing the old entry and appending the new one, so a replaced play
		// moves to the end. For example, local [sf, dxf] merged with incoming [sf'] gives [dxf,
		// sf']. Any class not named in the checks is always appended.
		if (data != null) {

			// These overwrite the fields read by fillLiveData, and they are only replaced by
			// non-null values.
			if (data.matchInfo != null) {
				matchInfo = data.matchInfo;
				localData.matchInfo = data.matchInfo;
			}
			if (data.scoreInfo != null) {
				scoreInfo = data.scoreInfo;
				localData.scoreInfo = data.scoreInfo;
			}

			if (data.fullTimePlays != null && data.fullTimePlays.playTypeList != null
					&& data.fullTimePlays.playTypeList.size() > 0) {

				// The local list must already exist in localData, because it is iterated without a
				// null check.
				for (Object sf : data.fullTimePlays.playTypeList) {
					boolean isAdd = true;
					for (Object loffOfBet : localData.fullTimePlays.playTypeList) {
						if (sf instanceof PlayType_sf
								&& loffOfBet instanceof PlayType_sf) {
							// The list is changed during the for-each loop, so the break right
							// after each replace is what keeps the iterator from being advanced on
							// a modified list.
							localData.fullTimePlays.playTypeList.remove(loffOfBet);
							localData.fullTimePlays.playTypeList.add(sf);

							isAdd = false;
							break;
						} else if (sf instanceof PlayType_rfsf
								&& loffOfBet instanceof PlayType_rfsf) {
							localData.fullTimePlays.playTypeList.remove(loffOfBet);
							localData.fullTimePlays.playTypeList.add(sf);

							isAdd = false;
							break;
						} else if (sf instanceof PlayType_dxf
								&& loffOfBet instanceof PlayType_dxf) {
							localData.fullTimePlays.playTypeList.remove(loffOfBet);
							localData.fullTimePlays.playTypeList.add(sf);

							isAdd = false;
							break;
						} else if (sf instanceof PlayType_fjo
								&& loffOfBet instanceof PlayType_fjo) {
							localData.fullTimePlays.playTypeList.remove(loffOfBet);
							localData.fullTimePlays.playTypeList.add(sf);

							isAdd = false;
							break;

						} else if (sf instanceof PlayType_zfjo
								&& loffOfBet instanceof PlayType_zfjo) {
							localData.fullTimePlays.playTypeList.remove(loffOfBet);
							localData.fullTimePlays.playTypeList.add(sf);

							isAdd = false;
							break;

						} else if (sf instanceof PlayType_mt
								&& loffOfBet instanceof PlayType_mt) {
							localData.fullTimePlays.playTypeList.remove(loffOfBet);
							localData.fullTimePlays.playTypeList.add(sf);

							isAdd = false;
							break;

						}
					}

					// No local entry of the same play class was found, so the incoming play is
					// added as new.
					if (isAdd) {
						localData.fullTimePlays.playTypeList.add(sf);
					}
				}

			}

			// The half-time checks have no PlayType_mt branch, so an mt play here is appended on
			// every push and never replaced.
			if (data.halfTimePlays != null && data.halfTimePlays.playTypeList != null
					&& data.halfTimePlays.playTypeList.size() > 0) {

				for (Object sf : data.halfTimePlays.playTypeList) {
					boolean isAdd = true;
					for (Object loffOfBet : localData.halfTimePlays.playTypeList) {
						if (sf instanceof PlayType_sf
								&& loffOfBet instanceof PlayType_sf) {
							localData.halfTimePlays.playTypeList.remove(loffOfBet);
							localData.halfTimePlays.playTypeList.add(sf);
							isAdd = false;
							break;
						} else if (sf instanceof PlayType_rfsf
								&& loffOfBet instanceof PlayType_rfsf) {
							localData.halfTimePlays.playTypeList.remove(loffOfBet);
							localData.halfTimePlays.playTypeList.add(sf);
							isAdd = false;
							break;
						} else if (sf instanceof PlayType_dxf
								&& loffOfBet instanceof PlayType_dxf) {
							localData.halfTimePlays.playTypeList.remove(loffOfBet);
							localData.halfTimePlays.playTypeList.add(sf);
							isAdd = false;
							break;
						} else if (sf instanceof PlayType_fjo
								&& loffOfBet instanceof PlayType_fjo) {
							localData.halfTimePlays.playTypeList.remove(loffOfBet);
							localData.halfTimePlays.playTypeList.add(sf);
							isAdd = false;
							break;

						} else if (sf instanceof PlayType_zfjo
								&& loffOfBet instanceof PlayType_zfjo) {
							localData.halfTimePlays.playTypeList.remove(loffOfBet);
							localData.halfTimePlays.playTypeList.add(sf);
							isAdd = false;
							break;

						}
					}
					if (isAdd) {
						localData.halfTimePlays.playTypeList.add(sf);
					}
				}
			}

			// The race list also replaces PlayType_f10, f15 and f20, on top of the classes checked
			// in the lists above.
			if (data.racePlays != null && data.racePlays.playTypeList != null
					&& data.racePlays.playTypeList.size() > 0) {
				for (Object sf : data.racePlays.playTypeList) {
					boolean isAdd = true;
					for (Object loffOfBet : localData.racePlays.playTypeList) {
						if (sf instanceof PlayType_sf
								&& loffOfBet instanceof PlayType_sf) {
							localData.racePlays.playTypeList.remove(loffOfBet);
							localData.racePlays.playTypeList.add(sf);
							isAdd = false;
							break;
						} else if (sf instanceof PlayType_rfsf
								&& loffOfBet instanceof PlayType_rfsf) {
							localData.racePlays.playTypeList.remove(loffOfBet);
							localData.racePlays.playTypeList.add(sf);
							isAdd = false;
							break;
						} else if (sf instanceof PlayType_dxf
								&& loffOfBet instanceof PlayType_dxf) {
							localData.racePlays.playTypeList.remove(loffOfBet);
							localData.racePlays.playTypeList.add(sf);
							isAdd = false;
							break;
						} else if (sf instanceof PlayType_fjo
								&& loffOfBet instanceof PlayType_fjo) {
							localData.racePlays.playTypeList.remove(loffOfBet);
							localData.racePlays.playTypeList.add(sf);
							isAdd = false;
							break;

						} else if (sf instanceof PlayType_zfjo
								&& loffOfBet instanceof PlayType_zfjo) {
							localData.racePlays.playTypeList.remove(loffOfBet);
							localData.racePlays.playTypeList.add(sf);
							isAdd = false;
							break;

						} else if (sf instanceof PlayType_f10
								&& loffOfBet instanceof PlayType_f10) {
							localData.racePlays.playTypeList.remove(loffOfBet);
							localData.racePlays.playTypeList.add(sf);
							isAdd = false;
							break;

						} else if (sf instanceof PlayType_f15
								&& loffOfBet instanceof PlayType_f15) {
							localData.racePlays.playTypeList.remove(loffOfBet);
							localData.racePlays.playTypeList.add(sf);
							isAdd = false;
							break;

						} else if (sf instanceof PlayType_f20
								&& loffOfBet instanceof PlayType_f20) {
							localData.racePlays.playTypeList.remove(loffOfBet);
							localData.racePlays.playTypeList.add(sf);
							isAdd = false;
							break;

						}
					}
					if (isAdd) {
						localData.racePlays.playTypeList.add(sf);
					}
				}
			}
		}
	}

	/**
	 * Both null checks make this idempotent, so onResume after onCreateView does not schedule a
	 * second task.
	 */
	private void initTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new TimerTask() {

				@Override
				public void run() {
					// TimerTask runs on the timer's background thread, so the work is posted to
					// the handler to run on the UI thread. The handler can be null after
					// onDestroyView.
					Message msg = Message.obtain();
					msg.what = 1;
					if (handler != null) {
						handler.sendMessage(msg);
					}

				}
			};

			// First tick 2000 ms after scheduling, then every 2000 ms.
			timer.schedule(task, 2000, 2000);
		}

	}

	private void initTimer2() {
		if (timer2 == null) {
			timer2 = new Timer();
		}
		if (task2 == null) {
			task2 = new TimerTask() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2;
					if (handler != null) {
						handler.sendMessage(msg);
					}

				}
			};

			// Posts message 2 every 60 s after a 60 s delay. It is idempotent like initTimer.
			timer2.schedule(task2, 60000, 60000);
		}

	}

	/**
	 * Cancels and nulls both timers and both tasks, so the next initTimer or initTimer2 builds new
	 * ones.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer2 != null) {
			timer2.cancel();
			timer2 = null;
		}
		if (task2 != null) {
			task2.cancel();
			task2 = null;
		}
	}

	private void initHandler() {
		if (handler == null) {
			// Created on the thread that calls onCreateView or onResume. Messages 1 to 4 come from
			// the timers, the delays here, and onCreateView or setUserVisibleHint.
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						// The handoff happens in this order: give the batch to the adapter,
						// redraw, hide the loading image, then start a new localData so later
						// pushes don't change the object the adapter holds.
						if (isDataChanged) {
							adapter.setMatchData(localData);
							adapter.notifyDataSetChanged();
							closeFAImageView();

							localData = new MatchData3();
							isDataChanged = false;

							Message msg1 = Message.obtain();
							msg1.what = 3;
							// ChangingOdds runs 500 ms after the redraw.
							handler.sendMessageDelayed(msg1, 500);
						}
						break;
					case 2:
						// Periodic poll: isReqOrder is cleared first so that the user-info reply
						// does not also fetch the order count.
						if (isLogin) {
							isReqOrder = false;
							startRequestUserInfo();
						}
						break;
					case 3:
						adapter.ChangingOdds();
						break;
					case 4:
						// Starts the account chain only for a session that is already logged in.
						// Otherwise nothing runs until setCooperId is called from outside.
						if (AppSession.loggedIn) {
							isFirstRquestUID = true;
							setCooperId(cooperId);
						}
						break;
					default:
						break;
					}
				}
			};
		}
	}

	/**
	 * Fills the header item from the stored matchInfo and scoreInfo. section must be a numeric
	 * string, because Integer.parseInt is applied to it.
	 */
	public void fillLiveData(SingleMatchItem2LinearLayout item) {

		if (matchInfo != null) {
			item.setVisibility(View.VISIBLE);
			// Sections other than "0", "1" and "2" call setLeftOrRight on the item.
			if (!matchInfo.section.equals("0") && !matchInfo.section.equals("1")
					&& !matchInfo.section.equals("2")) {
				item.setLeftOrRight();
			}

			item.formHostName.setText(matchInfo.hostName);
			item.formGuestName.setText(matchInfo.guestName);
			// score[0] is the host score and score[1] the guest score. The section lists below use
			// the opposite order, with index 0 for guest and 1 for host.
			item.formHostTotalScore.setText(matchInfo.score[0]);
			item.formGuestTotalScore.setText(matchInfo.score[1]);
			int addTimeSection = 0;
			// Any section past 4 counts as added sections, so section "6" gives addTimeSection = 2
			// and "4" or lower gives 0.
			if ((Integer.parseInt(matchInfo.section) - 4) > 0) {
				addTimeSection = Integer.parseInt(matchInfo.section) - 4;
			}
			item.formHorizontalScrollView
					.setAddTimeSection(addTimeSection);
		}
		if (matchInfo != null && scoreInfo != null
				&& scoreInfo.sectionScoreList != null
				&& scoreInfo.sectionScoreList.size() > 0) {
			HorizonScollView scrollView = item.formHorizontalScrollView;
			if (!TextUtils.isEmpty(matchInfo.section) && scoreInfo != null
					&& scoreInfo.sectionScoreList != null
					&& scoreInfo.sectionScoreList.size() > 0) {
				if (scoreInfo.sectionScoreList.get(0) != null
						&& scoreInfo.sectionScoreList.get(0).size() > 0) {
					// Blank entries are skipped, so the view keeps its previous text for that
					// cell.
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(0).get(0))) {
						scrollView.section1GuestScore.setText(scoreInfo.sectionScoreList.get(0).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(0).get(1))) {
						scrollView.section1HostScore.setText(scoreInfo.sectionScoreList.get(0).get(1));
					}
				}
				if (scoreInfo.sectionScoreList.size() > 1
						&& scoreInfo.sectionScoreList.get(1) != null
						&& scoreInfo.sectionScoreList.get(1).size() > 0) {
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(1).get(0))) {
						scrollView.section2GuestScore.setText(scoreInfo.sectionScoreList.get(1).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(1).get(1))) {
						scrollView.section2HostScore.setText(scoreInfo.sectionScoreList.get(1).get(1));
					}
				}
				if (scoreInfo.sectionScoreList.size() > 2) {
					if (scoreInfo.sectionScoreList.get(2) != null
							&& scoreInfo.sectionScoreList.get(2).size() > 0) {
						if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(2).get(0))) {
							scrollView.section3GuestScore.setText(scoreInfo.sectionScoreList.get(2).get(0));
						}
						if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(2).get(1))) {
							scrollView.section3HostScore.setText(scoreInfo.sectionScoreList.get(2).get(1));
						}
					}
					// 半场比分 = 第一节 + 第二节
					TextView halfGuestScore = scrollView.halfGuestScore;
					// Calculated only once a third section exists. For example, guest entries "20"
					// and "25" give 45. Both entries must parse as integers.
					int firstGuestScore = Integer.parseInt(scoreInfo.sectionScoreList.get(0).get(0));
					halfGuestScore.setText(String.valueOf(Integer.parseInt(scoreInfo.sectionScoreList.get(1).get(0))
							+ firstGuestScore));
					TextView halfHostScore = scrollView.halfHostScore;
					int firstHostScore = Integer.parseInt(scoreInfo.sectionScoreList.get(0).get(1));
					halfHostScore.setText(String.valueOf(Integer.parseInt(scoreInfo.sectionScoreList.get(1).get(1))
							+ firstHostScore));
				}
				if (scoreInfo.sectionScoreList.size() > 3
						&& scoreInfo.sectionScoreList.get(3) != null
						&& scoreInfo.sectionScoreList.get(3).size() > 0) {
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(3).get(0))) {
						scrollView.section4GuestScore.setText(scoreInfo.sectionScoreList.get(3).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(3).get(1))) {
						scrollView.section4HostScore.setText(scoreInfo.sectionScoreList.get(3).get(1));
					}
				}
				// Entries 4 to 9 fill the added sections 1 to 6. Entries past 9 are ignored.
				if (scoreInfo.sectionScoreList.size() > 4
						&& scoreInfo.sectionScoreList.get(4) != null
						&& scoreInfo.sectionScoreList.get(4).size() > 0) {
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(4).get(0))) {
						scrollView.add1GuestScore.setText(scoreInfo.sectionScoreList.get(4).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(4).get(1))) {
						scrollView.add1HostScore.setText(scoreInfo.sectionScoreList.get(4).get(1));
					}
				}
				if (scoreInfo.sectionScoreList.size() > 5
						&& scoreInfo.sectionScoreList.get(5) != null
						&& scoreInfo.sectionScoreList.get(5).size() > 0) {
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(5).get(0))) {
						scrollView.add2GuestScore.setText(scoreInfo.sectionScoreList.get(5).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(5).get(1))) {
						scrollView.add2HostScore.setText(scoreInfo.sectionScoreList.get(5).get(1));
					}
				}
				if (scoreInfo.sectionScoreList.size() > 6
						&& scoreInfo.sectionScoreList.get(6) != null
						&& scoreInfo.sectionScoreList.get(6).size() > 0) {
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(6).get(0))) {
						scrollView.add3GuestScore.setText(scoreInfo.sectionScoreList.get(6).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(6).get(1))) {
						scrollView.add3HostScore.setText(scoreInfo.sectionScoreList.get(6).get(1));
					}
				}
				if (scoreInfo.sectionScoreList.size() > 7
						&& scoreInfo.sectionScoreList.get(7) != null
						&& scoreInfo.sectionScoreList.get(7).size() > 0) {
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(7).get(0))) {
						scrollView.add4GuestScore.setText(scoreInfo.sectionScoreList.get(7).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(7).get(1))) {
						scrollView.add4HostScore.setText(scoreInfo.sectionScoreList.get(7).get(1));
					}
				}
				if (scoreInfo.sectionScoreList.size() > 8
						&& scoreInfo.sectionScoreList.get(8) != null
						&& scoreInfo.sectionScoreList.get(8).size() > 0) {
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(8).get(0))) {
						scrollView.add5GuestScore.setText(scoreInfo.sectionScoreList.get(8).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(8).get(1))) {
						scrollView.add5HostScore.setText(scoreInfo.sectionScoreList.get(8).get(1));
					}
				}
				if (scoreInfo.sectionScoreList.size() > 9
						&& scoreInfo.sectionScoreList.get(9) != null
						&& scoreInfo.sectionScoreList.get(9).size() > 0) {
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(9).get(0))) {
						scrollView.add6GuestScore.setText(scoreInfo.sectionScoreList.get(9).get(0));
					}
					if (!TextUtils.isEmpty(scoreInfo.sectionScoreList.get(9).get(1))) {
						scrollView.add6HostScore.setText(scoreInfo.sectionScoreList.get(9).get(1));
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		// Rebuilds what onPause stopped. If the user has already logged in, it also restarts the
		// 60-second poll and fetches the order count straight away.
		super.onResume();
		initHandler();
		initTimer();
		if (isLogin) {
			initTimer2();
			requestOrderCountData("LQZD");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops both timers so no ticks reach the handler while the page is paused.
		stopTimer();
	}

	@Override
	public void onDestroyView() {
		// Cancels the timers before the handler is cleared, so no task runs against a
		// half-torn-down fragment.
		stopTimer();

		if (adapter != null) {
			adapter.isFirst = true;
			adapter.closeHandler();
			adapter = null;
		}

		if (handler != null) {
			// Drops any pending delayed messages 3 and 4.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (engine != null) {
			// Closes the push connection so that a new view reconnects through requestData.
			engine.disconnect();
			engine = null;
		}

		super.onDestroyView();
	}

	@Override
	public void OnProtocalFinished(Object bean) {

		// The engine returns response objects as plain Object, so the reply type is worked out
		// with instanceof. Either of the two result codes counts as success.
		if (bean != null && bean instanceof UserInfoResponse) {
			UserInfoResponse userInfo = (UserInfoResponse) bean;
			if (userInfo.resultCode.equals("10300100") || userInfo.resultCode.equals("0")) {
				AppSession.userId = userInfo.userId;
				AppSession.money = userInfo.money;

				// The switch-flag request is sent only on the first success of each login cycle,
				// and its reply leads to startRequstSocket.
				if (isFirstRquestUID) {
					isFirstRquestUID = false;
					requestSwitchFlag();
				}
				// Starting the 60-second poll here is harmless on repeat calls, because initTimer2
				// ignores an existing task.
				initTimer2();
				isLogin = true;
				moneyStr = userInfo.money;
				if (isReqOrder) {
					isReqOrder = false;
					requestOrderCountData("LQZD");
				}
			}

		} else if (bean != null && bean instanceof OrderCountResponse) {
			OrderCountResponse orderCountInfo = (OrderCountResponse) bean;
			if (orderCountInfo.header.result_code.equals("0")
					|| orderCountInfo.header.result_code.equals("0000")) {
				// An empty count is shown as "0".
				if ((!TextUtils.isEmpty(orderCountInfo.orderCount))) {
					orderStr = orderCountInfo.orderCount;
				} else {
					orderStr = "0";
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} else if (bean != null && bean instanceof ChangeTypeResponse) {
			ChangeTypeResponse data = (ChangeTypeResponse) bean;
			// Sets the adapter's type from the switch reply and then opens the push socket. If the
			// view has been destroyed, it does nothing.
			if (adapter != null) {
				adapter.type = data.type;
				startRequstSocket();
			}
		} else {
			// Any other reply, including a null bean, opens the socket.
			startRequstSocket();
		}
	}

	private void requestSwitchFlag() {

		if (activity == null) {
			activity = getContext();
		}
		// Sends the switch-flag request to a fixed endpoint with no parameters. The reply returns
		// through OnProtocalFinished.
		ProtocalEngine bssProtocalEngine = new ProtocalEngine(activity);
		bssProtocalEngine.setCallback(this);
		bssProtocalEngine.dispatchWithParams(SchemaDef.EXCHANGE_SWITCH, null, "http://jc.betting.example/api/switch.html");
	}

	@Override
	public void OnProtocalError(int errorCode) {

		// Only code 2 hides the loading image and shows the retry screen. Other codes leave the
		// screen unchanged.
		switch (errorCode) {
		case 2:
			closeFAImageView();
			listView.setVisibility(View.GONE);
			nonet_btn.setVisibility(View.VISIBLE);
			blankImg.setVisibility(View.VISIBLE);
			blankImg.setBackgroundResource(R.drawable.by_lb_nonet);
			break;
		default:
			break;
		}
	}

	public void OnProtocalProcess(int process) {

	}

	@Override
	public void setCooperId(String conId) {
		cooperId = conId;
		// With a cooperId, the full chain runs: user info, switch flag, order count. With an empty
		// one, the user-info step is skipped and the switch flag alone leads to the socket.
		if (!TextUtils.isEmpty(conId)) {
			isReqOrder = true;
			isFirstRquestUID = true;
			startRequestUserInfo();
		} else {
			// 发送switch flag协议
			requestSwitchFlag();
		}
	}

	@Override
	public void startWebsocket() {
		// Delegates to requestData, which creates the engine if it is missing.
		requestData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// activity is null until onCreateView runs, so visibility changes before the view exists
		// are ignored.
		if (activity != null) {
			if (isVisibleToUser) {
				startFAImageView();
				Message msg = Message.obtain();
				msg.what = 4;
				if (handler != null) {
					handler.sendMessageDelayed(msg, 2000);
				}
			} else {
				// Leaving the page drops the socket, and the next startRequstSocket or refresh
				// reconnects.
				if (engine != null) {
					engine.disconnect();
					engine = null;
				}
			}
		}

	}

}

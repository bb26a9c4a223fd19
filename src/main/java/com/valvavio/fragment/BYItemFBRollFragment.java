/*
 * Shows the live betting options of one football match, chosen by the matchId argument, and keeps
 * them current while the screen is in use. Live updates arrive through a websocket engine and are
 * merged by play-type class into the localData buffer. A 2-second timer hands that buffer to the
 * list adapter on the main thread only when isDataChanged is set, then starts a fresh buffer.
 * Separately, ProtocalEngine requests fetch user info for cooperId, then the switch flag and the
 * order count, and a 60-second timer repeats the user-info call once logged in. Pausing, hiding or
 * destroying the view stops the timers and closes or drops the socket; resuming and becoming
 * visible start them again.
 */
package com.valvavio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.OblaVia.AppSession;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngine;
import com.OblaVia.protocal.protocalProcess.account.ChangeTypeResponse;
import com.OblaVia.protocal.protocalProcess.account.OrderCountRequest;
import com.OblaVia.protocal.protocalProcess.account.OrderCountResponse;
import com.OblaVia.protocal.protocalProcess.account.UserInfoRequest;
import com.OblaVia.protocal.protocalProcess.account.UserInfoResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.LiveData;
import com.OblaVia.protocal.protocalProcess.oblaVia.LiveRequest;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftacs;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftbf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftbqc;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftbts;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftdxq;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftfps;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftjqjo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftrfsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_fts;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftsm;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftspf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftssc;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftst;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_fttng;
import com.valvavio.adapter.BY_LB_FB_RollForReuseAdapter;
import com.valvavio.views.FbSingleMatchItem2LinearLayout;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import letv.win888.com.letv_bet_lib.R;

/**
 * The OnProtocal callbacks receive replies to the one-shot ProtocalEngine requests, and the
 * OnWsProtocal callbacks receive results from the websocket engine.
 */
public class BYItemFBRollFragment extends BYLBGameBaseFragment implements ProtocalEngineObserver
, WsProtocalEngineObserver
{
	/**
	 * Sent in every LiveRequest and used as the only key ever put in adapter.bettingInfoMap; it
	 * stays empty when the argument is missing.
	 */
	private String matchId = "";
	/**
	 * Only the adapter's constructor receives this instance; later rebinds pass localData through
	 * adapter.setMatchData instead.
	 */
	private LiveData matchData = new LiveData();
	String cooperId = "";  //用来判断是否登陆状态 空的话就是没登陆状态
	/** The play type whose option is being bet on; cleared before every option click. */
	public String Tag;

	BY_LB_FB_RollForReuseAdapter adapter;
	ImageView blankImg;
	Button nonet_btn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
			// The request methods fall back to getContext() when activity is null, so it is set
			// here before any request runs.
			this.activity = getContext();
			
			View view = inflater.inflate(R.layout.by_lb_fragment_item_fb,container, false);

			listView = (PullToRefreshListView) view
					.findViewById(R.id.listView);
			blankImg = (ImageView) view.findViewById(R.id.blankImg);
			nonet_btn = (Button) view.findViewById(R.id.nonet_btn);
			// Retry hides the error views and re-arms isFirstRquestUID, so the next successful
			// user-info reply requests the switch flag again; it then restarts the login chain
			// with the stored cooperId.
			nonet_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					blankImg.setVisibility(View.GONE);
					nonet_btn.setVisibility(View.GONE);
					isFirstRquestUID = true;
					startFAImageView();
					setCooperId(cooperId);
				}
			});
			initFAImageView(activity, view);
			// The view can be rebuilt on the same fragment instance, so each new view starts
			// logged out, with the order count still to request and no pending rebind.
			this.isLogin = false;
			this.isReqOrder = true;
			this.isDataChanged = false;
			matchData = new LiveData();
			cooperId ="";
			matchId = "";
			initBysConstantData();
			Bundle bundle = getArguments();
			if(bundle.containsKey("matchId")){
				matchId = bundle.getString("matchId");
			}
			if(bundle.containsKey("cooperId")){
				cooperId = bundle.getString("cooperId");
			}
			

			adapter = new BY_LB_FB_RollForReuseAdapter(this,activity, matchData);
			listView.setAdapter(adapter);
		
			// Fling and touch scrolling clear isDataChanged, so the 2-second tick skips rebinding
			// while the list moves; reaching idle sets it, so the next tick rebinds with whatever
			// localData holds.
			listView.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_FLING:
						isDataChanged = false;
						break;
					case OnScrollListener.SCROLL_STATE_IDLE:
						isDataChanged = true;
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						isDataChanged = false;
						break;
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				}
			});
			// The handler is created before the timer because the timer task drops its tick when
			// handler is null. Message 4, sent two seconds later, re-runs setCooperId only if
			// AppSession.switchEnabled is set.
			initHandler();
			initTimer();
			startFAImageView();
			Message msg = Message.obtain();
			msg.what = 4;
			handler.sendMessageDelayed(msg, 2000L);
			SetPullListener();
			return view;

	}
	
	/**
	 * Pull-to-refresh reissues the live request; OnWsProtocalFinished or OnWsProtocalError ends
	 * the refresh indicator.
	 */
	private void SetPullListener(){
		PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new  PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestData();
            }
         };
         listView.setOnRefreshListener(mRefreshListener);
	}
	
	/**
	 * True swaps the list for the blank image and hides the retry button; false shows the list and
	 * hides both other views.
	 */
	public void isBlank(boolean cando){
		if(cando){
			listView.setVisibility(View.GONE);
			nonet_btn.setVisibility(View.GONE);
			blankImg.setVisibility(View.VISIBLE);
			blankImg.setBackgroundResource(R.drawable.by_lb_blank_before);
		}else{
			listView.setVisibility(View.VISIBLE);
			blankImg.setVisibility(View.GONE);
			nonet_btn.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Each call builds its own ProtocalEngine with this fragment as callback; the reply arrives in
	 * OnProtocalFinished as an OrderCountResponse.
	 */
	public void requestOrderCountData(String gameType) {
		if(activity == null){
			this.activity = getContext();
		}
		
		ProtocalEngine engine = new ProtocalEngine(this.activity);
		engine.setCallback(this);
		OrderCountRequest p = new OrderCountRequest();
		p.platform = "1";
		p.version = "1";
		p.channel = "2";
		p.orderType = gameType;
		p.extra = "";
		engine.dispatch(SchemaDef.USER_LB_BUY_RECORD, p);
	}
	
	/**
	 * Sends the stored cooperId. Setting it through setCooperId calls this, and message 2 calls it
	 * every 60 seconds once logged in; the reply arrives in OnProtocalFinished.
	 */
	public void startRequestUserInfo() {
		if(activity == null){
			this.activity = getContext();
		}
		
		ProtocalEngine engine = new ProtocalEngine(this.activity);
		engine.setCallback(this);
		UserInfoRequest p=new UserInfoRequest();
		p.cooperId=cooperId;
		engine.dispatch(SchemaDef.USER_INFO,p);
	}
	
	public void disPlayMatchDetail(boolean isRb){
		
	}
	
	@Override
	public void requestData(){
		// The engine is created lazily. onResume, setUserVisibleHint(false) and finishSm set it to
		// null, so the next call opens a fresh connection.
		if(engine == null){
			engine = new WsProtocalEngine(activity);
			engine.setListener(this);
			
		}
		LiveRequest p = new LiveRequest();
	    p.matchId = matchId ;
		p.scope = "all";
		p.state = "on";
		p.transfer=transfer;
		engine.dispatch(SchemaDef.WS_FB_MATCH_DETAIL_LIVE, p);
	}

	@Override
	public void OnWsProtocalError(int errorCode) {
		// Only codes 2, 16 and 32 replace the list with the no-network image and retry button;
		// every code still ends a running refresh.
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
		// The refresh indicator is closed one second later rather than at once.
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

	@Override
	public void OnWsProtocalFinished(Object obj) {
		// The refresh ends and the list is shown for any result, including a null, failed or
		// non-LiveData one.
		listView.onRefreshComplete();
		listView.setVisibility(View.VISIBLE);
		if(obj != null && obj instanceof LiveData){
			// Only result_code "0" is merged; any other result leaves localData and isDataChanged
			// untouched.
			if(((LiveData) obj).header.result_code.equals("0")){
				
				LiveData lbMatchScope = (LiveData) obj;
				
				setMatchData(lbMatchScope);
				// The next 2-second tick (message 1) consumes this flag, so several socket updates
				// that arrive within one tick go into a single rebind.
				isDataChanged = true;
				
				if(lbMatchScope.matchInfo!=null&&lbMatchScope.matchInfo.status==0) 
				{
					observer.onGameViewClick(36865);
				}
			}
		}
	}
	
	/**
	 * These keep the latest header values across the localData resets in message 1, and
	 * fillLiveData reads them. Only non-null values are assigned, so matchInfo is never null.
	 */
	private MatchInfo matchInfo = new MatchInfo();
	private EventInfo eventInfo = new EventInfo();
	
	
	// Merges incoming play types into localData: a play type of the same kind is replaced, otherwise appended.
	private void setMatchData(LiveData lbMatchScope) {
		if (lbMatchScope != null) {
			if (lbMatchScope.matchInfo != null) {
				matchInfo = lbMatchScope.matchInfo;
				localData.matchInfo = lbMatchScope.matchInfo;
			}
			if (lbMatchScope.eventInfo != null) {
				eventInfo = lbMatchScope.eventInfo;
				localData.eventInfo = lbMatchScope.eventInfo;
			}
			
			if (lbMatchScope.mainPlayTypes != null
					&& lbMatchScope.mainPlayTypes.playTypeList != null) {
				
				// Example: local [ftspf, ftbf] with incoming [ftbf', ftrfsf] becomes [ftspf,
				// ftbf'] and then [ftspf, ftbf', ftrfsf]; a replaced entry moves to the end of the
				// list.
				if(lbMatchScope.mainPlayTypes.playTypeList.size() > 0){
					for (Object new_playType : lbMatchScope.mainPlayTypes.playTypeList) {
						boolean isContain = false;
						Object old_playType ;
						// The loop breaks right after the remove and add, so the iterator is never
						// advanced after the list changes.
						for (Iterator<Object> it = localData.mainPlayTypes.playTypeList.iterator(); it.hasNext();) {
							old_playType = it.next();
							// The reset on each pass means a full scan with no match ends with
							// false and the new item is appended; an empty local list also leaves
							// it false.
							isContain = false;
							// Only the twelve classes tested here count as the same kind; an item
							// of any other class never matches and is appended.
							if((new_playType instanceof PlayType_ftrfsf) && (old_playType instanceof PlayType_ftrfsf)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftdxq) && (old_playType instanceof PlayType_ftdxq)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftspf) && (old_playType instanceof PlayType_ftspf)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftbf) && (old_playType instanceof PlayType_ftbf)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftssc) && (old_playType instanceof PlayType_ftssc)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftsf) && (old_playType instanceof PlayType_ftsf)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftbqc) && (old_playType instanceof PlayType_ftbqc)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftbts) && (old_playType instanceof PlayType_ftbts)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftacs) && (old_playType instanceof PlayType_ftacs)){
								isContain = true;
							}else if((new_playType instanceof PlayType_fttng) && (old_playType instanceof PlayType_fttng)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftfps) && (old_playType instanceof PlayType_ftfps)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftjqjo) && (old_playType instanceof PlayType_ftjqjo)){
								isContain = true;
							}
							if(isContain){
								localData.mainPlayTypes.playTypeList.remove(old_playType);
								localData.mainPlayTypes.playTypeList.add(new_playType);
								break;
							}
						}
						if(!isContain){
							localData.mainPlayTypes.playTypeList.add(new_playType);
						}
					}
				}
			}
			if (lbMatchScope.halfPlayTypes != null
					&& lbMatchScope.halfPlayTypes.playTypeList != null) {
				if(lbMatchScope.halfPlayTypes.playTypeList.size() > 0){
					for (Object new_playType : lbMatchScope.halfPlayTypes.playTypeList) {
						boolean isContain = false;
						Object old_playType ;
						for (Iterator<Object> it = localData.halfPlayTypes.playTypeList.iterator(); it.hasNext();) {
							old_playType = it.next();
							isContain = false;
							// The half-time list matches only four classes: ftrfsf, ftdxq, ftspf
							// and ftbts.
							if((new_playType instanceof PlayType_ftrfsf) && (old_playType instanceof PlayType_ftrfsf)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftdxq) && (old_playType instanceof PlayType_ftdxq)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftspf) && (old_playType instanceof PlayType_ftspf)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftbts) && (old_playType instanceof PlayType_ftbts)){
								isContain = true;
							}
							if(isContain){
								localData.halfPlayTypes.playTypeList.remove(old_playType);
								localData.halfPlayTypes.playTypeList.add(new_playType);
								break;
							}
						}
						if(!isContain){
							localData.halfPlayTypes.playTypeList.add(new_playType);
						}
					}
				}
			}
			if (lbMatchScope.otherPlayTypes != null
					&& lbMatchScope.otherPlayTypes.playTypeList != null) {
				if(lbMatchScope.otherPlayTypes.playTypeList.size() > 0){
					for (Object new_playType : lbMatchScope.otherPlayTypes.playTypeList) {
						boolean isContain = false;
						Object old_playType ;
						for (Iterator<Object> it = localData.otherPlayTypes.playTypeList.iterator(); it.hasNext();) {
							old_playType = it.next();
							isContain = false;
							// The other list matches only ftfs-style classes fts, ftst and ftsm.
							if((new_playType instanceof PlayType_fts) && (old_playType instanceof PlayType_fts)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftst) && (old_playType instanceof PlayType_ftst)){
								isContain = true;
							}else if((new_playType instanceof PlayType_ftsm) && (old_playType instanceof PlayType_ftsm)){
								isContain = true;
							}
							if(isContain){
								localData.otherPlayTypes.playTypeList.remove(old_playType);
								localData.otherPlayTypes.playTypeList.add(new_playType);
								break;
							}
						}
						if(!isContain){
							localData.otherPlayTypes.playTypeList.add(new_playType);
						}
					}
				}
			}
		}
	}
	
	/**
	 * A null engine means the next requestData call creates and connects a new one.
	 */
	private WsProtocalEngine engine;
	
	/**
	 * timer and task drive the 2-second rebind tick; timer2 and task2 drive the 60-second
	 * user-info refresh.
	 */
	Timer timer = null;
	TimerTask task = null;

	Timer timer2 = null;
	TimerTask task2 = null;

	Handler handler = null;

	/**
	 * The tick first fires after 2 seconds and then every 2 seconds. The task check stops a second
	 * schedule when onCreateView and onResume both call this method.
	 */
	private void initTimer() {
		if(timer == null){
			timer = new Timer();
		}
		if(task == null){
			task = new TimerTask() {
				@Override
				public void run() { 
					// This runs on the Timer thread, so it only posts message 1 and the UI work
					// happens in the handler; after finishSm nulls the handler, ticks are dropped.
					Message msg = Message.obtain();
					msg.what = 1;
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}
			};
			
			timer.schedule(task, 2000L,2000L);
		}
	}

	private void initTimer2() {
		if(timer2 == null){
			timer2 = new Timer();
		}
		if(task2 == null){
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
			// The first refresh comes 60 seconds after scheduling, not at once.
			timer2.schedule(task2, 60000L,60000L);
		}
		
	}

	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again, because java.util.Timer throws
	 * IllegalStateException. The fields are nulled so the init methods build new ones.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;}
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer2 != null)
		{
			timer2.cancel();
			timer2 = null;
		}
		if (task2 != null) {
			task2.cancel();
			task2 = null;
		}
	}
	
	/**
	 * Set by successful socket results and by idle scrolling; cleared by fling, touch scroll and
	 * each completed rebind.
	 */
	boolean isDataChanged = false;
	/**
	 * This buffer collects merged updates since the last rebind; message 1 replaces it so the next
	 * merge starts from an empty LiveData.
	 */
	LiveData localData = new LiveData();
	// Messages: 1 refresh list data, 2 refresh user info, 3 update odds, 4 request user id again
	private void initHandler() {
		if(handler == null){
			// The no-argument Handler binds to the calling thread's Looper; onCreateView and
			// onResume run on the main thread.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						if (isDataChanged) {
							adapter.setMatchData(localData);
							adapter.notifyDataSetChanged();
							closeFAImageView();
							localData = new LiveData();
							isDataChanged = false;
							// The odds update runs 500 ms after each rebind, once the new rows are
							// bound.
							Message msg1 = Message.obtain();
							msg1.what = 3;
							handler.sendMessageDelayed(msg1,
									500L);
						}
						break;
					case 2:
						// Clearing isReqOrder stops the periodic user-info reply from also
						// requesting the order count again.
						if (isLogin) {
							isReqOrder = false;
							startRequestUserInfo();
						}
						break;
					case 3:
						adapter.ChangingOdds();
						break;
					case 4:
						if(AppSession.switchEnabled){
							isFirstRquestUID = true;
							setCooperId(cooperId);
						}
						break;
					}
				}
			};
			
		}
	}
	
	

	/**
	 * The header is filled from the matchInfo and eventInfo fields. Because matchInfo is never
	 * null, the item is always made visible; events are set only when the list is non-empty.
	 */
	public void fillLiveData(FbSingleMatchItem2LinearLayout matchItem) {
		if (matchInfo != null) {
			matchItem.setVisibility(View.VISIBLE);
			matchItem.formHostName.setText(matchInfo.hostName);
			matchItem.formGuestName.setText(matchInfo.guestName);
		}
		if (eventInfo != null && eventInfo.eventInfo != null
				&& eventInfo.eventInfo.size() > 0) {
			if(activity == null){
				this.activity = getContext();
			}
			matchItem.setEvents(activity,eventInfo);
		}
	}
	
	/**
	 * The socket is disconnected but the reference is kept, so onResume sees a non-null engine and
	 * reconnects.
	 */
	public void closeWebSocket(){
		if(engine != null){
			engine.disconnect();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		initHandler();
		initTimer();
		// A null engine means the socket was never started or was dropped by hiding or finishSm,
		// and onResume then sends no live request.
		if(engine != null){
			// The socket closed in onPause is replaced by a new connection.
			engine = null;
			requestData();
		}
		// timer2 was stopped in onPause, so a logged-in user gets it back along with a fresh order
		// count.
		if(isLogin){
			initTimer2();
			requestOrderCountData("ZQZD");
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Timers and socket stop while paused; onResume restarts the timers, timer2 only when
		// logged in, and reopens the socket.
		stopTimer();
		closeWebSocket();
	}
	
	@Override
	public void onDestroyView() {
		finishSm();
		super.onDestroyView();
	}

	/**
	 * The handler's pending messages are removed and the handler is nulled, so delayed messages 3
	 * and 4 and any late timer ticks do nothing after the view is gone.
	 */
	private void finishSm() {
		stopTimer();
		if(adapter != null){
			adapter.isFirst = true;
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
			handler=null;
		}
		if(engine!=null){
			engine.disconnect();
			engine=null;
		}
	}


	/**
	 * isLogin is set only by a successful user-info reply. While isReqOrder is true, the next
	 * successful reply also requests the order count.
	 */
	public boolean isLogin = false;
	public boolean isReqOrder = true;
	public boolean isShowSectionInfo = false;
	@Override
	public void OnProtocalFinished(Object obj) {
		if(obj != null && obj instanceof UserInfoResponse){
			UserInfoResponse res = (UserInfoResponse) obj;
			// Other codes from a UserInfoResponse change nothing and do not fall through to the
			// socket start below.
			if(res.code.equals("10300100") || res.code.equals("0")){
				AppSession.userId = res.userId;
				AppSession.balance = res.balance;
				// The switch flag is requested only on the first successful reply after
				// setCooperId, the retry button or message 4 re-arms the flag.
				if(isFirstRquestUID){
					isFirstRquestUID = false;
					requestSwitchFlag();
				}
				// Repeated calls do not schedule a second task, because task2 is already set.
				initTimer2();
				isLogin = true;
				moneyStr = res.balance;
				if(isReqOrder){
					isReqOrder = false;
					requestOrderCountData("ZQZD");
				}
				
			}
		}else if(obj != null && obj instanceof OrderCountResponse){
			OrderCountResponse res = (OrderCountResponse) obj;
			// Both "0" and "0000" count as success, and an empty count is shown as "0".
			if(res.header.result_code.equals("0") || res.header.result_code.equals("0000")){
				if(!TextUtils.isEmpty(res.orderCount)){
					orderStr = res.orderCount;
				}else{
					orderStr = "0";
				}
				adapter.notifyDataSetChanged();
			}
		}else if(obj != null && obj instanceof ChangeTypeResponse){
			ChangeTypeResponse res = (ChangeTypeResponse) obj;
			adapter.type = "1";
			startRequstSocket();
		}else {
			startRequstSocket();
		}
	}
	
	/**
	 * The request sends no parameters to a fixed endpoint; its reply reaches OnProtocalFinished
	 * and leads to startRequstSocket.
	 */
	private void requestSwitchFlag(){
		if(activity == null){
			this.activity = getContext();
		}
		
		ProtocalEngine engine = new ProtocalEngine(this.activity);
		engine.setCallback(this);
		engine.dispatchWithParams(SchemaDef.EXCHANGE_SWITCH,null,"http://jc.example/api/switch.html");
	}
	
	/**
	 * Filled from the order-count and balance replies; both stay empty until the first successful
	 * reply.
	 */
	public String orderStr = "";
	public String moneyStr = "";
	boolean isFirstRquestUID = true;
	@Override
	public void OnProtocalError(int errorCode) {
		// Only code 2 closes the loading image and shows the no-network view; other codes are
		// ignored.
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

	@Override
	public void OnProtocalProcess(int process) {

	}

	

	/**
	 * Opens the bet panel on the chosen option of a play type: the adapter keeps this match's
	 * play type and the option (1-based), and binding the rows again shows the panel on that row
	 * (setViewInBetting). Choosing the option already open closes it.
	 */
	public void changePage(BY_LB_FB_RollForReuseAdapter adapter, PlayTypeBase playType, String option, int lastOption) {
		// A non-numeric option throws NumberFormatException. Example: option "3" with lastOption
		// 3, while betting and with the tag present, closes the panel; option "2" with lastOption
		// 3 moves the panel to option 2.
		int chosen = Integer.parseInt(option);
		if (adapter.isBetting && chosen == lastOption && adapter.bettingInfoMap.containsValue(playType.Tag)) {
			adapter.isBetting = false;
			adapter.bettingInfoMap.clear();
			adapter.bettingSP = -1;
		} else {
			Tag = playType.Tag;
			adapter.isBetting = true;
			// The map is cleared first, so it holds at most one entry, keyed by this match, and
			// containsValue above only sees the open play type.
			adapter.bettingInfoMap.clear();
			adapter.bettingInfoMap.put(matchId, playType.Tag);
			adapter.bettingSP = chosen;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setCooperId(String cooperId) {
		this.cooperId = cooperId;
		if(!TextUtils.isEmpty(cooperId)){
			isReqOrder = true;
			isFirstRquestUID = true;
			startRequestUserInfo();
		}else{
			requestSwitchFlag();
		}
		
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
    				handler.sendMessageDelayed(msg, 2000L);
    			}
            }else {
            	// Hiding drops the engine rather than only disconnecting it, so onResume sends no
            	// live request until requestData runs again.
            	if(engine!=null)
				{
					engine.disconnect();
					engine=null;
				}
            }
        }
	}
	
	@Override
	public void startWebsocket() {
		requestData();
	}
}

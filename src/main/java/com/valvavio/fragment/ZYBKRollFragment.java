/*
 * Shows the live exchange basketball odds for one match and, for a signed-in user, the account
 * balance and the count of open orders. About two seconds after the view is built, handler message
 * 4 calls setCooperId. With a non-empty cooperId it asks for account info. That reply requests the
 * exchange switch once and the open-order count once. With an empty cooperId it goes straight to
 * the switch request. The switch reply calls startRequstSocket, and each WebSocket reply refreshes
 * the header view and the adapter. The flags isLogin, isReqOrder and isFirstRquestUID are shared
 * between these callbacks. The second timer re-polls the account every 60 seconds until onPause or
 * onDestroyView stops it.
 */
package com.valvavio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngine;
import com.OblaVia.protocal.WsProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchDetailLiveRequestData;
import com.OblaVia.protocal.protocalProcess.user.ExchangeSwitchResponseData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoRequestData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoResponseData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordRequestData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordResponseData;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ResponseBase;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYBKResponseData;
import com.valvavio.adapter.ZYBKSearchAdapter;
import com.valvavio.event.RefreshOrderAndAccountEvent;
import com.valvavio.interfaces.OnNoMatchDataListener;
import com.valvavio.views.ZYEventBkView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import java.util.Timer;
import java.util.TimerTask;

import letv.win888.com.letv_bet_lib.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交易所篮球滚球盘Fragment
 *
 */
public class ZYBKRollFragment extends BYLBGameBaseFragment implements
        ProtocalEngineObserver, WsProtocalEngineObserver {

    private View mContentView;//fragment视图
    private String matchId = "";
    private WsProtocalEngine engine;
    private ZYBKSearchAdapter adapter;
    private ZYEventBkView mZyEventBkView;
    private Button mBtnNoNet;
    /**
     * An empty value means no account is linked, and setCooperId then skips the account and order
     * requests.
     */
    String cooperId = "";
    /**
     * 用户是否已经登录
     */
    public boolean isLogin = false;
    //刷新账户和订单数据控制变量
    public boolean isReqOrder = true;

    Timer timer = null;
    TimerTask task = null;

    /**
     * Second timer, which drives the periodic account refresh through handler message 2.
     */
    Timer timer2 = null;
    TimerTask task2 = null;

    /**
     * Created in initHandler and set to null in onDestroyView; the timer tasks check for null so a
     * tick after teardown posts nothing.
     */
    Handler handler = null;

    /**
     * While true, the next successful account reply also requests the exchange switch; that reply
     * is what opens the socket.
     */
    boolean isFirstRquestUID = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with an arguments bundle; without one this line throws
        // a NullPointerException.
        Bundle args = getArguments();
        if (args.containsKey("matchId"))
            matchId = args.getString("matchId");
        if (args.containsKey("cooperId"))
            cooperId = args.getString("cooperId");
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before any request runs; the request methods fall back to getContext() if it is
        // still null.
        activity = getContext();
        mContentView = inflater.inflate(R.layout.zy_lb_fragment_item_bk, container,
                false);
        initViews();
        iniData();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initTimer();
        showPromptStatus(STATUS_LOADING);
        // Message 4 starts the setCooperId chain after 2000 ms, but only if
        // ByConstants.isVisibleToUser is set at that moment.
        handler.sendEmptyMessageDelayed(4, 2000);
        SetPullListener();
    }

    private void initViews() {
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);//list
        mBtnNoNet = (Button) mContentView.findViewById(R.id.btn_no_net);//断网后重连按钮
        ListView mLv = mListView.getRefreshableView();
        mZyEventBkView = new ZYEventBkView(getContext());//ZYEventBkView头部
        // The header shares the same observer that the adapter gets after the first WebSocket
        // reply.
        mZyEventBkView.setObserver(observer);
        //设置头部
        mLv.addHeaderView(mZyEventBkView, null, true);
        mLv.setHeaderDividersEnabled(false);
        addFooterView(getContext(), mLv);//设置尾部
    }

    private void iniData() {
        adapter = new ZYBKSearchAdapter(this, 2);
        // When the adapter reports that no match data exists, the page switches to the data-error
        // prompt.
        adapter.setNoMatchDataListener(new OnNoMatchDataListener() {
            @Override
            public void onNoData() {
                showPromptStatus(STATUS_DATA_ERROR);
            }
        });
        mListView.setAdapter(adapter);
        mBtnNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the flag makes the retried account reply request the switch again,
                // which in turn reopens the socket.
                isFirstRquestUID = true;
                showPromptStatus(STATUS_LOADING);
                setCooperId(cooperId);
            }
        });
    }

    /**
     * 设置刷新监听，下拉时刷新数据
     */
    private void SetPullListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-to-refresh re-sends the WebSocket request. OnWsProtocalFinished or
                // OnWsProtocalError later ends the refresh animation.
                requestData();
            }
        });
    }

    /**
     * 求订单数量
     */
    public void requestOrderCountData(String type) {
        if (activity == null)
            activity = getContext();
        // Each call uses a fresh ProtocalEngine. All HTTP replies arrive in OnProtocalFinished and
        // are told apart by their response type.
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        UserLbBuyRecordRequestData mUserLbBuyRecordRequestData = new UserLbBuyRecordRequestData();
        mUserLbBuyRecordRequestData.isSummary = "1";
        mUserLbBuyRecordRequestData.mode = "1";
        mUserLbBuyRecordRequestData.type = "2";
        // Every call in this class passes "LQZD" as the sport type.
        mUserLbBuyRecordRequestData.sportType = type;
        mUserLbBuyRecordRequestData.subMode = "";
        engine.startRequest(SchemaDef.USER_LB_BUY_RECORD, mUserLbBuyRecordRequestData);
    }

    /**
     * 求账户
     */
    public void startRequestUserInfo() {
        if (activity == null)
            activity = getContext();
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        LetvUserInfoRequestData mLetvUserInfoRequestData = new LetvUserInfoRequestData();
        // Sends the current cooperId, so setCooperId must store the new value before calling this.
        mLetvUserInfoRequestData.cooperId = cooperId;
        engine.startRequest(SchemaDef.USER_INFO, mLetvUserInfoRequestData);
    }

    /**
     * WebSocket连接
     */
    @Override
    public void requestData() {
        if (activity == null)
            activity = getContext();
        // The WebSocket engine is reused across requests. It is cleared when the connection is
        // closed in onDestroyView or when the page is hidden, so the next call builds a new one.
        if (engine == null) {
            engine = new WsProtocalEngine(activity);
            engine.setObserver(this);
        }
        MatchDetailLiveRequestData data = new MatchDetailLiveRequestData();
        data.matchId = matchId;
        data.scope = "all";
        data.scopeSwitch = "on";
        data.transfer = transfer;
        engine.startWebSocketRequest(SchemaDef.WS_BK_MATCH_DETAIL_LIVE, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 数据返回
     *
     * @param object
     */
    @Override
    public void OnWsProtocalFinished(Object object) {
        // The refresh animation and the prompt are cleared on every reply, even one that fails the
        // result-code check below.
        mListView.onRefreshComplete();
        showPromptStatus(STATUS_CLOSE);
        if (object != null && object instanceof ResponseBase) {
            ResponseBase response = (ResponseBase) object;
            // Both "0000" and "0" are accepted as success.
            if ("0000".equals(response.result.code) || "0".equals(response.result.code)) {
                if (response.responseData instanceof ZYBKResponseData) {
                    ZYBKResponseData data = (ZYBKResponseData) response.responseData;
                    // A matchInfo status of 0 passes event 36865 to the observer instead of
                    // rendering odds; a null matchInfo falls through to rendering.
                    if (data.matchInfo != null && data.matchInfo.status == 0) {
                        observer.onGameViewClick(36865);
                    } else {
                        // The odds are processed before the header and adapter receive the same
                        // data object.
                        handerResponseDataBk(data, 1);//处理赔率数据
                        mZyEventBkView.setMatchInfo(data.matchInfo);
                        mZyEventBkView.initRecyclerView(data.scoreInfo);
                        adapter.setData(data);//赔率数据加载adapter
                        if (adapter != null && observer != null) {
                            adapter.setBYLBClickObserver(observer);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void OnWsProtocalError(int errorCode) {
        // Only codes 2, 16 and 32 show the network-error prompt; any other code just ends a
        // running refresh.
        switch (errorCode) {
            case 2:
            case 16:
            case 32:
                showPromptStatus(STATUS_NET_ERROR);
                break;
        }
        if (mListView.isRefreshing()) {
            // Ends the pull-to-refresh after 1000 ms rather than at once.
            mListView.postDelayed(new Runnable() {

                public void run() {
                    mListView.onRefreshComplete();
                }


            }, 1000);
        }
    }

    @Override
    public void OnWsProtocalProcess(int process) {

    }

    /**
     * 定时器，每2秒发送消息1
     */
    private void initTimer() {
        // The null guards let onViewCreated and onResume both call this; a second call does
        // nothing while a task is already scheduled.
        if (timer == null)
            timer = new Timer();
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    if (handler != null)
                        handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(task, 2000L, 2000L);
        }
    }

    /**
     * 定时刷新账户信息的定时器
     */
    private void initTimer2() {
        if (timer2 == null)
            timer2 = new Timer();
        if (task2 == null) {
            task2 = new TimerTask() {
                @Override
                public void run() {
                    if (handler != null)
                        handler.sendEmptyMessage(2);
                }
            };
            // First run after 60 s, then every 60 s.
            timer2.schedule(task2, 60000L, 60000L);
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // A cancelled java.util.Timer cannot schedule again. Clearing the fields lets initTimer
        // and initTimer2 build new ones on the next onResume.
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

    /**
     * 定时器控制
     */
    private void initHandler() {
        if (handler == null)
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 2:
                            if (isLogin) {
                                // Clearing isReqOrder first keeps this periodic account refresh
                                // from also re-requesting the order count.
                                isReqOrder = false;
                                startRequestUserInfo();
                            }
                            break;
                        case 4:
                            if (ByConstants.isVisibleToUser) {
                                //请求开关开启状态
                                isFirstRquestUID = true;
                                // With isFirstRquestUID reset, the chain runs as on first load:
                                // account, then switch, then socket.
                                setCooperId(cooperId);
                            }
                            break;
                    }
                }
            };
    }

    @Override
    public void onResume() {
        super.onResume();
        initHandler();
        initTimer();
        // Timer2 and the account and order requests run only after an earlier account reply has
        // marked the user as logged in.
        if (isLogin) {
            initTimer2();
            startRequestUserInfo();
            requestOrderCountData("LQZD");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onDestroyView() {
        // Timers are stopped first so no new messages arrive, then queued messages are dropped,
        // and only then is the handler cleared.
        stopTimer();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;
        if (engine != null) {
            engine.closeWsConnection();
            engine = null;
        }

        super.onDestroyView();

    }

    /**
     * 获取数据返回
     *
     * @param data
     */
    @Override
    public void OnProtocalFinished(Object data) {
        showPromptStatus(STATUS_CLOSE);
        if (data != null && data instanceof LetvUserInfoResponseData) {//返回账号数据
            LetvUserInfoResponseData responseData = (LetvUserInfoResponseData) data;
            // Either of these two codes counts as success; any other code leaves balance, login
            // state and timers unchanged.
            if (responseData.resCode.equals("10300100") || responseData.resCode.equals("0")) {
                // The id and balance are stored in static ByConstants fields, where other code can
                // read them.
                ByConstants.uid = responseData.userId;
                ByConstants.accountScore = responseData.actBalance;
                if (isFirstRquestUID) {
                    isFirstRquestUID = false;
                    requestSwitchFlag();//请求登录后开关
                }

                // Safe to repeat on every account reply because initTimer2 schedules only when no
                // task exists.
                initTimer2();
                isLogin = true;
                mZyEventBkView.setMoneyOrOrder(1, responseData.actBalance);//设置账户钱数

                if (isReqOrder) {
                    isReqOrder = false;
                    requestOrderCountData("LQZD");
                }
            }
        } else if (data != null && data instanceof UserLbBuyRecordResponseData) {//返回订单数
            UserLbBuyRecordResponseData responseData = (UserLbBuyRecordResponseData) data;
            if (responseData.commonData.result_code.equals("0") || responseData.commonData.result_code.equals("0000")) {
                String count = "0";
                // A null or empty total_unclosed is shown as "0".
                if (!TextUtils.isEmpty(responseData.total_unclosed))
                    count = responseData.total_unclosed;
                mZyEventBkView.setMoneyOrOrder(2, count);//设置订单数
            }
        } else if (data != null && data instanceof ExchangeSwitchResponseData) {

            // The exchange label is shown only when the switch equals "1" and a cooperId is set.
            // For example, a switch of "1" with an empty cooperId hides it.
            if (((ExchangeSwitchResponseData) data).exchangeSwitch.equals("1")
                    && !TextUtils.isEmpty(cooperId))
                mZyEventBkView.tvExchange.setVisibility(View.VISIBLE);
            else
                mZyEventBkView.tvExchange.setVisibility(View.GONE);
            startRequstSocket();
        } else {
            // Any other reply type, including null, also goes on to start the socket.
            startRequstSocket();
        }
    }

    /**
     * 获取请求开关，开关状态request
     */
    private void requestSwitchFlag() {
        if (activity == null)
            activity = getContext();
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setObserver(this);
        // GET with no request data; the result arrives in OnProtocalFinished as
        // ExchangeSwitchResponseData.
        engine.startRequestGet(SchemaDef.EXCHANGE_SWITCH, null, "http://jc.example/api/switch.html");
    }

    /**
     * 链接错误
     *
     * @param errorCode
     */
    @Override
    public void OnProtocalError(int errorCode) {
        // Only code 2 shows the network-error prompt for HTTP requests.
        switch (errorCode) {
            case 2:
                showPromptStatus(STATUS_NET_ERROR);
                break;
        }
    }

    @Override
    public void OnProtocalProcess(int process) {

    }

    @Override
    public void setCooperId(String cooperId) {
        // The value is stored before branching. For example, "abc" turns mode 1 on, resets both
        // flags and requests account info, while "" turns mode 1 off and goes straight to the
        // switch request.
        this.cooperId = cooperId;
        if (!TextUtils.isEmpty(cooperId)) {
            isReqOrder = true;
            isFirstRquestUID = true;
            mZyEventBkView.setMode(1, true);
            startRequestUserInfo();
        } else {
            mZyEventBkView.setMode(1, false);
            requestSwitchFlag();
        }
    }

    @Override
    public void startWebsocket() {
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before onCreateView has set activity are ignored.
        if (activity != null) {
            if (isVisibleToUser) {
                showPromptStatus(STATUS_LOADING);
                initHandler();
                // A page that becomes visible restarts the same delayed message-4 chain as
                // onViewCreated. A page that becomes hidden closes the socket, and requestData
                // later opens a new one.
                handler.sendEmptyMessageDelayed(4, 2000);
            } else if (engine != null) {
                engine.closeWsConnection();
                engine = null;
            }
        }
    }

    @Subscribe
    public void refreshOrderAndCount(RefreshOrderAndAccountEvent event) {
        // Setting the flag means this account reply also refreshes the order count.
        isReqOrder = true;
        startRequestUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

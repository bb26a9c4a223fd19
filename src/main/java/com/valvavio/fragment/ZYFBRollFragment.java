/*
 * Shows a live in-play football match: a header view with match info, events, balance and unclosed
 * order count sits above a list fed by the adapter. Match data arrives through a websocket
 * request. User info, the order count and the exchange switch each come through a separate
 * ProtocalEngine call, and all three replies land in OnProtocalFinished. From setCooperId, a
 * non-empty id requests user info, the first success requests the switch, and the switch reply
 * calls startRequstSocket. A Handler carries timer ticks and a delayed start message onto the
 * thread that created it, while the lifecycle methods stop the timers and close or reopen the
 * socket.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngine;
import com.OblaVia.protocal.WsProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.oblaVia.FbMatchDetailLiveRequestData;
import com.OblaVia.protocal.protocalProcess.user.ExchangeSwitchResponseData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoRequestData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoResponseData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordRequestData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordResponseData;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ResponseBase;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYFBResponseData;
import com.valvavio.adapter.ZYFBSearchAdapter;
import com.valvavio.event.RefreshOrderAndAccountEvent;
import com.valvavio.interfaces.OnNoMatchDataListener;
import com.valvavio.views.ZYEventFbView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import java.util.Timer;
import java.util.TimerTask;

import letv.win888.com.letv_bet_lib.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 滚球足球详情
 */
public class ZYFBRollFragment extends BYLBGameBaseFragment
        implements ProtocalEngineObserver, WsProtocalEngineObserver
{

    private View mContentView;
    private ImageView mBlankImg;
    private Button mBtnNoNet;

    private ZYFBSearchAdapter adapter;
    private ZYEventFbView mZyEventFbView;

    private WsProtocalEngine engine;
    /**
     * Read from the arguments in onCreate and sent in every websocket detail request; stays empty
     * if the argument is absent.
     */
    private String matchId = "";

    /**
     * When empty, setCooperId skips the user-info request and asks only for the exchange switch,
     * and the exchange label is hidden.
     */
    String cooperId = "";
    /**
     * Set true by the first successful user-info reply and never reset in this class; onResume and
     * the 60-second tick refresh account data only while it is true.
     */
    public boolean isLogin = false;         //是否登陆
    /**
     * One-shot flag: a successful user-info reply requests the order count only while this is
     * true, then clears it.
     */
    public boolean isReqOrder = true;      //是否请求投注单数

    /**
     * timer ticks every 2 s with what=1 and timer2 every 60 s with what=2; both post into handler
     * so the work runs on the handler's thread, not the Timer thread.
     */
    Timer timer = null;
    TimerTask task = null;
    Timer timer2 = null;
    TimerTask task2 = null;
    Handler handler = null;

    /**
     * Lets only the first successful user-info reply after a start or retry request the exchange
     * switch.
     */
    boolean isFirstRquestUID = true;        //是否第一次获取用户信息

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        if (bundle.containsKey("matchId"))
        {
            matchId = bundle.getString("matchId");
        }
        if (bundle.containsKey("cooperId"))
        {
            cooperId = bundle.getString("cooperId");
        }
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Cached here; the request methods fetch it again only if it is still null.
        activity = getContext();
        mContentView = inflater.inflate(R.layout.zy_lb_fragment_item_fb,container,false);
        initViews();
        initData();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initTimer();
        showPromptStatus(STATUS_LOADING);
        // Starts the data chain: after 2 s, message 4 runs setCooperId, which leads to the
        // user-info or switch request.
        handler.sendEmptyMessageDelayed(4, 2000);
    }

    private void initViews()
    {
        mListView           = (PullToRefreshListView)mContentView.findViewById(R.id.listView);
        mBlankImg           = (ImageView)mContentView.findViewById(R.id.iv_blank);
        mBtnNoNet           = (Button)mContentView.findViewById(R.id.btn_no_net);

        // The header and footer are added to the inner ListView before initData calls setAdapter,
        // which older Android versions require for header views.
        ListView listView   = mListView.getRefreshableView();
        mZyEventFbView    = new ZYEventFbView(getContext());
        // The header gets the same observer that OnWsProtocalFinished later hands to the adapter.
        mZyEventFbView.setObserver(observer);
        listView.addHeaderView(mZyEventFbView, null, true);
        listView.setHeaderDividersEnabled(false);
        //设置脚部
        addFooterView(getContext(), listView);
    }

    private void initData()
    {
        mBtnNoNet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Retry repeats the whole start chain: user info and then the switch for a
                // non-empty cooperId, or the switch alone for an empty one.
                isFirstRquestUID = true;
                showPromptStatus(STATUS_LOADING);
                setCooperId(cooperId);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resends the detail request on the existing engine; the spinner stops in
                // OnWsProtocalFinished, or 1 s after an error in OnWsProtocalError.
                requestData();
            }
        });
        //滚球足球
        adapter = new ZYFBSearchAdapter(this, 2);
        adapter.setNoMatchDataListener(new OnNoMatchDataListener()
        {
            @Override
            public void onNoData()
            {
                showPromptStatus(STATUS_DATA_ERROR);      //无数据
            }
        });
        mListView.setAdapter(adapter);
    }

    /**
     * 订单数量请求
     */
    public void requestOrderCountData(String sportType) {

        // activity为空时,重新获取
        if(activity==null){
            activity = getContext();
        }

        // A new engine per call; the UserLbBuyRecordResponseData reply puts total_unclosed, or 0
        // when empty, into the header.
        ProtocalEngine protocalEngine = new ProtocalEngine(activity);
        //创建观察者
        protocalEngine.setObserver(this);
        UserLbBuyRecordRequestData b = new UserLbBuyRecordRequestData();
        b.isSummary = "1";
        b.mode = "1";
        b.type = "2";
        b.sportType = sportType;
        b.subMode = "";
        protocalEngine.startRequest(SchemaDef.USER_LB_BUY_RECORD, b);
    }

    /**
    *   请求用户信息
     */
    public void startRequestUserInfo(){
        // activity为空时,重新获取
        if(activity==null){
            activity = getContext();
        }

        // On success the reply may also trigger the switch and order-count requests, depending on
        // isFirstRquestUID and isReqOrder.
        ProtocalEngine protocalEngine = new ProtocalEngine(activity);
        //创建观察者
        protocalEngine.setObserver(ZYFBRollFragment.this);
        LetvUserInfoRequestData b = new LetvUserInfoRequestData();
        b.cooperId = cooperId;
        protocalEngine.startRequest(SchemaDef.USER_INFO, b);
    }

    @Override
    public void requestData(){
        // Created once and reused; onResume, setUserVisibleHint and finishSm null it so the next
        // call opens a fresh connection.
        if(engine == null){
            engine = new WsProtocalEngine(activity);
            engine.setObserver(this);
        }
        FbMatchDetailLiveRequestData b = new FbMatchDetailLiveRequestData();
        b.matchId = matchId;
        b.scope = "all";
        b.scopeSwitch = "on";
        b.transfer = transfer;
        engine.startWebSocketRequest(SchemaDef.WS_FB_MATCH_DETAIL_LIVE,b);
    }

    /**
     * 获取比赛详情
     * @param response
     */

    @Override
    public void OnWsProtocalFinished(Object response){
        // The spinner and loading prompt are cleared before the reply is checked, so even an
        // invalid reply ends the loading state.
        mListView.onRefreshComplete();
        mListView.setVisibility(View.VISIBLE);
        showPromptStatus(STATUS_CLOSE);
        if(response == null || !(response instanceof ResponseBase)){
            return ;
        }
        ResponseBase responseBase = (ResponseBase)response;
        // Both 0000 and 0 count as success; any other code leaves the previous data on screen.
        if( !"0000".equals(responseBase.result.code) && !"0".equals(responseBase.result.code)){
            return ;
        }
        if(!(responseBase.responseData instanceof ZYFBResponseData)){
            return ;
        }
        ZYFBResponseData responseData = (ZYFBResponseData) responseBase.responseData;
        // A match status of 0 passes code 36865 to the observer and skips every view update.
        if(responseData.matchInfo != null && responseData.matchInfo.status == 0){
            observer.onGameViewClick(36865);
            return;
        }

        // handerResponseDataFb runs first, then the header gets match info and events, then the
        // adapter is refilled.
        handerResponseDataFb(responseData, 1);
        mZyEventFbView.setMatchInfo(responseData.matchInfo);
        mZyEventFbView.initRecyclerView(responseData.eventInfo);
        //添加数据
        adapter.setData(responseData);
        if(adapter != null && observer != null) {
            adapter.setBYLBClickObserver(observer);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnWsProtocalError(int error) {
        // Only codes 2, 16 and 32 show the network-error prompt; other codes leave the prompt as
        // it is.
        switch(error){
            case 2:
            case 16:
            case 32:
                showPromptStatus(STATUS_NET_ERROR);
                break;
        }
        // A pull-to-refresh in progress is ended after 1 s so the indicator does not keep
        // spinning.
        if(mListView.isRefreshing())
        {
            mListView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mListView.onRefreshComplete();
                }
            }, 1000);

        }
    }

    @Override
    public void OnWsProtocalProcess(int processPercent) {

    }

    /**
     * 初始化定时器
     */
    private void initTimer(){

        // The null checks make this idempotent: onViewCreated and onResume both call it, but a
        // task is scheduled only once until stopTimer clears the fields.
        if(timer == null){
            timer = new Timer();
        }
        if(task == null){
            task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread; the null check covers ticks that arrive after
                    // finishSm has dropped the handler.
                    Message message = Message.obtain();
                    message.what = 1;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            };
            timer.schedule(task,2000,2000);
        }
    }

    /**
     * 初始化定时器2
     */
    private void initTimer2(){

        if(timer2 == null){
            timer2 = new Timer();
        }
        if(task2 == null){
            task2 = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 2;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            };
            // First tick after 60 s, then every 60 s; started by onResume when logged in and by
            // each successful user-info reply.
            timer2.schedule(task2,60000,60000);
        }
    }

    /**
     * 释放定时器
     */
    private void stopTimer(){
        // A cancelled Timer cannot schedule again and a TimerTask cannot be rescheduled, so both
        // are nulled, letting initTimer and initTimer2 build new ones.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(task != null){
            task.cancel();
            task = null;
        }
        if(timer2 != null){
            timer2.cancel();
            timer2 = null;
        }
        if(task2 != null){
            task2.cancel();
            task2 = null;
        }
    }

    /**
     * 初始化Handler
     */
    private void initHandler(){
        if(handler == null){
            // Built without a Looper argument, so it binds to the calling thread's Looper; all
            // callers here are lifecycle or UI callbacks.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        case 1:
                            break;
                        case 2:
                            if( isLogin ) {
                                // The periodic refresh updates only the balance: clearing
                                // isReqOrder stops the user-info reply from also requesting the
                                // order count.
                                isReqOrder = false;
                                startRequestUserInfo(); //刷新用户信息
                            }
                            break;
                        case 4:
                            if( ByConstants.isVisibleToUser){
                                // Proceeds only when ByConstants.isVisibleToUser is set; the reset
                                // flag makes the next user-info success request the switch again.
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
     * 关闭websocket连接
     */
    public void closeWebSocket(){
        // Closes the connection but keeps engine, which onResume takes as the sign that a socket
        // was open and must be reopened.
        if(engine != null){
            engine.closeWsConnection();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        initHandler();
        initTimer();
        // A null engine, meaning never opened or dropped while hidden, means no socket is reopened
        // here.
        if(engine != null){
            // The socket closed in onPause is replaced by a new connection.
            engine = null;
            requestData();
        }
        // A logged-in resume restarts the 60 s tick and requests the order count directly,
        // whatever isReqOrder holds.
        if( isLogin ){
            initTimer2();
            startRequestUserInfo();         //刷新用户信息
            requestOrderCountData("ZQZD");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        stopTimer();
        // The websocket is reopened in onResume, or when a switch flag or other response reaches
        // startRequstSocket in OnProtocalFinished.
        closeWebSocket();
    }

    @Override
    public void onDestroyView()
    {
        // Releases timers, handler and socket before the base view teardown; the EventBus
        // registration lasts until onDestroy.
        finishSm();
        super.onDestroyView();
    }

    private void finishSm(){
        stopTimer();
        if(handler != null){
            // Queued messages are dropped, and with the handler null later timer ticks do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(engine != null){
            engine.closeWsConnection();
            engine = null;
        }
    }

    /**
     * 处理用户信息、订单数量和兑换开关的请求结果
     * @param response
     */
    @Override
    public  void OnProtocalFinished(Object response){
        // The prompt is closed for every reply, including unrecognised ones.
        showPromptStatus(STATUS_CLOSE);
        if(response!=null && response instanceof LetvUserInfoResponseData){
            LetvUserInfoResponseData b = (LetvUserInfoResponseData)response;
            // Either 10300100 or 0 counts as success; the user id and balance go into shared
            // ByConstants fields.
            if(b.resCode.equals("10300100")||b.resCode.equals("0")){
                ByConstants.uid = b.userId;
                ByConstants.accountScore = b.actBalance;
                if(isFirstRquestUID){
                    isFirstRquestUID = false;
                    requestSwitchFlag();    //请求兑换开关
                }
                // Called on each success, but initTimer2 does nothing while a task already exists.
                initTimer2();
                isLogin = true;
                mZyEventFbView.setMoneyOrOrder(1,b.actBalance);
                if(isReqOrder){
                    isReqOrder = false;
                    requestOrderCountData("ZQZD");
                }
            }
        }else if(response!=null && response instanceof UserLbBuyRecordResponseData){
            UserLbBuyRecordResponseData b = (UserLbBuyRecordResponseData)response;
            // Only 0 or 0000 update the header count; other codes leave it unchanged.
            if(b.commonData.result_code.equals("0")||
                    b.commonData.result_code.equals("0000"))
            {
                String count = "";
                if( !TextUtils.isEmpty( b.total_unclosed) ){
                    count = b.total_unclosed;
                }else{
                    count = "0";
                }

                mZyEventFbView.setMoneyOrOrder(2,count);
            }
        }else if (response != null && response instanceof ExchangeSwitchResponseData){
            ExchangeSwitchResponseData b = (ExchangeSwitchResponseData) response;
            //处理兑换
            if(b.exchangeSwitch.equals("1") && !(TextUtils.isEmpty(cooperId))){
                mZyEventFbView.tvExchange.setVisibility(View.VISIBLE);
            }else{
                mZyEventFbView.tvExchange.setVisibility(View.GONE);
            }
            // In the login chain, this reply is the step that opens the websocket.
            startRequstSocket();
            return;
        }else{
            // Null or unrecognised replies also open the websocket.
            startRequstSocket();
        }
    }

    /**
     * 请求兑换开关
     */
    private void requestSwitchFlag() {
        if(activity==null){
            activity = getContext();
        }
        ProtocalEngine protocalEngine = new ProtocalEngine(activity);
        //创建观察者
        protocalEngine.setObserver(this);
        // A GET with no request data object; the ExchangeSwitchResponseData reply arrives in
        // OnProtocalFinished.
        protocalEngine.startRequestGet(SchemaDef.EXCHANGE_SWITCH, null, "http://switch.example/api/switch.html");
    }

    @Override
    public void OnProtocalError(int error){

        // Here only code 2 shows the network-error prompt, unlike OnWsProtocalError.
        switch(error){
            case 2:
                showPromptStatus(STATUS_NET_ERROR);
                break;
        }
    }

    @Override
    public void OnProtocalProcess(int processPercent){

    }

    @Override
    public void setCooperId(String id){
        cooperId = id;
        // A non-empty id resets both flags so the next user-info success requests the switch and
        // the order count; an empty id requests the switch straight away.
        if( !TextUtils.isEmpty(id) ){
            isReqOrder = true;
            isFirstRquestUID = true;    //开启处理兑换
            mZyEventFbView.setMode(1,true);
            startRequestUserInfo();
        }else{
            mZyEventFbView.setMode(1,false);
            requestSwitchFlag();    //请求兑换开关
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // activity is null until onCreateView, so visibility changes before the view exists are
        // ignored.
        if( activity!=null ){
            if(isVisibleToUser){
                showPromptStatus(STATUS_LOADING);
                Message mm = Message.obtain();
                mm.what = 4;
                // Recreates the handler if finishSm dropped it, so the delayed start message can
                // still be posted.
                initHandler();
                handler.sendMessageDelayed(mm, 2000);
            }else{
                if(engine != null){
                    // Nulling engine also keeps onResume from reopening the socket while the page
                    // is hidden.
                    engine.closeWsConnection();
                    engine = null;
                }
            }
        }
    }

    @Override
    public void startWebsocket() {
        requestData();
    }

    @Subscribe
    public void refreshOrderAndCount(RefreshOrderAndAccountEvent event){
        // Refreshes balance and order count; setting isReqOrder makes the next user-info success
        // request the count.
        isReqOrder = true;
        startRequestUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册订阅者
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the detail list for one match (matchId), which is loaded over a websocket, and runs a
 * login chain before connecting. onCreateView reads matchId and cooperId from the arguments and
 * posts message 4 two seconds later. If AppSession.autoLogin is set, RefreshHandler answers with
 * setCooperId, which fetches user info when cooperId is set and otherwise asks for the switch
 * flag. ProtocalEngine replies arrive in OnProtocalFinished, which can end in startRequstSocket.
 * Websocket replies arrive in OnWsProtocalFinished, which fills the adapter and schedules message
 * 1 to refresh the odds.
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

import com.OblaVia.AppSession;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.WsProtocalEngine;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.WsProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.account.ChangeTypeResponse;
import com.OblaVia.protocal.protocalProcess.account.UserInfoRequest;
import com.OblaVia.protocal.protocalProcess.account.UserInfoResponse;
import com.OblaVia.protocal.protocalProcess.account.OrderCountRequest;
import com.OblaVia.protocal.protocalProcess.account.OrderCountResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchListRequest;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchData2;
import com.valvavio.adapter.BY_LB_BK_BeforeAdapter;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import letv.win888.com.letv_bet_lib.R;

/**
 *篮球 未开始赛事 fragment
 **/
public class BYItemBKBeforeFragment extends BYLBGameBaseFragment implements ProtocalEngineObserver,WsProtocalEngineObserver {

    Button nonet_btn;
    ImageView blankImg;
    BY_LB_BK_BeforeAdapter adapter;
    private String matchId = "";			//赛事id
    String cooperId="";  //用来判断是否登陆状态 空的话就是没登陆状态
    /**
     * Becomes true after a successful user-info reply and is reset only in onCreateView. While it
     * is true, onResume re-fetches the order count.
     */
    public boolean isLogin=false;
    /**
     * One-shot gate: setCooperId sets it for a non-empty id, and it is cleared when the next
     * user-info success sends the order-count request.
     */
    public boolean isReqOrder=true;
    /**
     * Cleared on the first user-info success so that requestSwitchFlag runs once. setCooperId,
     * NoNetClickListener and RefreshHandler set it again.
     */
    boolean isFirstRquestUID=true;//第一次请求userinfo
    public String orderStr="";
    public String moneyStr="";
    /**
     * Created by initHandler and released in onDestroyView. It delivers messages 1 and 4 to
     * RefreshHandler.
     */
    private Handler handler = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        activity = getContext();
        View view = inflater.inflate(R.layout.by_lb_fragment_item_before, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        blankImg = (ImageView) view.findViewById(R.id.blankImg);
        nonet_btn = (Button) view.findViewById(R.id.nonet_btn);
        nonet_btn.setOnClickListener(new NoNetClickListener(this));
        initFAImageView(activity, view);

        // Resets state that onDestroyView leaves untouched, so a recreated view starts logged out
        // with the order request armed.
        isLogin=false;
        isReqOrder=true;
        cooperId="";
        matchId="";
        matchData = new MatchData2();
        initBysConstantData();

        // getArguments is used without a null check, so the fragment needs an arguments Bundle. A
        // missing key keeps the empty-string default.
        Bundle bundle = getArguments();
        if (bundle.containsKey("matchId"))
            matchId = bundle.getString("matchId");
        if (bundle.containsKey("cooperId"))
            cooperId = bundle.getString("cooperId");

        adapter = new BY_LB_BK_BeforeAdapter(this, activity, matchData);
        listView.setAdapter(adapter);

        // The handler must exist before the delayed message 4 is posted; that message starts the
        // login chain two seconds later.
        initHandler();
        startFAImageView();
        final Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessageDelayed(msg,2000);

        SetPullListener();
        return view;
    }

    /**
     * Only one websocket engine is kept. requestData replaces it, and it is disconnected and
     * nulled when the page is hidden or its view is destroyed.
     */
    private WsProtocalEngine engine;
    private MatchData2 matchData;

    private void SetPullListener(){
        listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    public void isBlank(boolean bShow) {
        if (bShow) {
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


    @Override
    public void requestData() {
        if(activity==null)
            activity = getContext();

        if (engine != null)
            engine.disconnect();//停止websocket
        engine = new WsProtocalEngine(activity);
        engine.setListener(this);

        MatchListRequest request = new MatchListRequest();
        request.matchId = matchId;
        request.transfer = transfer;

        engine.dispatch(SchemaDef.WS_BK_MATCH_DETAIL_BEFORE, request);
    }

    @Override
    public void onResume() {
        super.onResume();
        initHandler();

        if(isLogin)
            requestOrderCountData("LQZD");
        adapter.notifyDataSetChanged();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroyView() {
        if(adapter !=null) {
            adapter.isFirst = true;
            adapter.closeHandler();
            adapter = null;
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        if(engine!=null){
            engine.disconnect();//停止websocket
            engine = null;
        }
        super.onDestroyView();
    }

    /*
     * 訂單數目
     */
    public void requestOrderCountData(String type){

        if(activity==null)
            activity = getContext();

        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);

        OrderCountRequest orderCountRequest = new OrderCountRequest();
        orderCountRequest.countFlag = "1";
        orderCountRequest.pageIndex = "1";
        orderCountRequest.queryMode = "2";
        orderCountRequest.orderType = type;
        orderCountRequest.extra = "";

        engine.dispatch(SchemaDef.USER_LB_BUY_RECORD, orderCountRequest);
    }

    /*
     * 获取用户信息
     */
    public void startRequestUserInfo(){

        if(activity==null)
            activity = getContext();

        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);
        UserInfoRequest userInfoRequest=new UserInfoRequest();
        userInfoRequest.cooperId=cooperId;
        engine.dispatch(SchemaDef.USER_INFO, userInfoRequest);
    }

    @Override
    public void setCooperId(String cooperId) {
        this.cooperId=cooperId;
        if(!TextUtils.isEmpty(cooperId)){
            isReqOrder=true;
            isFirstRquestUID=true;
            startRequestUserInfo();
        }else{
            requestSwitchFlag();
        }

    }


    @Override
    public void OnProtocalFinished(Object data) {
        if(data!=null&&data instanceof UserInfoResponse){//获取用户信息成功
            UserInfoResponse  response=(UserInfoResponse)data;
            if(response.resultCode.equals("10300100")||response.resultCode.equals("0")){//成功
                AppSession.user=response.user;//用户
                AppSession.balance=response.balance;//余額
                // Only the first success after re-arming asks for the switch flag, so later
                // user-info replies do not start the socket again.
                if(isFirstRquestUID){
                    isFirstRquestUID=false;
                    requestSwitchFlag();
                }
                isLogin=true;
                moneyStr=response.balance;
                if (isReqOrder) {
                    isReqOrder=false;
                    requestOrderCountData("LQZD");
                }
            }
        }else if(data!=null&&data instanceof OrderCountResponse){//订单数目获取成功
            OrderCountResponse response = (OrderCountResponse) data;
            if (response.header.result_code.equals("0") || response.header.result_code.equals("0000")) {
                // 请求成功

                if(!TextUtils.isEmpty(response.orderCount)){
                    orderStr = response.orderCount;
                } else {
                    orderStr="0";
                }

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }else if(data!=null&&data instanceof ChangeTypeResponse){//开关类型
            ChangeTypeResponse response=(ChangeTypeResponse)data;
            // After onDestroyView the adapter is null, so the type is dropped and no socket is
            // started.
            if (adapter != null) {
                adapter.type=response.type;
                startRequstSocket();
            }
        }else{
            startRequstSocket();
        }
    }

    /*
     * webApi请求
     */
    private void requestSwitchFlag(){
        if(activity==null)
            activity = getContext();
        ProtocalEngine engine = new ProtocalEngine(activity);
        engine.setCallback(this);
        engine.dispatchWithParams(SchemaDef.EXCHANGE_SWITCH, null, "http://switch.example/api/switch.html");
    }

    @Override
    public void OnProtocalError(int error) {
        // Only code 2 has an effect: it stops the loading image and shows the retry button over
        // the no-network image. Other codes change nothing.
        switch (error) {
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
    public void OnWsProtocalFinished(Object data) {
        listView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);
        if (data != null && data instanceof MatchData2) {
            closeFAImageView();
            MatchData2 obj = (MatchData2)data;
            if (obj.header.result_code.equals("0")) {
                if (obj.match == null || obj.match.status != 0) {
                    adapter.setMatchData(obj);
                    adapter.notifyDataSetChanged();

                    final Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessageDelayed(msg,500);
                }
            }
        }
    }

    private void initHandler() {
        if (handler == null)
            handler = new RefreshHandler(this);
    }


    @Override
    public void OnWsProtocalError(int error) {
        switch (error) {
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

        if (listView.isRefreshing()){
            listView.postDelayed(new RefreshCompleteTask(this), 1000);
        }
    }

    @Override
    public void OnWsProtocalProcess(int process) {

    }

    @Override
    public void startWebsocket() {
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (activity != null && handler != null) {
            if (isVisibleToUser) {
                startFAImageView();
                Message msg = Message.obtain();
                msg.what = 4;
                handler.sendMessageDelayed(msg,2000);
            } else {
                if (engine!=null) {
                    engine.disconnect();//停止websocket
                    engine = null;
                }
            }
        }
    }

}

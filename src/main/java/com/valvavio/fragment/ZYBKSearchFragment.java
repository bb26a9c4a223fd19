/*
 * Shows the detail screen for one match: a header view with match info, scores, balance and open
 * order count sits above a pull-to-refresh list that an adapter fills. Every request is sent
 * through a new ProtocalEngine with this fragment as observer, so all replies arrive in
 * OnProtocalFinished, which picks a branch by the result's type. With a non-empty cooperId the
 * flow is user info, then the switch request (when isReqMatch is set), then match detail. With an
 * empty cooperId it goes straight to the switch request, which then asks for match detail. The
 * flags isReqOrder and isReqMatch decide whether a user info reply also asks for the order count
 * and restarts the match chain.
 */
package com.valvavio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchDetailSearchRequestData;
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

import letv.win888.com.letv_bet_lib.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZYBKSearchFragment extends BYLBGameBaseFragment implements ProtocalEngineObserver {

    private View mContentView;
    private PullToRefreshListView mListView;
    private ImageView mBlankImg;
    private Button mBtnNoNet;
    /**
     * Created in initData, which runs after initViews, so the tab click listeners only use it once
     * a tab is clicked.
     */
    ZYBKSearchAdapter adapter;

    ZYEventBkView mZyEventBkView;

    /**
     * Stays empty when the argument is absent and is then sent as-is in requestData.
     */
    private String matchId = "";
    String cooperId = "";
    /**
     * Set true only after a successful user info reply, so it stays false while cooperId is empty
     * because no user info request is sent then.
     */
    public boolean isLogin = false;
    /**
     * One-shot flag: cleared when a user info reply sends the order count request, and set again
     * by pull refresh, setCooperId and the refresh event.
     */
    boolean isReqOrder = true;

    private boolean isComplete=false;
    /**
     * When true, a successful user info reply restarts the switch and match detail chain; pull
     * refresh clears it so only account data reloads, and the retry button sets it again.
     */
    boolean isReqMatch=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each key is read only if present; a missing key keeps the empty default.
        if (bundle.containsKey("matchId")) {
            matchId = bundle.getString("matchId");
        }
        if (bundle.containsKey("cooperId")){
            cooperId=bundle.getString("cooperId");
        }
        // Stays registered until onDestroy, so refreshOrderAndCount can receive events while the
        // fragment exists.
        EventBus.getDefault().register(this);//eventBus 注册
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.zy_lb_fragment_item_bk, container, false);
        initViews();
        initData();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mZyEventBkView already exists when setCooperId calls setMode
        // on it.
        setCooperId(cooperId);
        requestSwitchFlag();//开关 请求
    }

    private void initViews() {
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);
        mBlankImg = (ImageView) mContentView.findViewById(R.id.iv_blank);
        mBtnNoNet = (Button) mContentView.findViewById(R.id.btn_no_net);
        ListView mLvEurope = mListView.getRefreshableView();
        // Built in code and added as a list header below, so it scrolls with the rows.
        mZyEventBkView=new ZYEventBkView(getContext());
        mZyEventBkView.setObserver(observer);
        mZyEventBkView.btnLive.setSelected(true);
        mZyEventBkView.btnBefore.setSelected(false);
        initSearchPlayList();
        // initViews runs before initData, so the header is added before setAdapter, which older
        // ListView versions require.
        mLvEurope.addHeaderView(mZyEventBkView,null,true);
        mLvEurope.setHeaderDividersEnabled(false);//设置不显示线
        addFooterView(getContext(),mLvEurope);
    }

    /***
     * 搜索之后的数据信息
     */
    private void initSearchPlayList() {
        mZyEventBkView.llForSearch.setVisibility(View.VISIBLE);
        mZyEventBkView.btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mZyEventBkView.btnLive.setSelected(true);
                mZyEventBkView.btnBefore.setSelected(false);
                // The live tab passes false and the other tab passes true, then the list redraws
                // with the adapter's chosen rows.
                adapter.setSearchList(false);
                adapter.notifyDataSetChanged();
            }
        });
        mZyEventBkView.btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mZyEventBkView.btnLive.setSelected(false);
                mZyEventBkView.btnBefore.setSelected(true);
                adapter.setSearchList(true);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initData() {
        mBtnNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows loading, re-enables the match chain and reruns the whole start
                // sequence through setCooperId.
                showPromptStatus(STATUS_LOADING);
                isReqMatch=true;
                setCooperId(cooperId);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads user info and the order count but not match detail; onRefreshComplete in
                // OnProtocalFinished stops the spinner.
                isReqOrder = true;
                isReqMatch = false;
                startRequestUserInfo();
            }
        });
        adapter = new ZYBKSearchAdapter(this,3);
        adapter.setNoMatchDataListener(new OnNoMatchDataListener() {
            @Override
            public void onNoData() {
                // The adapter reports empty match data, and the fragment turns it into the data
                // error prompt.
                showPromptStatus(STATUS_DATA_ERROR);
            }
        });
        mListView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes balance and order count on each return, but only once a user info reply has
        // succeeded.
        if (isLogin){
            startRequestUserInfo();
            requestOrderCountData("LQZD");
        }
    }

    @Override
    public void requestData() {
        // The activity field is filled lazily from getContext before it is used to build the
        // engine.
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine protocalEngine = new ProtocalEngine(activity);
        protocalEngine.setObserver(this);
        MatchDetailSearchRequestData requestData=new MatchDetailSearchRequestData();
        requestData.matchId=matchId;
        // The reply arrives as a ResponseBase and is handled by the first branch of
        // OnProtocalFinished.
        protocalEngine.startRequest(SchemaDef.SEARCH_MATCH_DETAIL,requestData);
    }

    /**
     * 请求订单个数
     */
    public void requestOrderCountData(String typeFlag) {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine protocalEngine = new ProtocalEngine(activity);
        protocalEngine.setObserver(this);
        UserLbBuyRecordRequestData requestData=new UserLbBuyRecordRequestData();
        // The query values are fixed; only sportType varies, and the reply's total_unclosed
        // becomes the header's order count.
        requestData.isSummary="1";
        requestData.mode="1";
        requestData.type="2";
        requestData.sportType=typeFlag;
        requestData.subMode="";
        protocalEngine.startRequest(SchemaDef.USER_LB_BUY_RECORD,requestData);
    }

    //判断是否登陆
    public void startRequestUserInfo() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine protocalEngine = new ProtocalEngine(activity);
        protocalEngine.setObserver(this);
        LetvUserInfoRequestData requestData=new LetvUserInfoRequestData();
        requestData.cooperId=cooperId;
        protocalEngine.startRequest(SchemaDef.USER_INFO,requestData);
    }

    @Override
    public void OnProtocalFinished(Object result) {
        // Every reply stops the refresh spinner and closes the prompt before the type checks run.
        mListView.onRefreshComplete();

        showPromptStatus(STATUS_CLOSE);
        if (result!=null && result instanceof ResponseBase){
            ResponseBase response= (ResponseBase) result;
            // "0000" and "0" both count as success; any other code, or a success whose data is not
            // ZYBKResponseData, shows the server message in a toast.
            if (("0000".equals(response.result.code) || "0".equals(response.result.code))
                    && response.responseData instanceof  ZYBKResponseData) {
                ZYBKResponseData responseData = (ZYBKResponseData) response.responseData;
                mZyEventBkView.setMatchInfo(responseData.matchInfo);
                mZyEventBkView.initRecyclerView(responseData.scoreInfo);
                adapter.setData(responseData);
                if (adapter != null && observer != null) {
                    // The click observer is handed to the adapter again on every successful match
                    // reply.
                    adapter.setBYLBClickObserver(observer);
                }
                adapter.notifyDataSetChanged();
            }else{
                if (activity == null) {
                    activity = getContext();
                }
                Toast.makeText(activity,response.result.msg,Toast.LENGTH_SHORT).show();
            }
        }else if (result != null && result instanceof  LetvUserInfoResponseData){
            LetvUserInfoResponseData responseData=(LetvUserInfoResponseData) result;
            // On success the user id and balance are stored in static ByConstants fields; any
            // other code is ignored silently.
            if (responseData.resCode.equals("10300100") || responseData.resCode.equals("0")){
                ByConstants.uid = responseData.userId;
                ByConstants.accountScore=responseData.actBalance;
                if (isReqMatch){
                    requestSwitchFlag();//开关 请求
                }
                isLogin=true;
                // Mode 1 writes the balance into the header, and mode 2 below writes the order
                // count.
                mZyEventBkView.setMoneyOrOrder(1, responseData.actBalance);
                if (isReqOrder) {
                    isReqOrder = false;
                    requestOrderCountData("LQZD");
                }
            }
        }else if (result != null && result instanceof UserLbBuyRecordResponseData){
            UserLbBuyRecordResponseData responseData= (UserLbBuyRecordResponseData) result;
            if (responseData.commonData.result_code.equals("0") || responseData.commonData.result_code.equals("0000")){
                // Defaults to "0", so an empty or null total_unclosed shows 0 orders.
                String order="0";
                if (!TextUtils.isEmpty(responseData.total_unclosed)){
                    order=responseData.total_unclosed;
                }
                mZyEventBkView.setMoneyOrOrder(2,order);
            }
        }else if (result != null && result instanceof  ExchangeSwitchResponseData){
            ExchangeSwitchResponseData responseData=(ExchangeSwitchResponseData) result;
            // The exchange entry is visible only when the switch is "1" and a cooperId is set;
            // either way match detail is requested next, so match data always follows a switch
            // reply.
            if (responseData.exchangeSwitch.equals("1") && !TextUtils.isEmpty(cooperId)){
                mZyEventBkView.tvExchange.setVisibility(View.VISIBLE);
            }else{
                mZyEventBkView.tvExchange.setVisibility(View.GONE);
            }
            requestData();//开关也请求

        }else{
            // Any other result, null included, falls through to the socket start.
            startRequstSocket();
        }
    }

    /***
     * 开关标志
     */
    private void requestSwitchFlag() {
        if (activity == null) {
            activity = getContext();
        }
        ProtocalEngine protocalEngine = new ProtocalEngine(activity);
        protocalEngine.setObserver(this);
        // GET request with no body to a fixed address; its reply is the ExchangeSwitchResponseData
        // branch.
        protocalEngine.startRequestGet(SchemaDef.EXCHANGE_SWITCH,null,"http://jc.sports.example/api/switch.html");
    }

    @Override
    public void startWebsocket() {

    }

    @Override
    public void OnProtocalProcess(int process) {

    }

    @Override
    public void OnProtocalError(int errCode) {
        // Only errCode 2 shows the network error prompt; any other code leaves the current prompt
        // showing.
        switch (errCode) {
            case 2:
                showPromptStatus(STATUS_NET_ERROR);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCooperId(String cooperId) {
        this.cooperId=cooperId;
        // The loading prompt stays until a reply closes it in OnProtocalFinished.
        showPromptStatus(STATUS_LOADING);
        // A non-empty id starts from user info, which leads to the switch request; an empty id
        // skips user info and asks for the switch directly.
        if (!TextUtils.isEmpty(cooperId)){
            isReqOrder=true;
            startRequestUserInfo();
            mZyEventBkView.setMode(2, true);
        }else{
            requestSwitchFlag();//开关 请求
            mZyEventBkView.setMode(2, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void refreshOrderAndCount(RefreshOrderAndAccountEvent mEvent) {
        //刷新账户余额
        isReqOrder = true;
        // isReqOrder is set just before, so a successful reply also reloads the order count along
        // with the balance.
        startRequestUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);//解除订阅
    }
}

/*
 * Base fragment for match-detail screens, whose subclasses implement four callbacks. It reads the
 * cooper id, match id, sport type and handicap type from its arguments. When it is both visible
 * and resumed, it shows the loading state and after one second fetches the match detail. Handicap
 * type 2000 fetches it with a single HTTP request; any other type goes through a socket handshake
 * that subscribes to a push event and fetches the detail over HTTP for each newer timestamp. Each
 * fetch also refreshes order count, balance and recharge switch when a listener is set and the
 * user is logged in. Rx subscriptions and the socket are released in onDestroyView, and the socket
 * is also closed when the fragment becomes hidden.
 */
package com.zy.sdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;
import com.zy.sdk.bean.ByConstants;
import com.zy.sdk.event.RefreshOrderAndAccountEvent;
import com.zy.sdk.interfaces.IBaseClickListener;
import com.zy.sdk.interfaces.IBaseInit;
import com.zy.sdk.protocal.api.CommonNetworkService;
import com.zy.sdk.protocal.api.CommonNetworkServiceCallBack;
import com.zy.sdk.protocal.api.HttpNetworkService;
import com.zy.sdk.protocal.api.HttpNetworkSeviceCallBack;
import com.zy.sdk.protocal.api.SocketCallBack;
import com.zy.sdk.protocal.api.SocketIOApiService;
import com.zy.sdk.protocal.bean.ResponseDataWrapper;
import com.zy.sdk.protocal.bean.requestBean.RequestBeanMatchDetailSearch;
import com.zy.sdk.protocal.bean.requestBean.RequestBeanOrderCount;
import com.zy.sdk.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import com.zy.sdk.protocal.bean.responseBean.ResponseDataOrderCount;
import com.zy.sdk.protocal.bean.responseBean.SocketResponseDataInit;
import com.zy.sdk.protocal.utils.JsonUtil;
import com.zy.sdk.protocal.utils.StringUtil;
import com.zy.sdk.utils.DigitParseUtils;
import com.zy.sdk.utils.L;
import com.zy.sdk.utils.SPUtils;
import com.zy.sdk.views.BaseHeaderView;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.BalancePresenter;
import me.fenrinor.architecture.cleanarchitecture.presenter.BetOrderNumPresenter;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.BetOrderNumEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses must supply a layout with the ids looked up in initStatusViews and showPromptStatus.
 * The refresh list view is read here but only ever assigned by subclasses.
 */
public abstract class ZyBaseFragment extends Fragment implements IBaseInit {

    /**
     * Argument keys read in onCreate. The sport type and match id are read as strings, and the
     * handicap type as an int.
     */
    public static final String SPORT_TYPE = "sport_type";
    /**
     * 赛事的coopId
     */
    public static final String COOPER_ID = "cooperId";
    /**
     * 赛事id
     */
    public static final String MATCH_ID = "matchId";
    /**
     * 交互类
     */
    public static final String BASE_LISTENER = "base_listener";

    public static final String HANDICAP_TYPE = "handicap_type";

    /**
     * socket模式
     */
    public static final int HANDICAP_TYPE_PRE = -1;

    /**
     * requestData compares only against HANDICAP_TYPE_CHECK, so ROLL, PRE and any other value all
     * take the socket path.
     */
    public static final int HANDICAP_TYPE_ROLL = 0;

    public static final int HANDICAP_TYPE_CHECK = 2000;


    /**
     * Sport codes are kept as strings because they are concatenated into the socket event name.
     * They are parsed to numbers only for HTTP requests: "01" becomes 1 and "-9" becomes -9.
     */
    public static final String SPORT_TYPE_FB = "01";
    public static final String SPORT_TYPE_OTHER = "-9";
    public static final String SPORT_TYPE_GAME = "99";
    public static final String SPORT_TYPE_BK = "00";

    /**
     * Values for showPromptStatus. Each one selects a fixed combination of loading, whole, empty,
     * error and list visibilities.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NET_ERROR = 2;
    public static final int STATUS_DATA_ERROR = 3;
    public static final int STATUS_CLOSE = 4;

    /**
     * 盘口的渠道
     */
    @SportType
    protected String mSportType = SPORT_TYPE_BK;


    @HandicapType
    protected int mHandicapType;

    /**
     * 赛事的coopId
     */
    protected String mCooperId = null;

    /**
     * 赛事id
     */
    protected String mMatchId = null;

    protected Context mContext;


    private String TAG = this.getClass().getSimpleName();
    /**
     * Created eagerly, set to null in onDestroyView, and recreated on demand by addSubscription.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private SocketIOApiService socketIOApiService;
    /**
     * socket请求的基url 通过第一次请求会得到
     */
    private String mSocketBaseUrl;
    /**
     * socket根据返回的json组装的完整的url
     */
    private String mSocketUrl;
    /**
     * The same socket that carries the push listener. closeSocket removes its listeners and closes
     * it.
     */
    private Socket mSocket;
    /**
     * Built once per handshake in onInitFinish and reused as the "k" value of the "match" request.
     */
    private String mEventName;
    /**
     * Timestamp of the last push or ack. A push reloads only when its t is greater than this
     * value.
     */
    private long mLastT;
    public BaseHeaderView mBaseHeaderView;
    protected IBaseClickListener mBaseClickListener;
    /**
     * Bound to the looper of the thread that constructs the fragment; it delays
     * mRequestDataRunnable.
     */
    private Handler mHandler = new Handler();
    /** 是否登录 */
    private boolean isLogin;

    protected LinearLayout mWholeView;
    private ImageView mIvLoading;
    private View mEmptyView;
    private View mTvErrorPrompt;
    private ImageView mIvBank;

    /**
     * Login state is re-read from the listener here, not derived from the id as in onCreate. With
     * no listener, isLogin keeps its previous value but the header is still told.
     */
    public void setCooperId(String mCooperId) {
        this.mCooperId = mCooperId;
        if (mBaseClickListener != null) {
            isLogin = mBaseClickListener.isLogin();
        }
        if (getHeadView() != null){
            getHeadView().onLoginChanged(isLogin);
        }
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCooperId = getArguments().getString(COOPER_ID);
            mMatchId = getArguments().getString(MATCH_ID);
        }

        // TextUtils.isEmpty treats null as empty, so a missing id means logged out. The id, even
        // null, is then saved through SPUtils under the COOPER_ID key.
        setLogin(!TextUtils.isEmpty(mCooperId));
        SPUtils spUtils = new SPUtils(mContext.getApplicationContext());
        spUtils.putString(COOPER_ID,  mCooperId);
        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key, which replaces the "00" default.
            mSportType = getArguments().getString(SPORT_TYPE);
            // A missing handicap type defaults to HANDICAP_TYPE_PRE, so the socket path is used.
            mHandicapType = getArguments().getInt(HANDICAP_TYPE, HANDICAP_TYPE_PRE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration lets refreshUserInfoAndOrderCount receive RefreshOrderAndAccountEvent while
        // the view exists.
        EventBus.getDefault().register(this);

        // Must run before any showPromptStatus call, which dereferences these views without null
        // checks.
        initStatusViews(view);
    }


    /**
     * Always also refreshes account data with a null event; that method ignores the event.
     */
    protected void requestData() {
        if (mHandicapType == HANDICAP_TYPE_CHECK){
            D.d("mHandicapType == 2000.");
            startSearchDetail(mSportType, mMatchId);
        }else {
            initSocketIoFirst();
        }

        refreshUserInfoAndOrderCount(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint, whichever of the two comes last finds the fragment
        // both visible and resumed and schedules the load.
        requestDataDelay();
    }

    /**
     * The retry button skips the one-second delay and calls requestData directly after showing the
     * loading state.
     */
    protected void initStatusViews(View view) {
        mWholeView = (LinearLayout) view.findViewById(R.id.wholeView);
        mIvLoading = (ImageView) view.findViewById(R.id.iv_ball_loading);
        Glide.with(mContext.getApplicationContext()).load(R.drawable.zy_football_loading).into(mIvLoading);
        mEmptyView = view.findViewById(R.id.emptyView);
        mTvErrorPrompt = view.findViewById(R.id.tv_error_prompt);
        mIvBank = (ImageView) view.findViewById(R.id.iv_blank);
        view.findViewById(R.id.btn_no_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptStatus(STATUS_LOADING);
                requestData();
            }
        });
    }

    /**
     * The four checks are independent, so an unknown value changes nothing. NET_ERROR hides
     * mListView directly and shows the no-network image. DATA_ERROR and CLOSE hide or show the
     * list by looking up listView through getView.
     */
    protected void showPromptStatus(@BYLBGameStatus int byLbGameStatus) {
        D.d("byLbGameStatus::: " + byLbGameStatus);
        Exception exception = new Exception("test");
        exception.printStackTrace();
        if (byLbGameStatus == STATUS_LOADING) {
            mIvLoading.setVisibility(View.VISIBLE);
            mWholeView.setVisibility(View.GONE);
        }

        if (byLbGameStatus == STATUS_NET_ERROR) {
            mWholeView.setVisibility(View.VISIBLE);
            mIvLoading.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mTvErrorPrompt.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mIvBank.setImageResource(R.drawable.by_lb_nonet);
        }

        if (byLbGameStatus == STATUS_DATA_ERROR) {
            mWholeView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mTvErrorPrompt.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.listView).setVisibility(View.GONE);
            mIvLoading.setVisibility(View.GONE);
            mIvBank.setImageResource(R.drawable.zy_prompt_error);

        }

        if (byLbGameStatus == STATUS_CLOSE) {
            mWholeView.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.listView).setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mIvLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Empty implementations of IBaseInit that subclasses may override.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /**
     * Receives the Boolean from loadRechargeSwitch. Its sibling callbacks receive the order count
     * and the balance text.
     */
    public abstract void onRechargeSwitchOpen(boolean open) ;

    public abstract void onReceivedOrderCount(ResponseDataOrderCount orderCount) ;

    public abstract void onReceivedBalance(String balance) ;

    @Subscribe
    public void refreshUserInfoAndOrderCount(RefreshOrderAndAccountEvent event) {
        if (mBaseClickListener != null && isLogin()) {
            //  加载订单数
            loadOrderCount();
            //  加载余额数
            loadBalance();
            //  加载充值开关
            loadRechargeSwitch();
        }
    }

    /**
     * On code 0 the bet, settled and unsettled counts are copied into a ResponseDataOrderCount.
     * Any other code is logged and its message shown as a toast.
     */
    private void loadOrderCount() {
        new BetOrderNumPresenter().getOrderNum(new BetOrderNumPresenter.BetOrderNumCallBack() {
            @Override
            public void onBetOrderNumReceived(int code, String errorMsg, BetOrderNumEntity betOrderNumEntity) {
                if (code == 0) {
                    ResponseDataOrderCount responseDataOrderCount = new ResponseDataOrderCount();
                    responseDataOrderCount.setBetCount(betOrderNumEntity.getBetCount());
                    responseDataOrderCount.setSettleCount(betOrderNumEntity.getSettleCount());
                    responseDataOrderCount.setUnsettleCount(betOrderNumEntity.getUnsettleCount());
                    onReceivedOrderCount(responseDataOrderCount);
                } else {
                    D.e(code + " get bet order num failed......" +errorMsg);
                    Toast.makeText(mContext.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载余额
     */
    public void loadBalance() {
        // On code 0 the float is turned into text, for example 12.5f becomes "12.5". That text is
        // passed to onReceivedBalance and also stored in ByConstants.accountScore.
        new BalancePresenter().getBanlance(new BalancePresenter.OnBalanceReceivedCallback() {
            @Override
            public void onBalanceReceived(int code, String errorMsg, float balance) {
                if (code == 0) {
                    onReceivedBalance(String.valueOf(balance));
                    ByConstants.accountScore = String.valueOf(balance);
                } else {
                    D.e("get balance error..." +errorMsg);
                    Toast.makeText(mContext.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Variant that fetches counts over HTTP with match id 0. Both arguments must be non-empty and
     * numeric; a NumberFormatException is printed and nothing is sent. Only code "0" with non-null
     * data reaches onReceivedOrderCount.
     */
    public void loadOrderCount(String mFuserId, String sportType) {
        if (!TextUtils.isEmpty(mFuserId) && !TextUtils.isEmpty(sportType)) {
            try {
                RequestBeanOrderCount requestBeanOrderCount = new RequestBeanOrderCount();
                requestBeanOrderCount.setSportType(Integer.parseInt(sportType));
                requestBeanOrderCount.setFuserId(Long.parseLong(mFuserId));
                requestBeanOrderCount.setMatchId(0L);

                HttpNetworkService.getInstance(mContext.getApplicationContext()).startCommonRequest(requestBeanOrderCount, "v1", "orderCount", new HttpNetworkSeviceCallBack() {
                    @Override
                    public void onHttpServiceFinished(ResponseDataWrapper responseDataWrapper) {
                        if (responseDataWrapper != null) {
                            if (responseDataWrapper.getCode().equals("0")) {
                                if (responseDataWrapper.getData() != null) {
                                    ResponseDataOrderCount responseDataOrderCount = JsonUtil.getInstance().convertString2Bean(responseDataWrapper.getData(), ResponseDataOrderCount.class);
                                    onReceivedOrderCount(responseDataOrderCount);
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpServiceError(int errorCode, Object data) {
                        Log.i("common Response  info", data.toString());
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }



    public void initSocketIoFirst() {
        // The handshake and push listener are built on the first call and after closeSocket has
        // cleared the previous service. Otherwise the existing service is reused and only the
        // "match" request is sent.
        if (socketIOApiService == null) {
            socketIOApiService = new SocketIOApiService();
            mSocket = socketIOApiService.getSocket();
            // Handshake whose reply carries the push URL and pond type. onError marshals to the UI
            // thread and is skipped when the fragment has no activity.
            socketIOApiService.initSocket(new SocketCallBack() {
                @Override
                public void onConnect(Object... args) {

                }

                @Override
                public void disConnect(Object... args) {
                }

                @Override
                public void onError(Object... args) {
                    D.e("init socket first error....");
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                              showPromptStatus(STATUS_NET_ERROR);
                                if (mListView!= null) {
                                    mListView.onRefreshComplete();
                                }
                            }
                        });
                    }
                }

                /**
                 * 第一次请求
                 * @param socketResponseDataInit
                 */
                @Override
                public void onInitFinish(final SocketResponseDataInit socketResponseDataInit) {

                    // The event name concatenates a fixed prefix, pondType, sport type and match
                    // id. For example, pondType "1", sport "01" and match "123" give "cn02101123".
                    Map<String, String> dataMap = socketResponseDataInit.getData();
                    String pondType = dataMap.get("pondType");
                    mSocketBaseUrl = dataMap.get("url");
                    mEventName = "cn02" + pondType + mSportType + mMatchId;
                    D.d("base url: " + mSocketBaseUrl);
                    mSocket.on(mEventName, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            if (args[0] != null) {
                                JSONObject object = (JSONObject) args[0];
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    // A missing t falls back to the current time, so such a push
                                    // normally counts as newer and reloads.
                                    long t = data.optLong("t", System.currentTimeMillis());
                                    String s = data.optString("s", "");
                                    String k = data.optString("k", "");

                                    // only newer updates trigger a reload
                                    if (t > mLastT) {
                                        loadSocketMatchDetail(mSocketBaseUrl, t, s, k);
                                    }

                                    // Runs even when no reload happened, so an older push lowers
                                    // the mark. For example, with mLastT 100, a push with t 90 is
                                    // skipped and sets 90, and a later push with t 95 then
                                    // reloads.
                                    mLastT = t;
                                }
                            }
                        }
                    });
                    // Sent only after the listener is registered, so the initial snapshot and
                    // later pushes share mEventName.
                    initSocketSecond();
                }
            });
        } else {
            initSocketSecond();
        }
    }

    private void initSocketSecond() {
        // If the socket is not yet connected nothing is sent and the loading state stays until
        // another request.
        final Socket socket = socketIOApiService.getSocket();
        if (socket != null && socket.connected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("k", mEventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The ack reloads unconditionally and sets mLastT, so only pushes newer than this
            // snapshot trigger further reloads.
            socket.emit("match", jsonObject, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args[0] != null) {
                        JSONObject object = (JSONObject) args[0];
                        long t = object.optLong("t", System.currentTimeMillis());
                        String s = object.optString("s", "");
                        String k = object.optString("k", "");
                        loadSocketMatchDetail(mSocketBaseUrl, t, s, k);
                        mLastT = t;
                    }
                }
            });
        }
    }

    /**
     * Produces baseUrl?v=v1&t=…&s=…&k=… with values appended as they are, for example
     * B?v=v1&t=1700&s=abc&k=key. An empty s is replaced with StringUtil.getRequestId().
     */
    private String getSocketHttpUrl(String baseUrl, long t, String s, String k) {
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("?v=v1");
        builder.append("&t=").append(t);
        if (TextUtils.isEmpty(s)) {
            String requestId = StringUtil.getRequestId();
            s = requestId;
        }
        builder.append("&s=").append(s);
        builder.append("&k=").append(k);
        return builder.toString();
    }

    /**
     * A successful fetch always shows the list, even when the result is null; only non-null
     * results reach onMatchDetailChanged. A failure shows the data-error state. The subscription
     * is tracked so onDestroyView can cancel it.
     */
    protected void loadSocketMatchDetail(String baseUrl, long t, String s, String k) {

        final String socketUrl = getSocketHttpUrl(baseUrl, t, s, k);

        Subscription subscription = CommonNetworkService.getInstance(mContext.getApplicationContext()).startSocketMatchDetail(socketUrl, new CommonNetworkServiceCallBack<ResponseDataMatchDetailInfo>() {
            @Override
            public void onCommonServiceFinished(ResponseDataMatchDetailInfo socketResponseDataMatchDetailInfo) {
                if (socketResponseDataMatchDetailInfo != null) {
                    onMatchDetailChanged(socketResponseDataMatchDetailInfo);
                }

                showPromptStatus(STATUS_CLOSE);

                if (mListView!= null) {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onCommonServiceError(int errorCode, String msg) {
                L.d("errorCode: " + errorCode + ", msg: " + msg + " url: " + socketUrl);
                showPromptStatus(STATUS_DATA_ERROR);
                if (mListView!= null) {
                    mListView.onRefreshComplete();
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * 获取充值开关
     */
    protected void loadRechargeSwitch() {
        // Errors are only logged, so onRechargeSwitchOpen is called only on success.
        Subscription subscription = CommonNetworkService.getInstance(mContext.getApplicationContext()).startRequestRechargeSwitch(new CommonNetworkServiceCallBack<Boolean>() {
            @Override
            public void onCommonServiceFinished(Boolean open) {
                onRechargeSwitchOpen(open);
            }

            @Override
            public void onCommonServiceError(int errorCode, String msg) {
                L.d("loadRechargeSwitch errorCode:" + errorCode + ", msg: " + msg);
            }
        });
        addSubscription(subscription);
    }

    /**
     * 根据这两个参数，请求赛事详情数据
     *
     * @param sportType
     * @param matchId
     */
    private void startSearchDetail(String sportType, final String matchId) {
        final RequestBeanMatchDetailSearch requestBeanMatchDetailSearch = new RequestBeanMatchDetailSearch();
        requestBeanMatchDetailSearch.setSportType(DigitParseUtils.parseInt(sportType));
        requestBeanMatchDetailSearch.setMatchId(DigitParseUtils.parseLong(matchId));
        Subscription subscription = HttpNetworkService.getInstance(mContext.getApplicationContext()).startCommonRequest(requestBeanMatchDetailSearch, "v1", "matchDetail", new HttpNetworkSeviceCallBack() {
            @Override
            public void onHttpServiceFinished(ResponseDataWrapper responseDataWrapper) {
                if (responseDataWrapper != null) {
                    if (responseDataWrapper.getCode().equals("0")) {
                        if (responseDataWrapper.getData() != null) {
                            ResponseDataMatchDetailInfo responseDataMatchDetailInfo = JsonUtil.getInstance().convertString2Bean(responseDataWrapper.getData(), ResponseDataMatchDetailInfo.class);
                            onMatchDetailChanged(responseDataMatchDetailInfo);
                        }
                    }
                }

                showPromptStatus(STATUS_CLOSE);

                if (mListView!= null) {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onHttpServiceError(int errorCode, Object data) {
                Log.i("common Response  info", data.toString());
                showPromptStatus(STATUS_NET_ERROR);
                if (mListView!= null) {
                    mListView.onRefreshComplete();
                }
            }
        });
        addSubscription(subscription);
    }

    public abstract void onMatchDetailChanged(ResponseDataMatchDetailInfo detailInfo);

    public IBaseClickListener getBaseClickListener() {
        return mBaseClickListener;
    }

    /**
     * onDestroy sets this back to null, after which account refreshes stop and setCooperId no
     * longer updates the login flag.
     */
    public void setBaseClickListener(IBaseClickListener mBaseClickListener) {
        this.mBaseClickListener = mBaseClickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus registration from onViewCreated is dropped together with the view.
        EventBus.getDefault().unregister(this);
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }

        closeSocket();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaseClickListener != null) {
            mBaseClickListener = null;
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Recreates the composite after onDestroyView cleared it, so later requests are still tracked.
     */
    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestDataDelay();
        if (!isVisibleToUser) {
            closeSocket();
        }
    }

    protected PullToRefreshListView mListView;

    /**
     * Shows loading at once and posts the load for 1000 ms later. The runnable re-checks both
     * conditions, so a page hidden or paused meanwhile sends nothing.
     */
    public void requestDataDelay() {
        if (getUserVisibleHint() && isResumed()) {
            showPromptStatus(STATUS_LOADING);
            mHandler.postDelayed(mRequestDataRunnable, 1000);
        }
    }

    private Runnable mRequestDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (getUserVisibleHint() && isResumed()) {
                requestData();

            }
        }
    };

    /**
     * Socket.off() with no arguments removes every listener, including the push listener. Both
     * fields are set to null so the next initSocketIoFirst starts a new handshake.
     */
    protected void closeSocket() {
        if (socketIOApiService != null) {
            socketIOApiService.closeSocket();
            socketIOApiService = null;
        }
        if (mSocket != null) {
            mSocket.off();
            mSocket.close();
            mSocket = null;
        }
    }


    /**
     * Returns the public field set from outside. setCooperId checks it for null before notifying.
     */
    public BaseHeaderView getHeadView() {
        return mBaseHeaderView;
    }

    /**
     * Marker annotations with no elements and source retention. They only document the expected
     * values of the annotated fields and enforce nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HandicapType{

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SportType{

    }

    public @interface BYLBGameStatus {

    }

}

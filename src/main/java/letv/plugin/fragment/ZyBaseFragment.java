/*
 * A base fragment that loads one match's detail, either through a single HTTP search or through a
 * socket.IO push channel, and for logged-in users also fetches balance, order count and a recharge
 * switch. onCreate reads the arguments and the login state, and onViewCreated registers on
 * EventBus and binds the loading, error and content views. onResume and setUserVisibleHint call
 * requestDataDelay, which shows the loading state and runs requestData a second later if the
 * fragment is still visible and resumed. Results reach subclasses through four abstract hooks. Rx
 * subscriptions and the socket are released in onDestroyView, and the socket is also closed when
 * the fragment is hidden.
 */
package letv.plugin.fragment;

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

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import letv.plugin.R;
import letv.plugin.bean.ByConstants;
import letv.plugin.event.RefreshOrderAndAccountEvent;
import letv.plugin.interfaces.IBaseClickListener;
import letv.plugin.interfaces.IBaseInit;
import letv.plugin.protocal.api.CommonNetworkService;
import letv.plugin.protocal.api.CommonNetworkServiceCallBack;
import letv.plugin.protocal.api.HttpNetworkService;
import letv.plugin.protocal.api.HttpNetworkSeviceCallBack;
import letv.plugin.protocal.api.SocketCallBack;
import letv.plugin.protocal.api.SocketIOApiService;
import letv.plugin.protocal.bean.ResponseDataWrapper;
import letv.plugin.protocal.bean.requestBean.RequestBalance;
import letv.plugin.protocal.bean.requestBean.RequestBeanMatchDetailSearch;
import letv.plugin.protocal.bean.requestBean.RequestBeanOrderCount;
import letv.plugin.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import letv.plugin.protocal.bean.responseBean.ResponseDataOrderCount;
import letv.plugin.protocal.bean.responseBean.SocketResponseDataInit;
import letv.plugin.protocal.exceptions.ApiResponseException;
import letv.plugin.protocal.utils.JsonUtil;
import letv.plugin.protocal.utils.StringUtil;
import letv.plugin.utils.DigitParseUtils;
import letv.plugin.utils.L;
import letv.plugin.utils.SPUtils;
import letv.plugin.views.BaseHeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 基类的 Fragment
 */
public abstract class ZyBaseFragment extends Fragment implements IBaseInit {
    private String TAG = getClass().getSimpleName();
    /**
     * Argument keys read by onCreate; MATCH_ID also feeds the socket event name and the search
     * request.
     */
    public static final String SPORT_TYPE = "sport_type";
    public static final String HANDICAP_TYPE = "handicap_type";
    public static final String MATCH_ID = "matchId";

    protected IBaseClickListener mBaseClickListener;
    /**
     * Sport codes kept as strings; loadOrderCount parses them with Integer.parseInt, so "01"
     * becomes 1 and "-9" becomes -9.
     */
    public static final String SPORT_TYPE_FB = "01";
    public static final String SPORT_TYPE_BK = "00";
    public static final String SPORT_TYPE_GAME = "99";
    public static final String SPORT_TYPE_OTHER = "-9";
    /**
     * Only HANDICAP_TYPE_CHECK changes requestData's path; every other value, including the
     * HANDICAP_TYPE_PRE default when the argument is absent, takes the socket path.
     */
    public static final int HANDICAP_TYPE_CHECK = 2000;
    public static final int HANDICAP_TYPE_ROLL = 0;
    public static final int HANDICAP_TYPE_PRE = -1;

    /**
     * Notified by setCooperId of login changes when it is non-null.
     */
    public BaseHeaderView mBaseHeaderView;

    protected int mHandicapType;

    /**
     * Both annotations have source retention and no members, so they only mark parameters and
     * check nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface HandicapType {
    }

    protected Context mContext;
    protected String mSportType = SPORT_TYPE_BK; //篮球
    public static final String COOPER_ID = "cooperId";
    /**
     * An empty or null cooper id means not logged in, which disables the balance, order-count and
     * recharge requests.
     */
    protected String mCooperId = null;
    protected String mMatchId = null;
    /**
     * No code here assigns this field, so a subclass must assign it before
     * showPromptStatus(STATUS_NET_ERROR) runs, because that branch calls it without a null check.
     */
    protected PullToRefreshListView mListView;//列表
    /**
     * Collects every request subscription so onDestroyView can cancel them together;
     * addSubscription recreates it after it has been nulled.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Both are set together in initSocketIoFirst and nulled by closeSocket; a null service makes
     * the next initSocketIoFirst build a fresh connection.
     */
    private SocketIOApiService socketIOApiService;
    private Socket mSocket;
    /**
     * Built in onInitFinish and used both as the event this fragment listens to and as the "k"
     * value sent in the "match" emit.
     */
    private String mEventName;
    /**
     * Timestamp of the last pushed or acknowledged message. A push whose t is not greater is not
     * loaded, but mLastT still takes its t: with mLastT 500, a push at 400 is skipped and sets
     * 400, so a later push at 450 is loaded.
     */
    private long mLastT;
    private String mSocketUrl;
    /**
     * Base address for the detail HTTP call, taken from the "url" entry of the socket init
     * response.
     */
    private String mSocketBaseUrl;
    private Handler mHandler = new Handler();

    /**
     * Checks visibility and resumed state again, because during the one-second delay the fragment
     * may have been hidden or paused.
     */
    private Runnable mRequestDataRunnable = new Runnable() {
        @Override
        public void run() {

            if (getUserVisibleHint() && isResumed()) {
                requestData();
            }
        }
    };
    protected LinearLayout mWholeView;

    private View mEmptyView;

    /**
     * showPromptStatus compares against each value separately; any other value changes no view.
     */
    public static final int STATUS_LOADING = 1; // 正在加载
    public static final int STATUS_NET_ERROR = 2; // 网络错误
    public static final int STATUS_DATA_ERROR = 3; // 数据错误
    public static final int STATUS_CLOSE = 4; // 显示内容
    private ImageView mIvLoading;
    private View mTvErrorPrompt;
    private ImageView mIvBank;
    /**
     * Set from the cooper id in onCreate, or from the click listener's own login flag in
     * setCooperId.
     */
    private boolean isLogin;

    public @interface BYLBGameStatus {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for getApplicationContext calls in the network services, SPUtils and Glide, so
        // those requests need the fragment to be attached first.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCooperId = bundle.getString(COOPER_ID);
            mMatchId = bundle.getString(MATCH_ID);
            mSportType = bundle.getString(SPORT_TYPE);
            // The handicap type falls back to HANDICAP_TYPE_PRE when absent, which sends
            // requestData down the socket path.
            mHandicapType = bundle.getInt(HANDICAP_TYPE, HANDICAP_TYPE_PRE);
        }
        //登录判断 - 网络
        setLogin(!TextUtils.isEmpty(mCooperId));
        //登录判断 - 本地保存
        new SPUtils(mContext.getApplicationContext()).putString(COOPER_ID, mCooperId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册事件总线
        EventBus.getDefault().register(this);

        initStatusViews(view);
    }

    /**
     * The HTTP search runs once per call, while the socket path either sets up the connection or
     * re-sends the match message. The account refresh passes a null event because the handler does
     * not read it.
     */
    protected void requestData() {
        // 加载方式不一样
        if (mHandicapType == HANDICAP_TYPE_CHECK) {
            //查盘
            startSearchDetail(mSportType, mMatchId);
        } else {
            initSocketIoFirst();
        }
        refreshUserInfoAndOrderCount(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestDataDelay();
    }


    /**
     * Empty IBaseInit implementations left for subclasses to override.
     */
    @Override
    public void initData() {

    }


    @Override
    public void initViews() {

    }

    /**
     * The layout must contain wholeView, iv_ball_loading, emptyView, tv_error_prompt, iv_blank and
     * btn_no_net; the retry listener is attached straight to the result of findViewById.
     */
    protected void initStatusViews(View rootView) {
        mWholeView = (LinearLayout) rootView.findViewById(R.id.wholeView);

        //loading --转动
        mIvLoading = (ImageView) rootView.findViewById(R.id.iv_ball_loading);
        // Glide is bound to the application context, so this image load follows the application
        // lifecycle rather than this fragment's.
        Glide.with(mContext.getApplicationContext()).load(R.drawable.zy_football_loading).into(mIvLoading);

        mEmptyView = rootView.findViewById(R.id.emptyView);
        mTvErrorPrompt = rootView.findViewById(R.id.tv_error_prompt);
        mIvBank = (ImageView) rootView.findViewById(R.id.iv_blank);
        // Retry skips requestDataDelay's one-second wait and visibility check and requests at
        // once.
        rootView.findViewById(R.id.btn_no_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptStatus(STATUS_LOADING);
                requestData();
            }
        });


    }

    /**
     * 状态处理
     *
     * @param status
     */
    protected void showPromptStatus(@BYLBGameStatus int status) {
        // LOADING hides the whole content container but leaves the empty and error views as they
        // were.
        if (status == STATUS_LOADING) {
            //界面 -- 旋转转圈圈
            mIvLoading.setVisibility(View.VISIBLE);

            //whole
            mWholeView.setVisibility(View.GONE);
        }
        // Uses the mListView field, while the DATA_ERROR and CLOSE branches look up R.id.listView
        // through getView(), which needs the view to exist.
        if (status == STATUS_NET_ERROR) {
            mWholeView.setVisibility(View.VISIBLE);
            mIvLoading.setVisibility(View.GONE);
            //没有网络
            mEmptyView.setVisibility(View.VISIBLE);
            mTvErrorPrompt.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mIvBank.setImageResource(R.drawable.by_lb_nonet);

        }
        // Unlike NET_ERROR, this keeps the error prompt text visible and swaps in the generic
        // error image.
        if (status == STATUS_DATA_ERROR) {
            mWholeView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mTvErrorPrompt.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.listView).setVisibility(View.GONE);

            mIvLoading.setVisibility(View.GONE);
            mIvBank.setImageResource(R.drawable.zy_prompt_error);
        }
        if (status == STATUS_CLOSE) {
            mWholeView.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.listView).setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mIvLoading.setVisibility(View.GONE);
        }
    }


    /**
     * Invoked by EventBus for each RefreshOrderAndAccountEvent and directly by requestData with
     * null. Nothing is fetched unless a click listener is set and isLogin is true.
     */
    @Subscribe
    public void refreshUserInfoAndOrderCount(RefreshOrderAndAccountEvent event) {
        if (mBaseClickListener != null && isLogin()) {
            //请求余额和注单数
            loadBalanceAndOrderCount();
            //充值开关
            loadRechargeSwitch();
        }
    }

    /**
     * 订单 -- 余额
     */
    public void loadBalanceAndOrderCount() {
        RequestBalance requestBalance = new RequestBalance();
        requestBalance.setFuserId(mCooperId);

        HttpNetworkService.getInstance(mContext.getApplicationContext())
                .startCommonRequest(requestBalance, "v1", "balance", new HttpNetworkSeviceCallBack() {
                    @Override
                    public void onHttpServiceFinished(ResponseDataWrapper info) {
                        // A code of "0" means success; optString yields an empty string when
                        // "balance" is missing, and the value is also stored in the shared
                        // ByConstants.accountScore.
                        if (TextUtils.equals(info.getCode(), "0")) {
                            String data = info.getData();
                            try {
                                JSONObject jsonBank = new JSONObject(data);
                                String balance = jsonBank.optString("balance");
                                ByConstants.accountScore = balance;
                                onReceivedBalance(balance);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), info.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The order count is requested after both the success and the failure
                        // code, but not when onHttpServiceError fires.
                        loadOrderCount(mCooperId, mSportType);
                    }

                    @Override
                    public void onHttpServiceError(int errorCode, Object errorInfo) {
                        // Only ApiResponseException errors are shown to the user; other error
                        // objects are ignored silently.
                        if (errorInfo instanceof ApiResponseException) {
                            ApiResponseException apiResponseException = (ApiResponseException) errorInfo;
                            Toast.makeText(mContext.getApplicationContext(), apiResponseException.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 用户注单计数
     *
     * @param userId
     * @param sportType
     */
    public void loadOrderCount(String userId, String sportType) {
        // Both values are required, so an anonymous user or a missing sport type sends no request.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sportType)) {
            return;
        }
        // A non-numeric user id or sport type throws NumberFormatException before the request
        // starts, so nothing is sent; "01" and "12345" parse as 1 and 12345.
        try {
            RequestBeanOrderCount requestBeanOrderCount = new RequestBeanOrderCount();
            requestBeanOrderCount.setSportType(Integer.parseInt(sportType));
            requestBeanOrderCount.setFuserId(Long.parseLong(userId));
            requestBeanOrderCount.setMatchId(0L);

            //用户计数 - 注单
            HttpNetworkService.getInstance(mContext.getApplicationContext())
                    .startCommonRequest(requestBeanOrderCount, "v1", "orderCount", new HttpNetworkSeviceCallBack() {

                        @Override
                        public void onHttpServiceFinished(ResponseDataWrapper info) {

                            // The hook is called only for a "0" code with data; failures leave
                            // subclasses without a call.
                            if (info != null && info.getCode().equals("0") && info.getData() != null) {
                                ResponseDataOrderCount orderCount = JsonUtil.getInstance()
                                        .convertString2Bean(info.getData(), ResponseDataOrderCount.class);
                                onReceivedOrderCount(orderCount);
                            }
                        }

                        @Override
                        public void onHttpServiceError(int errorCode, Object errorInfo) {
                            Log.i("common Response  info", errorInfo.toString());
                        }
                    });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    public void initSocketIoFirst() {

        // This setup branch runs on the first call and after closeSocket has set the service to
        // null. Until then, each call only resends the match message through initSocketSecond.
        if (socketIOApiService == null) {
            socketIOApiService = new SocketIOApiService();
            mSocket = socketIOApiService.getSocket();
            socketIOApiService.initSocket(new SocketCallBack() {
                @Override
                public void onConnect(Object... args) {
                }

                @Override
                public void disConnect(Object... args) {

                }

                @Override
                public void onError(Object... args) {
                    // Socket callbacks are sent to the UI thread for view changes, and the update
                    // is dropped when no activity is attached.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPromptStatus(STATUS_NET_ERROR);
                                if (mListView != null) {
                                    mListView.onRefreshComplete();

                                }
                            }
                        });
                }

                @Override
                public void onInitFinish(SocketResponseDataInit responseDataInit) {
                    // The init data supplies "pondType" and "url". The event name joins "cn02",
                    // pondType, mSportType and mMatchId, so pondType "1", sport "01" and match
                    // "123" give "cn02101123".
                    Map<String, String> map = responseDataInit.getData();
                    String pondType = map.get("pondType");
                    mSocketBaseUrl = map.get("url");
                    mEventName = "cn02" + pondType + mSportType + mMatchId;
                    mSocket.on(mEventName, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            // The first argument is cast to JSONObject; a null payload is ignored.
                            if (args[0] == null)
                                return;
                            JSONObject message = (JSONObject) args[0];
                            JSONObject data = message.optJSONObject("data");
                            if (data != null) {
                                // A missing t falls back to the current time, which is normally
                                // greater than mLastT, so such messages are loaded.
                                long t = data.optLong("t", System.currentTimeMillis());
                                String s = data.optString("s", "");
                                String k = data.optString("k", "");
                                if (t > mLastT) {
                                    loadSocketMatchDetail(mSocketBaseUrl, t, s, k);
                                }
                                mLastT = t;
                            }
                        }
                    });

                    //发送消息 一次， 请求 第一次Data
                    initSocketSecond();
                }
            });
        } else {
            //发送消息 多次， 请求多次Data

            initSocketSecond();
        }
    }

    /**
     * Emits only on a connected socket; otherwise nothing is sent and the loading state stays
     * until another request is made.
     */
    private void initSocketSecond() {
        final Socket socket = this.socketIOApiService.getSocket();
        if (socket != null && socket.connected()) {
            final JSONObject body = new JSONObject();
            try {
                body.put("k", this.mEventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The acknowledged reply is loaded without the t > mLastT check, and then sets mLastT
            // so later stale pushes are skipped.
            socket.emit("match", body, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args[0] == null) {
                        return;
                    }
                    JSONObject data = (JSONObject) args[0];
                    long t = data.optLong("t", System.currentTimeMillis());
                    String s = data.optString("s", "");
                    String k = data.optString("k", "");
                    loadSocketMatchDetail(mSocketBaseUrl, t, s, k);
                    mLastT = t;
                }
            });
        }
    }

    /**
     * Produces url?v=v1&t=…&s=…&k=…, with the values appended unencoded; an empty s is replaced by
     * a fresh id from StringUtil.getRequestId, so with t 1000 and k "x" the tail reads
     * "&t=1000&s=<id>&k=x".
     */
    private String getSocketHttpUrl(String url, long t, String s, String k) {
        StringBuilder builder = new StringBuilder();
        builder.append(url)
                .append("?v=").append("v1")
                .append("&t=").append(t)
                .append("&s=").append(TextUtils.isEmpty(s) ? StringUtil.getRequestId() : s)
                .append("&k=").append(k);
        return builder.toString();
    }

    /**
     * socket - http 使用
     *
     * @param url
     * @param t
     * @param s
     * @param k
     */
    protected void loadSocketMatchDetail(String url, long t, String s, String k) {
        // The returned subscription is tracked so onDestroyView can cancel the request.
        String socketHttpUrl = getSocketHttpUrl(url, t, s, k);

        Subscription subscription = CommonNetworkService.getInstance(mContext.getApplicationContext())
                .startSocketMatchDetail(socketHttpUrl, new CommonNetworkServiceCallBack<ResponseDataMatchDetailInfo>() {
                    @Override
                    public void onCommonServiceFinished(ResponseDataMatchDetailInfo detailmatchInfo) {
                        // Content is shown on any successful reply, even a null one, while
                        // failures show DATA_ERROR; both end the list's pull-to-refresh.
                        if (detailmatchInfo != null) {
                            onMatchDetailChanged(detailmatchInfo);
                        }

                        // 状态切换
                        showPromptStatus(STATUS_CLOSE);

                        // 刷新状态
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onCommonServiceError(int errorCode, String errorInfo) {
                        L.d("errorCode: " + errorCode + ", msg: " + errorInfo);
                        showPromptStatus(STATUS_DATA_ERROR);

                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                    }
                });

        addSubscription(subscription);
    }

    protected void loadRechargeSwitch() {
        Subscription subscription = CommonNetworkService.getInstance(mContext.getApplicationContext())
                .startRequestRechargeSwitch(new CommonNetworkServiceCallBack<Boolean>() {
                    @Override
                    public void onCommonServiceFinished(Boolean result) {
                        // The Boolean result is handed to a primitive boolean parameter and is
                        // unboxed there.
                        onRechargeSwitchOpen(result);
                    }

                    @Override
                    public void onCommonServiceError(int errorCode, String errorInfo) {
                        L.d("loadRechargeSwitch errorCode:" + errorCode + ", msg: " + errorInfo);
                    }
                });

        addSubscription(subscription);
    }

    // 查盘
    private void startSearchDetail(String sportType, String matchId) {
        RequestBeanMatchDetailSearch requestBeanMatchDetailSearch = new RequestBeanMatchDetailSearch();
        requestBeanMatchDetailSearch.setSportType(DigitParseUtils.parseInt(sportType));
        requestBeanMatchDetailSearch.setMatchId(DigitParseUtils.parseLong(matchId));

        Subscription subscription = HttpNetworkService.getInstance(mContext.getApplicationContext())
                .startCommonRequest(requestBeanMatchDetailSearch, "v1", "matchDetail", new HttpNetworkSeviceCallBack() {
                    @Override
                    public void onHttpServiceFinished(ResponseDataWrapper info) {
                        Log.i("common Response  info", info.toString());
                        // As in the socket path, the content state is shown after any finished
                        // reply, but an error here shows NET_ERROR rather than DATA_ERROR.
                        if (info != null && info.getCode().equals("0") && info.getData() != null) {
                            ResponseDataMatchDetailInfo detailInfo = JsonUtil.getInstance()
                                    .convertString2Bean(info.getData(), ResponseDataMatchDetailInfo.class);
                            onMatchDetailChanged(detailInfo);
                        }
                        // 状态切换
                        showPromptStatus(STATUS_CLOSE);

                        // 刷新状态
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onHttpServiceError(int errorCode, Object errorInfo) {
                        Log.i("common Response  info", errorInfo.toString());

                        // 状态切换
                        showPromptStatus(STATUS_NET_ERROR);

                        // 刷新状态
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                    }
                });

        addSubscription(subscription);

    }

    //getter setter
    public IBaseClickListener getBaseClickListener() {
        return mBaseClickListener;
    }

    public void setBaseClickListener(IBaseClickListener baseClickListener) {
        mBaseClickListener = baseClickListener;
    }

    /**
     * Login comes from the listener's own flag, not from the id; without a listener the flag keeps
     * its old value, and the header is refreshed either way.
     */
    public void setCooperId(String coperId) {
        mCooperId = coperId;
        if (mBaseClickListener != null) {
            setLogin(mBaseClickListener.isLogin());
        }
        if (getHeadView() != null) {
            getHeadView().onLoginChanged(isLogin());
        }
    }


    /*#########################################################
    * @注解 生命周期
    *@注释 销毁
    *########################################################*/
    @Override
    public void onDestroyView() {
        // Unregistering and cancelling here stop late results from reaching a destroyed view;
        // nulling the composite lets addSubscription start a new one for a later view.
        super.onDestroyView();
        //取消注册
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
        // Dropping the listener makes later refresh events skip the account requests.
        if (mBaseClickListener != null) {
            mBaseClickListener = null;
        }
    }


    /**
     * Subclass hooks called from the network callbacks; the balance may be an empty string and the
     * match detail may be null when the search data fails to convert.
     */
    public abstract void onReceivedBalance(String balance);

    public abstract void onReceivedOrderCount(ResponseDataOrderCount orderCount);

    public abstract void onMatchDetailChanged(ResponseDataMatchDetailInfo detailmatchInfo);

    public abstract void onRechargeSwitchOpen(boolean switchOpen);

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Recreates the composite after onDestroyView has nulled it, so a recreated view can track
     * requests again.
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

    public void requestDataDelay() {
        // Both conditions are required, so calls made before the fragment resumes post nothing and
        // do not touch the views.
        if (getUserVisibleHint() && isResumed()) {
            showPromptStatus(STATUS_LOADING);
            mHandler.postDelayed(mRequestDataRunnable, 1000);
        }
    }


    /**
     * Closes through the service first, then removes all listeners from the socket and closes it.
     * Nulling both makes initSocketIoFirst register the event listener again instead of stacking a
     * second one.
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
     * Returns null until a subclass or caller assigns mBaseHeaderView.
     */
    public BaseHeaderView getHeadView() {
        return mBaseHeaderView;
    }
}

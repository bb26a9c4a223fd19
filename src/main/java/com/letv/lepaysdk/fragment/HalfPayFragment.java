/*
 * Shows a bottom-anchored payment dialog that loads an order's trade details from an encoded
 * payment string, lets the user pick a pay mode and then starts the matching payment flow. The
 * setup in onActivityCreated creates the managers and pay objects, registers their callbacks, then
 * calls cnPay, whose result fills a TradeInfo that initText renders. loadState switches the shared
 * layout between four screens, and onClick reads the current screen to decide what the left button
 * does. Payment outcomes from the AliPay callback, the WXPay callback, a broadcast receiver or
 * order-state polling all end in one PayResultListener call.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.lepaysdk.HalfPayManager;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.R;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.wxpay.WXPay;
import com.letv.lepaysdk.wxpay.WXPayCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every view field is filled by init(dialog) from the dialog's own content view, so loadState and
 * initText only work after onCreateDialog has run. The fragment lifecycle creates the dialog
 * before onActivityCreated, which is where the first network call starts.
 */
public class HalfPayFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Registered only for pay type 46 just before the external app is opened; it unregisters
     * itself after its first broadcast.
     */
    MyBroadcastReciver myBroadcastReciver = new MyBroadcastReciver();
    /**
     * Payment number from the latest create-pay response, or from a 1033 response for type 47; the
     * order-state queries send it as the order and payment number.
     */
    String alipay_lepay_payment_no;
    private TextView lepay_tv_title;
    private TextView lepay_tv_dec;
    private TextView lepay_tv_orderno;
    private TextView lepay_tv_money;
    private TextView lepay_tv_paynow;
    private TextView lepay_tv_cancel;
    private TextView lepay_tv_prompt;
    private GifImageView lepay_gifImageView;
    /**
     * 采取列表的方式显示跳转内容
     */
    private ListView lepay_paytype_list;
    private LinearLayout lepay_paynow_ll;
    private TextView lepay_tv_paylist;
    private TextView lepay_tv_active;
    private LinearLayout lepay_pay_ll;
    private ImageView lepay_iv_paytype;
    private TextView lepay_halfpay_title;
    ImageView lepay_iv_logo;

    private View lepay_line_top;
    private View lepay_line_bottom;
    /**
     * 网络异常的显示 rl
     */
    private View lepay_networkerror_rl;
    private View lepay_title_fl2;
    private View lepay_paylist_ll;
    private TextView lepay_tv_networkerror;

    private TextView lepay_tv_cancel2;
    /**
     * Message shown on the network-error screen and passed to dataFailtCancel when that screen is
     * closed.
     */
    private String errormsg;

    /**
     * May be null; every call site checks it before notifying.
     */
    PayResultListener payResultListener;

    public interface PayResultListener {
        /**
         * 支付成功同步回调，异步回调是支付成功了，该接口只是不用回调包裹
         */
        void paySuccess(String price);

        /**
         * 支付失败，如果errorMsg==null,表示为界面不做支持.errorMsg表示失败原因
         */
        void payFailt(String errorMsg);

        /**
         * 取消支付，如果用半支付界面点击的取消
         */
        void cancel();

        /**
         * 数据异常的时候，点击关闭的回调
         */
        void dataFailtCancel(String errormsg);

    }

    /**
     * Query-string style payment info; cnPay sends it as a whole and also parses it into a
     * key/value map for merchant_no, locale and language.
     */
    private String lepayinfo;

    protected TradeManager mTradeManager;

    protected NetworkManager mNetworkManager;

    /**
     * Key under which LePayManager holds this dialog's network and trade managers; onDestroy
     * releases it.
     */
    protected String contextKey;

    protected LePayHelper lePayHelper;
    protected CardPayHelper cardPayHelper;

    /**
     * Set only by a successful cnPay result; the pay-now click, the success callbacks and every
     * order-state query read it without a null check.
     */
    protected TradeInfo mTradeInfo;

    /**
     * Pay mode currently shown on the pay screen, chosen by initText; the pay-now click starts
     * payment with it.
     */
    Paymodes paymodes;
    AliPay mAliPay;
    WXPay mWxPay;

    /**
     * Hidden when the polling times out.
     */
    MProgressDialog mProgressDialog;
    public String getLepayinfo() {
        return lepayinfo;
    }

    public void setLepayinfo(String lepayinfo) {
        this.lepayinfo = lepayinfo;
    }

    public PayResultListener getPayResultListener() {
        return payResultListener;
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    public HalfPayFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.lepay_half_pay_Theme, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("HalfPayFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("HalfPayFragment", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("HalfPayFragment", "onActivityCreated");

        // With a non-cancelable fragment, the dialog can only be closed through the cancel
        // buttons, which also notify the listener.
        setCancelable(false);

        // Without arguments no manager is created and nothing loads, so the dialog stays on its
        // initial layout.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("lepayinfo")) {
                lepayinfo = arguments.getString("lepayinfo");
            }
            if (arguments.containsKey("lepay_context")) {
                contextKey = arguments.getString("lepay_context");
            }

            // Order matters: payCallBacks needs the pay objects from initPayType, and checkData
            // needs lePayHelper from initManager.
            initManager();
            initPayType();
            payCallBacks();
            checkData();
        }
    }

    /**
     * activity is null or finish or destroyed
     * 处理跳转异常情况 ，有界面打开但contenx不存在了
     */
    void contextIsNull() {

        Activity activity = getActivity();

        // Called from onCreateDialog and onResume; with no live activity it ends the whole process
        // rather than building or showing the dialog.
        if (activity == null || activity.isFinishing()) {
            LOG.logD("activity is null or finish or destroyed");

            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("HalfPayFragment", "onResume");
        contextIsNull();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("HalfPayFragment", "onStop");
    }

    /**
     * 解析支付信息
     */
    void checkData() {
        // Each call, including a retry from the network-error screen, starts a fresh trade lookup
        // and shows the loading screen first.
        cnPay(lepayinfo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.logD("onDestroy()");
        // Stops the loading animation so it doesn't outlive the dialog.
        if (lepay_gifImageView != null) {
            lepay_gifImageView.clearAnimation();
        }
        // Frees the managers that initManager created for this key.
        if (contextKey != null) {
            LePayManager.getInstance().destroy(contextKey);
        }
        FragmentActivity activity = getActivity();
        LOG.logD(activity + "");
        // Tells the host, through HalfPayManager.CHANGED_CONFIG_ACTION, that the dialog is gone;
        // skipped when there is no activity to send through.
        if (activity != null) {
            // 如果选择的activty不为空
            broadcastIntent();
        }

    }

    private void broadcastIntent() {
        Intent i = new Intent();
        i.setAction(HalfPayManager.CHANGED_CONFIG_ACTION);
        getActivity().sendBroadcast(i);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("HalfPayFragment", "onCreateDialog");

        contextIsNull();

        // Builds the window before init so the view lookups run against the inflated layout.
        Dialog dialog = setDialogWindow();
        init(dialog);

        return dialog;
    }


    @Override
    public void onClick(View v) {
        // The pay button is only visible on the pay screen, which is reached after mTradeInfo is
        // set and paymodes is chosen.
        if (v == lepay_tv_paynow) {
            String lepay_order_no = mTradeInfo.getLepay_order_no();
            String merchant_business_id = mTradeInfo.getMerchant_business_id();

            alipayWxPay(paymodes, lepay_order_no, merchant_business_id);

        } else if (v == lepay_tv_paylist) {
            loadState(LoadNetState.showList);

        } else if (v == lepay_tv_cancel) {

            // The left button is relabelled per state by loadState: back on the list screen, retry
            // on the error screen, cancel otherwise.
            if (LoadNetState.showList.equals(loadNetState)) {
                //返回选择的支付界面
                loadState(LoadNetState.showPay);
            } else if (LoadNetState.netError.equals(loadNetState)) {
                //网络异常的重试
                if (lepayinfo != null) {
                    cnPay(lepayinfo);
                }
            } else {
                dismiss();
                //退出支付界面
                if (payResultListener != null) {
                    payResultListener.cancel();
                }
            }
        } else if (v == lepay_tv_cancel2) {
            //网络异常的关闭
            dismiss();
            // The second close button only appears on the network-error screen, so errormsg holds
            // the message that screen shows.
            if (payResultListener != null) {
                payResultListener.dataFailtCancel(errormsg);
            }

        }
    }

    private Dialog setDialogWindow() {
        // A plain Dialog with the fragment theme replaces the DialogFragment default, so the
        // layout below is what the fragment shows.
        Dialog dialog = new Dialog(getActivity(), R.style.lepay_half_pay_Theme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog标题

        dialog.setContentView(R.layout.lepay_half_pay_fragment);

        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        // Uses the full display height in pixels as the base for the dialog size.
        int height = dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
        Log.e("HalfPayFragment", "height: " + height);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.BOTTOM;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The dialog fills the width and about 59% of the height; on a 1920-pixel display 1920 /
        // 1.7 = 1129.4, cast to 1129 pixels.
        lp.height = (int) (height / 1.7);

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    void initManager() {

        // initManager must run before the getters so that the network and trade managers exist for
        // contextKey.
        LePayManager lePayManager = LePayManager.getInstance();
        lePayManager.initManager(getActivity(), contextKey);

        mNetworkManager = lePayManager.getmNetworkManager(contextKey);
        mTradeManager = lePayManager.getmTradeManager(contextKey);

        // Both helpers are bound to the same contextKey, so they share the managers registered
        // above.
        lePayHelper = new LePayHelper(getActivity(), contextKey);
        cardPayHelper = new CardPayHelper(getActivity(), contextKey);
    }

    void init(Dialog dialog) {
        lepay_paytype_list = (ListView) dialog.findViewById(R.id.lepay_paytype_list);

        lepay_tv_title = (TextView) dialog.findViewById(R.id.lepay_tv_title);
        lepay_tv_dec = (TextView) dialog.findViewById(R.id.lepay_tv_dec);
        lepay_tv_orderno = (TextView) dialog.findViewById(R.id.lepay_tv_orderno);
        lepay_tv_money = (TextView) dialog.findViewById(R.id.lepay_tv_money);
        lepay_iv_paytype = (ImageView) dialog.findViewById(R.id.lepay_iv_paytype);
        lepay_iv_logo = (ImageView) dialog.findViewById(R.id.lepay_iv_logo);

        lepay_tv_paynow = (TextView) dialog.findViewById(R.id.lepay_tv_paynow);
        lepay_tv_cancel = (TextView) dialog.findViewById(R.id.lepay_tv_cancel);
        lepay_tv_prompt = (TextView) dialog.findViewById(R.id.lepay_tv_prompt);
        lepay_gifImageView = (GifImageView) dialog.findViewById(R.id.lepay_gifImageView);

        lepay_paynow_ll = (LinearLayout) dialog.findViewById(R.id.lepay_paynow_ll);

        lepay_tv_paylist = (TextView) dialog.findViewById(R.id.lepay_tv_paylist);
        lepay_tv_active = (TextView) dialog.findViewById(R.id.lepay_tv_active);
        lepay_pay_ll = (LinearLayout) dialog.findViewById(R.id.lepay_pay_ll);
        lepay_halfpay_title = (TextView) dialog.findViewById(R.id.lepay_halfpay_title);
        lepay_line_top = dialog.findViewById(R.id.lepay_line_top);
        lepay_line_bottom = dialog.findViewById(R.id.lepay_line_bottom);

        lepay_networkerror_rl = dialog.findViewById(R.id.lepay_networkerror_rl);
        lepay_title_fl2 = dialog.findViewById(R.id.lepay_title_fl2);
        lepay_paylist_ll = dialog.findViewById(R.id.lepay_paylist_ll);

        lepay_tv_networkerror = (TextView) dialog.findViewById(R.id.lepay_tv_networkerror);
        lepay_tv_cancel2 = (TextView) dialog.findViewById(R.id.lepay_tv_cancel2);


        // All four buttons go to the single onClick, which tells them apart by reference.
        lepay_tv_paynow.setOnClickListener(this);
        lepay_tv_cancel.setOnClickListener(this);
        lepay_tv_paylist.setOnClickListener(this);
        lepay_tv_cancel2.setOnClickListener(this);

        // A tap on a list row shows the pay screen for that row; before the trade info arrives
        // taps are ignored.
        lepay_paytype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mTradeInfo != null) {
                    initText(position);
                }

            }
        });
    }


    /**
     * Renders the pay screen for the pay mode at position in the trade's pay list and makes that
     * mode the current one. onResult calls it with 0 and the list taps with the tapped row.
     */
    void initText(int position) {
        if (mTradeInfo != null) {
            loadState(LoadNetState.showPay);

            lepay_tv_orderno.setText(mTradeInfo.getMerchant_no());
            lepay_tv_money.setText("\uffe5" + mTradeInfo.getPrice());

            List<Paymodes> paylist = mTradeInfo.getPaylist();

            // A missing pay list counts as empty, so the size check below also covers null.
            int size = paylist == null ? 0 : paylist.size();
            // An index past the end hides the pay-mode block; with 3 modes, position 3 hides it,
            // while positions 0 to 2 fill it.
            if (position >= size) {
                lepay_paylist_ll.setVisibility(View.GONE);
            } else {
                lepay_paylist_ll.setVisibility(View.VISIBLE);

                if (paylist != null && size > 0) {
                    // This becomes the mode the pay-now button uses.
                    paymodes = paylist.get(position);

                    // The 80x80 icon is fetched on a worker thread so the UI thread doesn't wait
                    // on the network.
                    ThreadUtil.exec(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtils.loadBitmap(mNetworkManager, getActivity(), paymodes.getIcon_url(), 80, 80, lepay_iv_logo);
                        }
                    });

                    lepay_tv_title.setText(paymodes.getName());
                    lepay_tv_dec.setText(paymodes.getDesc());
                    lepay_tv_dec.setVisibility(View.GONE);

                    String pay_type = paymodes.getPay_type();
                    // Type 1 and any unknown type get the first image and blue badge; only type 2
                    // uses the second image and green badge.
                    if ("1".equals(pay_type)) {
                        lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_alipay);
                        lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                    } else if ("2".equals(pay_type)) {
                        lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_wechat);
                        lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_green_b);
                    } else {
                        lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_alipay);
                        lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                    }

                    lepay_tv_prompt.setText(paymodes.getDesc());


                    // The list is rebuilt from the same pay list each time so that it is ready
                    // when the user opens it.
                    lepay_paytype_list.setAdapter(new PayTypelistAdapter(paylist));

                    // Prompt text prefers a non-blank title, then a non-empty description, and is
                    // hidden when both are missing.
                    String title = paymodes.getTitle();
                    if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
                        lepay_tv_prompt.setText(title);
                        lepay_tv_prompt.setVisibility(View.VISIBLE);
                    } else {
                        String desc = paymodes.getDesc();
                        if (!TextUtils.isEmpty(desc)) {
                            lepay_tv_prompt.setText(desc);
                            lepay_tv_prompt.setVisibility(View.VISIBLE);
                        } else {
                            lepay_tv_prompt.setVisibility(View.GONE);
                        }
                    }

                    // The subtitle line shows only when the subtitle has non-whitespace text.
                    String subtitle = paymodes.getSubtitle();
                    if (!TextUtils.isEmpty(subtitle) && subtitle.trim().length() > 0) {
                        lepay_tv_active.setText(subtitle);
                        lepay_tv_active.setVisibility(View.VISIBLE);

                    } else {
                        lepay_tv_active.setVisibility(View.GONE);
                    }

                }

            }

        }

    }

    /**
     * Starts as loading; onClick reads it to decide what the left button does.
     */
    private LoadNetState loadNetState = LoadNetState.loading;


    /**
     * The four screens of the shared layout: loading animation, pay screen, pay-mode list and
     * network-error screen.
     */
    enum LoadNetState {
        loading,
        showPay,
        showList,
        netError;
    }

    /**
     * Records the state for onClick and sets visibility and labels for every part the states
     * differ in, so any state can follow any other.
     */
    void loadState(LoadNetState state) {
        this.loadNetState = state;
        if (LoadNetState.loading.equals(state)) {
            // The loading state leaves the left button label as it was, so a retry from the error
            // screen keeps the retry text until the result arrives.
            lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
            lepay_halfpay_title.setText(R.string.lepay_half_paymentcenter);

            lepay_paynow_ll.setVisibility(View.GONE);
            lepay_paytype_list.setVisibility(View.GONE);
            lepay_pay_ll.setVisibility(View.GONE);
            lepay_gifImageView.setVisibility(View.VISIBLE);

            lepay_networkerror_rl.setVisibility(View.GONE);
            lepay_tv_cancel2.setVisibility(View.GONE);

            lepay_line_bottom.setVisibility(View.GONE);


        } else if (LoadNetState.showPay.equals(state)) {
            lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
            lepay_halfpay_title.setText(R.string.lepay_half_paymentcenter);
            lepay_gifImageView.setVisibility(View.GONE);
            lepay_pay_ll.setVisibility(View.VISIBLE);
            lepay_paynow_ll.setVisibility(View.VISIBLE);

            lepay_paytype_list.setVisibility(View.GONE);

            lepay_tv_paynow.setVisibility(View.VISIBLE);
            lepay_line_top.setVisibility(View.VISIBLE);

            lepay_networkerror_rl.setVisibility(View.GONE);
            lepay_tv_cancel.setText(R.string.lepay_half_pay_cancel);
            lepay_tv_cancel2.setVisibility(View.GONE);
            lepay_line_bottom.setVisibility(View.GONE);


        } else if (LoadNetState.showList.equals(state)) {
            lepay_tv_cancel.setTextColor(Color.parseColor("#000000"));
            lepay_halfpay_title.setText(R.string.lepay_half_select_paytype);
            lepay_gifImageView.setVisibility(View.GONE);

            lepay_paynow_ll.setVisibility(View.GONE);
            lepay_pay_ll.setVisibility(View.VISIBLE);
            lepay_paytype_list.setVisibility(View.VISIBLE);
            lepay_tv_paynow.setVisibility(View.GONE);
            lepay_line_top.setVisibility(View.GONE);

            lepay_networkerror_rl.setVisibility(View.GONE);
            lepay_tv_cancel.setText(R.string.lepay_half_pay_back);
            lepay_tv_cancel2.setVisibility(View.GONE);
            lepay_line_bottom.setVisibility(View.GONE);


        } else if (LoadNetState.netError.equals(state)) {
            // Only the error state colors the left button differently and shows the second close
            // button with the bottom line.
            lepay_tv_cancel.setTextColor(Color.parseColor("#2395ee"));
            lepay_halfpay_title.setText(R.string.lepay_half_paymentcenter);
            lepay_paynow_ll.setVisibility(View.GONE);
            lepay_paytype_list.setVisibility(View.GONE);
            lepay_pay_ll.setVisibility(View.VISIBLE);
            lepay_gifImageView.setVisibility(View.GONE);

            lepay_networkerror_rl.setVisibility(View.VISIBLE);
            lepay_tv_paynow.setVisibility(View.GONE);
            lepay_line_top.setVisibility(View.GONE);

            lepay_tv_cancel2.setVisibility(View.VISIBLE);
            lepay_line_bottom.setVisibility(View.VISIBLE);

            lepay_tv_cancel.setText(R.string.lepay_half_pay_reTry);
            // errormsg must be set before this state is entered; each caller in onResult sets it
            // first.
            lepay_tv_networkerror.setText(errormsg);


        }


    }

    /**
     * 解析支付信息
     *
     * @param lepayinfo
     */
    private void cnPay(final String lepayinfo) {

        // Parsed up front so that onResult can copy merchant_no, locale and language onto the
        // trade info.
        final Map<String, String> paramMaps = NetworkUtils.extractUrlMaps(lepayinfo);
        // The helper reports progress through the listener: onPreExcuete shows loading, onFinish
        // hands the Message to onResult.
        lePayHelper.cnPay(lepayinfo, new TaskListener<Message>() {

            @Override
            public void onPreExcuete() {
                loadState(LoadNetState.loading);
            }

            @Override
            public void onFinish(TaskResult<Message> result) {
                Message msg = result.getResult();

                // The same map built from this call's lepayinfo goes with the result, so a retry
                // uses fresh parameters.
                onResult(msg, paramMaps);

            }

        });
    }

    final void onResult(Message msg, Map<String, String> paramMaps) {

        // A missing message or arg1 of -1 counts as a network failure: toast, store the message,
        // switch to the error screen.
        if (msg == null || msg.arg1 == -1) {
            ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_networkerror));
            errormsg = getString(R.string.lepay_half_networkerror);
            loadState(LoadNetState.netError);
            return;
        }
        // arg1 0 is success and should carry a TradeInfo in obj; any other code except -1 goes to
        // the error screen with the server's message.
        if (msg.arg1 == 0) {
            TradeInfo tradeInfo = (TradeInfo) msg.obj;
            // With no TradeInfo only a toast is shown, so the dialog stays on the loading screen.
            if (tradeInfo == null) {
                ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_paramerror));

            } else {
                loadState(LoadNetState.showPay);

                // Values taken from lepayinfo, not from the response, are set on the trade info
                // before it is stored.
                String merchant_no = NetworkUtils.keysToValues(paramMaps, "merchant_no");

                String locale = NetworkUtils.keysToValues(paramMaps, "locale");
                String language = NetworkUtils.keysToValues(paramMaps, "language");

                tradeInfo.setMerchant_no(merchant_no);
                tradeInfo.setLocale(locale);
                tradeInfo.setLanguage(language);

                // Stored under contextKey so other users of the same key see it; the sign goes to
                // the network manager for later requests.
                mTradeManager.putTradeInfo(contextKey, tradeInfo);
                mNetworkManager.setSign(tradeInfo.getSign());

                // Read back from the trade manager rather than using the local object, so the
                // fragment holds whatever the manager keeps.
                mTradeInfo = mTradeManager.getTradeInfo(contextKey);

                // Shows the first pay mode by default.
                initText(0);

            }
        } else {

            // An empty or missing server message falls back to the generic network-error text.
            String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);

            errormsg = TextUtils.isEmpty(errormsg) ? getString(R.string.lepay_half_networkerror) : errormsg;

            this.errormsg = errormsg;

            loadState(LoadNetState.netError);

        }

    }

    /**
     * 初始化支付方式
     */
    private void initPayType() {
        // Must run before payCallBacks, which sets callbacks on these objects.
        mAliPay = new AliPay();
        mWxPay = WXPay.getInstance(getActivity());
        mProgressDialog = new MProgressDialog(getActivity());
    }


    /**
     * 按所选支付方式创建订单并发起支付
     */


    private void alipayWxPay(final Paymodes paymodes, final String lepayOrderNo, final String merchantBusinessId) {

        // didCommand fills the task's msg with the create-pay response and
        // didCommandFinishInvokeMainThread then reads that same msg to act on it; the variables
        // are final so both callbacks can use them.
        ThreadUtil.execUi(new ThreadUtil.IThreadTask() {

            // If didCommand throws before assigning, this blank Message gets arg1 -1 and the
            // generic network-error toast follows.
            Message msg = new Message();

            @Override
            public void didCommandFinishInvokeMainThread() {

                // arg1 0 with a JSON object starts the payment; arg1 1 shows the server message;
                // 1033 for type 47 opens the waiting dialog; anything else shows a network error.
                if (msg.arg1 == 0) {

                    Object obj = msg.obj;
                    if (obj == null) {
                        String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);
                        ToastUtils.makeText(getActivity(), errormsg);
                    } else {
                        JSONObject data = (JSONObject) obj;

                        String content = data.optString("content");
                        // The content field arrives URL-encoded; types 1 and 2 get the decoded
                        // form, while type 46 parses the raw content as a URI.
                        String decodedContent = URLDecoder.decode(content);

                        String pay_type = paymodes.getPay_type();
                        // Kept in the field so later order-state queries, including those from the
                        // broadcast receiver, use this payment number.
                        alipay_lepay_payment_no = data.optString("lepay_payment_no");

                        // Type 1 hands the content to AliPay, whose result arrives in the callback
                        // set by payCallBacks.
                        if ("1".equals(pay_type)) {
                            if (getActivity() != null) {
                                mAliPay.pay(getActivity(), decodedContent);
                            }
                        } else if ("2".equals(pay_type)) {

                            // WXPay needs both an installed app and pay support; either missing
                            // shows the same toast.
                            if (mWxPay.isWXAppInstalled()) {
                                if (mWxPay.isSupportWXPay()) {
                                    mWxPay.wxpay(decodedContent);
                                } else {
                                    ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_wx_noinstall));
                                }
                            } else {
                                ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_wx_noinstall));
                            }
                        } else if ("46".equals(pay_type)) {
                            // Type 46 needs the app with the named package installed; the outcome
                            // comes back later through the broadcast receiver.
                            if (isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
                                try {
                                    // Unregistering first keeps the receiver registered at most
                                    // once; when it isn't registered the exception is caught and
                                    // ignored.
                                    try {
                                        getActivity().unregisterReceiver(myBroadcastReciver);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    IntentFilter intentFilter = new IntentFilter();
                                    intentFilter.addAction("cn.lepaysdk.alipay.action.broadcast");
                                    // Registered before the activity starts so a broadcast sent on
                                    // return is not missed.
                                    getActivity().registerReceiver(myBroadcastReciver, intentFilter);

                                    // The raw content is used as a link that the system opens in a
                                    // matching app.
                                    Uri uri = Uri.parse(content);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_alipay_noinstall));
                            }

                        } else if ("47".equals(pay_type)) {
                            // 快捷支付直接查询订单状态
                            String merchant_business_id = mTradeInfo.getMerchant_business_id();

                            // Type 47 polls the order state at once; runCount is reset so the
                            // polling gets its full number of tries.
                            runCount = 0;
                            validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);
                        } else {
                            ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_wx_noinstall));
                        }
                    }

                } else if (msg.arg1 == 1) {
                    // arg1 1 shows the server message only if one is present.
                    String errormsg = msg.getData().getString(Result.ResultConstant.errormsg);
                    if (errormsg != null) {
                        ToastUtils.makeText(getActivity(), errormsg);
                    }

                } else if (msg.arg1 == 1033 && "47".equals(paymodes.getPay_type())) {
                    // 显示输入验证码选项
                    try {
                        // Keeps the payment number from the 1033 response so the waiting dialog's
                        // button queries that payment.
                        if (msg.obj != null) {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            alipay_lepay_payment_no = jsonObject.optString("lepay_payment_no");
                        }
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }
                    // The user finishes the payment outside the app, then taps the dialog's button
                    // to start the order-state query.
                    showWaitingDialog();
                } else {
                    ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_networkerror));
                }
            }

            @Override
            public void didCommand() {

                try {

                    // Type 46 sends a return link, type 47 sends the mode's bind id, and all other
                    // types use the generic create call with no extras.
                    String pay_type = paymodes.getPay_type();
                    if ("46".equals(pay_type)) {// 支付宝
                        msg = mNetworkManager.createAlipayContractPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId,
                                "lepaysdk://lepaysdk_alipayreturn_page");
                    } else if ("47".equals(pay_type)) {// 支付宝 快捷支付
                        msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId,
                                paymodes.getBind_id());
                    } else {// 支付宝 网站支付、微信APP支付
                        msg = mNetworkManager.createPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, null, null, null);
                    }
                } catch (LePaySDKException e) {
                    // Marks the failure so the main-thread part shows the network-error toast.
                    msg.arg1 = -1;
                    msg.getData().putString(Result.ResultConstant.errormsg, getString(R.string.lepay_half_networkerror));
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Returns true only if the installed-package list has an exact match for packagename; a null
     * list yields false.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> names = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                names.add(packageInfo.packageName);
            }
        }
        return names.contains(packagename);
    }

    /**
     * Routes the results of both pay objects to the listener; runs once from onActivityCreated.
     */
    private void payCallBacks() {
        mAliPay.setAliPayCallback(new AliPayCallback() {

            @Override
            public void aliPayCalledBack(String resultJson) {
                LOG.logI("支付宝" + resultJson);
                AliPayResult aliPayResult = new AliPayResult(getActivity(), resultJson);
                String resultStatus = aliPayResult.getStaus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success reports the trade price; status 4000 only shows a toast and does not
                    // notify the listener.
                    if (payResultListener != null) {
                        payResultListener.paySuccess(mTradeInfo.getPrice());
                    }
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    ToastUtils.makeText(getActivity(), getString(R.string.lepay_half_alipay_noinstall));
                } else {
                    // Any other status passes the result text as the failure reason.
                    String result = aliPayResult.getResult();
                    if (payResultListener != null) {
                        payResultListener.payFailt(result);
                    }
                }
            }
        });

        // Each error code maps to one listener call: 0 is success, -2 is a cancel, -1, -3, -4 and
        // -5 get fixed messages, and any other code fails with a null message.
        mWxPay.setCallback(new WXPayCallback() {

            @Override
            public void wxPayCalledBack(int errCode) {

                // 微信支付返回码
                switch (errCode) {
                    case 0:
                        if (payResultListener != null) {
                            payResultListener.paySuccess(mTradeInfo.getPrice());
                        }
                        break;
                    case -2:
                        if (payResultListener != null) {
                            payResultListener.cancel();
                        }
                        break;
                    case -4:
                        if (payResultListener != null) {
                            payResultListener.payFailt("请检测您的充值上限或更换银行卡后支付！");
                        }
                        break;
                    case -1:
                        if (payResultListener != null) {
                            payResultListener.payFailt("一般错误");
                        }
                        break;
                    case -3:
                        if (payResultListener != null) {
                            payResultListener.payFailt("发送失败");
                        }
                        break;
                    case -5:
                        if (payResultListener != null) {
                            payResultListener.payFailt("不支持错误");
                        }
                        break;
                    // The null message matches what the receiver sends for a failed broadcast.
                    default:
                        if (payResultListener != null) {
                            payResultListener.payFailt(null);
                        }
                        break;
                }

            }
        });
    }

    /**
     * 支付宝等待界面
     */

    public void showWaitingDialog() {
        // Builds the waiting dialog for type 47 from its own layout; the fixed texts tell the user
        // to answer a confirmation message and then tap the button.
        View view = View.inflate(getActivity(), R.layout.lepay_pay_waiting, null);
        TextView tv_state = (TextView) view.findViewById(R.id.lepay_tv_state);
        TextView tv_state_des = (TextView) view.findViewById(R.id.lepay_tv_stateDes);
        TextView tv_ok = (TextView) view.findViewById(R.id.lepay_tv_ok);
        tv_state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
        tv_state_des.setText("支付前请不要关闭窗口");
        tv_ok.setText("查看支付结果");
        LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(getActivity());
        builder.setContentView(view);
        final LePayCustomDialog dialog = builder.create();
        // The button dismisses the dialog and starts a fresh polling run with the payment number
        // saved from the 1033 response.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                String merchant_business_id = mTradeInfo.getMerchant_business_id();
                runCount = 0;
                validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, true);
            }
        });
        // No close button and no outside-touch close, so the button is the only way out of this
        // dialog.
        builder.hideCloseButton();
        dialog.setCanceledOnTouchOutside(false);
        builder.getTv_Title().setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * 查询订单支付状态
     *
     * @param lepay_order_no
     * @param merchant_business_id
     * @param lepay_payment_no
     * @param isShowWaitingFail
     */

    void validOrderState(final String lepay_order_no, final String merchant_business_id, final String lepay_payment_no,
                         final boolean isShowWaitingFail) {

        // Sends the query through CardPayHelper and turns the answer into a listener call:
        // success, failure, or another try later.
        cardPayHelper.queryOrderState(lepay_order_no, merchant_business_id, null, new TaskListener<Bundle>() {
            @Override
            public void onPreExcuete() {
            }

            @Override
            public void onFinish(TaskResult<Bundle> tr) {

                // A failed query with error code 2005 is retried after a delay; other codes and
                // failures without a code report tr.getDesc() as the reason.
                if (!tr.isOk()) {
                    Bundle result = tr.getResult();
                    if (result.containsKey(Result.ResultConstant.errorcode)) {
                        // Assumes a failed result still carries a Bundle; containsKey is called on
                        // it directly.
                        if (result.getInt(Result.ResultConstant.errorcode) == 2005) {

                            // 结果未出，稍后再查
                            getOrderStateTimerTask(lepay_order_no, merchant_business_id, lepay_payment_no, isShowWaitingFail);
                        } else {
                            if (payResultListener != null) {
                                payResultListener.payFailt(tr.getDesc());
                            }
                        }
                    } else {
                        if (payResultListener != null) {
                            payResultListener.payFailt(tr.getDesc());
                        }
                    }

                } else {
                    // Success reports the stored trade price.
                    if (payResultListener != null) {
                        payResultListener.paySuccess(mTradeInfo.getPrice());
                    }
                }
            }
        });
    }

    /**
     * Created on the fragment's thread, so the delayed polling runs there.
     */
    final Handler handler = new Handler();

    /**
     * Counts re-queries in the current polling run; each entry point resets it to 0 before the
     * first query.
     */
    int runCount = 0;

    /**
     * Schedules one more query 3 seconds out; validOrderState calls it again each time the answer
     * is still 2005.
     */
    void getOrderStateTimerTask(final String lepay_order_no, final String merchant_business_id, final String lepay_payment_no,
                                final boolean isShowWaitingFail) {
        Runnable runnable = new Runnable() {
            public void run() {

                // Starting from 0, tries run while runCount is 0 through 10, so after the first
                // query 11 re-queries are made; the 12th scheduled run sees 11 and reports the
                // timeout, at least 36 seconds after the first 2005.
                if (runCount > 10) {
                    mProgressDialog.hide();
                    if (payResultListener != null) {
                        payResultListener.payFailt("支付结果查询超时");
                    }
                } else {
                    validOrderState(lepay_order_no, merchant_business_id, lepay_payment_no, isShowWaitingFail);
                    // Incremented after the query starts; the query is asynchronous, so the new
                    // count is set before its answer can schedule the next run.
                    runCount++;
                }
            }
        };
        handler.postDelayed(runnable, 3000);// 3秒后执行runnable.
    }

    /**
     * Lists the trade's pay modes with the same icon, badge and text rules as initText; it holds
     * the list it is given.
     */
    class PayTypelistAdapter extends BaseAdapter {

        List<Paymodes> paymodeslist = new ArrayList<Paymodes>();
        private LayoutInflater mInflater;

        public PayTypelistAdapter(List<Paymodes> paymodeslist) {
            this.paymodeslist = paymodeslist;
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // initText only builds the adapter for a non-empty list, so this never sees null from
            // there.
            return paymodeslist.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call, without reusing convertView.
            View view = mInflater.inflate(R.layout.lepay_half_pay_item, null);

            TextView lepay_tv_title = (TextView) view.findViewById(R.id.lepay_tv_title);
            TextView lepay_tv_dec = (TextView) view.findViewById(R.id.lepay_tv_dec);
            final ImageView lepay_iv_logo = (ImageView) view.findViewById(R.id.lepay_iv_logo);
            ImageView lepay_iv_paytype = (ImageView) view.findViewById(R.id.lepay_iv_paytype);
            TextView lepay_tv_prompt = (TextView) view.findViewById(R.id.lepay_tv_prompt);
            TextView lepay_tv_active = (TextView) view.findViewById(R.id.lepay_tv_active);

            // Each row loads its own icon on a worker thread into that row's image view.
            final Paymodes paymodes = (Paymodes) getItem(position);
            if (paymodes != null) {
                ThreadUtil.exec(new Runnable() {

                    @Override
                    public void run() {
                        BitmapUtils.loadBitmap(mNetworkManager, getActivity(), paymodes.getIcon_url(), 80, 80, lepay_iv_logo);

                    }
                });

                lepay_tv_title.setText(paymodes.getName());
                lepay_tv_dec.setText(paymodes.getDesc());
                lepay_tv_dec.setVisibility(View.GONE);

                String pay_type = paymodes.getPay_type();

                if ("1".equals(pay_type)) {
                    lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_alipay);
                    lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                } else if ("2".equals(pay_type)) {
                    lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_wechat);
                    lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_green_b);
                } else {
                    lepay_iv_paytype.setImageResource(R.drawable.lepay_diwen_alipay);
                    lepay_tv_prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                }


                String title = paymodes.getTitle();
                if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
                    lepay_tv_prompt.setText(title);
                    lepay_tv_prompt.setVisibility(View.VISIBLE);
                } else {
                    String desc = paymodes.getDesc();
                    if (!TextUtils.isEmpty(desc)) {
                        lepay_tv_prompt.setText(desc);
                        lepay_tv_prompt.setVisibility(View.VISIBLE);
                    } else {
                        lepay_tv_prompt.setVisibility(View.GONE);
                    }
                }

                String subtitle = paymodes.getSubtitle();
                if (!TextUtils.isEmpty(subtitle) && subtitle.trim().length() > 0) {
                    lepay_tv_active.setText(subtitle);
                    lepay_tv_active.setVisibility(View.VISIBLE);
                } else {
                    lepay_tv_active.setVisibility(View.GONE);
                }

            }

            return view;
        }

        @Override
        public Object getItem(int position) {
            // Throws for an index out of range, as List.get does.
            return paymodeslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

    }

    /**
     * Swallows the two exceptions dismiss can throw when the fragment or its window is no longer
     * in a state to close, so the listener calls after dismiss in onClick still run.
     */
    @Override
    public void dismiss() {

        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            Log.e("Half", "IllegalArgumentException Error dismissing");
        } catch (IllegalStateException e) {
            Log.e("Half", "IllegalStateException Error dismissing");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 支付宝的回调
     */

    class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered for type 46 is handled; a success status starts polling,
            // anything else fails with a null reason.
            if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
                String alipay_trade_status = intent.getStringExtra("alipay_trade_status");

                if ("success".equals(alipay_trade_status)) {

                    // Prefers the payment number from the create-pay response; if it is empty, the
                    // trade's order number is queried instead.
                    if (!TextUtils.isEmpty(alipay_lepay_payment_no)) {
                        String merchant_business_id = mTradeInfo.getMerchant_business_id();
                        runCount = 0;
                        validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);
                    } else {
                        String merchant_business_id = mTradeInfo.getMerchant_business_id();
                        runCount = 0;
                        validOrderState(mTradeInfo.getLepay_order_no(), merchant_business_id, alipay_lepay_payment_no, false);
                    }

                } else {
                    // A null reason goes to the listener for any status other than success.
                    if (payResultListener != null) {
                        payResultListener.payFailt(null);
                    }
                }
            }

            // Unregisters after any delivered broadcast, so each type 46 payment gets one answer
            // and the next payment registers again.
            getActivity().unregisterReceiver(this);

        }

    }

}

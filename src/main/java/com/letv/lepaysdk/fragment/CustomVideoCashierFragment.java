/*
 * Runs a custom video cashier that pays one order with Alipay or WeChat, depending on
 * `config.eCustomPayType`. After the activity is created, the fragment builds its payment helpers
 * and registers their result callbacks. It then takes the first matching entry from the trade's
 * payment list and asks `mNetworkManager` to create a payment inside a `ThreadUtil` task. The
 * response sends control to the Alipay SDK, the WeChat SDK, an Alipay app link, or a direct
 * order-status query. Most result paths end in `validOrderState`, which repeats the query every 3
 * seconds while the server answers 2005. Those queries share the `alipay_lepay_payment_no` and
 * `runCount` fields.
 */
package com.letv.lepaysdk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.ECustomPayType;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.wxpay.WXPay;
import com.letv.lepaysdk.wxpay.WXPayCallback;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;

import org.json.JSONObject;

/**
 * 乐视支付自定义 视频收银台
 */
public class CustomVideoCashierFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * Created in `initPayType`; this file only ever hides it, when polling gives up.
     */
    private MProgressDialog mProgressDialog;
    /**
     * Payment number from the latest create-pay response, or from a 1033 response. The broadcast
     * receiver and the waiting dialog use it to query status. `optString` stores an empty string
     * when the key is absent.
     */
    private String alipay_lepay_payment_no;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return ResourceUtil.getLayoutResource(getActivity(), "lepay_custom_videocashier_fragment");
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Must run before `payCallBacks` and `initText`, because both dereference these fields.
     */
    private void initPayType() {
        mAliPay = new AliPay();
        mWxPay = WXPay.getInstance(getActivity());
        cardPayHelper = new CardPayHelper(context, contextKey);
        mProgressDialog = new MProgressDialog(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: `payCallBacks` sets callbacks on `mAliPay` and `mWxPay`, and `initText`
        // starts the payment that uses them.
        initPayType();

        initText();
        payCallBacks();
    }

    @Override
    public void reInitSkin() {
        super.reInitSkin();
    }

    private ImageView ivProgress;

    /**
     * Needs the inflated layout, because the spinner is looked up by resource name and started
     * right away. `alipayWxPay` hides it once a response arrives.
     */
    private void initProgressBar() {
        ivProgress = (ImageView) findViewById(ResourceUtil.getIdResource(context, "lepay_progess_image"));
        ivProgress.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimResource(context, "lepay_progressdialog_anim"));
        ivProgress.startAnimation(animation);
    }

    /**
     * Only the first matching entry is used. With an Alipay config, pay types 1, 46 and 47 match;
     * with a WeChat config, only 2 matches. For example, a list of [2, 46] under an Alipay config
     * picks 46. If nothing matches, no request is made and the spinner keeps running.
     */
    void initText() {
        initProgressBar();

        List<Paymodes> paylist = mTradeInfo.getPaylist();
        String lepay_order_no = mTradeInfo.getLepay_order_no();
        String merchant_business_id = mTradeInfo.getMerchant_business_id();

        for (Paymodes paymodes : paylist) {
            String pay_type = paymodes.getPay_type();

            if (ECustomPayType.Alipay.equals(config.eCustomPayType) && ("1".equals(pay_type) || pay_type.equals("46") ||
                    pay_type.equals("47"))) {
                alipayWxPay(paymodes, lepay_order_no, merchant_business_id);
                break;
            } else if (ECustomPayType.WX.equals(config.eCustomPayType) && "2".equals(pay_type)) {
                alipayWxPay(paymodes, lepay_order_no, merchant_business_id);
                break;
            }
        }
    }

    /**
     * The network call happens in `didCommand`, which stores its `Message` in `msg`.
     * `didCommandFinishInvokeMainThread` then reads `msg.arg1` to choose what the UI does.
     */
    private void alipayWxPay(final Paymodes paymodes, final String lepayOrderNo, final String merchantBusinessId) {
        ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
            // Starts with `arg1` 0 and a null `obj`, so a zero result with no JSON is treated as a
            // server error message. A `LePaySDKException` in `didCommand` changes `arg1` to -1.
            Message msg = new Message();

            @Override
            public void didCommandFinishInvokeMainThread() {
                // `arg1` codes: 0 means a response that either holds JSON or an error message. 1
                // shows the error and finishes the activity. 1033 counts only for pay type 47. Any
                // other value, including -1, is shown as a network error and finishes the
                // activity.
                if (0 == msg.arg1) {
                    ivProgress.setVisibility(View.GONE);
                    Object obj = msg.obj;
                    if (obj == null) {
                        String string = msg.getData().getString(Result.ResultConstant.errormsg);
                        ToastUtils.makeText(context, string);
                    } else {
                        JSONObject object = (JSONObject) obj;
                        // `s` keeps the raw content for the pay type 46 link. The SDK calls get
                        // the URL-decoded copy `content2` instead.
                        String s = object.optString("content");
                        String content = s;
                        String content2 = URLDecoder.decode(content);
                        String pay_type = paymodes.getPay_type();
                        alipay_lepay_payment_no = object.optString("lepay_payment_no");
                        if ("1".equals(pay_type)) {
                            // The outcome comes back through the `AliPayCallback` set in
                            // `payCallBacks`.
                            mAliPay.pay(getActivity(), content2);
                        } else if ("2".equals(pay_type)) {
                            if (mWxPay.isWXAppInstalled()) {
                                if (mWxPay.isSupportWXPay()) {
                                    // The outcome comes back through the `WXPayCallback` set in
                                    // `payCallBacks`.
                                    mWxPay.wxpay(content2);
                                } else {
                                    ToastUtils.makeText(context, getString(ResourceUtil.getStringResource(getActivity(),
                                            "lepay_activity_wx_versions_nonsupport")));
                                }
                            } else {
                                ToastUtils.makeText(context, "您还没安装微信");
                                // Only a missing WeChat app closes the activity. An unsupported
                                // WeChat version just shows a toast and leaves the screen open.
                                getActivity().finish();
                            }

                        } else if ("46".equals(pay_type)) {
                            // Pay type 46 opens the Alipay app with the raw link and waits for a
                            // broadcast carrying the trade status. Unregistering first removes a
                            // registration left by an earlier attempt. When none exists, the call
                            // throws and the error is caught.
                            if (isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                                try {
                                    getActivity().unregisterReceiver(myBroadcastReciver);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    IntentFilter intentFilter = new IntentFilter();
                                    intentFilter.addAction("cn.lepaysdk.alipay.action.broadcast");
                                    getActivity().registerReceiver(myBroadcastReciver, intentFilter);

                                    Uri uri = Uri.parse(s);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                ToastUtils.makeText(context, getString(ResourceUtil.getStringResource(getActivity(),
                                        "lepay_activity_alipay_no_install")));
                            }
                        } else if ("47".equals(pay_type)) {
                            String merchant_business_id = mTradeInfo.getMerchant_business_id();
                            runCount = 0;
                            // Pay type 47 with a normal response starts polling at once. The
                            // payment number is passed as both the order number and the payment
                            // number.
                            validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);
                        } else if ("57".equals(paymodes.getChannel_id())) {
                            String merchant_business_id = mTradeInfo.getMerchant_business_id();
                            runCount = 0;
                            validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);
                        } else {
                            ToastUtils.makeText(context, "不支持此支付方式");
                        }
                    }
                } else if (1 == msg.arg1) {
                    String string = msg.getData().getString(Result.ResultConstant.errormsg);
                    ToastUtils.makeText(context, string);

                    getActivity().finish();
                } else if (1033 == msg.arg1 && "47".equals(paymodes.getPay_type())) {
                    ivProgress.setVisibility(View.GONE);
                    try {
                        if (null != msg.obj) {
                            JSONObject obj = (JSONObject) msg.obj;
                            alipay_lepay_payment_no = obj.optString("lepay_payment_no");
                        }
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }

                    showWaitingDialog();
                } else {
                    ToastUtils.makeText(context, "网络异常");
                    getActivity().finish();
                }
            }

            @Override
            public void didCommand() {
                try {
                    String pay_type = paymodes.getPay_type();
                    if ("46".equals(pay_type)) {
                        msg = mNetworkManager.createAlipayContractPay(paymodes.getChannel_id(), lepayOrderNo,
                                merchantBusinessId, "lepaysdk://lepaysdk_alipayreturn_page");
                    } else if ("47".equals(pay_type)) {
                        msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, paymodes.getBind_id());
                    } else if ("57".equals(paymodes.getChannel_id())) {
                        msg = mNetworkManager.createQuickPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, paymodes.getBind_id());
                    } else {
                        msg = mNetworkManager.createPay(paymodes.getChannel_id(), lepayOrderNo, merchantBusinessId, null, null, null);
                    }
                } catch (LePaySDKException e) {
                    // `Message.getData()` creates a `Bundle` when none exists, so the error text
                    // is always stored for the UI step.
                    msg.arg1 = -1;
                    msg.getData().putString(Result.ResultConstant.errormsg, "网络异常");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断某个应用是否安装
     */
    public boolean isAppInstalled(Context context, String packageNmae) {
        // Collects every installed package name and then checks membership. A null package list
        // gives an empty list, so the method returns false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        // 判断系统中安装的所有的APP包名并且放入到集合中
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                packageNames.add(info.packageName);
            }
        }
        if (packageNames.contains(packageNmae)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One receiver instance is reused across attempts, so the unregister call before each new
     * registration can remove the previous one.
     */
    private MyBroadcastReciver myBroadcastReciver = new MyBroadcastReciver();

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On "success", the code queries by the stored payment number if one is present.
            // Otherwise it falls back to the trade's order number, with a null payment number. Any
            // other status is shown as a failure.
            if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
                String alipay_trade_status = intent.getStringExtra("alipay_trade_status");
                if ("success".equals(alipay_trade_status)) {
                    if (!TextUtils.isEmpty(alipay_lepay_payment_no)) {
                        String merchant_business_id = mTradeInfo.getMerchant_business_id();
                        runCount = 0;
                        validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, false);
                    } else {
                        String merchant_business_id = mTradeInfo.getMerchant_business_id();
                        runCount = 0;
                        validOrderState(mTradeInfo.getLepay_order_no(), merchant_business_id, null, false);
                    }
                } else {
                    cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT, "支付失败");
                }
            }
            // Unregisters after every broadcast it receives, whatever the action or status, so
            // each registration handles a single result.
            getActivity().unregisterReceiver(this);
        }
    }

    // 支付宝支付
    private AliPay mAliPay;

    // 微信支付
    private WXPay mWxPay;

    /**
     * 付款回调处理
     */
    private void payCallBacks() {
        /**
         * 支付宝
         */
        mAliPay.setAliPayCallback(new AliPayCallback() {
            @Override
            public void aliPayCalledBack(String result) {
                LOG.logI("支付宝" + result);

                // Status "9000" reports success and "4000" asks the user to install the wallet.
                // Any other status reports a failure, passing `getResult()` as the message.
                AliPayResult aliPayResult = new AliPayResult(getActivity(), result);
                String staus = aliPayResult.getStaus();
                if (TextUtils.equals(staus, "9000")) {

                    // Alipay success goes straight to `showPayStatus2`, without checking
                    // `config.hasShowPaySuccess` the way the WeChat and polling paths do.
                    cardPayHelper.showPayStatus2(contextKey, ELePayState.OK, mTradeInfo.getPrice());
                } else if (TextUtils.equals(staus, "4000")) {
                    ToastUtils.makeText(context, "支付宝钱包未安装，请下载安装！");
                } else {
                    String order_id = aliPayResult.getResult();
                    cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT, order_id);
                }
            }
        });

        /**
         * 微信支付
         */
        mWxPay.setCallback(new WXPayCallback() {

            @Override
            public void wxPayCallback(BaseResp resp) {
                // Only `ERR_OK` counts as success. Every other code is a failure, reported with
                // `errStr`, or with a default text when `errStr` is empty.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:// 支付成功
                        hasShowPaySuccess(contextKey, ELePayState.OK, mTradeInfo.getPrice());
                        break;

                    default:// 支付失败
                        cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT,
                                (TextUtils.isEmpty(resp.errStr) ? "支付失败" : resp.errStr));
                        break;
                }

            }
        });
    }

    /**
     * 判断是否显示 支付成功 提示
     */
    private void hasShowPaySuccess(String lepay_order_no, ELePayState payState, String price) {
        // Every caller passes `contextKey` as the first argument. When the success screen is
        // disabled, the outcome goes directly to `LePay` and the activity closes with result -1,
        // which equals `Activity.RESULT_OK`.
        if (config.hasShowPaySuccess) {
            cardPayHelper.showPayStatus2(lepay_order_no, payState, price);
        } else {
            LePay.getInstance(getActivity()).finishPay(lepay_order_no, payState, price);
            getActivity().setResult(-1);
            getActivity().finish();
        }
    }

    /**
     * 快捷支付短信验证码提示
     */
    public void showWaitingDialog() {
        // Builds the SMS-confirmation dialog from a layout looked up by name. The close button and
        // the title are hidden, and outside touches do not cancel it, so the button is the
        // dialog's own way out.
        View inflate = View.inflate(context, ResourceUtil.getLayoutResource(context, "lepay_pay_waiting"), null);
        TextView tv_state = (TextView) inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_state"));
        TextView tv_stateDes = (TextView) inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_stateDes"));
        TextView tv_ok = (TextView) inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_ok"));

        tv_state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
        tv_stateDes.setText("支付前请不要关闭窗口");
        tv_ok.setText("查看支付结果");

        LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(context);
        builder.setContentView(inflate);
        final LePayCustomDialog lePayCustomDialog = builder.create();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lePayCustomDialog.dismiss();

                String merchant_business_id = mTradeInfo.getMerchant_business_id();
                runCount = 0;
                // Passes true, so if polling runs out of retries the order is reported as failed
                // rather than waiting.
                validOrderState(alipay_lepay_payment_no, merchant_business_id, alipay_lepay_payment_no, true);
            }
        });
        builder.hideCloseButton();
        lePayCustomDialog.setCanceledOnTouchOutside(false);
        builder.getTv_Title().setVisibility(View.GONE);
        lePayCustomDialog.show();
    }

    /**
     * 订单查询操作，订单处理中（2005）时定时重试
     */
    void validOrderState(final String lepay_order_no, final String merchant_business_id, final String lepayPaymentNo,
                         final boolean isShowWaitingFail) {
        // A successful query reports success. Error code 2005 schedules another query through
        // `getOrderStateTimerTask`. Any other error, including a bundle with no error code, shows
        // a failure unless `cardPayHelper.hasToast` is already set.
        cardPayHelper.queryOrderState(lepay_order_no, merchant_business_id, null, new TaskListener<Bundle>() {
            @Override
            public void onPreExcuete() {

            }

            @Override
            public void onFinish(TaskResult<Bundle> result) {
                if (result.isOk()) {
                    hasShowPaySuccess(contextKey, ELePayState.OK, mTradeInfo.getPrice());
                } else {
                    Bundle bundle = result.getResult();
                    if (bundle.containsKey(Result.ResultConstant.errorcode)) {
                        if (bundle.getInt(Result.ResultConstant.errorcode) == 2005) {
                            getOrderStateTimerTask(lepay_order_no, merchant_business_id, lepayPaymentNo, isShowWaitingFail);
                        } else {
                            if (!cardPayHelper.hasToast) {
                                cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT, result.getDesc());
                            }
                        }
                    } else {
                        if (!cardPayHelper.hasToast) {
                            cardPayHelper.showPayStatus2(contextKey, ELePayState.FAILT, result.getDesc());
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the delayed retry runnables so that `onDestroy` can cancel them all at once.
     */
    final Handler handler = new Handler();
    /**
     * Every caller that starts a new query chain resets this counter to 0 first.
     */
    int runCount = 0;// 订单轮询查询次数

    /**
     * 3秒后再次查询订单状态，超过10次后按失败或等待中结束
     */
    void getOrderStateTimerTask(final String lepay_order_no, final String merchant_business_id, final String lepayPaymentNo,
                                final boolean isShowWaitingFail) {
        // Trace: after the first 2005 answer, retries run with `runCount` values 0 through 10,
        // each querying and then incrementing. The twelfth run sees 11 and stops. That makes at
        // most 12 queries over about 36 seconds of delays.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Stops the chain once the fragment is no longer attached to an activity.
                if (getActivity() == null) {
                    return;
                }
                if (runCount > 10) {
                    mProgressDialog.hide();

                    // A chain started from the waiting dialog ends as a failure. Chains started
                    // from a broadcast or a normal response end in the waiting state.
                    if (isShowWaitingFail) {
                        hasShowPaySuccess(contextKey, ELePayState.FAILT, mTradeInfo.getPrice());
                    } else {
                        hasShowPaySuccess(contextKey, ELePayState.WAITTING, mTradeInfo.getPrice());
                    }
                } else {
                    validOrderState(lepay_order_no, merchant_business_id, lepayPaymentNo, isShowWaitingFail);
                    runCount++;
                }
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any retry that is still pending, so a destroyed fragment stops querying.
        handler.removeCallbacksAndMessages(null);

        if (ivProgress != null)
            ivProgress.clearAnimation();
    }

    private CardPayHelper cardPayHelper;

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back finishes the activity. Returning true consumes every key event this listener
        // receives, not only Back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            getActivity().finish();
        }
        return true;
    }

}

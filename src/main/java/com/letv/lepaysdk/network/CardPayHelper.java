/*
 * Wraps NetworkManager for the bank-card and UnionPay flows and for order-state queries, and hands
 * the final pay result back to LePay and the hosting Activity. The TaskListener methods run each
 * blocking NetworkManager call through ThreadUtil. They wrap the returned Message in a TaskResult
 * and show a toast only on network failure. The create* methods instead pass an
 * ILePayNetWorkCallback to NetworkManager's async calls. The showPayStatus methods report the
 * result through LePay.finishPay, set the Activity result and finish it. showResultFragment shows
 * the result page and routes its buttons to those methods or to a re-pay callback.
 */
package com.letv.lepaysdk.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.fragment.HalfPayResultFragment;
import com.letv.lepaysdk.fragment.HalfPayResultFragment.PayResultState;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 银行卡支付、支付状态查询，以及支付结果的交回（通知 LePay 并结束收银台）
 */
public class CardPayHelper {
    /**
     * These paths are appended to the host inside NetworkManager.request.
     */
    static final String CARD_PAY_URL = "/api/pay/cardpay";
    static final String SENDMSG_URL = "/api/pay/sendmsg";
    static final String TAKEORDER_URL = "/api/pay/takeorder";
    static final String UPPAY_BIND_URL = "/api/pay/upbind";
    static final String CHECK_VERIFYCODE_URL = "/api/pay/checkverifycode";

    /**
     * Used both for toasts and, when it is an Activity, to set the result and finish the checkout,
     * so most result handling only works when an Activity was passed.
     */
    protected Context context;
    protected NetworkManager mNetworkManager;
    /** 最近一次请求失败时是否已经弹过提示 */
    public boolean hasToast;

    public CardPayHelper(Context context, String contextKey) {
        // A null context is rejected at once rather than failing later in a toast or finish call.
        if (context == null) throw new NullPointerException("CardPayHelper Context is null ");
        this.context = context;
        // The NetworkManager comes from LePayManager by contextKey rather than
        // NetworkManager.getInstance.
        mNetworkManager = LePayManager.getInstance().getmNetworkManager(contextKey);
    }

    /**
     * Builds an ordered map from alternating key and value arguments. An odd trailing key is
     * dropped, for example ("a","1","b") gives {a=1}, and null values are kept here but skipped
     * later by NetworkManager.encode.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * A blocking request that returns the NetworkManager Message or throws on network or parse
     * failure.
     */
    private interface Call {
        Message run() throws LePaySDKException;
    }

    /** 后台请求，Message 转成 TaskResult；网络失败时弹出提示 */
    private <T> void run(final Call call, final TaskListener<T> listener, final Convert<T> convert) {
        // Called on the calling thread before the work is queued, so a progress indicator can show
        // before the request starts.
        listener.onPreExcuete();
        // didCommand does the blocking call; didCommandFinishInvokeMainThread then reads msg, so
        // msg is written by the first step before the second uses it.
        ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
            Message msg;

            @Override
            public void didCommand() {
                try {
                    msg = call.run();
                } catch (LePaySDKException e) {
                    // A network or parse failure gets arg1 -1, a value toMessage never produces,
                    // so it is told apart from a server-side failure, which has arg1 1.
                    msg = new Message();
                    msg.arg1 = -1;
                    msg.getData().putString(ResultConstant.errormsg, Constants.NetWork_DATAFault);
                }
            }

            @Override
            public void didCommandFinishInvokeMainThread() {
                TaskResult<T> result = new TaskResult<T>();
                // resultCode is true only for arg1 0; server errors (1) and network failures (-1)
                // both give false, and only hasToast tells them apart.
                result.setResultCode(msg.arg1 == 0);
                result.setDesc(msg.getData().getString(ResultConstant.errormsg));
                result.setResult(convert.convert(msg));
                // Only network failures raise a toast. Server errors are left to the listener,
                // which can read desc or the errorcode in the Bundle.
                hasToast = msg.arg1 == -1;
                if (hasToast) ToastUtils.makeText(context, result.getDesc());
                listener.onFinish(result);
            }
        });
    }

    /**
     * Turns the finished Message into the listener's result type; it runs for every outcome,
     * including failures.
     */
    private interface Convert<T> {
        T convert(Message msg);
    }

    /** 查询订单支付状态：成功为已支付；未支付时结果里 errorcode 为 2005 */
    public void queryOrderState(final String lepayOrderNo, final String merchantBusinessId, final String channelId,
                                TaskListener<Bundle> listener) {
        // The result Bundle holds errorcode and errormsg. A paid order has errorcode 0, an unpaid
        // one 2005, and a network failure has only errormsg.
        run(new Call() {
            public Message run() throws LePaySDKException {
                return mNetworkManager.createQueryOrderState(lepayOrderNo, merchantBusinessId, channelId);
            }
        }, listener, new Convert<Bundle>() {
            public Bundle convert(Message msg) {
                return msg.getData();
            }
        });
    }

    /** 硬件收银台的订单支付状态 */
    public void queryHwOrderState(final String lepayOrderNo, final String merchantBusinessId, final String channelId,
                                  TaskListener<Bundle> listener) {
        // The same flow as queryOrderState, but NetworkManager sends it to the /hw-prefixed query
        // path.
        run(new Call() {
            public Message run() throws LePaySDKException {
                return mNetworkManager.createHwQueryOrderState(lepayOrderNo, merchantBusinessId, channelId);
            }
        }, listener, new Convert<Bundle>() {
            public Bundle convert(Message msg) {
                return msg.getData();
            }
        });
    }

    /** 发送银行卡支付验证码，结果为发送方式 sendby */
    public void checkCode(final PayCard card, TaskListener<String> listener) {
        run(new Call() {
            public Message run() throws LePaySDKException {
                // The verify-code request is posted with every PayCard field; fields left null are
                // omitted from the body.
                return mNetworkManager.createCardRequest(Constants.NetWorkURl.VERIFYCODE_URL, cardParams(card));
            }
        }, listener, new Convert<String>() {
            public String convert(Message msg) {
                // The result is null when data is not an object, for example after a network
                // failure.
                return msg.obj instanceof JSONObject ? ((JSONObject) msg.obj).optString("sendby") : null;
            }
        });
    }

    /**
     * Only success or failure matters here, so the converter always returns null and the listener
     * reads getResultCode and getDesc.
     */
    public void queryVerifyCode(final String lepayOrderNo, final String merchantBusinessId, final String phone,
                                final String verifycode, final String sendby, TaskListener<Void> listener) {
        run(new Call() {
            public Message run() throws LePaySDKException {
                return mNetworkManager.createCardRequest(CHECK_VERIFYCODE_URL, params("lepay_order_no", lepayOrderNo,
                        "merchant_business_id", merchantBusinessId, "phone", phone, "verifycode", verifycode,
                        "sendby", sendby));
            }
        }, listener, new Convert<Void>() {
            public Void convert(Message msg) {
                return null;
            }
        });
    }

    /**
     * Posts the card payment and hands back the data object, or null when the response has none or
     * the request failed.
     */
    public void pay(final String channelId, final String lepayOrderNo, final String merchantBusinessId,
                    final String verifycode, final String deductVerifyCode, final String sendby,
                    TaskListener<JSONObject> listener) {
        run(new Call() {
            public Message run() throws LePaySDKException {
                return mNetworkManager.createCardRequest(CARD_PAY_URL, params("channel_id", channelId,
                        "lepay_order_no", lepayOrderNo, "merchant_business_id", merchantBusinessId,
                        "verifycode", verifycode, "deduct_verify_code", deductVerifyCode, "sendby", sendby));
            }
        }, listener, new Convert<JSONObject>() {
            public JSONObject convert(Message msg) {
                return msg.obj instanceof JSONObject ? (JSONObject) msg.obj : null;
            }
        });
    }

    /**
     * Example: a card with only cardno "6222" and channel_id "3" set gives a map with all twelve
     * keys, but encode sends only "cardno=6222&channel_id=3".
     */
    static Map<String, String> cardParams(PayCard card) {
        return params("cardno", card.getCardno(), "owner", card.getOwner(), "idcard", card.getIdcard(),
                "phone", card.getPhone(), "validdate", card.getValiddate(), "change", card.getChange(), "cvv2", card.getCvv2(),
                "verifycode", card.getVerifycode(), "bind_id", card.getBind_id(), "channel_id", card.getChannel_id(),
                "lepay_order_no", card.getLepay_order_no(), "merchant_business_id", card.getMerchant_business_id());
    }

    /* ------------------------------ 银联 ------------------------------ */

    public void createGetPay(PayCard card, String idcardType, ILePayNetWorkCallback callback) {
        // idcard_type is added to the fresh map from cardParams, so a repeated call with another
        // PayCard starts clean.
        Map<String, String> p = cardParams(card);
        p.put("idcard_type", idcardType);
        mNetworkManager.createCardRequest(CARD_PAY_URL, p, callback);
    }

    /**
     * Sends the SMS code for a UnionPay payment that already exists; lepay_payment_no and
     * sendmsgsign name that payment and its signature.
     */
    public void createGetSendmsg(String channelId, String paymentId, String businessId, String sign,
                                 ILePayNetWorkCallback callback) {
        mNetworkManager.createCardRequest(SENDMSG_URL, params("channel_id", channelId, "lepay_payment_no", paymentId,
                "merchant_business_id", businessId, "sendmsgsign", sign), callback);
    }

    public void createGetTakeorder(String channelId, String lepayOrderNo, String businessId, String bindId,
                                   ILePayNetWorkCallback callback) {
        mNetworkManager.createCardRequest(TAKEORDER_URL, params("channel_id", channelId, "lepay_order_no", lepayOrderNo,
                "merchant_business_id", businessId, "bind_id", bindId), callback);
    }

    public void createGetUPPayBindPay(String channelId, String lepayOrderNo, String businessId, String cardNo,
                                      ILePayNetWorkCallback callback) {
        mNetworkManager.createCardRequest(UPPAY_BIND_URL, params("channel_id", channelId, "lepay_order_no", lepayOrderNo,
                "merchant_business_id", businessId, "cardno", cardNo), callback);
    }

    /* ------------------------------ 结果 ------------------------------ */

    /** 把结果交回调用方并结束收银台 */
    public void showPayStatus(String contextKey, ELePayState state, String msg) {
        // The result goes to LePay and the Activity result before the Activity finishes, so
        // setResult still takes effect.
        showPayStatus2(contextKey, state, msg);
        if (context instanceof Activity) ((Activity) context).finish();
    }

    /**
     * The callback argument is not used; this overload behaves exactly like the three-argument
     * one.
     */
    public void showPayStatus(String contextKey, ELePayState state, String msg, PayResultCallBack back) {
        showPayStatus(contextKey, state, msg);
    }

    /** 把结果交回调用方，并设好收银台的结果 Intent */
    public void showPayStatus2(String contextKey, ELePayState state, String msg) {
        // LePay is notified first and does not depend on context being an Activity, so a
        // non-Activity context still reports the result but sets no Intent.
        LePay.getInstance(context).finishPay(contextKey, state, msg);
        if (context instanceof Activity) {
            Intent intent = new Intent();
            // The state enum travels as a Serializable extra next to the message text, always with
            // RESULT_OK; the outcome is carried by the state extra rather than the result code.
            intent.putExtra(Constants.LePayApiResult.LEPAY_EPAYSTATUS, state);
            intent.putExtra(Constants.LePayApiResult.LEPAY_CONTENT, msg);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
        }
    }

    /** 结果页：成功或取消时交回结果，失败时可重新支付 */
    public void showResultFragment(final String contextKey, String content, final PayResultState state,
                                   final PayResultCallBack back) {
        // Does nothing unless the context is a FragmentActivity that is not finishing, so a result
        // arriving after the checkout closed is dropped silently.
        if (!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) return;
        HalfPayResultFragment fragment = new HalfPayResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HalfPayResultFragment.HALF_Pay_payResult, content);
        bundle.putSerializable(HalfPayResultFragment.HALF_Pay_payState, state);
        fragment.setArguments(bundle);
        // Success and cancel report the result and close the checkout, while failure leaves it
        // open and only calls back.onRePay, which is skipped when back is null. The fragment is
        // committed with state loss allowed, so it is added even after the Activity has saved its
        // state.
        fragment.setPayResultListener(new HalfPayResultFragment.PayStateResultListener() {
            @Override
            public void paySuccess(String result) {
                showPayStatus(contextKey, ELePayState.OK, result);
            }

            @Override
            public void payFailt(String result) {
                if (back != null) back.onRePay();
            }

            @Override
            public void cancel() {
                showPayStatus(contextKey, ELePayState.CANCEL, Constants.USER_CANCEl);
            }
        });
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "lepay_payresult").commitAllowingStateLoss();
    }

    /**
     * Uses the same result page and the same handling as showResultFragment.
     */
    public void showResultFragment_eui(String contextKey, String content, PayResultState state, PayResultCallBack back) {
        showResultFragment(contextKey, content, state, back);
    }
}

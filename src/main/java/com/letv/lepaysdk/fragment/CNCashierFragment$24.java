/*
 * Background task that creates a payment for one pay mode, then hands the server reply to the
 * matching payment route on the main thread. didCommand picks the request by pay type 46, 47,
 * channel 57 or the generic createPay, and stores the reply in msg.
 * didCommandFinishInvokeMainThread then reads msg.arg1, msg.obj and msg.getData(). The two methods
 * share only the msg field, so the finish step must run after didCommand. An arg1 of 0 with a JSON
 * object starts the route for the pay type, 1 handles server errors, and anything else shows a
 * network failure.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.model.LepayConfigManager;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;

import java.net.URLDecoder;
import java.util.EmptyStackException;

import org.json.JSONObject;

class CNCashierFragment$24 implements ThreadUtil.IThreadTask {
    final CNCashierFragment fragment;
    private final String merchantBusinessId;
    private final Paymodes paymodes;
    private final String lepayOrderNo;
        /**
         * Starts as an empty Message so the exception path in didCommand has an object to mark; a
         * successful request replaces it.
         */
        Message msg;

    CNCashierFragment$24(CNCashierFragment fragment, Paymodes paymodes, String lepayOrderNo, String merchantBusinessId) {
        this.fragment = fragment;
        this.paymodes = paymodes;
        this.lepayOrderNo = lepayOrderNo;
        this.merchantBusinessId = merchantBusinessId;
        msg = new Message();
    }

        @Override
        public void didCommandFinishInvokeMainThread() {
            // An arg1 of 0 with a null obj is handled as an error: the bundle's errormsg is
            // toasted and the progress bar is hidden.
            if (msg.arg1 == 0) {
                if (msg.obj == null) {
                    Bundle bundle = msg.getData();
                    String errormsg = bundle.getString(Result.ResultConstant.errormsg);
                    ToastUtils.makeText(fragment.context, errormsg);
                    fragment.progressBar.setVisibility(View.GONE);
                } else {
                    JSONObject obj = (JSONObject) msg.obj;
                    // The content string is URL-decoded into resultInfo for types 1, 2 and 4,
                    // while types 46 and 115 use it undecoded.
                    String result = obj.optString("content");
                    String resultInfo = URLDecoder.decode(result);
                    // The payment number is saved on the fragment so that later order checks, such
                    // as type 47, channel 57 and the waiting-dialog flow, can use it.
                    fragment.alipay_lepay_payment_no = obj.optString("lepay_payment_no");

                    String pay_type = paymodes.getPay_type();
                    // Types 1 and 4 both pass the decoded payload to the Alipay SDK; the progress
                    // bar is not hidden on this path.
                    if ("1".equals(pay_type)) {
                        fragment.mAliPay.pay(fragment.getActivity(), resultInfo);
                    } else if ("2".equals(pay_type)) {
                        // WeChat needs the app to be installed and to support payment. Each failed
                        // check hides the progress bar and shows a different toast.
                        if (fragment.mWxPay.isWXAppInstalled()) {
                            if (fragment.mWxPay.isSupportWXPay()) {
                                fragment.mWxPay.wxpay(resultInfo);
                            } else {
                                fragment.progressBar.setVisibility(View.GONE);
                                ToastUtils.makeText(fragment.context, fragment.getString(ResourceUtil.getStringResource(fragment.getActivity(),
                                        "lepay_activity_wx_versions_nonsupport")));
                            }

                        } else {
                            fragment.progressBar.setVisibility(View.GONE);
                            ToastUtils.makeText(fragment.context, "您还没安装微信");
                        }
                    } else if ("4".equals(pay_type)) {
                        fragment.mAliPay.pay(fragment.getActivity(), resultInfo);
                    } else if ("46".equals(pay_type)) {
                        // When the named app package is installed, type 46 registers
                        // myBroadcastReciver for the configured action and then opens the raw
                        // payload as a URI with ACTION_VIEW.
                        if (fragment.isAppInstalled(fragment.context, "com.eg.android.AlipayGphone")) {
                            try {
                                // The receiver is unregistered first so repeated attempts do not
                                // register it twice. The IllegalArgumentException thrown when it
                                // was never registered is caught and printed.
                                fragment.getActivity().unregisterReceiver(fragment.myBroadcastReciver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                IntentFilter intentFilter = new IntentFilter();
                                // The broadcast action is created only when the config manager has
                                // none, and it is reused by later registrations.
                                if (TextUtils.isEmpty(LepayConfigManager.getInstance().getBroadcast())) {
                                    LepayConfigManager.getInstance().setBroadcast("cn.lepaysdk.alipay.action" +
                                            ".broadcast.".concat(fragment.mTradeInfo.getMerchant_business_id() + "System.currentTimeMillis()"));
                                }
                                intentFilter.addAction(LepayConfigManager.getInstance().getBroadcast());
                                fragment.getActivity().registerReceiver(fragment.myBroadcastReciver, intentFilter);
                                Uri uri = Uri.parse(result);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                fragment.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.makeText(fragment.context, fragment.getString(ResourceUtil.getStringResource(fragment.getActivity(),
                                    "lepay_activity_alipay_no_install")));
                        }
                        // For type 46 the progress bar is hidden in every case, whether or not the
                        // app is installed.
                        fragment.progressBar.setVisibility(View.GONE);
                    } else if ("47".equals(pay_type)) {
                        String merchantBusinessId = fragment.mTradeInfo.getMerchant_business_id();
                        // Type 47 uses no client SDK: it resets runCount to 0 and goes straight to
                        // verifying the order by the saved payment number.
                        fragment.runCount = 0;
                        fragment.validOrderState(fragment.alipay_lepay_payment_no, merchantBusinessId, null, false,null);
                    }else if ("115".equals(pay_type)) {
                    //银联支付
                        fragment.toYinlianPay(result);
                    }  else if ("57".equals(paymodes.getChannel_id())) {

                        // Channel 57 is checked after the type checks, so a mode on channel 57
                        // whose type is 1, 2, 4, 46, 47 or 115 takes its type branch instead.
                        // Otherwise it verifies by payment number, like type 47.
                        String merchantBusinessId = fragment.mTradeInfo.getMerchant_business_id();
                        fragment.alipay_lepay_payment_no = obj.optString("lepay_payment_no");
                        fragment.runCount = 0;
                        fragment.validOrderState(fragment.alipay_lepay_payment_no, merchantBusinessId, null, false, null);
                    }else {
                        // Any other pay mode only hides the progress bar and shows an
                        // unsupported-method toast.
                        fragment.progressBar.setVisibility(View.GONE);
                        ToastUtils.makeText(fragment.context, "不支持此支付方式");
                    }
                }
            } else if (msg.arg1 == 1) {

                // errorCode stays 0 unless the data bundle carries one.
                int errorCode = 0;
                Bundle data = msg.getData();
                if (data != null && data.containsKey(Result.ResultConstant.errorcode)) {
                    errorCode = data.getInt(Result.ResultConstant.errorcode, 0);
                }

                // Error 1033 on a type-47 payment is not toasted. The payment number is saved if
                // the reply has one, and the fragment's waiting dialog is shown instead.
                if (errorCode == 1033 && "47".equals(paymodes.getPay_type())) {
                    try {
                        if (null != msg.obj) {
                            JSONObject obj = (JSONObject) msg.obj;
                            fragment.alipay_lepay_payment_no = obj.optString("lepay_payment_no");
                        }
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }
                    fragment.showWaitingDialog();
                } else {
                    // All other server errors toast the bundle's errormsg.
                    Bundle bundle = msg.getData();
                    String errormsg = bundle.getString(Result.ResultConstant.errormsg);
                    ToastUtils.makeText(fragment.context, errormsg);
                }
                // The progress bar is hidden after either outcome of the arg1 == 1 branch.
                fragment.progressBar.setVisibility(View.GONE);
            } else {
                // Any other arg1, including the -1 set by didCommand on a LePaySDKException, shows
                // a fixed network-error toast.
                fragment.progressBar.setVisibility(View.GONE);
                Bundle bundle = msg.getData();
                String errormsg = bundle.getString(Result.ResultConstant.errormsg);
                ToastUtils.makeText(fragment.context, "网络异常");
            }
        }

        @Override
        public void didCommand() {
            try {
                // The request choice follows the same order as the dispatch: types 46 and 47
                // first, then channel 57, then the generic createPay with no extra arguments.
                String pay_type = paymodes.getPay_type();
                LOG.logD("didCommand pay_type: " + pay_type + "  channelId: " + paymodes.getChannel_id() + "  bind_id:" +
                        " " + paymodes.getBind_id());
                if ("46".equals(pay_type)) {//签约支付宝
                    // The return address embeds the host app's package name, so it differs for
                    // each app that uses the SDK.
                    String success_url = "lepaysdk." + fragment.context.getPackageName() + "://lepaysdk_alipayreturn_page";
                    msg = fragment.mNetworkManager.createAlipayContractPay(paymodes.getChannel_id(),
                            lepayOrderNo, merchantBusinessId, success_url);
                } else if ("47".equals(pay_type)) {//快捷支付
                    // Type 47 and channel 57 both call createQuickPay with the pay mode's bind_id.
                    msg = fragment.mNetworkManager.createQuickPay(paymodes.getChannel_id(),
                            lepayOrderNo, merchantBusinessId, paymodes.getBind_id());
                }else if ("57".equals(paymodes.getChannel_id())) {
                    msg = fragment.mNetworkManager.createQuickPay(paymodes.getChannel_id(),
                            lepayOrderNo, merchantBusinessId, paymodes.getBind_id());
                } else {//其他支付
                    msg = fragment.mNetworkManager.createPay(paymodes.getChannel_id(),
                            lepayOrderNo, merchantBusinessId, null, null, null);
                }
            } catch (LePaySDKException e1) {
                // On failure msg is still the Message created in the constructor. Setting arg1 to
                // -1 and adding a network-error text sends it to the last branch of the finish
                // step.
                msg.arg1 = -1;
                Bundle bundle = msg.getData();
                bundle.putString(Result.ResultConstant.errormsg, "网络异常");
                e1.printStackTrace();
            }
        }
    }

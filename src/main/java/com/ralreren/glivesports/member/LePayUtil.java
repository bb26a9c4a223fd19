/*
 * Runs paid purchases for member packages and single-match tickets through the LePay SDK, using
 * one shared instance. Each payment path builds an order URL from the package entity and the
 * user's session, fetches it with an uncached network task, reads "tradeinfo" and "orderid" from
 * the response's "data" object, records analytics, then starts the SDK payment with that trade
 * info. Results go to the listener held in a shared field; each public entry point except
 * useSingleTicket overwrites it first. checkSingleTicket chooses the path from a type code. For
 * single tickets it first queries the tickets the user already holds, then either redeems one,
 * reports that none are left, or buys one and redeems it after a successful payment.
 */
package com.ralreren.glivesports.member;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.ExecutorTask;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.member.entity.CheckSingleTicketEntity;
import com.ralreren.glivesports.member.entity.MemberPackageNewEntity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.utils.ToastUtil;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.LePayConfig;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LePayUtil {

    /**
     * Type codes that checkSingleTicket compares against its type argument: buyVip and buyXYVip go
     * to openLePayCrasher, buyTicket to the ticket query, buyGift to openHaveGiftPay, and any
     * other value does nothing.
     */
    public final static String buyVip = "100"; //成为会员
    /**
     * Besides routing, buyXYVip makes the payment analytics report a fixed "12" instead of a month
     * count derived from the package duration.
     */
    public final static String buyXYVip = "101";
    public final static String buyTicket = "200"; //购买单场券
    public final static String buyGift = "300"; //带赠品的购买成为会员
    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private LePayUtil() {
    }

    private static LePayUtil mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares the listener field below.
     */
    public static LePayUtil getInstance() {
        if (mInstance == null) {
            mInstance = new LePayUtil();
        }
        return mInstance;
    }

    /**
     * Listener for the payment flow started most recently. Every async callback in this class
     * reads the field at the moment it fires, not at the moment its request was made.
     */
    private OnLePaySdkCallBackListener mOnLePaySdkCallBackListener;

    public interface OnLePaySdkCallBackListener {
        /**
         * @param state     支付结果
         * @param showToast 是否显示默认Toast提示
         * @param extraInfo 支付结果的附加信息，可为null
         */
        void onResponse(ELePayState state, boolean showToast, PayResultExtraInfo
                extraInfo);
    }

    /**
     * Extra result data handed to the listener. openLePayCrasher and openHaveGiftPay fill all
     * three fields, LePayCrasher fills only bossOrderId, and failure callbacks pass null instead
     * of an instance.
     */
    public static class PayResultExtraInfo implements Serializable {
        public String bossOrderId; //boss返回的订单号
        public String skuid;
        public String telephone;
    }

    //Crasher支付接口
    public void openLePayCrasher(final Context context, final String type, final MemberPackageNewEntity.MealsEntity memberPackageEntity, OnLePaySdkCallBackListener onLePaySdkCallBackListener) {
        // Stores the listener before the request starts so the async callbacks below can reach
        // this caller. The package id comes from the entity's id field, and the order is always
        // placed under type code "100", even when type is buyXYVip.
        mOnLePaySdkCallBackListener = onLePaySdkCallBackListener;
        final UserCenter userCenter = new UserCenter(context);
        String url = "";
        try {
            String mPackageId = memberPackageEntity.id; //套餐id
            String mDuration = memberPackageEntity.duration; //有效期
            String mPrice = memberPackageEntity.price; //价格
            // TextUtils.isEmpty treats null as empty, so a missing name becomes "" rather than
            // being passed to the encoder. The one-argument URLEncoder.encode uses the platform's
            // default charset.
            String mDuration_name = TextUtils.isEmpty(memberPackageEntity.durationName) ? "" : URLEncoder.encode(memberPackageEntity.durationName); //有效期名，如：1个月
            String mDesc = TextUtils.isEmpty(memberPackageEntity.desc) ? "" : URLEncoder.encode(memberPackageEntity.desc); //套餐描述，如：非常划算的
            String mActAlias = memberPackageEntity.actAlias;
            String mGroupId = memberPackageEntity.getGroupId();
            String mIsOmnibus;
            // mIsOmnibus starts as "1" for an original product and "0" otherwise. The next step
            // inverts it when the renewals button is shown. For example, isOriginalPuoduct true
            // and showRenewalsBtn true gives "0".
            if (memberPackageEntity.isOriginalPuoduct) {
                mIsOmnibus = "1";
            } else {
                mIsOmnibus = "0";
            }
            if (memberPackageEntity.showRenewalsBtn) {
                mIsOmnibus = memberPackageEntity.isOriginalPuoduct ? "0" : "1";
            }
            // Arguments are positional in the builder's order, and mIsOmnibus fills two
            // consecutive slots.
            url = MemberConstants.getLePayOrderUrl("1.0", userCenter.getSSO_TOKEN(), userCenter.getUserName(), mPackageId, "100", mDuration, mPrice, "1", mDuration_name, mDesc, mActAlias, mGroupId, mIsOmnibus, mIsOmnibus);
            LogUtil.d("cashier_member", "openLePayCrasher  url created");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExecutorTask<String> task = new ExecutorTask<String>(context, new IResponseCallBack<String>() {
            @Override
            public void resultDataSuccess(int returnCode, String data) {
                LogUtil.e("cashier_member", "openLePayCrasher=======data=" + data);
                try {
                    JSONObject tObj = new JSONObject(data);
                    // getJSONObject throws when "data" is absent or not an object, and the catch
                    // below then reports FAILT. The two optString calls fall back to "".
                    JSONObject dataObj = tObj.getJSONObject("data");
                    String tradeInfo = dataObj.optString("tradeinfo", "");
                    final String orderid = dataObj.optString("orderid", "");
                    if(buyXYVip.equals(type)){
                        MemberService.getInstance().memberPayAnalytics("" + "12", orderid, memberPackageEntity);
                    }else{
                        //按31天折算为月数
                        MemberService.getInstance().memberPayAnalytics("" + Integer.valueOf(memberPackageEntity.duration) / 31, orderid, memberPackageEntity);
                    }
                    LogUtil.e("cashier_member", "=============" + tradeInfo);
                    // The config is passed to initConfig before doPay on every purchase, with the
                    // timer display turned off.
                    LePayConfig mLePayConfig = new LePayConfig();
                    mLePayConfig.hasShowTimer = false;
                    LePayApi.initConfig(context, mLePayConfig);
                    LePayApi.doPay(context, tradeInfo, new LePay.ILePayCallback() {

                        @Override
                        public void payResult(ELePayState eLePayState, String s) {
                            LogUtil.e("cashier_member", "=============" + eLePayState.toString());
                            PayResultExtraInfo payResultExtraInfo = new PayResultExtraInfo();
                            payResultExtraInfo.bossOrderId = orderid;
                            payResultExtraInfo.skuid = memberPackageEntity.productSkuId;
                            payResultExtraInfo.telephone = memberPackageEntity.telephone;
                            mOnLePaySdkCallBackListener.onResponse(eLePayState, true, payResultExtraInfo);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    mOnLePaySdkCallBackListener.onResponse(ELePayState.FAILT, true, null);
                }
            }

            @Override
            public void resultDataMistake(int errorcode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
                // A network or protocol failure of the order request is reported the same way as a
                // parse failure, with no extra info.
                mOnLePaySdkCallBackListener.onResponse(ELePayState.FAILT, true, null);
            }
        }, url, 1, FProtocol.HttpMethod.GET, null);
        // Bypasses the cache so each purchase asks the server for a fresh order.
        task.setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE);
        task.execute();

    }


    /**
     * Same flow as openLePayCrasher, but the order URL uses the overload that adds the activity
     * package id, product SKU and telephone for purchases that come with a gift. A failure while
     * building the URL is swallowed without logging, leaving url as "".
     */
    public void openHaveGiftPay(final Context context, final String type, final MemberPackageNewEntity.MealsEntity memberPackageEntity, OnLePaySdkCallBackListener onLePaySdkCallBackListener) {
        mOnLePaySdkCallBackListener = onLePaySdkCallBackListener;
        final UserCenter userCenter = new UserCenter(context);
        String url = "";
        try {
            String mPackageId = memberPackageEntity.id; //套餐id
            String mDuration = memberPackageEntity.duration; //有效期
            String mPrice = memberPackageEntity.price; //价格
            String mDuration_name = TextUtils.isEmpty(memberPackageEntity.durationName) ? "" : URLEncoder.encode(memberPackageEntity.durationName); //有效期名，如：1个月
            String mDesc = TextUtils.isEmpty(memberPackageEntity.desc) ? "" : URLEncoder.encode(memberPackageEntity.desc); //套餐描述，如：非常划算的
            String mActAlias = memberPackageEntity.actAlias;
            String mGroupId = memberPackageEntity.getGroupId();
            String mIsOmnibus;
            if (memberPackageEntity.isOriginalPuoduct) {
                mIsOmnibus = "1";
            } else {
                mIsOmnibus = "0";
            }
            if (memberPackageEntity.showRenewalsBtn) {
                mIsOmnibus = memberPackageEntity.isOriginalPuoduct ? "0" : "1";
            }
            url = MemberConstants.getLePayOrderUrl("1.0", userCenter.getSSO_TOKEN(), userCenter.getUserName(), mPackageId, "100", mDuration, mPrice, "1",
                    mDuration_name, mDesc, mActAlias, mGroupId, mIsOmnibus, mIsOmnibus, memberPackageEntity.activityPackageId, memberPackageEntity.productSkuId, memberPackageEntity.telephone);
            // The log text names openLePayCrasher although this is the gift path.
            LogUtil.d("cashier_member", "openLePayCrasher  url created");
        } catch (Exception e) {
        }
        ExecutorTask<String> task = new ExecutorTask<String>(context, new IResponseCallBack<String>() {
            @Override
            public void resultDataSuccess(int returnCode, String data) {
                LogUtil.e("cashier_member", "openHaveGiftPay=======data======" + data);
                try {
                    JSONObject tObj = new JSONObject(data);
                    JSONObject dataObj = tObj.getJSONObject("data");
                    String tradeInfo = dataObj.optString("tradeinfo", "");
                    final String orderid = dataObj.optString("orderid", "");
                    if(buyXYVip.equals(type)){
                        // Uses the same month rule as openLePayCrasher: a fixed "12" for buyXYVip,
                        // otherwise duration divided by 31.
                        MemberService.getInstance().memberPayAnalytics("" + "12", orderid, memberPackageEntity);
                    }else{
                        //按31天折算为月数
                        MemberService.getInstance().memberPayAnalytics("" + Integer.valueOf(memberPackageEntity.duration) / 31, orderid, memberPackageEntity);
                    }
                    LogUtil.e("cashier_member", "openHaveGiftPay=============" + tradeInfo);
                    LePayConfig mLePayConfig = new LePayConfig();
                    mLePayConfig.hasShowTimer = false;
                    LePayApi.initConfig(context, mLePayConfig);
                    LePayApi.doPay(context, tradeInfo, new LePay.ILePayCallback() {

                        @Override
                        public void payResult(ELePayState eLePayState, String s) {
                            LogUtil.e("cashier_member", "openHaveGiftPay============" + eLePayState.toString());
                            PayResultExtraInfo payResultExtraInfo = new PayResultExtraInfo();
                            payResultExtraInfo.bossOrderId = orderid;
                            payResultExtraInfo.skuid = memberPackageEntity.productSkuId;
                            payResultExtraInfo.telephone = memberPackageEntity.telephone;
                            // The result carries the same three extra fields as in
                            // openLePayCrasher.
                            mOnLePaySdkCallBackListener.onResponse(eLePayState, true, payResultExtraInfo);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    mOnLePaySdkCallBackListener.onResponse(ELePayState.FAILT, true, null);
                }
            }

            @Override
            public void resultDataMistake(int errorcode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
                mOnLePaySdkCallBackListener.onResponse(ELePayState.FAILT, true, null);
            }
        }, url, 1, FProtocol.HttpMethod.GET, null);
        task.setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE);
        task.execute();

    }

    //检查单场券
    public void checkSingleTicket(final Context context, final String type, final MemberPackageNewEntity.MealsEntity mealpackageEntity, OnLePaySdkCallBackListener onLePaySdkCallBackListener) {
        // Stored first because the ticket branch invokes callbacks that read the field directly,
        // and the purchase methods it delegates to store the same listener again.
        mOnLePaySdkCallBackListener = onLePaySdkCallBackListener;
        if (buyVip.equals(type) || buyXYVip.equals(type)) {
            //购买会员
            openLePayCrasher(context, type, mealpackageEntity, mOnLePaySdkCallBackListener);
        } else if (buyTicket.equals(type)) {
            //购买单场券
            final UserCenter userCenter = new UserCenter(context);
            String checkSingleTicketUrl = "";
            try {
                // The query URL is filled with the live's unique id and the SSO token. If
                // formatting throws, the URL stays "".
                checkSingleTicketUrl = String.format(Constants.LeUrls.URL_GET_CHECK_SINGLE_TICKET, mealpackageEntity.getLiveUniqueId(), userCenter.getSSO_TOKEN());
                LogUtil.e("cashier_member", "checkSingleTicket----查询单场券Url已生成");
            } catch (Exception e) {
            }
            ExecutorTask<String> checkSingleTicketTask = new ExecutorTask<String>(context, new IResponseCallBack<String>() {
                @Override
                public void resultDataSuccess(int returnCode, String data) {
                    LogUtil.e("cashier_member", "checkSingleTicket----查询单场券成功:" + data);
                    try {
                        CheckSingleTicketEntity checkSingleTicketEntity = Dao.getCheckSingleTicketEntity(data);
                        // A null entity, a null list or an empty list all lead to buying a ticket.
                        if (checkSingleTicketEntity != null && checkSingleTicketEntity.getTickets() != null&&checkSingleTicketEntity.getTickets().size()>0) {
                            for (CheckSingleTicketEntity.TicketsEntity ticketsEntity : checkSingleTicketEntity.getTickets()) {
                                // Only a ticket whose screening equals this live's unique id
                                // counts. Amount 0 ends with OK and showToast false, so the caller
                                // shows no default message. Amount 1 redeems the ticket, and the
                                // listener then hears from useSingleTicket. Any other amount
                                // returns without calling the listener at all.
                                if (mealpackageEntity.getLiveUniqueId().equals(ticketsEntity.getScreening())) {
                                    if (ticketsEntity.getAmount() == 0) {
                                        //观看次数使用完
                                        ToastUtil.shortShow(context, context.getString(R.string.have_use_ticket));
                                        MemberService.getInstance().memberKeyAnalytivs("memberCouponPopup");
                                        mOnLePaySdkCallBackListener.onResponse(ELePayState.OK, false, null);
                                        return;
                                    } else if (ticketsEntity.getAmount() == 1) {
                                        //还有一次，直接使用单场券
                                        ToastUtil.shortShow(context, context.getString(R.string.have_use_ticket));
                                        // useSingleTicket reports success to the stored listener,
                                        // and reports nothing to it on failure.
                                        useSingleTicket(context, mealpackageEntity.getLiveUniqueId());
                                        return;
                                    }
                                    //只处理第一张匹配的券
                                    return;
                                }
                            }
                            //符合条件的为空，去购买单场券
                            LePayCrasher(context, type, mealpackageEntity, mOnLePaySdkCallBackListener);
                        } else {
                            //当前ticket为空，去购买单场券
                            LePayCrasher(context, type, mealpackageEntity, mOnLePaySdkCallBackListener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mOnLePaySdkCallBackListener.onResponse(ELePayState.FAILT, true, null);
                    }
                }

                @Override
                public void resultDataMistake(int errorcode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
                    // A failed query shows a toast and reports FAILT. No purchase is attempted.
                    ToastUtil.shortShow(context, context.getString(R.string.can_not_check_ticket));
                    mOnLePaySdkCallBackListener.onResponse(ELePayState.FAILT, true, null);
                }
            }, checkSingleTicketUrl, 1, FProtocol.HttpMethod.GET, null);
            checkSingleTicketTask.setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE);
            checkSingleTicketTask.execute();
        } else if (buyGift.equals(type)) {
            //带赠品的购买成为会员
            openHaveGiftPay(context, type, mealpackageEntity, mOnLePaySdkCallBackListener);

        }

    }

    //只用于购买单场券
    public void LePayCrasher(final Context context, final String type, final MemberPackageNewEntity.MealsEntity memberPackageEntity, OnLePaySdkCallBackListener onLePaySdkCallBackListener) {
        // Used for single tickets. It differs from openLePayCrasher in using getSinglePackageId,
        // order type code "200", "singleGame" analytics and an explicit CN country in the SDK
        // config.
        mOnLePaySdkCallBackListener = onLePaySdkCallBackListener;
        final UserCenter userCenter = new UserCenter(context);
        String url = "";
        try {
            String mPackageId = memberPackageEntity.getSinglePackageId(); //套餐id
            String mDuration = memberPackageEntity.duration; //有效期
            String mPrice = memberPackageEntity.price; //价格
            String mDuration_name = TextUtils.isEmpty(memberPackageEntity.durationName) ? "" : URLEncoder.encode(memberPackageEntity.durationName); //有效期名，如：1个月
            String mDesc = TextUtils.isEmpty(memberPackageEntity.desc) ? "" : URLEncoder.encode(memberPackageEntity.desc); //套餐描述，如：非常划算的
            String mActAlias = memberPackageEntity.actAlias;
            String mGroupId = memberPackageEntity.getGroupId();
            String mIsOmnibus;
            if (memberPackageEntity.isOriginalPuoduct) {
                mIsOmnibus = "1";
            } else {
                mIsOmnibus = "0";
            }
            if (memberPackageEntity.showRenewalsBtn) {
                mIsOmnibus = memberPackageEntity.isOriginalPuoduct ? "0" : "1";
            }
            url = MemberConstants.getLePayOrderUrl("1.0", userCenter.getSSO_TOKEN(), userCenter.getUserName(), mPackageId, "200", mDuration, mPrice, "1", mDuration_name, mDesc, mActAlias, mGroupId, mIsOmnibus, mIsOmnibus);
            LogUtil.e("cashier_member", "LePayCrasher----购买单场券url已生成");
        } catch (Exception e) {
        }
        ExecutorTask<String> task = new ExecutorTask<String>(context, new IResponseCallBack<String>() {
            @Override
            public void resultDataSuccess(int returnCode, String data) {
                LogUtil.e("cashier_member", "LePayCrasher=======data======" + data);
                try {
                    JSONObject tObj = new JSONObject(data);
                    JSONObject dataObj = tObj.getJSONObject("data");
                    String tradeInfo = dataObj.optString("tradeinfo", "");
                    LogUtil.e("cashier_member", "LePayCrasher=============" + tradeInfo);
                    final String orderid = dataObj.optString("orderid", "");
                    // Analytics receive the fixed label "singleGame" instead of a month count.
                    MemberService.getInstance().memberPayAnalytics("singleGame", orderid, memberPackageEntity);
                    LePayConfig mLePayConfig = new LePayConfig();
                    mLePayConfig.hasShowTimer = false;
                    // Only this path sets the country. The other paths leave the config's default.
                    mLePayConfig.eLePayCountry = ELePayCountry.CN;
                    LePayApi.initConfig(context, mLePayConfig);
                    LePayApi.doPay(context, tradeInfo, new LePay.ILePayCallback() {

                        @Override
                        public void payResult(ELePayState eLePayState, String s) {
                            LogUtil.e("cashier_member", "LePayCrasher=============" + eLePayState.toString());
                            //只有购买单场券回调时才使用券调用
                            if (buyTicket.equals(type)
                                    && (ELePayState.OK == eLePayState || ELePayState.PAYED == eLePayState)) {
                                useSingleTicket(context, memberPackageEntity.getLiveUniqueId());
                            } else {
                                PayResultExtraInfo payResultExtraInfo = new PayResultExtraInfo();
                                payResultExtraInfo.bossOrderId = orderid;
                                mOnLePaySdkCallBackListener.onResponse(eLePayState, true, payResultExtraInfo);
                            }

                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    mOnLePaySdkCallBackListener.onResponse(ELePayState.FAILT, true, null);
                }
            }

            @Override
            public void resultDataMistake(int errorcode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
                mOnLePaySdkCallBackListener.onResponse(ELePayState.FAILT, true, null);
            }
        }, url, 1, FProtocol.HttpMethod.GET, null);
        task.setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE);
        task.execute();

    }

    /**
     * Redeems the ticket for the given event id. It does not set the listener, so it reports to
     * whichever listener the last entry point stored. Success is reported as OK with showToast
     * false. A failure shows a retry dialog instead of calling the listener.
     */
    public void useSingleTicket(final Context context, final String eid) {
        final UserCenter userCenter = new UserCenter(context);
        String mUseSingleTicketUrl = "";
        try {
            mUseSingleTicketUrl = String.format(Constants.LeUrls.URL_GET_USE_SINGLE_TICKET, eid, userCenter.getSSO_TOKEN());
            LogUtil.e("cashier_member", "useSingleTicket----使用单场券Url已生成");
        } catch (Exception e) {
        }
        ExecutorTask<String> mUseSingleTicketTask = new ExecutorTask<String>(context, new IResponseCallBack<String>() {
            @Override
            public void resultDataSuccess(int returnCode, String data) {
                try {
                    // An empty response skips parsing and falls through to the failure dialog
                    // below.
                    if (!StringUtil.isEmpty(data)) {
                        LogUtil.e("cashier_member", "useSingleTicket----使用单场JSON:" + data);
                        JSONObject tObj = new JSONObject(data);
                        JSONObject dataObj = tObj.getJSONObject("data");
                        // A missing "code" defaults to "1", so only an explicit "0" counts as
                        // success.
                        String code = dataObj.optString("code", "1");
                        if ("0".equals(code)) {
                            MemberService.getInstance().memberKeyAnalytivs("memberCouponPopup");
                            ToastUtil.shortShow(context, context.getString(R.string.member_single_use_success));
                            // A local broadcast with single_pay_status true lets local receivers
                            // of this action refresh their state after the ticket is used.
                            Intent userInfoRefreshIntent = new Intent("com.ralreren.glivesports.login.sign");
                            userInfoRefreshIntent.putExtra("single_pay_status", true);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(userInfoRefreshIntent); //发送本地广播通知单场券使用成功
                            mOnLePaySdkCallBackListener.onResponse(ELePayState.OK, false, null);
                            // Returns so the failure dialog below is only shown when the code is
                            // not "0".
                            return;
                        }
                    }
                    // Choosing btn_ok repeats the whole redemption with the same eid. Any other
                    // button does nothing, and the listener is never told about the failure.
                    new ConfirmDialog(context, "", context.getString(R.string.member_single_use_failed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    useSingleTicket(context, eid);
                                    break;
                            }
                        }
                    }).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    new ConfirmDialog(context, "", context.getString(R.string.member_single_use_failed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    useSingleTicket(context, eid);
                                    break;
                            }
                        }
                    }).show();
                }
            }

            @Override
            public void resultDataMistake(int errorcode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
                // A network failure offers the same retry dialog as a rejected redemption.
                new ConfirmDialog(context, "", context.getString(R.string.member_single_use_failed), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                useSingleTicket(context, eid);
                                break;
                        }                              }
                }).show();
                LogUtil.e("cashier_member", "useSingleTicket----使用单场券失败:" + message);
            }
        }, mUseSingleTicketUrl, 1, FProtocol.HttpMethod.GET, null);
        // Bypasses the cache so a retry always reaches the server again.
        mUseSingleTicketTask.setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE);
        mUseSingleTicketTask.execute();
    }

}

/*
 * Runs the membership purchase flow: it opens the cashier screen, pays through LePayUtil, reports
 * analytics and then refreshes the stored VIP info. The static fields paymentSource,
 * videoSourceId, videoSourceType and reportParam are shared state. memberCashierExposeReport and
 * addMemberLayout set them, and memberPayAnalytics reads them and then resets them. A source
 * should therefore be recorded before the payment report, or the "preview" default is sent. After
 * a payment returns OK, syncVipInfo fetches the member info from the server, saves it through
 * UserCenter and sends it out as a local broadcast.
 */
package com.ralreren.glivesports.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.VipInfoEntity;
import com.ralreren.glivesports.member.LePayUtil;
import com.ralreren.glivesports.member.MemberConstants;
import com.ralreren.glivesports.member.entity.MemberPackageNewEntity;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.letv.lepaysdk.ELePayState;

import java.util.HashMap;

public class MemberService {

    /**
     * Created lazily by getInstance with a double null check around the class lock.
     */
    private static MemberService instance;

    public static MemberService getInstance() {
        if (instance == null) {
            synchronized (MemberService.class) {
                if (instance == null) {
                    instance = new MemberService();
                }
            }
        }

        return instance;
    }

    /**
     * Replaced as a whole, not merged, by each memberCashierExposeReport call.
     */
    public static HashMap<String, String> reportParam;
    public static String groupId;

    /**
     * Records "paymentSource" and "schemeType" as the report parameters. It clears videoSourceId
     * but leaves videoSourceType as it was.
     */
    public void memberCashierExposeReport(String paymentSource, String schemeType) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("paymentSource", paymentSource);
        hashMap.put("schemeType", schemeType);
        reportParam = hashMap;
        MemberService.paymentSource = paymentSource;
        MemberService.videoSourceId = null;
    }

    public enum paymentSourceType {
        preview, pageMember, pageMy
    }

    public static final String SCHEME_TYPE_ONE_YEAR = "12";
    /**
     * Both one-year scheme constants hold the same value "12".
     */
    public static final String SCHEME_TYPE_XINYING_ONE_YEAR = "12";
    public static final String SCHEME_TYPE_SIGLE_GAME = "singleGame";
    public static final String SCHEME_TYPE_XINYING_SIGLE_GAME = "singleGameXY";
    /**
     * The default source; memberPayAnalytics sets it back to this value after every report.
     */
    public static String paymentSource = paymentSourceType.preview.name();
    public static String videoSourceId;
    public static String videoSourceType;

    /**
     * These assignments go through this, but they still write the shared static fields, so they
     * affect every caller.
     */
    public void memberCashierExposeReport(String videoType, boolean isSYByGroup, String videoId, String paymentSource, String schemeType) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("paymentSource", paymentSource);
        hashMap.put("schemeType", schemeType);
        hashMap.put("videoId", videoId);
        hashMap.put("videoType", videoType);
        reportParam = hashMap;
        this.paymentSource = paymentSource;
        this.videoSourceId = videoId;
        this.videoSourceType = videoType;
    }

    /**
     * mealsEntity must not be null, because its fields are read at once. The video id and type are
     * added only when they are non-empty.
     */
    public void memberPayAnalytics(String schemeType, String orderId, MemberPackageNewEntity.MealsEntity mealsEntity) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(mealsEntity.videoSourceId))
            hashMap.put("videoId", mealsEntity.videoSourceId);
        if (!TextUtils.isEmpty(mealsEntity.videoSourceType))
            hashMap.put("videoType", mealsEntity.videoSourceType);
        hashMap.put("schemeType", schemeType);
        hashMap.put("orderId", orderId);
        hashMap.put("paymentSource", paymentSource);

        // autoRenew ends up "on" when exactly one of isOriginalPuoduct and showRenewalsBtn is
        // true. For example, isOriginalPuoduct=false and showRenewalsBtn=true gives "0", which the
        // flip turns into "1", so the value is "on".
        String strRenewal = mealsEntity.isOriginalPuoduct ? "1" : "0";
        if (mealsEntity.showRenewalsBtn)
            strRenewal = mealsEntity.isOriginalPuoduct ? "0" : "1";
        hashMap.put("autoRenew", "1".equals(strRenewal) ? "on" : "off");
        ORAnalyticUtil.SubmitEvent("memberPay", hashMap);
        // The source state is reset once the event is sent, so a later payment does not reuse this
        // video or source.
        videoSourceId = null;
        videoSourceType = null;
        paymentSource = paymentSourceType.preview.name();
    }

    public void memberKeyAnalytivs(String key) {
        ORAnalyticUtil.SubmitEvent(key, new HashMap<String, String>());
    }

    // 付费页直接进入 指定来源
    public void addMemberLayout(Activity activity, String paymentSource) {
        // The source is stored both in the static field and in the intent. The cashier result
        // comes back to the activity under request code 100.
        this.paymentSource = paymentSource;
        Intent intent = new Intent(activity, CashierActivity.class);
        intent.putExtra("paymentSource", paymentSource);
        activity.startActivityForResult(intent, 100);
    }

    // 采用activity  不采用dialog
    public void addMemberDialog(Activity activity, String products) {
        LogUtil.e("csy", "CashierActivity");
        Intent intent = new Intent(activity, CashierActivity.class);
        if (!TextUtils.isEmpty(products))
            intent.putExtra("member_products", products);
        activity.startActivityForResult(intent, 100);
    }

    public void addMemberDialog(Activity activity, String products, String videoId, String videoType) {
        LogUtil.e("csy", "CashierActivity");
        Intent intent = new Intent(activity, CashierActivity.class);
        // The video id and type are attached only when products is non-empty; with no products,
        // only a plain cashier intent is sent.
        if (!TextUtils.isEmpty(products)) {
            intent.putExtra("member_products", products);
            intent.putExtra("member_from_video_id", videoId);
            intent.putExtra("member_from_video_source_type", videoType);
        }
        activity.startActivityForResult(intent, 100);
    }

    /**
     * When activity is null, nothing happens and no payment starts. Otherwise the cashier's SKU
     * check decides the path: a gift SKU copies its ids onto item and pays with type "300", while
     * topay keeps the caller's type.
     */
    public static void ralrerenPay(final Context context, final String type, final MemberPackageNewEntity.MealsEntity item, final LePayUtil.OnLePaySdkCallBackListener payResultListener, CashierActivity activity) {
        if (activity != null) {
            activity.toCheckSkuCount(new PrePayListener() {
                @Override
                public void checkGiftSku(boolean isGiftSku, String activity_package_id, String product_sku_id, String telephone) {
                    item.activityPackageId = activity_package_id;
                    item.productSkuId = product_sku_id;
                    item.telephone = telephone;
                    LogUtil.d("cashier_member", "ralrerenPay_checkGiftSku  activityPackageId=" + activity_package_id + "   productSkuId=" + product_sku_id + "  telephone=" + telephone);
                    ralrerenPay(context, "300", item, payResultListener);
                }

                @Override
                public void topay() {
                    ralrerenPay(context, type, item, payResultListener);
                }
            });
        }

    }

    /**
     * The caller's listener is told the result first, then the toasts below run. On an OK state
     * syncVipInfo runs even when isSuccess is false. CANCEL shows nothing, PAYED shows the
     * already-paid message, and any other state shows the error message.
     */
    private static void ralrerenPay(final Context context, final String type, final MemberPackageNewEntity.MealsEntity item, final LePayUtil.OnLePaySdkCallBackListener payResultListener) {
        LePayUtil.getInstance().checkSingleTicket(context, type, item, new LePayUtil.OnLePaySdkCallBackListener() {
            @Override
            public void onResponse(ELePayState state, boolean isSuccess, LePayUtil.PayResultExtraInfo extra) {
                if (payResultListener != null)
                    payResultListener.onResponse(state, isSuccess, extra);
                if (ELePayState.OK == state) {
                    // The plain success text is used for an original product or when no renewals
                    // button is shown; otherwise the renewal success text is used.
                    if (isSuccess)
                        if (item.isOriginalPuoduct || !item.showRenewalsBtn)
                            Toast.makeText(context, R.string.pay_ok, Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, R.string.pay_renewals_ok, Toast.LENGTH_LONG).show();
                    syncVipInfo(context);
                } else if (ELePayState.CANCEL != state)
                    if (ELePayState.PAYED == state)
                        Toast.makeText(context, R.string.order_payed, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, R.string.pay_exception, Toast.LENGTH_LONG).show();

            }
        });

    }

    public interface PayResultListener {
        public void onResponse(ELePayState code);
    }

    public interface PrePayListener {
        public void checkGiftSku(boolean isGiftSku, String activity_package_id, String product_sku_id, String telephone);

        public void topay();
    }

    /**
     * Returns null and never calls memberInfoCall when no user is logged in. On success, a parsed
     * entity is saved and broadcast locally with pay_status=true. The callback still gets the
     * entity, even when it is null. The GET always reads from the network and uses request code 1.
     */
    public static RequestHelper syncVipInfo(final Context context, final MemberInfoCall memberInfoCall) {
        UserCenter userCenter = new UserCenter(context);
        if (!userCenter.isLogin())
            return null;

        RequestHelper requestHelper = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String data) {
                VipInfoEntity vipInfoEntity = Dao.getVipInfo(data);
                if (vipInfoEntity != null) {
                    new UserCenter(context).saveMemberInfo(vipInfoEntity);
                    Intent intent = new Intent("com.ralreren.glivesports.pay.status");
                    intent.putExtra("pay_status", true);
                    intent.putExtra("pay_status_info", vipInfoEntity);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                if (memberInfoCall != null)
                    memberInfoCall.resultDataSuccess(vipInfoEntity);
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errordata) {
                if (memberInfoCall != null)
                    memberInfoCall.resultDataMistake();
            }
        });
        requestHelper.getNewTaskBuilder().setPath(MemberConstants.getVipInfo(new UserCenter(context).getSSO_TOKEN())).setRequestCode(1).setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET).setMethod(FProtocol.HttpMethod.GET).build().execute();
        return requestHelper;
    }

    /**
     * Sends the refresh without a callback; the result reaches others only through the saved info
     * and the local broadcast.
     */
    public static void syncVipInfo(final Context context) {
        syncVipInfo(context, null);
    }

    public interface MemberInfoCall {
        void resultDataSuccess(VipInfoEntity vipInfoEntity);

        void resultDataMistake();
    }
}

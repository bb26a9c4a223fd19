/*
 * Runs the payment cashier screen: it turns the trade's payment modes into a selectable list,
 * shows the order summary and amount, and starts a channel-specific flow for the chosen mode when
 * the next button is tapped. The flows are app SDK calls, card and phone-bill activities,
 * SMS-verified bound cards and the UnionPay extension view. Most of them end in validOrderState,
 * which asks the server for the order state. While the server reports the state as undetermined,
 * getOrderStateTimerTask re-runs that query every two seconds until runCount passes MAX_RUN_TIMES.
 * The selected index (stored as the next button's tag), selectItemView, runCount, price and the
 * SMS countdown row are shared across these paths. onActivityCreated must run initPayType before
 * payCallBacks and initCardPayHelper before any query, because those later calls dereference the
 * objects created there.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.activity.CreditCardPayActivity;
import com.letv.lepaysdk.activity.DebitCardPayActivity;
import com.letv.lepaysdk.activity.PhoneBillPayPreActivity;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.callback.OnPayResultListener;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.callback.RefreshDataCallback;
import com.letv.lepaysdk.callback.WXQuikPayCallback;
import com.letv.lepaysdk.model.LepayConfigManager;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LePayCustomDialog;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.view.MontmorilloniteLayer;
import com.letv.lepaysdk.view.SelectDialog;
import com.letv.lepaysdk.view.UPPayExtView;
import com.letv.lepaysdk.wxpay.WXPay;
import com.letv.lepaysdk.wxpay.WXPayCallback;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.unionpay.UPPayAssistEx;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 收银台界面
public class CNCashierFragment extends BaseFragment {
    /**
     * Agreement checkbox for continuous monthly trades. It is assigned only in
     * inflaterContinuousmontView, which runs only when the trade's continuous-month flag is "1".
     * The next-button handler reads it only under that same flag, so it can stay null for other
     * trades.
     */
    private CheckBox lepay_continuous_monthly_checkbox;
    /**
     * Countdown that drives the resend state of the verification-code button. A new one is created
     * on each successful code request, and onDestroy cancels the current one.
     */
    private MessageCountTimer mMessageTimer;
    private TextView lepay_actionbar_main_title;
    /**
     * Row whose code button is counting down. While it is non-null, every code button on the
     * screen refuses new requests. checkCode sets it on success and MessageCountTimer.onFinish
     * clears it.
     */
    private View hasSendMesageItemView;
    private TextView lepay_cashier_trade_no;
    private TextView lepay_cashier_product_name;
    private TextView lepay_cashier_product_desc;
    private TextView lepay_cashier_one_product_count;
    private ImageView lepay_cashier_one_imgeview;
    private LinearLayout lepay_cashier_paytype_list;
    private RelativeLayout lepay_cashier_more_orderinfo;
    private LinearLayout lepay_cashier_more_list;
    private TextView lepay_cashier_all_product_count;
    private TextView lepay_cashier_moeny;
    private TextView lepay_cashier_moeny_title;
    private TextView lepay_cashier_moeny_union;
    private View lepay_cashier_trade_area;
    private TextView lepay_cashier_next;
    private ProgressBar progressBar;
    private RelativeLayout rl_leypay_ok;
    private TextView lepay_no_title;
    private RelativeLayout lepay_cashier_one_orderinfo;
    /**
     * Root view of the currently selected payment row. Its tag is the row's index in the sorted
     * mode list. The bound-card, UnionPay and code-request paths read their input fields and
     * extension view from it, so it must be set before they run. A row click sets it, and
     * createViews may set it when it preselects the first row.
     */
    private View selectItemView;
    private MProgressDialog mProgressDialog;
    /**
     * The fragment holds two CardPayHelper instances built from the same context and key. This one
     * performs the network steps: code request, code check, pay and order-state query.
     * cardPayHelper mainly shows status results coming from the SDK callbacks and from
     * hasShowPaySuccess.
     */
    CardPayHelper payHelper;
    /**
     * Value returned by a successful code request. queryVerifyCode and validPayOk both send it
     * back, so the code must be requested before a bound-card payment.
     */
    private String sendby;
    private LePayActionBar mActionBar;
    private CardPayHelper cardPayHelper;
    private Context context;
    /**
     * Amount shown in the footer and reported as the message on success. It starts as "0" and is
     * overwritten from the trade info in onActivityCreated. For continuous monthly trades,
     * selecting a phone-bill mode may replace it with that mode's auto-renew price.
     */
    private String price = "0";
    /**
     * Handler that posts the delayed order-state polls. It is bound to the thread that constructs
     * the fragment, so polls run on that thread. onDestroy removes every pending post.
     */
    final Handler handler = new Handler();
    /**
     * Number of polls already made for the current order. Each entry point resets it to 0, while
     * onResume starts it at 13. getOrderStateTimerTask fails the payment once it exceeds
     * MAX_RUN_TIMES. With the limit of 15, a start at 0 allows 16 delayed queries, and a start at
     * 13 allows only 3 (at 13, 14 and 15).
     */
    int runCount = 0;
    private AliPay mAliPay;
    private WXPay mWxPay;
    private MontmorilloniteLayer lepay_cashier_payload_layer;
    /**
     * Order number filled from the WeChat contract response in wxQianyue. onResume polling,
     * request code 85 in onActivityResult and the fallback in unPayvalidOrderState read it.
     * onItemSelectedClick uses a local variable of the same name, so it does not touch this field.
     */
    private String lepay_order_no;
    /**
     * Merchant business id copied from the trade info in initViewText. The field-based polls in
     * onResume, onActivityResult and unPayvalidOrderState use it.
     */
    private String merchant_business_id;
    /**
     * Set by the WeChat contract callback when the user returns from the WeChat app. onResume
     * reads it once and clears it, so later resumes do not poll again.
     */
    private boolean hasWxCallback = false;
    /**
     * Query channel taken from the contract response. onResume passes it as the channel id of its
     * order-state poll.
     */
    private String query_channel;
    /**
     * Optional hook set by the host. When the user asks to pay again after a failed WeChat
     * contract poll, it is called with true to reload the data.
     */
    public RefreshDataCallback refreshDataCallback;
    /**
     * Payment number returned when a payment is created. Polls after the quick pay and the Alipay
     * contract flow use it as the id to query. The waiting dialog and the broadcast receiver also
     * read it.
     */
    private String alipay_lepay_payment_no;
    /**
     * One receiver instance is reused for every Alipay contract launch. Because of that, it is
     * unregistered before each registration. Unregistering a receiver that is not registered
     * throws, and the surrounding catch absorbs that.
     */
    private MyBroadcastReciver myBroadcastReciver = new MyBroadcastReciver();

    @Override
    public int getLayoutResourceId() {

        // The layout is looked up by name through ResourceUtil instead of a compiled R constant.
        // The same name-based lookup is used for every id, drawable and string in this class.
        return ResourceUtil.getLayoutResource(getActivity(),
                "lepay_fragment_cn_cashier");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context is cached here because nearly every resource lookup below uses it.
        // The same lookups may also run before or after the fragment is attached, where
        // getActivity() could return null.
        context = getActivity();
    }

    /**
     * 初始化数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mTradeInfo 是由BaseFragment 定义
        price = mTradeInfo.getPrice();
        // Price must be read before createViews, because createViews writes it into the footer for
        // the initial selection. hasOthers is true when at least one mode is hidden, and it
        // decides whether the "other modes" toggle row is added.
        boolean hasOthers = hasFilterType();
        createViews(hasOthers);
        // initPayType must run before payCallBacks, which registers result callbacks on the AliPay
        // and WXPay objects created here.
        initPayType();
        initViewText();
        payCallBacks();
        setlistener();
        // Creates payHelper. The code request, code check, pay and polling paths all call
        // payHelper, so none of them may run before this line.
        initCardPayHelper();

    }

    // 初始化支付类型
    private void initPayType() {
        mAliPay = new AliPay();
        // WXPay is obtained through getInstance with the activity, while AliPay is a fresh
        // instance per fragment. Both keep the callbacks that payCallBacks sets.
        mWxPay = WXPay.getInstance(getActivity());
        cardPayHelper = new CardPayHelper(context, contextKey);
    }

    // 初始化界面资源
    @Override
    public void initView() {
        super.initView();

        lepay_cashier_sview = findViewById(ResourceUtil.getIdResource(context,
                "lepay_cashier_sview"));
        lepay_ll_cashier = findViewById(ResourceUtil.getIdResource(context,
                "lepay_ll_cashier"));
        mActionBar = (LePayActionBar) findViewById(ResourceUtil
                .getIdResource(getActivity(), "lepay_actionbar"));
        lepay_actionbar_main_title = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_actionbar_main_title"));
        // Shows the left action-bar button, whose click handler in setlistener cancels the
        // payment.
        mActionBar.setLeftButtonVisable(View.VISIBLE);

        lepay_cashier_trade_no = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_trade_no"));

        lepay_cashier_paytype_list = (LinearLayout) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_paytype_list"));
        lepay_cashier_moeny = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_moeny"));

        lepay_cashier_next = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_pay_ok"));

        progressBar = (ProgressBar) findViewById(ResourceUtil
                .getIdResource(context, "progress"));
        rl_leypay_ok = (RelativeLayout) findViewById(ResourceUtil
                .getIdResource(context, "rl_leypay_ok"));
        lepay_no_title = (TextView) findViewById(ResourceUtil.getIdResource(
                context, "lepay_no_title"));
        lepay_cashier_moeny_title = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_moeny_title"));
        lepay_cashier_moeny_union = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_moeny_union"));

        lepay_cashier_trade_area = findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_trade_area"));
        /**
         * 订单信息
         */
        lepay_cashier_one_orderinfo = (RelativeLayout) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_one_orderinfo"));
        // Both order-info panels start hidden. showOrderInfo reveals the single-product panel or
        // the multi-product panel depending on how many products the trade lists.
        lepay_cashier_one_orderinfo.setVisibility(View.GONE);
        lepay_cashier_more_orderinfo = (RelativeLayout) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_more_orderinfo"));
        lepay_cashier_more_orderinfo.setVisibility(View.GONE);
        lepay_cashier_one_imgeview = (ImageView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_one_imgeview"));
        lepay_cashier_product_name = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_product_name"));
        // Text colors come from the skin map keyed by role names. Color.parseColor requires a
        // value such as "#RRGGBB", and an unparsable value throws IllegalArgumentException.
        lepay_cashier_product_name.setTextColor(Color.parseColor(skinMaps
                .get("paytypeColor")));
        lepay_cashier_product_desc = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_product_desc"));
        lepay_cashier_product_desc.setTextColor(Color.parseColor(skinMaps
                .get("paytypeSubColor")));
        lepay_cashier_one_product_count = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_one_product_count"));
        lepay_cashier_more_list = (LinearLayout) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_more_list"));
        lepay_cashier_all_product_count = (TextView) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_all_product_count"));
        lepay_cashier_payload_layer = (MontmorilloniteLayer) findViewById(ResourceUtil
                .getIdResource(context, "lepay_cashier_payload_layer"));

        // The progress dialog is shown during the code request and hidden when the request
        // finishes or when polling gives up. onDestroy dismisses it.
        mProgressDialog = new MProgressDialog(context);

        // showOrderInfo runs last because it writes into the panels bound above.
        showOrderInfo();

    }

    private void showOrderInfo() {
        // Product_urls is expected to be a JSON array of objects, each with product_url and
        // product_count strings. With one entry, the single-product panel shows the name,
        // description and an "xN" badge for counts of 2 or more. With several entries, the code
        // adds one row per entry that has a non-empty url and sums the counts. For example, counts
        // "1" and "3" give a hidden badge, then "x3", and a total of 4.
        if (config.hasShowOrderInfo) {

            // mTradeInfo 是由BaseFragment 定义
            String product_urls = null;
            if (mTradeInfo != null) {
                product_urls = mTradeInfo.getProduct_urls();
            }
            if (!TextUtils.isEmpty(product_urls)) {
                try {
                    // Any JSON or number-format failure lands in the catch below. Rows already
                    // added to the multi-product list stay there, but the summary panel keeps its
                    // hidden state because hasData is only checked after the loop.
                    JSONArray jsonArray = new JSONArray(product_urls);
                    if (jsonArray.length() == 1) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        final String product_url = jsonObject
                                .getString("product_url");
                        String product_count = jsonObject
                                .getString("product_count");
                        // With a single product and an empty url, nothing is shown at all, and the
                        // count is never parsed.
                        if (!TextUtils.isEmpty(product_url)) {
                            lepay_cashier_one_orderinfo
                                    .setVisibility(View.VISIBLE);
                            // The image is fetched on a worker thread through ThreadUtil, at a
                            // requested size of 43 by 43, into the ImageView that is passed in.
                            ThreadUtil.exec(new Runnable() {

                                @Override
                                public void run() {
                                    BitmapUtils.loadBitmap(mNetworkManager,
                                            context, product_url, 43, 43,
                                            lepay_cashier_one_imgeview);

                                }
                            });

                            lepay_cashier_product_name
                                    .setText(TextUtils.isEmpty(mTradeInfo
                                            .getProduct_name()) ? ""
                                            : mTradeInfo.getProduct_name());
                            lepay_cashier_product_desc
                                    .setText(TextUtils.isEmpty(mTradeInfo
                                            .getProduct_desc()) ? ""
                                            : mTradeInfo.getProduct_desc());
                            // Integer.parseInt throws NumberFormatException for a non-numeric
                            // count, which ends the whole block through the catch.
                            int product_count_int = Integer
                                    .parseInt(product_count);
                            if (product_count_int < 2) {
                                lepay_cashier_one_product_count
                                        .setVisibility(View.GONE);
                            } else {
                                lepay_cashier_one_product_count
                                        .setVisibility(View.VISIBLE);
                                lepay_cashier_one_product_count.setText("x"
                                        + product_count_int);
                            }
                        }

                    } else if (jsonArray.length() > 1) {
                        // Count collects the total over the entries that have an image url.
                        // Entries without a url add neither a row nor their quantity.
                        int count = 0;
                        Boolean hasData = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            final String product_url = jsonObject
                                    .getString("product_url");
                            String product_count = jsonObject
                                    .getString("product_count");
                            if (!TextUtils.isEmpty(product_url)) {
                                hasData = true;
                                // Each row is inflated with the list as parent but not attached
                                // (false), so its layout params are resolved and addView attaches
                                // it below.
                                View listitem = mLayoutInflater
                                        .inflate(
                                                ResourceUtil
                                                        .getLayoutResource(
                                                                context,
                                                                "lepay_cashier_more_listitem"),
                                                lepay_cashier_more_list, false);
                                final ImageView imgeview = (ImageView) listitem
                                        .findViewById(ResourceUtil
                                                .getIdResource(
                                                        context,
                                                        "lepay_cashier_more_listitem_imgeview"));
                                ThreadUtil.exec(new Runnable() {

                                    @Override
                                    public void run() {
                                        BitmapUtils.loadBitmap(mNetworkManager,
                                                context, product_url, 43, 43,
                                                imgeview);

                                    }
                                });

                                TextView tview = (TextView) listitem
                                        .findViewById(ResourceUtil
                                                .getIdResource(
                                                        context,
                                                        "lepay_cashier_more_listitem_product_count"));
                                int count_int = Integer.parseInt(product_count);
                                count += count_int;
                                if (count_int < 2) {
                                    tview.setVisibility(View.GONE);
                                } else {
                                    tview.setVisibility(View.VISIBLE);
                                    tview.setText("x" + count_int);
                                }

                                lepay_cashier_more_list.addView(listitem);
                            }
                        }
                        // The multi-product panel appears only if at least one row was added. The
                        // total text then reads as the summed quantity.
                        if (hasData) {
                            lepay_cashier_more_orderinfo
                                    .setVisibility(View.VISIBLE);
                            // For example, entries with counts 2, 1 and 4 give the total 7 here,
                            // while the per-row badges read "x2", nothing and "x4".
                            lepay_cashier_all_product_count.setText("共" + count
                                    + "件");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViewText() {
        // 更改标题
        if (!TextUtils.isEmpty(config.lepaymentCenterTitle)) {
            mActionBar.setTitle(config.lepaymentCenterTitle);
        } else {
            mActionBar.setTitle(getString(ResourceUtil.getStringResource(
                    context, "lepay_leshi_pay")));
        }

        lepay_cashier_next.setText(ResourceUtil.getStringResource(context,
                "lepay_activity_btn_next"));

        // An empty merchant number shows as blank text. The business id is kept in a field for the
        // field-based polling paths.
        String merchant_no = mTradeInfo.getMerchant_no();

        lepay_cashier_trade_no
                .setText(TextUtils.isEmpty(merchant_no) ? "" : merchant_no);

        merchant_business_id = mTradeInfo.getMerchant_business_id();

    }

    private void setlistener() {

        // Back in the action bar reports a cancel twice: once to the LePay singleton through
        // finishPay with contextKey, and once as an activity result.
        mActionBar.setLeftButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LePay.getInstance(getActivity()).finishPay(contextKey,
                        ELePayState.CANCEL, "用户取消");
                setResult(Activity.RESULT_CANCELED, ELePayState.CANCEL,
                        "用户取消");

            }
        });

        mActionBar.setRightButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        // The next button's tag holds the selected row index. It is null when createViews added no
        // supported row, -1 when the first mode needs a user choice, and otherwise the index of
        // the chosen row.
        lepay_cashier_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Object tag = v.getTag();
                if (tag == null) {
                    Toast.makeText(context, "请选择支付类型", Toast.LENGTH_SHORT).show();
                } else {
                    // 判断是否是连续包月
                    String isContinuousmonth = mTradeInfo
                            .getIsContinuousmonth();
                    // For continuous monthly trades, no payment starts until the agreement
                    // checkbox is ticked. The order of checks means a missing selection is
                    // reported first.
                    if (isContinuousmonth != null
                            && isContinuousmonth.equals("1")) {
                        if (!lepay_continuous_monthly_checkbox.isChecked()) {
                            Toast.makeText(context, "请同意连续包月服务协议",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The tag is unboxed to an int. onItemSelectedClick treats -1 as "nothing
                    // chosen".
                    int position = (Integer) tag;
                    onItemSelectedClick(position);
                }

            }
        });

    }

    /**
     * Maps the chosen row to a payment flow. It shows the progress bar, stores the mode in the
     * inherited paymodes field and branches on pay_type. Only if no pay_type branch matches does
     * it look at channel_id "56" or "57". Each app-based branch disables the next button for one
     * second so that a double tap cannot start two payments.
     */
    private void onItemSelectedClick(int position) {

        if (position == -1) {
            Toast.makeText(context, "请选择支付类型", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // These locals shadow the fields of the same name. The values passed on here come straight
        // from the trade info, not from the fields set by other flows.
        String lepay_order_no = mTradeInfo.getLepay_order_no();
        String merchant_business_id = mTradeInfo.getMerchant_business_id();
        // The position is the index assigned when the rows were built from the sorted mode list.
        // Storing the mode in the inherited field matters, because queryVerifyCode and
        // toYinlianPay read it later rather than taking it as a parameter.
        paymodes = mTradeInfo.getPaylist().get(position);
        String pay_type = paymodes.getPay_type();
        LOG.logD("pay_type: " + pay_type + "  channelId: "
                + paymodes.getChannel_id() + "  bind_id: "
                + paymodes.getBind_id() + "card_type: "
                + paymodes.getCard_type());
        // Pay type "3" splits on card_type. Card type "2" goes through the UnionPay extension view
        // (onPay), and any other card type needs the SMS code typed into the selected row
        // (toBindedCoardPay).
        if ("3".equals(pay_type)) {
            if ("2".equals(paymodes.getCard_type())) {
                onPay();
            } else {
                toBindedCoardPay(paymodes);
            }
        } else if ("31".equals(pay_type)) {
            // 信用卡支付
            toCreditCardPay(paymodes);

        } else if ("32".equals(pay_type)) {
            // 借记卡卡支付
            toDeditCardPay(paymodes);

        } else if ("33".equals(pay_type)) {
            // 此支付方式不做处理

        } else if ("68".equals(pay_type)
                || "168".equals(pay_type)) {
            // 话费支付方式
            toPhoneBillPrePay(paymodes);

        } else if ("1".equals(pay_type)
                || pay_type.equals("46")) {

            // 支付宝
            // 点击下一步 禁止点击 1秒
            lepay_cashier_next.setClickable(false);
            // A new Handler on the current thread re-enables the button after 1000 ms. The SDK
            // callbacks in payCallBacks also re-enable it when a result arrives first.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    lepay_cashier_next.setClickable(true);
                }
            }, 1 * 1000);
            // Types "1" and "46" share this path. alipayWxPay later tells them apart: "1" calls
            // the Alipay SDK and "46" opens the contract URL.
            alipayWxPay(paymodes, lepay_order_no, merchant_business_id);

        } else if ("2".equals(pay_type)) {
            // 微信支付
            // 点击下一步 禁止点击 1秒
            lepay_cashier_next.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    lepay_cashier_next.setClickable(true);
                }
            }, 1 * 1000);
            alipayWxPay(paymodes, lepay_order_no, merchant_business_id);

        } else if (pay_type.equals("47")) {

            lepay_cashier_next.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    lepay_cashier_next.setClickable(true);
                }
            }, 1 * 1000);
            // Type "47" first shows a confirmation dialog. Only its positive button creates the
            // payment through alipayWxPay.
            quikePay(paymodes, lepay_order_no, merchant_business_id);
        } else if ("4".equals(pay_type)) {
            lepay_cashier_next.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    lepay_cashier_next.setClickable(true);
                }
            }, 1 * 1000);
            // Type "4" leaves this screen for FragmentContainerActivity instead of creating a
            // payment here.
            toHBZFPay(paymodes);
        } else if ("115".equals(pay_type)) {
            // 银联支付
            lepay_cashier_next.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    lepay_cashier_next.setClickable(true);
                }
            }, 1 * 1000);
            // Type "115" also goes through alipayWxPay. There the returned content is handed to
            // the UnionPay plugin.
            alipayWxPay(paymodes, lepay_order_no, merchant_business_id);
        } else if ("56".equals(paymodes.getChannel_id())) {
            // 微信客户端续约支付
            lepay_cashier_next.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    lepay_cashier_next.setClickable(true);
                }
            }, 1000);
            // Channel "56" is reached only when the pay type matched none of the branches above.
            // It starts a WeChat contract request instead of a plain payment.
            wxQianyue(paymodes.getChannel_id(), lepay_order_no,
                    merchant_business_id);
        } else if ("57".equals(paymodes.getChannel_id())) {// 快捷支付
            lepay_cashier_next.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    lepay_cashier_next.setClickable(true);
                }
            }, 1000);
            // Channel "57" reuses the same quick-pay confirmation as type "47". In alipayWxPay,
            // the server call and the response handling both test channel "57" after the type
            // checks.
            quikePay(paymodes, lepay_order_no, merchant_business_id);
        } else if ("178".equals(pay_type)) {
            // 银联支付
            lepay_cashier_next.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    lepay_cashier_next.setClickable(true);
                }
            }, 1 * 1000);
            // Type "178" goes straight to the UnionPay extension view of the selected row. No SMS
            // code is read here.
            onPay();
        } else if ("177".equals(pay_type)) {
            // 银联支付
            lepay_cashier_next.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    lepay_cashier_next.setClickable(true);
                }
            }, 1 * 1000);
            // Type "177" needs the SMS code entered in the selected row, like the bound-card path,
            // but then pays through bindunPayCardPay.
            toBindedunPay(paymodes);
        } else {
            // For an unrecognized type, the progress bar shown at the top is hidden again and a
            // "not supported" message is shown.
            progressBar.setVisibility(View.GONE);
            ToastUtils.makeText(
                    getActivity(),
                    getString(ResourceUtil.getStringResource(getActivity(),
                            "lepay_activity_nonsupport_paymode")));
            LOG.logI("执行其他");
        }

    }

    /**
     * Returns true as soon as one mode has display "0", and false for an empty list. Example:
     * displays "1", "0", "1" return true at the second element.
     */
    private boolean hasFilterType() {
        List<Paymodes> listDatas = mTradeInfo.getPaylist();
        int len = listDatas.size();
        for (int i = 0; i < len; i++) {
            if ("0".equals(listDatas.get(
                    i).getDisplay())) {
                return true;
            }
        }
        return false;

    }

    /**
     * Orders modes by display string in descending order by negating String.compareTo, so "1"
     * sorts before "0" and hidden modes end up last. The comparison is lexicographic, so "9" would
     * sort before "10". A null display value throws NullPointerException.
     */
    public static class PaymodesComparator implements Comparator<Paymodes> {
        @Override
        public int compare(Paymodes left, Paymodes right) {
            String first = left.getDisplay();
            String last = right.getDisplay();
            return -first.compareTo(last);

        }
    }

    /**
     * Sorts the trade's own list in place with Collections.sort and returns that same list object.
     * Collections.sort is stable, so calling it again later keeps the order of equal elements and
     * the indices stored as row tags.
     */
    private List<Paymodes> displayPaymodesList() {
        List<Paymodes> listDatas = mTradeInfo.getPaylist();
        Collections.sort(listDatas, new PaymodesComparator());
        return listDatas;
    }

    /**
     * Builds one row per supported mode in sorted order. Each row root and its inner click area
     * are tagged with the mode's index in the sorted list. Because unsupported modes are skipped,
     * a tag can differ from the row's child position. Hidden modes (display "0") are added but set
     * to GONE, with their checkbox tag set to true. After the rows come the default selection, the
     * footer price, the optional "other modes" toggle and the monthly agreement row.
     */
    private void createViews(boolean hasOthers) {
        // 去除不支持的支付方式

        final List<Paymodes> displayPaymodesList = displayPaymodesList();

        int len = displayPaymodesList.size();

        // 创建界面 支持的支付方式列表
        for (int i = 0; i < len; i++) {
            final Paymodes paymodes = displayPaymodesList.get(i);
            if (Paymodes.isSupportPayType(paymodes.getPay_type(),
                    paymodes.getCard_type())) {
                View listItem = mLayoutInflater
                        .inflate(
                                ResourceUtil.getLayoutResource(context,
                                        "lepay_cashier_paychannel_listitem"),
                                lepay_cashier_paytype_list, false);

                final ImageView paychannel_item_icon = (ImageView) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_icon"));

                TextView paychannel_item_title = (TextView) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_title"));

                TextView paychannel_item_cardno = (TextView) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_cardno"));

                TextView paychannel_item_desc = (TextView) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_desc"));
                CheckBox paychannel_item_checkbox = (CheckBox) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_checkbox"));

                TextView paychannel_item_spilt = (TextView) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_spilt"));

                final LinearLayout linearLayout = (LinearLayout) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_unpay_ll"));

                final UPPayExtView upPayExtView = (UPPayExtView) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_unpayextview"));
                // Every row gets its own UPPayExtView, bound to that row's mode and the trade. The
                // click handler below later reveals it only for type "178" or card type "2".
                upPayExtView.initialize(contextKey, paymodes, mTradeInfo);
                paychannel_item_spilt.setBackgroundColor(Color
                        .parseColor(skinMaps
                                .get("cutOffColor")));
                final String pay_type = paymodes.getPay_type();
                // Bound-card types show the card's phone number, passed through
                // StringUtil.dealPhoneNo, in the SMS tip text.
                if ("3".equals(pay_type)
                        || "177".equals(pay_type)) {
                    TextView send_phone = (TextView) listItem
                            .findViewById(ResourceUtil.getIdResource(context,
                                    "lepay_paychannel_item_sendMessage_tips2"));
                    send_phone.setText(StringUtil.dealPhoneNo(paymodes
                            .getPhone_no()));

                }
                Button button_verify = (Button) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_bt_checkcode"));
                // The button's current label is captured once so the analytics click event records
                // it.
                final String tag_codetype = button_verify.getText().toString();
                button_verify.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The guard is screen-wide. While any row is counting down, every row's
                        // code button only shows the "too frequent" toast. The button that was
                        // tapped does not matter, because checkCode always uses the currently
                        // selected row.
                        if (hasSendMesageItemView != null) {
                            ToastUtils.makeText(context, "验证码获取频繁，请稍后再试");
                        } else {
                            checkCode();
                            LePayAgnesManger.getInstance().addClick_version_pay(
                                    "1.3", "2", tag_codetype, null,
                                    null);
                        }
                    }
                });
                paychannel_item_title.setTextColor(Color.parseColor(skinMaps
                        .get("paytypeColor")));

                paychannel_item_checkbox.setChecked(false);
                setCheckBoxBG(skinMaps.get("checkedBoxImg"), null);
                // The root's tag is the sorted index i. findViewWithTag(i) on the list finds this
                // root first, since the search checks a view before its children.
                listItem.setTag(i);
                // A checkbox tag of false marks a mode that is always visible. Hidden modes get
                // true below, and the "other modes" toggle reads it to decide which rows to hide
                // again.
                paychannel_item_checkbox.setTag(false);
                listItem.setVisibility(View.VISIBLE);

                RelativeLayout lepay_paychannel_item_sendMessage_more_layout = (RelativeLayout) listItem
                        .findViewById(ResourceUtil
                                .getIdResource(
                                        context,
                                        "lepay_paychannel_item_sendMessage_more_layout"));

                int footPriceColor = Color.parseColor(skinMaps
                        .get("footPriceColor"));
                // When the skin's footer color is pure white, a fixed light tint is used for the
                // SMS panel instead, so the panel still stands out.
                if (footPriceColor != Color.parseColor("#FFFFFF")) {
                    lepay_paychannel_item_sendMessage_more_layout
                            .setBackgroundColor(footPriceColor);
                } else {
                    lepay_paychannel_item_sendMessage_more_layout
                            .setBackgroundColor(Color.parseColor("#f8f4f2"));
                }
                TextView lepay_paychannel_item_sendMessage_tips2 = (TextView) listItem
                        .findViewById(ResourceUtil
                                .getIdResource(
                                        context,
                                        "lepay_paychannel_item_sendMessage_tips2"));
                lepay_paychannel_item_sendMessage_tips2
                        .setTextColor(Color.parseColor(skinMaps
                                .get("footButtonColor")));

                RelativeLayout parent = (RelativeLayout) listItem
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_cashier_paytype_layout"));
                parent.setTag(i);
                parent.setBackgroundColor(Color.parseColor(skinMaps
                        .get("contentBackColor")));
                // A row click stores the index on the next button, takes the row root as
                // selectItemView and walks all modes again. Each supported row is reset to
                // unchecked, and then only the clicked one is checked and expanded.
                parent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int i = (Integer) v.getTag();

                        lepay_cashier_next.setTag(i);

                        selectItemView = lepay_cashier_paytype_list
                                .findViewWithTag(i);

                        int len = displayPaymodesList.size();
                        // The loop repeats the support check so that findViewWithTag(j) is only
                        // called for indices that actually got a row. Unsupported indices have no
                        // view, and looking one up would return null.
                        for (int j = 0; j < len; j++) {
                            Paymodes paymodes_tmp = displayPaymodesList.get(j);
                            if (Paymodes.isSupportPayType(paymodes_tmp.getPay_type(),
                                    paymodes_tmp.getCard_type())) {
                                View childView = lepay_cashier_paytype_list
                                        .findViewWithTag(j);
                                Paymodes paymodes_tmp1 = displayPaymodesList
                                        .get(j);
                                RelativeLayout lepay_paychannel_item_sendMessage_more_layout = (RelativeLayout) childView
                                        .findViewById(ResourceUtil
                                                .getIdResource(
                                                        context,
                                                        "lepay_paychannel_item_sendMessage_more_layout"));
                                CheckBox checkBox = (CheckBox) childView
                                        .findViewById(ResourceUtil
                                                .getIdResource(getActivity(),
                                                        "lepay_paychannel_item_checkbox"));

                                LinearLayout linearLayout = (LinearLayout) childView
                                        .findViewById(ResourceUtil
                                                .getIdResource(context,
                                                        "lepay_unpay_ll"));
                                checkBox.setChecked(false);
                                checkBox.setBackgroundResource(ResourceUtil
                                        .getDrawableResource(context,
                                                "lepay_checkbox_unchecked"));

                                String pay_type_tmp = paymodes_tmp1
                                        .getPay_type();
                                String card_type = paymodes_tmp.getCard_type();
                                // On the chosen row, types "3" and "177" show the SMS panel unless
                                // card type is "2". Type "178" or card type "2" opens the UnionPay
                                // extension area. The upPayExtView used here belongs to the row
                                // that owns this handler, which is the chosen one.
                                if (j == i) {

                                    if (pay_type_tmp
                                            .equals("3")
                                            || "177"
                                                    .equals(pay_type_tmp)) {
                                        if ("2"
                                                .equals(card_type)) {
                                            lepay_paychannel_item_sendMessage_more_layout
                                                    .setVisibility(View.GONE);
                                        } else {
                                            lepay_paychannel_item_sendMessage_more_layout
                                                    .setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if ("178"
                                            .equals(pay_type_tmp)
                                            || "2"
                                                    .equals(card_type)) {
                                        linearLayout
                                                .setVisibility(View.VISIBLE);
                                        upPayExtView.hasVisibile(pay_type_tmp);
                                    }

                                    checkBox.setChecked(true);
                                    setCheckBoxBG(
                                            skinMaps.get("checkedBoxImg"),
                                            checkBox);
                                    // For continuous monthly trades the footer amount follows the
                                    // selection. Phone-bill types "68" and "168" use the
                                    // auto-renew price, falling back to the trade price when it is
                                    // empty, and other types use the trade price. Example: trade
                                    // price 30 and auto-renew 25 show 25 for a "68" row and 30
                                    // again after picking another row.
                                    String isContinuousmonth = mTradeInfo
                                            .getIsContinuousmonth();
                                    if (isContinuousmonth != null
                                            && isContinuousmonth
                                                    .equals("1")) {

                                        String pay_type_tmp2 = paymodes_tmp1
                                                .getPay_type();
                                        if (!pay_type_tmp2
                                                .equals("68")
                                                && !"168"
                                                        .equals(pay_type_tmp2)) {
                                            price = mTradeInfo.getPrice();
                                        } else {
                                            price = paymodes_tmp1
                                                    .getAutorenew_price();
                                            if (TextUtils.isEmpty(price)) {
                                                price = mTradeInfo.getPrice();
                                            }
                                        }

                                        lepay_cashier_moeny
                                                .setText(TextUtils
                                                        .isEmpty(price) ? "0"
                                                        : price);
                                    }

                                } else {

                                    // Rows that were not clicked collapse their SMS panel and
                                    // UnionPay area. Any code already typed stays in their fields.
                                    if (pay_type_tmp
                                            .equals("3")
                                            || "177"
                                                    .equals(pay_type_tmp)) {
                                        lepay_paychannel_item_sendMessage_more_layout
                                                .setVisibility(View.GONE);
                                    }
                                    if ("178"
                                            .equals(pay_type_tmp)
                                            || "2"
                                                    .equals(card_type)) {
                                        linearLayout.setVisibility(View.GONE);
                                    }
                                    checkBox.setChecked(false);
                                    checkBox.setBackgroundResource(ResourceUtil
                                            .getDrawableResource(context,
                                                    "lepay_checkbox_unchecked"));

                                }
                            }
                        }

                    }
                });

                // The icon is loaded on a worker thread at 40 by 40. Each row captures its own
                // ImageView as final.
                ThreadUtil.exec(new Runnable() {

                    @Override
                    public void run() {
                        BitmapUtils.loadBitmap(mNetworkManager, context,
                                paymodes.getIcon_url(), 40, 40,
                                paychannel_item_icon);

                    }
                });

                String itemPayType = paymodes.getPay_type();
                String paymodesName = paymodes.getName();
                // For type "4" the name must contain a space. The first token becomes the title
                // and the second becomes the card number, so "Bank 1234" shows "Bank" and "1234".
                // A name without a space gives split only one element, and itemName[1] throws
                // ArrayIndexOutOfBoundsException.
                if ("4".equals(itemPayType)) {
                    if (!TextUtils.isEmpty(paymodesName)) {
                        String itemName[] = paymodesName.split(" ");
                        paychannel_item_title.setText(itemName[0]);
                        paychannel_item_cardno.setText(itemName[1]);
                        paychannel_item_cardno.setVisibility(View.VISIBLE);
                    }
                } else {
                    paychannel_item_title
                            .setText(TextUtils.isEmpty(paymodesName) ? ""
                                    : paymodesName);
                    paychannel_item_cardno.setVisibility(View.GONE);
                }
                String paymodes_title = paymodes.getTitle();
                // A non-blank title replaces the description and uses the accent color
                // (footButtonColor). Otherwise the description is shown in the secondary text
                // color.
                if (!TextUtils.isEmpty(paymodes_title)
                        && paymodes_title.trim().length() > 0) {
                    paychannel_item_desc.setText(paymodes_title);
                    paychannel_item_desc.setTextColor(Color
                            .parseColor(skinMaps
                                    .get("footButtonColor")));
                } else {
                    paychannel_item_desc.setText(paymodes.getDesc());
                    paychannel_item_desc.setTextColor(Color
                            .parseColor(skinMaps
                                    .get("paytypeSubColor")));
                }

                // 过滤掉其他的支付 方式
                if ("0".equals(paymodes
                        .getDisplay())) {
                    listItem.setVisibility(View.GONE);
                    paychannel_item_checkbox.setTag(true);
                }

                lepay_cashier_paytype_list.addView(listItem);
            }
        }

        // Default selection. If the first sorted mode is type "3", nothing is preselected and the
        // next tag is -1, which makes the user pick a row (a bound card needs an SMS code).
        // Otherwise the first row is checked, the next tag is 0 and that row becomes
        // selectItemView.
        int childCount = lepay_cashier_paytype_list.getChildCount();
        if (childCount > 0) {
            View childAt = lepay_cashier_paytype_list.getChildAt(0);
            CheckBox paychannel_item_checkbox = (CheckBox) childAt
                    .findViewById(ResourceUtil.getIdResource(getActivity(),
                            "lepay_paychannel_item_checkbox"));

            Paymodes paymodes = displayPaymodesList.get(0);
            if (paymodes.getPay_type().equals("3")) {
                paychannel_item_checkbox.setChecked(false);
                paychannel_item_checkbox
                        .setBackgroundResource(ResourceUtil
                                .getDrawableResource(context,
                                        "lepay_checkbox_unchecked"));
                lepay_cashier_next.setTag(-1);
            } else {
                paychannel_item_checkbox.setChecked(true);
                setCheckBoxBG(skinMaps.get("checkedBoxImg"),
                        paychannel_item_checkbox);
                lepay_cashier_next.setTag(0);
                selectItemView = childAt;
            }
            // The initial footer amount follows the same rule as a row click: phone-bill types use
            // the auto-renew price when present, and every other case shows the current price or
            // "0" when it is empty.
            String isContinuousmonth = mTradeInfo.getIsContinuousmonth();
            if (isContinuousmonth != null
                    && isContinuousmonth
                            .equals("1")) {

                if (paymodes.getPay_type().equals(
                        "68")
                        || "168".equals(paymodes
                                .getPay_type())) {
                    String autorenew_price = paymodes.getAutorenew_price();
                    price = TextUtils.isEmpty(autorenew_price) ? mTradeInfo
                            .getPrice() : autorenew_price;
                    lepay_cashier_moeny.setText(price);
                } else {
                    lepay_cashier_moeny.setText(TextUtils.isEmpty(price) ? "0"
                            : price);

                }

            } else {
                lepay_cashier_moeny.setText(TextUtils.isEmpty(price) ? "0"
                        : price);
            }

        }
        // The toggle row and the agreement row are appended after all mode rows. They have no mode
        // checkbox, so the toggle's show/hide loop leaves them alone.
        if (hasOthers) {
            lepay_cashier_paytype_list.addView(inflaterOthersView());
        }

        String is_continuous_monthly = mTradeInfo.getIsContinuousmonth();
        if (is_continuous_monthly != null
                && is_continuous_monthly.equals("1")) {

            lepay_cashier_paytype_list
                    .addView(inflaterContinuousmontView());
        }

    }

    /**
     * Builds the "other modes" row, which expands and collapses the hidden modes. The view's tag
     * holds the expanded state and starts as false. A tap while expanded hides the rows whose
     * checkbox tag is true and points the arrow down. A tap while collapsed shows every child and
     * points the arrow up. Each tap also records an analytics click with the row's label.
     */
    private View inflaterOthersView() {
        View view = View.inflate(
                context,
                ResourceUtil.getLayoutResource(context,
                        "lepay_cashier_paychannel_other"), null);
        view.setBackgroundColor(Color.parseColor(skinMaps
                .get("contentBackColor")));

        ImageView paychannel_item_icon = (ImageView) view
                .findViewById(ResourceUtil.getIdResource(context,
                        "lepay_paychannel_item_icon"));
        TextView paychannel_item_title = (TextView) view
                .findViewById(ResourceUtil.getIdResource(context,
                        "lepay_paychannel_item_title"));
        final ImageView arrawicon = (ImageView) view
                .findViewById(ResourceUtil.getIdResource(context,
                        "lepay_cashier_paytype_other_selector_icon"));
        arrawicon.setImageResource(ResourceUtil.getDrawableResource(context,
                "icon_down"));
        paychannel_item_icon.setImageResource(ResourceUtil
                .getDrawableResource(context, "lepay_icon_more"));
        paychannel_item_title.setText(ResourceUtil.getStringResource(context,
                "lepay_ohters_paytype"));

        final String multText = paychannel_item_title.getText().toString();

        paychannel_item_title.setTextColor(Color
                .parseColor(skinMaps.get("paytypeColor")));

        view.setTag(false);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean openSwitch = (Boolean) v.getTag();
                if (openSwitch) {
                    arrawicon.setImageResource(ResourceUtil
                            .getDrawableResource(context, "icon_down"));
                    int childCount = lepay_cashier_paytype_list.getChildCount();
                    for (int i = 0; i < childCount; i++) {

                        View childAt = lepay_cashier_paytype_list
                                .getChildAt(i);

                        CheckBox checkBox = (CheckBox) childAt
                                .findViewById(ResourceUtil.getIdResource(
                                        getActivity(),
                                        "lepay_paychannel_item_checkbox"));
                        // Rows without the mode checkbox, such as this toggle and the monthly
                        // agreement row, return null here and keep their visibility.
                        if (checkBox != null) {
                            boolean ischecked = (Boolean) checkBox.getTag();
                            if (ischecked) {
                                childAt.setVisibility(View.GONE);
                            } else {
                                childAt.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    v.setTag(false);
                } else {
                    arrawicon.setImageResource(ResourceUtil
                            .getDrawableResource(context, "icon_up"));
                    int childCount = lepay_cashier_paytype_list.getChildCount();
                    // Expanding shows every child of the list, including the hidden modes and the
                    // non-mode rows.
                    for (int i = 0; i < childCount; i++) {
                        lepay_cashier_paytype_list.getChildAt(i).setVisibility(
                                View.VISIBLE);
                    }
                    v.setTag(true);
                }

                LePayAgnesManger.getInstance()
                        .addClick_version_pay("1.1", "0",
                                multText, null, null);
            }
        });

        // Two programmatic clicks run one expand and one collapse. The row therefore ends
        // collapsed with tag false and a down arrow, just as createViews left the rows, but two
        // analytics clicks are recorded.
        view.performClick();
        view.performClick();
        return view;
    }

    /**
     * Builds the agreement row for continuous monthly trades. Tapping the text opens
     * ProtocolActivity with a title and a URL extra. The checkbox only swaps its background
     * between the before and after images, and the next button reads its checked state. The
     * checkbox is stored in a field so that handler can reach it.
     */
    private View inflaterContinuousmontView() {
        View continuousmonthlyProtcolView = View.inflate(
                context,
                ResourceUtil.getLayoutResource(context,
                        "lepay_cashier_paychannel_continuousmonth"), null);
        TextView lepay_continuous_month_tx = (TextView) continuousmonthlyProtcolView
                .findViewById(ResourceUtil.getIdResource(context,
                        "lepay_continuous_month_tx"));
        lepay_continuous_month_tx.setTextColor(Color.parseColor(skinMaps
                .get("protocolColor")));

        lepay_continuous_month_tx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title and key_url extras are what ProtocolActivity receives to show the
                // agreement page.
                Intent intent = new Intent(context, ProtocolActivity.class);
                intent.putExtra("title", "连续包月服务协议");
                intent.putExtra(
                        "key_url",
                        "http://cms.payvendor.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad");

                startActivity(intent);

            }
        });

        lepay_continuous_monthly_checkbox = (CheckBox) continuousmonthlyProtcolView
                .findViewById(ResourceUtil.getIdResource(context,
                        "lepay_continuous_monthly_checkbox"));
        lepay_continuous_monthly_checkbox
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The background image is chosen after the click has already toggled the
                        // checked state, so it matches the new state.
                        if (lepay_continuous_monthly_checkbox.isChecked()) {
                            lepay_continuous_monthly_checkbox
                                    .setBackgroundResource(ResourceUtil
                                            .getDrawableResource(context,
                                                    "lepay_icon_select_after"));
                        } else {
                            lepay_continuous_monthly_checkbox
                                    .setBackgroundResource(ResourceUtil
                                            .getDrawableResource(context,
                                                    "lepay_icon_select_before"));
                        }

                    }
                });
        return continuousmonthlyProtcolView;
    }

    /**
     * Registers the two SDK result handlers. Both re-enable the next button and hide the progress
     * bar before branching. Alipay status "9000" starts a server poll from runCount 0, and "4000"
     * shows the wallet-not-installed toast. Any other Alipay status shows a failure with the SDK's
     * result text.
     */
    private void payCallBacks() {
        // 支付宝
        mAliPay.setAliPayCallback(new AliPayCallback() {

            @Override
            public void aliPayCalledBack(String result1) {
                LOG.logI("支付宝" + result1);
                lepay_cashier_next.setClickable(true);
                progressBar.setVisibility(View.GONE);
                AliPayResult aliPayResult = new AliPayResult(getActivity(),
                        result1);
                String resultStatus = aliPayResult.getStaus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success reported by the SDK is confirmed with the server before it is shown.
                    // The poll uses the trade's order number, not the payment number from the
                    // creation response.
                    runCount = 0;
                    visablePanel(true);
                    String lepay_order_no = mTradeInfo.getLepay_order_no();
                    String merchant_business_id = mTradeInfo
                            .getMerchant_business_id();
                    validOrderState(lepay_order_no, merchant_business_id, null,
                            false, null);

                } else if (TextUtils.equals(resultStatus, "4000")) {

                    ToastUtils.makeText(context, "支付宝钱包未安装，请下载安装！");

                } else {
                    String result2 = aliPayResult.getResult();
                    cardPayHelper.showPayStatus(contextKey,
                            ELePayState.FAILT, result2);

                }
            }
        });

        // 微信
        mWxPay.setCallback(new WXPayCallback() {

            @Override
            public void wxPayCallback(BaseResp baseResp) {
                lepay_cashier_next.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // WeChat errCode 0 is reported as success right away through hasShowPaySuccess,
                // with price as the message and no server query. Any other code shows a failure
                // with errStr, or a default text when errStr is empty.
                switch (baseResp.errCode) {
                case 0:
                    hasShowPaySuccess(contextKey, ELePayState.OK, price, null);
                    break;
                default:
                    cardPayHelper.showPayStatus(contextKey, ELePayState.FAILT,
                            TextUtils.isEmpty(baseResp.errStr) ? "支付失败"
                                    : baseResp.errStr);
                    break;
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // After the WeChat contract app returns, the flag triggers a single poll and is cleared
        // first so that a later resume does not repeat it. Starting at runCount 13 allows at most
        // three delayed retries, about six seconds plus network time, before failure. onRePay asks
        // the host to reload the data when the user chooses to pay again.
        if (hasWxCallback) {
            lepay_cashier_next.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
            hasWxCallback = false;
            visablePanel(true);
            runCount = 13;
            validOrderState(lepay_order_no, merchant_business_id,
                    query_channel, false, new PayResultCallBack() {

                        @Override
                        public void onRePay() {
                            LOG.logD("onRePay()");
                            if (refreshDataCallback != null) {
                                refreshDataCallback.onRefresh(true);
                            }
                        }
                    });
        } else {
            // Any other resume, for example coming back from an app without a result, unlocks the
            // next button and hides the progress bar.
            lepay_cashier_next.setClickable(true);
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOG.logD("onActivityResult resultCode: " + resultCode
                + " requestCode:" + requestCode);

        // The two checks are independent if-statements, not an else-if. A result code of 19
        // reports success, and RESULT_OK then branches on the request code.
        if (resultCode == 19) {
            hasShowPaySuccess(contextKey, ELePayState.OK, price, null);
        }

        if (resultCode == Activity.RESULT_OK) {

            // Request code 85 is confirmed by polling with the fields lepay_order_no and
            // merchant_business_id. Every other request with RESULT_OK, such as 9 from
            // toPhoneBillPrePay, is treated as success directly.
            if (requestCode == 85) {
                validOrderState(lepay_order_no, merchant_business_id, null,
                        false, null);
            } else {
                hasShowPaySuccess(contextKey, ELePayState.OK, price, null);
            }
        }
    }

    /**
     * Creates the payment on the server and hands the result to the matching SDK. didCommand
     * stores the network reply in msg, and the main-thread callback interprets it. arg1 0 means a
     * reply, with obj holding the JSON or null with an error message. arg1 1 means a server error
     * with an optional error code. Any other value (-1 after an exception) is shown as a network
     * error. The analytics click is recorded at once, before the reply arrives.
     */
    private void alipayWxPay(final Paymodes paymodes,
            final String lepay_order_no, final String merchant_business_id) {

        ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
            Message msg = new Message();

            @Override
            public void didCommandFinishInvokeMainThread() {

                // A zero arg1 with no JSON object is still an error. The message comes from the
                // data bundle under the errormsg key.
                if (msg.arg1 == 0) {
                    if (msg.obj == null) {
                        Bundle data = msg.getData();
                        String errormsg = data
                                .getString(Result.ResultConstant.errormsg);
                        ToastUtils.makeText(context, errormsg);
                        progressBar.setVisibility(View.GONE);
                    } else {

                        JSONObject result = (JSONObject) msg.obj;
                        final String content = result.optString("content");
                        // The SDK paths receive the URL-decoded content, while type "46" parses
                        // the raw content as a URI. The payment number is saved for the later
                        // polls.
                        String decodedString = URLDecoder.decode(content);
                        alipay_lepay_payment_no = result
                                .optString("lepay_payment_no");
                        String pay_type = paymodes.getPay_type();
                        if ("1".equals(pay_type)) {
                            mAliPay.pay(getActivity(), decodedString);

                        } else if ("2".equals(pay_type)) {

                            // WeChat needs the app installed and a version that supports payment.
                            // Each refusal hides the progress bar and shows a message instead of
                            // calling the SDK.
                            if (mWxPay.isWXAppInstalled()) {
                                if (mWxPay.isSupportWXPay())
                                    mWxPay.wxpay(decodedString);
                                else {
                                    progressBar.setVisibility(View.GONE);
                                    ToastUtils
                                            .makeText(
                                                    context,
                                                    getString(ResourceUtil
                                                            .getStringResource(
                                                                    getActivity(),
                                                                    "lepay_activity_wx_versions_nonsupport")));
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                ToastUtils.makeText(context, "您还没安装微信");
                            }

                        } else if ("4"
                                .equals(pay_type)) {
                            mAliPay.pay(getActivity(), decodedString);

                        } else if ("46"
                                .equals(pay_type)) {
                            // 判断是否安装支付宝
                            if (isAppInstalled(context,
                                    "com.eg.android.AlipayGphone")) {
                                // Unregistering first prevents a second registration of the same
                                // receiver when the user starts the contract flow again before a
                                // broadcast arrives.
                                try {
                                    getActivity().unregisterReceiver(
                                            myBroadcastReciver);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    IntentFilter intentFilter = new IntentFilter();
                                    // The action name is built once and kept in the
                                    // LepayConfigManager singleton. Later registrations and the
                                    // receiver's action check all use that same stored value.
                                    if (TextUtils.isEmpty(LepayConfigManager
                                            .getInstance().getBroadcast())) {
                                        LepayConfigManager
                                                .getInstance()
                                                .setBroadcast(
                                                        "cn.lepaysdk.alipay.action.broadcast."
                                                                + mTradeInfo
                                                                        .getMerchant_business_id()
                                                                + "System.currentTimeMillis()");
                                    }
                                    intentFilter.addAction(LepayConfigManager
                                            .getInstance().getBroadcast());
                                    getActivity().registerReceiver(
                                            myBroadcastReciver, intentFilter);
                                    // The contract page opens in whatever handles the content URI.
                                    // Its outcome comes back asynchronously as a broadcast, which
                                    // is why the progress bar is hidden right after launching.
                                    Uri uri = Uri.parse(content);
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils
                                        .makeText(
                                                context,
                                                getString(ResourceUtil
                                                        .getStringResource(
                                                                getActivity(),
                                                                "lepay_activity_alipay_no_install")));

                            }
                            progressBar.setVisibility(View.GONE);

                        } else if ("47".equals(pay_type)) {
                            // For type "47" a normal reply means the payment exists. Polling
                            // starts at once with the payment number from the reply.
                            String merchant_buId = mTradeInfo
                                    .getMerchant_business_id();
                            runCount = 0;
                            validOrderState(alipay_lepay_payment_no,
                                    merchant_buId, null, false, null);

                        } else if ("115".equals(pay_type)) {
                            // 银联支付
                            toYinlianPay(content);
                        } else if ("57".equals(paymodes.getChannel_id())) {// 快捷支付
                            String merchant_buId = mTradeInfo
                                    .getMerchant_business_id();
                            alipay_lepay_payment_no = result
                                    .optString("lepay_payment_no");
                            runCount = 0;
                            validOrderState(alipay_lepay_payment_no,
                                    merchant_buId, null, false, null);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ToastUtils.makeText(context, "不支持此支付方式");
                        }
                    }
                } else if (msg.arg1 == 1) {
                    Bundle data = msg.getData();
                    int errorcode = 0;
                    if (data != null
                            && data.containsKey(Result.ResultConstant.errorcode)) {
                        errorcode = data.getInt(Result.ResultConstant.errorcode, 0);
                    }
                    // For type "47", server error code 1033 is not shown as an error. The payment
                    // number is taken from obj when present, and the waiting dialog lets the user
                    // check the result after replying to the confirmation SMS.
                    if (errorcode == 1033
                            && "47".equals(paymodes
                                    .getPay_type())) {
                        try {

                            if (msg.obj != null) {
                                JSONObject jsonObject = (JSONObject) msg.obj;
                                alipay_lepay_payment_no = jsonObject
                                        .optString("lepay_payment_no");
                            }
                        } catch (EmptyStackException e) {
                            e.printStackTrace();
                        }

                        showWaitingDialog();

                    } else {

                        // Other server errors show the server's message. The progress bar is
                        // hidden after both branches.
                        String errormsg = msg.getData()
                                .getString(Result.ResultConstant.errormsg);
                        ToastUtils.makeText(context, errormsg);

                    }
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Bundle data = msg.getData();
                    String errormsg = data.getString(Result.ResultConstant.errormsg);
                    ToastUtils.makeText(context, "网络异常");
                }

            }

            @Override
            public void didCommand() {
                try {
                    String pay_type = paymodes.getPay_type();
                    LOG.logD("didCommand pay_type: " + pay_type
                            + "  channelId: " + paymodes.getChannel_id()
                            + "  bind_id: " + paymodes.getBind_id());
                    // Type "46" requests a contract payment with a return URL on the scheme
                    // "lepaysdk." plus this app's package. Type "47" and channel "57" create a
                    // quick payment with the bound card's bind_id. All remaining modes use
                    // createPay with only the channel, order and merchant ids.
                    if ("46"
                            .equals(pay_type)) {
                        msg = mNetworkManager.createAlipayContractPay(paymodes
                                .getChannel_id(), lepay_order_no,
                                merchant_business_id, "lepaysdk."
                                        + context.getPackageName()
                                        + "://lepaysdk_alipayreturn_page");
                    } else if ("47"
                            .equals(pay_type)) {
                        msg = mNetworkManager.createQuickPay(paymodes
                                .getChannel_id(), lepay_order_no,
                                merchant_business_id, paymodes.getBind_id());
                    } else if ("57".equals(paymodes.getChannel_id())) {// 快捷支付
                        msg = mNetworkManager.createQuickPay(paymodes
                                .getChannel_id(), lepay_order_no,
                                merchant_business_id, paymodes.getBind_id());
                    } else {
                        msg = mNetworkManager.createPay(
                                paymodes.getChannel_id(), lepay_order_no,
                                merchant_business_id, null, null, null);
                    }

                } catch (LePaySDKException e) {
                    // A thrown LePaySDKException leaves msg as the task's own Message, and arg1 -1
                    // routes the callback to its network-error branch.
                    msg.arg1 = -1;
                    msg.getData().putString(Result.ResultConstant.errormsg,
                            "网络异常");
                    e.printStackTrace();
                }

            }
        });

        LePayAgnesManger.getInstance().addClick_version_pay(
                "1.2", "1",
                lepay_cashier_next.getText().toString(),
                paymodes.getPay_type(), paymodes.getName());

    }

    /**
     * Lists every installed package, collects the names and checks membership. A null package list
     * yields false. The scan is linear in the number of installed packages.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                pName.add(packName);
            }
        }
        return pName.contains(packagename);
    }

    /**
     * Handles the broadcast sent back after the Alipay contract page. A "success" status starts a
     * poll from runCount 0, using the saved payment number or, when it is empty, the trade's order
     * number. Any other status shows a failure. The receiver unregisters itself after every
     * broadcast it gets, so each registration handles exactly one result.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    LepayConfigManager.getInstance().getBroadcast())) {
                String alipay_trade_status = intent
                        .getStringExtra("alipay_trade_status");
                if ("success".equals(alipay_trade_status)) {
                    if (!TextUtils.isEmpty(alipay_lepay_payment_no)) {
                        String merchant_business_id = mTradeInfo
                                .getMerchant_business_id();
                        runCount = 0;
                        validOrderState(alipay_lepay_payment_no,
                                merchant_business_id, null, false, null);
                    } else {
                        String merchant_business_id = mTradeInfo
                                .getMerchant_business_id();
                        runCount = 0;
                        validOrderState(mTradeInfo.getLepay_order_no(),
                                merchant_business_id, null, false, null);
                    }
                } else {
                    cardPayHelper.showPayStatus(contextKey, ELePayState.FAILT,
                            "支付失败");
                }
            }
            getActivity().unregisterReceiver(this);
        }

    }

    /**
     * Shows a modal waiting dialog with no title, no close button and no cancel on outside touch,
     * so its single button is the only way out. That button closes the dialog and starts a poll
     * from runCount 0 with isShowWaitingFail true.
     */
    public void showWaitingDialog() {
        View view = View.inflate(context,
                ResourceUtil.getLayoutResource(context, "lepay_pay_waiting"),
                null);
        TextView lepay_tv_state = (TextView) view
                .findViewById(ResourceUtil.getIdResource(context,
                        "lepay_tv_state"));
        TextView lepay_tv_stateDes = (TextView) view
                .findViewById(ResourceUtil.getIdResource(context,
                        "lepay_tv_stateDes"));
        TextView lepay_tv_ok = (TextView) view.findViewById(ResourceUtil
                .getIdResource(context, "lepay_tv_ok"));

        lepay_tv_state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
        lepay_tv_stateDes.setText("支付前请不要关闭窗口");
        lepay_tv_ok.setText("查看支付结果");

        LePayCustomDialog.Builder builder = new LePayCustomDialog.Builder(
                context);
        builder.setContentView(view);

        final LePayCustomDialog dialog = builder.create();
        lepay_tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String merchant_buId = mTradeInfo.getMerchant_business_id();
                runCount = 0;
                visablePanel(true);
                // The poll uses the payment number saved from the 1033 reply, or from an earlier
                // creation if the reply carried none.
                validOrderState(alipay_lepay_payment_no, merchant_buId, null,
                        true, null);
            }
        });

        builder.hideCloseButton();
        dialog.setCanceledOnTouchOutside(false);
        // 此处为设置弹出窗口不显示默认的标题部分
        TextView title_view = builder.getTv_Title();
        title_view.setVisibility(View.GONE);
        dialog.show();

    }

    /**
     * Reads the SMS code typed into the selected row. An empty code only shows a prompt. A
     * non-empty code is checked with the server and then paid (bindeCardPay). The progress bar is
     * hidden first, since onItemSelectedClick showed it and the overlay takes over from here.
     */
    void toBindedCoardPay(final Paymodes paymodes) {
        progressBar.setVisibility(View.GONE);
        ClearEditText lepay_paychannel_item_edit = (ClearEditText) selectItemView
                .findViewById(ResourceUtil.getIdResource(getActivity(),
                        "lepay_paychannel_item_edit"));
        String verifyCode = lepay_paychannel_item_edit.getText().toString();
        if (verifyCode.length() == 0) {
            ToastUtils.makeText(context, "请输入验证码");
        } else {
            bindeCardPay(paymodes, verifyCode, null);
        }
    }

    /**
     * Same input check as the bound-card path, but a non-empty code goes straight to payment
     * through bindunPayCardPay, with no separate code check.
     */
    void toBindedunPay(final Paymodes paymodes) {
        progressBar.setVisibility(View.GONE);
        ClearEditText lepay_paychannel_item_edit = (ClearEditText) selectItemView
                .findViewById(ResourceUtil.getIdResource(getActivity(),
                        "lepay_paychannel_item_edit"));
        String verifyCode = lepay_paychannel_item_edit.getText().toString();
        if (verifyCode.length() == 0) {
            ToastUtils.makeText(context, "请输入验证码");
        } else {
            bindunPayCardPay(paymodes, null, verifyCode);
        }
    }

    void initCardPayHelper() {
        payHelper = new CardPayHelper(context, contextKey);
    }

    /**
     * The selected row's tag is the sorted index, so re-sorting through displayPaymodesList
     * returns the same mode. The card number, phone number, bind id and channel id come from that
     * mode, the order numbers from the trade, and change is set to "1".
     */
    PayCard createGetVerifyCodeParams() {
        Paymodes paymodes = displayPaymodesList().get(
                (Integer) selectItemView.getTag());
        String lepay_order_no = mTradeInfo.getLepay_order_no();
        String merchant_business_id = mTradeInfo.getMerchant_business_id();
        String card_no = paymodes.getCard_no();
        String phone_no = paymodes.getPhone_no();
        String bind_id = paymodes.getBind_id();
        String channel_id = paymodes.getChannel_id();

        PayCard payCard = new PayCard();
        payCard.setLepay_order_no(lepay_order_no);
        payCard.setMerchant_business_id(merchant_business_id);
        payCard.setCardno(card_no);
        payCard.setPhone(phone_no);
        payCard.setBind_id(bind_id);
        payCard.setChannel_id(channel_id);
        payCard.setChange("1");
        return payCard;
    }

    /**
     * Requests an SMS code for the selected row. On success the row is remembered as the countdown
     * row, the 60-second timer starts and the returned value is stored in sendby for the later
     * code check. On failure the task's description is shown.
     */
    void checkCode() {
        PayCard payCard = createGetVerifyCodeParams();
        mProgressDialog.show();
        payHelper.checkCode(payCard, new TaskListener<String>() {

            @Override
            public void onPreExcuete() {

            }

            @Override
            public void onFinish(TaskResult<String> arg0) {
                mProgressDialog.hide();
                if (arg0.isOk()) {
                    hasSendMesageItemView = selectItemView;
                    startTimer();
                    sendby = (String) arg0.getResult();

                } else {
                    ToastUtils.makeText(context, arg0.getDesc());
                }

            }
        });

    }

    /**
     * Starts the overlay and submits the payment directly with the channel, order and merchant
     * ids. It records the same analytics click as the bound-card path.
     */
    void bindunPayCardPay(final Paymodes paymodes, String vertifycode,
            String dd_vertifycode) {
        final String lepay_order_no = mTradeInfo.getLepay_order_no();
        final String merchant_business_id = mTradeInfo
                .getMerchant_business_id();
        String channel_id = paymodes.getChannel_id();

        String phone = paymodes.getPhone_no();

        visablePanel(true);
        // 验证码同时作为两个验证码参数提交
        validPayOk(channel_id, lepay_order_no, merchant_business_id,
                dd_vertifycode, dd_vertifycode);
        LePayAgnesManger.getInstance().addClick_version_pay(
                "1.2", "1",
                lepay_cashier_next.getText().toString(),
                paymodes.getPay_type(), paymodes.getName());
    }

    /**
     * Shows the overlay, then checks the code against the card's phone number. Only after the
     * check passes does queryVerifyCode go on to validPayOk.
     */
    void bindeCardPay(final Paymodes paymodes, String vertifycode,
            String dd_vertifycode) {
        final String lepay_order_no = mTradeInfo.getLepay_order_no();
        final String merchant_business_id = mTradeInfo
                .getMerchant_business_id();
        String phone = paymodes.getPhone_no();

        visablePanel(true);
        queryVerifyCode(lepay_order_no, merchant_business_id, phone,
                vertifycode, dd_vertifycode);
        LePayAgnesManger.getInstance().addClick_version_pay(
                "1.2", "1",
                lepay_cashier_next.getText().toString(),
                paymodes.getPay_type(), paymodes.getName());
    }

    /**
     * Counts 60 seconds in one-second ticks. The button therefore shows a falling number of
     * seconds followed by the localized suffix until onFinish restores it.
     */
    void startTimer() {
        mMessageTimer = new MessageCountTimer(60 * 1000, 1000);
        mMessageTimer.start();
    }

    /**
     * Drives the code button of hasSendMesageItemView. Each tick keeps it disabled and grey with
     * the remaining seconds and the "sent" wording. onFinish re-enables it, restores the label and
     * drawable, and clears hasSendMesageItemView so new requests are allowed again. Every lookup
     * sits in a try block, so a missing view or a null row only logs the exception.
     */
    private class MessageCountTimer extends CountDownTimer {

        public MessageCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            try {
                Button bt_check = (Button) hasSendMesageItemView
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_bt_checkcode"));
                bt_check.setEnabled(true);
                bt_check.setClickable(true);
                bt_check.setText(ResourceUtil.getStringResource(context,
                        "lepay_creditCards_getcheckcode"));
                bt_check.setBackgroundResource(ResourceUtil
                        .getDrawableResource(context,
                                "lepay_count_sms"));

                TextView item_sendMessage_tips1 = (TextView) hasSendMesageItemView
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_sendMessage_tips1"));
                item_sendMessage_tips1.setText("请向手机");

                TextView item_sendMessage_tips3 = (TextView) hasSendMesageItemView
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_sendMessage_tips3"));
                item_sendMessage_tips3.setText("发送短信，点击获取验证码");
                hasSendMesageItemView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {

            try {
                Button bt_check = (Button) hasSendMesageItemView
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_bt_checkcode"));
                bt_check.setEnabled(false);
                bt_check.setBackgroundResource(ResourceUtil
                        .getDrawableResource(context,
                                "lepay_count_sms_gray"));
                // Integer division drops the fraction, so 59400 ms remaining shows as 59.
                bt_check.setText((millisUntilFinished / 1000)
                        + getResources().getString(
                                ResourceUtil.getStringResource(context,
                                        "tip_seconds_later")));
                bt_check.setClickable(false);

                TextView item_sendMessage_tips1 = (TextView) hasSendMesageItemView
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_sendMessage_tips1"));
                item_sendMessage_tips1.setText("已向手机");

                TextView item_sendMessage_tips3 = (TextView) hasSendMesageItemView
                        .findViewById(ResourceUtil.getIdResource(context,
                                "lepay_paychannel_item_sendMessage_tips3"));
                item_sendMessage_tips3.setText("发送短信，请输入验证码");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Checks the typed code on the server together with sendby. On success it pays through
     * validPayOk, using the channel of the inherited paymodes field that onItemSelectedClick set.
     * On failure it shows the server's description and removes the overlay.
     */
    void queryVerifyCode(final String lepay_order_no,
            final String merchant_business_id, String phone,
            final String verifycode, final String dd_vertify_code) {
        payHelper.queryVerifyCode(lepay_order_no, merchant_business_id, phone,
                verifycode, sendby, new TaskListener<Void>() {

                    @Override
                    public void onPreExcuete() {

                    }

                    @Override
                    public void onFinish(TaskResult<Void> arg0) {
                        if (arg0.isOk()) {
                            String channel_id = paymodes.getChannel_id();
                            validPayOk(channel_id, lepay_order_no,
                                    merchant_business_id, verifycode,
                                    dd_vertify_code);

                        } else {
                            ToastUtils.makeText(context, arg0.getDesc());
                            visablePanel(false);
                        }

                    }
                });
    }

    /**
     * Submits the payment with both code values and sendby. On success the response's own
     * lepay_payment_no and merchant_business_id, not the arguments, drive a poll from runCount 0.
     * On failure the overlay is removed and a failure status is shown.
     */
    void validPayOk(String channel_id, final String lepay_order_no,
            final String merchant_business_id, String verifycode,
            String dd_vertify_code) {
        payHelper.pay(channel_id, lepay_order_no, merchant_business_id,
                verifycode, dd_vertify_code, sendby,
                new TaskListener<JSONObject>() {

                    @Override
                    public void onPreExcuete() {
                    }

                    @Override
                    public void onFinish(TaskResult<JSONObject> taskResult) {

                        boolean ok = taskResult.isOk();
                        if (ok) {
                            JSONObject json = taskResult.getResult();
                            String lepay_order_no = json
                                    .optString("lepay_payment_no");
                            String merchant_business_id = json
                                    .optString("merchant_business_id");
                            runCount = 0;
                            validOrderState(lepay_order_no,
                                    merchant_business_id, null, false, null);

                        } else {
                            visablePanel(false);
                            payHelper.showPayStatus(contextKey,
                                    ELePayState.FAILT, taskResult.getDesc());
                        }
                    }
                });
    }

    /**
     * Queries the order state once. Success removes the overlay and reports OK with price. Error
     * code 2005 schedules another query after DELAY_TIMES. Every other failure, with or without an
     * error code, shows a failure status with the task's description (unless payHelper.hasToast is
     * set) and removes the overlay. The same arguments travel unchanged through each retry.
     */
    void validOrderState(final String lepay_order_no,
            final String merchant_business_id, final String channel_id,
            final boolean isShowWaitingFail, final PayResultCallBack payResultCallBack) {

        payHelper.queryOrderState(lepay_order_no, merchant_business_id,
                channel_id, new TaskListener<Bundle>() {

                    @Override
                    public void onPreExcuete() {

                    }

                    @Override
                    public void onFinish(TaskResult<Bundle> taskResult) {
                        boolean isOk = taskResult.isOk();
                        if (isOk) {
                            visablePanel(false);
                            hasShowPaySuccess(contextKey, ELePayState.OK, price, null);

                        } else {
                            Bundle bundle = taskResult.getResult();
                            if (bundle.containsKey(Result.ResultConstant.errorcode)) {
                                int errorcode = bundle.getInt(Result.ResultConstant.errorcode);
                                // 2005：订单状态未确定，稍后继续查询
                                if (errorcode == 2005) {
                                    getOrderStateTimerTask(lepay_order_no,
                                            merchant_business_id, channel_id,
                                            isShowWaitingFail, payResultCallBack);
                                } else if (errorcode == 1029) {
                                    if (!payHelper.hasToast) {
                                        payHelper.showPayStatus(contextKey,
                                                ELePayState.FAILT,
                                                taskResult.getDesc(), payResultCallBack);
                                    }
                                    visablePanel(false);
                                } else {
                                    if (!payHelper.hasToast) {
                                        payHelper.showPayStatus(contextKey,
                                                ELePayState.FAILT,
                                                taskResult.getDesc(), payResultCallBack);
                                    }
                                    visablePanel(false);
                                }
                            } else {
                                if (!payHelper.hasToast) {
                                    payHelper.showPayStatus(contextKey,
                                            ELePayState.FAILT,
                                            taskResult.getDesc(), payResultCallBack);
                                }
                                visablePanel(false);
                            }
                        }

                    }

                });

    }

    /**
     * Polling limits: a check stops when runCount exceeds 15, and retries are spaced 2000 ms
     * apart. Starting from 0 this gives up to 16 retries, about 32 seconds plus request time.
     */
    final private static int MAX_RUN_TIMES = 15;
    final private static long DELAY_TIMES = 2000;
    /**
     * Root content views looked up in initView. reInitSkin colors the parent of the scroll view.
     */
    private View lepay_ll_cashier;

    private View lepay_cashier_sview;

    /**
     * Posts one delayed check to handler. The check returns silently if the fragment has lost its
     * activity. Past the limit it hides the dialog and reports failure. Otherwise it queries again
     * and increments runCount after issuing the query. Because everything runs through the same
     * handler, runCount is read and written on one thread.
     */
    void getOrderStateTimerTask(final String lepay_order_no,
            final String merchant_business_id, final String channel_id,
            final boolean isShowWaitingFail, final PayResultCallBack payResultCallBack) {

        Runnable run = new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (runCount > MAX_RUN_TIMES) {
                    mProgressDialog.hide();

                    if (isShowWaitingFail) {
                        hasShowPaySuccess(contextKey, ELePayState.FAILT, "支付失败", payResultCallBack);
                    } else {
                        hasShowPaySuccess(contextKey, ELePayState.FAILT, "支付失败", payResultCallBack);
                    }

                } else {
                    validOrderState(lepay_order_no, merchant_business_id,
                            channel_id, isShowWaitingFail, payResultCallBack);
                    runCount++;
                }

            }
        };
        handler.postDelayed(run, DELAY_TIMES);

    }

    /**
     * Shows or hides the loading overlay together with the progress bar. The overlay is made
     * focusable while visible.
     */
    void visablePanel(boolean isvisable) {
        LOG.logI("visablePanel＝" + isvisable);
        if (isvisable) {
            lepay_cashier_payload_layer.setVisibility(View.VISIBLE);
            lepay_cashier_payload_layer.setFocusable(true);
            progressBar.setVisibility(View.VISIBLE);

        } else {
            lepay_cashier_payload_layer.setVisibility(View.GONE);
            lepay_cashier_payload_layer.setFocusable(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Records the click, then opens the credit card screen with the mode, the trade and
     * contextKey. The host activity starts it with request code 2.
     */
    void toCreditCardPay(final Paymodes paymodes) {

        LePayAgnesManger.getInstance().addClick_version_pay(
                "1.2", "3",
                lepay_cashier_next.getText().toString(),
                paymodes.getPay_type(), paymodes.getName());

        Intent intent = new Intent(context, CreditCardPayActivity.class);
        intent.putExtra("PaymodesTAG", paymodes);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        intent.putExtra("lepay_context", contextKey);
        getActivity().startActivityForResult(intent,
                2);
    }

    /**
     * Debit card counterpart of toCreditCardPay, using the same extras and request code 3.
     */
    void toDeditCardPay(final Paymodes paymodes) {

        LePayAgnesManger.getInstance().addClick_version_pay(
                "1.2", "3",
                lepay_cashier_next.getText().toString(),
                paymodes.getPay_type(), paymodes.getName());

        Intent intent = new Intent(context, DebitCardPayActivity.class);
        intent.putExtra("PaymodesTAG", paymodes);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        intent.putExtra("lepay_context", contextKey);
        getActivity().startActivityForResult(intent,
                3);
    }

    /**
     * Opens FragmentContainerActivity with the extra pay type "4" alongside the mode, trade and
     * key, using request code 5 on the host activity.
     */
    void toHBZFPay(final Paymodes paymodes) {

        LePayAgnesManger.getInstance().addClick_version_pay(
                "1.2", "3",
                lepay_cashier_next.getText().toString(),
                paymodes.getPay_type(), paymodes.getName());

        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("PaymodesTAG", paymodes);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        intent.putExtra("PayTypeTAG", "4");
        intent.putExtra("lepay_context", contextKey);
        getActivity().startActivityForResult(intent,
                5);
    }

    /**
     * Reads the inherited paymodes field for analytics, so onItemSelectedClick must have set it.
     * Empty pay info shows an error toast, and otherwise the UnionPay plugin starts with the
     * configured server mode.
     */
    void toYinlianPay(final String payInfo) {
        if (TextUtils.isEmpty(payInfo)) {
            ToastUtils.makeText(context, "支付异常");

        } else {
            LePayAgnesManger.getInstance().addClick_version_pay(
                    "1.2", "3",
                    lepay_cashier_next.getText().toString(),
                    paymodes.getPay_type(), paymodes.getPay_type());
            UPPayAssistEx.startPay(context, null, null, payInfo,
                    Constants.YinLian.serverMode);
        }

    }

    /**
     * Also passes config. The fragment's own startActivityForResult is used with request code 9,
     * so a RESULT_OK return reaches this class's onActivityResult and is treated as success.
     */
    void toPhoneBillPrePay(final Paymodes paymodes) {

        LePayAgnesManger.getInstance().addClick_version_pay(
                "1.2", "3",
                lepay_cashier_next.getText().toString(),
                paymodes.getPay_type(), paymodes.getName());

        Intent intent = new Intent(context, PhoneBillPayPreActivity.class);
        intent.putExtra("PaymodesTAG", paymodes);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        intent.putExtra("lepay_context", contextKey);
        intent.putExtra("lepay_config", config);

        startActivityForResult(intent, 9);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every queued poll before teardown, so no delayed check runs against a destroyed
        // fragment. It also stops the SMS countdown and dismisses the progress dialog.
        handler.removeCallbacksAndMessages(null);
        if (mMessageTimer != null) {
            mMessageTimer.cancel();
        }
        mProgressDialog.dismiss();
    }

    @Override
    public void reInitSkin() {

        // Applies the trade's skin map: background, price and text colors, the footer color on the
        // price row's parent and the button color on the pay area. Each key must be present with a
        // parseable color.
        final Map<String, String> skinMaps2 = mTradeInfo.getSkinMaps();

        View lepay_fragment_root_layout = (View) lepay_cashier_sview
                .getParent();
        lepay_fragment_root_layout.setBackgroundColor(Color.parseColor(skinMaps2
                .get("mainBackColor")));

        lepay_cashier_trade_area
                .setBackgroundColor(Color.parseColor(skinMaps2
                        .get("contentBackColor")));

        lepay_actionbar_main_title.setTextColor(Color.parseColor(skinMaps2
                .get("paytypeColor")));
        lepay_cashier_moeny_title.setTextColor(Color.parseColor(skinMaps2
                .get("priceColor")));
        lepay_cashier_moeny_union.setTextColor(Color.parseColor(skinMaps2
                .get("priceColor")));
        lepay_cashier_moeny.setTextColor(Color.parseColor(skinMaps2
                .get("priceNoColor")));
        lepay_no_title.setTextColor(Color.parseColor(skinMaps2
                .get("paytypeSubColor")));
        lepay_cashier_trade_no.setTextColor(Color.parseColor(skinMaps2
                .get("paytypeSubColor")));
        lepay_cashier_next.setTextColor(Color.parseColor(skinMaps2
                .get("payButtonTextColor")));

        View parnt = (View) lepay_cashier_moeny.getParent();
        parnt.setBackgroundColor(Color.parseColor(skinMaps2
                .get("footPriceColor")));

        rl_leypay_ok.setBackgroundColor(Color.parseColor(skinMaps2
                .get("footButtonColor")));

    }

    /**
     * Loads the checkbox image from the given URL on a worker thread at 20 by 20 into the given
     * view.
     */
    void setCheckBoxBG(final String bgurl, final View chenkbox) {
        ThreadUtil.exec(new Runnable() {

            @Override
            public void run() {
                BitmapUtils.loadBitmapTB(mNetworkManager,
                        context, bgurl, 20, 20, chenkbox);
            }
        });
    }

    /**
     * Ends a payment in one of two ways. When config.hasShowPaySuccess is set, cardPayHelper shows
     * the status screen. Otherwise the result is reported to the LePay singleton and as an
     * activity result. RESULT_OK is used there for both OK and failure states, and the state
     * travels as a separate argument.
     */
    private void hasShowPaySuccess(String contextKey,
            ELePayState eLePayState, String msg, PayResultCallBack payResultCallBack) {
        visablePanel(false);
        if (config.hasShowPaySuccess) {
            cardPayHelper.showPayStatus(contextKey, eLePayState, msg, payResultCallBack);
        } else {
            LePay.getInstance(getActivity()).finishPay(contextKey,
                    eLePayState, msg);
            setResult(Activity.RESULT_OK, eLePayState, msg);
        }

    }

    // 微信客户端续约支付
    private void wxQianyue(final String channel_id, final String lepay_order_no,
            final String merchant_business_id) {

        // Requests a WeChat contract for the chosen channel with the argument "wx". On a valid
        // reply it stores the order number and query channel in the fields and calls the SDK,
        // whose return callback sets hasWxCallback so that onResume polls. Server errors and
        // exceptions both end in a failure status.
        ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
            Message msg = new Message();

            @Override
            public void didCommandFinishInvokeMainThread() {

                if (msg.arg1 == 0) {
                    if (msg.obj == null) {
                        progressBar.setVisibility(View.GONE);
                        Bundle data = msg.getData();
                        String errormsg = data
                                .getString(Result.ResultConstant.errormsg);
                        ToastUtils.makeText(context, errormsg);
                    } else {

                        JSONObject result = (JSONObject) msg.obj;
                        String url = result.optString("url");
                        String sdk_appid = result.optString("sdk_appid");
                        // The qualified field access is needed because the parameter with the same
                        // name shadows the field. onResume later polls with this stored value.
                        CNCashierFragment.this.lepay_order_no = result.optString("lepay_order_no");
                        query_channel = result.optString("query_channel");
                        String bind_id = result.optString("bind_id");
                        mTradeInfo.getMerchant_business_id();
                        LOG.logI("qianyue :" + url);

                        if (!TextUtils.isEmpty(url)) {

                            if (mWxPay.isWXAppInstalled()) {
                                progressBar.setVisibility(View.GONE);
                                // The progress bar is already hidden before the support check, so
                                // an unsupported WeChat version only shows the version message.
                                if (mWxPay.isSupportWXPay()) {
                                    mWxPay.wxQianyue(url, sdk_appid,
                                            new WXQuikPayCallback() {

                                                @Override
                                                public void onPayed(
                                                        boolean isPayed) {
                                                    // The isPayed value is not consulted. Returning from
                                                    // WeChat just arms the flag and the overlay, and the
                                                    // onResume poll decides the outcome.
                                                    hasWxCallback = true;
                                                    visablePanel(true);
                                                    runCount = 0;

                                                }
                                            });
                                } else {
                                    ToastUtils
                                            .makeText(
                                                    context,
                                                    getString(ResourceUtil
                                                            .getStringResource(
                                                                    getActivity(),
                                                                    "lepay_activity_wx_versions_nonsupport")));
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                ToastUtils.makeText(context, "您还没安装微信");
                            }
                        } else {
                            // A reply without a url counts as bad data and stops the flow with a
                            // message.
                            progressBar.setVisibility(View.GONE);
                            ToastUtils.makeText(getActivity(), "数据错误");
                        }
                    }
                } else if (msg.arg1 == 1) {
                    progressBar.setVisibility(View.GONE);
                    Bundle data = msg.getData();
                    String errormsg = data.getString(Result.ResultConstant.errormsg);
                    payHelper.showPayStatus(contextKey, ELePayState.FAILT,
                            "支付失败");
                } else {
                    progressBar.setVisibility(View.GONE);
                    Bundle data = msg.getData();
                    String errormsg = data.getString(Result.ResultConstant.errormsg);
                    payHelper.showPayStatus(contextKey, ELePayState.FAILT,
                            "支付失败");
                }

            }

            @Override
            public void didCommand() {
                try {

                    // An exception leaves msg as the task's own Message with arg1 -1, which the
                    // callback handles like a server error.
                    msg = mNetworkManager.createWxQianyue(channel_id,
                            lepay_order_no, merchant_business_id,
                            "wx");
                } catch (LePaySDKException e) {
                    msg.arg1 = -1;
                    msg.getData().putString(Result.ResultConstant.errormsg,
                            "网络异常");
                    e.printStackTrace();
                }

            }
        });

    }

    // 快捷支付确认
    private void quikePay(final Paymodes paymodes1, final String lepay_order_no,
            final String merchant_business_id) {
        // Builds a confirm/cancel dialog for the quick payment. Cancel just dismisses it. Confirm
        // shows the progress bar and creates the payment through alipayWxPay with the mode and ids
        // captured here.
        progressBar.setVisibility(View.GONE);
        final SelectDialog selectDialog = new SelectDialog(getActivity());
        selectDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
        selectDialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                alipayWxPay(paymodes1, lepay_order_no, merchant_business_id);
            }
        });

    }

    /**
     * Lets the host supply the refresh hook that onResume calls when the user asks to pay again.
     */
    public void setRefreshDataCallback(RefreshDataCallback refreshDataCallback) {
        this.refreshDataCallback = refreshDataCallback;
    }

    void onPay() {

        progressBar.setVisibility(View.GONE);
        // Uses the UnionPay extension view of the selected row, so a row must be selected and
        // expanded first. The loop callback starts a poll from runCount 0 with the payment number,
        // merchant id and channel that the view supplies.
        final UPPayExtView upPayExtView = (UPPayExtView) selectItemView
                .findViewById(ResourceUtil.getIdResource(context,
                        "lepay_unpayextview"));

        upPayExtView.setOnPayResultListener(new OnPayResultListener() {

            @Override
            public void loop(String lepay_payment_no, String merchant_business_id, String channel_id) {

                LOG.logD("loop");

                visablePanel(true);
                runCount = 0;
                validOrderState(lepay_payment_no, merchant_business_id, channel_id, false, null);
            }
        });
        upPayExtView.onPay();
    }

    /**
     * Public entry point for polling after an external UnionPay result. It uses the given payment
     * number when it is non-empty and otherwise the stored order number, always with the stored
     * merchant id, starting from runCount 0 with the overlay shown.
     */
    public void unPayvalidOrderState(String lepay_payment_no) {
        runCount = 0;
        visablePanel(true);
        LOG.logD("lepay_payment_no: " + lepay_payment_no + " merchant_business_id: " + merchant_business_id + " lepay_order_no:" + lepay_order_no);
        validOrderState(!TextUtils.isEmpty(lepay_payment_no) ? lepay_payment_no : lepay_order_no, merchant_business_id, null, false, null);
    }

}

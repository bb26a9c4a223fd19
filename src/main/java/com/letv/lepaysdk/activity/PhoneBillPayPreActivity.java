/*
 * Collects a mobile number for phone-bill payment, checks it, and then chains helper requests that
 * end in PhoneBillPayActivity. On create it fetches note and hint text. On "next" it looks up the
 * fee channel for the number, creates the payment, and starts the pay screen with request code 9.
 * When that screen returns, result code 19 finishes this screen with 19, and result code 18 starts
 * polling the order state every two seconds or more. Polling stops on success, on any error other
 * than 2005, or once 20 seconds have passed. One progress dialog wraps each request, and lifecycle
 * hooks send analytics events whose version strings depend on the static hasHalfPay flag.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.PhoneBillPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.StringUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.view.MontmorilloniteLayer;
import com.letv.tracker2.enums.EventType;

import java.util.Map;

import org.json.JSONObject;

public class PhoneBillPayPreActivity extends BaseActivity {
    Context context;
    Button btn_next;
    private MProgressDialog mProgressDialog;
    /**
     * Start time of the current polling window, set when result code 18 arrives; loopCheck
     * measures elapsed time from here.
     */
    private long mTime = 0;
    private ClearEditText lepay_et_mobile;// 电话号码

    /**
     * First filled from the payment-creation response and passed on to the pay screen, then
     * overwritten with the value the pay screen returns before polling queries the order state
     * with it.
     */
    private String lepay_payment_no;
    /**
     * loopCheck does nothing unless this is true; it is set to true when polling starts in
     * onActivityResult.
     */
    private boolean taskAlive = false;
    /**
     * Each polling round sleeps 2000 ms before querying, and the check runs before the sleep, so
     * even with instant responses only about eleven queries (at 0, 2, …, 20 s) fit in this window.
     */
    private long TIME_LIMITE = 20 * 1000;// 20s超时
    private CardPayHelper mCardPayHelper;

    private PhoneBillPayHelper mPhoneBillPayHelper;
    private Paymodes paymodes;
    /**
     * Note text from the show-content response; it is also forwarded to the pay screen as
     * TAG_PHONE_CONTENT and stays null if that request failed or lacked the key.
     */
    private String content;
    private String textboxContent;
    private TextView phone_bill_note;
    private String channelId;
    /**
     * Copied from config in onCreate and static, so it picks "8.x" versus "5.0" analytics version
     * strings for every instance.
     */
    private static boolean hasHalfPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Both helpers need contextKey from BaseActivity and must exist before getPhoneShowContent
        // and the click handlers use them.
        mPhoneBillPayHelper = new PhoneBillPayHelper(this, contextKey);
        mCardPayHelper = new CardPayHelper(this, contextKey);
        hasHalfPay = config.hasHalfPay;
        LOG.logD("hasHalfPay: " + hasHalfPay);

        // Order matters: initContentView reads mTradeInfo from the intent, and both initView (skin
        // colours) and getPhoneShowContent (product id) dereference it.
        initContentView();
        initView();
        getPhoneShowContent(mTradeInfo.getProduct_id());
    }

    void initContentView() {
        int layoutResource = ResourceUtil.getLayoutResource(this, "leypay_phone_bill_pre_pay_activity");
        setContentView(layoutResource);
        // The same extra keys, "TradeinfoTAG" and "PaymodesTAG", are used again when gotoPhonePay
        // forwards these objects.
        mTradeInfo = (TradeInfo) getIntent().getSerializableExtra("TradeinfoTAG");
        paymodes = (Paymodes) getIntent().getSerializableExtra("PaymodesTAG");
    }

    void initView() {
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(this,
                "lepay_actionbar"));
        actionBar.setTitle(getString(ResourceUtil.getStringResource(this, "lepay_phone_pay")));
        actionBar.setLeftButtonVisable(View.VISIBLE);
        actionBar.setRightButtonVisable(View.GONE);
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneBillPayPreActivity.this.finish();
            }
        });
        TextView title = (TextView) findViewById(ResourceUtil.getIdResource(this,
                "lepay_actionbar_main_title"));

        int lepay_tv_mobile_id = ResourceUtil.getIdResource(this, "lepay_tv_mobile");
        TextView lepay_tv_mobile = (TextView) findViewById(lepay_tv_mobile_id);

        int lepay_et_mobile_id = ResourceUtil.getIdResource(this, "lepay_et_mobile");
        lepay_et_mobile = (ClearEditText) findViewById(lepay_et_mobile_id);

        int lepay_tv_mobile_hint_id = ResourceUtil.getIdResource(this, "lepay_tv_mobile_hint");
        final TextView lepay_tv_mobile_hint = (TextView) findViewById(lepay_tv_mobile_hint_id);

        int ml_loading_id = ResourceUtil.getIdResource(this, "ml_loading");
        MontmorilloniteLayer ml_loading = (MontmorilloniteLayer) findViewById(ml_loading_id);

        int btn_next_id = ResourceUtil.getIdResource(this, "btn_next");
        btn_next = (Button) findViewById(btn_next_id);

        // Every colour below goes through Color.parseColor, so the skin map must hold a parsable
        // colour string for each key used; a missing or malformed entry makes parseColor throw
        // during onCreate.
        Map skinMaps = mTradeInfo.getSkinMaps();
        lepay_et_mobile.setHintTextColor(Color.parseColor((String) skinMaps.get("tipsTextColor")));
        lepay_et_mobile.setTextColor(Color.parseColor((String) skinMaps.get("paytypeColor")));
        ((View) actionBar.getParent()).setBackgroundColor(Color.parseColor((String) skinMaps
                .get("mainBackColor")));
        View parent = findViewById(ResourceUtil.getIdResource(this, "lepay_ll_mobile_parent"));
        parent.setBackgroundColor(Color.parseColor((String) skinMaps.get("contentBackColor")));

        int phone_bill_note_id = ResourceUtil.getIdResource(this, "phone_bill_note");
        phone_bill_note = (TextView) findViewById(phone_bill_note_id);
        phone_bill_note.setTextColor(Color.parseColor((String) skinMaps.get("tipsTextColor")));

        title.setTextColor(Color.parseColor((String) skinMaps.get("paytypeColor")));
        lepay_tv_mobile.setTextColor(Color.parseColor((String) skinMaps.get("paytypeColor")));

        ((View) lepay_tv_mobile.getParent().getParent()).setBackgroundColor(Color
                .parseColor((String) skinMaps.get("contentBackColor")));
        btn_next.setTextColor(Color.parseColor((String) skinMaps.get("payButtonTextColor")));
        btn_next.setBackgroundColor(Color.parseColor((String) skinMaps.get("footButtonColor")));

        int line_one_id = ResourceUtil.getIdResource(this, "line_one");
        findViewById(line_one_id).setBackgroundColor(
                Color.parseColor((String) skinMaps.get("cutOffColor")));
        int line_two_id = ResourceUtil.getIdResource(this, "line_two");
        findViewById(line_two_id).setBackgroundColor(
                Color.parseColor((String) skinMaps.get("cutOffColor")));

        lepay_et_mobile.showType = true;
        lepay_et_mobile.showMobileType = true;
        lepay_et_mobile.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {

            @Override
            public void onTextChanged(String text) {

                // While the user is typing, an empty or blank field shows the "enter a number"
                // prompt. At 11 or more characters the format warning appears only if
                // StringUtil.hasMobile rejects the text. Shorter input hides the hint, e.g.
                // "1380013" (7 chars). The length here counts the raw text, while the click
                // handler strips spaces first.
                if (TextUtils.isEmpty(text) || "".equals(text.trim())) {

                    lepay_tv_mobile_hint
                            .setText(ResourceUtil.getStringResource(PhoneBillPayPreActivity.this,
                                    "tip_input_phone_number1"));
                    lepay_tv_mobile_hint.setVisibility(View.VISIBLE);

                } else if (text.length() >= 11) {
                    lepay_tv_mobile_hint
                            .setText(ResourceUtil.getStringResource(PhoneBillPayPreActivity.this,
                                    "tip_input_phone_number"));
                    lepay_tv_mobile_hint.setVisibility((StringUtil.hasMobile(text) ? View.INVISIBLE
                            : View.VISIBLE));
                } else {
                    lepay_tv_mobile_hint.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFocusChange(boolean hasFocus) {
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input shows the prompt. Otherwise all spaces are removed and the result
                // must be exactly 11 characters and pass hasMobile, e.g. " 138 0013 8000" becomes
                // "13800138000" (length 11) and proceeds.
                String phoneNumber = lepay_et_mobile.getText().toString();
                if (TextUtils.isEmpty(phoneNumber) || "".equals(phoneNumber.trim())) {
                    lepay_tv_mobile_hint.setText(ResourceUtil.getStringResource(
                            PhoneBillPayPreActivity.this, "tip_input_phone_number1"));
                    lepay_tv_mobile_hint.setVisibility(View.VISIBLE);
                } else {
                    String trim = phoneNumber.trim();
                    String replaceAll = trim.replaceAll(" ", "");
                    if (replaceAll.length() == 11 && StringUtil.hasMobile(replaceAll)) {

                        String pay_type = paymodes.getPay_type();
                        // A pay_type of "168" sends "1" to the fee-channel lookup, and any other
                        // pay_type sends "0".
                        getPhoneNumberType(replaceAll, ("168".equals(pay_type) ? "1" : "0"));
                    } else {
                        lepay_tv_mobile_hint.setText(ResourceUtil.getStringResource(
                                PhoneBillPayPreActivity.this, "tip_input_phone_number"));
                        lepay_tv_mobile_hint.setVisibility(View.VISIBLE);
                    }

                }
            }

        });

    }

    // 话费充值相关
    /**
     * 获取显示界面接口提示内容
     */
    void getPhoneShowContent(String productid) {
        // The dialog is shown here and dismissed in onFinish. "content" and "textboxContent" are
        // read in separate try blocks, so a missing key leaves only that view at its layout
        // default. A failed request shows its description as a toast.
        showLoading(true);
        mPhoneBillPayHelper.getMobileShowContent(productid, new TaskListener<JSONObject>() {

            @Override
            public void onPreExcuete() {

            }

            @Override
            public void onFinish(TaskResult<JSONObject> taskResult) {
                showLoading(false);
                if (taskResult.isOk()) {

                    try {
                        content = taskResult.getResult().getString("content");
                        phone_bill_note.setText(content);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        textboxContent = taskResult.getResult().getString("textboxContent");
                        lepay_et_mobile.setHint(textboxContent);
                    } catch (Exception e) {
                        e.printStackTrace();// 没有提示语时按之前本地写死的处理
                    }
                } else {
                    ToastUtils.makeText(context, taskResult.getDesc());
                }

            }
        });

    }

    void getPhoneNumberType(String phoneNumber, String type) {
        final String phoneNumber1 = phoneNumber;
        // This is the button's label text at the time of the click, sent only as an analytics
        // field; it does not describe the number.
        final String mobileType = btn_next.getText().toString();
        showLoading(true);
        mPhoneBillPayHelper.getMobileFeeChannel(phoneNumber, type,
                new TaskListener<JSONObject>() {

                    @Override
                    public void onPreExcuete() {

                    }

                    @Override
                    public void onFinish(TaskResult<JSONObject> taskResult) {

                        showLoading(false);

                        if (taskResult.isOk()) {

                            String type = "";
                            String channelid = "";
                            try {
                                // getString throws if "type" or "channelid" is absent. The catch
                                // then skips both the analytics click and the payment request,
                                // leaving the user on this screen with the dialog already closed.
                                type = taskResult.getResult().getString("type");
                                channelid = taskResult.getResult().getString("channelid");
                                if (hasHalfPay) {
                                    LePayAgnesManger.getInstance().addClick_version("8.2", "3", mobileType, type);
                                } else {
                                    LePayAgnesManger.getInstance().addClick_version("5.0", "3", mobileType, type);
                                }
                                // The server-chosen type, not the one sent in the lookup, drives
                                // getPhoneBillPay and its "1" branch.
                                getPhoneBillPay(phoneNumber1, type, channelid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtils.makeText(context, taskResult.getDesc());
                        }
                    }
                });
    }

    /**
     * Creates the payment for the chosen channel, using the order number and merchant business id
     * from mTradeInfo plus the entered number.
     */
    void getPhoneBillPay(String phoneNumber, String type, final String channelid) {
        final String phoneNumber1 = phoneNumber;
        final String type1 = type;
        String lepay_order_no = mTradeInfo.getLepay_order_no();
        String merchant_business_id = mTradeInfo.getMerchant_business_id();
        showLoading(true);
        mPhoneBillPayHelper.getPhoneBillPay(channelid, lepay_order_no, merchant_business_id,
                phoneNumber, new TaskListener<JSONObject>() {

                    @Override
                    public void onPreExcuete() {

                    }

                    @Override
                    public void onFinish(TaskResult<JSONObject> taskResult) {
                        showLoading(false);
                        if (taskResult.isOk()) {
                            JSONObject jObject = taskResult.getResult();
                            if (jObject != null) {

                                lepay_payment_no = jObject.optString("lepay_payment_no");

                                // optString returns "" for absent keys, so the payment number,
                                // correlator, url and pagenotify are empty strings rather than
                                // null when missing.
                                String correlator = jObject.optString("correlator");

                                String pay_url = jObject.optString("url");
                                String pagenotify = jObject.optString("pagenotify");
                                // Type "1" goes on only when the response carries a non-empty url,
                                // and nothing happens otherwise. Other types pass null url and
                                // pagenotify, so gotoPhonePay leaves those extras out.
                                if (type1.equals("1")) {
                                    if (!TextUtils.isEmpty(pay_url)) {
                                        gotoPhonePay(phoneNumber1, type1, channelid,
                                                lepay_payment_no, pay_url, pagenotify, correlator);
                                    }
                                } else {

                                    // lepay_payment_no 必须传给话费充值界面
                                    gotoPhonePay(phoneNumber1, type1, channelid, lepay_payment_no,
                                            null, null, correlator);
                                }

                            } else {
                                ToastUtils.makeText(context, "json error");
                            }
                        } else {
                            ToastUtils.makeText(context, taskResult.getDesc());
                        }

                    }
                });
    }

    void gotoPhonePay(String phoneNumber, String type, String channelid,
                      String lepay_payment_no1, String url, String pagenotify, String correlator) {
        // The pay screen gets the trade and paymode objects, the number, type, channel, payment
        // number, note content, correlator, context key and config. The url and pagenotify extras
        // are added only when non-empty.
        Intent intent = new Intent(this, PhoneBillPayActivity.class);

        intent.putExtra("PaymodesTAG", paymodes);
        intent.putExtra("TradeinfoTAG", mTradeInfo);
        intent.putExtra("TAG_PHONE_NUMBER", phoneNumber);
        intent.putExtra("TAG_PHONE_TYPE", type);
        intent.putExtra("TAG_PHONE_CHANNELID", channelid);
        intent.putExtra("TAG_PHONE_LEPAY_PAYMENT_NO", lepay_payment_no1);
        intent.putExtra("TAG_PHONE_CONTENT", content);
        intent.putExtra("TAG_PHONE_correlater", correlator);

        intent.putExtra("lepay_context", contextKey);
        intent.putExtra("lepay_config", config);

        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("TAG_PHONE_PAYURL", url);
        }
        if (!TextUtils.isEmpty(pagenotify)) {
            intent.putExtra("TAG_PHONE_PAGENOTIFY", pagenotify);
        }

        startActivityForResult(intent, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // requestCode is not checked; only the result codes 19 and 18 trigger any action here.
        super.onActivityResult(requestCode, resultCode, intent);

        // 19 means the pay screen reported success, and this screen passes the same code back to
        // its caller.
        if (resultCode == 19) {
            huafeiPaySucc();
        }

        if (resultCode == 18) {
            // 本地业务去轮询
            lepay_payment_no = intent.getStringExtra("lepay_payment_no");
            // The timer is reset here, so each time 18 arrives the 20 s polling window starts
            // fresh from now.
            mTime = System.currentTimeMillis();
            taskAlive = true;
            showLoading(true);
            loopCheck();
        }
    }

    /**
     * Dismisses any dialog, hands result code 19 back to the caller and closes this screen.
     */
    void huafeiPaySucc() {
        showLoading(false);
        setResult(19);
        finish();
    }

    /**
     * Each round checks the timeout on the UI thread, then runs an AsyncTask that sleeps and
     * queries off the main thread. onPostExecute then either finishes, calls loopCheck again for
     * error 2005, or shows a failure. Only one round is in flight at a time because the next one
     * is started from the previous round's result.
     */
    void loopCheck() {
        if (taskAlive) {
            boolean isTimerOut = (System.currentTimeMillis() - mTime) > TIME_LIMITE;
            if (isTimerOut) {
                // 停止从网络检查订单状态
                showLoading(false);

                // On timeout the dialog is closed and the failure status is reported through
                // mCardPayHelper with a fixed message, with no further query.
                mCardPayHelper.showPayStatus(contextKey, ELePayState.FAILT, "支付失败");
            } else {

                new AsyncTask<Void, Void, TaskResult<Bundle>>() {

                    @Override
                    protected TaskResult<Bundle> doInBackground(Void... params) {
                        // msg starts as a fresh Message so the catch block can mark it. When
                        // createQueryOrderState throws, arg1 becomes -1 and the data carries an
                        // error message but no error code. onPostExecute then ends polling at once
                        // instead of retrying.
                        Message msg = new Message();
                        TaskResult<Bundle> taskresult = null;
                        try {
                            // 轮询前先停2秒
                            try {
                                // The sleep runs on the background thread, so the UI stays
                                // responsive while the dialog spins.
                                Thread.sleep(2000);
                            } catch (
                                    Exception e
                                    ) {
                                e.printStackTrace();
                            }
                            msg = mNetworkManager.createQueryOrderState(lepay_payment_no,
                                    mTradeInfo.getMerchant_business_id(), null);

                        } catch (
                                LePaySDKException e
                                ) {
                            msg.arg1 = -1;// 表示请求错误
                            msg.getData().putString(Result.ResultConstant.errormsg, "网络数据异常");
                            e.printStackTrace();
                        }

                        // 处理支付结果
                        if (msg != null) {
                            taskresult = new TaskResult<Bundle>();
                            // 获得状态码
                            int result = msg.arg1;
                            // 通过成功与失败的标志区分流程
                            if (result == 0) {
                                taskresult.setResultCode(true);
                            } else {
                                taskresult.setResultCode(false);
                                taskresult.setResult(msg.getData());
                                taskresult.setDesc(msg.getData().getString(
                                        Result.ResultConstant.errormsg));
                            }
                        }

                        return taskresult;
                    }

                    @Override
                    protected void onPostExecute(TaskResult<Bundle> taskResult) {
                        super.onPostExecute(taskResult);

                        if (taskResult.isOk()) {
                            PhoneBillPayPreActivity.this.showLoading(false);
                            PhoneBillPayPreActivity.this.huafeiPaySucc();
                        } else {
                            Bundle bundle = taskResult.getResult();
                            if (bundle.containsKey(Result.ResultConstant.errorcode)) {
                                final int errcode = bundle.getInt(Result.ResultConstant.errorcode);
                                // Error code 2005 is the only code that starts another round,
                                // subject to the 20 s limit. Any other code, or a bundle without
                                // one, ends polling with FAILT and the server's description.
                                if (errcode == 2005) {
                                    loopCheck();
                                } else {
                                    PhoneBillPayPreActivity.this.showLoading(false);
                                    PhoneBillPayPreActivity.this.mCardPayHelper.showPayStatus(
                                            PhoneBillPayPreActivity.this.contextKey, ELePayState.FAILT,
                                            taskResult.getDesc());
                                }
                            } else {
                                PhoneBillPayPreActivity.this.showLoading(false);
                                PhoneBillPayPreActivity.this.mCardPayHelper.showPayStatus(
                                        PhoneBillPayPreActivity.this.contextKey, ELePayState.FAILT,
                                        taskResult.getDesc());
                            }
                        }

                    }
                }.execute();

            }
        }
    }

    /**
     * Showing creates one non-cancelable dialog lazily and reuses it for repeated shows. Hiding
     * dismisses it and drops the reference, so the next show builds a new one. Calls are not
     * counted, and a single hide closes the dialog even after several shows.
     */
    void showLoading(boolean bool) {
        if (bool) {
            if (mProgressDialog == null) {
                mProgressDialog = new MProgressDialog(this);
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page-start event here pairs with the page-end event in onPause, both tagged "8.0" or
        // "5.0" by hasHalfPay.
        if (hasHalfPay) {
            LePayAgnesManger.getInstance().addAc("8.0", EventType.acStart);
        } else {
            LePayAgnesManger.getInstance().addAc("5.0", EventType.acStart);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (hasHalfPay) {
            LePayAgnesManger.getInstance().addAc("8.0", EventType.acEnd);
        } else {
            LePayAgnesManger.getInstance().addAc("5.0", EventType.acEnd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A "返回" (back) click is recorded whenever the screen is destroyed and the trade carries a
        // user id, whatever caused the destroy. The half-pay and normal flows use different
        // version and position codes.
        if (!TextUtils.isEmpty(mTradeInfo.getUserId())) {
            if (hasHalfPay) {
                LePayAgnesManger.getInstance().addClick_version("8.1", "6", "返回", null);
            } else {
                LePayAgnesManger.getInstance().addClick_version("5.0", "8", "返回", null);
            }
        }
    }

}

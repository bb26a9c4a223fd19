/*
 * Collects a card number inside the half-screen cashier activity, groups it in blocks of four as
 * the user types, and checks its length. It then asks CardPayHelper to create a bind payment for
 * the current order, and on success opens ProtocolActivity with the returned page and payment
 * number. The fragment is built through newInstance, while paymodes, mTradeInfo and contextKey are
 * fields of the base class. The host activity is cast in onCreate and used for the loading panel
 * and for going back to the main fragment. The back key and the cancel button both go back that
 * way, and tracking events mark start on each resume and end on destroy.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.tracker2.enums.EventType;

import org.json.JSONObject;

public class HalfUPPayBindFragment extends BaseFragment {

    /**
     * Set in onCreate by casting the host activity, so the fragment can only be hosted by
     * HalfCashierAcitivity; any other host throws ClassCastException there.
     */
    private HalfCashierAcitivity context;
    private EditText et_half_uppay_cardnumber;
    private TextView tv_half_uppay_cardnumber_error;
    private TextView tv_half_uppay_next;

    private TextView tv_half_uppay_cancle;

    CardPayHelper payHelper;


    /**
     * Filled from a successful bind response and forwarded to ProtocolActivity.
     */
    private String lepay_payment_no;


    /**
     * Stores the pay mode, trade info and lepay_context in the arguments bundle under fixed keys,
     * so they are kept when the fragment is recreated.
     */
    public static Fragment newInstance(TradeInfo tradeinfo, String lepay_context, Paymodes mPaymodes) {
        HalfUPPayBindFragment mFragment = new HalfUPPayBindFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PaymodesTAG", mPaymodes);
        bundle.putSerializable("TradeinfoTAG", tradeinfo);
        bundle.putString("lepay_context", lepay_context);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (HalfCashierAcitivity) getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        LePayAgnesManger.getInstance().addAc("10.0", EventType.acStart);
        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press leads to a single goBackStackMain
                // call rather than one for down and one for up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    goBackStackMain();
                    return true;
                }
                return false;
            }
        });

    }

    public void goBackStackMain() {
        // Reads the cancel button's text for the tracking label, so initView must have run before
        // this is called.
        LePayAgnesManger.getInstance().addClick_version("10.2", "4", tv_half_uppay_cancle.getText().toString(), null);
        context.backMainFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper is created once the activity exists; payForUPPayBind uses payHelper and needs
        // this to have run first.
        initCardPayHelper();
    }

    @Override
    public int getLayoutResourceId() {
        return ResourceUtil.getLayoutResource(context, "lepay_half_uppay_bind_fragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        int half_uppay_title = ResourceUtil.getStringResource(getActivity(), "lepay_half_uppay_title");
        TextView tv_title = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_actionbar_main_title"));
        tv_title.setText(getString(half_uppay_title));
        tv_half_uppay_cardnumber_error = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_half_uppay_cardnumber_error"));
        et_half_uppay_cardnumber = (EditText) findViewById(ResourceUtil.getIdResource(getActivity(), "et_half_uppay_cardnumber"));

        et_half_uppay_cardnumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(et_half_uppay_cardnumber.getText().toString())) {
                    tv_half_uppay_cardnumber_error.setVisibility(View.GONE);
                }


                // Group the card number in blocks of four digits while typing
                if (s.toString().length() % 5 == 4 && count == 1) {
                    // For example, typing the fourth digit gives length 4, and 4 % 5 == 4, so the
                    // text becomes "1234 " with the cursor after the space; the ninth character
                    // gives "1234 5678 ". The watcher runs again when setText replaces the text,
                    // and that call reports the whole text as inserted, so count is not 1 and no
                    // further space is added. Deletions have count 0 and never add a space.
                    et_half_uppay_cardnumber.setText(s.toString() + " ");
                    et_half_uppay_cardnumber.setSelection(s.toString().length() + 1);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_half_uppay_cardnumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_half_uppay_cardnumber_error.setVisibility(View.GONE);
                } else {
                    // Spaces are stripped first, so a field that holds only grouping spaces still
                    // shows the error.
                    if (TextUtils.isEmpty(et_half_uppay_cardnumber.getText().toString().replaceAll(" ", ""))) {
                        tv_half_uppay_cardnumber_error.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        tv_half_uppay_next = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_half_uppay_next"));
        tv_half_uppay_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LePayAgnesManger.getInstance().addClick_version_pay("10.1", "6", tv_half_uppay_next.getText().toString(), null, null);
                payForUPPayBind();
            }
        });

        tv_half_uppay_cancle = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_half_uppay_cancle"));
        tv_half_uppay_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickCancle();

            }
        });

    }

    void initCardPayHelper() {
        payHelper = new CardPayHelper(context, contextKey);
    }


    void payForUPPayBind() {
        String mCardnumber = et_half_uppay_cardnumber.getText().toString().replaceAll(" ", "");
        // The length check runs on the digits without spaces: "1234 5678 9012 3456" has 19
        // characters but 16 digits, so it passes, while 14 or 20 digits show the error and stop
        // here.
        if (TextUtils.isEmpty(mCardnumber) || mCardnumber.length() < 15 || mCardnumber.length() > 19) {
            tv_half_uppay_cardnumber_error.setVisibility(View.VISIBLE);
            return;
        }
        String channel_id = paymodes.getChannel_id();
        String business_id = mTradeInfo.getMerchant_business_id();
        String lepay_order_no = mTradeInfo.getLepay_order_no();
        // Shows the loading panel; the callback hides it before it looks at the result, so it is
        // cleared on success and on failure alike.
        context.visablePanel(true);
        payHelper.createGetUPPayBindPay(channel_id, lepay_order_no, business_id, mCardnumber, new ILePayNetWorkCallback() {
            @Override
            public void callBackResult(int resultCode, String msg, JSONObject data) {
                context.visablePanel(false);
                // A result code of 0 means success. optString returns an empty string for any
                // missing key, so absent fields reach ProtocolActivity as empty extras rather than
                // nulls.
                if (resultCode == 0) {

                    String url = data.optString("content");
                    String pagenotify = data.optString("pagenotify");
                    lepay_payment_no = data.optString("lepay_payment_no");
                    Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                    intent.putExtra("key_url", url);
                    intent.putExtra("key_page_notify", pagenotify);
                    intent.putExtra("key_page_title", paymodes.getName());
                    intent.putExtra("key_lepay_payment_no", lepay_payment_no);
                    intent.putExtra("key_lepay_paytype", paymodes.getPay_type());
                    // Request code 85 identifies this launch, but onActivityResult below only logs
                    // what comes back and takes no further step.
                    startActivityForResult(intent, 85);
                } else {
                    ToastUtils.makeText(context, msg);
                }


            }
        });
    }


    private void onClickCancle() {
        goBackStackMain();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOG.logD("onActivityResult resultCode: " + resultCode + " requestCode:" + requestCode);
    }


    @Override
    public void onDestroy() {
        // Pairs with the acStart sent in onResume. acStart is sent on every resume, while acEnd is
        // sent once, here.
        LePayAgnesManger.getInstance().addAc("10.0", EventType.acEnd);
        super.onDestroy();


    }

}

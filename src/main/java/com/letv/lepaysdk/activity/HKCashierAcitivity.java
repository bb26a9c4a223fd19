/*
 * Overseas cashier screen. On creation it reads the lepayinfo string from the intent, requests
 * cashier data for the configured country, and shows a country-specific cashier fragment in
 * lepay_content. loadCashier sends a token taken from lepayinfo, or the whole string when none is
 * found, to lePayHelper.hkPay together with the URL picked by showCashierUrl, and the answer comes
 * back through a TaskListener. A failed load, and any result passed to hasShowPaySuccess, goes
 * through finishWith, which reports to LePay and then returns the state and content as the
 * activity result. The back key reports a cancel to LePay before the key goes on to the default
 * handling.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.fragment.HKCashierFragment;
import com.letv.lepaysdk.fragment.INCashierFragment;
import com.letv.lepaysdk.fragment.RUCashierFragment;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.MProgressDialog;

import org.json.JSONObject;

/**
 * 海外站收银台：按支付国家取收银台数据（订单与渠道），显示香港/美国、印度或俄罗斯收银台
 */
public class HKCashierAcitivity extends BaseActivity {
    /**
     * Raw payment info from the caller; it is searched for a token and otherwise sent as it is.
     */
    private String lepayinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_cashier_acitivity"));
        lepayinfo = getIntent().getStringExtra(Constants.ApiIntentExtraKEY.LEPAY_INFO);
        loadCashier();
    }

    String showCashierUrl() {
        ELePayCountry country = config.eLePayCountry;
        // chooseHost runs before any URL constant is read. Countries other than IN, RU and US, and
        // a null country, fall through to the HK URL.
        Constants.NetWorkURl.chooseHost(this, country);
        if (ELePayCountry.IN.equals(country)) return Constants.NetWorkURl.SHOWCASHIER_IN;
        if (ELePayCountry.RU.equals(country)) return Constants.NetWorkURl.SHOWCASHIER_RU;
        if (ELePayCountry.US.equals(country)) return Constants.NetWorkURl.SHOWCASHIER_US;
        return Constants.NetWorkURl.SHOWCASHIER_HK;
    }

    void loadCashier() {
        // If the lookup yields null, the whole lepayinfo string is sent in place of the token.
        String token = NetworkUtils.keysToValues(NetworkUtils.extractUrlMaps(lepayinfo), "token");
        lePayHelper.hkPay(token == null ? lepayinfo : token, showCashierUrl(), new TaskListener<Message>() {
            @Override
            public void onPreExcuete() {
                // The progress dialog covers the request and is dismissed first thing in onFinish,
                // whatever the outcome.
                MProgressDialog.showProgressDialog(HKCashierAcitivity.this);
            }

            @Override
            public void onFinish(TaskResult<Message> result) {
                MProgressDialog.dismissProgressDialog();
                Message msg = result.getResult();
                // Success needs both arg1 equal to 0 and a JSONObject payload; anything else takes
                // the failure branch.
                if (msg.arg1 == 0 && msg.obj instanceof JSONObject) {
                    showCashier(msg.obj.toString());
                } else {
                    // The error text from the message bundle is both shown as a toast and passed
                    // back as the result content.
                    String error = msg.getData().getString(ResultConstant.errormsg);
                    ToastUtils.makeText(HKCashierAcitivity.this, error);
                    // For example, arg1 of -1 becomes NONETWORK, while arg1 of 0 without a
                    // JSONObject becomes FAILT.
                    finishWith(msg.arg1 == -1 ? ELePayState.NONETWORK : ELePayState.FAILT, error);
                }
            }
        });
    }

    void showCashier(String data) {
        Fragment fragment;
        // IN and RU each have their own fragment; every other country, US included, uses the HK
        // fragment.
        if (ELePayCountry.IN.equals(config.eLePayCountry)) {
            fragment = INCashierFragment.newInstance(data, config, contextKey);
        } else if (ELePayCountry.RU.equals(config.eLePayCountry)) {
            fragment = RUCashierFragment.newInstance(data, config, contextKey);
        } else {
            fragment = HKCashierFragment.newInstance(data, config, contextKey);
        }
        // commitAllowingStateLoss lets the commit go through even if the network answer arrives
        // after the activity state was saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtil.getIdResource(this, "lepay_content"), fragment).commitAllowingStateLoss();
    }

    /** 交回支付结果并结束；showResult 为真且配置要显示结果时先留在结果页 */
    public void hasShowPaySuccess(String contextKey, ELePayState state, String content, boolean showResult) {
        // A false showResult, or a config with hasShowPaySuccess off, finishes at once.
        if (showResult && config.hasShowPaySuccess) return;
        finishWith(state, content);
    }

    /**
     * LePay is told first; the same state and content then go back with RESULT_OK, whatever the
     * state is.
     */
    void finishWith(ELePayState state, String content) {
        LePay.getInstance(this).finishPay(contextKey, state, content);
        Intent intent = new Intent();
        intent.putExtra(Constants.LePayApiResult.LEPAY_EPAYSTATUS, state);
        intent.putExtra(Constants.LePayApiResult.LEPAY_CONTENT, content);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Hides the keyboard for the window holding the given view; a null view or a missing input
     * manager is ignored.
     */
    public void hideSoft(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key reports a cancel; super still handles the key and decides the return
        // value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LePay.getInstance(this).finishPay(contextKey, ELePayState.CANCEL, Constants.USER_CANCEl);
        }
        return super.onKeyDown(keyCode, event);
    }
}

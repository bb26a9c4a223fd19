/*
 * Runs the recharge screen: a grid of charge tiers, a footer with an amount field, a preview of
 * base plus bonus units, and a submit button. The presenter supplies tiers through
 * refreshCustomRadioLayout2View and the balance through showMyGameCurrency. Tapping a tier or
 * typing an amount recomputes the preview; typed amounts go through the low/high range lookup in
 * afterTextChanged and then tipShow. Submit builds a trade record, saves it through
 * commonRepository on an IO thread, and starts the payment helper only when that save returns a
 * non-empty string. Between showLoading and hideLoading the submit button stays disabled.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatro.a.RechargePayHelper;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.model.LePayTradeInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.presenter.AlipayCreditPresenter;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.utils.StringUtils;
import me.fenrinor.architecture.cleanarchitecture.view.IAlipayCreditView;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.ChargeAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.MyGridViewHeadFoot;
import me.fenrinor.architecture.data.net.utils.MetaDataUtil;
import me.fenrinor.architecture.domain.ChargeEntity;
import me.fenrinor.architecture.domain.ChargeItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付宝充值页面
 */
public class AlipayCreditActivity extends BaseActivity implements IAlipayCreditView, INeedLogin {


    MyGridViewHeadFoot gv_charge;
    UICommonNavigationBar alipay_credit_commonbar;
    private View footView;
    private EditText input_credit_money;
    private TextView credit_game_currency;
    private TextView exchange_game_currency;
    private Button commit_charge;
    /**
     * Last amount parsed by getMoney; it keeps its previous value when the field is empty and is
     * what saveTransaction receives.
     */
    private int price = 0;
    /**
     * The format rounds to one decimal and drops a trailing zero, so 100.0000001 prints as "100"
     * and 12.34 as "12.3".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.#");//格式化到小数点后一位

    /**
     * Every tier from the entity, hidden ones included; used for the range lookup and the minimum
     * amount.
     */
    List<ChargeItem> chargeItems;

    String currency = "0";
    ChargeAdapter chargeAdapter;
    /**
     * Only the visible tiers, in grid order, so a grid position indexes straight into this list;
     * the same list object is also the adapter's data.
     */
    List<ChargeItem> items;
    AlipayCreditPresenter alipayCreditPresenter;
    float ratio = 0;
    WebView wv_tip;
    LinearLayout ll_tip;

    /**
     * Tier chosen by a tap, or the first visible tier after a refresh; typing an amount does not
     * change it, yet its R_ratio feeds the order description.
     */
    ChargeItem mChargeItem;
    /**
     * Low bound of the first tier in chargeItems; it stays 0 until tiers arrive.
     */
    int minValue = 0;


    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, AlipayCreditActivity.class);
        return intent;
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_alipay_credit);
        alipayCreditPresenter = new AlipayCreditPresenter();
        alipayCreditPresenter.setView(this);
        initViews();
        setListeners();
    }


    @Override
    protected void initViews() {
        // The footer is inflated without a parent, so its children are looked up through footView
        // rather than the activity until addFooterView puts it into the grid.
        footView = LayoutInflater.from(this).inflate(R.layout.footview_charge, null);
        gv_charge = (MyGridViewHeadFoot) findViewById(R.id.gv_charge);
        input_credit_money = (EditText) footView.findViewById(R.id.input_credit_money);
        credit_game_currency = (TextView) footView.findViewById(R.id.credit_game_currency);
        commit_charge = (Button) footView.findViewById(R.id.commit_charge);
        exchange_game_currency = (TextView) findViewById(R.id.exchange_game_currency);
        alipay_credit_commonbar = (UICommonNavigationBar) findViewById(R.id.alipay_credit_commonbar);
        wv_tip = (WebView) footView.findViewById(R.id.wv_tip);
        ll_tip = (LinearLayout) footView.findViewById(R.id.ll_tip);
        if (gv_charge != null) {
            gv_charge.addFooterView(footView);
        }

    }

    @Override
    protected void setListeners() {
        alipay_credit_commonbar.getCommon_navigationBar_right_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MyOrdersActivity.class));
            }
        });

        gv_charge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions at or past items.size() belong to the footer, so clicks there are
                // ignored.
                if (!CheckUtil.isEmpty(items) && position < items.size()) {
                    if (!CheckUtil.isEmpty(chargeAdapter)) {
                        mChargeItem = items.get(position);

                        // All check flags are cleared before one is set, so at most one tier shows
                        // as selected when the adapter redraws.
                        for (ChargeItem item : items) {
                            item.setCheck(false);
                        }
                        items.get(position).setCheck(true);
                        chargeAdapter.setDatas(items);
                        // setText fires the text watcher synchronously, which writes its own
                        // preview; the branch below then overwrites it with the tier's preview.
                        input_credit_money.setText(items.get(position).getLow() + "");
                        input_credit_money.setSelection(input_credit_money.length());

                        // Example: low 100, R_ratio 10, ratio 0.1 gives 1000 base units, and a
                        // bonus of 100 × (0.1 × 10), which float error makes slightly above 100
                        // and the format prints as "100".
                        if (items.get(position).getRatio() == 0) {
                            credit_game_currency.setText(
                                    Html.fromHtml(
                                            items.get(position).getLow() * items.get(position).getR_ratio() + "乐贝"
                                    )
                            );
                        } else {
                            credit_game_currency.setText(
                                    Html.fromHtml(
                                            items.get(position).getLow() * items.get(position).getR_ratio() + "乐贝" + "+赠送" +
                                                    decimalFormat.format(
                                                            new BigDecimal(items.get(position).getLow()).multiply(new BigDecimal(
                                                                    items.get(position).getRatio() * items.get(position).getR_ratio())).doubleValue()
                                                    ) + "乐贝"
                                    )
                            );
                        }
                    }

                }
            }
        });

        input_credit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            private String value;

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field shows the minimum-amount hint instead of a preview.
                if (TextUtils.isEmpty(editable.toString())) {
                    setTip();
                } else {
                    // Text that is not an integer leaves the preview as it was.
                    if (StringUtils.isInteger(editable.toString())) {
                        int num = Integer.parseInt(editable.toString());
                        // Amounts below the minimum show the hint and skip the range lookup.
                        if(num < minValue){
                            setTip();
                            return;
                        }
                        if (!CheckUtil.isEmpty(chargeItems)) {
                            // The first match wins: a tier with a negative high bound is
                            // open-ended and stops the scan, so tier order matters. With [10,50)
                            // then [50,-1), 30 matches the first tier and 80 the second.
                            for (ChargeItem item : chargeItems) {
                                if (item.getHigh() < 0) {
                                    tipShow(item, num);
                                    break;
                                } else if (num >= item.getLow() && num < item.getHigh()) {
                                    tipShow(item, num);
                                    break;
                                }
                            }
                            // This can still fire after the minimum check when the first tier is
                            // hidden. Example: hidden tier low 10, first visible tier low 50,
                            // input 20: the preview is replaced by a hint that quotes 10.
                            if (!CheckUtil.isEmpty(items) && num < items.get(0).getLow()) {
                                String msg = getResources().getString(R.string.credit_money_hint);
                                if (CheckUtil.isEmpty(chargeItems.get(0).getLow())) {
                                    return;
                                }
                                msg = String.format(msg, chargeItems.get(0).getLow());
                                credit_game_currency.setText(msg);
                            }
                        }
                    }
                }
            }
        });
        commit_charge.setOnClickListener(this);
    }

    /**
     * Formats the hint with minValue, which is 0 before any tiers have loaded.
     */
    private void setTip(){
        String msg = getResources().getString(R.string.credit_money_hint);
        msg = String.format(msg, minValue);
        credit_game_currency.setText(msg);
    }


    /**
     * Same formula as the grid click, applied to the typed amount; it also stores the tier's ratio
     * in the ratio field.
     */
    private void tipShow(ChargeItem item, int num) {
        if (!CheckUtil.isEmpty(item)) {
            ratio = item.getRatio();
            String msg = "";
            if (ratio == 0) {
                msg = num * item.getR_ratio() + "乐贝";
            } else {
                msg = num * item.getR_ratio() + "乐贝" + "+赠送" +
                        decimalFormat.format(
                                new BigDecimal(num).multiply(new BigDecimal(
                                        ratio * item.getR_ratio())).doubleValue()
                        ) + "乐贝";
            }
            credit_game_currency.setText(Html.fromHtml(msg));
        }
    }

    @Override
    protected void handleListener(View view) {
        switch (view.getId()) {
            case R.id.commit_charge:
                if (!TextUtils.isEmpty(getMoney())) {
                    String str = credit_game_currency.getText().toString().trim();
                    // Submission is refused while the preview text contains this phrase, so this
                    // check depends on the exact wording shown there.
                    if (str.contains("单位元")) {
                        Toast.makeText(this, "请按照提示输入充值金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The click is reported with the amount before the order is built.
                    Map<String, String> report = new HashMap<String, String>();
                    report.put("money", getMoney());
                    CommonUtils.reportClickData("confirmRechargeButton", report);
                    final LePayTradeInfo leTradeInfo = buildOrderInfo(LesApplication.getInstance().getUser().getId(), LesApplication.getInstance().getUser().getSsoToken());
                    if (leTradeInfo != null) {
                        leTradeInfo.setPrice(getMoney());
                        // Disables the submit button so repeated taps cannot start a second order
                        // while this one is pending.
                        showLoading();
                        // price was just refreshed by getMoney; the out-trade number ties the
                        // saved record to the payment. The save runs on an IO thread and its
                        // result arrives on the main thread.
                        LesApplication.commonRepository.saveTransaction(price, leTradeInfo.getOut_trade_no()).
                                observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new DefaultObserver<String>(){

                                    @Override
                                    public void onNext(String s) {
                                        // A non-empty save result starts the payment; an empty one
                                        // only re-enables the button.
                                        if(!TextUtils.isEmpty(s)){
                                            // payResult schedules an empty runnable; the button is
                                            // re-enabled only through dismissDialog.
                                            RechargePayHelper.pay(AlipayCreditActivity.this, leTradeInfo, new LePay.ILePayCallback() {
                                                @Override
                                                public void payResult(ELePayState eLePayState, String s) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                        }
                                                    });
                                                }
                                            }, new RechargePayHelper.PayListener() {
                                                @Override
                                                public void onlog(String s, String s1) {

                                                }

                                                @Override
                                                public void dismissDialog() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            hideLoading();
                                                        }
                                                    });
                                            }
                                        });
                                        }else{
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoading();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a failed save the loading state is cleared, so the
                                        // user can submit again.
                                        super.onError(e);
                                        hideLoading();
                                    }
                                });


                    }
                } else {
                    Toast.makeText(this, "请先输入充值的金额！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // The button is disabled before the base class shows its loading indicator with an empty
        // message; hideLoading reverses both.
        if (commit_charge != null) {
            if (commit_charge.isEnabled()) {
                commit_charge.setEnabled(false);
            }
        }
        showLoading("");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        if (commit_charge != null) {
            if (!commit_charge.isEnabled()) {
                commit_charge.setEnabled(true);
            }
        }
        super.hideLoading();
    }

    @Override
    public void pullGameCurrency() {
        alipayCreditPresenter.pullGameCurrency();
    }

    /**
     * 更新乐币余额
     */
    @Override
    public void showMyGameCurrency(String gamecurrency) {
        currency = gamecurrency;
        String str = String.format(getResources().getString(R.string.exchange_game_currency), gamecurrency);
        SpannableString spannableString = new SpannableString(str);
        // The styled span starts just after the first full-width colon and stops before the last
        // character; without a colon, indexOf gives -1, so the span starts at 0.
        spannableString.setSpan(new NoLineClickSpan(), str.indexOf("：") + 1, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        exchange_game_currency.setText(spannableString);
        // Receiving the balance also ends any loading state.
        hideLoading();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter is resumed only when a user with both an id and an SSO token is present.
        if (LesApplication.getInstance().getUser() != null &&
                !TextUtils.isEmpty(LesApplication.getInstance().getUser().getId()) &&
                !TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken())) {
            alipayCreditPresenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the trade from the entered amount; the description is added only when a tier is
     * selected. Example: amount 100 with R_ratio 10 gives a count of 1000 in the description.
     */
    private LePayTradeInfo buildOrderInfo(String userId, String ssoToken) {
        LePayTradeInfo leTradeInfo = new LePayTradeInfo();
        leTradeInfo.setUser_id(userId);
        leTradeInfo.setNotify_url(getNotifyUrl());

        leTradeInfo.setOut_trade_no(getRandom());
        leTradeInfo.setProduct_id("8888");
        leTradeInfo.setProduct_name("充值乐贝");
        if (!CheckUtil.isEmpty(mChargeItem) && !CheckUtil.isEmpty(mChargeItem.getR_ratio())) {
            leTradeInfo.setProduct_desc("乐贝" + Integer.parseInt(getMoney()) * mChargeItem.getR_ratio() + "个");
        }
        leTradeInfo.setPrice(getMoney());
        leTradeInfo.setPay_expire("21600");
        leTradeInfo.setCurrency("RMB");
        leTradeInfo.setProduct_urls("http://f.hiphotos.baidu.com/image/pic/item/91ef76c6a7efce1b687b6bc2ad51f3deb48f6562.jpg");

        return leTradeInfo;
    }

    @Override
    public void saveTrasaction(int id) {
    }


    /**
     * App-id meta-data followed by the first 24 of the 32 hex digits of a random UUID with its
     * dashes removed, so each submission gets a fresh trade number.
     */
    private String getRandom() {
        return MetaDataUtil.getLePayMetaData("jc_lepay_appid", getContext())
                + UUID.randomUUID().toString().replaceAll("-", "").substring(0, 24);
    }

    /**
     * Parses the trimmed field into price as a side effect and returns price as decimal text; an
     * empty field returns the previous value, which is "0" initially.
     */
    public String getMoney() {
        String str = input_credit_money.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            price = Integer.parseInt(str);
        }
        return price + "";
    }

    private String getNotifyUrl() {
        return "http://pay.example/api/notify.html";
    }

    /**
     * 刷新自定义充值金额界面
     *
     * @param chargeEntity
     */
    @Override
    public void refreshCustomRadioLayout2View(ChargeEntity chargeEntity) {
        // A null entity or an empty tier list leaves the screen unchanged.
        if (CheckUtil.isEmpty(chargeEntity) || CheckUtil.isEmpty(chargeEntity.getItems())) {
            return;
        } else {
            chargeItems = chargeEntity.getItems();

            // The existing list is cleared rather than replaced, so the adapter keeps the same
            // list object.
            if (CheckUtil.isEmpty(items)) items = new ArrayList<ChargeItem>(); else items.clear();
            for (int i = 0; i < chargeItems.size(); i++) {
                // Only tiers whose visible flag equals 1 go into the grid.
                if (chargeItems.get(i).getVisible() == 1) {
                    items.add(chargeItems.get(i));
                }
            }

            // The adapter is created on the first refresh and only given new data afterwards.
            if (CheckUtil.isEmpty(chargeAdapter)) {
                chargeAdapter = new ChargeAdapter(this, items, R.layout.adapter_charge);
                gv_charge.setAdapter(chargeAdapter);
            } else {
                chargeAdapter.setDatas(items);
            }
            // The first visible tier is preselected and its low bound is filled in; the watcher
            // runs first, then tipShow sets the final preview.
            if (0 < items.size()) {
                items.get(0).setCheck(true);
                mChargeItem = items.get(0);
                input_credit_money.setText(mChargeItem.getLow() + "");
                tipShow(mChargeItem, mChargeItem.getLow());
            }
            // The tip HTML is loaded into the WebView with an empty base URL, UTF-8 encoding and
            // caching turned off.
            if (!CheckUtil.isEmpty(chargeEntity.getTip())) {
                ll_tip.setVisibility(View.VISIBLE);
                wv_tip.getSettings().setDefaultTextEncodingName("utf-8");
                wv_tip.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                wv_tip.loadDataWithBaseURL("", chargeEntity.getTip(), "text/html;charset=utf-8", "utf-8", "");
            }
            // The minimum and the hint come from the first tier of the full list, even when that
            // tier is hidden.
            if(!CheckUtil.isEmpty(chargeItems.get(0).getLow())){
                String msg = getResources().getString(R.string.credit_money_hint);
                msg = String.format(msg, chargeItems.get(0).getLow());
                minValue = chargeItems.get(0).getLow();
                input_credit_money.setHint(msg);
            }else{
                return;
            }
        }
    }


    /**
     * 无下划线span
     */
    private class NoLineClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the balance span in red at 16dp, converted to pixels for the screen density,
            // with no underline; onClick does nothing, so the span only styles the text.
            ds.setColor(0xffef3b31);
            ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics()));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }
    }
}

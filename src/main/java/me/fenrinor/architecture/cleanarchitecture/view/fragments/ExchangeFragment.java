/*
 * Shows one tab of exchangeable products as a list. The list footer holds an HTML notice, a phone
 * field and the exchange button, and the exchange itself goes through PhoneFeeExchangePresenter.
 * Each time the fragment becomes visible it reads the tab type and footer text from its arguments
 * and asks the presenter for products. refreshListData puts a result into the adapter, resets the
 * button and releases the click lock. Tapping an item records its id and price and marks it
 * chosen. onClick locks the button, checks the number and balance, and confirms before calling
 * applyExchange. showExchangeResult reports the outcome and, on code 0, reloads the balance and
 * the list.
 */
package me.fenrinor.architecture.cleanarchitecture.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.PhoneFeeExchangePresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.utils.SharedPreferencesUtils;
import me.fenrinor.architecture.cleanarchitecture.view.CustomDialog;
import me.fenrinor.architecture.cleanarchitecture.view.IPhoneFeeExchangeView;
import me.fenrinor.architecture.cleanarchitecture.view.activities.PhoneFeeExchangeActivity;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.ExchangeAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.dialogs.ExchangeResultDialog;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.ExchangeResultEntity;
import me.fenrinor.architecture.domain.ProductItem;

public class ExchangeFragment extends BaseFragment implements View.OnClickListener,IPhoneFeeExchangeView {

    /**
     * Argument keys read in setUserVisibleHint: the tab type as an int and the footer text as a
     * string.
     */
    public static final String EXCHANGE_TYPE = "exchange_type";
    public static final String EXCHANGE_FOOT = "exchange_foot";
    /**
     * The tab values are compared with exchangeId and passed to toggleButtonInfo. TAB_VIP hides
     * the phone field and skips the number check.
     */
    public static final int TAB_VIP = 1;
    public static final int TAB_CARD = 2;
    public static final int TAB_FARE = 3;
    public static final int TAB_OBJECT = 4;

    /**
     * Holds TAB_VIP until setUserVisibleHint reads the tab type from the arguments.
     */
    int exchangeId = TAB_VIP;



    WebView wv_toast;

    EditText et_mobile;

    Button bt_excharge;

    ListView exchange_listview;

    View footView, empty_view_exchange;

    public LinearLayout loading_containter;

    /**
     * Kept across onCreateView calls so the layout is inflated only once per instance.
     */
    View viewRoot = null;

    PhoneFeeExchangePresenter phoneFeeExchangePresenter;

    ExchangeResultDialog exchangeResultDialog;

    //底部提示语
    String footToast = null;

    /**
     * Set only by an item tap on a selectable entry, and cleared by setBtExchangeDefault. The
     * button's enabled state depends on it.
     */
    private boolean isChooseItem = false;

    private int mType;
    /**
     * Product id and price of the chosen item. toggleButtonInfo resets them to null and 0.0, and
     * onClick compares the price with the balance.
     */
    private String mProductId;
    private Double mPrice;
    ExchangeAdapter mAdapter;

    /**
     * Passed back to listProductsItem after a successful exchange. It is assigned only through
     * setBottomTxt.
     */
    String bottomTxt;
    /**
     * The last non-empty list given to refreshListData. Item taps and setUserVisibleHint change
     * the choose flags on its items directly.
     */
    List<ProductItem> mList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reusing viewRoot means initView may run again on the same list. That is why initView
        // removes the old footer first.
        if (viewRoot == null) {
            viewRoot = inflater.inflate(R.layout.fragment_exchange, container, false);
        }
        return viewRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListeners();

    }

    private void setListeners() {
        bt_excharge.setOnClickListener(this);
        exchange_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps are ignored with no data and for positions past the data, such as the
                // footer row, whose position equals mList.size().
                if (!CheckUtil.isEmpty(mList)) {
                    if (position < mList.size()) {
                        if (!CheckUtil.isEmpty(mList.get(position).getStatus()) && !CheckUtil.isEmpty(mList.get(position).getStock())) {
                            // Only selectable items, those with status 1 and saled_num below
                            // stock, lose their mark. For example, status 1 with 3 sold of 5 is
                            // selectable, while 5 sold of 5 is not.
                            for (ProductItem productItem : mList) {
                                if (productItem.getStatus() == 1 && productItem.getSaled_num() < productItem.getStock()) {
                                    productItem.setChoose(false);
                                }
                            }
                            // The tapped item becomes chosen only if it is selectable. Its id is
                            // stored as a string for applyExchange.
                            if (mList.get(position).getStatus() == 1 && mList.get(position).getSaled_num() < mList.get(position).getStock()) {
                                mList.get(position).setChoose(true);
                                setChooseItem(true);
                                setmProductId(String.valueOf(mList.get(position).getId()));
                                setmPrice(mList.get(position).getPrice());
                                if (!CheckUtil.isEmpty(mAdapter)) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            // This is the same as exchangeId == TAB_VIP or a non-empty field: the VIP
                            // tab needs no number, other tabs update the button only once a number
                            // is typed.
                            if ((exchangeId == TAB_VIP || (exchangeId != TAB_VIP && et_mobile.getText().length() > 0))) {
                                judgeExchangeBtnStatus();
                            }
                        }
                    }
                }

            }

        });
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit re-enables the button only when an item is chosen and the field is
                // non-empty. The number's format is checked later, in onClick.
                D.d("isChoose:" + isChooseItem());
                if (isChooseItem() && s.length() > 0) {
                    bt_excharge.setClickable(true);
                    bt_excharge.setBackgroundResource(R.drawable.common_button_background);
                } else {
                    bt_excharge.setClickable(false);
                    bt_excharge.setBackgroundResource(R.drawable.exchange_button_background_e0e0e0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化此view
     */
    public void initView(View view) {
        exchange_listview = (ListView) view.findViewById(R.id.exchange_listview);
        // The old footer is removed only when this instance built one before. Without this, a
        // reused root would keep a stale footer beside the new one.
        if (footView != null && exchange_listview.getFooterViewsCount() > 0) {
            exchange_listview.removeFooterView(footView);
        }
        // A new footer is inflated each time. wv_toast, et_mobile and bt_excharge are re-pointed
        // to its views, so listeners must be set after this.
        footView = View.inflate(getContext(), R.layout.foot_for_exchange, null);
        wv_toast = (WebView) footView.findViewById(R.id.wv_toast);
        et_mobile = (EditText) footView.findViewById(R.id.et_mobile);
        bt_excharge = (Button) footView.findViewById(R.id.bt_excharge);
        empty_view_exchange = view.findViewById(R.id.empty_view_exchange);
        exchangeResultDialog = new ExchangeResultDialog();
        // On first creation the footer is added before refreshListData sets the adapter; on older
        // platforms addFooterView after setAdapter throws.
        exchange_listview.addFooterView(footView);
        // Sets the hint for the current tab and clears type-related selection state before any
        // list arrives.
        toggleButtonInfo(exchangeId);
        //游戏币兑换按钮
        setBtExchangeDefault();
    }

    /**
     * 1.刷新列表
     */
    public void refreshListData(List<ProductItem> result, int exchangeId, String webTxtStr) {
        // Clears the choose flag first, so a selection from an earlier list does not carry over to
        // the new data.
        setBtExchangeDefault();
        if (!CheckUtil.isEmpty(result)) {
            empty_view_exchange.setVisibility(View.GONE);
            footView.setVisibility(View.VISIBLE);
            initAdapter(result);
            mList = result;
        } else {
            footView.setVisibility(View.GONE);
            initAdapter(null);
            empty_view_exchange.setVisibility(View.VISIBLE);
        }
        // webTxtStr is shown as HTML with an empty base URL and no caching, so every refresh
        // renders the new text.
        wv_toast.getSettings().setDefaultTextEncodingName("utf-8");
        wv_toast.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_toast.loadDataWithBaseURL("", webTxtStr, "text/html;charset=utf-8", "utf-8", "");
        // The VIP tab hides the number field, matching the onClick rule that type 1 needs no phone
        // number.
        et_mobile.setVisibility((exchangeId == TAB_VIP) ? View.GONE : View.VISIBLE);
        // Prefills the number saved after the last successful non-VIP exchange. Setting the text
        // fires onTextChanged, which keeps the button grey while no item is chosen.
        String lastMobile = SharedPreferencesUtils.getExchangeSuccessMobile(getmContext());
        et_mobile.setText(TextUtils.isEmpty(lastMobile) ? "" : lastMobile);
        // Runs last: hideLoading releases the click lock, and with no item chosen the button stays
        // grey.
        hideLoading();
    }

    /**
     * Only the card and fare tabs change the hint. Other tabs keep the hint from the layout. Each
     * call also sets mType to pos.
     */
    private void toggleButtonInfo(int pos) {
        switch (pos) {
            case TAB_CARD:
                et_mobile.setHint("请输入接收卡劵码的手机号");
                break;
            case TAB_FARE:
                et_mobile.setHint("请输入充入话费的手机号");
                break;

        }
        setmType(pos);
        setmProductId(null);
        setmPrice(0.0);


    }


    @Override
    public void applyExchange(int productId, String extraField) {

    }

    @Override
    public void showMyGameCurrency(String currency) {
    }

    /**
     * Nothing happens when the entity or its code is empty. Code 0 takes the success path. Each of
     * the two other listed codes shows its own message, and any other code shows a generic failure
     * toast.
     */
    @Override
    public void showExchangeResult(ExchangeResultEntity exchangeResultEntity, String mobile) {
        if (!CheckUtil.isEmpty(exchangeResultEntity) && !CheckUtil.isEmpty(exchangeResultEntity.getCode())) {
            switch (exchangeResultEntity.getCode()) {
                case 0:
                    // Type 1 gets only a toast. Other types also save the number, which
                    // refreshListData later uses to prefill the field.
                    if (getmType() == 1) {
                        Toast.makeText(getContext(), "会员兑换成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "已兑换成功，请注意查收提醒短信！！", Toast.LENGTH_SHORT).show();
                        SharedPreferencesUtils.addSharedpreferencesData(getmContext(), "exchange_success_mobile", mobile);
                    }
                    // The cast requires the host activity to be PhoneFeeExchangeActivity, or it
                    // throws ClassCastException. The reload uses the stored type and bottomTxt.
                    phoneFeeExchangePresenter.setView((PhoneFeeExchangeActivity) getContext());
                    //刷新乐币
                    phoneFeeExchangePresenter.pullGameCurrency();
                    phoneFeeExchangePresenter.listProductsItem(getmType(), getBottomTxt());

                    break;
                case 4008:
                    Toast.makeText(getContext(), "该商品已被抢空，看看其它商品吧！", Toast.LENGTH_SHORT).show();
                    break;
                case 40020:
                    Toast.makeText(getContext(), "您今日已兑换过话费，请明日再来兑换！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getContext(), "抱歉，兑换失败，请稍后再次兑换！", Toast.LENGTH_SHORT).show();
                    break;
            }

        }

    }

    @Override
    public void pullGameCurrency() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Any hideLoading call releases the click lock set in onClick; the button stays grey
        // until an item is chosen.
        CLICK_ABLE = true;
        setBtnClickStatus();
        if (!isChooseItem()) {
            setBtExchangeDefault();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * The adapter is created and attached to the list only on the first call, possibly with null
     * data. Later calls only swap in the new data.
     */
    private void initAdapter(List<ProductItem> result) {
        if (mAdapter == null) {
            mAdapter = new ExchangeAdapter(getmContext(), result, R.layout.adapter_vip_exchange);
            exchange_listview.setAdapter(mAdapter);

        }
        mAdapter.setDatas(result);
    }

    public ExchangeFragment() {
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmProductId() {
        return mProductId;
    }

    public void setmProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public Double getmPrice() {
        return mPrice;
    }

    public void setmPrice(Double mPrice) {
        this.mPrice = mPrice;
    }

    public String getBottomTxt() {
        return bottomTxt;
    }

    public void setBottomTxt(String bottomTxt) {
        this.bottomTxt = bottomTxt;
    }

    /**
     * Lock flag for the exchange button. onClick sets it to false, and it is set back to true by
     * the dialog's cancel button or by hideLoading.
     */
    public boolean CLICK_ABLE = true;

    /**
     * Writes solid colours over the drawable backgrounds used elsewhere. The last caller decides
     * how the button looks.
     */
    private void setBtnClickStatus() {
        if (!CLICK_ABLE) {
            bt_excharge.setClickable(false);
            bt_excharge.setBackgroundColor(getResources().getColor(R.color.c_60_000000));
            bt_excharge.setTextColor(getResources().getColor(R.color.cfff8ee));
        } else {
            bt_excharge.setClickable(true);
            bt_excharge.setBackgroundColor(getResources().getColor(R.color.color_ffbc0c));
            bt_excharge.setTextColor(getResources().getColor(R.color.jc_white));


        }
    }

    @Override
    public void onClick(View v) {
        // The lock is taken before any check, so a second tap cannot start another exchange while
        // this one is pending.
        CLICK_ABLE = false;
        setBtnClickStatus();
        switch (v.getId()) {
            case R.id.bt_excharge:
                CommonUtils.reportClickData("点击兑换按钮_兑换" + getmPrice() + "乐贝的会员");
                // Leading and trailing whitespace and all inner spaces are removed, so " 1 2 3 "
                // becomes "123".
                final String finalPhoneNo = et_mobile.getText().toString().trim().replaceAll(" ", "");
                // The VIP type (1) skips the number check. For other types, an invalid number
                // stops the flow with a toast.
                if (getmType() != 1 && !CommonUtils.isMobileNO(finalPhoneNo)) {
                    Toast.makeText(getmContext(), "手机号码有误！", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The balance string is parsed as a float and compared with the stored price.
                // Parsing throws if the string is not numeric. For example, balance "120" against
                // price 100.0 opens the dialog, while "80" shows the low-balance toast.
                if (Float.parseFloat(PhoneFeeExchangeActivity.getCurrency()) >= getmPrice()) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getmContext());
                    builder.setMessage(R.string.exchange_dialog_message);
                    builder.setNegativeButton(R.string.exchange_negative_button_text,
                            new android.content.DialogInterface.OnClickListener() {
                                // Cancelling releases the lock at once. The confirm path leaves
                                // the lock in place until hideLoading runs.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CLICK_ABLE = true;
                                    setBtnClickStatus();
                                }
                            });
                    builder.setPositiveButton(R.string.exchange_positive_button_text,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    Map<String, String> dataMap = new HashMap<String, String>();
                                    // The product id is reported under the key "exchange" before
                                    // the request is sent.
                                    dataMap.put("exchange", mProductId);
                                    CommonUtils.reportClickData(
                                            "confirmExchangeButton",
                                            dataMap);
                                    // An empty number is sent as "0". The product id goes through
                                    // String.valueOf, so a null id becomes "null".
                                    phoneFeeExchangePresenter.applyExchange(String.valueOf(getmProductId()), CheckUtil.isEmpty(finalPhoneNo) ? "0" : finalPhoneNo, 0L);
                                }
                            });
                    builder.create().show();
                } else {
                    Toast.makeText(getmContext(), "抱歉，您的乐贝余额不足！", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    /**
     * 判断充值按钮是否可点击
     */
    private void judgeExchangeBtnStatus() {
        // Depends only on the choose flag and not on the number field. The item-tap handler checks
        // the field before calling this.
        bt_excharge.setClickable(isChooseItem());
        bt_excharge.setBackgroundResource(isChooseItem() ? R.drawable.common_button_background : R.drawable.exchange_button_background_e0e0e0);

    }

    /**
     * Greys the button, makes it unclickable and clears the choose flag. This is the state after
     * initView and at the start of every list refresh.
     */
    private void setBtExchangeDefault() {
        bt_excharge.setBackgroundResource(R.drawable.exchange_button_background_e0e0e0);
        bt_excharge.setClickable(false);
        setChooseItem(false);
    }

    public boolean isChooseItem() {
        return isChooseItem;
    }

    public void setChooseItem(boolean isChooseItem) {
        this.isChooseItem = isChooseItem;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each time the fragment becomes visible, the presenter is created once and re-bound to this
     * fragment, and the arguments are re-read. The list is then reloaded. getArguments must not be
     * null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        D.d("fragment-exchange:" + isVisibleToUser + "-type-》" + exchangeId);
        if (isVisibleToUser) {
            if(phoneFeeExchangePresenter==null){
                phoneFeeExchangePresenter=new PhoneFeeExchangePresenter();
            }
            phoneFeeExchangePresenter.setFragment(this);
            //获取商品，列表
            exchangeId = getArguments().getInt(EXCHANGE_TYPE);
            footToast = getArguments().getString(EXCHANGE_FOOT);
            D.d("receive——info:(exchangeId)" + exchangeId + ";(footToast:)" + footToast);
            phoneFeeExchangePresenter.listProductsItem(exchangeId, footToast);
        }
/**
 * 更新兑换按钮状态
 */
        if(!CheckUtil.isEmpty(mList)){
            for (ProductItem productItem : mList) {
                if ((productItem.getStatus() == 1 & productItem.getSaled_num() < productItem.getStock())){
                    productItem.setChoose(false);
                }
            }
        if (!CheckUtil.isEmpty(mAdapter)) {
            mAdapter.setDatas(mList);
        } }
    }
}

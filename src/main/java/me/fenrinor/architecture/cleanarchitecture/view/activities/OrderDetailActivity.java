/*
 * Shows one exchange order in one of two modes, chosen by the long id in the launching intent. A
 * positive id shows an existing order: onResume asks the presenter for its details, which arrive
 * through setDetailToWidget. Zero, which is also the default when the extra is absent, starts a
 * new exchange for the ProductItem passed as a serializable extra. In that mode the presenter's
 * address list is requested, setDefaultAddressToView fills the address block, and the buy button
 * is offered. CLICK_ABLE is shared by handleListener and setBtnClickStatus to block repeat taps
 * while an exchange request is pending, and showExchangeResultToView opens the result page.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.presenter.OrderDetailPresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.utils.NoLineClickSpan;
import me.fenrinor.architecture.cleanarchitecture.view.IOrderDetailView;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.AddressListEntity;
import me.fenrinor.architecture.domain.ExchangeOrderEntity;
import me.fenrinor.architecture.domain.ProductItem;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity implements IOrderDetailView,INeedLogin {

    /**
     * Set to false just before applyExchange is sent, and set back to true only in
     * setDetailToWidget. While it is false, every click in handleListener shows a toast instead of
     * acting.
     */
    public boolean CLICK_ABLE=true;
    /**
     * Read once in setContentLayout. A value above 0 means an existing order; otherwise it is a
     * new exchange. It decides the title, the bottom bar, the arrow, whether the address row is
     * clickable and which request onResume sends.
     */
    long order_id;
    UICommonNavigationBar nav_order_detail;
    LinearLayout ll_order_bottom, ll_addrees;
    TextView tv_choose_address;
    TextView tv_detail, tv_address_people;
    TextView tv_commodity_name, tv_intro, tv_price, tv_exchange_count, tv_buy;

    LinearLayout ll_address_info;
    SimpleDraweeView iv_commodity;
    TextView wv_use_info;
    WebView wv_toast_info;
    ImageView iv_right_arrow;

    /**
     * Stored only when setDefaultAddressToView gets a non-empty entity. While it is still empty in
     * exchange mode, every onResume requests the address list again. It is also handed to
     * AddressListActivity.
     */
    AddressListEntity mAddressEntity;//获取到的默认收货地址
    public static final String KEY_INTENT_ID = "key_intent";
    public static final String KEY_INTENT_ENTITY = "key_intent_entity";

    ProductItem mProductEntity;//兑换
    ExchangeOrderEntity mExchangeOrderEntity;//兑换

    OrderDetailPresenter mPresenter;
    /**
     * Starts true, so a buy tap before any address result skips the "choose address" toast. The
     * request itself still needs mAddressEntity to be set.
     */
    boolean isHasAddress = true;//判断是否有收获地址
    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        // Defaults to 0l when the extra is missing, which selects exchange mode.
        order_id = getIntent().getLongExtra(KEY_INTENT_ID, 0l);
        // Drawn only when not empty, so in detail mode the screen is filled from setDetailToWidget
        // instead.
        mProductEntity = (ProductItem) getIntent().getSerializableExtra(KEY_INTENT_ENTITY);

        mPresenter = new OrderDetailPresenter();
        mPresenter.setmView(this);

        // initViews must run before setListeners, because setListeners uses tv_buy and ll_addrees.
        // Both need order_id, which is already read at this point.
        initViews();
        setListeners();
        if (!CheckUtil.isEmpty(mProductEntity)) {
            setEntityToView(mProductEntity);
        }
    }

    /**
     * 设置
     * @param mProductEntity
     */
    private void setEntityToView(ProductItem mProductEntity) {

        // Each field is drawn only when it is non-empty, so a missing field leaves the layout's
        // default content in place.
        if (!CheckUtil.isEmpty(mProductEntity.getPic())) {
            iv_commodity.setImageURI(Uri.parse(mProductEntity.getPic()));
        }

        if (!CheckUtil.isEmpty(mProductEntity.getName())) {
            tv_commodity_name.setText(mProductEntity.getName());
        }

        if (!CheckUtil.isEmpty(mProductEntity.getDescription())) {
            tv_intro.setText(mProductEntity.getDescription());
        }
        if (!CheckUtil.isEmpty(mProductEntity.getPrice())) {//乐贝

            // The span runs from the first 乐 character to the end of the formatted text, so the
            // order_lebei_num resource must contain that character.
            String string = String.format(getResources().getString(R.string.order_lebei_num), mProductEntity.getPrice());

            SpannableString spannableString = new SpannableString(string);
            CharacterStyle span = new NoLineClickSpan(11, false, this, getResources().getColor(R.color.c_ef3b31));
            spannableString.setSpan(span, string.indexOf("乐"), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tv_price.setText(spannableString);
        }

        if (!CheckUtil.isEmpty(mProductEntity.getContent())) {
            // Each CRLF pair becomes one newline before the text goes into the TextView.
            wv_use_info.setText(mProductEntity.getContent().replace("\r\n","\n"));
        }


        if (!CheckUtil.isEmpty(mProductEntity.getTip())) {//温馨提示
            // The tip is HTML. It is loaded as inline data with an empty base URL, UTF-8 encoding
            // and no caching.
            wv_toast_info.getSettings().setDefaultTextEncodingName( "utf-8");
            wv_toast_info.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv_toast_info.loadDataWithBaseURL("", mProductEntity.getTip(),
                    "text/html;charset=utf-8", "utf-8", "");

        }

        if (!CheckUtil.isEmpty(mProductEntity.getPrice())) {//乐贝

            String string = String.format(getResources().getString(R.string.order_exchange_num), mProductEntity.getPrice());

            SpannableString spannableString = new SpannableString(string);
            CharacterStyle span = new NoLineClickSpan(20, true, this, getResources().getColor(R.color.c_ef3b31));
            // The exclusive span covers index 5 up to length-2, so the first five and last two
            // characters stay plain. For a 12-character string, indices 5 to 9 are styled, and the
            // text must be at least 7 characters long.
            spannableString.setSpan(span, 5, string.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_exchange_count.setText(spannableString);
        }
    }

    @Override
    protected void initViews() {
        nav_order_detail = (UICommonNavigationBar) findViewById(R.id.nav_order_detail);

        ll_addrees = (LinearLayout) findViewById(R.id.ll_addrees);
        tv_choose_address = (TextView) findViewById(R.id.tv_choose_address);
        ll_address_info = (LinearLayout) findViewById(R.id.ll_address_info);
        tv_address_people = (TextView) findViewById(R.id.tv_address_people);
        tv_detail = (TextView) findViewById(R.id.tv_detail);

        iv_commodity = (SimpleDraweeView) findViewById(R.id.iv_commodity);
        tv_commodity_name = (TextView) findViewById(R.id.tv_commodity_name);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        tv_price = (TextView) findViewById(R.id.tv_price);

        wv_use_info = (TextView) findViewById(R.id.wv_use_info);
        wv_toast_info= (WebView) findViewById(R.id.wv_toast_info);

        tv_exchange_count = (TextView) findViewById(R.id.tv_exchange_count);
        tv_buy = (TextView) findViewById(R.id.tv_buy);

        ll_order_bottom = (LinearLayout) findViewById(R.id.ll_order_bottom);
        iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);

        // A positive order_id gives the detail title and hides the bottom buy bar. It also hides
        // the arrow but keeps its space, because INVISIBLE still takes up room.
        nav_order_detail.setTitle(order_id > 0l ? "订单详情" : "兑换订单");
        ll_order_bottom.setVisibility(order_id > 0l ? View.GONE : View.VISIBLE);
        iv_right_arrow.setVisibility(order_id > 0l ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * 获取订单详情
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is requested unless a user exists with a non-empty id and a non-empty SSO token.
        if ((LesApplication.getInstance().getUser()!=null) &&(!TextUtils.isEmpty(LesApplication.getInstance().getUser().getId()))&&(!TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken()))) {

            if (order_id > 0l) {
                mPresenter.getDetailInfo(order_id);
            } else {
                // In exchange mode the address is re-requested on each resume until one has been
                // stored.
                if (CheckUtil.isEmpty(mAddressEntity)){
                    mPresenter.getAddressList();//获取默认收货地址
                }
            }
        }

    }

    @Override
    protected void setListeners() {
        tv_buy.setOnClickListener(this);
        ll_addrees.setOnClickListener(this);
        // In detail mode the address row is not clickable, so it cannot open AddressListActivity.
        ll_addrees.setClickable(order_id > 0l ? false : true);
    }

    @Override
    protected void handleListener(View view) {
        // The button's look is first synced with CLICK_ABLE. After that, any click while the flag
        // is false only shows a toast.
        setBtnClickStatus();//控制兑换按钮的点击状态

        if (!CLICK_ABLE){
            Toast.makeText(this, "正在发起请求", Toast.LENGTH_SHORT).show();
        }else {
            switch (view.getId()) {
                case R.id.tv_buy://立即兑换
                    if (!isHasAddress){
                        Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    }else {
                        // Nothing happens, with no message, when the address, its id, the product
                        // or the product id is empty.
                        if (!CheckUtil.isEmpty(mAddressEntity) && !CheckUtil.isEmpty(mAddressEntity.getAddress_id()) && !CheckUtil.isEmpty(mProductEntity) && !CheckUtil.isEmpty(mProductEntity.getId())) {
                            // The flag is cleared and the button repainted before the request is
                            // sent, so a second tap is blocked at once.
                            CLICK_ABLE=false;
                            setBtnClickStatus();
                            // The product id is turned into a string by concatenating it with an
                            // empty string.
                            mPresenter.applyExchange(mProductEntity.getId() + "", "0", mAddressEntity.getAddress_id());
                        }
                    }

                    break;
                case R.id.ll_addrees:    //选择收货地址
                    Intent intent = new Intent(this, AddressListActivity.class);
                    // These extras use the same literal keys as KEY_INTENT_ID and
                    // KEY_INTENT_ENTITY, but here they carry a boolean and the current address.
                    intent.putExtra("key_intent", false);
                    intent.putExtra("key_intent_entity", mAddressEntity);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 控制兑换按钮的点击状态
     */
    private void setBtnClickStatus() {
        // False makes the button unclickable and dimmed. True restores it as clickable with its
        // normal colours.
        if (!CLICK_ABLE){
            tv_buy.setClickable(false);
            tv_buy.setBackgroundColor(getResources().getColor(R.color.c_60_000000));
            tv_buy.setTextColor(getResources().getColor(R.color.cfff8ee));
        }else {
            tv_buy.setClickable(true);
            tv_buy.setBackgroundColor(getResources().getColor(R.color.color_ffbc0c));
            tv_buy.setTextColor(getResources().getColor(R.color.jc_white));
        }
    }

    @Override
    public void showLoading() {
        // The button is repainted from the current CLICK_ABLE value before the loading indicator
        // is shown.
        setBtnClickStatus();

        super.showLoading("");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setDefaultAddressToView(AddressListEntity entity) {//获取默认的收货地址信息
        // An empty entity hides the address block and shows the chooser prompt, so later buy taps
        // show a toast. Any previously stored mAddressEntity is kept.
        isHasAddress=!CheckUtil.isEmpty(entity);
        tv_choose_address.setVisibility(isHasAddress? View.GONE: View.VISIBLE);
        ll_address_info.setVisibility(isHasAddress? View.VISIBLE: View.GONE);
        if (!CheckUtil.isEmpty(entity)) {
            mAddressEntity = entity;
            String recipient = null;
            String sex = null;
            String phone = null;

            if (!CheckUtil.isEmpty(entity.getRecipient())) {
                recipient = entity.getRecipient();
            }
            if (!CheckUtil.isEmpty(entity.getSex())) {
                int sexInt = entity.getSex();
                // A sex value of 1 maps to 先生, and any other non-empty value maps to 女士. A field
                // left null is concatenated below as the text "null".
                sex = (sexInt == 1 ? "先生" : "女士");
            }

            if (!CheckUtil.isEmpty(entity.getTel())) {
                phone = entity.getTel();
            }

            tv_address_people.setText(recipient + "     " + sex + "     " + CommonUtils.hidePhoneNum(phone));

            if (!CheckUtil.isEmpty(entity.getFulldetail())) {//详细地址
                D.d("GET_data--1:" + entity.getFulldetail());
                tv_detail.setText(entity.getFulldetail());
            }
        }

    }

    @Override
    public void setDetailToWidget(ExchangeOrderEntity entity) {//获取订单详情信息,如果有地址则显示地址
        // The button is re-enabled whenever details arrive, before the entity is checked. This is
        // the only place CLICK_ABLE becomes true again.
        CLICK_ABLE=true;
        setBtnClickStatus();//控制兑换按钮的点击状态

        if (!CheckUtil.isEmpty(entity)) {
            mExchangeOrderEntity = entity;
            String recipient = null;
            String sex = null;
            String phone = null;

            if (!CheckUtil.isEmpty(entity.getReceiver())) {
                recipient = entity.getReceiver();
            }
            if (!CheckUtil.isEmpty(entity.getSex())) {
                int sexInt = entity.getSex();
                sex = (sexInt == 1 ? "先生" : "女士");
            }

            if (!CheckUtil.isEmpty(entity.getTel())) {
                phone = entity.getTel();
            }

            tv_address_people.setText(recipient + "     " + sex + "     " + CommonUtils.hidePhoneNum(phone));

            if (!CheckUtil.isEmpty(entity.getFull_address())) {//详细地址
                tv_detail.setText(entity.getFull_address());
            }


            if (!CheckUtil.isEmpty(entity.getPic())) {//图标
                iv_commodity.setImageURI(Uri.parse(entity.getPic()));
            }

            if (!CheckUtil.isEmpty(entity.getProduct_name())) {//商品名称
                tv_commodity_name.setText(entity.getProduct_name());
            }

            if (!CheckUtil.isEmpty(entity.getDesc())) {//商品介绍
                tv_intro.setText(entity.getDesc());
            }

            // This follows the same rules as setEntityToView, but the price comes from getCost of
            // the order instead of getPrice.
            if (!CheckUtil.isEmpty(entity.getCost())) {//乐贝

                String string = String.format(getResources().getString(R.string.order_lebei_num), entity.getCost());

                SpannableString spannableString = new SpannableString(string);
                CharacterStyle span = new NoLineClickSpan(11, false, this, getResources().getColor(R.color.c_ef3b31));
                spannableString.setSpan(span, string.indexOf("乐"), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                tv_price.setText(spannableString);
            }

            if (!CheckUtil.isEmpty(entity.getContent())) {//使用说明
                wv_use_info.setText(entity.getContent().replace("\r\n","\n"));
            }


            if (!CheckUtil.isEmpty(entity.getTip())) {//温馨提示
                wv_toast_info.getSettings().setDefaultTextEncodingName("utf-8");
                wv_toast_info.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                wv_toast_info.loadDataWithBaseURL("", entity.getTip(),
                        "text/html;charset=utf-8", "utf-8", "");
            }

            if (!CheckUtil.isEmpty(entity.getCost())) {//兑换额度

                String string = String.format(getResources().getString(R.string.order_exchange_num), entity.getCost());

                SpannableString spannableString = new SpannableString(string);
                CharacterStyle span = new NoLineClickSpan(20, true, this, getResources().getColor(R.color.c_ef3b31));
                spannableString.setSpan(span, 5, string.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_exchange_count.setText(spannableString);
            }
        }
    }


    /**
     * 展示兑换结果
     *
     * @param code
     */
    @Override
    public void showExchangeResultToView(int code, ExchangeOrderEntity entity) {
        // With code 0 and a non-empty entity, the result page opens with the entity under
        // "key_intent". With code 0 and an empty entity, nothing opens. Any other code opens the
        // result page with no extra.
        if (code==0){//跳转兑换结果页
            Intent intent = new Intent(getContext(), ExchangeResultActivity.class);
            if (!CheckUtil.isEmpty(entity)) {
                intent.putExtra("key_intent", entity);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }else {
            Intent intent=new Intent(getContext(), ExchangeResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the base class's own onDestroy.
        mPresenter.destory();
    }
}

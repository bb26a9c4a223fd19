/*
 * Shows the outcome of a phone-fee exchange: the order entity read from the launching intent
 * decides success or failure, and that flag drives the icon, the texts and which order details are
 * visible. setContentLayout, called from BaseActivity.onCreate, runs the steps in a fixed order:
 * inflate the layout, compute the flag, look up views, attach listeners, fill details. The two
 * buttons open order management or the exchange centre, and the back key the exchange centre, each
 * with FLAG_ACTIVITY_CLEAR_TOP, so when that screen is already in the task, the screens above it,
 * this one included, are closed.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.domain.ExchangeOrderEntity;

public class ExchangeResultActivity extends BaseActivity {
    public static final String KEY_INTENT = "key_intent";
    public static final String KEY_INTENT_ENTITY = "key_intent";

    ImageView iv_result;
    TextView tv_exchange_result;
    TextView tv_toast;
    TextView tv_exchange_order;
    TextView tv_exchange_money;
    TextView tv_exchange_time;
    TextView tv_to_order_manager;
    TextView tv_to_center;

    /**
     * True when the intent carried a non-empty order entity; it is set in setContentLayout before
     * initViews reads it.
     */
    boolean flag;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_result);
        // The serializable extra is cast to the entity; it is null when the intent has no such
        // extra.
        ExchangeOrderEntity exchangeOrderEntity = (ExchangeOrderEntity) getIntent().getSerializableExtra(KEY_INTENT_ENTITY);
        flag = CheckUtil.isEmpty(exchangeOrderEntity) ? false : true;
        // Order matters: the layout must be set before findViewById in initViews, flag must be
        // known before initViews picks texts, and views must exist before listeners and data are
        // attached.
        initViews();
        setListeners();
        setData(exchangeOrderEntity);
    }

    private void setData(ExchangeOrderEntity entity) {
        // Each detail is filled only when present; an absent one keeps the view's layout text, and
        // on failure these views are already hidden.
        if (!CheckUtil.isEmpty(entity)) {
            if (!CheckUtil.isEmpty(entity.getOrder_id())) {
                tv_exchange_order.setText(String.format(getString(R.string.exchaneg_order), entity.getOrder_id()));
            }
            if (!CheckUtil.isEmpty(entity.getCost())) {
                String money = String.format(getString(R.string.exchange_money), String.valueOf(entity.getCost()));
                // Html.fromHtml lets the money string resource carry markup around the cost value.
                tv_exchange_money.setText(Html.fromHtml(money));
            }
            if (!CheckUtil.isEmpty(entity.getCreate_time())) {
                // create_time is converted by CommonUtils.stampToDate before it is placed in the
                // time string.
                tv_exchange_time.setText(String.format(getString(R.string.exchaneg_time), CommonUtils.stampToDate(entity.getCreate_time())));
            }
        }
    }

    @Override
    protected void initViews() {
        iv_result = (ImageView) findViewById(R.id.iv_result);
        tv_exchange_result = (TextView) findViewById(R.id.tv_exchange_result);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        tv_exchange_order = (TextView) findViewById(R.id.tv_exchange_order);
        tv_exchange_money = (TextView) findViewById(R.id.tv_exchange_money);
        tv_exchange_time = (TextView) findViewById(R.id.tv_exchange_time);
        tv_to_order_manager = (TextView) findViewById(R.id.tv_to_order_manager);
        tv_to_center = (TextView) findViewById(R.id.tv_to_center);

        iv_result.setBackgroundResource(flag ? R.drawable.exchange_success : R.drawable.exchange_failed);
        tv_exchange_result.setText(flag ? "兑换成功!" : "兑换失败!");
        // String concatenation binds tighter than ?:, so the customer-service line is appended
        // only to the failure text.
        tv_toast.setText(flag ? "可在我的“兑换订单”中查看订单详情" : "当前兑换订单支付失败，请稍后再次尝试" + "\n如需咨询请联系客服，QQ：10000000\n");
        // Order number, cost and time are shown only on success.
        tv_exchange_order.setVisibility(flag ? View.VISIBLE : View.GONE);
        tv_exchange_money.setVisibility(flag ? View.VISIBLE : View.GONE);
        tv_exchange_time.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListeners() {
        // Clicks reach handleListener through BaseActivity.onClick.
        tv_to_order_manager.setOnClickListener(this);
        tv_to_center.setOnClickListener(this);
    }

    @Override
    protected void handleListener(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_to_order_manager:
                Intent i =new Intent(ExchangeResultActivity.this, ExchangeOrderActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case R.id.tv_to_center:
                Intent i2 =new Intent(ExchangeResultActivity.this, PhoneFeeExchangeActivity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i2);

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Replaces BaseActivity's finish-on-back: back opens the exchange centre instead, and
        // every key returns false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回号码兑换中心
                Intent intent = new Intent(ExchangeResultActivity.this, PhoneFeeExchangeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return false;
    }
}

/*
 * Shows the user's total and available balances above a three-column grid of account options, and
 * each option reports a click event and opens another screen. setContentLayout builds a presenter,
 * binds this view to it, sets up the grid and asks for the option list. renderOptions then
 * installs the adapter and picks the click mapping from how many options arrived. The balance is
 * asked for again on every onResume and written into the two text views by setBalanceToWidget.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.MyAccountPresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.utils.OnRecylerItemClickListener;
import me.fenrinor.architecture.cleanarchitecture.view.IMyAccountView;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.OptionsAdatper;
import me.fenrinor.architecture.cleanarchitecture.view.decorations.DividerGridItemDecoration;
import me.fenrinor.architecture.domain.BalanceEntity;

public class MyAccountActivity extends BaseActivity implements IMyAccountView {

    MyAccountPresenter accountPresenter;
    TextView tv_account_all;
    TextView tv_account_avaliable;
    private RecyclerView operation_list;
    OptionsAdatper optionsAdatper;

    /**
     * Builds an explicit intent for this screen that carries no extras.
     */
    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, MyAccountActivity.class);
        return callingIntent;
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myaccount);
        // The presenter gets this view before listOptions runs, so it has a target for its
        // callbacks. initViews must come before listOptions because renderOptions attaches the
        // adapter to operation_list.
        accountPresenter = new MyAccountPresenter();
        accountPresenter.setView(this);
        initViews();
        accountPresenter.listOptions(getContext());
    }

    @Override
    protected void initViews() {
        tv_account_all = (TextView) findViewById(R.id.tv_account_all);
        tv_account_avaliable = (TextView) findViewById(R.id.tv_account_avaliable);
        operation_list = (RecyclerView) findViewById(R.id.operation_list);
        // Three columns: five options fill a row of three and a row of two, and four options fill
        // a row of three and a row of one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        operation_list.setLayoutManager(gridLayoutManager);
        operation_list.addItemDecoration(new DividerGridItemDecoration(this));
    }

    /**
     * 没添加的 设置监听器
     */
    @Override
    protected void setListeners() {

    }

    /**
     * 添加之后的 设置listener
     */
    protected void setListeners(final int size) {
        // More than four options means the exchange entry sits at position 1, so the five-entry
        // mapping is used. With four or fewer, each later entry sits one position earlier:
        // MyTransactionsActivity is position 4 with five options and position 3 with four. A null
        // option list arrives here as size 0 and takes the four-entry branch.
        if (size > 4) {
            operation_list.addOnItemTouchListener(new OnRecylerItemClickListener(operation_list) {

                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    Map<String, String> parms = new HashMap<>();
                    // Positions outside the mapping, including RecyclerView.NO_POSITION (-1) for a
                    // holder that is no longer bound, fall to default and do nothing. Each mapped
                    // case puts pageName in parms and reports the click under a button key before
                    // it starts the target screen.
                    switch (vh.getAdapterPosition()) {
                        case 0:
                            //"乐币充值"
                            parms.put("pageName", "LECoin");
                            CommonUtils.reportClickData("lecoinRechargeButton", parms);
                            startActivity(AlipayCreditActivity.getCallingIntent(getContext()));
                            break;
                        case 1:
                            //"兑换话费"
                            parms.put("pageName", "Exchange");
                            CommonUtils.reportClickData("exchangeButton", parms);
                            startActivity(PhoneFeeExchangeActivity.getCallingIntent(getContext()));
                            break;
                        case 2:
                            //"充值明细"
                            parms.put("pageName", "ExchangeOrder");
                            CommonUtils.reportClickData("rechargeDetailsButton", parms);
                            startActivity(new Intent(getContext(), ExchangeOrderActivity.class));
                            break;
                        case 3:
                            //投注记录
                            parms.put("pageName", "BetOrder");
                            CommonUtils.reportClickData("betOrderButton", parms);
                            startActivity(MyRecordsActivity.getCallingIntent(getContext()));
                            break;
                        case 4:
                            //"账户明细"
                            parms.put("pageName", "AccountDetails");
                            CommonUtils.reportClickData("accountDetailsButton", parms);
                            startActivity(MyTransactionsActivity.getCallingIntent(getContext()));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        } else {
            // Same scheme without PhoneFeeExchangeActivity: positions 0 to 3 open
            // AlipayCreditActivity, ExchangeOrderActivity, MyRecordsActivity and
            // MyTransactionsActivity.
            operation_list.addOnItemTouchListener(new OnRecylerItemClickListener(operation_list) {


                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    Map<String, String> parms = new HashMap<>();
                    switch (vh.getAdapterPosition()) {
                        case 0:
                            //"乐币充值"
                            parms.put("pageName", "LECoin");
                            CommonUtils.reportClickData("lecoinRechargeButton", parms);
                            startActivity(AlipayCreditActivity.getCallingIntent(getContext()));
                            break;

                        case 1:
                            //"充值明细"
                            parms.put("pageName", "ExchangeOrder");
                            CommonUtils.reportClickData("rechargeDetailsButton", parms);
                            startActivity(new Intent(getContext(), ExchangeOrderActivity.class));
                            break;

                        case 2:
                            //投注记录
                            parms.put("pageName", "BetOrder");
                            CommonUtils.reportClickData("betOrderButton", parms);
                            startActivity(MyRecordsActivity.getCallingIntent(getContext()));
                            break;
                        case 3:
                            //"账户明细"
                            parms.put("pageName", "AccountDetails");
                            CommonUtils.reportClickData("accountDetailsButton", parms);
                            startActivity(MyTransactionsActivity.getCallingIntent(getContext()));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        }

    }

    @Override
    protected void handleListener(View v) {
    }


    @Override
    public void renderOptions(List<String> options) {
        // The adapter is built only on the first call, from that call's list. Later calls reuse it
        // and pass it no new list, but their list size still picks the click mapping below.
        if (optionsAdatper == null) {
            optionsAdatper = new OptionsAdatper(getContext(), options, R.layout.item_options_myaccount);
        }

        // If initViews has not run yet, the adapter is kept but not attached.
        if (operation_list != null) {
            operation_list.setAdapter(optionsAdatper);
        }
        setListeners(options != null ? options.size() : 0);
    }


    @Override
    public void setBalanceToWidget(BalanceEntity balanceEntity) {
        // Each figure is written only when CheckUtil says it is non-empty; otherwise that text
        // view keeps its previous text. The value fills the placeholder of the matching string
        // resource through String.format.
        if (!CheckUtil.isEmpty(balanceEntity)) {
            if (!CheckUtil.isEmpty(balanceEntity.getBalance())) {
                String alipay_str2 = String.format(getResources().getString(R.string.account_all), balanceEntity.getBalance());
                tv_account_all.setText(alipay_str2);
            }
            if (!CheckUtil.isEmpty(balanceEntity.getPrizeBalance())) {
                String alipay_str3 = String.format(getResources().getString(R.string.account_avaliable), balanceEntity.getPrizeBalance());
                tv_account_avaliable.setText(alipay_str3);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoading("");
    }


    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }


    @Override
    public Context getContext() {
        // The activity itself is the Context used for intents, the adapter and the presenter's
        // listOptions call.
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is requested on every return to the foreground, not only on first launch.
        // For example, coming back from AlipayCreditActivity opened from the grid triggers it
        // again.
        accountPresenter.getBalance();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

package com.valvavio.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.OblaVia.AppSession;
import com.OblaVia.ByConstants;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol.BetSubOrder;
import com.valvavio.fragment.BYLBGameBaseFragment;
import com.valvavio.utils.BYLBGotoOrderRequest;
import com.valvavio.utils.ResourceUtil;

import java.text.DecimalFormat;

/**
 * A play-type row of the older guess lists with its bet panel: the options are marked when
 * chosen, and the panel under the row takes the amount on its own keypad (the shared sb), shows
 * the payout, the limit and the match's score, and places the order, or offers a recharge when the balance is short.
 */
public class BYLBPlayTypeBaseLinearLayout extends LinearLayout {

    /** The amount being typed, shared by every row's keypad. */
    public static StringBuffer sb = new StringBuffer();

    public Context context;
    public Object adapter;
    public MatchInfo matchInfo;
    public BYLBGameBaseFragment fragment;

    public View wholeBetView;
    public EditText edit_text;
    public View edit_delete;
    public TextView forReback;
    public TextView betLimit;
    public TextView maxBetStr;
    TextView betTypeName;
    TextView betDetail;
    TextView betOdds;
    TextView betMatchInfo;
    View betOk;
    final View[] keys = new View[10];

    public BYLBPlayTypeBaseLinearLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /** Finds the bet panel's views in the row's layout; the panel starts hidden. */
    protected void initBetViews(Context context, View view) {
        wholeBetView = view.findViewById(ResourceUtil.getId(context, "wholeBetView"));
        edit_text = (EditText) view.findViewById(ResourceUtil.getId(context, "edit_text"));
        edit_delete = view.findViewById(ResourceUtil.getId(context, "edit_delete"));
        forReback = (TextView) view.findViewById(ResourceUtil.getId(context, "forReback"));
        betLimit = (TextView) view.findViewById(ResourceUtil.getId(context, "betLimit"));
        maxBetStr = (TextView) view.findViewById(ResourceUtil.getId(context, "maxBetStr"));
        betTypeName = (TextView) view.findViewById(ResourceUtil.getId(context, "betTypeName"));
        betDetail = (TextView) view.findViewById(ResourceUtil.getId(context, "betDetail"));
        betOdds = (TextView) view.findViewById(ResourceUtil.getId(context, "betOdds"));
        betMatchInfo = (TextView) view.findViewById(ResourceUtil.getId(context, "betMatchInfo"));
        betOk = view.findViewById(ResourceUtil.getId(context, "betOk"));
        for (int i = 0; i < keys.length; i++) {
            keys[i] = view.findViewById(ResourceUtil.getId(context, "num" + i));
        }
        wholeBetView.setVisibility(GONE);
    }

    /** Marks an option chosen (yellow) or not (white); odds may be null. */
    public void setBetViewBG(Context context, RelativeLayout item, TextView odds, boolean selected) {
        item.setBackgroundColor(Color.parseColor(selected ? ByConstants.YELLOW : ByConstants.ITEM_ABLE));
        if (odds != null) {
            odds.setTextColor(Color.parseColor(selected ? ByConstants.ITEM_ABLE : ByConstants.ODDS_BETTING));
        }
    }

    /**
     * Opens the bet panel for the chosen option: its play type, description and odds, an empty
     * amount and the option's limit. OK places the order when the amount is at least 1 and within
     * the balance; a short balance offers the recharge.
     */
    public void showbetView(final Context context, final String typeName, final String detail,
                            final BetSubOrder subOrder, boolean booking, BYLBPlayTypeBaseLinearLayout view,
                            String score) {
        sb = new StringBuffer();
        wholeBetView.setVisibility(VISIBLE);
        betTypeName.setText(typeName);
        betDetail.setText(detail);
        betOdds.setText(subOrder.odds);
        betMatchInfo.setVisibility(TextUtils.isEmpty(score) ? GONE : VISIBLE);
        betMatchInfo.setText(score);
        edit_text.setText("");
        edit_delete.setVisibility(INVISIBLE);
        forReback.setText("0");
        final String limit = subOrder.betLimit;
        betLimit.setVisibility(TextUtils.isEmpty(limit) ? GONE : VISIBLE);
        maxBetStr.setVisibility(TextUtils.isEmpty(limit) ? GONE : VISIBLE);
        betLimit.setText(limit);
        for (int i = 0; i < keys.length; i++) {
            keys[i].setOnClickListener(new BYLBPlayTypeBaseLinearLayout$6(this, i, context, limit, edit_text, subOrder.odds));
        }
        edit_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                edit_text.setText(sb.toString());
                edit_text.setSelection(sb.length());
                edit_delete.setVisibility(sb.length() == 0 ? INVISIBLE : VISIBLE);
                double odds = TextUtils.isEmpty(subOrder.odds) ? 0 : Double.parseDouble(subOrder.odds);
                forReback.setText(sb.length() == 0 ? "0" : getFormatNum(String.valueOf(Double.parseDouble(sb.toString()) * odds)));
            }
        });
        betOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = edit_text.getText().toString();
                if (!isNumeric(amount) || Double.parseDouble(amount) < 1) {
                    Toast.makeText(context, "输入金额不得小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                double balance = isNumeric(AppSession.balance) ? Double.parseDouble(AppSession.balance) : 0;
                if ("1".equals(subOrder.mode) && Double.parseDouble(amount) > balance) {
                    new AlertDialog.Builder(context)
                            .setMessage("余额不足")
                            .setPositiveButton("充值", new BYLBPlayTypeBaseLinearLayout$7(BYLBPlayTypeBaseLinearLayout.this))
                            .setNegativeButton("取消", new BYLBPlayTypeBaseLinearLayout$8(BYLBPlayTypeBaseLinearLayout.this))
                            .show();
                    return;
                }
                subOrder.stake = amount;
                wholeBetView.setVisibility(GONE);
                new BYLBGotoOrderRequest().requestOrder(context, subOrder, typeName, detail, adapter);
            }
        });
    }

    /** Hides the match's score line of the bet panel (bets placed before the match starts). */
    public void hideMatchInfo() {
        betMatchInfo.setVisibility(GONE);
    }

    /** Whether the text is a plain decimal number, e.g. "20" or "1.5". */
    boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+(\\.\\d+)?");
    }

    /** The number cut to three decimals and shown with two, e.g. "39.0" gives "39.00". */
    String getFormatNum(String num) {
        return TextUtils.isEmpty(num) ? "0" : new DecimalFormat("######0.00").format(
                (long) (Double.parseDouble(num) * 1000.0d) / 1000.0d);
    }
}

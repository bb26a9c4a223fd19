/*
 * Header panel built from zy_header_fb: a login prompt or four account actions, a collapsible
 * panel with the two team names, and a horizontal list of EventDetailInfo rows. Construction
 * inflates the layout, binds the children, attaches listeners and collapses the panel in that
 * order, since the later steps use the bound fields. Taps reach the BYLBClickObserver from
 * setObserver as fixed integer codes.
 */
package com.valvavio.views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventDetailInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.valvavio.adapter.ZYEventFbAdapter;
import com.valvavio.factory.BYLBClickObserver;

import java.util.ArrayList;

import letv.win888.com.letv_bet_lib.R;

public class ZYEventFbView extends LinearLayout {

    Context context;

    public TextView tvLogin;
    public TextView tvMoney;
    public TextView tvOrder;
    public TextView tvCharge;
    public TextView tvExchange;

    public RelativeLayout rlSwitch;
    public ImageView ivSwitchIcon;
    public LinearLayout llWholeEvent;
    public TextView tvHostName, tvGuestName, tvBlank;
    public RecyclerView rvFbEvent;
    /**
     * Null until setObserver is called; every handler checks for null, so earlier taps do nothing.
     */
    BYLBClickObserver observer;
    public LinearLayout llForSearch;
    public Button btnLive;
    public Button btnBefore;

    public void setObserver(BYLBClickObserver observer) {
        this.observer = observer;
    }


    /**
     * Each id must be present in zy_header_fb; a missing view leaves its field null, and
     * initClickListener or setSwitchState then throws.
     */
    private void assignViews(View view) {
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        tvCharge = (TextView) view.findViewById(R.id.tv_charge);
        tvExchange = (TextView) view.findViewById(R.id.tv_exchange);

        rlSwitch = (RelativeLayout) view.findViewById(R.id.rl_switch);
        ivSwitchIcon = (ImageView) view.findViewById(R.id.iv_switch_icon);
        llWholeEvent = (LinearLayout) view.findViewById(R.id.ll_whole_event);

        tvHostName = (TextView) view.findViewById(R.id.tv_hostName);
        tvGuestName = (TextView) view.findViewById(R.id.tv_guestName);
        tvBlank = (TextView) view.findViewById(R.id.tv_blank);
        rvFbEvent = (RecyclerView) view.findViewById(R.id.rv_fb_event);
        llForSearch = (LinearLayout) view.findViewById(R.id.ll_forSearch);
        btnLive = (Button) view.findViewById(R.id.btn_live);
        btnBefore = (Button) view.findViewById(R.id.btn_before);
    }

    public ZYEventFbView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // With this as the root, the layout is attached here and the call returns this view.
        View view = inflate(context, R.layout.zy_header_fb, this);
        assignViews(view);
        initClickListener();
        // The match panel starts collapsed.
        setSwitchState(false);

    }

    /**
     * Codes per view: charge 4098, exchange 4100, login 4097, money 8193, order 4099. The span
     * built in setSpannable sends the same login code.
     */
    private void initClickListener() {
        tvCharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onGameViewClick(4098);
                }
            }
        });
        tvExchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onGameViewClick(4100);
                }
            }
        });
        tvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onGameViewClick(4097);
                }
            }
        });
        tvMoney.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onGameViewClick(8193);
                }
            }
        });
        tvOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onGameViewClick(4099);
                }
            }
        });

        rlSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first, then setSwitchState redraws the icon and shows or hides the panel
                // for the new state.
                v.setSelected(!v.isSelected());
                setSwitchState(v.isSelected());
            }
        });
    }

    /**
     * The mode is not stored here and only decides switch visibility. isLogin picks between the
     * login prompt, with its span rebuilt, and the four account views. Mode 0 hides the switch and
     * the panel; other modes show the switch and keep the panel's current visibility.
     */
    public void setMode(int mode, boolean isLogin) {
        if (!isLogin) {
            tvLogin.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.GONE);
            tvOrder.setVisibility(View.GONE);
            tvCharge.setVisibility(View.GONE);
            tvExchange.setVisibility(View.GONE);
            setSpannable();
        } else {
            tvLogin.setVisibility(View.GONE);
            tvMoney.setVisibility(View.VISIBLE);
            tvOrder.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.VISIBLE);
            tvExchange.setVisibility(View.VISIBLE);
        }

        if (mode == 0) {
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.GONE);
        } else {
            rlSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * rcdCode 1 targets the money label, and anything else targets the order label. A failed parse
     * leaves the value at 0, so the raw text is shown. "10000" reaches the cap and appears as
     * "9999+".
     */
    public void setMoneyOrOrder(int rcdCode, String messageStr) {
        if (rcdCode == 1) {
            //钱
            double money = 0;
            try {
                money = Double.parseDouble(messageStr);
            } catch (java.lang.NumberFormatException e) {
                e.printStackTrace();
            }

            if (money >= 10000) {
                messageStr = "9999+";
            }
            tvMoney.setText(context.getString(R.string.zy_tv_money) + messageStr);
            setMoneyAndOrderSpan(tvMoney);
        } else {
            //单
            double order = 0;
            try {
                order = Double.parseDouble(messageStr);
            } catch (java.lang.NumberFormatException e) {
                e.printStackTrace();
            }
            
            // Orders are capped at 1000, so "1000" shows as "999+".
            if (order >= 1000) {
                messageStr = "999+";
            }

            tvOrder.setText(context.getString(R.string.zy_tv_order) + messageStr);
            setMoneyAndOrderSpan(tvOrder);
        }
    }

    /**
     * Also sets rlSwitch's selected flag, so later taps toggle from the state shown.
     */
    public void setSwitchState(boolean isSelect) {
        rlSwitch.setSelected(isSelect);
        if (isSelect) {
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_selected);
            llWholeEvent.setVisibility(VISIBLE);
        } else {
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_normal);
            llWholeEvent.setVisibility(GONE);
        }
    }

    /**
     * Null is ignored; otherwise the panel opens and the two team names are filled in, with no
     * score shown.
     */
    public void setMatchInfo(MatchInfo info) {
        if (info != null) {
            setSwitchState(true);
            tvHostName.setText(info.hostName);
            tvGuestName.setText(info.guestName);
        }
    }

    /**
     * Empty or null data shows tvBlank in place of the list. Otherwise a fresh horizontal layout
     * manager and ZYEventFbAdapter replace any earlier ones.
     */
    public void initRecyclerView(ArrayList<EventDetailInfo> dataFb) {
        if (dataFb != null && dataFb.size() > 0) {
            rvFbEvent.setVisibility(VISIBLE);
            tvBlank.setVisibility(GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            rvFbEvent.setLayoutManager(linearLayoutManager);
            rvFbEvent.setItemAnimator(new DefaultItemAnimator());
            ZYEventFbAdapter adapter = new ZYEventFbAdapter(context, dataFb);
            rvFbEvent.setAdapter(adapter);
        } else {
            rvFbEvent.setVisibility(GONE);
            tvBlank.setVisibility(VISIBLE);
        }
    }

    /**
     * Makes characters 0 to 2 of the zy_tv_login text a red, underlined link that sends 4097; the
     * string needs at least two characters.
     */
    private void setSpannable() {
        SpannableString sp = new SpannableString(context.getResources().getString(R.string.zy_tv_login));
        ClickableSpan cls = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.zy_color_red));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (observer != null) {
                    observer.onGameViewClick(4097);
                }
            }
        };
        sp.setSpan(cls, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight avoids a flash on press, and the link movement method lets the
        // span get click events.
        tvLogin.setHighlightColor(0x00000000);
        tvLogin.setText(sp);
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Leaves the first three characters of the label in the default colour and paints the rest
     * red; shorter text makes setSpan throw.
     */
    private void setMoneyAndOrderSpan(TextView tvTitle) {
        SpannableString sp = new SpannableString(tvTitle.getText());
        // Empties the view before appending, so the spanned copy replaces the old plain text.
        tvTitle.setText("");
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.zy_color_red)), 3, sp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.append(sp);
    }
}

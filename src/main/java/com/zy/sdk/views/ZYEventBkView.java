/*
 * Header view for a match screen. It shows account controls (login, balance, order count,
 * recharge, exchange) and, for sport type SPORT_TYPE_BK, a panel with team short names, total
 * scores and a horizontal list of score pairs. The constructor inflates the layout, wires the
 * click listeners and applies the starting login and handicap state. After that, the host screen
 * pushes data in through onLoginChanged, setBalance, setOrderCount, setExchangeVisible and
 * updateMatchInfo. Clicks are only forwarded: each control sends an integer code to the
 * IBaseClickListener, and the radio group reports 1 or 2 to an optional OnMatchCheckSwitchChanged.
 */
package com.zy.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavio.adapter.ZYEventBkAdapter;
import com.zy.sdk.fragment.ZyBaseFragment;
import com.zy.sdk.interfaces.IBaseClickListener;
import com.zy.sdk.interfaces.OnMatchCheckSwitchChanged;
import com.zy.sdk.protocal.bean.itemBean.TeamInfo;
import com.zy.sdk.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import com.valvavio.utils.SpannableUtil;

import java.util.ArrayList;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.data.net.utils.D;

public class ZYEventBkView extends BaseHeaderView{

    /**
     * Used for inflating, reading resources and building the layout manager and adapter.
     */
    private Context context;

    public TextView tvLogin;
    public TextView tvMoney;
    public TextView tvOrder;
    public TextView tvCharge;
    public TextView tvExchange;

    public RelativeLayout rlSwitch;
    public ImageView ivSwitchIcon;
    public LinearLayout llWholeEvent;
    public TextView tvTitle;
    public TextView tvHostName;
    public TextView tvGuestName;
    public TextView tvBlank;

    public RecyclerView rvBkEvent;
    public TextView tvTitle2;

    public TextView tvScoreHost;
    public TextView tvScoreGuest;

    /**
     * Required at construction and set before any view exists, though the click handlers still
     * check it.
     */
    private IBaseClickListener mIBaseClickListener;
    /**
     * Null until setMatchCheckSwitchChangedListener is called, so radio changes before that reach
     * no one.
     */
    private OnMatchCheckSwitchChanged mCheckSwitchChanged;
    private String mSportType = ZyBaseFragment.SPORT_TYPE_BK;
    /**
     * Stays fixed for the life of the view if it starts as HANDICAP_TYPE_CHECK. Otherwise
     * updateMatchInfo overwrites it with each match's value.
     */
    private int mHandicapType;
    public RadioGroup rgForSearch;
    public RadioButton btnLive;
    public RadioButton btnBefore;

    /**
     * The null check runs after the superclass and fields are set, but before any layout is
     * inflated. init must run before initData, because initData touches the views that assignViews
     * looks up.
     */
    public ZYEventBkView(Context context, String sportType, int handicapType, IBaseClickListener l) {
        super(context);
        this.context = context;
        mSportType = sportType;
        mHandicapType = handicapType;
        D.d("ZYEventBkView mhandicaptype is ::: "+mHandicapType);
        if (l == null) {
            throw new IllegalArgumentException("IBaseClickListener 不能为null");
        }
        mIBaseClickListener = l;
        init();
        initData();
    }

    private void assignViews(View view) {
        tvLogin = view.findViewById(R.id.tv_login);
        tvMoney = view.findViewById(R.id.tv_money);
        tvOrder = view.findViewById(R.id.tv_order);
        tvCharge = view.findViewById(R.id.tv_charge);
        tvExchange = view.findViewById(R.id.tv_exchange);

        rlSwitch = view.findViewById(R.id.rl_switch);
        ivSwitchIcon = view.findViewById(R.id.iv_switch_icon);
        llWholeEvent = view.findViewById(R.id.ll_whole_event);
        tvTitle = view.findViewById(R.id.tv_title);

        tvHostName = view.findViewById(R.id.tv_hostName);
        tvGuestName = view.findViewById(R.id.tv_guestName);

        tvBlank = view.findViewById(R.id.tv_blank);
        rvBkEvent = view.findViewById(R.id.rv_bk_event);

        tvTitle2 = view.findViewById(R.id.tv_title2);
        tvScoreHost = view.findViewById(R.id.tv_score_host);
        tvScoreGuest = view.findViewById(R.id.tv_score_guest);

        rgForSearch = view.findViewById(R.id.ll_forSearch);
        btnLive = view.findViewById(R.id.btn_live);
        btnBefore = view.findViewById(R.id.btn_before);
    }

    private void init() {
        // Inflates with this view as the root, so the header layout becomes its child.
        // setSwitchState(false) then starts with the panel hidden and the icon unselected.
        View view = inflate(context, R.layout.zy_header_bk, this);
        assignViews(view);
        initClickListener();
        setSwitchState(false);
    }

    /**
     * Each account control forwards a fixed integer code to the listener and does nothing else.
     */
    private void initClickListener() {
        tvCharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4098);
                }
            }
        });

        tvExchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4100);
                }
            }
        });

        tvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4097);
                }
            }
        });

        tvMoney.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(8193);
                }
            }
        });

        tvOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4099);
                }
            }
        });

        rlSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the view's own selected flag first. setSwitchState then re-applies that
                // flag and shows or hides the panel to match.
                v.setSelected(!v.isSelected());
                setSwitchState(v.isSelected());
            }
        });

        rgForSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The btn_before id reports 1. Any other id reports 2, including -1, which
                // RadioGroup passes when its check is cleared.
                if(mCheckSwitchChanged!=null){
                    if(checkedId == R.id.btn_before){
                        mCheckSwitchChanged.onCheckSwitchChanged(1);
                    }else{
                        mCheckSwitchChanged.onCheckSwitchChanged(2);
                    }
                }
            }
        });
    }

    /**
     * The switch row is hidden in both branches. In check mode, btnLive.toggle() runs while
     * mCheckSwitchChanged is still null, so that first check reaches no listener.
     */
    private void initData(){
        if(mIBaseClickListener!=null){
            onLoginChanged(mIBaseClickListener.isLogin());
        }
        if(mHandicapType == ZyBaseFragment.HANDICAP_TYPE_CHECK){
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.VISIBLE);
            rgForSearch.setVisibility(View.GONE);
            btnLive.toggle();
        }else{
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginChanged(boolean isLogin) {
        if (isLogin) {  // 登录后，显示资金和订单数
            tvLogin.setVisibility(View.GONE);
            tvMoney.setVisibility(View.VISIBLE);
            tvOrder.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.VISIBLE);
            tvExchange.setVisibility(View.VISIBLE);
        } else {    // 未登录时，显示登录按钮
            tvLogin.setVisibility(View.VISIBLE);
            // 隐藏控件
            tvMoney.setVisibility(View.GONE);
            tvOrder.setVisibility(View.GONE);
            tvCharge.setVisibility(View.GONE);
            tvExchange.setVisibility(View.GONE);
            // Rebuilt on every logout, so the clickable login text and its movement method are in
            // place each time the button shows.
            setSpannable();
        }
    }

    @Override
    public void setBalance(String balance) {
        setMoney(balance);
    }


    @Override
    public void setOrderCount(int count) {
        // Counts of 1000 or more are capped: 1000 shows "999+", while 999 shows "999". Only the
        // count part is passed to SpannableUtil with zy_color_red.
        String orderStr = "";
        if (count >= 1000) {
            orderStr = "999+";
        } else {
            orderStr = count + "";
        }
        SpannableString spannableString = SpannableUtil.getSpannableStr(context.getString(R.string.zy_tv_order) + orderStr,
                orderStr, context.getResources().getColor(R.color.zy_color_red));
        tvOrder.setText(spannableString);
        // Forces the order text visible without checking login state.
        tvOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void setExchangeVisible(boolean visible) {
        tvExchange.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void updateMatchInfo(ResponseDataMatchDetailInfo data) {
        ArrayList<TeamInfo> player = data.getPlayers();
        if(mHandicapType != ZyBaseFragment.HANDICAP_TYPE_CHECK){
            mHandicapType = data.getHandicapType();
        }
        D.d("updateMatchInfo mhandicaptype is ::: "+mHandicapType);
        if(mHandicapType==ZyBaseFragment.HANDICAP_TYPE_ROLL && TextUtils.equals(mSportType,ZyBaseFragment.SPORT_TYPE_BK)){
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.VISIBLE);
        }else{
            rlSwitch.setVisibility(View.GONE);
            llWholeEvent.setVisibility(View.GONE);
        }
        if(TextUtils.equals(mSportType,ZyBaseFragment.SPORT_TYPE_BK)){
            setMatchInfo(player);
        }
    }

    @Override
    public void setMatchCheckSwitchChangedListener(OnMatchCheckSwitchChanged l) {
        mCheckSwitchChanged = l;
    }

    public void setMatchInfo(ArrayList<TeamInfo> playersList){
        // Index 0 is taken as host and index 1 as guest. A list of two or more also selects the
        // switch, showing the panel, except for handicap type -1.
        if(playersList != null && playersList.size() > 1){
            setSwitchState(mHandicapType != ZyBaseFragment.HANDICAP_TYPE_PRE);
            TeamInfo player1 = playersList.get(0);
            TeamInfo player2 = playersList.get(1);
            tvHostName.setText(player1.getShortName());
            tvGuestName.setText(player2.getShortName());
            // Totals come from getAmountScores. Rows are built for each host entry, reading the
            // guest entry at the same index, with the guest first. For example, host [20,18] and
            // guest [22,15] give rows ["22","20"] and ["15","18"].
            ArrayList<Integer> scoreHost = player1.getScore();
            ArrayList<Integer> scoreGuest = player2.getScore();
            tvScoreHost.setText(""+getAmountScores(scoreHost));
            tvScoreGuest.setText(""+getAmountScores(scoreGuest));
            ArrayList<String[]> scores = new ArrayList<>();
            // If either score list is null, the recycler view keeps whatever it showed before.
            if(scoreHost!=null&&scoreGuest!=null){
                for (int i = 0; i < scoreHost.size(); i++) {
                    String[] item = new String[2];
                    item[0] = ""+scoreGuest.get(i);
                    item[1] = ""+scoreHost.get(i);
                    scores.add(item);
                }
                initRecyclerView(scores);
            }
        }
    }

    /**
     * The parse is used only for the cap. An amount of 12000.5 shows "9999+", while text that
     * fails to parse leaves mon at 0 and is shown unchanged.
     */
    private void setMoney(String money) {
        double mon = 0.0;
        try {
            mon = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mon >= 10000) {
            money = "9999+";
        }
        SpannableString spannableString = SpannableUtil.getSpannableStr(context.getString(R.string.zy_tv_money) + money,
                money, context.getResources().getColor(R.color.zy_color_red));
        tvMoney.setText(spannableString);
    }

    /**
     * Keeps the switch's selected flag, its icon and the panel's visibility in step. Other methods
     * also set the panel's visibility directly, so the last call decides what shows.
     */
    public void setSwitchState(boolean selected){
        rlSwitch.setSelected(selected);
        if(selected){
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_selected);
            llWholeEvent.setVisibility(View.VISIBLE);
        }else{
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_normal);
            llWholeEvent.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list shows tvBlank instead. A non-empty list gets a new layout manager, animator
     * and adapter on every call, built with the current handicap type.
     */
    private void initRecyclerView(ArrayList<String[]> items){
        if(items!=null&&items.size()>0){
            rvBkEvent.setVisibility(View.VISIBLE);
            tvBlank.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            rvBkEvent.setLayoutManager(layoutManager);
            rvBkEvent.setItemAnimator(new DefaultItemAnimator());
            ZYEventBkAdapter adapter = new ZYEventBkAdapter(context,items,mHandicapType);
            rvBkEvent.setAdapter(adapter);
        }else{
            rvBkEvent.setVisibility(View.GONE);
            tvBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The span covers only the first two characters of the login string, so that string must be at
     * least two characters long. A click sends the same code as the tvLogin listener.
     * LinkMovementMethod is what lets the span receive taps.
     */
    private void setSpannable() {
        SpannableString builder = new SpannableString(context.getResources().getString(R.string.zy_tv_login));
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.zy_color_red));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (mIBaseClickListener != null) {
                    mIBaseClickListener.onGameViewClick(4097);
                }
            }
        }, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 去掉点击事件后文字的背景颜色
        tvLogin.setHighlightColor(Color.TRANSPARENT);
        tvLogin.setText(builder);
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

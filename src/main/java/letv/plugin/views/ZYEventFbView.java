/*
 * A header view for a match screen that inflates zy_header_fb into itself. It switches between a
 * login prompt and account entries (balance, orders, charge, exchange) by login state, and shows a
 * panel with the two team names and a horizontal list of match events. Taps are passed to the
 * required IBaseClickListener as fixed integer codes, and radio changes are passed as 1 or 2 once
 * a listener is set. updateMatchInfo takes one response and uses it to set the handicap type, the
 * panel visibility, the names and the event list, in that order.
 */
package letv.plugin.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import letv.plugin.R;
import letv.plugin.adapter.ZYEventFbAdapter;
import letv.plugin.interfaces.IBaseClickListener;
import letv.plugin.interfaces.OnMatchCheckSwitchChanged;
import letv.plugin.protocal.bean.itemBean.EventInfo;
import letv.plugin.protocal.bean.itemBean.TeamInfo;
import letv.plugin.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import letv.plugin.utils.SpannableUtil;

/**
 * 头布局
 */
public class ZYEventFbView extends BaseHeaderView {

    /**
     * Kept for inflating the layout and for every string, color and drawable lookup.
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
    public TextView tvHostName;
    public TextView tvGuestName;
    public TextView tvBlank;
    public RecyclerView rvFbEvent;
    private IBaseClickListener mIBaseClickListener;
    /**
     * Set by the constructor and replaced by updateMatchInfo unless it already holds 2000. Outside
     * updateMatchInfo, only setMatchInfo reads it.
     */
    private int mHandicapType;
    public RadioGroup rgForSearch;
    public RadioButton btnLive;
    public RadioButton btnBefore;
    /**
     * Stays null until setMatchCheckSwitchChangedListener runs, so the radio change made in
     * initData reaches no one.
     */
    private OnMatchCheckSwitchChanged mCheckSwitchChanged;

    /**
     * The null check throws before any view work is done. init must complete before initData,
     * which uses the views that assignViews fills in.
     */
    public ZYEventFbView(Context context, int handicapType, IBaseClickListener iBaseClickListener) {
        super(context);
        this.context = context;
        this.mHandicapType = handicapType;
        if (iBaseClickListener != null) {
            this.mIBaseClickListener = iBaseClickListener;
        } else {
            throw new IllegalArgumentException("IBaseClickListener 不能为null");
        }
        init();
        initData();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout to this view, so the lookups that
        // follow search its children.
        View view = View.inflate(context, R.layout.zy_header_fb, this);
        assignViews(view);
        initClickListener();
        // The panel starts closed with the normal icon. For type 2000, initData then shows the
        // panel while leaving the switch unselected.
        setSwitchState(false);
    }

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
        rgForSearch = (RadioGroup) view.findViewById(R.id.ll_forSearch);
        btnLive = (RadioButton) view.findViewById(R.id.btn_live);
        btnBefore = (RadioButton) view.findViewById(R.id.btn_before);
    }

    /**
     * Each account entry sends its own fixed code to the listener: charge 4098, exchange 4100,
     * login 4097, money 8193 and order 4099.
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
            public void onClick(View view) {
                // The selected flag is flipped first and then passed to setSwitchState, which
                // swaps the icon and the panel visibility to match.
                view.setSelected(!view.isSelected());
                boolean select = view.isSelected();
                setSwitchState(select);
            }
        });

        rgForSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // btn_before reports 1, and any other checked id reports 2.
                if (mCheckSwitchChanged == null) return;
                if (checkedId == R.id.btn_before) {
                    mCheckSwitchChanged.onCheckSwitchChanged(1);
                } else {
                    mCheckSwitchChanged.onCheckSwitchChanged(2);
                }
            }
        });
    }

    private void initData() {
        if (mIBaseClickListener != null) {
            // The login state is read once here. Later changes come through onLoginChanged.
            onLoginChanged(mIBaseClickListener.isLogin());
        }

        // 初始化切换按钮的状态
        if (mHandicapType == 2000) {
            // For type 2000 the switch, panel and radio group are shown. RadioButton.toggle only
            // checks btnLive, and no callback fires because the listener is still null.
            rlSwitch.setVisibility(VISIBLE);
            llWholeEvent.setVisibility(VISIBLE);
            rgForSearch.setVisibility(View.VISIBLE);
            btnLive.toggle();
        } else {
            // Other types hide the switch and the panel. The radio group's visibility is left as
            // the layout set it.
            rlSwitch.setVisibility(GONE);
            llWholeEvent.setVisibility(GONE);
        }

    }

    @Override
    public void onLoginChanged(boolean isLogin) {
        // When logged in, the prompt hides and the four account entries show. When logged out, the
        // reverse happens, and the clickable prompt is rebuilt each time.
        if (isLogin) {
            tvLogin.setVisibility(GONE);
            tvMoney.setVisibility(VISIBLE);
            tvOrder.setVisibility(VISIBLE);
            tvCharge.setVisibility(VISIBLE);
            tvExchange.setVisibility(VISIBLE);
        } else {
            tvLogin.setVisibility(VISIBLE);
            tvMoney.setVisibility(GONE);
            tvOrder.setVisibility(GONE);
            tvCharge.setVisibility(GONE);
            tvExchange.setVisibility(GONE);
            setSpannable();
        }
    }

    /**
     * 显示钱，并设置成红色
     */
    private void setMoney(String balance) {
        // Unparseable text counts as 0 and is shown as given. Values of 10000 or more become
        // "9999+", so "10000" is capped while "9999" is not.
        double doubleBalance;
        try {
            doubleBalance = Double.parseDouble(balance);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            doubleBalance = 0;
        }
        if (doubleBalance >= 10000) {
            balance = "9999+";
        }

        String moneyString = context.getString(R.string.zy_tv_money) + balance;
        SpannableString spannableStr = SpannableUtil.getSpannableStr(
                moneyString, balance, context.getResources().getColor(R.color.zy_color_red));
        tvMoney.setText(spannableStr);
    }

    /**
     * Keeps the switch's selected flag, its icon and the panel visibility in step. It is called
     * from init, from switch taps and from setMatchInfo.
     */
    public void setSwitchState(boolean switchState) {
        rlSwitch.setSelected(switchState);
        if (switchState) {
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_selected);
            llWholeEvent.setVisibility(VISIBLE);
        } else {
            ivSwitchIcon.setBackgroundResource(R.drawable.zy_icon_normal);
            llWholeEvent.setVisibility(GONE);
        }
    }

    /**
     * 设置比赛的基本信息
     */
    public void setMatchInfo(ArrayList<TeamInfo> players) {
        // A null list or one with fewer than two entries is skipped. Otherwise host is at 0 and
        // guest at 1, and the whole-match panel is opened but for handicap type -1.
        if (players != null && players.size() > 1) {
            setSwitchState(mHandicapType != -1);
            TeamInfo hostInfo = players.get(0);
            TeamInfo guestInfo = players.get(1);
            // Only the names are set here. The event list is filled separately by
            // initRecyclerView.
            tvHostName.setText(hostInfo.getShortName());
            tvGuestName.setText(guestInfo.getShortName());
        }
    }

    /**
     * 初始化 RecyclerView
     */
    public void initRecyclerView(ArrayList<EventInfo> fbEvent) {
        // Each call with data replaces the layout manager, animator and adapter. Null or empty
        // data hides the list and shows tvBlank.
        if (fbEvent != null && fbEvent.size() > 0) {
            //RecyclerView状态切换
            rvFbEvent.setVisibility(View.VISIBLE);
            tvBlank.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            rvFbEvent.setLayoutManager(layoutManager);
            rvFbEvent.setItemAnimator(new DefaultItemAnimator());
            // This adapter receives only the event list, not the handicap type.
            ZYEventFbAdapter eventFbAdapter = new ZYEventFbAdapter(fbEvent);
            rvFbEvent.setAdapter(eventFbAdapter);
        } else {
            rvFbEvent.setVisibility(View.GONE);
            tvBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置Spannable 使得登录变成文字点击效果
     */
    private void setSpannable() {
        // Only the first two characters of zy_tv_login are clickable, red and underlined. The
        // string must be at least two characters long, or setSpan throws.
        SpannableString spanLogin = new SpannableString(
                context.getResources().getString(R.string.zy_tv_login));
        spanLogin.setSpan(new ClickableSpan() {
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
        }, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight suppresses the tap flash, and LinkMovementMethod is needed for
        // the span to get taps.
        tvLogin.setHighlightColor(Color.TRANSPARENT);
        tvLogin.setText(spanLogin);
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setBalance(String balance) {
        // Delegates to setMoney for parsing, capping and coloring.
        setMoney(balance);
    }

    @Override
    public void setOrderCount(int orderCount) {
        String strOrder;
        // Counts of 1000 or more show as "999+". Visibility is not touched here, so the entry
        // stays hidden while logged out.
        if (orderCount >= 1000) {
            strOrder = "999+";
        } else {
            strOrder = "" + orderCount;
        }
        String orderString = context.getString(R.string.zy_tv_order) + strOrder;
        SpannableString spannableStr = SpannableUtil.getSpannableStr(
                orderString, strOrder, context.getResources().getColor(R.color.zy_color_red));
        tvOrder.setText(spannableStr);
    }

    @Override
    public void setExchangeVisible(boolean visible) {
        // Only visibility changes here. A later onLoginChanged sets it again.
        tvExchange.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void updateMatchInfo(ResponseDataMatchDetailInfo matchDetailData) {
        // Both lists are read before the type is updated. Once mHandicapType holds 2000, responses
        // no longer replace it.
        ArrayList<EventInfo> events = matchDetailData.getEvents();
        ArrayList<TeamInfo> players = matchDetailData.getPlayers();
        if (mHandicapType != 2000) {   // 2000 时保留传入的类型
            mHandicapType = matchDetailData.getHandicapType();
        }
        // There is no sport check here: every type except -1, including 0 and 2000, shows the
        // switch and the panel.
        if (mHandicapType == -1) {
            rlSwitch.setVisibility(GONE);
            llWholeEvent.setVisibility(GONE);
        } else {
            rlSwitch.setVisibility(VISIBLE);
            llWholeEvent.setVisibility(VISIBLE);
        }

        // setMatchInfo runs after the visibility step. With two or more players its
        // setSwitchState shows the panel again, unless -1 hid it just above.
        setMatchInfo(players);
        // The event list is rebuilt on every update, even when setMatchInfo skipped a null or
        // short player list.
        initRecyclerView(events);
    }

    @Override
    public void setMatchCheckSwitchChangedListener(OnMatchCheckSwitchChanged checkSwitchChanged) {
        // Replaces any earlier listener, and null stops the forwarding.
        this.mCheckSwitchChanged = checkSwitchChanged;
    }

}

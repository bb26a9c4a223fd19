/*
 * Builds and drives one football betting panel with five option groups (mode1 to mode5), inflated
 * from a named layout and bound to public view fields by resource name. Callers pick the visible
 * group with setMode and set whether its items can be bet on with isBettingEnable.
 * changeBettingInfo records one chosen option into a BetSubOrder (play code, option index, odds
 * text, handicap data), marks that item and passes a label to the inherited showbetView; initView
 * and initViewForSPF clear such a mark again. The numbering of playType differs by method:
 * setMode, isBettingEnable and initView take group numbers up to 6, while changeBettingInfo takes
 * per-option codes up to 38. The inherited fields context, wholeBetView, edit_text and matchInfo
 * are read here but declared in the base class.
 */
package com.valvavio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaVia.AppSession;
import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol.BetSubOrder;
import com.valvavio.utils.ResourceUtil;

/**
 * 描述：竞技彩足球玩法界面控件 <br/>
 */
public class BYLBPlayTypeFBLinearLayout extends BYLBPlayTypeBaseLinearLayout {
    /**
     * Five group containers; setMode hides all of them and then shows at most one, so at most one
     * group is visible at a time. Groups 5 and 6 of setMode share mode5.
     */
    public LinearLayout mode1;
    public LinearLayout mode2;
    public LinearLayout mode3;
    public LinearLayout mode5;
    public LinearLayout mode4;
    /**
     * Images in the mode5 group that setMode hides in both case 5 and case 6; no method in this
     * class makes them visible again.
     */
    public ImageView m5_img_let_1;
    public ImageView m5_img_let_2;


    //胜负平控件
    public TextView m1_typeName;
    /**
     * Views of the mode1 group: item1 and item2 are the outer options and m1_item_p sits between
     * them. changeBettingInfo reads their text for play codes 704, 702 and 710, so the same views
     * serve several kinds of bet.
     */
    public RelativeLayout m1_item1;
    public TextView m1_odds1;
    public TextView m1_middle_text1;
    /**
     * Middle option of the mode1 group. It has no odds view of its own, so m1_middle_text1 is
     * passed as its odds view and m1_middle_text2 as its content view wherever this item is
     * coloured or marked.
     */
    public RelativeLayout m1_item_p;
    public RelativeLayout m1_item2;
    public TextView m1_odds2;
    public TextView m1_content1;
    public TextView m1_content2;
    public TextView m1_middle_text2;
    public ImageView m1_img_odds_1;
    public ImageView m1_img_odds_2;
    public ImageView m1_img_middle;

    //总进球控件
    public TextView m2_typeName;
    /**
     * Host and guest names shown in the mode2 group; changeBettingInfo prefixes the bet label with
     * the host name for options 1 to 4 and with the guest name for options 5 to 8.
     */
    public TextView m2_hostName;
    public TextView m2_guestName;
    /**
     * Eight mode2 items, each an item, odds and content trio with matching suffix;
     * changeBettingInfo codes 31 to 38 map to items 1 to 8 in order.
     */
    public RelativeLayout m2_item1;
    public TextView m2_odds1;
    public TextView m2_content1;
    public RelativeLayout m2_item2;
    public TextView m2_odds2;
    public TextView m2_content2;
    public RelativeLayout m2_item3;
    public TextView m2_odds3;
    public TextView m2_content3;
    public RelativeLayout m2_item4;
    public TextView m2_odds4;
    public TextView m2_content4;
    public RelativeLayout m2_item5;
    public TextView m2_odds5;
    public TextView m2_content5;
    public RelativeLayout m2_item6;
    public TextView m2_odds6;
    public TextView m2_content6;
    public RelativeLayout m2_item7;
    public TextView m2_odds7;
    public TextView m2_content7;
    public RelativeLayout m2_item8;
    public TextView m2_odds8;
    public TextView m2_content8;
    /**
     * One image per mode2 item; setMode(2) hides all eight whenever the group is shown.
     */
    public ImageView m2_img_odds_1;
    public ImageView m2_img_odds_2;
    public ImageView m2_img_odds_3;
    public ImageView m2_img_odds_4;
    public ImageView m2_img_odds_5;
    public ImageView m2_img_odds_6;
    public ImageView m2_img_odds_7;
    public ImageView m2_img_odds_8;

    //比分控件
    public TextView m3_typeName;
    /**
     * Nine mode3 items with matching odds and content views; changeBettingInfo codes 21 to 29 map
     * to items 1 to 9 in order, and each of those cases marks its own item and unmarks the other
     * eight.
     */
    public RelativeLayout m3_item1;
    public TextView m3_odds1;
    public TextView m3_content1;
    public RelativeLayout m3_item2;
    public TextView m3_odds2;
    public TextView m3_content2;
    public RelativeLayout m3_item3;
    public TextView m3_odds3;
    public TextView m3_content3;
    public RelativeLayout m3_item4;
    public TextView m3_odds4;
    public TextView m3_content4;
    public RelativeLayout m3_item5;
    public TextView m3_odds5;
    public TextView m3_content5;
    public RelativeLayout m3_item6;
    public TextView m3_odds6;
    public TextView m3_content6;
    public RelativeLayout m3_item7;
    public TextView m3_odds7;
    public TextView m3_content7;
    public RelativeLayout m3_item8;
    public TextView m3_odds8;
    public TextView m3_content8;
    public RelativeLayout m3_item9;
    public TextView m3_odds9;
    public TextView m3_content9;
    /**
     * One image per mode3 item; setMode(3) hides all nine.
     */
    public ImageView m3_img_odds_1;
    public ImageView m3_img_odds_2;
    public ImageView m3_img_odds_3;
    public ImageView m3_img_odds_4;
    public ImageView m3_img_odds_5;
    public ImageView m3_img_odds_6;
    public ImageView m3_img_odds_7;
    public ImageView m3_img_odds_8;
    public ImageView m3_img_odds_9;

    //半场/全场控件
    public TextView m4_typeName;
    /**
     * Three mode4 items; changeBettingInfo codes 8, 9 and 10 map to items 1, 2 and 3 with play
     * code 703.
     */
    public RelativeLayout m4_item1;
    public TextView m4_odds1;
    public TextView m4_content1;
    public RelativeLayout m4_item2;
    public TextView m4_odds2;
    public TextView m4_content2;
    public RelativeLayout m4_item3;
    public TextView m4_odds3;
    public TextView m4_content3;
    public ImageView m4_img_odds_1;
    public ImageView m4_img_odds_2;
    public ImageView m4_img_odds_3;

    //上下盘控件
    public TextView m5_typeName;
    /**
     * Two mode5 items shared by many bet kinds: changeBettingInfo codes 1, 2 and 11 to 16 all read
     * these two items, differing only in play code and extra order fields.
     */
    public RelativeLayout m5_item1;
    public TextView m5_odds1;
    public TextView m5_content1;
    /**
     * Extra text shown next to each mode5 item only in setMode(6); isBettingEnable(6) recolours it
     * together with its item.
     */
    public TextView m5_let1;
    public RelativeLayout m5_item2;
    public TextView m5_odds2;
    public TextView m5_content2;
    public TextView m5_let2;
    public ImageView m5_img_odds_1;
    public ImageView m5_img_odds_2;

    /**
     * Starts as an empty string and is not assigned anywhere in this class; changeBettingInfo
     * codes 1 and 2 copy it into subOrder.scoreText before setting scoreText again in the same
     * case.
     */
    public String currentScore = "";

    /**
     * The base-class constructor runs first, then init binds every view field, so the fields are
     * ready as soon as construction returns.
     */
    public BYLBPlayTypeFBLinearLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Must finish before any other method here is called, because setMode, isBettingEnable,
     * changeBettingInfo and both reset methods dereference these fields without null checks.
     */
    private void init(Context context) {

        // The layout id is looked up by name through ResourceUtil; passing this as the root
        // attaches the inflated views to this layout, so the returned view is this layout itself
        // and the later lookups search its own children.
        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "by_lb_play_type_item_for_fb"), this);
        // Each view is found by an id resolved from its name; if the layout lacks that id,
        // findViewById yields null, the cast still succeeds, and the failure only shows later as a
        // NullPointerException when the field is used.
        this.mode1 = (LinearLayout)view.findViewById(ResourceUtil.getId(context, "mode1"));
        this.m1_typeName = (TextView)view.findViewById(ResourceUtil.getId(context, "m1_typeName"));
        this.m1_item1 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m1_item1"));
        this.m1_item_p = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m1_item_p"));
        this.m1_item2 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m1_item2"));
        this.m1_odds1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m1_odds1"));
        this.m1_odds2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m1_odds2"));
        this.m1_middle_text1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m1_middle_text1"));
        this.m1_middle_text2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m1_middle_text2"));
        this.m1_content1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m1_content1"));
        this.m1_content2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m1_content2"));
        this.mode2 = (LinearLayout)view.findViewById(ResourceUtil.getId(context, "mode2"));
        this.m2_typeName = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_typeName"));
        this.m2_hostName = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_hostName"));
        this.m2_guestName = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_guestName"));
        this.m2_item1 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m2_item1"));
        this.m2_item2 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m2_item2"));
        this.m2_item3 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m2_item3"));
        this.m2_item4 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m2_item4"));
        this.m2_item5 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m2_item5"));
        this.m2_item6 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m2_item6"));
        this.m2_item7 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m2_item7"));
        this.m2_item8 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m2_item8"));
        this.m2_odds1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_odds1"));
        this.m2_odds2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_odds2"));
        this.m2_odds3 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_odds3"));
        this.m2_odds4 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_odds4"));
        this.m2_odds5 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_odds5"));
        this.m2_odds6 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_odds6"));
        this.m2_odds7 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_odds7"));
        this.m2_odds8 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_odds8"));
        this.m2_content1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_content1"));
        this.m2_content2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_content2"));
        this.m2_content3 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_content3"));
        this.m2_content4 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_content4"));
        this.m2_content5 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_content5"));
        this.m2_content6 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_content6"));
        this.m2_content7 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_content7"));
        this.m2_content8 = (TextView)view.findViewById(ResourceUtil.getId(context, "m2_content8"));
        this.mode3 = (LinearLayout)view.findViewById(ResourceUtil.getId(context, "mode3"));
        this.m3_typeName = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_typeName"));
        this.m3_item1 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item1"));
        this.m3_item2 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item2"));
        this.m3_item3 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item3"));
        this.m3_item4 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item4"));
        this.m3_item5 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item5"));
        this.m3_item6 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item6"));
        this.m3_item7 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item7"));
        this.m3_item8 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item8"));
        this.m3_item9 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m3_item9"));
        this.m3_odds1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds1"));
        this.m3_odds2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds2"));
        this.m3_odds3 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds3"));
        this.m3_odds4 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds4"));
        this.m3_odds5 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds5"));
        this.m3_odds6 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds6"));
        this.m3_odds7 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds7"));
        this.m3_odds8 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds8"));
        this.m3_odds9 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_odds9"));
        this.m3_content1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content1"));
        this.m3_content2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content2"));
        this.m3_content3 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content3"));
        this.m3_content4 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content4"));
        this.m3_content5 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content5"));
        this.m3_content6 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content6"));
        this.m3_content7 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content7"));
        this.m3_content8 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content8"));
        this.m3_content9 = (TextView)view.findViewById(ResourceUtil.getId(context, "m3_content9"));
        this.mode4 = (LinearLayout)view.findViewById(ResourceUtil.getId(context, "mode4"));
        this.m4_typeName = (TextView)view.findViewById(ResourceUtil.getId(context, "m4_typeName"));
        this.m4_item1 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m4_item1"));
        this.m4_item2 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m4_item2"));
        this.m4_item3 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m4_item3"));
        this.m4_odds1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m4_odds1"));
        this.m4_odds2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m4_odds2"));
        this.m4_odds3 = (TextView)view.findViewById(ResourceUtil.getId(context, "m4_odds3"));
        this.m4_content1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m4_content1"));
        this.m4_content2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m4_content2"));
        this.m4_content3 = (TextView)view.findViewById(ResourceUtil.getId(context, "m4_content3"));
        this.mode5 = (LinearLayout)view.findViewById(ResourceUtil.getId(context, "mode5"));
        this.m5_typeName = (TextView)view.findViewById(ResourceUtil.getId(context, "m5_typeName"));
        this.m5_item1 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m5_item1"));
        this.m5_item2 = (RelativeLayout)view.findViewById(ResourceUtil.getId(context, "m5_item2"));
        this.m5_odds1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m5_odds1"));
        this.m5_odds2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m5_odds2"));
        this.m5_content1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m5_content1"));
        this.m5_content2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m5_content2"));
        // Image views are bound after all text and item views; the order does not matter, since
        // every lookup is independent and nothing reads the fields until init returns.
        this.m1_img_odds_1 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m1_img_odds_1"));
        this.m1_img_odds_2 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m1_img_odds_2"));
        this.m1_img_middle = (ImageView)view.findViewById(ResourceUtil.getId(context, "m1_img_middle"));
        this.m2_img_odds_1 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m2_img_odds_1"));
        this.m2_img_odds_2 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m2_img_odds_2"));
        this.m2_img_odds_3 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m2_img_odds_3"));
        this.m2_img_odds_4 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m2_img_odds_4"));
        this.m2_img_odds_5 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m2_img_odds_5"));
        this.m2_img_odds_6 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m2_img_odds_6"));
        this.m2_img_odds_7 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m2_img_odds_7"));
        this.m2_img_odds_8 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m2_img_odds_8"));
        this.m3_img_odds_1 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_1"));
        this.m3_img_odds_2 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_2"));
        this.m3_img_odds_3 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_3"));
        this.m3_img_odds_4 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_4"));
        this.m3_img_odds_5 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_5"));
        this.m3_img_odds_6 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_6"));
        this.m3_img_odds_7 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_7"));
        this.m3_img_odds_8 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_8"));
        this.m3_img_odds_9 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m3_img_odds_9"));
        this.m4_img_odds_1 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m4_img_odds_1"));
        this.m4_img_odds_2 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m4_img_odds_2"));
        this.m4_img_odds_3 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m4_img_odds_3"));
        this.m5_img_odds_1 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m5_img_odds_1"));
        this.m5_img_odds_2 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m5_img_odds_2"));
        // The let images and let texts of mode5 are bound here; setMode(5) and setMode(6) depend
        // on all four being present.
        this.m5_img_let_1 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m5_img_let_1"));
        this.m5_img_let_2 = (ImageView)view.findViewById(ResourceUtil.getId(context, "m5_img_let_2"));
        this.m5_let1 = (TextView)view.findViewById(ResourceUtil.getId(context, "m5_let1"));
        this.m5_let2 = (TextView)view.findViewById(ResourceUtil.getId(context, "m5_let2"));
        // Runs last, after every field above is assigned, and receives the inflated root so the
        // base class can bind its own bet views from the same tree.
        initBetViews(context, view);
    }

    /**
     * Shows the group for mode 1 to 5; mode 6 shows the mode5 group with its let texts visible.
     * Any other value leaves all five groups hidden, because every container is hidden before the
     * switch.
     */
    public void setMode(int mode){
        // Hiding all containers first means a caller can switch from one group to another without
        // hiding the old one itself.
        mode1.setVisibility(GONE);
        mode2.setVisibility(GONE);
        mode3.setVisibility(GONE);
        mode4.setVisibility(GONE);
        mode5.setVisibility(GONE);

        // Each case also hides the group's per-item images, so a group reappears with no image
        // shown even if one was visible before.
        switch (mode){
            case 1:
                //设置胜负平的条目显示
                this.mode1.setVisibility(VISIBLE);
                // Only the three mode1 images are hidden here; the texts and enabled state of the
                // mode1 items are left as they were.
                this.m1_img_odds_1.setVisibility(GONE);
                this.m1_img_odds_2.setVisibility(GONE);
                this.m1_img_middle.setVisibility(GONE);
                break;
            case 2:
                //设置总进球的条目显示
                this.mode2.setVisibility(VISIBLE);
                this.m2_img_odds_1.setVisibility(GONE);
                this.m2_img_odds_2.setVisibility(GONE);
                this.m2_img_odds_3.setVisibility(GONE);
                this.m2_img_odds_4.setVisibility(GONE);
                this.m2_img_odds_5.setVisibility(GONE);
                this.m2_img_odds_6.setVisibility(GONE);
                this.m2_img_odds_7.setVisibility(GONE);
                this.m2_img_odds_8.setVisibility(GONE);
                break;
            case 3:
                //设置比分的条目显示
                this.mode3.setVisibility(VISIBLE);
                this.m3_img_odds_1.setVisibility(GONE);
                this.m3_img_odds_2.setVisibility(GONE);
                this.m3_img_odds_3.setVisibility(GONE);
                this.m3_img_odds_4.setVisibility(GONE);
                this.m3_img_odds_5.setVisibility(GONE);
                this.m3_img_odds_6.setVisibility(GONE);
                this.m3_img_odds_7.setVisibility(GONE);
                this.m3_img_odds_8.setVisibility(GONE);
                this.m3_img_odds_9.setVisibility(GONE);
                break;
            case 4:
                //设置半场/全场的条目显示
                this.mode4.setVisibility(VISIBLE);
                this.m4_img_odds_1.setVisibility(GONE);
                this.m4_img_odds_2.setVisibility(GONE);
                this.m4_img_odds_3.setVisibility(GONE);
                break;
            case 5:
                //设置大小的条目显示
                this.mode5.setVisibility(VISIBLE);
                // Mode 5 and mode 6 differ only in the let texts: both show mode5 and hide its
                // four images, but here m5_let1 and m5_let2 are hidden.
                this.m5_img_odds_1.setVisibility(GONE);
                this.m5_img_odds_2.setVisibility(GONE);
                this.m5_img_let_1.setVisibility(GONE);
                this.m5_img_let_2.setVisibility(GONE);
                this.m5_let1.setVisibility(GONE);
                this.m5_let2.setVisibility(GONE);
                break;
            case 6:
                //设置让球盘的条目显示
                this.mode5.setVisibility(VISIBLE);
                this.m5_img_odds_1.setVisibility(GONE);
                this.m5_img_odds_2.setVisibility(GONE);
                this.m5_img_let_1.setVisibility(GONE);
                this.m5_img_let_2.setVisibility(GONE);
                this.m5_let1.setVisibility(VISIBLE);
                this.m5_let2.setVisibility(VISIBLE);
                break;
            // Unknown modes leave every group hidden from the loop above, with no image changed.
            default:
                break;
        }
    }

    /**
     * 根据项目是否可以投注设置项目背景
     * @param item 要设置的部分视图
     * @param odds 赔率
     * @param tv1 第一个右侧内容视图 没有传null
     * @param tv2 第二个右侧内容视图 没有传null
     * @param enable 是否可以投注
     */
    private void setItemEnable(RelativeLayout item, TextView odds, TextView tv1, TextView tv2, boolean enable){
        // A disabled item does not deliver clicks to its own listeners, which is what keeps a
        // caller from choosing an option that cannot be bet on.
        item.setEnabled(enable);
        if(enable){
            // Enabled palette: background "#ffffff", odds text "#333333", content texts "#666666",
            // so the odds stand out against the content.
            item.setBackgroundColor(Color.parseColor("#ffffff"));
            odds.setTextColor(Color.parseColor("#333333"));
            // The null checks let callers pass only the content views an item has; most callers
            // pass null for tv2.
            if (tv1!=null) tv1.setTextColor(Color.parseColor("#666666"));
            if (tv2!=null) tv2.setTextColor(Color.parseColor("#666666"));
        }else{
            // Disabled palette: background "#f6f6f6" and "#999999" for the odds and both content
            // texts, so an unavailable item shows no difference between odds and content.
            item.setBackgroundColor(Color.parseColor("#f6f6f6"));
            odds.setTextColor(Color.parseColor("#999999"));
            if (tv1!=null) tv1.setTextColor(Color.parseColor("#999999"));
            if (tv2!=null) tv2.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 设置赛事是否可以投注
     * @param playType 玩法
     * @param enable 是否可以投注
     * @param infinity_1 玩法1可投注时，为3则中间项也可投注
     */
    public void isBettingEnable(int playType, boolean enable, int infinity_1){
        switch (playType) {
            case 1:
                if (enable){
                    // The outer mode1 options follow enable directly.
                    setItemEnable(m1_item1, m1_odds1, m1_content1, null, true);
                    setItemEnable(m1_item2, m1_odds2, m1_content2, null, true);
                    // The middle item is disabled first and enabled again only when infinity_1 is
                    // 3. For example, enable true with infinity_1 2 leaves it grey and disabled,
                    // while infinity_1 3 leaves it white and enabled.
                    setItemEnable(m1_item_p, m1_middle_text1, m1_middle_text2, null, false);
                    if (infinity_1 == 3)
                        setItemEnable(m1_item_p, m1_middle_text1, m1_middle_text2, null, true);
                }else{
                    // With enable false all three mode1 items are disabled, whatever infinity_1
                    // holds.
                    setItemEnable(m1_item1 ,m1_odds1 ,m1_content1, null, false);
                    setItemEnable(m1_item2 ,m1_odds2 ,m1_content2, null, false);
                    setItemEnable(m1_item_p, m1_middle_text1, m1_middle_text2, null, false);
                }
                break;
            case 2:
                if (enable){
                    // All eight mode2 items take the same state; no item in the group can differ
                    // from the others after this call.
                    setItemEnable(m2_item1, m2_odds1, m2_content1, null, true);
                    setItemEnable(m2_item2, m2_odds2, m2_content2, null, true);
                    setItemEnable(m2_item3, m2_odds3, m2_content3, null, true);
                    setItemEnable(m2_item4, m2_odds4, m2_content4, null, true);
                    setItemEnable(m2_item5, m2_odds5, m2_content5, null, true);
                    setItemEnable(m2_item6, m2_odds6, m2_content6, null, true);
                    setItemEnable(m2_item7, m2_odds7, m2_content7, null, true);
                    setItemEnable(m2_item8, m2_odds8, m2_content8, null, true);
                }else {
                    setItemEnable(m2_item1, m2_odds1, m2_content1, null, false);
                    setItemEnable(m2_item2, m2_odds2, m2_content2, null, false);
                    setItemEnable(m2_item3, m2_odds3, m2_content3, null, false);
                    setItemEnable(m2_item4, m2_odds4, m2_content4, null, false);
                    setItemEnable(m2_item5, m2_odds5, m2_content5, null, false);
                    setItemEnable(m2_item6, m2_odds6, m2_content6, null, false);
                    setItemEnable(m2_item7, m2_odds7, m2_content7, null, false);
                    setItemEnable(m2_item8, m2_odds8, m2_content8, null, false);
                }
                break;
            case 3:
                if (enable){
                    // All nine mode3 items take the same state.
                    setItemEnable(m3_item1, m3_odds1, m3_content1, null, true);
                    setItemEnable(m3_item2, m3_odds2, m3_content2, null, true);
                    setItemEnable(m3_item3, m3_odds3, m3_content3, null, true);
                    setItemEnable(m3_item4, m3_odds4, m3_content4, null, true);
                    setItemEnable(m3_item5, m3_odds5, m3_content5, null, true);
                    setItemEnable(m3_item6, m3_odds6, m3_content6, null, true);
                    setItemEnable(m3_item7, m3_odds7, m3_content7, null, true);
                    setItemEnable(m3_item8, m3_odds8, m3_content8, null, true);
                    setItemEnable(m3_item9, m3_odds9, m3_content9, null, true);
                }else {
                    setItemEnable(m3_item1, m3_odds1, m3_content1, null, false);
                    setItemEnable(m3_item2, m3_odds2, m3_content2, null, false);
                    setItemEnable(m3_item3, m3_odds3, m3_content3, null, false);
                    setItemEnable(m3_item4, m3_odds4, m3_content4, null, false);
                    setItemEnable(m3_item5, m3_odds5, m3_content5, null, false);
                    setItemEnable(m3_item6, m3_odds6, m3_content6, null, false);
                    setItemEnable(m3_item7, m3_odds7, m3_content7, null, false);
                    setItemEnable(m3_item8, m3_odds8, m3_content8, null, false);
                    setItemEnable(m3_item9, m3_odds9, m3_content9, null, false);
                }
                break;
            case 4:
                if (enable){
                    // All three mode4 items take the same state.
                    setItemEnable(m4_item1, m4_odds1, m4_content1, null, true);
                    setItemEnable(m4_item2, m4_odds2, m4_content2, null, true);
                    setItemEnable(m4_item3, m4_odds3, m4_content3, null, true);
                }else {
                    setItemEnable(m4_item1, m4_odds1, m4_content1, null, false);
                    setItemEnable(m4_item2, m4_odds2, m4_content2, null, false);
                    setItemEnable(m4_item3, m4_odds3, m4_content3, null, false);
                }
                break;
            case 5:
                if (enable){
                    // Group 5 passes null as tv2, so the let texts keep their current colour here.
                    setItemEnable(m5_item1, m5_odds1, m5_content1, null, true);
                    setItemEnable(m5_item2, m5_odds2, m5_content2, null, true);
                }else {
                    setItemEnable(m5_item1, m5_odds1, m5_content1, null, false);
                    setItemEnable(m5_item2, m5_odds2, m5_content2, null, false);
                }
                break;
            case 6:
                if (enable){
                    // Group 6 passes the let texts as tv2, so they take the content colour of the
                    // palette together with their item.
                    setItemEnable(m5_item1, m5_odds1, m5_content1, m5_let1, true);
                    setItemEnable(m5_item2, m5_odds2, m5_content2, m5_let2, true);
                }else {
                    setItemEnable(m5_item1, m5_odds1, m5_content1, m5_let1, false);
                    setItemEnable(m5_item2, m5_odds2, m5_content2, m5_let2, false);
                }
                break;
            // Unknown play types leave every item's state and colours unchanged.
            default:
                break;
        }
    }


    /**
     * @param context 上下文对像
     * @param playType 玩法类型
     * @param booking 是否确认
     * @param betType 选中玩法
     * @param subOrder 投注子单的实体类
     * @param attr 让球玩法下为"1"时让球值取1，否则取2
     * @param handican 让球的值
     * @param eventId 赛事id
     * @param sScore 赛事的比分
     */
    public void changeBettingInfo(Context context, int playType, boolean booking,
                                  String betType, BetSubOrder subOrder, String attr, String handican, String eventId, String sScore
    ) {
        // Does nothing unless AppSession.bookingEnabled is true; then it writes betMode and the
        // handicap fields from betType, and a switch on playType fills the option fields, marks
        // the chosen item and calls showbetView. booking and sScore are only passed on to
        // showbetView, and this panel is passed along with them. betType must not be null, and
        // attr must not be null when betType starts with "H", or the string calls throw.
        boolean isYds = AppSession.bookingEnabled;// 是否可以预订
        // With booking disabled, subOrder is left untouched and no view is marked.
        if (isYds){
            // Written before the switch, so even an unhandled playType leaves subOrder with
            // betMode "2" and handicap fields set.
            subOrder.betMode = "2";
            // betType的第一个字母代表玩法

            if (betType.startsWith("W")){//不让球
                // Only the first letter of betType is tested. "W" and "B" both give handicapType
                // "0" and handicapValue "0"; the tests run in the order W, H, B, so each betType
                // takes exactly one branch.
                subOrder.handicapType = "0";//不让球
                subOrder.handicapValue = "0";
            }else if (betType.startsWith("H")){//让球
                // An "H" betType gives handicapType "1"; its value is not taken from handican but
                // from attr.
                subOrder.handicapType = "1";//让球
                // attr "1" gives handicapValue "1"; any other attr, such as "0" or "2", gives "2".
                if (attr.equals("1")){
                    subOrder.handicapValue = "1";
                }else {
                    subOrder.handicapValue = "2";
                }
            }else if (betType.startsWith("B")){//不让球
                // Same result as the "W" branch.
                subOrder.handicapType = "0";//不让球
                subOrder.handicapValue = "0";
            }else {
                // Any other first letter gives handicapType "2" and copies handican unchanged into
                // handicapValue, so a null handican is stored as null.
                subOrder.handicapType = "2";
                subOrder.handicapValue = handican;
            }
            // Codes by group: 1–2 use the mode5 items with play code 701, 3–4 the outer mode1
            // items with 704, 5–7 all three mode1 items with 702, 8–10 mode4 with 703, 11–16 mode5
            // with 706, 707 and 711, 17–18 outer mode1 with 710, 21–29 mode3 with 705, and 31–38
            // mode2 with 712. Codes 19, 20, 30 and any other value reach default and only keep the
            // fields written above.
            switch (playType) {
                case 1:
                    // Codes 1 and 2 flag the order as a score bet; no other code sets scoreBet.
                    subOrder.scoreBet = true;
                    // This value is replaced a few lines below in both branches of the "B" test.
                    subOrder.scoreText = currentScore;
                    // optionIndex in every case is the chosen item's 1-based position in its
                    // group; here "1" for the first mode5 item.
                    subOrder.playCode = "701";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    // The odds are copied as the displayed text, with no parsing, so the order
                    // holds exactly what m5_odds1 shows at the moment of the call.
                    subOrder.odds = m5_odds1.getText().toString();
                    // For a "B" betType the score text is fixed at "0:0", whatever the match
                    // shows.
                    if (betType.startsWith("B")) {
                        subOrder.scoreText = "0:0";
                    }else{
                        // Built from matchInfo.score with index 1 first, so score[0] = 3 and
                        // score[1] = 1 give "1:3".
                        subOrder.scoreText =  matchInfo.score[1]+":"+matchInfo.score[0];
                    }

                    // The chosen item is passed true and the other item of the group false, so
                    // choosing the second option after the first moves the mark instead of adding
                    // one.
                    setBetViewBG(context, m5_item1,m5_odds1,true);
                    setBetViewBG(context, m5_item2,m5_odds2,false);

                    // The label is the group title plus the chosen item's content text; subOrder,
                    // booking, this panel and sScore are passed on unchanged.
                    showbetView(context,m5_typeName.getText().toString(),
                            m5_content1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 2:
                    subOrder.scoreBet = true;
                    subOrder.scoreText = currentScore;
                    subOrder.playCode = "701";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.odds = m5_odds2.getText().toString();

                    if (betType.startsWith("B")) {
                        subOrder.scoreText = "0:0";
                    }else{
                        subOrder.scoreText =  matchInfo.score[1]+":"+matchInfo.score[0];
                    }

                    // Same as code 1 but for the second mode5 item: optionIndex "2" and the odds
                    // of m5_odds2.
                    setBetViewBG(context, m5_item2,m5_odds2,true);
                    setBetViewBG(context, m5_item1,m5_odds1,false);

                    showbetView(context,m5_typeName.getText().toString(),
                            m5_content2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 3:
                    // Codes 3 and 4 use only the two outer mode1 items; m1_item_p is not unmarked
                    // here, so a mark left on it by codes 5 to 7 stays.
                    subOrder.playCode = "704";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    subOrder.odds = m1_odds1.getText().toString();

                    setBetViewBG(context, m1_item1,m1_odds1,true);
                    setBetViewBG(context, m1_item2,m1_odds2,false);

                    // The middle text goes in full-width parentheses before the content, so middle
                    // text "A" and content "B" give the label "（A）B".
                    showbetView(context,m1_typeName.getText().toString(),
                            "（"+m1_middle_text1.getText().toString()+"）"+
                            m1_content1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 4:
                    subOrder.playCode = "704";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.odds = m1_odds2.getText().toString();

                    setBetViewBG(context, m1_item2,m1_odds2,true);
                    setBetViewBG(context, m1_item1,m1_odds1,false);

                    showbetView(context,m1_typeName.getText().toString(),
                            "（"+m1_middle_text1.getText().toString()+"）"+
                            m1_content2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 5:
                    // Codes 5 to 7 use all three mode1 items in the order item1, item_p, item2,
                    // which is why the second outer item gets optionIndex "3" in code 7.
                    subOrder.playCode = "702";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    subOrder.odds = m1_odds1.getText().toString();

                    setBetViewBG(context, m1_item1,m1_odds1,true);
                    setBetViewBG(context, m1_item2,m1_odds2,false);
                    // The middle item is unmarked with m1_middle_text1 as its odds view, the same
                    // view it is marked with in code 6.
                    setBetViewBG(context, m1_item_p,m1_middle_text1,false);
                    showbetView(context,m1_typeName.getText().toString(),
                            m1_content1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 6:
                    subOrder.playCode = "702";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    // For the middle item the odds come from m1_middle_text1 and the label from
                    // m1_middle_text2, since item_p has no dedicated odds or content view.
                    subOrder.odds = m1_middle_text1.getText().toString();

                    setBetViewBG(context, m1_item_p,m1_middle_text1,true);
                    setBetViewBG(context, m1_item1,m1_odds1,false);
                    setBetViewBG(context, m1_item2,m1_odds2,false);
                    showbetView(context,m1_typeName.getText().toString(),
                            m1_middle_text2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 7:
                    subOrder.playCode = "702";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "3";
                    // optionIndex "3" although the item is m1_item2, because of the three-way
                    // order used by codes 5 to 7.
                    subOrder.odds = m1_odds2.getText().toString();

                    setBetViewBG(context, m1_item2,m1_odds2,true);
                    setBetViewBG(context, m1_item1,m1_odds1,false);
                    setBetViewBG(context, m1_item_p,m1_middle_text1,false);
                    showbetView(context,m1_typeName.getText().toString(),
                            m1_content2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 8:
                    // Codes 8 to 10 mark one of the three mode4 items and unmark the other two.
                    subOrder.playCode = "703";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    subOrder.odds = m4_odds1.getText().toString();

                    setBetViewBG(context, m4_item1,m4_odds1,true);
                    setBetViewBG(context, m4_item2,m4_odds2,false);
                    setBetViewBG(context, m4_item3,m4_odds3,false);
                    showbetView(context,m4_typeName.getText().toString(),
                            m4_content1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 9:
                    subOrder.playCode = "703";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.odds = m4_odds2.getText().toString();

                    setBetViewBG(context, m4_item2,m4_odds2,true);
                    setBetViewBG(context, m4_item1,m4_odds1,false);
                    setBetViewBG(context, m4_item3,m4_odds3,false);
                    showbetView(context,m4_typeName.getText().toString(),
                            m4_content2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 10:
                    subOrder.playCode = "703";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "3";
                    subOrder.odds = m4_odds3.getText().toString();

                    setBetViewBG(context, m4_item3,m4_odds3,true);
                    setBetViewBG(context, m4_item2,m4_odds2,false);
                    setBetViewBG(context, m4_item1,m4_odds1,false);
                    showbetView(context,m4_typeName.getText().toString(),
                            m4_content3.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 11:
                    // Codes 11 to 16 select from the same two mode5 items as codes 1 and 2 but do
                    // not write eventId, scoreBet or scoreText; the pairs differ only in play
                    // code.
                    subOrder.playCode = "706";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    subOrder.odds = m5_odds1.getText().toString();

                    setBetViewBG(context, m5_item1,m5_odds1,true);
                    setBetViewBG(context, m5_item2,m5_odds2,false);

                    showbetView(context,m5_typeName.getText().toString(),
                            m5_content1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 12:
                    subOrder.playCode = "706";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.odds = m5_odds2.getText().toString();

                    setBetViewBG(context, m5_item2,m5_odds2,true);
                    setBetViewBG(context, m5_item1,m5_odds1,false);

                    showbetView(context,m5_typeName.getText().toString(),
                            m5_content2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 13:
                    // Same layout as codes 11 and 12 with play code 707.
                    subOrder.playCode = "707";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    subOrder.odds = m5_odds1.getText().toString();

                    setBetViewBG(context, m5_item1,m5_odds1,true);
                    setBetViewBG(context, m5_item2,m5_odds2,false);

                    showbetView(context,m5_typeName.getText().toString(),
                            m5_content1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 14:
                    subOrder.playCode = "707";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.odds = m5_odds2.getText().toString();

                    setBetViewBG(context, m5_item2,m5_odds2,true);
                    setBetViewBG(context, m5_item1,m5_odds1,false);

                    showbetView(context,m5_typeName.getText().toString(),
                            m5_content2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 15:
                    // Same layout as codes 11 and 12 with play code 711.
                    subOrder.playCode = "711";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    subOrder.odds = m5_odds1.getText().toString();

                    setBetViewBG(context, m5_item1,m5_odds1,true);
                    setBetViewBG(context, m5_item2,m5_odds2,false);

                    showbetView(context,m5_typeName.getText().toString(),
                            m5_content1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 16:
                    subOrder.playCode = "711";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.odds = m5_odds2.getText().toString();

                    setBetViewBG(context, m5_item2,m5_odds2,true);
                    setBetViewBG(context, m5_item1,m5_odds1,false);

                    showbetView(context,m5_typeName.getText().toString(),
                            m5_content2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 17:
                    // Play types 17 and 18 mark the chosen outer m1 item and unmark the other. The
                    // label is the option content followed by the middle text, with no
                    // parentheses.
                    subOrder.playCode = "710";
                    // Unlike codes 11 to 16, codes 17 and 18 write eventId.
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    subOrder.odds = m1_odds1.getText().toString();

                    setBetViewBG(context, m1_item1,m1_odds1,true);
                    setBetViewBG(context, m1_item2,m1_odds2,false);

                    showbetView(context,m1_typeName.getText().toString(),
                                m1_content1.getText().toString()+
                                m1_middle_text1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 18:
                    subOrder.playCode = "710";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.odds = m1_odds2.getText().toString();

                    setBetViewBG(context, m1_item2,m1_odds2,true);
                    setBetViewBG(context, m1_item1,m1_odds1,false);

                    showbetView(context,m1_typeName.getText().toString(),
                            m1_content2.getText().toString()+
                            m1_middle_text1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 21:
                    // Codes 21 to 29 follow one pattern: play code 705, optionIndex equal to the
                    // item number, odds from that item, one call marking it and eight calls
                    // unmarking the rest.
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    subOrder.odds = m3_odds1.getText().toString();

                    setBetViewBG(context, m3_item1,m3_odds1,true);
                    setBetViewBG(context, m3_item2,m3_odds2,false);
                    setBetViewBG(context, m3_item3,m3_odds3,false);
                    setBetViewBG(context, m3_item4,m3_odds4,false);
                    setBetViewBG(context, m3_item5,m3_odds5,false);
                    setBetViewBG(context, m3_item6,m3_odds6,false);
                    setBetViewBG(context, m3_item7,m3_odds7,false);
                    setBetViewBG(context, m3_item8,m3_odds8,false);
                    setBetViewBG(context, m3_item9,m3_odds9,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content1.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 22:
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.odds = m3_odds2.getText().toString();

                    setBetViewBG(context, m3_item2,m3_odds2,true);
                    setBetViewBG(context, m3_item1,m3_odds1,false);
                    setBetViewBG(context, m3_item3,m3_odds3,false);
                    setBetViewBG(context, m3_item4,m3_odds4,false);
                    setBetViewBG(context, m3_item5,m3_odds5,false);
                    setBetViewBG(context, m3_item6,m3_odds6,false);
                    setBetViewBG(context, m3_item7,m3_odds7,false);
                    setBetViewBG(context, m3_item8,m3_odds8,false);
                    setBetViewBG(context, m3_item9,m3_odds9,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content2.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 23:
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "3";
                    subOrder.odds = m3_odds3.getText().toString();

                    setBetViewBG(context, m3_item3,m3_odds3,true);
                    setBetViewBG(context, m3_item1,m3_odds1,false);
                    setBetViewBG(context, m3_item2,m3_odds2,false);
                    setBetViewBG(context, m3_item4,m3_odds4,false);
                    setBetViewBG(context, m3_item5,m3_odds5,false);
                    setBetViewBG(context, m3_item6,m3_odds6,false);
                    setBetViewBG(context, m3_item7,m3_odds7,false);
                    setBetViewBG(context, m3_item8,m3_odds8,false);
                    setBetViewBG(context, m3_item9,m3_odds9,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content3.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 24:
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "4";
                    subOrder.odds = m3_odds4.getText().toString();

                    setBetViewBG(context, m3_item4,m3_odds4,true);
                    setBetViewBG(context, m3_item1,m3_odds1,false);
                    setBetViewBG(context, m3_item2,m3_odds2,false);
                    setBetViewBG(context, m3_item3,m3_odds3,false);
                    setBetViewBG(context, m3_item5,m3_odds5,false);
                    setBetViewBG(context, m3_item6,m3_odds6,false);
                    setBetViewBG(context, m3_item7,m3_odds7,false);
                    setBetViewBG(context, m3_item8,m3_odds8,false);
                    setBetViewBG(context, m3_item9,m3_odds9,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content4.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 25:
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "5";
                    subOrder.odds = m3_odds5.getText().toString();

                    setBetViewBG(context, m3_item5,m3_odds5,true);
                    setBetViewBG(context, m3_item1,m3_odds1,false);
                    setBetViewBG(context, m3_item2,m3_odds2,false);
                    setBetViewBG(context, m3_item3,m3_odds3,false);
                    setBetViewBG(context, m3_item4,m3_odds4,false);
                    setBetViewBG(context, m3_item6,m3_odds6,false);
                    setBetViewBG(context, m3_item7,m3_odds7,false);
                    setBetViewBG(context, m3_item8,m3_odds8,false);
                    setBetViewBG(context, m3_item9,m3_odds9,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content5.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 26:
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "6";
                    subOrder.odds = m3_odds6.getText().toString();

                    setBetViewBG(context, m3_item6,m3_odds6,true);
                    setBetViewBG(context, m3_item1,m3_odds1,false);
                    setBetViewBG(context, m3_item2,m3_odds2,false);
                    setBetViewBG(context, m3_item3,m3_odds3,false);
                    setBetViewBG(context, m3_item4,m3_odds4,false);
                    setBetViewBG(context, m3_item5,m3_odds5,false);
                    setBetViewBG(context, m3_item7,m3_odds7,false);
                    setBetViewBG(context, m3_item8,m3_odds8,false);
                    setBetViewBG(context, m3_item9,m3_odds9,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content6.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 27:
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "7";
                    subOrder.odds = m3_odds7.getText().toString();

                    setBetViewBG(context, m3_item7,m3_odds7,true);
                    setBetViewBG(context, m3_item1,m3_odds1,false);
                    setBetViewBG(context, m3_item2,m3_odds2,false);
                    setBetViewBG(context, m3_item3,m3_odds3,false);
                    setBetViewBG(context, m3_item4,m3_odds4,false);
                    setBetViewBG(context, m3_item5,m3_odds5,false);
                    setBetViewBG(context, m3_item6,m3_odds6,false);
                    setBetViewBG(context, m3_item8,m3_odds8,false);
                    setBetViewBG(context, m3_item9,m3_odds9,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content7.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 28:
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "8";
                    subOrder.odds = m3_odds8.getText().toString();

                    setBetViewBG(context, m3_item8,m3_odds8,true);
                    setBetViewBG(context, m3_item1,m3_odds1,false);
                    setBetViewBG(context, m3_item2,m3_odds2,false);
                    setBetViewBG(context, m3_item3,m3_odds3,false);
                    setBetViewBG(context, m3_item4,m3_odds4,false);
                    setBetViewBG(context, m3_item5,m3_odds5,false);
                    setBetViewBG(context, m3_item6,m3_odds6,false);
                    setBetViewBG(context, m3_item7,m3_odds7,false);
                    setBetViewBG(context, m3_item9,m3_odds9,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content8.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;
                case 29:
                    subOrder.playCode = "705";
                    subOrder.eventId = eventId;
                    subOrder.betType = betType;
                    subOrder.optionIndex = "9";
                    subOrder.odds = m3_odds9.getText().toString();

                    setBetViewBG(context, m3_item9,m3_odds9,true);
                    setBetViewBG(context, m3_item1,m3_odds1,false);
                    setBetViewBG(context, m3_item2,m3_odds2,false);
                    setBetViewBG(context, m3_item3,m3_odds3,false);
                    setBetViewBG(context, m3_item4,m3_odds4,false);
                    setBetViewBG(context, m3_item5,m3_odds5,false);
                    setBetViewBG(context, m3_item6,m3_odds6,false);
                    setBetViewBG(context, m3_item7,m3_odds7,false);
                    setBetViewBG(context, m3_item8,m3_odds8,false);

                    showbetView(context,m3_typeName.getText().toString(),
                            m3_content9.getText().toString(),
                            subOrder,booking,this,sScore);
                    break;

                // Codes 31 to 38 flag the order as a total-goals bet and store the chosen item's
                // content text in scoreText.
                case 31:
                    subOrder.totalGoalsBet = true;
                    subOrder.playCode = "712";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "1";
                    // scoreText keeps the content text as shown, while the label below uses a
                    // trimmed copy, so content " 2 " is stored as " 2 " and shown as "2".
                    subOrder.scoreText = m2_content1.getText().toString();
                    subOrder.odds = m2_odds1.getText().toString();

                    setBetViewBG(context, m2_item1,m2_odds1,true);
                    setBetViewBG(context, m2_item2,m2_odds2,false);
                    setBetViewBG(context, m2_item3,m2_odds3,false);
                    setBetViewBG(context, m2_item4,m2_odds4,false);
                    setBetViewBG(context, m2_item5,m2_odds5,false);
                    setBetViewBG(context, m2_item6,m2_odds6,false);
                    setBetViewBG(context, m2_item7,m2_odds7,false);
                    setBetViewBG(context, m2_item8,m2_odds8,false);

                    // The label joins the host name, the text of string resource
                    // by_lb_play_type_fb_201, the trimmed content and the text of
                    // by_lb_play_type_fb_202; both resources are looked up by name on each call.
                    showbetView(context,m2_typeName.getText().toString(),
                            (m2_hostName.getText().toString()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_201"))+
                            m2_content1.getText().toString().trim()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_202"))),
                            subOrder,booking,this,sScore);
                    break;
                case 32:
                    subOrder.totalGoalsBet = true;
                    subOrder.playCode = "712";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "2";
                    subOrder.scoreText = m2_content2.getText().toString();
                    subOrder.odds = m2_odds2.getText().toString();

                    setBetViewBG(context, m2_item2,m2_odds2,true);
                    setBetViewBG(context, m2_item1,m2_odds1,false);
                    setBetViewBG(context, m2_item3,m2_odds3,false);
                    setBetViewBG(context, m2_item4,m2_odds4,false);
                    setBetViewBG(context, m2_item5,m2_odds5,false);
                    setBetViewBG(context, m2_item6,m2_odds6,false);
                    setBetViewBG(context, m2_item7,m2_odds7,false);
                    setBetViewBG(context, m2_item8,m2_odds8,false);

                    showbetView(context,m2_typeName.getText().toString(),
                            (m2_hostName.getText().toString()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_201"))+
                            m2_content2.getText().toString().trim()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_202"))),
                            subOrder,booking,this,sScore);
                    break;
                case 33:
                    subOrder.totalGoalsBet = true;
                    subOrder.playCode = "712";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "3";
                    subOrder.scoreText = m2_content3.getText().toString();
                    subOrder.odds = m2_odds3.getText().toString();

                    setBetViewBG(context, m2_item3,m2_odds3,true);
                    setBetViewBG(context, m2_item1,m2_odds1,false);
                    setBetViewBG(context, m2_item2,m2_odds2,false);
                    setBetViewBG(context, m2_item4,m2_odds4,false);
                    setBetViewBG(context, m2_item5,m2_odds5,false);
                    setBetViewBG(context, m2_item6,m2_odds6,false);
                    setBetViewBG(context, m2_item7,m2_odds7,false);
                    setBetViewBG(context, m2_item8,m2_odds8,false);

                    showbetView(context,m2_typeName.getText().toString(),
                            (m2_hostName.getText().toString()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_201"))+
                            m2_content3.getText().toString().trim()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_202"))),
                            subOrder,booking,this,sScore);
                    break;
                case 34:
                    subOrder.totalGoalsBet = true;
                    subOrder.playCode = "712";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "4";
                    subOrder.scoreText = m2_content4.getText().toString();
                    subOrder.odds = m2_odds4.getText().toString();

                    setBetViewBG(context, m2_item4,m2_odds4,true);
                    setBetViewBG(context, m2_item1,m2_odds1,false);
                    setBetViewBG(context, m2_item2,m2_odds2,false);
                    setBetViewBG(context, m2_item3,m2_odds3,false);
                    setBetViewBG(context, m2_item5,m2_odds5,false);
                    setBetViewBG(context, m2_item6,m2_odds6,false);
                    setBetViewBG(context, m2_item7,m2_odds7,false);
                    setBetViewBG(context, m2_item8,m2_odds8,false);

                    showbetView(context,m2_typeName.getText().toString(),
                            (m2_hostName.getText().toString()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_201"))+
                            m2_content4.getText().toString().trim()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_202"))),
                            subOrder,booking,this,sScore);
                    break;
                case 35:
                    subOrder.totalGoalsBet = true;
                    subOrder.playCode = "712";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "5";
                    subOrder.scoreText = m2_content5.getText().toString();
                    subOrder.odds = m2_odds5.getText().toString();

                    setBetViewBG(context, m2_item5,m2_odds5,true);
                    setBetViewBG(context, m2_item1,m2_odds1,false);
                    setBetViewBG(context, m2_item2,m2_odds2,false);
                    setBetViewBG(context, m2_item3,m2_odds3,false);
                    setBetViewBG(context, m2_item4,m2_odds4,false);
                    setBetViewBG(context, m2_item6,m2_odds6,false);
                    setBetViewBG(context, m2_item7,m2_odds7,false);
                    setBetViewBG(context, m2_item8,m2_odds8,false);

                    // From option 5 on, the label starts with the guest name instead of the host
                    // name; the rest of the label is built the same way as for options 1 to 4.
                    showbetView(context,m2_typeName.getText().toString(),
                            (m2_guestName.getText().toString()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_201"))+
                            m2_content5.getText().toString().trim()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_202"))),
                            subOrder,booking,this,sScore);
                    break;
                case 36:
                    subOrder.totalGoalsBet = true;
                    subOrder.playCode = "712";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "6";
                    subOrder.scoreText = m2_content6.getText().toString();
                    subOrder.odds = m2_odds6.getText().toString();

                    setBetViewBG(context, m2_item6,m2_odds6,true);
                    setBetViewBG(context, m2_item1,m2_odds1,false);
                    setBetViewBG(context, m2_item2,m2_odds2,false);
                    setBetViewBG(context, m2_item3,m2_odds3,false);
                    setBetViewBG(context, m2_item4,m2_odds4,false);
                    setBetViewBG(context, m2_item5,m2_odds5,false);
                    setBetViewBG(context, m2_item7,m2_odds7,false);
                    setBetViewBG(context, m2_item8,m2_odds8,false);

                    showbetView(context,m2_typeName.getText().toString(),
                            (m2_guestName.getText().toString()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_201"))+
                            m2_content6.getText().toString().trim()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_202"))),
                            subOrder,booking,this,sScore);
                    break;
                case 37:
                    subOrder.totalGoalsBet = true;
                    subOrder.playCode = "712";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "7";
                    subOrder.scoreText = m2_content7.getText().toString();
                    subOrder.odds = m2_odds7.getText().toString();

                    setBetViewBG(context, m2_item7,m2_odds7,true);
                    setBetViewBG(context, m2_item1,m2_odds1,false);
                    setBetViewBG(context, m2_item2,m2_odds2,false);
                    setBetViewBG(context, m2_item3,m2_odds3,false);
                    setBetViewBG(context, m2_item4,m2_odds4,false);
                    setBetViewBG(context, m2_item5,m2_odds5,false);
                    setBetViewBG(context, m2_item6,m2_odds6,false);
                    setBetViewBG(context, m2_item8,m2_odds8,false);

                    showbetView(context,m2_typeName.getText().toString(),
                            (m2_guestName.getText().toString()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_201"))+
                            m2_content7.getText().toString().trim()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_202"))),
                            subOrder,booking,this,sScore);
                    break;
                case 38:
                    subOrder.totalGoalsBet = true;
                    subOrder.playCode = "712";
                    subOrder.betType = betType;
                    subOrder.optionIndex = "8";
                    subOrder.scoreText = m2_content8.getText().toString();
                    subOrder.odds = m2_odds8.getText().toString();

                    setBetViewBG(context, m2_item8,m2_odds8,true);
                    setBetViewBG(context, m2_item1,m2_odds1,false);
                    setBetViewBG(context, m2_item2,m2_odds2,false);
                    setBetViewBG(context, m2_item3,m2_odds3,false);
                    setBetViewBG(context, m2_item4,m2_odds4,false);
                    setBetViewBG(context, m2_item5,m2_odds5,false);
                    setBetViewBG(context, m2_item6,m2_odds6,false);
                    setBetViewBG(context, m2_item7,m2_odds7,false);

                    showbetView(context,m2_typeName.getText().toString(),
                            (m2_guestName.getText().toString()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_201"))+
                            m2_content8.getText().toString().trim()+
                            context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_202"))),
                            subOrder,booking,this,sScore);
                    break;
                // Unhandled codes leave every item's mark unchanged and call showbetView nowhere.
                default:
                    break;
            }
        }
    }

    /**
     * Clears a pending choice in the mode1 group: hides wholeBetView, empties edit_text and
     * unmarks all three mode1 items, including m1_item_p, which initView(1) does not unmark.
     */
    public void initViewForSPF(){
        // Hiding the bet view and emptying the input before unmarking the items means no earlier
        // amount remains when a new option is chosen.
        wholeBetView.setVisibility(GONE);
        edit_text.setText("");
        setBetViewBG(context, m1_item1,m1_odds1,false);
        setBetViewBG(context, m1_item2,m1_odds2,false);
        // The middle item is unmarked with m1_middle_text1 as its odds view, matching how codes 5
        // to 7 mark and unmark it.
        setBetViewBG(context, m1_item_p,m1_middle_text1,false);
    }

    /**
     * Hides wholeBetView and empties edit_text for every playType, then unmarks the items of one
     * group. playType uses group numbers 1 to 5, and 6 unmarks all groups; in setMode, by
     * contrast, 6 means the mode5 group with let texts.
     */
    public void initView(int playType){
        wholeBetView.setVisibility(GONE);
        edit_text.setText("");
        switch(playType){
            // Only the two outer mode1 items are unmarked; a mark on m1_item_p from codes 5 to 7
            // remains, so initViewForSPF is the method that also resets it.
            case 1:
                setBetViewBG(context, m1_item1,m1_odds1,false);
                setBetViewBG(context, m1_item2,m1_odds2,false);
                break;
            case 2:
                setBetViewBG(context, m2_item1,m2_odds1,false);
                setBetViewBG(context, m2_item2,m2_odds2,false);
                setBetViewBG(context, m2_item3,m2_odds3,false);
                setBetViewBG(context, m2_item4,m2_odds4,false);
                setBetViewBG(context, m2_item5,m2_odds5,false);
                setBetViewBG(context, m2_item6,m2_odds6,false);
                setBetViewBG(context, m2_item7,m2_odds7,false);
                setBetViewBG(context, m2_item8,m2_odds8,false);
                break;
            case 3:
                setBetViewBG(context, m3_item1,m3_odds1,false);
                setBetViewBG(context, m3_item2,m3_odds2,false);
                setBetViewBG(context, m3_item3,m3_odds3,false);
                setBetViewBG(context, m3_item4,m3_odds4,false);
                setBetViewBG(context, m3_item5,m3_odds5,false);
                setBetViewBG(context, m3_item6,m3_odds6,false);
                setBetViewBG(context, m3_item7,m3_odds7,false);
                setBetViewBG(context, m3_item8,m3_odds8,false);
                setBetViewBG(context, m3_item9,m3_odds9,false);
                break;
            case 4:
                setBetViewBG(context, m4_item1,m4_odds1,false);
                setBetViewBG(context, m4_item2,m4_odds2,false);
                setBetViewBG(context, m4_item3,m4_odds3,false);
                break;
            case 5:
                setBetViewBG(context, m5_item1,m5_odds1,false);
                setBetViewBG(context, m5_item2,m5_odds2,false);
                break;
            // Unmarks every item of groups 1 to 5 except m1_item_p, for use when the chosen group
            // is not known.
            case 6:
                setBetViewBG(context, m1_item1,m1_odds1,false);
                setBetViewBG(context, m1_item2,m1_odds2,false);
                setBetViewBG(context, m2_item1,m2_odds1,false);
                setBetViewBG(context, m2_item2,m2_odds2,false);
                setBetViewBG(context, m2_item3,m2_odds3,false);
                setBetViewBG(context, m2_item4,m2_odds4,false);
                setBetViewBG(context, m2_item5,m2_odds5,false);
                setBetViewBG(context, m2_item6,m2_odds6,false);
                setBetViewBG(context, m2_item7,m2_odds7,false);
                setBetViewBG(context, m2_item8,m2_odds8,false);
                setBetViewBG(context, m3_item1,m3_odds1,false);
                setBetViewBG(context, m3_item2,m3_odds2,false);
                setBetViewBG(context, m3_item3,m3_odds3,false);
                setBetViewBG(context, m3_item4,m3_odds4,false);
                setBetViewBG(context, m3_item5,m3_odds5,false);
                setBetViewBG(context, m3_item6,m3_odds6,false);
                setBetViewBG(context, m3_item7,m3_odds7,false);
                setBetViewBG(context, m3_item8,m3_odds8,false);
                setBetViewBG(context, m3_item9,m3_odds9,false);
                setBetViewBG(context, m4_item1,m4_odds1,false);
                setBetViewBG(context, m4_item2,m4_odds2,false);
                setBetViewBG(context, m4_item3,m4_odds3,false);
                setBetViewBG(context, m5_item1,m5_odds1,false);
                setBetViewBG(context, m5_item2,m5_odds2,false);
                break;
            // An unknown playType still hides the bet view and clears the input but leaves every
            // item's mark unchanged.
            default:
                break;
        }
    }
}

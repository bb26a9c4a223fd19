/*
 * Builds a betting row from a layout resource looked up by name. It exposes the row's title, a
 * two-item row and a four-item grid as public fields, and turns a tapped position into a filled-in
 * BetOrderProtocol.BetSubOrder. The constructor inflates the layout and binds every child view;
 * setMode then chooses which group and which labels show, isBettingEnable greys items out or
 * restores them, and initView clears the selection. changeBettingInfo acts only while
 * AppSession.loggedIn is true: it derives order fields from the bet key's first letter, copies
 * odds from on-screen text, highlights the chosen item through the inherited setBetViewBG and
 * hands a composed label to showbetView. Because odds are read from the TextViews, their text must
 * already be set when a position is handled.
 */
package com.valvavio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol;
import com.valvavio.utils.ResourceUtil;

public class BYLBPlayTypeBKLinearLayout extends BYLBPlayTypeBaseLinearLayout {

    /**
     * Title of the row; every changeBettingInfo branch reads its text as the first label passed to
     * showbetView.
     */
    public TextView typeName;
    public View line1;
    /**
     * Container for the two-item row (item1 and item2), shown by modes 1, 2, 4 and 5 of setMode.
     */
    public LinearLayout mode1;
    public RelativeLayout item1;
    public RelativeLayout item2;
    /**
     * These odds views are the only source of the odds string stored on the sub-order for
     * positions 1 to 6; the value is copied from their current text.
     */
    public TextView odds1, odds2;//赔率
    public TextView content1, content2;

    public ImageView img_odds_1, img_odds_2, img_let_1, img_let_2;

    /**
     * let1 and let2 double as odds sources for positions 7 to 10 and 15 to 16, and text1 and text2
     * carry the labels that setMode writes in modes 4 and 5.
     */
    public TextView let1, text1;
    public TextView let2, text2;
    public View line2;
    /**
     * Container for the four-item grid (item3 to item6), shown only by mode 3 of setMode and used
     * by positions 11 to 14.
     */
    public LinearLayout mode2;
    public RelativeLayout item3;
    public RelativeLayout item4;
    public RelativeLayout item5;
    public RelativeLayout item6;
    public TextView content3, content4, content5, content6;
    public TextView odds3, odds4, odds5, odds6;

    public ImageView img_odds_3, img_odds_4, img_odds_5, img_odds_6;

    public BYLBPlayTypeBKLinearLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Binds fields in declaration groups; each id is resolved by name through ResourceUtil at
     * runtime, so a renamed layout id leaves the matching field null instead of failing to build.
     */
    private void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // returned view is this layout itself and all lookups below search its subtree.
        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "by_lb_play_type_item_for_bk"), this);

        typeName = (TextView) view.findViewById(ResourceUtil.getId(context, "typeName"));

        line1 = view.findViewById(ResourceUtil.getId(context, "line1"));
        mode1 = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "mode1"));
        item1 = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "reuse_item1"));
        odds1 = (TextView) view.findViewById(ResourceUtil.getId(context, "odds1"));
        content1 = (TextView) view.findViewById(ResourceUtil.getId(context, "content1"));
        item2 = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "reuse_item2"));
        odds2 = (TextView) view.findViewById(ResourceUtil.getId(context, "odds2"));
        content2 = (TextView) view.findViewById(ResourceUtil.getId(context, "content2"));

        img_odds_1 = (ImageView) view.findViewById(ResourceUtil.getId(context, "img_odds_1"));
        img_let_1 = (ImageView) view.findViewById(ResourceUtil.getId(context, "img_let_1"));
        let1 = (TextView) view.findViewById(ResourceUtil.getId(context, "let1"));
        text1 = (TextView) view.findViewById(ResourceUtil.getId(context, "text1"));
        img_odds_2 = (ImageView) view.findViewById(ResourceUtil.getId(context, "img_odds_2"));
        img_let_2 = (ImageView) view.findViewById(ResourceUtil.getId(context, "img_let_2"));
        let2 = (TextView) view.findViewById(ResourceUtil.getId(context, "let2"));
        text2 = (TextView) view.findViewById(ResourceUtil.getId(context, "text2"));

        line2 = view.findViewById(ResourceUtil.getId(context, "line2"));
        mode2 = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "mode2"));
        item3 = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "reuse_item3"));
        content3 = (TextView) view.findViewById(ResourceUtil.getId(context, "content3"));
        item4 = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "reuse_item4"));
        content4 = (TextView) view.findViewById(ResourceUtil.getId(context, "content4"));
        item5 = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "reuse_item5"));
        content5 = (TextView) view.findViewById(ResourceUtil.getId(context, "content5"));
        item6 = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "reuse_item6"));
        content6 = (TextView) view.findViewById(ResourceUtil.getId(context, "content6"));

        odds3 = (TextView) view.findViewById(ResourceUtil.getId(context, "odds3"));
        img_odds_3 = (ImageView) view.findViewById(ResourceUtil.getId(context, "img_odds_3"));
        odds4 = (TextView) view.findViewById(ResourceUtil.getId(context, "odds4"));
        img_odds_4 = (ImageView) view.findViewById(ResourceUtil.getId(context, "img_odds_4"));
        odds5 = (TextView) view.findViewById(ResourceUtil.getId(context, "odds5"));
        img_odds_5 = (ImageView) view.findViewById(ResourceUtil.getId(context, "img_odds_5"));
        odds6 = (TextView) view.findViewById(ResourceUtil.getId(context, "odds6"));
        img_odds_6 = (ImageView) view.findViewById(ResourceUtil.getId(context, "img_odds_6"));


        // Runs only after every field is bound, handing the inflated root to the inherited setup.
        initBetViews(context, view);
    }

    /**
     * Switches the visible group and labels for one of five modes; any value outside 1 to 5 leaves
     * both groups and both divider lines hidden.
     */
    public void setMode(int mode) {
        try {
            // Everything starts hidden so that switching from one mode to another never leaves the
            // previous group showing.
            mode1.setVisibility(GONE);
            line1.setVisibility(GONE);
            mode2.setVisibility(GONE);
            line2.setVisibility(GONE);

            // odds1 and odds2 are reset to visible here because mode 2 hides them; without this
            // reset, a later mode 1, 4 or 5 could inherit hidden odds.
            odds1.setVisibility(VISIBLE);
            odds2.setVisibility(VISIBLE);

            switch (mode) {
                // Mode 1 shows the two-item row with odds and content only, with the let and text
                // labels hidden.
                case 1:
                    mode1.setVisibility(VISIBLE);
                    line1.setVisibility(VISIBLE);
                    odds1.setVisibility(VISIBLE);
                    odds2.setVisibility(VISIBLE);

                    img_odds_1.setVisibility(GONE);
                    img_odds_2.setVisibility(GONE);
                    img_let_1.setVisibility(GONE);
                    img_let_2.setVisibility(GONE);
                    text1.setVisibility(GONE);
                    text2.setVisibility(GONE);
                    content1.setVisibility(VISIBLE);
                    content2.setVisibility(VISIBLE);
                    let1.setVisibility(GONE);
                    let2.setVisibility(GONE);
                    break;

                // Mode 2 is like mode 1 but swaps the odds views for the let views, which then
                // hold the values shown to the user.
                case 2:
                    mode1.setVisibility(VISIBLE);
                    line1.setVisibility(VISIBLE);
                    odds1.setVisibility(GONE);
                    odds2.setVisibility(GONE);

                    img_odds_1.setVisibility(GONE);
                    img_odds_2.setVisibility(GONE);
                    img_let_1.setVisibility(GONE);
                    img_let_2.setVisibility(GONE);
                    text1.setVisibility(GONE);
                    text2.setVisibility(GONE);
                    content1.setVisibility(VISIBLE);
                    content2.setVisibility(VISIBLE);
                    let1.setVisibility(VISIBLE);
                    let2.setVisibility(VISIBLE);
                    break;

                // Mode 3 shows only the four-item grid, with its odds images hidden; the two-item
                // row stays hidden from the reset above.
                case 3:
                    mode2.setVisibility(VISIBLE);
                    line2.setVisibility(VISIBLE);

                    img_odds_3.setVisibility(GONE);
                    img_odds_4.setVisibility(GONE);
                    img_odds_5.setVisibility(GONE);
                    img_odds_6.setVisibility(GONE);

                    break;

                // Mode 4 shows odds, content, let and text together, with both text labels fixed
                // to "胜".
                case 4:
                    mode1.setVisibility(VISIBLE);
                    line1.setVisibility(VISIBLE);
                    odds1.setVisibility(VISIBLE);
                    odds2.setVisibility(VISIBLE);

                    img_odds_1.setVisibility(GONE);
                    img_odds_2.setVisibility(GONE);
                    img_let_1.setVisibility(GONE);
                    img_let_2.setVisibility(GONE);
                    content1.setVisibility(VISIBLE);
                    content2.setVisibility(VISIBLE);
                    text1.setVisibility(VISIBLE);
                    text2.setVisibility(VISIBLE);
                    text1.setText("胜");
                    text2.setText("胜");
                    let1.setVisibility(VISIBLE);
                    let2.setVisibility(VISIBLE);
                    break;

                // Mode 5 hides content and labels the two items "大分" and "小分" next to their let
                // values.
                case 5:
                    mode1.setVisibility(VISIBLE);
                    line1.setVisibility(VISIBLE);
                    odds1.setVisibility(VISIBLE);
                    odds2.setVisibility(VISIBLE);

                    img_odds_1.setVisibility(GONE);
                    img_odds_2.setVisibility(GONE);
                    img_let_1.setVisibility(GONE);
                    img_let_2.setVisibility(GONE);
                    content1.setVisibility(GONE);
                    content2.setVisibility(GONE);
                    text1.setVisibility(VISIBLE);
                    text2.setVisibility(VISIBLE);
                    text1.setText("大分");
                    text2.setText("小分");
                    let1.setVisibility(VISIBLE);
                    let2.setVisibility(VISIBLE);
                    break;
            }
        } catch (Exception e) {
            // Any exception, for example a NullPointerException from a field whose id was not
            // found, is only printed; visibility changes after the failing call are skipped, so
            // the row can be left half switched.
            e.printStackTrace();
        }
    }

    /**
     * Returns the row to its unselected state: the inherited bet panel is hidden, its edit text is
     * emptied and all six items are passed to setBetViewBG with false. Grid items get null for the
     * odds view, so setBetViewBG must accept null there.
     */
    public void initView() {
        wholeBetView.setVisibility(GONE);
        edit_text.setText("");
        setBetViewBG(context, item1, odds1, false);
        setBetViewBG(context, item2, odds2, false);
        setBetViewBG(context, item3,null, false);
        setBetViewBG(context, item4,null, false);
        setBetViewBG(context, item5,null, false);
        setBetViewBG(context, item6,null, false);
    }

    /*
     * 投注选项是否可选的设置和颜色
     */
    private void setItemEnable(RelativeLayout relativeLayout, TextView oddsTv, TextView contentTv, TextView text1Tv, TextView text2Tv, boolean enable) {
        relativeLayout.setEnabled(enable);
        if (enable) {
            // Enabled items get a white background, dark odds text (#333333) and mid-grey labels
            // (#666666).
            relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            oddsTv.setTextColor(Color.parseColor("#333333"));
            if (contentTv != null) {
                contentTv.setTextColor(Color.parseColor("#666666"));
            }
            if (text1Tv != null) {
                text1Tv.setTextColor(Color.parseColor("#666666"));
            }
            if (text2Tv != null) {
                text2Tv.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            // Disabled items get a light grey background, and every passed text view turns the
            // same grey (#999999), so odds and labels look equally inactive.
            relativeLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));

            oddsTv.setTextColor(Color.parseColor("#999999"));
            if (contentTv != null) {
                contentTv.setTextColor(Color.parseColor("#999999"));
            }
            if (text1Tv != null) {
                text1Tv.setTextColor(Color.parseColor("#999999"));
            }
            if (text2Tv != null) {
                text2Tv.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * 设置选项可选状态
     */
    public void isBettingEnable(int withMode, boolean enable, int i) {
        // withMode follows setMode's numbering, but only 1, 2 and 3 are handled; 4, 5 and any
        // other value leave every item unchanged. The last parameter is not read.
        switch (withMode) {
            case 1:
                if (enable) {
                    // The let views are passed in the text1Tv slot and the text views in the
                    // text2Tv slot, so both label kinds are recoloured with the item.
                    setItemEnable(item1, odds1, content1, let1, text1, true);
                    setItemEnable(item2, odds2, content2, let2, text2, true);
                } else {
                    setItemEnable(item1, odds1, content1, let1, text1, false);
                    setItemEnable(item2, odds2, content2, let2, text2, false);
                }
                break;
            case 2:
                if (enable) {
                    setItemEnable(item1, odds1, content1, let1, text1, true);
                    setItemEnable(item2, odds2, content2, let2, text2, true);
                } else {
                    setItemEnable(item1, odds1, content1, let1, text1, false);
                    setItemEnable(item2, odds2, content2, let2, text2, false);
                }
                break;
            case 3:
                if (enable) {
                    // Grid items have no let or text labels, so null is passed for both and
                    // setItemEnable skips them.
                    setItemEnable(item3, odds3, content3, null, null, true);
                    setItemEnable(item4, odds4, content4, null, null, true);
                    setItemEnable(item5, odds5, content5, null, null, true);
                    setItemEnable(item6, odds6, content6, null, null, true);
                } else {
                    setItemEnable(item3, odds3, content3, null, null, false);
                    setItemEnable(item4, odds4, content4, null, null, false);
                    setItemEnable(item5, odds5, content5, null, null, false);
                    setItemEnable(item6, odds6, content6, null, null, false);
                }
                break;
        }
    }

    /**
     * Fills betSubOrder for the tapped position and opens the bet panel. Nothing happens unless
     * the user is logged in. Betkey must be non-null, and oddsTotal must be non-null when the key
     * starts with "H", because both are dereferenced without checks.
     */
    public void changeBettingInfo(Context context, int position, boolean isLive, String Betkey, BetOrderProtocol.BetSubOrder betSubOrder, String oddsTotal, String spread, String matchId, String matchInfo) {
        if (com.OblaVia.AppSession.loggedIn) {
        // Order fields come from the key's first letter: "W" and "B" both give type "0" and
        // subtype "0", "H" gives type "1", and "S" gives type "2" with the spread string as the
        // subtype. Any other first letter leaves both fields as they were on the incoming
        // sub-order.
        if (Betkey.startsWith("W")) {
            betSubOrder.orderType = "0";
            betSubOrder.orderSubType = "0";
        } else if (Betkey.startsWith("H")) {
            betSubOrder.orderType = "1";
            // For an "H" key, the subtype is "1" only when oddsTotal equals "1" exactly; any other
            // value, including an empty string, gives "2".
            if (oddsTotal.equals("1")) {
                betSubOrder.orderSubType = "1";
            } else {
                betSubOrder.orderSubType = "2";
            }
        } else if (Betkey.startsWith("S")) {
            betSubOrder.orderType = "2";
            betSubOrder.orderSubType = spread;
        } else if (Betkey.startsWith("B")) {
            betSubOrder.orderType = "0";
            betSubOrder.orderSubType = "0";
        }
        // Each position sets playTypeCode, selectionIndex and odds, highlights one item and
        // un-highlights its sibling or siblings. Example: key "H…", oddsTotal "1", position 2
        // gives type "1", subtype "1", code 603, index "2", odds copied from odds2, item2
        // highlighted, and the label let2 + " " + text2.
        switch (position) {
            // Positions 1 and 2 map straight onto item1 and item2 for code 603, and the label
            // combines the let value with the text label chosen by setMode.
            case 1:
                betSubOrder.playTypeCode=603;
                betSubOrder.matchId=matchId;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="1";
                betSubOrder.odds=odds1.getText().toString();
                setBetViewBG(context, item2, odds2, false);
                setBetViewBG(context, item1, odds1, true);
                showbetView(context,typeName.getText().toString(),let1.getText().toString()+" "+text1.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            case 2:
                betSubOrder.playTypeCode=603;
                betSubOrder.matchId=matchId;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="2";
                betSubOrder.odds=odds2.getText().toString();
                setBetViewBG(context, item2, odds2, true);
                setBetViewBG(context, item1, odds1, false);
                showbetView(context,typeName.getText().toString(),let2.getText().toString()+" "+text2.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            // For code 601, position 3 highlights item2 and reads odds2 while storing
            // selectionIndex "1"; position 4 does the reverse. The label adds content before the
            // let and text values.
            case 3:
                betSubOrder.playTypeCode=601;
                betSubOrder.matchId=matchId;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="1";
                betSubOrder.odds=odds2.getText().toString();
                setBetViewBG(context, item2, odds2, true);
                setBetViewBG(context, item1, odds1, false);
                showbetView(context,typeName.getText().toString(),content2.getText().toString()+" "+let2.getText().toString()+" "+text2.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            case 4:
                betSubOrder.playTypeCode=601;
                betSubOrder.matchId=matchId;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="2";
                betSubOrder.odds=odds1.getText().toString();
                setBetViewBG(context, item1, odds1, true);
                setBetViewBG(context, item2, odds2, false);
                showbetView(context,typeName.getText().toString(),content1.getText().toString()+" "+let1.getText().toString()+" "+text1.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            // Positions 5 and 6 follow the same item pairing as 3 and 4 under code 602, with only
            // the content text as the label. Neither they nor any later position assign matchId,
            // so the sub-order keeps whatever matchId it already held.
            case 5:
                betSubOrder.playTypeCode=602;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="1";
                betSubOrder.odds=odds2.getText().toString();
                setBetViewBG(context, item2, odds2, true);
                setBetViewBG(context, item1, odds1, false);
                showbetView(context,typeName.getText().toString(),content2.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            case 6:
                betSubOrder.playTypeCode=602;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="2";
                betSubOrder.odds=odds1.getText().toString();
                setBetViewBG(context, item1, odds1, true);
                setBetViewBG(context, item2, odds2, false);
                showbetView(context,typeName.getText().toString(),content1.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            // For code 612, the odds string is the trimmed text of let1 or let2, and the let
            // views, not the odds views, are passed to setBetViewBG.
            case 7:
                betSubOrder.playTypeCode=612;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="1";
                betSubOrder.odds=let1.getText().toString().trim();
                setBetViewBG(context, item1, let1, true);
                setBetViewBG(context, item2, let2, false);
                showbetView(context,typeName.getText().toString(),content1.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            case 8:
                betSubOrder.playTypeCode=612;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="2";
                betSubOrder.odds=let2.getText().toString().trim();
                setBetViewBG(context, item1, let1, false);
                setBetViewBG(context, item2, let2, true);
                showbetView(context,typeName.getText().toString(),content2.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            // Positions 9 and 10 also read odds from the let views, but untrimmed, so surrounding
            // whitespace in the let text ends up in the stored odds.
            case 9:
                betSubOrder.playTypeCode=604;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="1";
                betSubOrder.odds=let1.getText().toString();
                setBetViewBG(context, item1, let1, true);
                setBetViewBG(context, item2, let2, false);
                showbetView(context,typeName.getText().toString(),content1.getText().toString()+" "+let1.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            case 10:
                betSubOrder.playTypeCode=604;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="2";
                betSubOrder.odds=let2.getText().toString();
                setBetViewBG(context, item2, let2, true);
                setBetViewBG(context, item1, let1, false);
                showbetView(context,typeName.getText().toString(),content2.getText().toString()+" "+let2.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            // Positions 11 to 14 belong to the four-item grid under code 605. Each one highlights
            // one grid item and clears the other three, so at most one grid item appears selected
            // at a time.
            case 11:
                setBetViewBG(context, item5, odds5, true);
                setBetViewBG(context, item3, odds3, false);
                setBetViewBG(context, item4, odds4, false);
                setBetViewBG(context, item6, odds6, false);
                betSubOrder.playTypeCode=605;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="1";
                betSubOrder.odds=odds5.getText().toString();
                // Position 11 uses item5 with index "1" and a "奇" suffix, and position 12 uses
                // item6 with index "2" and "偶". Positions 13 and 14 use item3 and item4 with
                // indexes "3" and "4".
                showbetView(context,typeName.getText().toString(),content5.getText().toString()+" 奇",betSubOrder,isLive,this,matchInfo);
                break;

            case 12:
                setBetViewBG(context, item6, odds6, true);
                setBetViewBG(context, item3, odds3, false);
                setBetViewBG(context, item4, odds4, false);
                setBetViewBG(context, item5, odds5, false);
                betSubOrder.playTypeCode=605;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="2";
                betSubOrder.odds=odds6.getText().toString();
                showbetView(context,typeName.getText().toString(),content6.getText().toString()+" 偶",betSubOrder,isLive,this,matchInfo);
                break;

            case 13:
                setBetViewBG(context, item3, odds3, true);
                setBetViewBG(context, item4, odds4, false);
                setBetViewBG(context, item5, odds5, false);
                setBetViewBG(context, item6, odds6, false);
                betSubOrder.playTypeCode=605;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="3";
                betSubOrder.odds=odds3.getText().toString();
                showbetView(context,typeName.getText().toString(),content3.getText().toString()+" 奇",betSubOrder,isLive,this,matchInfo);
                break;

            case 14:
                setBetViewBG(context, item4, odds4, true);
                setBetViewBG(context, item3, odds3, false);
                setBetViewBG(context, item5, odds5, false);
                setBetViewBG(context, item6, odds6, false);
                betSubOrder.playTypeCode=605;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="4";
                betSubOrder.odds=odds4.getText().toString();
                showbetView(context,typeName.getText().toString(),content4.getText().toString()+" 偶",betSubOrder,isLive,this,matchInfo);
                break;

            // Positions 15 and 16 repeat 9 and 10 (code 604, untrimmed let odds) but label the
            // panel with the content text alone, without the let value.
            case 15:
                betSubOrder.playTypeCode=604;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="1";
                betSubOrder.odds=let1.getText().toString();
                setBetViewBG(context, item1, let1, true);
                setBetViewBG(context, item2, let2, false);
                showbetView(context,typeName.getText().toString(),content1.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            case 16:
                betSubOrder.playTypeCode=604;
                betSubOrder.betKey=Betkey;
                betSubOrder.selectionIndex="2";
                betSubOrder.odds=let2.getText().toString();
                setBetViewBG(context, item2, let2, true);
                setBetViewBG(context, item1, let1, false);
                showbetView(context,typeName.getText().toString(),content2.getText().toString(),betSubOrder,isLive,this,matchInfo);
                break;

            // Unknown positions leave the sub-order with only the order fields set above, change
            // no highlight and do not open the panel.
            default:
                break;
        }
    }
    }
}

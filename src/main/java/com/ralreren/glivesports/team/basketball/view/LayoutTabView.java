/*
 * Three-tab header bar that inflates its own layout, forwards taps on the left, right and center
 * containers to an OnTableClickLister, and highlights the tapped tab. Each tab is tied to a label
 * key. onClickUI picks the tab by comparing a title against those keys, then shows only that tab's
 * indicator line and gives its text the highlight color while the other two get the normal color.
 * Tab texts change only through the setters, which also replace the keys used for matching.
 */
package com.ralreren.glivesports.team.basketball.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreren.glivesports.R;

public class LayoutTabView extends FrameLayout implements View.OnClickListener {
    /**
     * Default keys come from string resources; field initializers run after the FrameLayout
     * constructor, so getResources is already usable here.
     */
    private String LeftKey = getResources().getString(R.string.data);
    private String RightKey = getResources().getString(R.string.tab_news);
    private String CenterKey = getResources().getString(R.string.match_game);
    private TextView right_tab;
    private TextView left_tab;
    private TextView center_tab;
    private OnTableClickLister tableClickLister;
    private View lineClub;
    private View lineNation;
    private View lineRace;

    public LayoutTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Changing a key also changes which title onClickUI matches to the left tab, so the highlight
     * keeps following the new label.
     */
    public void setLeftKey(String leftKey) {
        this.LeftKey = leftKey;
        if (left_tab != null) {
            left_tab.setText(LeftKey);
        }
    }

    public void setRightKey(String rightKey) {
        this.RightKey = rightKey;
        if (right_tab != null) {
            right_tab.setText(RightKey);
        }
    }

    public void setCenterKey(String CenterKey) {
        this.CenterKey = CenterKey;
        if (center_tab != null) {
            center_tab.setText(CenterKey);
        }
    }

    protected void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflates into this view itself, so the find calls below search the inflated layout.
        mInflater.inflate(R.layout.nba_team_content, this);
        RelativeLayout nationContainer = (RelativeLayout) this.findViewById(R.id.nation_container);
        RelativeLayout clubContainer = (RelativeLayout) this.findViewById(R.id.club_container);
        RelativeLayout centerContainer = (RelativeLayout) this.findViewById(R.id.center_container);
        lineClub = findViewById(R.id.line_club);
        lineNation = findViewById(R.id.line_nation);
        lineRace = findViewById(R.id.line_race);

        right_tab = (TextView) this.findViewById(R.id.right_tab);
        left_tab = (TextView) this.findViewById(R.id.left_tab);
        center_tab = (TextView) this.findViewById(R.id.center_tab);
        // Container ids map to tabs: nation to left, club to right, center to center.
        nationContainer.setOnClickListener(this);
        clubContainer.setOnClickListener(this);
        centerContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, not even the highlight change; with one, the
        // listener runs before onClickUI.
        switch (v.getId()) {
        case R.id.nation_container:
            if (tableClickLister != null) {
                tableClickLister.onTableClickLeft();
                onClickUI(LeftKey);
            }
            break;
        case R.id.club_container:
            if (tableClickLister != null) {
                tableClickLister.onTableClickRight();
                onClickUI(RightKey);
            }
            break;
        case R.id.center_container:
            if (tableClickLister != null) {
                tableClickLister.onTableClickCenter();
                onClickUI(CenterKey);
            }
            break;
        default:
            break;
        }
    }

    public void setOnTableClickListener(OnTableClickLister tableClickLister) {
        this.tableClickLister = tableClickLister;
    }

    public interface OnTableClickLister {
        void onTableClickLeft();

        void onTableClickRight();

        void onTableClickCenter();
    }

    /**
     * Title must be non-null. It is compared case-insensitively in left, right, center order, so
     * if two keys match, the earlier tab wins, and a title matching none leaves the bar unchanged.
     */
    public void onClickUI(String title) {

        if (title.equalsIgnoreCase(LeftKey)) {
            // lineNation underlines the left tab, lineClub the right and lineRace the center.
            lineClub.setVisibility(View.GONE);
            lineNation.setVisibility(View.VISIBLE);
            lineRace.setVisibility(View.GONE);
            // In every branch csl is the highlight color and cst the normal one.
            ColorStateList csl = getResources().getColorStateList(R.color.community_title_text_color);
            ColorStateList cst = getResources().getColorStateList(R.color.font_light_color_bg_main);
            left_tab.setTextColor(csl);
            right_tab.setTextColor(cst);
            center_tab.setTextColor(cst);

        } else if (title.equalsIgnoreCase(RightKey)) {
            lineClub.setVisibility(View.VISIBLE);
            lineNation.setVisibility(View.GONE);
            lineRace.setVisibility(View.GONE);
            ColorStateList csl = getResources().getColorStateList(R.color.community_title_text_color);
            ColorStateList cst = getResources().getColorStateList(R.color.font_light_color_bg_main);
            left_tab.setTextColor(cst);
            right_tab.setTextColor(csl);
            center_tab.setTextColor(cst);
        } else if (title.equalsIgnoreCase(CenterKey)) {
            lineClub.setVisibility(View.GONE);
            lineNation.setVisibility(View.GONE);
            lineRace.setVisibility(View.VISIBLE);
            ColorStateList csl = getResources().getColorStateList(R.color.community_title_text_color);
            ColorStateList cst = getResources().getColorStateList(R.color.font_light_color_bg_main);
            left_tab.setTextColor(cst);
            right_tab.setTextColor(cst);
            center_tab.setTextColor(csl);
        }
    }
}

/*
 * A two-tab header view that also has a single-title mode, drawing both modes from one inflated
 * layout. initView runs from the constructor and caches the child views that every other method
 * relies on. A tap on either tab container goes only to the registered listener, and the view does
 * not restyle itself. The owner then calls onClickUI with the chosen key, and the view compares it
 * with the keys stored by setLeftKey and setRightKey to move the underline and swap text colours
 * between the tabs.
 */
package com.ralreren.glivesports.team;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.utils.Utils;

public class LeftRightTabView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout singleClubOrNationContainer;
    private LinearLayout clubNationBothContainer;
    private View lineClub;
    private View lineNation;
    /**
     * Receives taps on the two tab containers. While it is null, taps are dropped.
     */
    private OnTableClickLister tableClickLister;
    private TextView right_tab;
    private TextView left_tab;
    private TextView single_name;

    /**
     * The key is stored as well as shown because onClickUI compares against it later. The null
     * check only skips the label update, so the key is still remembered.
     */
    public void setLeftKey(String leftKey) {
        LeftKey = leftKey;
        if(left_tab != null)
            left_tab.setText(LeftKey);
    }

    public void setRightKey(String rightKey) {
        RightKey = rightKey;
        if(right_tab != null)
            right_tab.setText(RightKey);
    }

    public LeftRightTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Tab keys for onClickUI to match. Until set they are null, and equalsIgnoreCase(null) is
     * false, so neither branch runs.
     */
    private String LeftKey;
    private String RightKey;

    /**
     * Gives both underlines the same width in dp, converted with Utils.dip2px, and fixes their
     * thickness at 2 dp. The casts require both lines to sit inside RelativeLayout parents.
     */
    public void setLinesWidth(Context mContext,float width) {
        if(null != lineClub && null != lineNation) {
            RelativeLayout.LayoutParams lineClubParams = (RelativeLayout.LayoutParams) lineClub.getLayoutParams();
            RelativeLayout.LayoutParams lineNationParams = (RelativeLayout.LayoutParams) lineNation.getLayoutParams();
            lineClubParams.width = Utils.dip2px(mContext,width);
            lineClubParams.height = Utils.dip2px(mContext,2);
            lineClub.setLayoutParams(lineClubParams);
            lineNationParams.width = Utils.dip2px(mContext,width);
            lineNationParams.height = Utils.dip2px(mContext,2);
            lineNation.setLayoutParams(lineNationParams);
        }
    }

    protected void initView(Context context) {
        // The layout is inflated directly into this FrameLayout, so the findViewById calls below
        // search that inflated content.
        LayoutInflater.from(context).inflate(R.layout.left_right_tab_content, this);
        singleClubOrNationContainer = (RelativeLayout) findViewById(R.id.single_club_nation_container);
        RelativeLayout nationContainer = (RelativeLayout) findViewById(R.id.nation_container);
        clubNationBothContainer = (LinearLayout) findViewById(R.id.tab_container);
        RelativeLayout clubContainer = (RelativeLayout) findViewById(R.id.club_container);
        lineClub = findViewById(R.id.line_club);
        lineNation = findViewById(R.id.line_nation);
        right_tab = (TextView) findViewById(R.id.right_tab);
        left_tab = (TextView) findViewById(R.id.left_tab);
        single_name = (TextView) findViewById(R.id.single_name);
        // Only the two tab containers get click handling. The single-title container does not
        // react to taps.
        nationContainer.setOnClickListener(this);
        clubContainer.setOnClickListener(this);
    }

    /**
     * When both is true, the two-tab row and the separate line_single are shown. Otherwise only
     * the single container is shown, with SingalKey as its title. In that case the key is never
     * stored, so onClickUI will not recognise it.
     */
    public void showBothOrSingle(boolean both, String SingalKey) {
        if (both) {
            clubNationBothContainer.setVisibility(VISIBLE);
            singleClubOrNationContainer.setVisibility(GONE);
            findViewById(R.id.line_single).setVisibility(VISIBLE);
        } else {
            single_name.setText(SingalKey);
            clubNationBothContainer.setVisibility(GONE);
            singleClubOrNationContainer.setVisibility(VISIBLE);
            findViewById(R.id.line_single).setVisibility(GONE);
        }
    }

    public interface OnTableClickLister {
        void onTableClickLeft();
        void onTableClickRight();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The nation container acts as the left tab and the club container as the right tab.
            // The highlight in onClickUI follows the same pairing, with lineNation for the left
            // tab and lineClub for the right.
            case R.id.nation_container: {
                if (tableClickLister != null)
                    tableClickLister.onTableClickLeft();
                break;
            }
            case R.id.club_container: {
                if (tableClickLister != null)
                    tableClickLister.onTableClickRight();
                break;
            }
        }
    }

    public void setOnTableClickListener(OnTableClickLister tableClickLister) {
        this.tableClickLister = tableClickLister;
    }

    /**
     * The key must not be null, or equalsIgnoreCase throws. The left key is checked first, so if
     * both tabs share a key, only the left tab can become selected. A key matching neither tab
     * changes nothing.
     */
    public void onClickUI(String key) {

        if(key.equalsIgnoreCase(LeftKey)) {
            lineClub.setVisibility(GONE);
            lineNation.setVisibility(VISIBLE);
            // The same two colour lists are used in both branches. Only which tab gets which list
            // is swapped, so the selected tab gets community_title_text_color and the other gets
            // font_light_color_bg_main.
            ColorStateList colorLeft = getResources().getColorStateList(R.color.community_title_text_color);
            ColorStateList colorRight = getResources().getColorStateList(R.color.font_light_color_bg_main);
            left_tab.setTextColor(colorLeft);
            right_tab.setTextColor(colorRight);
        }
        else if(key.equalsIgnoreCase(RightKey)) {
            lineClub.setVisibility(VISIBLE);
            lineNation.setVisibility(GONE);
            ColorStateList colorLeft = getResources().getColorStateList(R.color.community_title_text_color);
            ColorStateList colorRight = getResources().getColorStateList(R.color.font_light_color_bg_main);
            left_tab.setTextColor(colorRight);
            right_tab.setTextColor(colorLeft);
        }
    }
}

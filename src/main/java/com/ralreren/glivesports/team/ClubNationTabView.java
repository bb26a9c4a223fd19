/*
 * Builds a two-option tab bar for a club side and a national side, or a single labelled row in
 * place of the bar, and reports each tap to a listener. The constructor inflates the layout and
 * wires both tab containers to this view's onClick. onClick moves the underline to the tapped tab,
 * colours its text red and the other black, and then calls the registered OnTableClickLister.
 * showBothOrSingle switches between the two-tab row and the single labelled row.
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

/**
 * 俱乐部和国家队tab切换
 */
public class ClubNationTabView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private TextView clubTeam,
            nationTeam;

    private View lineClub, lineNation;
    private LinearLayout clubNationBothContainer;
    private RelativeLayout nationContainer, clubContainer, singleClubOrNationContainer;
    private OnTableClickLister tableClickLister;
    private TextView nationalOrclub_name;

    /**
     * This two-argument constructor is the one layout inflation calls, so it is the only entry
     * point and it sets up every child view at once.
     */
    public ClubNationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        mContext = context;

        // Passing this as the root attaches the inflated layout as children of this FrameLayout,
        // which is why the findViewById calls below can find its views directly.
        LayoutInflater.from(mContext).
                inflate(R.layout.player_club_tab_content, this);
        singleClubOrNationContainer = (RelativeLayout) findViewById(R.id.single_club_nation_container);
        nationContainer = (RelativeLayout) findViewById(R.id.nation_container);
        clubNationBothContainer = (LinearLayout) findViewById(R.id.club_nation_both);
        clubContainer = (RelativeLayout) findViewById(R.id.club_container);

        lineClub = findViewById(R.id.line_club);
        lineNation = findViewById(R.id.line_nation);

        clubTeam = (TextView) findViewById(R.id.tv_club_team);
        nationTeam = (TextView) findViewById(R.id.tv_nation_team);
        nationalOrclub_name= (TextView) findViewById(R.id.national_club_name);

        // Only the two tab containers are clickable here, so a tap anywhere in a container selects
        // that tab; the single-row container gets no listener.
        nationContainer.setOnClickListener(this);
        clubContainer.setOnClickListener(this);

    }

    /**
     * When value is true the two-tab row is shown, the single row is hidden and text is ignored;
     * when it is false, text becomes the single row's label and line_single is hidden along with
     * the tab row.
     */
    public void showBothOrSingle(boolean value,String text){
        if(value){
            clubNationBothContainer.setVisibility(VISIBLE);
            singleClubOrNationContainer.setVisibility(View.GONE);
            findViewById(R.id.line_single).setVisibility(View.VISIBLE);
        }else{
            nationalOrclub_name.setText(text);
            clubNationBothContainer.setVisibility(View.GONE);
            singleClubOrNationContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.line_single).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // No selected state is stored, so tapping the tab that is already selected repeats the
        // styling and fires the callback again. setOnTableClickListener must have been called
        // before the first tap, because the listener field is called without a check.
        switch (v.getId()){
            case R.id.nation_container:
                lineClub.setVisibility(View.GONE);
                lineNation.setVisibility(View.VISIBLE);

                ColorStateList csl1 = getResources().getColorStateList(R.color.red);
                ColorStateList csl2 = getResources().getColorStateList(R.color.black);

                nationTeam.setTextColor(csl1);
                clubTeam.setTextColor(csl2);

                tableClickLister.onTableClickNation();

                break;

            case R.id.club_container:

                lineClub.setVisibility(View.VISIBLE);
                lineNation.setVisibility(View.GONE);

                csl1 = getResources().getColorStateList(R.color.red);
                csl2 = getResources().getColorStateList(R.color.black);

                nationTeam.setTextColor(csl2);
                clubTeam.setTextColor(csl1);

                tableClickLister.onTableClickClub();

                break;
        }

    }

    /**
     * Receives one call per tap, after the tab styling has already changed.
     */
    public interface OnTableClickLister{
        void onTableClickClub();
        void onTableClickNation();
    }

    public void setOnTableClickListener(OnTableClickLister listener){
        tableClickLister = listener;
    }


}

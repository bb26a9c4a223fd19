/*
 * Builds a basketball team detail screen from one network request. onCreate sets up the toolbar
 * and views, then reads the team id and cid from the launching intent and, if the network is
 * available, requests the team detail behind a progress dialog. When the response reaches success,
 * it is parsed into the team entity and a four-character timestamp prefix. The header (title,
 * championship icons, coach, gymnasium, logo) is filled first, and only then are the three tab
 * fragments created and attached to a non-swipeable pager driven by the tab view. The parsed
 * entity and timestamp prefix are exposed through public getters, and the static pageId is sent
 * with an analytics event on every resume.
 */
package com.ralreren.glivesports.team.basketball.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.team.basketball.entity.TeamBasketballDataEntity;
import com.ralreren.glivesports.team.basketball.fragment.BasketballDataFragment;
import com.ralreren.glivesports.team.basketball.fragment.BasketballNewsFragment;
import com.ralreren.glivesports.team.basketball.fragment.CaldroidFragment;
import com.ralreren.glivesports.team.basketball.view.LayoutTabView;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.version3.homepage.ui.ViewPagerNoScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasketballTeamInfoActivity extends ToolBarActivity {

    /**
     * Tags the team-detail request so success can recognise its response; no other request is
     * issued here.
     */
    private static final int REQUEST_GET_NBA_LIST = 1;
    private static final String TRACK = "track";
    private CaldroidFragment caldroidFragment;
    private LayoutTabView stl_stick;
    private List<BaseFragment> fragmentList;
    private ViewPagerNoScroll shvp_content;
    private String teamId;
    /**
     * Filled from the "team_cid" extra in handleIntent; nothing in this class reads it afterwards.
     */
    public String teamCid;

    private BasketballDataFragment basketballDataFragment;
    private BasketballNewsFragment basketballNewsFragment;
    private TeamBasketballDataEntity teamBasketballDataEntity;
    /**
     * Holds the first four characters of the response timestamp, or an empty string when the
     * timestamp is empty; it stays null until the first successful response.
     */
    private String mNowTime;

    /**
     * Static, so one value is shared by every instance; it defaults to empty and is sent as
     * "pageid" in onResume.
     */
    public static String pageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_team_info);
        // initView runs before the request starts, so the pager and tab view already exist when
        // the response later reaches initData.
        initView();
        handleIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics failures are caught and printed so they cannot break onResume; teamId was set
        // in onCreate and may be null if the extra was absent.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageid", pageId);
            map.put("teamId", teamId);
            ORAnalyticUtil.SubmitEvent("teamEntrance", map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if(intent != null){
            teamId = intent.getStringExtra("team_id");
            teamCid = intent.getStringExtra("team_cid");
            loadData(teamId);
        }
    }

    private void loadData(String teamId) {
        // Without a network this shows a toast and returns before the progress dialog, so no
        // response arrives and the header and tabs are never built.
        if(!checkNet()) return;
        showProgressDialog();
        HashMap<String,String> parms = new HashMap<>();
        parms.put(TRACK, "REQUEST_GET_NBA_LIST");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.GET_TEAM_DETAIL_BY_ID, teamId))
                .setRequestCode(REQUEST_GET_NBA_LIST).setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
    }

    private boolean checkNet() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_available_net, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void initView() {
        initToolbar();
        shvp_content = (ViewPagerNoScroll) findViewById(R.id.team_viewpager);
        stl_stick = (LayoutTabView) findViewById(R.id.layoutTab);
    }

    private void initHeaderView() {
        // The header needs the parsed team object; a failed parse leaves the layout defaults in
        // place.
        if (teamBasketballDataEntity == null || teamBasketballDataEntity.getTeam() == null) {
            return;
        }
        if (!StringUtil.isEmpty(teamBasketballDataEntity.getTeam().getName())) {
            refreshTitle();
        }
        SimpleDraweeView team_logo = (SimpleDraweeView) findViewById(R.id.team_logo);
        TextView tv_team_coach_name = (TextView) findViewById(R.id.tv_team_coach_name);
        TextView tv_team_gymnasium = (TextView) findViewById(R.id.tv_team_gymnasium);
        View nba_champion_content = findViewById(R.id.nba_champion_content);
        View nba_champion_icon1 = findViewById(R.id.nba_champion_icon1);
        View nba_champion_icon2 = findViewById(R.id.nba_champion_icon2);
        View nba_champion_icon3 = findViewById(R.id.nba_champion_icon3);
        TextView nba_champion_num = (TextView) findViewById(R.id.nba_champion_num);

        // When the count is null, the champion container keeps its layout visibility; otherwise
        // the string must parse as an integer.
        if (teamBasketballDataEntity.getTeam().getChampionNum() != null) {
            nba_champion_content.setVisibility(View.VISIBLE);
            // Example: "5" shows one icon plus the text "X 5"; "3" shows all three icons; "2"
            // shows icons 1 and 3; "1" shows icon 1; "0" or a negative value hides every icon but
            // leaves the container visible.
            if (Integer.parseInt(teamBasketballDataEntity.getTeam().getChampionNum()) > 3) {
                nba_champion_icon1.setVisibility(View.VISIBLE);
                nba_champion_icon2.setVisibility(View.GONE);
                nba_champion_icon3.setVisibility(View.GONE);
                nba_champion_num.setVisibility(View.VISIBLE);
                nba_champion_num.setText("X " + teamBasketballDataEntity.getTeam().getChampionNum());
            } else if (Integer.parseInt(teamBasketballDataEntity.getTeam().getChampionNum()) == 3) {
                nba_champion_icon1.setVisibility(View.VISIBLE);
                nba_champion_icon2.setVisibility(View.VISIBLE);
                nba_champion_icon3.setVisibility(View.VISIBLE);
                nba_champion_num.setVisibility(View.GONE);
            } else if (Integer.parseInt(teamBasketballDataEntity.getTeam().getChampionNum()) == 2) {
                nba_champion_icon1.setVisibility(View.VISIBLE);
                nba_champion_icon2.setVisibility(View.GONE);
                nba_champion_icon3.setVisibility(View.VISIBLE);
                nba_champion_num.setVisibility(View.GONE);
            } else if (Integer.parseInt(teamBasketballDataEntity.getTeam().getChampionNum()) == 1) {
                nba_champion_icon1.setVisibility(View.VISIBLE);
                nba_champion_icon2.setVisibility(View.GONE);
                nba_champion_icon3.setVisibility(View.GONE);
                nba_champion_num.setVisibility(View.GONE);
            } else {
                nba_champion_icon1.setVisibility(View.GONE);
                nba_champion_icon2.setVisibility(View.GONE);
                nba_champion_icon3.setVisibility(View.GONE);
                nba_champion_num.setVisibility(View.GONE);
            }
        }

        // The coach text is only replaced when both the coach and the name exist; otherwise the
        // layout text remains.
        if (teamBasketballDataEntity.getTeam().getCocah() != null
                && teamBasketballDataEntity.getTeam().getCocah().getName() != null) {
            tv_team_coach_name.setText(String.format(getString(R.string.nba_head_coach),
                    teamBasketballDataEntity.getTeam().getCocah().getName()));
        }
        if (teamBasketballDataEntity.getTeam().getHomeplace() != null) {
            tv_team_gymnasium.setText(String.format(getString(R.string.nba_head_gymnasium),
                    teamBasketballDataEntity.getTeam().getHomeplace()));
        }
        if(teamBasketballDataEntity.getTeam().getLogoUrl() != null){
            // The logo is cropped through ImageSpec to a square of the dimension resource's pixel
            // size; a null URL falls back to the bundled default drawable.
            int size = (int) getResources().getDimension(R.dimen.nba_player_data_47);
            Uri uri = Uri.parse(ImageSpec.crop(teamBasketballDataEntity.getTeam().getLogoUrl()).aspectRatio("11")
                    .size(new ImageSpec.Size(size, size)).create().getImageUrl());
            team_logo.setImageURI(uri);
        }else{
            team_logo.setImageResource(R.drawable.team_logo_default);
        }
    }

    /**
     * Installs a custom action bar view whose centre title refreshTitle later replaces with the
     * team name; the back button finishes the activity and the right-hand icon is hidden.
     */
    private void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            View view = View.inflate(this, R.layout.actionbar_back_refresh, null);
            ImageView btn_refresh = (ImageView) view.findViewById(R.id.tv_action_right);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_action_center_title);
            tv_title.setText(R.string.team_detail_title);
            view.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setCustomView(view);
            btn_refresh.setVisibility(View.GONE);
        }
    }

    private void refreshTitle() {
        if (getSupportActionBar() != null) {
            // Exceptions are caught in case the custom view or title is missing, so a title
            // failure does not stop the rest of initHeaderView.
            try {
                View view = getSupportActionBar().getCustomView();
                TextView tv_title = (TextView) view.findViewById(R.id.tv_action_center_title);
                tv_title.setText(teamBasketballDataEntity.getTeam().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        Bundle bundle = new Bundle();
        // The concatenation turns a null teamId into the string "null". The same bundle is shared
        // by the calendar and news fragments, while the data fragment gets no arguments.
        bundle.putString("team_id","" + teamId);
        basketballDataFragment = new BasketballDataFragment();
        caldroidFragment = new CaldroidFragment();
        caldroidFragment.setArguments(bundle);
        basketballNewsFragment = new BasketballNewsFragment();
        basketballNewsFragment.setArguments(bundle);

        // The list order fixes page indices 0, 1 and 2, which the left, centre and right tab
        // callbacks select below.
        fragmentList = new ArrayList<>();
        fragmentList.add(basketballDataFragment);
        fragmentList.add(caldroidFragment);
        fragmentList.add(basketballNewsFragment);
        CommonTabPagerAdapter newsDetailPagerAdapter = new CommonTabPagerAdapter(getSupportFragmentManager(), fragmentList);
        shvp_content.setAdapter(newsDetailPagerAdapter);
        // A limit of 3 with three pages keeps every fragment alive once created.
        shvp_content.setOffscreenPageLimit(3);

        // Swiping is disabled, so pages change only through the tab view's click callbacks.
        shvp_content.setCanScroll(false);
        stl_stick.setOnTableClickListener(new LayoutTabView.OnTableClickLister() {
            @Override
            public void onTableClickLeft() {
                shvp_content.setCurrentItem(0);
            }

            @Override
            public void onTableClickCenter() {
                shvp_content.setCurrentItem(1);
            }

            @Override
            public void onTableClickRight() {
                shvp_content.setCurrentItem(2);
            }
        });
    }

    /**
     * Serves the fragments straight from the given list; returning POSITION_NONE makes every page
     * count as removed on a data-set change, so the pager re-creates them.
     */
    public class CommonTabPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public CommonTabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }

    }


    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        // Responses that arrive after the activity has finished are ignored so that no views are
        // touched.
        if (isFinished())
            return;
        switch (requestCode) {
            case REQUEST_GET_NBA_LIST:
                closeProgressDialog();
                teamBasketballDataEntity = Dao.getTeamNbaData(response);
                // The timestamp must have at least four characters when it is not empty, because
                // substring(0, 4) is applied to it directly.
                mNowTime = StringUtil.isEmpty(Dao.getTimestamp(response))?"":Dao.getTimestamp(response).substring(0, 4);
                initHeaderView();
                // The header is filled before the tabs are built, so the entity returned by the
                // getter is already set when the fragments are attached.
                initData();
                break;
        }
    }
    public TeamBasketballDataEntity getTeamBasketballDataEntity() {
        return teamBasketballDataEntity;
    }

    public String getNowTime() {
        return mNowTime;
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String raw) {
        super.mistake(requestCode, responseStatus, raw);
        if (isFinished())
            return;
        // On failure only the dialog is closed; the header and tabs stay unbuilt and the toolbar
        // keeps its default title.
        closeProgressDialog();
    }
}

/*
 * Shows one football player's details inside a list. A header holds a horizontal player carousel,
 * the profile fields, a national/club stats tab and a related-news title, and a paged list of news
 * cards sits below it. onCreate reads the player list from the intent and builds the views and
 * adapters. After the phone-state permission check it requests the player detail and the first
 * news page. Responses return through success and mistake, keyed by request code: detail data
 * feeds initPlayerHistoryData and initialData, and news fills newsData. Picking another player in
 * the carousel changes itemSelected and repeats both requests, while list scrolling shows or hides
 * a pinned copy of the tab bar that shares the same click listener.
 */
package com.ralreren.glivesports.team.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.base.widget.recyclerviewpager.RecyclerViewPager;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.member.ui.BallPlayerDialog;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.team.LeftRightTabView;
import com.ralreren.glivesports.team.adapter.BallPlayersDetailAdapter;
import com.ralreren.glivesports.team.adapter.FootballNationTeamAdapter;
import com.ralreren.glivesports.team.entity.FootballPlayersEntity;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 球员详情界面
 */

public class FootballPlayersDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Height of the header info block. Together with the tab top margin it is the lower bound
     * where the pinned tab bar starts to show, and its negative is the list offset used after a
     * tab switch.
     */
    private int infoHeight;
    private TextView channel_text_title;
    private int nationHeadHeight;
    private int clubHeadHeight;
    private int player_news_tab_height;
    /**
     * Localized titles of the national and club tabs. They also serve as tab identifiers, so
     * tabType is compared with them by string equality.
     */
    private String LeftKey;
    private String RightKey;
    /**
     * Last idle first-visible position and child top, saved separately for the national (1) and
     * club (2) tab.
     */
    private int scrollPos1;
    private int scrollY1;
    private int scrollPos2;
    private int scrollY2;
    private LinearLayout layoutHead;
    private FootLoadingListView player_news_list;
    private TextView playerName;
    private TextView playerBirthday;
    private TextView playerHeight;
    private TextView playerWeight;
    private TextView playerPosition;
    private TextView playerClubName;
    private SimpleDraweeView playerClubFlag;
    private View playerPlayHistory;
    private ListView country_club_List;
    private List<FootballPlayersEntity.StatsTypeEntity.HistoryStatsEntity>  historyStatsList;
    private FootballNationTeamAdapter footballNationTeamAdapter;
    private TextView tv_country_goals;
    private TextView tv_country_help;
    private TextView tv_country_Remedy;
    /**
     * Tab bar inside the scrolling header; tab_club_nation_outer is the pinned copy, and both are
     * kept in step through onClickUI.
     */
    private LeftRightTabView tab_club_nation_inner;
    private LinearLayout playerHead;
    private View leftLine;
    private View rightLine;
    private int newsTitleHeight;
    private List<NewsCardItem> newsData;
    private SimpleDraweeView iv_nation_flag;
    private LeftRightTabView tab_club_nation_outer;
    /**
     * Measured header height minus twice the news title height, remeasured after each history
     * update; onScroll uses it as the point where the pinned tab bar slides out.
     */
    private int layout_player_head_height;
    private int dataHeight;
    private int clubFlagSize;
    /**
     * Kept as a field so the back button can dismiss an open dialog before finishing.
     */
    BallPlayerDialog ballPlayerDialog;
    /**
     * Created in initHeadView and attached to both tab bars, so the outer bar can only receive it
     * after initHeadView has run.
     */
    private LeftRightTabView.OnTableClickLister onTableClickLister;

    //此常量用于判断是获取更多新闻数据还是刷新数据
    private final int REQUEST_GET_PLAYER_RECOMMENDED_NEWS = 1;
    private final int REQUEST_GET_PLAYER_RECOMMENDED_NEWS_MORE = 2;
    /**
     * Request codes routed back to success and mistake: 0 for player detail, 1 for the first news
     * page, 2 for later pages.
     */
    private final int REQUEST_URL_GET_BALL_PLAYER_DETAIL = 0;

    /**
     * Intent extra key; its value is cast to an ArrayList of TeamMemberParams.
     */
    public static final String PARAMS_PLAER_DETAIL = "TeamMembers_BallPlayer_params";
    ArrayList<TeamMemberParams> teamDetailData;
    /**
     * Index into teamDetailData of the player being shown; carousel adapter positions are folded
     * into this range with a modulo.
     */
    private int  itemSelected;
    BallPlayersDetailAdapter mRecyclerAdapter;
    NewsListAdapter recommendNewsAdapter;
    private RecyclerViewPager mRecyclerView;
    private FootballPlayersEntity mFootballPlayersEntity;
    /**
     * Carousel card scale range: side cards sit at 0.7 and the centre card gains up to 0.3 more to
     * reach 1.
     */
    private final float DEFAULT_CARD_WIDTH_RATIO_8 = 0.7F;
    private final float DEFAULT_CARD_WIDTH_RATIO_BACK = 0.3F;

    /**
     * Page ids reported to analytics.
     */
    public static final String NATION_PAGEID = "pageNationalTeam";
    public static final String CLUB_PAGEID = "pageClub";
    public static final String PLAYER_PAGEID = "pagePlayer";
    /**
     * Currently chosen history tab, equal to LeftKey or RightKey; it starts on the national tab.
     */
    private String tabType;
    private List<String> titleList = new ArrayList<String>();
    /**
     * One-based news page: reset to 1 on a fresh load, incremented for each pull-up, and stepped
     * back when that request fails.
     */
    private int pageIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab keys are set before the views are built because initHeadView and initListView
        // hand them to the tab bars. handleIntent runs before loadData so teamDetailData and
        // itemSelected are ready for the requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_player_detail);
        LeftKey = getString(R.string.national_team);
        RightKey = getString(R.string.club_team);
        tabType = LeftKey;
        handleIntent();
        initListView();
        initAdapter();
        loadData();
    }

    private void initListView() {
        // The header is inflated and added to the news list before initHeadView looks up its
        // children. Then the pull-up loader and the scroll listener that drives the pinned tab bar
        // are wired.
        findViewById(R.id.player_back_container).setOnClickListener(this);
        clubFlagSize = getResources().getDimensionPixelSize(R.dimen.player_details_club_flag);
        findViewById(R.id.all_player_container).setOnClickListener(this);
        player_news_list = (FootLoadingListView) findViewById(R.id.player_news_list);
        layoutHead = (LinearLayout) getLayoutInflater().inflate(R.layout.player_details_head, null);
        player_news_list.getRefreshableView().addHeaderView(layoutHead);
        channel_text_title = (TextView) findViewById(R.id.channel_text_title);
        initHeadView();
        // initHeadView assigns country_club_List, which initPlayerDataList needs, so these two
        // calls must keep this order.
        initPlayerDataList();
        player_news_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Only pull-up is enabled (see initAdapter), and it asks for the next news page.
                loadNewsData(true);
            }
        });
        tab_club_nation_outer = (LeftRightTabView) findViewById(R.id.tab_club_nation_outer);
        tab_club_nation_outer.setLeftKey(LeftKey);
        tab_club_nation_outer.setRightKey(RightKey);
        tab_club_nation_outer.setOnTableClickListener(onTableClickLister);
        infoHeight = getResources().getDimensionPixelSize(R.dimen.player_detail_header_height);
        newsTitleHeight = getResources().getDimensionPixelSize(R.dimen.team_player_related_news_title_height);
        player_news_tab_height = getResources().getDimensionPixelSize(R.dimen.left_right_tab_height);
        LogUtil.d("jdoe", newsTitleHeight + " infoHeight " + infoHeight);
        player_news_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Positions are stored only when scrolling stops, under the active tab; with no
                // visible child the top falls back to 0.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int position = 0;
                    if(tabType.equals(LeftKey)){
                        scrollPos1 = absListView.getFirstVisiblePosition();
                        View v = absListView.getChildAt(0);
                        scrollY1 = v == null ? position : v.getTop();
                    }else if(tabType.equals(RightKey)){
                        scrollPos2 = absListView.getFirstVisiblePosition();
                        View v = absListView.getChildAt(0);
                        scrollY2 = v == null ? position : v.getTop();
                    }
                }
                LogUtil.d("jdoe", scrollY1+" scrollY1"+"scrollY2 "+scrollY2);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // scrollY is how far the header has moved up. Past header height plus tab height
                // the pinned bar hides. Between infoHeight plus top margin and that limit it
                // shows, and in the last tab-height band it is shifted by the excess: head 800,
                // tab 100 and scrollY 850 give scrollTo(0, 50). A scrollY exactly at the limit
                // matches no branch and leaves the bar unchanged.
                int scrollY = getScrollY();
                LogUtil.d("jdoe", scrollY + " onScroll " + i + " layout_player_head_height " + layout_player_head_height + " newsTitleHeight  " + newsTitleHeight);
                if (scrollY > layout_player_head_height + player_news_tab_height) {
                    showHideOutsideBar(false);
                } else if (scrollY >= infoHeight + getResources().getDimensionPixelSize(R.dimen.left_right_tab_margin_top) && scrollY < layout_player_head_height + player_news_tab_height) {
                    showHideOutsideBar(true);
                    if (scrollY > layout_player_head_height && scrollY < layout_player_head_height + player_news_tab_height) {
                        int height = scrollY - layout_player_head_height;
                        LogUtil.d("jdoe", "animation " + height);
                        tab_club_nation_outer.scrollTo(0, height);
                    } else {
                        tab_club_nation_outer.scrollTo(0, 0);
                    }
                } else if (scrollY < infoHeight + getResources().getDimensionPixelSize(R.dimen.left_right_tab_margin_top) && scrollY > 0 && i <= 1) {
                    showHideOutsideBar(false);
                }
            }
        });
    }

    /**
     * Changes visibility only when the requested state differs from the current one; hiding uses
     * INVISIBLE, so the bar keeps its layout space.
     */
    private void showHideOutsideBar(boolean isShow) {
        LogUtil.d("jdoe", " showHideOutsideBar " + isShow);
        if (tab_club_nation_outer.getVisibility() == View.VISIBLE && isShow) {

        } else if (tab_club_nation_outer.getVisibility() != View.VISIBLE && !isShow) {

        } else {
            if (isShow) {
                tab_club_nation_outer.setVisibility(View.VISIBLE);
            } else {
                tab_club_nation_outer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The header's distance above the list top as a positive number; it is 0 while the header top
     * is at the list top.
     */
    public int getScrollY() {
        return -layoutHead.getTop();
    }


    private void initAdapter() {
        // newsData is the adapter's backing list, so success fills it in place and then notifies
        // the adapter; PULL_FROM_END enables only the pull-up gesture.
        newsData = new ArrayList<>();
        recommendNewsAdapter = new NewsListAdapter(this, newsData);
        recommendNewsAdapter.setFrom(NewsListAdapter.From.pagePlayerDetail);
        player_news_list.setAdapter(recommendNewsAdapter);
        player_news_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private void loadData() {
        // The carousel is built once permission passes. The detail and first news page are
        // requested only when a network is available; otherwise a toast appears and nothing is
        // fetched. Request code 1 matches the check in onRequestPermissionsResult.
        PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionUtil.CheckPre() {
            @Override
            public void checkPermSuccess() {
                initialPortrait();
                if(checkNet()){
                    initialContent();
                    loadNewsData(false);
                }
            }
        });
    }

    /**
     * 检查网络状态
     */
    private boolean checkNet(){
        if (!NetworkUtil.isNetworkAvailable(FootballPlayersDetailActivity.this)) {
            Toast.makeText(FootballPlayersDetailActivity.this, R.string.no_available_net, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void initPlayerDataList() {
        // historyStatsList is shared with the adapter and is later cleared and refilled by
        // initPlayerHistoryData. The list height is recomputed from its children, and focus is
        // turned off on this inner list.
        historyStatsList = new ArrayList<>();
        footballNationTeamAdapter = new FootballNationTeamAdapter(FootballPlayersDetailActivity.this, historyStatsList);
        country_club_List.setAdapter(footballNationTeamAdapter);
        Utils.setListViewHeightBasedOnChildren(country_club_List);
        country_club_List.setFocusable(false);
    }

    private void initHeadView() {
        playerName = (TextView) layoutHead.findViewById(R.id.player_name);
        playerBirthday = (TextView) layoutHead.findViewById(R.id.player_birthday);
        playerHeight = (TextView) layoutHead.findViewById(R.id.player_height);
        playerWeight = (TextView) layoutHead.findViewById(R.id.player_weight);
        playerPosition = (TextView) layoutHead.findViewById(R.id.player_position);
        playerClubName = (TextView) layoutHead.findViewById(R.id.player_club_name);
        iv_nation_flag = (SimpleDraweeView) layoutHead.findViewById(R.id.iv_nation_flag);
        leftLine = layoutHead.findViewById(R.id.left_line);
        rightLine = layoutHead.findViewById(R.id.right_line);
        playerClubFlag = (SimpleDraweeView) layoutHead.findViewById(R.id.player_club_flag);
        playerPlayHistory = layoutHead.findViewById(R.id.player_play_history);
        country_club_List = (ListView) layoutHead.findViewById(R.id.recyclerview_country);
        tv_country_goals = (TextView) layoutHead.findViewById(R.id.tv_country_goals);
        tv_country_help = (TextView) layoutHead.findViewById(R.id.tv_country_help);
        tv_country_Remedy = (TextView) layoutHead.findViewById(R.id.tv_country_Remedy);
        tab_club_nation_inner = (LeftRightTabView) layoutHead.findViewById(R.id.tab_club_nation);
        tab_club_nation_inner.setLeftKey(LeftKey);
        tab_club_nation_inner.setRightKey(RightKey);
        playerHead = (LinearLayout) layoutHead.findViewById(R.id.head);
        // The national tab is the default, so its tab event is reported once when the header is
        // built.
        ORAnalyticUtil.SubmitEvent("tabClick", "pageid", NATION_PAGEID);
        // Each handler acts only when the tab actually changes. It reloads history for the new
        // tab, reports the page id and updates both tab bars. If the pinned bar is showing, it
        // re-anchors the list at item 1 with top offset -infoHeight.
        onTableClickLister = new LeftRightTabView.OnTableClickLister() {
            @Override
            public void onTableClickLeft() {
                if (!tabType.equalsIgnoreCase(LeftKey)) {
                    tabType = LeftKey;
                    initPlayerHistoryData(tabType);
                    ORAnalyticUtil.SubmitEvent("tabClick", "pageid", NATION_PAGEID);
                    LogUtil.d("jdoe", "onTableClickLeft " + tabType);
                    tab_club_nation_inner.onClickUI(tabType);
                    tab_club_nation_outer.onClickUI(tabType);
                    if (tab_club_nation_outer.getVisibility() == View.VISIBLE) {
                        player_news_list.getRefreshableView().setSelectionFromTop(1, -infoHeight);
                    }
                }
            }

            @Override
            public void onTableClickRight() {
                if (!tabType.equalsIgnoreCase(RightKey)) {
                    tabType = RightKey;
                    initPlayerHistoryData(RightKey);
                    ORAnalyticUtil.SubmitEvent("tabClick", "pageid", CLUB_PAGEID);
                    LogUtil.d("jdoe", "onTableClickRight " + tabType);
                    tab_club_nation_inner.onClickUI(tabType);
                    tab_club_nation_outer.onClickUI(tabType);
                    if (tab_club_nation_outer.getVisibility() == View.VISIBLE) {
                        player_news_list.getRefreshableView().setSelectionFromTop(1, -infoHeight);
                    }
                }
            }
        };
        tab_club_nation_inner.setOnTableClickListener(onTableClickLister);
    }

    private void handleIntent() {
        // The extra must be present. If several entries are flagged selected the last one wins;
        // with none, itemSelected stays 0.
        teamDetailData = (ArrayList<TeamMemberParams>) getIntent().getSerializableExtra(PARAMS_PLAER_DETAIL);
        for (int i = 0; i < teamDetailData.size(); i++) {
            if (teamDetailData.get(i).isSelected()) {
                itemSelected = i;
            }
        }
        // titleList supplies the single-tab title when a player has only one kind of stats: index
        // 0 national, index 1 club.
        titleList.add(getString(R.string.ball_player_country));
        titleList.add(getString(R.string.ball_player_club));
    }

    private void loadNewsData(boolean isMore) {
        // The page number is computed inline. A fresh load sets pageIndex to 1 and a pull-up
        // pre-increments it, so pages go 1, 2, 3 with ten items each. The request code tells
        // success whether to replace or append.
        final HashMap<String, String> parameter = new HashMap<>();
        parameter.put("track", isMore ? "REQUEST_GET_RECOMMENDED_NEWS_MORE" : "REQUEST_GET_RECOMMENDED_NEWS");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS,isMore ? ++pageIndex : (pageIndex = 1),10,teamDetailData.get(itemSelected).getPlayerId())).setRequestCode(isMore ? REQUEST_GET_PLAYER_RECOMMENDED_NEWS_MORE : REQUEST_GET_PLAYER_RECOMMENDED_NEWS).setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameter).build().execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.getInstance().isNeedCheckPermission(this, permissions))
            PermissionUtil.getInstance().permissionResultHandle(this, permissions);

        else if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initialPortrait();
                initialContent();
                loadNewsData(false);
            }
        }
    }


    /**
     * Fills the profile fields from the parsed detail. Each field shows only when present, and a
     * missing entity hides them all. Height and weight treat 0 as absent; height also controls the
     * two separator lines and uses INVISIBLE, so the row keeps its spacing.
     */
    private void initialData() {
        if (mFootballPlayersEntity != null && mFootballPlayersEntity.getPlayerEntity() != null) {
            if (mFootballPlayersEntity.getPlayerEntity().getName() != null) {
                playerName.setVisibility(View.VISIBLE);
                channel_text_title.setVisibility(View.VISIBLE);
                playerName.setText(mFootballPlayersEntity.getPlayerEntity().getName());
                channel_text_title.setText(mFootballPlayersEntity.getPlayerEntity().getName());
            } else {
                playerName.setVisibility(View.GONE);
                channel_text_title.setVisibility(View.GONE);
            }
            String birthday = mFootballPlayersEntity.getPlayerEntity().getBirthday();
            // Only an 8-character value is formatted, with dashes inserted after the 4th and 6th
            // characters, e.g. 12345678 becomes 1234-56-78.
            if (birthday != null && birthday.length() == 8) {
                playerBirthday.setVisibility(View.VISIBLE);
                birthday = birthday.trim();
                birthday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6);
                playerBirthday.setText(birthday);
            } else {
                playerBirthday.setVisibility(View.GONE);
            }
            int height = mFootballPlayersEntity.getPlayerEntity().getHeight();
            if (height != 0) {
                playerHeight.setVisibility(View.VISIBLE);
                leftLine.setVisibility(View.VISIBLE);
                rightLine.setVisibility(View.VISIBLE);
                playerHeight.setText(String.format(getResources().getString(R.string.height_symbol), height + ""));
            } else {
                leftLine.setVisibility(View.INVISIBLE);
                rightLine.setVisibility(View.INVISIBLE);
                playerHeight.setVisibility(View.INVISIBLE);
            }
            int weight = mFootballPlayersEntity.getPlayerEntity().getWeight();
            if (weight != 0) {
                playerWeight.setVisibility(View.VISIBLE);
                playerWeight.setText(String.format(getResources().getString(R.string.weight_symbol), weight + ""));
            } else {
                playerWeight.setVisibility(View.GONE);
            }
            if (mFootballPlayersEntity.getPlayerEntity().getPosition() != null) {
                playerPosition.setVisibility(View.VISIBLE);
                playerPosition.setText(mFootballPlayersEntity.getPlayerEntity().getPosition());
            } else {
                playerPosition.setVisibility(View.GONE);
            }
            if (mFootballPlayersEntity.getPlayerEntity().getClubTeamEntity() != null) {
                if (mFootballPlayersEntity.getPlayerEntity().getClubTeamEntity().getLogo() != null) {
                    playerClubFlag.setVisibility(View.VISIBLE);
                    // The club logo is requested as a square crop sized to the club flag
                    // dimension; the national flag below uses a fixed 30 by 30 size.
                    ImageSpec imageSpec = ImageSpec.crop(mFootballPlayersEntity.getPlayerEntity().getClubTeamEntity().getLogo()).aspectRatio("11").size(new ImageSpec.Size(clubFlagSize, clubFlagSize)).create();
                    playerClubFlag.setImageURI(Uri.parse(imageSpec.getImageUrl()));
                } else {
                    playerClubFlag.setVisibility(View.GONE);
                    // The image URI is cleared as well as the view hidden, so a previously shown
                    // player's logo does not remain in the view.
                    playerClubFlag.setImageURI("");
                }
                if (mFootballPlayersEntity.getPlayerEntity().getClubTeamEntity().getName() == null) {
                    playerClubName.setVisibility(View.GONE);
                } else {
                    playerClubName.setVisibility(View.VISIBLE);
                }
                playerClubName.setText(mFootballPlayersEntity.getPlayerEntity().getClubTeamEntity().getName());
            } else {
                playerClubFlag.setImageURI("");
                playerClubName.setText(null);
                playerClubFlag.setVisibility(View.GONE);
                playerClubName.setVisibility(View.GONE);
            }
            if (mFootballPlayersEntity.getPlayerEntity().getNationalTeamEntity() != null
                    && mFootballPlayersEntity.getPlayerEntity().getNationalTeamEntity().getLogo() != null) {
                ImageSpec imageSpec = ImageSpec.crop(mFootballPlayersEntity.getPlayerEntity().getNationalTeamEntity().getLogo()).aspectRatio("11").size(new ImageSpec.Size(30, 30)).create();
                iv_nation_flag.setImageURI(Uri.parse(imageSpec.getImageUrl()));
            }else{
                iv_nation_flag.setImageURI("");
            }
        } else {
            playerName.setVisibility(View.GONE);
            channel_text_title.setVisibility(View.GONE);
            iv_nation_flag.setVisibility(View.GONE);
            playerBirthday.setVisibility(View.GONE);
            playerWeight.setVisibility(View.GONE);
            playerHeight.setVisibility(View.GONE);
            playerPosition.setVisibility(View.GONE);
            playerClubFlag.setVisibility(View.GONE);
            playerClubName.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
        }
    }


    private void initialContent() {
        // Requests detail for the player at itemSelected; the progress dialog opened here is
        // closed in success or mistake.
        showProgressDialog();
        HashMap<String, String> parameter = new HashMap<>(1);
        parameter.put("track", "REQUEST_URL_GET_BALL_PLAYER_DETAIL");
        String playId = teamDetailData.get(itemSelected).getPlayerId();
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_BALL_PLAYER, playId)).setRequestCode(REQUEST_URL_GET_BALL_PLAYER_DETAIL).setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameter).build().execute();
    }


    /**
     * Rebuilds the stats section for the tab named by flag. The tab bar shows both titles when
     * national and club stats exist and a single title when only one does; when neither exists,
     * the bar and head are hidden. The history list is cleared first so entries never mix between
     * tabs. Goals, assists and saves show only when career stats exist.
     */
    private void initPlayerHistoryData(final String flag) {
        if (mFootballPlayersEntity == null || mFootballPlayersEntity.getStatsEntity() == null) {
            tab_club_nation_inner.setVisibility(View.GONE);
            tab_club_nation_outer.setVisibility(View.GONE);
            playerPlayHistory.setVisibility(View.GONE);
        } else {
            tab_club_nation_inner.setVisibility(View.VISIBLE);
            playerPlayHistory.setVisibility(View.VISIBLE);
        }
        historyStatsList.clear();
        FootballPlayersEntity.StatsTypeEntity.PlayerCareerStatEntity.PlayerStatsEntity playerStatsEntity = null;
        if (mFootballPlayersEntity != null && mFootballPlayersEntity.getStatsEntity() != null) {
            if (mFootballPlayersEntity.getStatsEntity().getNation() != null && mFootballPlayersEntity.getStatsEntity().getClub() != null) {
                tab_club_nation_inner.setVisibility(View.VISIBLE);
                playerHead.setVisibility(View.VISIBLE);
                tab_club_nation_inner.showBothOrSingle(true,null);
            }else if(mFootballPlayersEntity.getStatsEntity().getNation() != null && mFootballPlayersEntity.getStatsEntity().getClub() == null){
                tab_club_nation_inner.setVisibility(View.VISIBLE);
                playerHead.setVisibility(View.VISIBLE);
                tab_club_nation_inner.showBothOrSingle(false,titleList.get(0));
            }else if(mFootballPlayersEntity.getStatsEntity().getNation() == null && mFootballPlayersEntity.getStatsEntity().getClub() != null){
                tab_club_nation_inner.setVisibility(View.VISIBLE);
                playerHead.setVisibility(View.VISIBLE);
                tab_club_nation_inner.showBothOrSingle(false,titleList.get(1));
            }else{
                tab_club_nation_inner.setVisibility(View.GONE);
                playerHead.setVisibility(View.GONE);
            }
        }
        if (mFootballPlayersEntity != null && mFootballPlayersEntity.getStatsEntity() != null) {
            if (flag.equals(LeftKey)) {
                if (mFootballPlayersEntity.getStatsEntity().getNation() != null && mFootballPlayersEntity.getStatsEntity().getNation().getHistoryStatsEntity() != null) {
                    historyStatsList.addAll(mFootballPlayersEntity.getStatsEntity().getNation().getHistoryStatsEntity());
                }
                if (mFootballPlayersEntity.getStatsEntity().getNation() != null && mFootballPlayersEntity.getStatsEntity().getNation().getPlayerCareerStatEntity() != null) {
                    playerStatsEntity = mFootballPlayersEntity.getStatsEntity().getNation().getPlayerCareerStatEntity().getPlayerStatsEntity();
                }
            } else {
                if (mFootballPlayersEntity.getStatsEntity().getClub() != null && mFootballPlayersEntity.getStatsEntity().getClub().getHistoryStatsEntity() != null) {
                    historyStatsList.addAll(mFootballPlayersEntity.getStatsEntity().getClub().getHistoryStatsEntity());
                }
                if (mFootballPlayersEntity.getStatsEntity().getClub() != null && mFootballPlayersEntity.getStatsEntity().getClub().getPlayerCareerStatEntity() != null) {
                    playerStatsEntity = mFootballPlayersEntity.getStatsEntity().getClub().getPlayerCareerStatEntity().getPlayerStatsEntity();
                }
            }
            footballNationTeamAdapter.notifyDataSetChanged();
            Utils.setListViewHeightBasedOnChildren(country_club_List);

            if (playerStatsEntity != null) {
                setViewIsVisible(true);
                tv_country_goals.setText(playerStatsEntity.getGoal());
                tv_country_help.setText(playerStatsEntity.getAssist());
                tv_country_Remedy.setText(playerStatsEntity.getSave());
            } else {
                setViewIsVisible(false);
            }
            layoutHead.setVisibility(View.VISIBLE);
        }
        // Each tab's head height is measured the first time that tab is shown and kept while it is
        // nonzero.
        if (nationHeadHeight == 0 && LeftKey.equalsIgnoreCase(tabType)) {
            nationHeadHeight = findViewById(R.id.layout_player_head).getMeasuredHeight();
        }
        if (clubHeadHeight == 0 && RightKey.equalsIgnoreCase(tabType)) {
            clubHeadHeight = findViewById(R.id.layout_player_head).getMeasuredHeight();
        }

        // Posted to the view's queue, so the measurements run after layout has taken the new list
        // content. A measured head of 1000 with a title height of 60 gives
        // layout_player_head_height 880.
        country_club_List.post(new Runnable() {
            @Override
            public void run() {
                 dataHeight = country_club_List.getMeasuredHeight();
                LogUtil.d("jdoe", flag + " country_club_List " + dataHeight);
            }
        });
        country_club_List.post(new Runnable() {
            @Override
            public void run() {
                layout_player_head_height = findViewById(R.id.layout_player_head).getMeasuredHeight();
                layout_player_head_height = layout_player_head_height - newsTitleHeight * 2;
                LogUtil.d("jdoe", flag + " layout_player_head " + layout_player_head_height);
            }
        });

        LogUtil.d("jdoe", flag + " nationHeadHeight " + nationHeadHeight);
        LogUtil.d("jdoe", flag + " clubHeadHeight " + clubHeadHeight);

    }

    /**
     * Hides the three stat values with INVISIBLE, keeping their space, or shows them again.
     */
    private void setViewIsVisible(boolean isVisible) {
        if (isVisible) {
            tv_country_goals.setVisibility(View.VISIBLE);
            tv_country_help.setVisibility(View.VISIBLE);
            tv_country_Remedy.setVisibility(View.VISIBLE);

        } else {
            tv_country_goals.setVisibility(View.INVISIBLE);
            tv_country_help.setVisibility(View.INVISIBLE);
            tv_country_Remedy.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void success(int requestCode, String result) {
        if (!isFinished()) {
            setNetDisconnectViewSuccessed();
            super.success(requestCode, result);
            closeProgressDialog();
            player_news_list.onRefreshComplete();
            switch (requestCode) {
                case REQUEST_URL_GET_BALL_PLAYER_DETAIL:
                    mFootballPlayersEntity = Dao.getBallPlayerDetail(result);
                    initPlayerHistoryData(tabType);
                    initialData();
                    break;
                case REQUEST_GET_PLAYER_RECOMMENDED_NEWS:
                    newsData.clear();
                    NewsCardListSummary newsCardListSummary = Dao.getNewsListSummary(result);
                    if (newsCardListSummary == null || newsCardListSummary.getNewsCardItems() == null || newsCardListSummary.getNewsCardItems().size() == 0) {
                        layoutHead.findViewById(R.id.layout_related_news).setVisibility(View.GONE);
                        recommendNewsAdapter.notifyDataSetChanged();
                    } else {
                        newsData.addAll(newsCardListSummary.getNewsCardItems());
                        if (newsData.size() > 0) {
                            layoutHead.findViewById(R.id.layout_related_news).setVisibility(View.VISIBLE);
                        } else {
                            layoutHead.findViewById(R.id.layout_related_news).setVisibility(View.GONE);
                        }
                        recommendNewsAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_GET_PLAYER_RECOMMENDED_NEWS_MORE:
                    NewsCardListSummary newsCardListSummaryMore = Dao.getNewsListSummary(result);
                    if (newsCardListSummaryMore == null || newsCardListSummaryMore.getNewsCardItems() == null) {
                        break;
                    }

                    if (newsCardListSummaryMore.getNewsCardItems().size() == 0) {
                        player_news_list.setCanAddMore(false);
                        player_news_list.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    newsData.addAll(newsCardListSummaryMore.getNewsCardItems());
                    recommendNewsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        super.mistake(requestCode, status, message);
        if (!isFinished()) {
            closeProgressDialog();
            NetRequestExpToast.shortShowNetRequestExp(this, status);
            if (player_news_list != null) {
                player_news_list.onRefreshComplete();
            }
            if (requestCode == REQUEST_GET_PLAYER_RECOMMENDED_NEWS_MORE) {
                pageIndex--;
            }
            LogUtil.e("rsmith", "get error");
        }
    }

    @Override
    public void onClick(View view) {
        // Back dismisses an open player dialog before finishing; the other container opens a new
        // dialog listing every player from the intent.
        switch (view.getId()) {
            case R.id.player_back_container:
                if (ballPlayerDialog != null && ballPlayerDialog.isShowing()) {
                    ballPlayerDialog.dismiss();
                }
                finish();
                break;
            case R.id.all_player_container:
                ballPlayerDialog = new BallPlayerDialog(this, teamDetailData);
                ballPlayerDialog.show();
                break;
        }
    }

    private int getPageViewPadding() {
        // Side padding that leaves a 92dp strip in the middle of the screen, e.g. a width of 1080
        // px at density 3 gives (1080 - 276) / 2 = 402 px per side.
        return (DeviceUtil.getWidth(this) - Utils.dip2px(this, 92)) / 2;
    }

    private void initialPortrait() {
        // Sets up the horizontal player carousel. The layout manager is set even with no players,
        // and in that case the method returns before any adapter exists.
        mRecyclerView = (RecyclerViewPager) layoutHead.findViewById(R.id.carousel_channel_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setPadding(getPageViewPadding(), 0, getPageViewPadding(), 0);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        if (teamDetailData == null || teamDetailData.size() == 0)
            return;
        mRecyclerAdapter = new BallPlayersDetailAdapter(this, teamDetailData);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // The start position adds five times the player count to itemSelected, so the carousel
        // does not begin at position 0. With 4 players and itemSelected 2 it starts at 22, and 22
        // % 4 folds back to 2.
        mRecyclerAdapter.setCurrentPageIndex(itemSelected + teamDetailData.size() * 5);
        mRecyclerView.scrollToPosition(itemSelected + teamDetailData.size() * 5);

        //点击
        mRecyclerAdapter.setOnItemClickLitener(new BallPlayersDetailAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tapped card becomes the current page. Its adapter position is folded back to
                // an index before the detail and first news page are requested again and a click
                // event is reported.
                if (position != itemSelected) {
                    mRecyclerAdapter.setCurrentPageIndex(position);
                    mRecyclerView.scrollToPosition(position);
                    itemSelected = position % teamDetailData.size();
                    initialContent();
                    loadNewsData(false);
                    HashMap<String, String> extraMap = new HashMap<>();
                    extraMap.put("pageid", PLAYER_PAGEID);
                    extraMap.put("actionType", "click");
                    ORAnalyticUtil.SubmitEvent("tabClick", extraMap);
                }
            }
        });

        //滑动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the carousel stops, the centred position minus the initial offset is
                    // compared with itemSelected. With 4 players at position 23, 23 - 20 = 3
                    // differs from 2, so itemSelected becomes 23 % 4 = 3 and that player's data is
                    // reloaded.
                    int pos = mRecyclerView.getCurrentPosition();
                    mRecyclerAdapter.setCurrentPageIndex(pos);
                    if ((pos - teamDetailData.size() * 5) != itemSelected) {
                        itemSelected = pos % teamDetailData.size();
                        initialContent();
                        loadNewsData(false);
                        HashMap<String, String> extraMap = new HashMap<>();
                        extraMap.put("pageid", PLAYER_PAGEID);
                        extraMap.put("actionType", "slide");
                        ORAnalyticUtil.SubmitEvent("tabClick", extraMap);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scales each visible card by its distance from the centre slot, whose left edge
                // is leftOffset. Cards at or left of it shrink from 1 toward 0.7, and cards to its
                // right grow from 0.7 toward 1 as they approach. Example: width 1000, card 200,
                // leftOffset 400. A card at 300 gets rate 0.5 and scale 0.85; at 500, rate (600 -
                // 500) / 200 = 0.5, scale 0.85; at 650 it stays 0.7.
                int startOffset = mRecyclerView.getChildCount();
                int width = mRecyclerView.getChildAt(0).getWidth();
                int leftOffset = (mRecyclerView.getWidth() - width) / 2;
                for (int j = 0; j < startOffset; j++) {
                    View v = recyclerView.getChildAt(j);
                    float rate = 0;
                    if (v.getLeft() <= leftOffset) {
                        if (v.getLeft() >= leftOffset - v.getWidth()) {
                            rate = (leftOffset - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        v.setScaleY(1 - rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                        v.setScaleX(1 - rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                    } else {
                        if (v.getLeft() <= recyclerView.getWidth() - leftOffset) {
                            rate = (recyclerView.getWidth() - leftOffset - v.getLeft()) * 1f / v.getWidth();
                        }
                        v.setScaleY(DEFAULT_CARD_WIDTH_RATIO_8 + rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                        v.setScaleX(DEFAULT_CARD_WIDTH_RATIO_8 + rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                    }
                }
            }
        });
        // Resets card scales after each layout. With fewer than five children and at least three,
        // current position 0 or 1 marks which of the first three is current, and the other two
        // shrink to 0.7. With five or more, the child at index (count - 1) / 2 is full size and
        // all others shrink; for example, 5 children give index 2.
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (mRecyclerView.getChildCount() < 5) {
                    if (mRecyclerView.getChildAt(1) != null && mRecyclerView.getChildAt(2) != null) {
                        if (mRecyclerView.getCurrentPosition() == 0) {
                            View v1 = mRecyclerView.getChildAt(1);
                            v1.setScaleY(DEFAULT_CARD_WIDTH_RATIO_8);
                            v1.setScaleX(DEFAULT_CARD_WIDTH_RATIO_8);
                            View v2 = mRecyclerView.getChildAt(2);
                            v2.setScaleY(DEFAULT_CARD_WIDTH_RATIO_8);
                            v2.setScaleX(DEFAULT_CARD_WIDTH_RATIO_8);
                        } else if (mRecyclerView.getCurrentPosition() == 1) {
                            View v1 = mRecyclerView.getChildAt(0);
                            v1.setScaleY(DEFAULT_CARD_WIDTH_RATIO_8);
                            v1.setScaleX(DEFAULT_CARD_WIDTH_RATIO_8);
                            View v2 = mRecyclerView.getChildAt(2);
                            v2.setScaleY(DEFAULT_CARD_WIDTH_RATIO_8);
                            v2.setScaleX(DEFAULT_CARD_WIDTH_RATIO_8);
                        }
                    }
                } else {
                    for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                        int mid = (mRecyclerView.getChildCount() - 1) / 2;
                        View child = mRecyclerView.getChildAt(i);
                        if (i == mid) {
                            child.setScaleY(1f);
                            child.setScaleX(1f);
                        } else {
                            child.setScaleY(DEFAULT_CARD_WIDTH_RATIO_8);
                            child.setScaleX(DEFAULT_CARD_WIDTH_RATIO_8);
                        }
                    }
                }
            }
        });
    }
}

/*
 * Shows one basketball player's profile, season stats and related news, with a horizontal carousel
 * for picking among the team's players passed in the launching intent. onCreate binds views, reads
 * the player list and selected index, builds the carousel, the two synced Data/News tab bars and
 * the news list, then calls loadData. Picking another player in the carousel updates itemSelected
 * and playerId and runs loadData again; after a phone-state permission check, loadData fills the
 * header from the list entry and sends the player detail request and the first news page request.
 * Responses arrive in success and mistake, keyed by request code. Detail data fills the header,
 * radar, stat texts and the match and history lists, while news pages fill or extend the shared
 * newsData list.
 */
package com.ralreren.glivesports.team.basketball.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.view.ListViewForInner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.base.widget.recyclerviewpager.RecyclerViewPager;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.team.LeftRightTabView;
import com.ralreren.glivesports.team.adapter.BallPlayersDetailAdapter;
import com.ralreren.glivesports.team.basketball.adapter.BasketballPlayersHistoryAdapter;
import com.ralreren.glivesports.team.basketball.adapter.BasketballPlayersStatsAdapter;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerEntity;
import com.ralreren.glivesports.team.basketball.view.RadarView;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshScrollView;
import com.ralreren.glivesports.widget.footloadinglistview.ScrollViewWithListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasketballPlayersDetailActivity extends ToolBarActivity {
    /**
     * Intent extra key for the serializable ArrayList of TeamMemberParams that handleExtra reads;
     * the entry whose isSelected() is true decides which player is shown first.
     */
    public static final String PARAMS_NBA_PLAER_DETAIL = "TeamMembers_NBAPlayer_params";
    public static final String PLAYER_PAGEID = "pageNbaPlayer";

    /**
     * Request codes handed to the task builder and switched on in success and mistake to tell the
     * first news page, a further news page and the player detail response apart.
     */
    private final int REQUEST_GET_NBA_PLAYER_RECOMMENDED_NEWS = 1;
    private final int REQUEST_GET_NBA_PLAYER_RECOMMENDED_NEWS_MORE = 2;
    private final int REQUEST_GET_NBA_PLAYER_DETAIL_DATA = 3;
    /**
     * News page number. loadNewsData resets it to 1 for a first load and pre-increments it for
     * each load-more, and mistake steps it back when a load-more fails. Example: after page 1 a
     * pull asks for 2; if that fails it drops back to 1, so the next pull asks for page 2 again.
     */
    private int pageIndex = 1;
    private NewsListAdapter recommendNewsAdapter;
    private PullToRefreshScrollView players_scroll_view;
    private ListViewForInner player_news_list;
    /**
     * Backing list shared with recommendNewsAdapter. The first-page response clears and refills it
     * in place so the adapter sees the change, and showDataOrNews reads its size to decide whether
     * the empty text shows.
     */
    private List<NewsCardItem> newsData;

    /**
     * Value of the team_cid extra, appended as cid to the detail request and forwarded to the PK
     * and more-data screens.
     */
    private String teamCid;
    /**
     * Id of the player now shown, kept in step with itemSelected. Only the more-data launch reads
     * it; the requests take the id straight from the teamDetailData entry.
     */
    private String playerId;
    private TextView playerName;
    private TextView playerBirthday;
    private TextView playerWeight;
    private TextView playerHeight;
    private TextView playerPosition;
    private TextView playerTeamName;
    private SimpleDraweeView player_team_flag;
    private View leftLine;
    private View rightLine;

    private LinearLayout layout_players_data;
    private FrameLayout nba_player_data_radar_content;
    //Stats data
    private ListView statsListview;
    private BasketballPlayersStatsAdapter basketballPlayersStatsAdapter;
    //History data
    private ListView historyListview;
    private BasketballPlayersHistoryAdapter basketballPlayersHistoryAdapter;
    private LeftRightTabView.OnTableClickLister onTableClickLister;
    /**
     * Labels of the two tabs, read from string resources. tabType holds the label of the selected
     * tab and is compared ignoring case to decide what showDataOrNews and mistake display.
     */
    private String LeftKey;
    private String RightKey;
    private String tabType;
    /**
     * Measured height of the player head layout, set by the runnable posted in initHeadView and 0
     * until that runs. The scroll listener pins tabLayoutTop once the scroll offset passes it, and
     * a tab switch scrolls back to it.
     */
    private int headerHeight;
    private int left_right_tab_height;
    /**
     * Two copies of the Data/News tab bar sharing one click listener: tabLayout scrolls with the
     * content, and tabLayoutTop is the pinned copy shown only while the view is scrolled past the
     * header.
     */
    private LeftRightTabView tabLayoutTop;
    private LeftRightTabView tabLayout;
    private View team_no_txt;
    private RadarView nba_player_data_radar;

    TextView basketball_players_point;
    TextView basketball_players_assists;
    TextView basketball_players_rebounds;
    TextView basketball_players_time;
    TextView basketball_players_fieldgoal_percentage;
    TextView basketball_players_threepoint_percentage;
    TextView basketball_players_steals;
    TextView basketball_players_bloackedshots;
    SimpleDraweeView player_data_icon;

    /**
     * Player list from the intent, used as the carousel data. itemSelected indexes it, and
     * loadPlayerData, loadNewsData and initHeadData read the current entry from it.
     */
    ArrayList<TeamMemberParams> teamDetailData;
    /**
     * Parsed detail response for the current player. It is null until the first detail response
     * arrives and is reassigned on every later one; initHeadData, the PK button and the stat
     * methods read it.
     */
    private BasketballPlayerEntity basketballPlayerEntity;
    /**
     * Index into teamDetailData of the player shown, not the carousel's adapter position;
     * positions map back to it by taking the remainder by the list size.
     */
    private int itemSelected;
    private RecyclerViewPager mRecyclerView;
    private BallPlayersDetailAdapter mRecyclerAdapter;
    private TextView tv_look_more;
    /**
     * Card scale bounds for the gallery effect. A card far from the centre shrinks to 0.7, and the
     * 0.3 span is added as it nears the centre, so a centred card reaches 1.0.
     */
    private final float DEFAULT_CARD_WIDTH_RATIO_8 = 0.7f;
    private final float DEFAULT_CARD_WIDTH_RATIO_BACK = 0.3f;

    private View recent_technical_content;
    private View historical_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_player_detail);
        // The order matters here. Views are bound before handleExtra runs; handleExtra must run
        // before initialPortrait and loadData because both read teamDetailData and itemSelected;
        // and initTabLayout must set tabType before showDataOrNews compares it.
        initView();
        initPlayersView();
        handleExtra();
        initHeadView();
        initialPortrait();
        initTabLayout();
        initDataList();
        initNewsList();
        loadData();
        // Starts on the Data tab: the stats block shows, the news list and empty text are hidden,
        // and pull-to-refresh is off.
        showDataOrNews(true, false);
        addListener();
    }

    private void initView() {
        statsListview = (ListView) findViewById(R.id.nba_player_data_listview);
        // The inner list views are non-focusable. They sit inside the pull-to-refresh scroll view
        // and are sized to their full content with Utils.setListViewHeightBasedOnChildren.
        statsListview.setFocusable(false);
        historyListview = (ListView) findViewById(R.id.nba_player_history_data_listview);
        historyListview.setFocusable(false);
        players_scroll_view = (PullToRefreshScrollView) findViewById(R.id.nba_players_scrollView);
        team_no_txt = findViewById(R.id.team_no_txt);
        tv_look_more = (TextView) findViewById(R.id.tv_look_more);
        recent_technical_content = findViewById(R.id.recent_technical_content);
        historical_content = findViewById(R.id.historical_content);
    }

    private void initPlayersView() {
        nba_player_data_radar_content = (FrameLayout) findViewById(R.id.nba_player_data_radar_content);
        nba_player_data_radar = (RadarView) findViewById(R.id.nba_player_data_radar);
        basketball_players_point = (TextView) findViewById(R.id.basketball_players_point);
        basketball_players_assists = (TextView) findViewById(R.id.basketball_players_assists);
        basketball_players_rebounds = (TextView) findViewById(R.id.basketball_players_rebounds);
        basketball_players_time = (TextView) findViewById(R.id.basketball_players_time);
        basketball_players_fieldgoal_percentage = (TextView) findViewById(R.id.basketball_players_fieldgoal_percentage);
        basketball_players_threepoint_percentage = (TextView) findViewById(R.id.basketball_players_threepoint_percentage);
        basketball_players_steals = (TextView) findViewById(R.id.basketball_players_steals);
        basketball_players_bloackedshots = (TextView) findViewById(R.id.basketball_players_bloackedshots);
        player_data_icon = (SimpleDraweeView) findViewById(R.id.player_data_icon);

    }

    /**
     * Replaces the default title with a custom action bar layout holding a back button, a centre
     * title that refreshTitle later overwrites with the player name, and a right-hand PK button.
     * Does nothing if the activity has no support action bar.
     */
    private void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            View view = View.inflate(this, R.layout.basketball_players_actionbar, null);
            TextView action_right = (TextView) view.findViewById(R.id.tv_action_right);
            TextView action_center_title = (TextView) view.findViewById(R.id.tv_action_center_title);
            action_center_title.setText(R.string.ball_player_title);
            view.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setCustomView(view);
            action_right.setVisibility(View.VISIBLE);
            action_right.setText(getString(R.string.basketball_players_pk));
            action_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The PK screen needs current-season stats. Until a detail response with a
                    // current block has arrived, or for a player without one, a no-data toast
                    // shows instead.
                    if (basketballPlayerEntity == null || basketballPlayerEntity.getBasketballStatsEnity() == null || basketballPlayerEntity.getBasketballStatsEnity().getCurrent() == null) {
                        ToastUtil.shortShow(BasketballPlayersDetailActivity.this, getString(R.string.basketball_players_no_data));
                    } else {
                        // The whole parsed entity goes in as the basketball_players_pk_home extra
                        // together with team_cid, and then a dataComparison analytics event is
                        // sent.
                        startActivity(new Intent(BasketballPlayersDetailActivity.this, BasketballPlayersPKActivity.class).putExtra("basketball_players_pk_home", basketballPlayerEntity).putExtra("team_cid", teamCid));
                        ORAnalyticUtil.SubmitEvent("dataComparison", Key.From.name(), "dataComparisonClick");
                    }

                }
            });
        }
    }

    /**
     * Reads the title view back out of the custom action bar view set in initToolbar. Any
     * exception, for example from a null custom view or an index outside teamDetailData, is
     * printed and the title is left as it was.
     */
    private void refreshTitle() {
        if (getSupportActionBar() != null) {
            TextView action_center_title = null;
            try {
                action_center_title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tv_action_center_title);
                action_center_title.setText(teamDetailData.get(itemSelected).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addListener() {
        // Only pulling up does anything: it asks for the next news page. The pull mode is switched
        // elsewhere: DISABLED on the Data tab or when news runs out, PULL_FROM_END on the News
        // tab.
        players_scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadNewsData(true);
            }
        });
        ScrollView refreshableView = players_scroll_view.getRefreshableView();
        // The scroll callback is installed only when the refreshable view is a
        // ScrollViewWithListener; otherwise scrolling never shows or hides the pinned tab bar.
        if (refreshableView instanceof ScrollViewWithListener) {
            ((ScrollViewWithListener) refreshableView).setOnScrollListener(new ScrollViewWithListener.OnScrollListener() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    LogUtil.i("bobge", t + " onScroll " + oldt + "headerHeight" + headerHeight);
                    // t is the new vertical offset. Example with headerHeight 600: offset 601
                    // shows tabLayoutTop, and 600 or less hides it. showHideOutsideBar returns at
                    // once when the bar is already in the requested state.
                    if (t > headerHeight) {
                        showHideOutsideBar(true);
                    } else {
                        showHideOutsideBar(false);
                    }

                }
            });
        }
        tv_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("bobge", "playerid=" + playerId + "playersName=" + playerName.getText().toString());
                // The more-data screen receives the id, team_cid and the name exactly as
                // playerName currently displays it.
                startActivity(new Intent(BasketballPlayersDetailActivity.this, BasketballMoreDataActivity.class).putExtra("playerid", playerId).putExtra("team_cid", teamCid).putExtra("playername", playerName.getText().toString()));
            }
        });
    }

    /**
     * Runs its callback once the permission helper reports READ_PHONE_STATE granted, using request
     * code 1. It first refreshes the header from the list entry. Only with a network connection
     * does it show the progress dialog and send the detail request and the first news page;
     * without one, checkNet shows a toast and nothing is requested. Called from onCreate and each
     * time the carousel selects another player.
     */
    private void loadData() {
        PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionUtil.CheckPre() {
            @Override
            public void checkPermSuccess() {
                initHeadData();
                if (checkNet()) {
                    showProgressDialog();
                    loadPlayerData();
                    loadNewsData(false);
                }

            }
        });
    }

    /**
     * Returns false and shows a long toast when NetworkUtil reports no network, and true
     * otherwise.
     */
    private boolean checkNet() {
        boolean isSuccess = true;
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_available_net, Toast.LENGTH_LONG).show();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Clears the stat texts and icon before the request, so the previous player's numbers are not
     * shown while the new response is pending. It also sets the radar's draw-region flag, which
     * updateDataList turns off again once data is set.
     */
    private void loadPlayerData() {
        if (nba_player_data_radar != null) {
            nba_player_data_radar.setDrawRegion(true);
        }
        initPlayersData();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("track", "REQUEST_GET_NBA_PLAYER_DETAIL_DATA");
        // URL_BALL_PLAYER is filled with the player id of the entry at itemSelected, and &cid=
        // plus teamCid is appended after formatting.
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_BALL_PLAYER, teamDetailData.get(itemSelected).getPlayerId()) + "&cid=" + teamCid)
                .setRequestCode(REQUEST_GET_NBA_PLAYER_DETAIL_DATA).setMethod(FProtocol.HttpMethod.GET).setPostParameters(paramsMap).build().execute();
    }

    private void loadNewsData(boolean loadMore) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("track", loadMore ? "REQUEST_GET_RECOMMENDED_NEWS_MORE" : "REQUEST_GET_RECOMMENDED_NEWS");
        // The page argument is picked inline. A first load assigns pageIndex = 1 and requests page
        // 1, while a load-more pre-increments it, so the first pull after page 1 asks for page 2.
        // Page size is fixed at 10, and the player id is the third format argument.
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, (loadMore ? ++pageIndex : (pageIndex = 1)), 10, teamDetailData.get(itemSelected).getPlayerId()))
                .setRequestCode(loadMore ? REQUEST_GET_NBA_PLAYER_RECOMMENDED_NEWS_MORE : REQUEST_GET_NBA_PLAYER_RECOMMENDED_NEWS).setMethod(FProtocol.HttpMethod.GET).setPostParameters(paramsMap).build().execute();
    }

    /**
     * The adapter wraps newsData directly, so the first page is shown by changing that list and
     * calling notifyDataSetChanged. The list height is recomputed after each change because the
     * list sits inside the scroll view.
     */
    private void initNewsList() {
        player_news_list = (ListViewForInner) findViewById(R.id.players_news_list);
        newsData = new ArrayList<>();
        recommendNewsAdapter = new NewsListAdapter(this, newsData);
        recommendNewsAdapter.setFrom(NewsListAdapter.From.pagePlayerDetail);
        player_news_list.setAdapter(recommendNewsAdapter);
        Utils.setListViewHeightBasedOnChildren(player_news_list);
    }

    private void initDataList() {
        layout_players_data = (LinearLayout) findViewById(R.id.layout_players_data);
    }

    /**
     * Empties every stat text and sets the icon to an empty URI, so these stay blank if the detail
     * request fails or returns no current stats.
     */
    private void initPlayersData() {
        basketball_players_point.setText("");
        basketball_players_time.setText("");
        basketball_players_rebounds.setText("");
        basketball_players_fieldgoal_percentage.setText("");
        basketball_players_threepoint_percentage.setText("");
        basketball_players_assists.setText("");
        basketball_players_steals.setText("");
        basketball_players_bloackedshots.setText("");
        player_data_icon.setImageURI(Uri.parse(""));
    }

    /**
     * Fills the radar and stat texts from the current-season block. With no stats or no current
     * block nothing changes, and the blanks left by initPlayersData remain. basketballPlayerEntity
     * must be non-null here, which success checks before calling.
     */
    private void updateDataList() {
        if (basketballPlayerEntity.getBasketballStatsEnity() != null && basketballPlayerEntity.getBasketballStatsEnity().getCurrent() != null) {

            // Average minutes is total minutes divided by games, each turned into a number by
            // Utils.judgeData. Example: 1050 minutes over 30 games gives 35.0.
            double avg_minute = Utils.judgeData(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getMinute()) / Utils.judgeData(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getGames());

            // avgData and maxData are parallel by index: points, minutes, rebounds, field-goal
            // percentage, three-point percentage, assists, steals, blocked shots. Each radar axis
            // pairs an average with the matching total as its maximum; minutes use the fixed 48
            // instead of a total.
            String[] avgData = new String[]{basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getPoints(), avg_minute + "", basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getRebounds(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getFieldgoal_percentage(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getThreepoint_percentage(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getAssists(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getSteals(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getBlockedshots()};
            String[] maxData = new String[]{basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getPointTotal(), "48", basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getReboundsTotal(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getFieldgoalTotal(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getThreepointTotal(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getAssistsTotal(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getStealTotal(), basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getBlockedshotsTotal()};
            nba_player_data_radar.setAvg_data(avgData);
            nba_player_data_radar.setMaxValue(maxData);
            nba_player_data_radar.setDrawRegion(false);
            basketball_players_point.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getPoints());
            // Minutes show with two decimals and a trailing apostrophe, so 35.0 becomes 35.00'.
            basketball_players_time.setText(String.format("%1$.2f", avg_minute) + "\'");
            basketball_players_rebounds.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getRebounds());
            basketball_players_fieldgoal_percentage.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getFieldgoal_percentage());
            basketball_players_threepoint_percentage.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getThreepoint_percentage());
            basketball_players_assists.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getAssists());
            basketball_players_steals.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getSteals());
            basketball_players_bloackedshots.setText(basketballPlayerEntity.getBasketballStatsEnity().getCurrent().getBlockedshots());
            if (basketballPlayerEntity.getPlayerEntity() != null && basketballPlayerEntity.getPlayerEntity().getImageUrl() != null) {
                // The player image is cropped square (aspect ratio "11") to the nba_player_data_33
                // dimension in pixels. Without an image URL, the icon keeps the empty URI set
                // before the request.
                int px = (int) getResources().getDimension(R.dimen.nba_player_data_33);
                final ImageSpec imageSpec = ImageSpec.crop(basketballPlayerEntity.getPlayerEntity().getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(px, px)).create();
                player_data_icon.setImageURI(Uri.parse(imageSpec.getImageUrl()));
            }
        }
    }

    /**
     * Reads team_cid and the player list from the intent, then scans every entry; the last one
     * with isSelected() true wins. If none is selected, itemSelected stays 0 and playerId stays
     * null. The loop expects the list extra to be present.
     */
    private void handleExtra() {
        if (getIntent() != null) {
            teamCid = getIntent().getStringExtra("team_cid");
            teamDetailData = (ArrayList<TeamMemberParams>) getIntent().getSerializableExtra(PARAMS_NBA_PLAER_DETAIL);
            for (int i = 0; i < teamDetailData.size(); i++) {
                if (teamDetailData.get(i).isSelected()) {
                    itemSelected = i;
                    playerId = teamDetailData.get(i).getPlayerId();
                }
            }
        }
        LogUtil.i("bobge", "itemSelected=" + itemSelected);
    }


    /**
     * Sets up the toolbar first, then binds the header views.
     */
    private void initHeadView() {
        initToolbar();
        playerName = (TextView) findViewById(R.id.player_name);
        playerBirthday = (TextView) findViewById(R.id.player_birthday);
        playerHeight = (TextView) findViewById(R.id.player_height);
        playerWeight = (TextView) findViewById(R.id.player_weight);
        playerPosition = (TextView) findViewById(R.id.player_position);
        playerTeamName = (TextView) findViewById(R.id.player_team_name);
        player_team_flag = (SimpleDraweeView) findViewById(R.id.player_team_flag);
        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        // The head layout has no measured height until layout has run, so its height is read in a
        // posted runnable. Until that runs, headerHeight is 0 and any positive scroll offset pins
        // the top tab bar.
        final View layout_player_head = findViewById(R.id.layout_player_head);
        if (layout_player_head != null) {
            layout_player_head.post(new Runnable() {
                @Override
                public void run() {
                    headerHeight = layout_player_head.getMeasuredHeight();
                }
            });
        }
    }

    private void initTabLayout() {
        // Both tabs start on Data because tabType begins as LeftKey.
        LeftKey = getString(R.string.data);
        RightKey = getString(R.string.main_tab_news);
        tabType = LeftKey;
        left_right_tab_height = getResources().getDimensionPixelSize(R.dimen.left_right_tab_height);
        // One listener serves both tab bars, and a click on the tab already selected is ignored.
        // Otherwise both bars are redrawn for the new tab. While the pinned bar is showing, the
        // scroll view jumps to headerHeight, so the new tab's content starts just under the pinned
        // bar.
        onTableClickLister = new LeftRightTabView.OnTableClickLister() {
            @Override
            public void onTableClickLeft() {
                if (!tabType.equalsIgnoreCase(LeftKey)) {
                    tabType = LeftKey;
                    LogUtil.d("cchen", "onTableClickLeft " + tabType);
                    tabLayout.onClickUI(tabType);
                    tabLayoutTop.onClickUI(tabType);
                    if (tabLayoutTop.getVisibility() == View.VISIBLE) {
                        ScrollView scrollView = players_scroll_view.getRefreshableView();
                        scrollView.scrollTo(0, headerHeight);
                    }
                    showDataOrNews(true, false);
                    // The Data tab has no paging, so pulling is turned off.
                    players_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

            @Override
            public void onTableClickRight() {
                if (!tabType.equalsIgnoreCase(RightKey)) {
                    tabType = RightKey;
                    LogUtil.d("cchen", "onTableClickRight " + tabType);
                    tabLayout.onClickUI(tabType);
                    tabLayoutTop.onClickUI(tabType);
                    if (tabLayoutTop.getVisibility() == View.VISIBLE) {
                        ScrollView scrollView = players_scroll_view.getRefreshableView();
                        scrollView.scrollTo(0, headerHeight);
                    }
                    showDataOrNews(false, true);
                    // News pages load on pull-up, so pulling from the end is switched on after
                    // showDataOrNews has run.
                    players_scroll_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            }
        };
        tabLayoutTop = (LeftRightTabView) findViewById(R.id.nba_player_tablayout_top);
        tabLayoutTop.setLeftKey(LeftKey);
        tabLayoutTop.setRightKey(RightKey);
        tabLayoutTop.setLinesWidth(this, 50);
        tabLayoutTop.setOnTableClickListener(onTableClickLister);
        tabLayout = (LeftRightTabView) findViewById(R.id.nba_player_tablayout);
        tabLayout.setLeftKey(LeftKey);
        tabLayout.setRightKey(RightKey);
        tabLayout.setLinesWidth(this, 50);
        tabLayout.setOnTableClickListener(onTableClickLister);
    }

    /**
     * Horizontal padding that leaves a 92dp strip in the middle of the screen for the current
     * card. Example: on a 1080px screen at density 3, 92dp is 276px, giving (1080 - 276) / 2 =
     * 402px on each side.
     */
    private int getPageViewPadding() {
        return (DeviceUtil.getWidth(this) - Utils.dip2px(this, 92)) / 2;
    }
    /**
     * Builds the player carousel as a horizontal RecyclerViewPager with equal padding on both
     * sides. With no players it stops after setting the layout manager, so no adapter or listeners
     * are attached.
     */
    private void initialPortrait() {
        mRecyclerView = (RecyclerViewPager) findViewById(R.id.carousel_channel_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setPadding(getPageViewPadding(), 0, getPageViewPadding(), 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        if (teamDetailData == null || teamDetailData.size() == 0) {
            return;
        }

        mRecyclerAdapter = new BallPlayersDetailAdapter(this, teamDetailData);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // Starts five full rounds of the list into the adapter positions. Example: 12 players with
        // itemSelected 3 start at 3 + 60 = 63, and 63 % 12 maps back to 3.
        mRecyclerAdapter.setCurrentPageIndex(itemSelected + teamDetailData.size() * 5);
        mRecyclerView.scrollToPosition(itemSelected + teamDetailData.size() * 5);


        mRecyclerAdapter.setOnItemClickLitener(new BallPlayersDetailAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // position is an adapter position, and its remainder by the list size gives the
                // player index. The clicked page is made current and scrolled to, the player
                // reloads, and a click analytics event is sent.
                if(position!=itemSelected){
                    mRecyclerAdapter.setCurrentPageIndex(position);
                    mRecyclerView.scrollToPosition(position);
                    itemSelected = position % teamDetailData.size();
                    playerId = teamDetailData.get(itemSelected).getPlayerId();
                    loadData();
                    HashMap<String, String> analyticMap = new HashMap<String, String>();
                    analyticMap.put("pageid", "pageNbaPlayer");
                    analyticMap.put("actionType", "click");
                    ORAnalyticUtil.SubmitEvent("tabClick", analyticMap);
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When a swipe settles, the centred position becomes current. No reload happens
                // when that position minus size*5 equals itemSelected. Otherwise the remainder
                // picks the player, loadData runs and a slide analytics event is sent. Example:
                // with 12 players and itemSelected 3, settling on 64 gives 64 - 60 = 4, so player
                // 64 % 12 = 4 loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int curPos = mRecyclerView.getCurrentPosition();
                    mRecyclerAdapter.setCurrentPageIndex(curPos);
                    LogUtil.i("bobge", "oldItemSelected=" + itemSelected);
                    if((curPos - teamDetailData.size() * 5)!=itemSelected){
                        itemSelected = curPos % teamDetailData.size();
                        playerId = teamDetailData.get(itemSelected).getPlayerId();
                        LogUtil.i("bobge", "curPos=" + curPos + "itemSelected=" + itemSelected);
                        loadData();
                        HashMap<String, String> analyticMap = new HashMap<String, String>();
                        analyticMap.put("pageid", "pageNbaPlayer");
                        analyticMap.put("actionType", "slide");
                        ORAnalyticUtil.SubmitEvent("tabClick", analyticMap);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                final int childCount = mRecyclerView.getChildCount();
                // 设置子view的缩放,造成画廊效果
                int width = mRecyclerView.getChildAt(0).getWidth();
                // padding is the gap on each side of a centred child, taking child 0's width as
                // every child's width. Example: a 400px-wide pager with 200px children gives
                // padding 100.
                final int padding = (mRecyclerView.getWidth() - width) / 2;
                for (int i = 0; i < childCount; i++) {
                    View v = recyclerView.getChildAt(i);
                    float rate = 0;
                    // 左边缘在padding上时rate=0; 在padding-childWidth及更左时rate=1
                    if (v.getLeft() <= padding) {
                        // Example with padding 100 and 200px children: a child at left 0 gets rate
                        // 0.5 and scale 1 - 0.15 = 0.85, and a child at left -100 or further gets
                        // rate 1 and scale 0.7.
                        rate = padding - v.getLeft() >= v.getWidth() ? 1f : (padding - v.getLeft()) * 1f / v.getWidth();
                        v.setScaleY(1 - rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                        v.setScaleX(1 - rate * DEFAULT_CARD_WIDTH_RATIO_BACK);
                    } else {
                        // 计算右边的缩放比例
                        rate = recyclerView.getWidth() - padding - v.getLeft() >= 0 ? (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth() : 0f;
                        // Right of centre the rate falls as the child moves right and is 0 once
                        // its left edge passes width - padding. Example with a 400px pager,
                        // padding 100 and 200px children: left 200 gives (400 - 100 - 200) / 200 =
                        // 0.5 and scale 0.7 + 0.15 = 0.85; left 300 or more gives 0.7.
                        v.setScaleY(rate * DEFAULT_CARD_WIDTH_RATIO_BACK + DEFAULT_CARD_WIDTH_RATIO_8);
                        v.setScaleX(rate * DEFAULT_CARD_WIDTH_RATIO_BACK + DEFAULT_CARD_WIDTH_RATIO_8);
                    }
                }
            }
        });
        // After each layout, child scales are set without waiting for a scroll. With five or more
        // children, the middle child by index, (count - 1) / 2, is full size and the rest are 0.7;
        // for example, 5 children make index 2 full size. With fewer, only current positions 0 and
        // 1 are handled, shrinking the two other children among indexes 0 to 2, and only when
        // children 1 and 2 both exist.
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mRecyclerView.getChildCount() < 5) {
                    if (mRecyclerView.getChildAt(1) != null && mRecyclerView.getChildAt(2) != null) {
                        if (mRecyclerView.getCurrentPosition() == 0) {
                            View v1 = mRecyclerView.getChildAt(1);
                            v1.setScaleY(0.7f);
                            v1.setScaleX(0.7f);
                            View v2 = mRecyclerView.getChildAt(2);
                            v2.setScaleY(0.7f);
                            v2.setScaleX(0.7f);
                        } else if (mRecyclerView.getCurrentPosition() == 1) {
                            View v1 = mRecyclerView.getChildAt(0);
                            v1.setScaleY(0.7f);
                            v1.setScaleX(0.7f);
                            View v2 = mRecyclerView.getChildAt(2);
                            v2.setScaleY(0.7f);
                            v2.setScaleX(0.7f);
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
                            child.setScaleY(0.7f);
                            child.setScaleX(0.7f);
                        }
                    }
                }
            }
        });
    }

    /**
     * Show Head data
     */
    private void initHeadData() {
        // Runs before each detail request and again when the response parses. Name, height, weight
        // and position come from the list entry. Club logo, club name and birthday need
        // basketballPlayerEntity, so they stay hidden while it is null.
        if (teamDetailData == null || teamDetailData.size() == 0) {
            // With no players every header field is hidden; playerTeamName is not touched on this
            // path.
            playerName.setVisibility(View.GONE);
            playerBirthday.setVisibility(View.GONE);
            playerWeight.setVisibility(View.GONE);
            playerHeight.setVisibility(View.GONE);
            playerPosition.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
            player_team_flag.setVisibility(View.GONE);
        } else {
            // A non-null name also replaces the action bar title through refreshTitle.
            if (teamDetailData.get(itemSelected).getName() != null) {
                playerName.setVisibility(View.VISIBLE);
                playerName.setText(teamDetailData.get(itemSelected).getName());
                refreshTitle();
            } else {
                playerName.setVisibility(View.GONE);
            }
            int height = teamDetailData.get(itemSelected).getHeight();
            // A height of 0 counts as unknown. The height text and both divider lines use
            // INVISIBLE, so they keep their space in the row, while a missing weight or position
            // uses GONE.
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

            int weight = teamDetailData.get(itemSelected).getWeight();
            if (weight != 0) {
                playerWeight.setVisibility(View.VISIBLE);
                playerWeight.setText(String.format(getResources().getString(R.string.weight_symbol), weight + ""));
            } else {
                playerWeight.setVisibility(View.GONE);
            }

            String position = teamDetailData.get(itemSelected).getPosition();
            if (position != null) {
                playerPosition.setVisibility(View.VISIBLE);
                playerPosition.setText(position);
            } else {
                playerPosition.setVisibility(View.GONE);
            }

            if (basketballPlayerEntity == null || basketballPlayerEntity.getPlayerEntity() == null || basketballPlayerEntity.getPlayerEntity().getClubTeamEntity() == null) {
                player_team_flag.setVisibility(View.GONE);
                playerTeamName.setVisibility(View.GONE);
            } else {
                String logo = basketballPlayerEntity.getPlayerEntity().getClubTeamEntity().getLogo();
                // The club logo is cropped square to the player_details_club_flag size in pixels.
                if (logo != null) {
                    player_team_flag.setVisibility(View.VISIBLE);
                    int px = getResources().getDimensionPixelSize(R.dimen.player_details_club_flag);
                    final ImageSpec imageSpec = ImageSpec.crop(logo).aspectRatio("11").size(new ImageSpec.Size(px, px)).create();
                    player_team_flag.setImageURI(Uri.parse(imageSpec.getImageUrl()));
                } else {
                    player_team_flag.setVisibility(View.GONE);
                }
                // A null club name hides the view; the text is still set afterwards, to null in
                // that case.
                if (basketballPlayerEntity.getPlayerEntity().getClubTeamEntity().getName() == null) {
                    playerTeamName.setVisibility(View.GONE);
                } else {
                    playerTeamName.setVisibility(View.VISIBLE);
                }
                playerTeamName.setText(basketballPlayerEntity.getPlayerEntity().getClubTeamEntity().getName());
            }

            if (basketballPlayerEntity == null || basketballPlayerEntity.getPlayerEntity() == null) {
                playerBirthday.setVisibility(View.GONE);
            } else {
                String birthway = basketballPlayerEntity.getPlayerEntity().getBirthday();
                if (birthway == null || birthway.length() == 0) {
                    playerBirthday.setVisibility(View.GONE);
                } else {
                    playerBirthday.setVisibility(View.VISIBLE);
                    birthway = birthway.trim();
                    // An eight-character birthday is read as year, month and day and gets dashes,
                    // so 19880512 becomes 1988-05-12. Any other length is shown trimmed but
                    // otherwise unchanged.
                    if (birthway.length() == 8) {
                        birthway = birthway.substring(0, 4) + "-" + birthway.substring(4, 6) + "-" + birthway.substring(6);
                    }
                    playerBirthday.setText(birthway);
                }
            }
        }
    }

    @Override
    public void success(int requestCode, String response) {
        // Responses are dropped once the activity has finished. Otherwise the disconnect view is
        // cleared and the progress dialog closed on every response, so the first of the two
        // requests to answer closes it.
        if (this.isFinished()) {
            return;
        }
        setNetDisconnectViewSuccessed();
        super.success(requestCode, response);
        closeProgressDialog();
        switch (requestCode) {
            case REQUEST_GET_NBA_PLAYER_RECOMMENDED_NEWS_MORE:
                // A further page goes to recommendNewsAdapter.addDatas rather than to newsData. An
                // empty or missing page turns pulling off, and when a summary parsed the list
                // height is recomputed.
                players_scroll_view.onRefreshComplete();
                NewsCardListSummary summary = Dao.getNewsListSummary(response);
                if (summary != null) {
                    if (recommendNewsAdapter != null) {
                        recommendNewsAdapter.addDatas(summary.getNewsCardItems());
                    }
                    if (summary.getNewsCardItems() == null || summary.getNewsCardItems().size() == 0) {
                        players_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    Utils.setListViewHeightBasedOnChildren(player_news_list);
                }

                break;
            case REQUEST_GET_NBA_PLAYER_RECOMMENDED_NEWS:
                // A first page replaces the whole list. It becomes visible through showDataOrNews,
                // which switches views only while the News tab is selected; with no items the list
                // is just cleared and notified.
                newsData.clear();
                players_scroll_view.onRefreshComplete();
                NewsCardListSummary newsCardListSummary = Dao.getNewsListSummary(response);
                LogUtil.i("bobge", "tabType=" + tabType);
                if (newsCardListSummary != null && newsCardListSummary.getNewsCardItems() != null) {
                    newsData.addAll(newsCardListSummary.getNewsCardItems());
                    recommendNewsAdapter.notifyDataSetChanged();
                    Utils.setListViewHeightBasedOnChildren(player_news_list);
                    showDataOrNews(false, true);
                } else {
                    recommendNewsAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_GET_NBA_PLAYER_DETAIL_DATA:
                // A null parse result sets the field to null and redraws nothing, so the stat
                // texts stay blank from initPlayersData. Otherwise the header is redrawn, now with
                // club and birthday, followed by the match list, history list and radar.
                basketballPlayerEntity = Dao.getPlayerNbaData(response);
                if (basketballPlayerEntity != null) {
                    initHeadData();
                    initStatsData();
                    initHistoryData();
                    updateDataList();
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus errorCode, String error_msg) {
        // The parent handler runs before the finished check, and any failure closes the progress
        // dialog.
        super.mistake(requestCode, errorCode, error_msg);
        if (this.isFinished()) {
            return;
        }
        closeProgressDialog();
        switch (requestCode) {
            case REQUEST_GET_NBA_PLAYER_RECOMMENDED_NEWS_MORE:
                players_scroll_view.onRefreshComplete();
                pageIndex--;
                break;
            case REQUEST_GET_NBA_PLAYER_RECOMMENDED_NEWS:
                // Only a failed first news load shows the empty text, and only while the news tab
                // is showing. A failed load-more ends the pull and steps the page back; a failed
                // detail request just closes the dialog.
                if (team_no_txt != null && tabType.equalsIgnoreCase(RightKey)) {
                    team_no_txt.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Changes the pinned tab bar only when the requested state differs from its current one;
     * repeated calls from the scroll listener return at once. Hiding uses INVISIBLE, so the bar
     * keeps its place in the layout.
     */
    private void showHideOutsideBar(boolean isShow) {
        LogUtil.d("cchen", " showHideOutsideBar " + isShow);
        int visiable = tabLayoutTop.getVisibility();
        if ((visiable == View.VISIBLE && isShow) || (visiable != View.VISIBLE && !isShow)) {
            return;
        }
        if (isShow) {
            tabLayoutTop.setVisibility(View.VISIBLE);
        } else {
            tabLayoutTop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the recent-match section only when there is at least one match, giving the list a
     * fresh adapter and its full content height.
     */
    private void initStatsData() {
        if (basketballPlayerEntity.getBasketballStatsEnity() != null && basketballPlayerEntity.getBasketballStatsEnity().getMatches() != null && basketballPlayerEntity.getBasketballStatsEnity().getMatches().size() > 0) {
            recent_technical_content.setVisibility(View.VISIBLE);
            basketballPlayersStatsAdapter = new BasketballPlayersStatsAdapter(this, basketballPlayerEntity.getBasketballStatsEnity().getMatches());
            statsListview.setAdapter(basketballPlayersStatsAdapter);
            Utils.setListViewHeightBasedOnChildren(statsListview);
            // The look-more link appears once there are six or more matches.
            if (basketballPlayerEntity.getBasketballStatsEnity().getMatches().size() >= 6) {
                tv_look_more.setVisibility(View.VISIBLE);
            } else {
                tv_look_more.setVisibility(View.GONE);
            }
        } else {
            recent_technical_content.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the history section only when at least one history entry exists, with a fresh adapter
     * and the list stretched to its full content height.
     */
    private void initHistoryData() {
        if (basketballPlayerEntity.getBasketballStatsEnity() != null && basketballPlayerEntity.getBasketballStatsEnity().getHistory() != null && basketballPlayerEntity.getBasketballStatsEnity().getHistory().size() > 0) {
            historical_content.setVisibility(View.VISIBLE);
            basketballPlayersHistoryAdapter = new BasketballPlayersHistoryAdapter(this, basketballPlayerEntity.getBasketballStatsEnity().getHistory());
            historyListview.setAdapter(basketballPlayersHistoryAdapter);
            Utils.setListViewHeightBasedOnChildren(historyListview);
        } else {
            historical_content.setVisibility(View.GONE);
        }
    }

    /**
     * Each flag takes effect only when it matches tabType. The first news response can therefore
     * ask to show news without switching away from the Data tab.
     */
    private void showDataOrNews(boolean isShowData, boolean isShowNews) {
        if (isShowData && tabType.equalsIgnoreCase(LeftKey)) {
            layout_players_data.setVisibility(View.VISIBLE);
            player_news_list.setVisibility(View.GONE);
            team_no_txt.setVisibility(View.GONE);
            players_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (isShowNews && tabType.equalsIgnoreCase(RightKey)) {
            layout_players_data.setVisibility(View.GONE);
            player_news_list.setVisibility(View.VISIBLE);
            // On the News tab an empty newsData shows the empty text and turns pulling off;
            // otherwise the list shows with pull-up paging enabled.
            if ((newsData == null || newsData.size() == 0) && tabType.equalsIgnoreCase(RightKey)) {
                team_no_txt.setVisibility(View.VISIBLE);
                players_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                team_no_txt.setVisibility(View.GONE);
                players_scroll_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        }
    }
}

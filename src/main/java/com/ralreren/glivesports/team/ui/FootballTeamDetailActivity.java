/*
 * Shows a football team's detail page: it loads the team by the id in the intent, fills a header,
 * and offers two tabs, one with recent matches, feed threads and paged news, the other with a grid
 * of players grouped by position. onCreate sends the team request and a global config request. A
 * successful team reply sets up the tabs, header and line-up, and starts the feed request. The
 * feed reply, or its failure, calls initRecent, which loads the first news page and installs the
 * pull-up and scroll listeners. headerHeight and dataHeight are measured after layout and drive
 * when the outer tab bar is shown. The static hidePlayerEnter flag, set from the config, decides
 * whether tapping a player opens the player detail screen.
 */
package com.ralreren.glivesports.team.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.community.grandstand.adapter.FeedListsAdapter;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.team.FootballTeamDetailHolder;
import com.ralreren.glivesports.team.LeftRightTabView;
import com.ralreren.glivesports.team.adapter.FootballTeamMembersAdapter;
import com.ralreren.glivesports.team.adapter.FootballTeamNewsRaceAdapter;
import com.ralreren.glivesports.team.entity.FootballTeamDetail;
import com.ralreren.glivesports.team.entity.FootballTeamMembers;
import com.ralreren.glivesports.team.entity.PlayersEntity;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshScrollView;
import com.ralreren.glivesports.widget.footloadinglistview.ScrollViewWithListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements FootballTeamDetailHolder through getTeamDetail, which returns the detail parsed from
 * the team reply.
 */
public class FootballTeamDetailActivity extends ToolBarActivity implements FootballTeamDetailHolder {
    /**
     * 获取单个配置的 Code
     */
    private static final int REQUEST_CODE_GET_GLOBAL_INFORMATION = 4;

    /**
     * Request codes tell the replies apart in success and mistake. The two news codes differ only
     * in whether the first page or a further page was requested.
     */
    private static final int REQUEST_GET_RECOMMENDED_NEWS = 2;

    private static final int REQUEST_GET_RECOMMENDED_NEWS_MORE = 3;

    /**
     * Code for the team detail reply, whose success starts the tab, header, feed and line-up
     * setup.
     */
    private static final int REQUESTCODE_GET_TEAM_DETAIL_BY_ID = 1;

    /**
     * Code for the team's community feed, requested only when the intent carried a competition id.
     */
    private static final int REQUEST_CODE_GET_TEAM_FEED = 5;

    /**
     * True when the config's hide list contains this app's version name. Being static, it keeps
     * its value across instances of this activity in the same process and is false until a config
     * has matched.
     */
    private static boolean hidePlayerEnter = false;

    private ListView team_news_list;

    private RecyclerView team_line_up;

    private View team_no_txt;

    /**
     * Line-up grid height in dp, summed by calRecycleViewHeight over the position groups and
     * converted to pixels in initRecycleView. It starts at 0 and is only ever added to.
     */
    private int playerViewHeight = 0;

    /**
     * dp added for each position label row.
     */
    private int playerItemTagHeight = 50;

    /**
     * dp added for each row of up to three players.
     */
    private int playerItemHeight = 120;

    /**
     * Both bars carry the same two labels and are kept on the same tab. showHideOutsideBar toggles
     * the outer one from the scroll offset.
     */
    private LeftRightTabView team_detail_tab_outer,team_detail_tab_inner;

    /**
     * Tab labels come from string resources. tabType holds whichever of the two is selected and is
     * compared case-insensitively.
     */
    private String LeftKey;

    private String RightKey;

    private String tabType;

    private PullToRefreshScrollView team_scroll_view;

    /**
     * Created only when the first news page has items. While it is null, there is nothing for
     * pull-up pages to append to.
     */
    NewsListAdapter recommendNewsAdapter;

    /**
     * Pixel height of a tab bar, used to slide the outer bar over the last stretch before the end
     * of the news header.
     */
    private int left_right_tab_height;

    private FootballTeamDetail mFootballTeamDetail;

    /**
     * Honors shown in the header. TeamHornorsAdapter reads this field for its count.
     */
    private List<String> hornorsList;

    /**
     * Flat list for the line-up grid. For each position group it holds a label entry followed by
     * that group's players.
     */
    private ArrayList<FootballTeamMembers> mTeamMemberList;

    private FootballTeamMembersAdapter footballTeamMembersAdapter;

    /**
     * Measured height of the team header, read after layout by a posted Runnable. It is 0 until
     * then.
     */
    private int headerHeight;

    /**
     * Measured height of the header view above the news list (recent matches, feed and news
     * title), also read after layout.
     */
    private int dataHeight;

    /**
     * Threads from the team feed reply. It stays null when no feed was requested or the request
     * failed.
     */
    private List<FeedListEntity> feedListEntities;

    /**
     * Ids from the intent extras team_id, team_cid and team_comp_id.
     */
    public String teamCid;
    private String teamId;
    private String teamCompId;

    /**
     * Public static page id sent with the teamEntrance event in onResume.
     */
    public static String pageId="";


    /**
     * Sets up views and the toolbar. The team detail is requested only when a team_id extra is
     * present and the network is up. The config request and the tab event are sent in every case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_brief_new);
        LeftKey = getString(R.string.team_recent_info);
        RightKey = getString(R.string.team_line_up);
        // The recent-info tab is the starting tab, which matches the pageLatestGames event
        // submitted at the end.
        tabType = LeftKey;
        team_no_txt = findViewById(R.id.team_no_txt);
        team_news_list = (ListView) findViewById(R.id.team_news_list);
        team_scroll_view = (PullToRefreshScrollView) findViewById(R.id.team_scroll_view);
        left_right_tab_height = getResources().getDimensionPixelSize(R.dimen.left_right_tab_height);
        initToolbar();
        Intent intent = getIntent();
        if(null != intent){
            teamId = intent.getStringExtra("team_id");
            teamCid = intent.getStringExtra("team_cid");
            teamCompId = intent.getStringExtra("team_comp_id");
            // With an empty team id no request is made, so none of the setup driven by the team
            // reply runs.
            if(!StringUtil.isEmpty(teamId)) {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    requestTeamInfo(teamId);
                } else {
                    closeProgressDialog();
                }
            }
        }else{
            // Reached only when getIntent returns null.
            onGetTeamFailed();
        }
        requestConfig();
        ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "pageLatestGames");
    }

    /**
     * Submits a teamEntrance event on every resume. Any exception from building or sending it is
     * caught and printed, so it cannot break the resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            HashMap<String, String> map = new HashMap<>();
            map.put("pageid",pageId);
            map.put("teamId",teamId);
            ORAnalyticUtil.SubmitEvent("teamEntrance", map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void onGetTeamFailed() {
    }


    /**
     * Without a competition id the feed is skipped and the news list starts at once. Otherwise
     * initRecent waits for the feed reply, or its failure, so the news header can include the
     * feed.
     */
    private void requestTeamFeed(){
        if(TextUtils.isEmpty(teamCompId)){
            initRecent();
        }else {
            getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_TEAM_FEED, teamCompId))
                    .setRequestCode(REQUEST_CODE_GET_TEAM_FEED)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
        }
    }
    /**
     * Fetches global configuration through its own RequestHelper, so the reply goes to this
     * callback and not to the activity's success method.
     */
    private void requestConfig() {
        RequestHelper helper = new RequestHelper(this, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String data) {
                if(!StringUtil.isEmpty(data)){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        JSONObject jdataJson = dataJson.getJSONObject("data");
                        // Reads data.data.android_player_detail_hide_v. A missing key or a
                        // non-JSON body throws; the exception is caught and hidePlayerEnter keeps
                        // its value.
                        String teamConfig = jdataJson.getString("android_player_detail_hide_v");
                        String leVersionName = Utils.getLeVersionName(FootballTeamDetailActivity.this);
                        // The match is a substring test: a config of "A,B" with version name "B"
                        // sets the flag to true, and an empty config always sets it to false.
                        hidePlayerEnter = !TextUtils.isEmpty(teamConfig) && teamConfig.contains(leVersionName);
                        LogUtil.d("cchen", "android_player_detail_hide_v " + teamConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String data) {
            }
        });
        helper.getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_GLOBAL_INFORMATION).setRequestCode(REQUEST_CODE_GET_GLOBAL_INFORMATION)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(null).build().execute();
    }


    /**
     * 获取球队的详细信息
     *
     * @param teamId
     */
    private void requestTeamInfo(String teamId) {
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.GET_TEAM_DETAIL_BY_ID, teamId))
                .setRequestCode(REQUESTCODE_GET_TEAM_DETAIL_BY_ID)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }

    /**
     * 初始化这支球队的信息，标题，副标题
     */
    private void initHeader() {
        SimpleDraweeView logo = (SimpleDraweeView) findViewById(R.id.team_logo);
        TextView ranks = (TextView) findViewById(R.id.ranks);
        TextView cocah = (TextView) findViewById(R.id.cocah);
        final ListView hornors = (ListView) findViewById(R.id.hornors);
        TextView captain = (TextView) findViewById(R.id.captain);
        View captainDivide = findViewById(R.id.captain_divider);

        if (mFootballTeamDetail != null) {
            FootballTeamDetail.TTeamBean team = mFootballTeamDetail.team;
            if (team != null) {

                if (team.logoUrl != null && team.logoUrl.length() > 0) {
                    // The logo is requested through ImageSpec, cropped at the dimen size in both
                    // dimensions. Without a URL, Uri.EMPTY clears any previous image.
                    int logoSize = (int) getResources().getDimension(R.dimen.nba_player_data_47);
                    ImageSpec imageSpec = ImageSpec.crop(team.logoUrl).aspectRatio("11").size(new ImageSpec.Size(logoSize, logoSize)).create();
                    logo.setImageURI(Uri.parse(imageSpec.getImageUrl()));
                } else {
                    logo.setImageURI(Uri.EMPTY);
                }

                // Only the first rank entry is shown. The teamCid comparison picks which of two
                // format strings wraps it.
                if (team.ranks != null && team.ranks.size() > 0) {
                    ranks.setVisibility(View.VISIBLE);
                    if("101425001".equals(teamCid))
                        ranks.setText(String.format(getString(R.string.team_header_rank), team.ranks.get(0).rank + ""));
                    else
                        ranks.setText(String.format(getString(R.string.team_header_rank_league), team.ranks.get(0).rank + ""));
                    ranks.setCompoundDrawablePadding(16);
                    ranks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.team_header_rank_logo, 0, 0, 0);
                } else {
                    ranks.setVisibility(View.GONE);
                }

                // Hidden when there is no coach or the coach's name is empty.
                if (team.cocah == null || TextUtils.isEmpty(team.cocah.name)) {
                    cocah.setVisibility(View.GONE);
                } else {
                    cocah.setText(String.format(getString(R.string.team_header_cocah), team.cocah.name));
                }

                // The captain text and its divider are shown or hidden together.
                if (team.captain == null || TextUtils.isEmpty(team.captain.name)) {
                    captain.setVisibility(View.GONE);
                    captainDivide.setVisibility(View.GONE);
                } else {
                    captain.setVisibility(View.VISIBLE);
                    captainDivide.setVisibility(View.VISIBLE);
                    captain.setText(String.format(getString(R.string.team_header_captain), team.captain.name));
                }

                if (team.honors == null || team.honors.size() == 0) {
                    hornors.setVisibility(View.GONE);
                } else {
                    hornors.setVisibility(View.VISIBLE);
                    // The field is assigned before the adapter is built because
                    // TeamHornorsAdapter.getCount reads hornorsList.
                    hornorsList = team.honors;
                    hornors.setAdapter(new TeamHornorsAdapter(FootballTeamDetailActivity.this, hornorsList));
                }
            }
        }
        // Runs even with no detail. refreshTitle catches the resulting exception.
        refreshTitle();
        final View layout_team_detail_header = findViewById(R.id.layout_team_detail_header);
        if (layout_team_detail_header != null) {
            // getMeasuredHeight is 0 before layout, so the read is posted to run later on the UI
            // thread. The tab clicks and the scroll listener use headerHeight.
            layout_team_detail_header.post(new Runnable() {
                @Override
                public void run() {
                    headerHeight = layout_team_detail_header.getMeasuredHeight();
                }
            });
        }
    }

    /**
     * Replaces the toolbar title with the team name. A null detail, team or custom view throws;
     * the exception is caught, and the default title from initToolbar stays.
     */
    private void refreshTitle() {
        //加载teamTitle
        if (getSupportActionBar() != null) {
            try {
                TextView tv_actionbar_title = (TextView) getSupportActionBar().getCustomView()
                        .findViewById(R.id.tv_action_center_title);
                tv_actionbar_title.setText(mFootballTeamDetail.team.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs a custom toolbar view: a back button that finishes the activity, a centred title
     * that defaults to the team detail string, and a right image that is hidden.
     */
    private void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            View customView = View.inflate(this, R.layout.actionbar_back_refresh, null);
            final ImageView imageView = (ImageView) customView.findViewById(R.id.tv_action_right);
            TextView tv_actionbar_title = (TextView) customView.findViewById(R.id.tv_action_center_title);
            tv_actionbar_title.setText(R.string.team_detail_title);
            customView.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setCustomView(customView);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Routes replies by request code. The isFinished check keeps callbacks that arrive after
     * finishing from touching views.
     */
    @Override
    public void success(int requestCode, String data) {
        super.success(requestCode, data);
        if (isFinished()) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_GET_TEAM_DETAIL_BY_ID: {
                mFootballTeamDetail = Dao.getTeamDetail(data);
                LogUtil.d("cchen", "mFootballTeamDetail " + mFootballTeamDetail);
                // Order matters. initTab assigns the outer tab bar that the scroll listener from
                // initRecent uses, and requestTeamFeed may call initRecent at once. loadData also
                // needs mFootballTeamDetail, which is set just above.
                initTab();
                initHeader();
                requestTeamFeed();
                initLineUp();
                break;
            }
            // The reply holds the threads under the tag asked for, the team's competition id.
            // Success and failure both go on to initRecent, so the news list loads either way.
            case REQUEST_CODE_GET_TEAM_FEED:{
                feedListEntities = Dao.getFeedListForTeam(data, teamCompId);
                initRecent();
                break;
            }
            case REQUEST_GET_RECOMMENDED_NEWS:{
                if (null != team_no_txt) {
                    team_no_txt.setVisibility(View.GONE);
                }
                // Stops the pull indicator whether or not the page has items.
                team_scroll_view.onRefreshComplete();
                NewsCardListSummary newsArticle = Dao.getNewsListSummary(data);
                if (null != newsArticle && null != newsArticle.getNewsCardItems() && newsArticle.getNewsCardItems().size() != 0) {
                    recommendNewsAdapter = new NewsListAdapter(this, newsArticle);
                    recommendNewsAdapter.setFrom(NewsListAdapter.From.pageTeamDetail);
                    // The header view, with recent matches and feed, shows the news title only
                    // when the first news page has items. Pull-from-end is then enabled for
                    // further pages.
                    team_news_list.addHeaderView(getHeaderView(true));
                    team_news_list.setAdapter(recommendNewsAdapter);
                    team_scroll_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    Utils.setListViewHeightBasedOnChildren(team_news_list);
                } else {
                    team_news_list.addHeaderView(getHeaderView(false));
                    team_news_list.setAdapter(null);
                    Utils.setListViewHeightBasedOnChildren(team_news_list);
                }
                break;
            }
            case REQUEST_GET_RECOMMENDED_NEWS_MORE:{
                // Appends a further page to the existing adapter. If the adapter is null the items
                // are dropped, and an empty or null item list disables pull-up, which ends paging.
                team_scroll_view.onRefreshComplete();
                NewsCardListSummary newsArticle = Dao.getNewsListSummary(data);
                if (null != newsArticle) {
                    if(recommendNewsAdapter!=null){
                        recommendNewsAdapter.addDatas(newsArticle.getNewsCardItems());
                    }
                    if (newsArticle.getNewsCardItems() == null || newsArticle.getNewsCardItems().size() == 0) {
                        team_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    // The list sits inside a scroll view, so its height is recomputed from all
                    // children after each change.
                    Utils.setListViewHeightBasedOnChildren(team_news_list);
                }
                break;
            }
        }
    }

    /**
     * Gives both tab bars the same labels and one listener. A click on either updates both and
     * switches between the news list and the line-up grid.
     */
    private void initTab() {
        team_detail_tab_inner = (LeftRightTabView)findViewById(R.id.team_detail_tab_inner);
        team_detail_tab_inner.setLeftKey(LeftKey);
        team_detail_tab_inner.setRightKey(RightKey);

        team_detail_tab_outer =  (LeftRightTabView)findViewById(R.id.team_detail_tab_outer);
        team_detail_tab_outer.setLeftKey(LeftKey);
        team_detail_tab_outer.setRightKey(RightKey);


        LeftRightTabView.OnTableClickLister listener = new LeftRightTabView.OnTableClickLister() {
            @Override
            public void onTableClickLeft() {
                // A click on the tab already selected does nothing.
                if(!tabType.equalsIgnoreCase(LeftKey)){
                    tabType = LeftKey;
                    LogUtil.d("cchen", "onTableClickLeft " + tabType);
                    team_detail_tab_inner.onClickUI(tabType);
                    team_detail_tab_outer.onClickUI(tabType);
                    // A visible outer bar means the content has scrolled past the header.
                    // Scrolling back to headerHeight shows the new tab from the end of the header
                    // instead of at the old tab's offset.
                    if (team_detail_tab_outer.getVisibility() == View.VISIBLE) {
                        team_scroll_view.getRefreshableView().scrollTo(0, headerHeight);
                    }
                    team_news_list.setVisibility(View.VISIBLE);
                    team_line_up.setVisibility(View.GONE);
                    // Pull-up paging is re-enabled only when a news adapter exists to append to.
                    team_scroll_view.setMode(recommendNewsAdapter != null ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
                    ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "pageLatestGames");

                }
            }
            @Override
            public void onTableClickRight() {
                if(!tabType.equalsIgnoreCase(RightKey)){
                    tabType = RightKey;
                    LogUtil.d("cchen", "onTableClickRight " + tabType);
                    team_detail_tab_inner.onClickUI(tabType);
                    team_detail_tab_outer.onClickUI(tabType);
                    if (team_detail_tab_outer.getVisibility() == View.VISIBLE) {
                        team_scroll_view.getRefreshableView().scrollTo(0, headerHeight);
                    }
                    team_news_list.setVisibility(View.GONE);
                    team_line_up.setVisibility(View.VISIBLE);
                    // The line-up has no paging, so pulling is disabled.
                    team_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);
                    ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "pageTeam");

                }
            }
        };
        team_detail_tab_inner.setOnTableClickListener(listener);
        team_detail_tab_outer.setOnTableClickListener(listener);
    }

    /**
     * Requests the first news page and hooks pull-up to load further pages. When the scroll view
     * reports scroll changes, it also drives the outer tab bar from the offset.
     */
    private void initRecent() {
        loadData(false);

        team_scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down does nothing. Pull-up asks for the next page.
                loadData(true);
            }
        });
        ScrollView scrollView = team_scroll_view.getRefreshableView();
        // Only ScrollViewWithListener reports scroll changes. For any other ScrollView the outer
        // bar is never toggled here.
        if(scrollView instanceof ScrollViewWithListener){
            ((ScrollViewWithListener)scrollView).setOnScrollListener(new ScrollViewWithListener.OnScrollListener() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    LogUtil.d("cchen", t + " onScroll " + oldt);
                    // half is the header height plus the tab margin, and fullHeight adds the news
                    // header height. For example, a 400 px header, a 20 px margin and a dataHeight
                    // of 1000 give half 420 and fullHeight 1420.
                    int half = headerHeight+getResources().getDimensionPixelSize(R.dimen.left_right_tab_margin_top);
                    int fullHeight = dataHeight + half;
                    // Past half the outer bar shows. On the recent-info tab it shows only while t
                    // is below fullHeight; on the line-up tab it shows at any larger offset.
                    if(t > half) {
                        if(tabType.equalsIgnoreCase(LeftKey)){
                            showHideOutsideBar(t < fullHeight);
                        }else{
                            showHideOutsideBar(true);
                        }
                        // In the last left_right_tab_height pixels before fullHeight, the outer
                        // bar's content scrolls by the overshoot. With a tab height of 48 and t =
                        // 1400, yy = 1400 - 1420 + 48 = 28. Outside that band it resets to 0.
                        if(t > fullHeight - left_right_tab_height && t<fullHeight) {
                            int yy;
                            yy = (t - fullHeight + left_right_tab_height);
                            LogUtil.d("cchen", "animation " + yy);
                            team_detail_tab_outer.scrollTo(0, yy);
                        }else{
                            team_detail_tab_outer.scrollTo(0, 0);
                        }
                    }else{
                        showHideOutsideBar(false);
                    }
                }
            });
        }
    }

    /**
     * Builds mTeamMemberList from the detail's position groups in a fixed order, sums the grid
     * height, then creates the grid. With no player data the grid gets an empty list.
     */
    private void initLineUp() {
        if(team_line_up == null)
            team_line_up = (RecyclerView) findViewById(R.id.team_line_up);
        // A fresh list on each call, so a later call does not repeat entries.
        mTeamMemberList = new ArrayList<>();
        if (null != mFootballTeamDetail && null != mFootballTeamDetail.players) {
            PlayersEntity playersEntity = mFootballTeamDetail.players;
            // Every group below follows the same steps: a label from the first player's position
            // name, layout types on the trailing players, the players themselves, then the group's
            // height. The types are written into the detail's own player objects.
            if(null != playersEntity.zhujiaolian && playersEntity.zhujiaolian.size() > 0){
                addPositionName(playersEntity.zhujiaolian.get(0).getPositionName());
                // Trailing players that do not fill a row of three get other types. One leftover
                // gets type 1 and takes a full row; two leftovers get types 2 and 3 and take half
                // a row each. With 7 players (7 % 3 == 1) the seventh is type 1; with 5, the
                // fourth and fifth are types 2 and 3.
                if(playersEntity.zhujiaolian.size() % 3 == 1)
                    playersEntity.zhujiaolian.get(playersEntity.zhujiaolian.size() - 1).setType(1);
                else if(playersEntity.zhujiaolian.size() % 3 == 2) {
                    playersEntity.zhujiaolian.get(playersEntity.zhujiaolian.size() - 2).setType(2);
                    playersEntity.zhujiaolian.get(playersEntity.zhujiaolian.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.zhujiaolian.size(); index++){
                    mTeamMemberList.add(playersEntity.zhujiaolian.get(index));
                }
                calRecycleViewHeight(playersEntity.zhujiaolian.size());
            }
            if(null != playersEntity.duiyi && playersEntity.duiyi.size() > 0){
                addPositionName(playersEntity.duiyi.get(0).getPositionName());
                if(playersEntity.duiyi.size() % 3 == 1)
                    playersEntity.duiyi.get(playersEntity.duiyi.size() - 1).setType(1);
                else if(playersEntity.duiyi.size() % 3 == 2) {
                    playersEntity.duiyi.get(playersEntity.duiyi.size() - 2).setType(2);
                    playersEntity.duiyi.get(playersEntity.duiyi.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.duiyi.size(); index++){
                    mTeamMemberList.add(playersEntity.duiyi.get(index));
                }
                calRecycleViewHeight(playersEntity.duiyi.size());
            }
            if(null != playersEntity.shoumenyuan && playersEntity.shoumenyuan.size() > 0){
                addPositionName(playersEntity.shoumenyuan.get(0).getPositionName());
                if(playersEntity.shoumenyuan.size() % 3 == 1)
                    playersEntity.shoumenyuan.get(playersEntity.shoumenyuan.size() - 1).setType(1);
                else if(playersEntity.shoumenyuan.size() % 3 == 2) {
                    playersEntity.shoumenyuan.get(playersEntity.shoumenyuan.size() - 2).setType(2);
                    playersEntity.shoumenyuan.get(playersEntity.shoumenyuan.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.shoumenyuan.size(); index++){
                    mTeamMemberList.add(playersEntity.shoumenyuan.get(index));
                }
                calRecycleViewHeight(playersEntity.shoumenyuan.size());
            }
            if(null != playersEntity.zhonghouwei && playersEntity.zhonghouwei.size() > 0){
                addPositionName(playersEntity.zhonghouwei.get(0).getPositionName());
                if(playersEntity.zhonghouwei.size() % 3 == 1)
                    playersEntity.zhonghouwei.get(playersEntity.zhonghouwei.size() - 1).setType(1);
                else if(playersEntity.zhonghouwei.size() % 3 == 2) {
                    playersEntity.zhonghouwei.get(playersEntity.zhonghouwei.size() - 2).setType(2);
                    playersEntity.zhonghouwei.get(playersEntity.zhonghouwei.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.zhonghouwei.size(); index++){
                    mTeamMemberList.add(playersEntity.zhonghouwei.get(index));
                }
                calRecycleViewHeight(playersEntity.zhonghouwei.size());
            }
            if(null != playersEntity.zuohouwei && playersEntity.zuohouwei.size() > 0){
                addPositionName(playersEntity.zuohouwei.get(0).getPositionName());
                if(playersEntity.zuohouwei.size() % 3 == 1)
                    playersEntity.zuohouwei.get(playersEntity.zuohouwei.size() - 1).setType(1);
                else if(playersEntity.zuohouwei.size() % 3 == 2) {
                    playersEntity.zuohouwei.get(playersEntity.zuohouwei.size() - 2).setType(2);
                    playersEntity.zuohouwei.get(playersEntity.zuohouwei.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.zuohouwei.size(); index++){
                    mTeamMemberList.add(playersEntity.zuohouwei.get(index));
                }
                calRecycleViewHeight(playersEntity.zuohouwei.size());
            }
            if(null != playersEntity.bianhouwei && playersEntity.bianhouwei.size() > 0){
                addPositionName(playersEntity.bianhouwei.get(0).getPositionName());
                if(playersEntity.bianhouwei.size() % 3 == 1)
                    playersEntity.bianhouwei.get(playersEntity.bianhouwei.size() - 1).setType(1);
                else if(playersEntity.bianhouwei.size() % 3 == 2) {
                    playersEntity.bianhouwei.get(playersEntity.bianhouwei.size() - 2).setType(2);
                    playersEntity.bianhouwei.get(playersEntity.bianhouwei.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.bianhouwei.size(); index++){
                    mTeamMemberList.add(playersEntity.bianhouwei.get(index));
                }
                calRecycleViewHeight(playersEntity.bianhouwei.size());
            }
            if(null != playersEntity.houwei && playersEntity.houwei.size() > 0){
                addPositionName(playersEntity.houwei.get(0).getPositionName());
                if(playersEntity.houwei.size() % 3 == 1)
                    playersEntity.houwei.get(playersEntity.houwei.size() - 1).setType(1);
                else if(playersEntity.houwei.size() % 3 == 2) {
                    playersEntity.houwei.get(playersEntity.houwei.size() - 2).setType(2);
                    playersEntity.houwei.get(playersEntity.houwei.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.houwei.size(); index++){
                    mTeamMemberList.add(playersEntity.houwei.get(index));
                }
                calRecycleViewHeight(playersEntity.houwei.size());
            }
            if(null != playersEntity.houyao && playersEntity.houyao.size() > 0){
                addPositionName(playersEntity.houyao.get(0).getPositionName());
                if(playersEntity.houyao.size() % 3 == 1)
                    playersEntity.houyao.get(playersEntity.houyao.size() - 1).setType(1);
                else if(playersEntity.houyao.size() % 3 == 2) {
                    playersEntity.houyao.get(playersEntity.houyao.size() - 2).setType(2);
                    playersEntity.houyao.get(playersEntity.houyao.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.houyao.size(); index++){
                    mTeamMemberList.add(playersEntity.houyao.get(index));
                }
                calRecycleViewHeight(playersEntity.houyao.size());
            }
            if(null != playersEntity.zhongqianwei && playersEntity.zhongqianwei.size() > 0){
                addPositionName(playersEntity.zhongqianwei.get(0).getPositionName());
                if(playersEntity.zhongqianwei.size() % 3 == 1)
                    playersEntity.zhongqianwei.get(playersEntity.zhongqianwei.size() - 1).setType(1);
                else if(playersEntity.zhongqianwei.size() % 3 == 2) {
                    playersEntity.zhongqianwei.get(playersEntity.zhongqianwei.size() - 2).setType(2);
                    playersEntity.zhongqianwei.get(playersEntity.zhongqianwei.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.zhongqianwei.size(); index++){
                    mTeamMemberList.add(playersEntity.zhongqianwei.get(index));
                }
                calRecycleViewHeight(playersEntity.zhongqianwei.size());
            }
            if(null != playersEntity.qianwei && playersEntity.qianwei.size() > 0){
                addPositionName(playersEntity.qianwei.get(0).getPositionName());
                if(playersEntity.qianwei.size() % 3 == 1)
                    playersEntity.qianwei.get(playersEntity.qianwei.size() - 1).setType(1);
                else if(playersEntity.qianwei.size() % 3 == 2) {
                    playersEntity.qianwei.get(playersEntity.qianwei.size() - 2).setType(2);
                    playersEntity.qianwei.get(playersEntity.qianwei.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.qianwei.size(); index++){
                    mTeamMemberList.add(playersEntity.qianwei.get(index));
                }
                calRecycleViewHeight(playersEntity.qianwei.size());
            }
            if(null != playersEntity.qianyao && playersEntity.qianyao.size() > 0){
                addPositionName(playersEntity.qianyao.get(0).getPositionName());
                if(playersEntity.qianyao.size() % 3 == 1)
                    playersEntity.qianyao.get(playersEntity.qianyao.size() - 1).setType(1);
                else if(playersEntity.qianyao.size() % 3 == 2) {
                    playersEntity.qianyao.get(playersEntity.qianyao.size() - 2).setType(2);
                    playersEntity.qianyao.get(playersEntity.qianyao.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.qianyao.size(); index++){
                    mTeamMemberList.add(playersEntity.qianyao.get(index));
                }
                calRecycleViewHeight(playersEntity.qianyao.size());
            }
            if(null != playersEntity.zhongchang && playersEntity.zhongchang.size() > 0){
                addPositionName(playersEntity.zhongchang.get(0).getPositionName());
                if(playersEntity.zhongchang.size() % 3 == 1)
                    playersEntity.zhongchang.get(playersEntity.zhongchang.size() - 1).setType(1);
                else if(playersEntity.zhongchang.size() % 3 == 2) {
                    playersEntity.zhongchang.get(playersEntity.zhongchang.size() - 2).setType(2);
                    playersEntity.zhongchang.get(playersEntity.zhongchang.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.zhongchang.size(); index++){
                    mTeamMemberList.add(playersEntity.zhongchang.get(index));
                }
                calRecycleViewHeight(playersEntity.zhongchang.size());
            }
            if(null != playersEntity.zhongfeng && playersEntity.zhongfeng.size() > 0){
                addPositionName(playersEntity.zhongfeng.get(0).getPositionName());
                if(playersEntity.zhongfeng.size() % 3 == 1)
                    playersEntity.zhongfeng.get(playersEntity.zhongfeng.size() - 1).setType(1);
                else if(playersEntity.zhongfeng.size() % 3 == 2) {
                    playersEntity.zhongfeng.get(playersEntity.zhongfeng.size() - 2).setType(2);
                    playersEntity.zhongfeng.get(playersEntity.zhongfeng.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.zhongfeng.size(); index++){
                    mTeamMemberList.add(playersEntity.zhongfeng.get(index));
                }
                calRecycleViewHeight(playersEntity.zhongfeng.size());
            }
            if(null != playersEntity.qianfeng && playersEntity.qianfeng.size() > 0){
                addPositionName(playersEntity.qianfeng.get(0).getPositionName());
                if(playersEntity.qianfeng.size() % 3 == 1)
                    playersEntity.qianfeng.get(playersEntity.qianfeng.size() - 1).setType(1);
                else if(playersEntity.qianfeng.size() % 3 == 2) {
                    playersEntity.qianfeng.get(playersEntity.qianfeng.size() - 2).setType(2);
                    playersEntity.qianfeng.get(playersEntity.qianfeng.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.qianfeng.size(); index++){
                    mTeamMemberList.add(playersEntity.qianfeng.get(index));
                }
                calRecycleViewHeight(playersEntity.qianfeng.size());
            }
            if(null != playersEntity.menjiang && playersEntity.menjiang.size() > 0){
                addPositionName(playersEntity.menjiang.get(0).getPositionName());
                if(playersEntity.menjiang.size() % 3 == 1)
                    playersEntity.menjiang.get(playersEntity.menjiang.size() - 1).setType(1);
                else if(playersEntity.menjiang.size() % 3 == 2) {
                    playersEntity.menjiang.get(playersEntity.menjiang.size() - 2).setType(2);
                    playersEntity.menjiang.get(playersEntity.menjiang.size() - 1).setType(3);
                }
                for(int index = 0; index < playersEntity.menjiang.size(); index++){
                    mTeamMemberList.add(playersEntity.menjiang.get(index));
                }
                calRecycleViewHeight(playersEntity.menjiang.size());
            }
        }
        // Runs even when there is no player data.
        initRecycleView();
    }

    /**
     * Adds one label row plus one row per started group of three. Seven players add 50 + 3 * 120 =
     * 410 dp, and one to three players add 50 + 120 = 170 dp.
     */
    private void calRecycleViewHeight(int playerCount) {
        playerViewHeight += playerItemTagHeight;
        if(playerCount <= 3)
            playerViewHeight += playerItemHeight;
        else {
            // Ceiling division: 6 players give 2 rows, 7 give 3.
            int groupCount = playerCount/3;
            if(playerCount%3 != 0)
                groupCount = playerCount/3 + 1;
            playerViewHeight += groupCount*playerItemHeight;
        }
    }

    /**
     * Adds a type 0 entry carrying only the position name. The grid spans it across all six
     * columns.
     */
    private void addPositionName(String name) {
        FootballTeamMembers entity = new FootballTeamMembers();
        entity.setType(0);
        entity.setPositionName(name);
        mTeamMemberList.add(entity);
    }

    //使 RecycleView 不可滑动
    private void initRecycleView() {
        LogUtil.i("bobge", "initRecycleView=" + mTeamMemberList.size());
        footballTeamMembersAdapter = new FootballTeamMembersAdapter(FootballTeamDetailActivity.this, mTeamMemberList);
        // Six spans let a row hold three cells of span 2, two of span 3 or one of span 6.
        GridLayoutManager layout = new GridLayoutManager(this, 6);
        team_line_up.setLayoutManager(layout);
        team_line_up.setNestedScrollingEnabled(false);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Uses the type the adapter reports for the position. Labels (0) and single
                // leftovers (1) take the full row, paired leftovers (2 and 3) take half each, and
                // any other type takes a third.
                int type = footballTeamMembersAdapter.getItemViewType(position);
                int span = 2;
                switch(type) {
                    case 0:
                        span = 6;
                        break;
                    case 1:
                        span = 6;
                        break;
                    case 2:
                        span = 3;
                        break;
                    case 3:
                        span = 3;
                        break;

                }
                return span;
            }
        });

        ViewGroup.LayoutParams layoutParams = team_line_up.getLayoutParams();
        // The grid gets its full computed height in pixels, so all rows lay out inside the outer
        // scroll view while the grid's own nested scrolling stays off.
        layoutParams.height = DeviceUtil.dp_to_px(this, playerViewHeight);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        team_line_up.setHasFixedSize(true);
        team_line_up.setAdapter(footballTeamMembersAdapter);
        // Player taps are handled only when teamCid equals this one id.
        if ("101425001".equals(teamCid)) {
            footballTeamMembersAdapter.setOnMembersItemClickListener(new FootballTeamMembersAdapter.OnMembersItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Builds the list passed to the player detail screen. Entries with a null or
                    // empty name are skipped, and the entry whose index equals the tapped position
                    // is marked selected.
                    List<TeamMemberParams> list = new ArrayList<>();
                    for (int i = 0; i < mTeamMemberList.size(); i++) {
                        if (null != mTeamMemberList.get(i).getName() && mTeamMemberList.get(i).getName().length() > 0) {
                            TeamMemberParams participantsEntity = new TeamMemberParams();
                            participantsEntity.setName(mTeamMemberList.get(i).getName());
                            participantsEntity.setLogo(mTeamMemberList.get(i).getLogo());
                            participantsEntity.setPlayerId(mTeamMemberList.get(i).getPid());
                            participantsEntity.setNumber(mTeamMemberList.get(i).getNumber());
                            if (i == position) {
                                participantsEntity.setSelected(true);
                            }
                            list.add(participantsEntity);
                        }
                    }
                    LogUtil.d("cchen", "hidePlayerEnter " + hidePlayerEnter);
                    // When the config hides player detail, taps do nothing. The list is an
                    // ArrayList, so the Serializable cast holds.
                    if(!hidePlayerEnter){
                        startActivity(new Intent(FootballTeamDetailActivity.this, FootballPlayersDetailActivity.class).putExtra("TeamMembers_BallPlayer_params", (Serializable) list));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("pageid","TeamMembersFragment");
                        map.put("teamId",teamId);
                        ORAnalyticUtil.SubmitEvent("playerEntrance",map);
                    }
                }
            });
        }
    }

    /**
     * Builds the header placed above the news list: up to five recent matches, up to five feed
     * threads with a link to the full group, and the news title when hasNews is true. The empty
     * text shows only when all three are absent.
     */
    private View getHeaderView(boolean hasNews) {
        final ViewGroup headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.team_brief_dynamic_title, null);
        final ListView recentView = (ListView) headerView.findViewById(R.id.team_rase_list);
        final View team_rase_content = headerView.findViewById(R.id.team_rase_content);
        final View team_news_content = headerView.findViewById(R.id.team_news_content);
        final View team_feed_content = headerView.findViewById(R.id.team_feed_content);
        final ListView team_feed_list= (ListView) headerView.findViewById(R.id.team_feed_list);
        final TextView team_feed_more= (TextView) headerView.findViewById(R.id.team_feed_more);
        boolean hasRecent = false;
        boolean hasFeed = false;
        List recent;
        // With no detail, hasRecent stays false and the match section keeps its layout visibility.
        if (mFootballTeamDetail != null) {
            recent = mFootballTeamDetail.episodes;
            if (null != recent && recent.size() > 0) {
                team_rase_content.setVisibility(View.VISIBLE);
                List footballMatchEntities = new ArrayList<>();
                // At most the first five matches are copied, in reply order.
                for (int i = 0; i < recent.size() && i < 5; i++) {
                    footballMatchEntities.add(recent.get(i));
                }
                recentView.setAdapter(new FootballTeamNewsRaceAdapter(FootballTeamDetailActivity.this, footballMatchEntities));
                LogUtil.d("cchen", recentView.getVisibility() + " recentView " + recentView.getMeasuredHeight());
                Utils.setListViewHeightBasedOnChildren(recentView);
                hasRecent = true;
            } else {
                hasRecent = false;
            }
        }

        // With a null or empty feed, the feed section keeps its layout visibility and has no click
        // handler for the more link.
        if (null != feedListEntities && feedListEntities.size() > 0) {
            team_feed_content.setVisibility(View.VISIBLE);
            List<FeedListEntity> feedEntities = new ArrayList<>();
            for (int i = 0; i < feedListEntities.size() && i < 5; i++) {
                feedEntities.add(feedListEntities.get(i));
            }
            team_feed_list.setAdapter(new FeedListsAdapter(FootballTeamDetailActivity.this, feedEntities, "for_team_feed"));
            Utils.setListViewHeightBasedOnChildren(team_feed_list);
            hasFeed =  true;

            team_feed_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the group content screen, passing the competition id as group_tag.
                    startActivity(new Intent(FootballTeamDetailActivity.this, GroupContentActivity.class)
                            .putExtra("group_tag", teamCompId));
                }
            });
        }else{
            hasFeed =  false;
        }

        if(hasNews){
            team_news_content.setVisibility(View.VISIBLE);
        }else {
            team_news_content.setVisibility(View.GONE);
        }

        if(!hasNews && !hasRecent && !hasFeed){
            team_no_txt.setVisibility(View.VISIBLE);
        }else{
            team_no_txt.setVisibility(View.GONE);
        }

        // Measured after layout for the same reason as headerHeight. The scroll listener adds it
        // to half to get fullHeight.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                dataHeight = headerView.getMeasuredHeight();
            }
        });

        return headerView;
    }


    private void loadData(boolean more) {
        // Without a network, checkNet shows a toast and no request is sent. An unfinished pull-up
        // refresh is then completed here.
        if (mFootballTeamDetail == null || mFootballTeamDetail.team == null) {
            return;
        }
        if (checkNet()) {
            HashMap<String, String> positions = new HashMap<String, String>();
            // track names which of the two news requests this is and is sent as the task's
            // parameters.
            positions.put("track", more ? "REQUEST_GET_RECOMMENDED_NEWS_MORE" : "REQUEST_GET_RECOMMENDED_NEWS");
            // Pages start at 1, with 10 items per page. The first load asks for page 1, and a
            // pull-up asks for the adapter's page plus 1, so page 3 follows page 2. The more
            // branch calls into recommendNewsAdapter, so it expects the adapter to exist.
            getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, more ? recommendNewsAdapter.getPage() + 1 : 1, 10, mFootballTeamDetail.team.id)).setRequestCode(more ? REQUEST_GET_RECOMMENDED_NEWS_MORE : REQUEST_GET_RECOMMENDED_NEWS)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(positions)
                    .build()
                    .execute();
        } else {
            team_scroll_view.onRefreshComplete();
        }
    }

    /**
     * Returns false and shows a long toast when no network is available, otherwise true.
     */
    private boolean checkNet() {
        boolean result = true;
        if (!NetworkUtil.isNetworkAvailable(FootballTeamDetailActivity.this)) {
            Toast.makeText(this, R.string.no_available_net, Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    /**
     * Lists honor names in the header, one layout row per item.
     */
    public class TeamHornorsAdapter extends BaseAdapterNew<String> {

        public TeamHornorsAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.team_header_hornor_item;
        }

        @Override
        public int getCount() {
            // Shows at most two honors: 0 for a null or empty list, the size for one or two, and 2
            // for anything larger, so 5 honors show 2.
            return hornorsList == null || hornorsList.size() == 0 ? 0 : (hornorsList.size() <= 2 ? hornorsList.size() : 2);
        }

        @Override
        protected void setViewData(View v, int pos) {
            TextView hornor = (TextView) ViewHolder.get(v, R.id.hornor_name);
            // Each item is the honor string itself.
            hornor.setText((CharSequence) getItem(pos));
        }
    }


    /**
     * Handles failures with the same finished check as success. A failed team detail request
     * matches no case and changes nothing here.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus requestStatus, String msg) {
        super.mistake(requestCode, requestStatus, msg);
        if (isFinished()) {
            return;
        }
        switch (requestCode) {
            // A failed first news page shows the empty text. A failed further page resets the
            // refresh indicator.
            case REQUEST_GET_RECOMMENDED_NEWS_MORE: {
                team_scroll_view.onRefreshComplete();
                break;
            }
            case REQUEST_GET_RECOMMENDED_NEWS: {
                if (null != team_no_txt) {
                    team_no_txt.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Goes on to initRecent so the news list loads without the feed section.
            case REQUEST_CODE_GET_TEAM_FEED:{
                initRecent();
                break;
            }
        }
    }

    /**
     * Null until the team detail reply has been parsed.
     */
    @Override
    public FootballTeamDetail getTeamDetail() {
        return mFootballTeamDetail;
    }

    /**
     * viewHeight holds the bar's visibility constant, not a height. The early return skips
     * setVisibility when the bar already matches, which happens on most scroll events. INVISIBLE
     * keeps the bar's layout space.
     */
    private void showHideOutsideBar(boolean goVisible){
        LogUtil.d("cchen", " showHideOutsideBar " + goVisible);
        int viewHeight = team_detail_tab_outer.getVisibility();
        if((viewHeight==View.VISIBLE && goVisible) || (viewHeight!=View.VISIBLE && !goVisible)){
            return;
        }
        if(goVisible) {
            team_detail_tab_outer.setVisibility(View.VISIBLE);
        }else{
            team_detail_tab_outer.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Shows a football team's detail screen from the team_id extra in the launching intent. The team
 * request answers in success(), which parses mTeamDetail and then builds the tab bars, header,
 * recent-news list and roster grid, in that order. The news list pages through pull-up loading,
 * and the roster is flattened into one list of position headers and players laid out on a
 * six-column grid. A separate global-config request sets the static hidePlayerEnter flag, which
 * decides whether tapping a player opens the player detail screen. Header heights measured after
 * layout drive a second tab bar that stays pinned while the content scrolls.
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
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.team.LeftRightTabView;
import com.ralreren.glivesports.team.TeamDetailHolder;
import com.ralreren.glivesports.team.adapter.FootballTeamMembersAdapter;
import com.ralreren.glivesports.team.adapter.FootballTeamNewsRaceAdapter;
import com.ralreren.glivesports.team.entity.PlayersEntity;
import com.ralreren.glivesports.team.entity.FootballTeamDetail;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.team.entity.FootballTeamMembers;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshScrollView;
import com.ralreren.glivesports.widget.footloadinglistview.ScrollViewWithListener;
import com.letv.tracker2.enums.Key;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 球队详情页面
 */
public class TeamDetailActivity extends ToolBarActivity implements TeamDetailHolder {

    /**
     * Built in initRecycleView; the grid's span lookup asks it for each position's view type, so
     * it must be assigned before the lookup runs.
     */
    FootballTeamMembersAdapter teamMembersAdapter;

    /**
     * Sits inside the pull-to-refresh scroll view; after each change of its contents its height is
     * recomputed with Utils.setListViewHeightBasedOnChildren.
     */
    ListView team_news_list;
    /**
     * Stays null until a first news page with items arrives; when it is non-null, choosing the
     * news tab turns pull-up loading back on, and loadData takes the next page number from it.
     */
    NewsListAdapter recommendNewsAdapter;

    /**
     * Two copies of the same tab bar: the inner one scrolls with the content, and the outer one is
     * shown over the content once the user scrolls past the header (see the onScroll handler);
     * both get the same keys and listener and are updated together through onClickUI.
     */
    LeftRightTabView team_detail_tab_outer;
    LeftRightTabView team_detail_tab_inner;

    /**
     * Assigned in initRecent, so it is null until the team detail response has been handled.
     */
    PullToRefreshScrollView team_scroll_view;

    /**
     * The honors adapter sizes itself from this field, not from the list passed to its
     * constructor.
     */
    private List<String> hornorsList;

    /**
     * Found lazily in initLineUp the first time it runs.
     */
    RecyclerView team_line_up;

    /**
     * Static, so one value is shared by every instance of this screen; it starts false and is set
     * only by the global-config response, so player taps open the detail screen until that
     * response says otherwise.
     */
    static boolean hidePlayerEnter = false;

    /**
     * No-data text, shown by getHeaderView when there are neither matches nor news, and by a
     * failed first news request.
     */
    private View team_no_txt;

    /**
     * Request codes that success() and mistake() switch on; code 4 is answered by the separate
     * callback in requestConfig instead.
     */
    private static final int REQUESTCODE_GET_TEAM_DETAIL_BY_ID = 1;
    private static final int REQUEST_GET_RECOMMENDED_NEWS = 2;
    private static final int REQUEST_GET_RECOMMENDED_NEWS_MORE = 3;
    private static final int REQUEST_CODE_GET_GLOBAL_INFORMATION = 4;

    /**
     * Holds either LeftKey or RightKey and starts as LeftKey; it is compared case-insensitively in
     * the tab and scroll handlers.
     */
    String tabType;

    /**
     * Localized strings that are both the tab labels and the values stored in tabType.
     */
    String LeftKey;
    String RightKey;

    /**
     * Set from the team detail response; null before it arrives or when Dao cannot parse it, and
     * most builders check for that.
     */
    private FootballTeamDetail mTeamDetail;

    /**
     * Flat roster in display order: each position group is a header row with type 0 followed by
     * that group's players.
     */
    ArrayList<FootballTeamMembers> mTeamMemberList;

    /**
     * Pixel height of a tab bar, read from a dimension resource; the outer bar slides out over
     * this many pixels.
     */
    int left_right_tab_height;
    /**
     * Measured height of the team header, 0 until the posted measurement runs; it is both the
     * scroll target when tabs switch and the start of the pinned-tab range.
     */
    int headerHeight;
    /**
     * Measured height of the news-list header (recent matches plus news title), 0 until measured;
     * it sets where the pinned tab bar stops on the news tab.
     */
    int dataHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_team_brief_new);
        // Resource strings need a context, so the keys are read here; tabType starts at the left
        // key, so the recent-info tab is the one first shown.
        LeftKey = getString(R.string.team_recent_info);
        RightKey = getString(R.string.team_line_up);
        tabType = LeftKey;

        team_no_txt = findViewById(R.id.team_no_txt);
        left_right_tab_height = getResources().getDimensionPixelSize(R.dimen.left_right_tab_height);
        initToolbar();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, and any id of 0 or less sends no team request, so the
            // screen keeps its empty layout.
            long teamId = intent.getLongExtra("team_id", 0);

            if (teamId > 0) {
                if (NetworkUtil.isNetworkAvailable(TeamDetailActivity.this)) {
                    requestTeamInfo(teamId + "");
                } else {
                    // Without a network only the progress dialog is dismissed; no request is sent
                    // and nothing retries later.
                    closeProgressDialog();
                }
            }


        } else {
            onGetTeamFailed();
        }

        // The config request is sent whatever the team id and whether or not the intent is
        // present, and its result only touches hidePlayerEnter.
        requestConfig();

        // Sends the same event that selecting the left tab sends, because the left tab is active
        // on entry.
        ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "pageLatestGames");


    }

    private void onGetTeamFailed() {

    }

    private void requestConfig() {

        // Uses its own RequestHelper and callback, so this response never reaches success(); a
        // failed request is ignored and hidePlayerEnter keeps its previous value.
        RequestHelper requestHelper = new RequestHelper(this, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String json) {
                if (!StringUtil.isEmpty(json)) {

                    try {
                        JSONObject jsonObject = new JSONObject(json);

                        // The flag sits two levels down, under data.data.
                        JSONObject data = jsonObject.getJSONObject("data");

                        data = data.getJSONObject("data");

                        // getString throws when the key is absent; the catch below then leaves the
                        // flag unchanged.
                        String android_player_detail_hide_v = data.getString("android_player_detail_hide_v");

                        String leVersionName = Utils.getLeVersionName(TeamDetailActivity.this);

                        // True only when the config string is non-empty and contains the app's
                        // version name as a substring; for example "1.2.0,1.3.0" with version
                        // "1.3.0" gives true, with "2.0.0" gives false.
                        hidePlayerEnter = (!TextUtils.isEmpty(android_player_detail_hide_v)) && (android_player_detail_hide_v.contains(leVersionName));

                        LogUtil.d("cchen", "android_player_detail_hide_v " + android_player_detail_hide_v);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus response, String msg) {

            }
        });


        // Plain GET with no parameters; the request code is set but the callback above does not
        // look at it.
        requestHelper.getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_GLOBAL_INFORMATION).setRequestCode(REQUEST_CODE_GET_GLOBAL_INFORMATION).setMethod(FProtocol.HttpMethod.GET).setPostParameters(null).build().execute();
    }


    /**
     * @param teamId 球队id
     */
    private void requestTeamInfo(String teamId) {
        // The id is formatted into the URL template; the response comes back to success() with
        // REQUESTCODE_GET_TEAM_DETAIL_BY_ID.
        getNewTaskBuilder().
                setPath(String.format(Constants.LeUrls.GET_TEAM_DETAIL_BY_ID, teamId)).
                setRequestCode(REQUESTCODE_GET_TEAM_DETAIL_BY_ID).
                setMethod(FProtocol.HttpMethod.GET).
                build().
                execute();
    }

    /**
     * 初始化头部数据
     */
    private void initHeader() {
        // Views are looked up on each call; when mTeamDetail or its team is null they keep their
        // layout defaults, but the title refresh and height measurement below still run.
        final SimpleDraweeView logo = (SimpleDraweeView) findViewById(R.id.team_logo);
        final TextView ranks = (TextView) findViewById(R.id.ranks);
        TextView coach = (TextView) findViewById(R.id.cocah);
        final ListView honors = (ListView) findViewById(R.id.hornors);
        TextView captain = (TextView) findViewById(R.id.captain);
        View captainDivider = findViewById(R.id.captain_divider);
        if (mTeamDetail != null) {

            FootballTeamDetail.TTeamBean team = mTeamDetail.team;
            if (team != null) {

                if (team.logoUrl != null && team.logoUrl.length() > 0) {
                    // The logo URL is rewritten through ImageSpec to a 47 by 47 crop with aspect
                    // ratio "11" before loading.
                    logo.setImageURI(Uri.parse(ImageSpec.crop(team.logoUrl).aspectRatio("11").size(new ImageSpec.Size(47, 47)).create().getImageUrl()));
                } else {
                    // An empty URI clears any image shown before.
                    logo.setImageURI(Uri.EMPTY);
                }


                if (team.ranks != null && team.ranks.size() > 0) {
                    ranks.setVisibility(View.VISIBLE);
                    // Only the first rank entry is shown, with the rank icon placed left of the
                    // text and 16 px apart.
                    ranks.setText(String.format(getString(R.string.team_header_rank), team.ranks.get(0).rank + ""));
                    ranks.setCompoundDrawablePadding(16);
                    ranks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.team_header_rank_logo, 0, 0, 0);
                } else {
                    ranks.setVisibility(View.GONE);
                }


                // The else branch does not set the coach view visible, so it shows only if the
                // layout starts it visible.
                if (team.cocah == null || TextUtils.isEmpty(team.cocah.name)) {
                    coach.setVisibility(View.GONE);
                } else {
                    coach.setText(String.format(getString(R.string.team_header_cocah), team.cocah.name));
                }

                if (team.captain == null || TextUtils.isEmpty(team.captain.name)) {
                    captain.setVisibility(View.GONE);
                    captainDivider.setVisibility(View.GONE);
                } else {
                    captain.setVisibility(View.VISIBLE);
                    captainDivider.setVisibility(View.VISIBLE);
                    captain.setText(String.format(getString(R.string.team_header_captain), team.captain.name));
                }

                // The ListView is given the full list, and TeamHornorsAdapter shows at most two
                // rows of it.
                if (team.honors == null || team.honors.size() == 0) {
                    honors.setVisibility(View.GONE);
                } else {
                    honors.setVisibility(View.VISIBLE);
                    hornorsList = team.honors;
                    TeamHornorsAdapter adapter = new TeamHornorsAdapter(this, hornorsList);
                    honors.setAdapter(adapter);
                }
            }
        }

        // Replaces the generic title that initToolbar set with the team's name.
        refreshTitle();

        final View headerLayout = findViewById(R.id.layout_team_detail_header);
        if (headerLayout != null) {
            // Deferred with post so the height is read after the pending layout pass; read right
            // away it would normally still be 0.
            headerLayout.post(new Runnable() {
                @Override
                public void run() {
                    headerHeight = headerLayout.getMeasuredHeight();
                }
            });
        }


    }

    /**
     * Non-static inner class, so getCount can read the activity's hornorsList field.
     */
    public class TeamHornorsAdapter extends BaseAdapterNew<String> {

        public TeamHornorsAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        protected int getResourceId(int viewType) {
            return R.layout.team_header_hornor_item;
        }

        /**
         * 最多显示两条荣誉
         */
        @Override
        public int getCount() {

            // Caps the rows at two; for example five honors give 2 rows, one honor gives 1, and a
            // null or empty list gives 0.
            if (hornorsList == null || hornorsList.size() == 0) {
                return 0;
            } else {
                return hornorsList.size() > 2 ? 2 : hornorsList.size();
            }
        }

        @Override
        protected void setViewData(View cview, int position) {
            TextView textView = (TextView) ViewHolder.get(cview, R.id.hornor_name);
            // Items are the honor strings, cast from getItem's result to set the text.
            textView.setText((CharSequence) getItem(position));

        }
    }


    /**
     * 刷新title
     */
    private void refreshTitle() {
        // Reads mTeamDetail.team.name; any exception on the way, including a null team, is caught
        // and printed, and the title keeps its previous text.
        if (getSupportActionBar() != null) {
            try {
                ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.tv_action_center_title))
                        .setText(mTeamDetail.team.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initToolbar() {


        // Swaps the action bar for a custom view holding a back button, a centered title and a
        // right icon that is hidden.
        if (getSupportActionBar() != null) {

            // 不显示home
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // 显示自定义
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // ActionBar上的控制按钮

            View view = View.inflate(this, R.layout.actionbar_back_refresh, null);
            ImageView tv_action_right = (ImageView) view.findViewById(R.id.tv_action_right);
            TextView tv_action_center_title = (TextView) view.findViewById(R.id.tv_action_center_title);
            tv_action_center_title.setText(R.string.team_detail_title);
            view.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back only finishes this activity; nothing else is saved or returned.
                    TeamDetailActivity.this.finish();
                }
            });

            getSupportActionBar().setCustomView(view);
            tv_action_right.setVisibility(View.GONE);
        }


    }

    @Override
    public void success(int requestCode, String json) {
        // The base class handles the response first, then the request code picks the handling.
        super.success(requestCode, json);

        switch (requestCode) {
            case REQUESTCODE_GET_TEAM_DETAIL_BY_ID: {
                // The order matters: loadData inside initRecent returns early without a parsed
                // team, and the tab listeners from initTab use views that initRecent and
                // initLineUp assign, which is fine because taps only come later.
                mTeamDetail = Dao.getTeamDetail(json);

                LogUtil.d("cchen", "mTeamDetail " + mTeamDetail);

                initTab();

                initHeader();

                initRecent();

                initLineUp();

            }
            break;


            // The no-data text is hidden first; getHeaderView below can show it again when there
            // are neither news nor matches.
            case REQUEST_GET_RECOMMENDED_NEWS: {
                if (team_no_txt != null) {
                    team_no_txt.setVisibility(View.GONE);
                }

                // Ends any pull-up animation before the list changes.
                team_scroll_view.onRefreshComplete();
                final NewsCardListSummary newsListSummary = Dao.getNewsListSummary(json);
                // With at least one news item an adapter is created and pull-up loading is
                // enabled; otherwise the header is added without its news title and the list gets
                // no adapter, so recommendNewsAdapter stays null.
                if (newsListSummary != null && newsListSummary.getNewsCardItems() != null && newsListSummary.getNewsCardItems().size() != 0) {

                    recommendNewsAdapter = new NewsListAdapter(this, newsListSummary);
                    recommendNewsAdapter.setFrom(NewsListAdapter.From.pageTeamDetail);
                    // The header is added before setAdapter, which older platform versions require
                    // for ListView. The header shows news only when the first page has items.
                    team_news_list.addHeaderView(getHeaderView(true));
                    team_news_list.setAdapter(recommendNewsAdapter);
                    team_scroll_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    Utils.setListViewHeightBasedOnChildren(team_news_list);
                } else {
                    team_news_list.addHeaderView(getHeaderView(false));
                    team_news_list.setAdapter(null);
                    Utils.setListViewHeightBasedOnChildren(team_news_list);
                }

            }

            break;
            // A load-more page is appended to the existing adapter; an empty or missing item list
            // turns pull-up loading off, so for example a page of 0 items ends paging for good.
            case REQUEST_GET_RECOMMENDED_NEWS_MORE: {
                team_scroll_view.onRefreshComplete();
                final NewsCardListSummary newsListSummary = Dao.getNewsListSummary(json);
                if (newsListSummary != null) {
                    if (recommendNewsAdapter != null) {
                        recommendNewsAdapter.addDatas(newsListSummary.getNewsCardItems());
                    }
                    if (newsListSummary.getNewsCardItems() == null || newsListSummary.getNewsCardItems().size() == 0) {
                        team_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    // The list grew, so its height is recomputed for the enclosing scroll view.
                    Utils.setListViewHeightBasedOnChildren(team_news_list);

                }
            }
            break;
        }


    }

    private void initTab() {

        // Both bars get the same keys and one shared listener, so a tap on either updates the
        // state of both.
        team_detail_tab_inner = (LeftRightTabView) findViewById(R.id.team_detail_tab_inner);
        team_detail_tab_inner.setLeftKey(LeftKey);
        team_detail_tab_inner.setRightKey(RightKey);
        team_detail_tab_outer = (LeftRightTabView) findViewById(R.id.team_detail_tab_outer);
        team_detail_tab_outer.setLeftKey(LeftKey);
        team_detail_tab_outer.setRightKey(RightKey);

        LeftRightTabView.OnTableClickLister tableClickLister = new LeftRightTabView.OnTableClickLister() {
            @Override
            public void onTableClickLeft() {

                // A tap on the tab that is already active does nothing, so no repeat scroll or
                // analytics event.
                if (!tabType.equalsIgnoreCase(LeftKey)) {
                    tabType = LeftKey;
                    LogUtil.d("cchen", "onTableClickLeft " + tabType);
                    team_detail_tab_inner.onClickUI(tabType);
                    team_detail_tab_outer.onClickUI(tabType);
                    // The outer bar is visible only after scrolling past the header, so the view
                    // then jumps to headerHeight and the new tab's content starts right under the
                    // bar; otherwise the position is kept.
                    if (team_detail_tab_outer.getVisibility() == View.VISIBLE) {
                        team_scroll_view.getRefreshableView().scrollTo(0, headerHeight);
                    }
                    // News list and roster share the same scroll view and are swapped by
                    // visibility.
                    team_news_list.setVisibility(View.VISIBLE);
                    team_line_up.setVisibility(View.GONE);
                    // Pull-up loading is turned back on each time the news tab is selected, once
                    // the first page has items.
                    team_scroll_view.setMode(recommendNewsAdapter != null ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);

                    ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "pageLatestGames");

                }
            }

            @Override
            public void onTableClickRight() {

                if (!tabType.equalsIgnoreCase(RightKey)) {
                    tabType = RightKey;
                    LogUtil.d("cchen", "onTableClickRight " + tabType);
                    team_detail_tab_inner.onClickUI(tabType);
                    team_detail_tab_outer.onClickUI(tabType);
                    if (team_detail_tab_outer.getVisibility() == View.VISIBLE) {
                        team_scroll_view.getRefreshableView().scrollTo(0, headerHeight);
                    }
                    team_news_list.setVisibility(View.GONE);
                    team_line_up.setVisibility(View.VISIBLE);
                    // The roster tab never pages, so pull-up loading is turned off.
                    team_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);

                    ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "pageTeam");

                }

            }
        };

        team_detail_tab_inner.setOnTableClickListener(tableClickLister);
        team_detail_tab_outer.setOnTableClickListener(tableClickLister);

    }


    /**
     * 加载最近消息
     */
    private void initRecent() {
        // Views are found here rather than in onCreate, so they exist only after the team detail
        // response.
        team_scroll_view = (PullToRefreshScrollView) findViewById(R.id.team_scroll_view);
        team_news_list = (ListView) findViewById(R.id.team_news_list);
        loadData(false);
        // Pull-down does nothing; only pull-up loads the next news page.
        team_scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                loadData(true);
            }
        });

        ScrollView scrollView = team_scroll_view.getRefreshableView();
        // Pinned-tab behavior needs scroll callbacks, which only a ScrollViewWithListener gives;
        // another ScrollView type gets none.
        if (scrollView instanceof ScrollViewWithListener) {
            ((ScrollViewWithListener) scrollView).setOnScrollListener(new ScrollViewWithListener.OnScrollListener() {

                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {

                    LogUtil.d("cchen", t + " onScroll " + oldt);
                    // tabStart is where the inner bar reaches the top, and tabDisappearPos adds
                    // the news header; for example headerHeight 300, margin 20 and dataHeight 500
                    // give 320 and 820.
                    int tabStart = headerHeight + getResources().getDimensionPixelSize(R.dimen.left_right_tab_margin_top);

                    int tabDisappearPos = tabStart + dataHeight;

                    // At or above tabStart the inner bar is still on screen, so the outer copy is
                    // hidden.
                    if (t > tabStart) {

                        // On the news tab the outer bar shows only while t is below
                        // tabDisappearPos; on the roster tab it shows at any scroll past tabStart.
                        if (tabType.equalsIgnoreCase(LeftKey)) {
                            showHideOutsideBar(t < tabDisappearPos);
                        } else {
                            showHideOutsideBar(true);
                        }


                        // In the last bar-height of pixels before tabDisappearPos the outer bar's
                        // content is scrolled up to slide it out; for example with height 40,
                        // position 820 and t 800 the offset is 800 - 820 + 40 = 20.
                        if (t > (tabDisappearPos - left_right_tab_height) && t < tabDisappearPos) {
                            int offset = t - tabDisappearPos + left_right_tab_height;
                            LogUtil.d("cchen", "animation " + offset);
                            team_detail_tab_outer.scrollTo(0, offset);
                        } else {
                            team_detail_tab_outer.scrollTo(0, 0);
                        }


                    } else {
                        showHideOutsideBar(false);
                    }


                }
            });

        }
    }


    /**
     * 加载阵容
     */
    private void initLineUp() {

        // Looked up only once, so repeated calls reuse the same view.
        if (team_line_up == null) {
            team_line_up = (RecyclerView) findViewById(R.id.team_line_up);
        }

        // The roster list is rebuilt from scratch, and a missing team or players object leaves it
        // empty.
        mTeamMemberList = new ArrayList<>();
        if (mTeamDetail != null && mTeamDetail.players != null) {
            PlayersEntity players = mTeamDetail.players;

            // Each position group follows one pattern: a header row named from the group's first
            // player, then the trailing players are marked for wider cells by count modulo 3, then
            // all players are appended. For example 4 players leave remainder 1, so the last gets
            // type 1; 5 leave remainder 2, so the last two get types 2 and 3; 3 or 6 change no
            // type.
            if (players.zhujiaolian != null && players.zhujiaolian.size() > 0) {
                addPositionName(players.zhujiaolian.get(0).getPositionName());

                if ((players.zhujiaolian.size() % 3) == 1) {
                    players.zhujiaolian.get(players.zhujiaolian.size() - 1).setType(1);
                } else if ((players.zhujiaolian.size() % 3) == 2) {
                    players.zhujiaolian.get(players.zhujiaolian.size() - 2).setType(2);
                    players.zhujiaolian.get(players.zhujiaolian.size() - 1).setType(3);
                }
                for (int i = 0; i < players.zhujiaolian.size(); i++) {
                    mTeamMemberList.add(players.zhujiaolian.get(i));
                }

            }


            // Same pattern as above; groups are appended in the order written, which is the order
            // they appear on screen.
            if (players.duiyi != null && players.duiyi.size() > 0) {
                addPositionName(players.duiyi.get(0).getPositionName());

                if ((players.duiyi.size() % 3) == 1) {
                    players.duiyi.get(players.duiyi.size() - 1).setType(1);
                } else if ((players.duiyi.size() % 3) == 2) {
                    players.duiyi.get(players.duiyi.size() - 2).setType(2);
                    players.duiyi.get(players.duiyi.size() - 1).setType(3);
                }
                for (int i = 0; i < players.duiyi.size(); i++) {
                    mTeamMemberList.add(players.duiyi.get(i));
                }
            }


            if (players.shoumenyuan != null && players.shoumenyuan.size() > 0) {
                addPositionName(players.shoumenyuan.get(0).getPositionName());

                if ((players.shoumenyuan.size() % 3) == 1) {
                    players.shoumenyuan.get(players.shoumenyuan.size() - 1).setType(1);
                } else if ((players.shoumenyuan.size() % 3) == 2) {
                    players.shoumenyuan.get(players.shoumenyuan.size() - 2).setType(2);
                    players.shoumenyuan.get(players.shoumenyuan.size() - 1).setType(3);
                }
                for (int i = 0; i < players.shoumenyuan.size(); i++) {
                    mTeamMemberList.add(players.shoumenyuan.get(i));
                }
            }


            if (players.zhonghouwei != null && players.zhonghouwei.size() > 0) {
                addPositionName(players.zhonghouwei.get(0).getPositionName());

                if ((players.zhonghouwei.size() % 3) == 1) {
                    players.zhonghouwei.get(players.zhonghouwei.size() - 1).setType(1);
                } else if ((players.zhonghouwei.size() % 3) == 2) {
                    players.zhonghouwei.get(players.zhonghouwei.size() - 2).setType(2);
                    players.zhonghouwei.get(players.zhonghouwei.size() - 1).setType(3);
                }
                for (int i = 0; i < players.zhonghouwei.size(); i++) {
                    mTeamMemberList.add(players.zhonghouwei.get(i));
                }
            }


            if (players.zuohouwei != null && players.zuohouwei.size() > 0) {
                addPositionName(players.zuohouwei.get(0).getPositionName());

                if ((players.zuohouwei.size() % 3) == 1) {
                    players.zuohouwei.get(players.zuohouwei.size() - 1).setType(1);
                } else if ((players.zuohouwei.size() % 3) == 2) {
                    players.zuohouwei.get(players.zuohouwei.size() - 2).setType(2);
                    players.zuohouwei.get(players.zuohouwei.size() - 1).setType(3);
                }
                for (int i = 0; i < players.zuohouwei.size(); i++) {
                    mTeamMemberList.add(players.zuohouwei.get(i));
                }
            }


            if (players.bianhouwei != null && players.bianhouwei.size() > 0) {
                addPositionName(players.bianhouwei.get(0).getPositionName());

                if ((players.bianhouwei.size() % 3) == 1) {
                    players.bianhouwei.get(players.bianhouwei.size() - 1).setType(1);
                } else if ((players.bianhouwei.size() % 3) == 2) {
                    players.bianhouwei.get(players.bianhouwei.size() - 2).setType(2);
                    players.bianhouwei.get(players.bianhouwei.size() - 1).setType(3);
                }
                for (int i = 0; i < players.bianhouwei.size(); i++) {
                    mTeamMemberList.add(players.bianhouwei.get(i));
                }
            }


            if (players.houwei != null && players.houwei.size() > 0) {
                addPositionName(players.houwei.get(0).getPositionName());

                if ((players.houwei.size() % 3) == 1) {
                    players.houwei.get(players.houwei.size() - 1).setType(1);
                } else if ((players.houwei.size() % 3) == 2) {
                    players.houwei.get(players.houwei.size() - 2).setType(2);
                    players.houwei.get(players.houwei.size() - 1).setType(3);
                }
                for (int i = 0; i < players.houwei.size(); i++) {
                    mTeamMemberList.add(players.houwei.get(i));
                }
            }


            if (players.houyao != null && players.houyao.size() > 0) {
                addPositionName(players.houyao.get(0).getPositionName());

                if ((players.houyao.size() % 3) == 1) {
                    players.houyao.get(players.houyao.size() - 1).setType(1);
                } else if ((players.houyao.size() % 3) == 2) {
                    players.houyao.get(players.houyao.size() - 2).setType(2);
                    players.houyao.get(players.houyao.size() - 1).setType(3);
                }
                for (int i = 0; i < players.houyao.size(); i++) {
                    mTeamMemberList.add(players.houyao.get(i));
                }
            }


            if (players.zhongqianwei != null && players.zhongqianwei.size() > 0) {
                addPositionName(players.zhongqianwei.get(0).getPositionName());

                if ((players.zhongqianwei.size() % 3) == 1) {
                    players.zhongqianwei.get(players.zhongqianwei.size() - 1).setType(1);
                } else if ((players.zhongqianwei.size() % 3) == 2) {
                    players.zhongqianwei.get(players.zhongqianwei.size() - 2).setType(2);
                    players.zhongqianwei.get(players.zhongqianwei.size() - 1).setType(3);
                }
                for (int i = 0; i < players.zhongqianwei.size(); i++) {
                    mTeamMemberList.add(players.zhongqianwei.get(i));
                }
            }


            if (players.qianwei != null && players.qianwei.size() > 0) {
                addPositionName(players.qianwei.get(0).getPositionName());

                if ((players.qianwei.size() % 3) == 1) {
                    players.qianwei.get(players.qianwei.size() - 1).setType(1);
                } else if ((players.qianwei.size() % 3) == 2) {
                    players.qianwei.get(players.qianwei.size() - 2).setType(2);
                    players.qianwei.get(players.qianwei.size() - 1).setType(3);
                }
                for (int i = 0; i < players.qianwei.size(); i++) {
                    mTeamMemberList.add(players.qianwei.get(i));
                }
            }


            if (players.qianyao != null && players.qianyao.size() > 0) {
                addPositionName(players.qianyao.get(0).getPositionName());

                if ((players.qianyao.size() % 3) == 1) {
                    players.qianyao.get(players.qianyao.size() - 1).setType(1);
                } else if ((players.qianyao.size() % 3) == 2) {
                    players.qianyao.get(players.qianyao.size() - 2).setType(2);
                    players.qianyao.get(players.qianyao.size() - 1).setType(3);
                }
                for (int i = 0; i < players.qianyao.size(); i++) {
                    mTeamMemberList.add(players.qianyao.get(i));
                }
            }


            if (players.zhongchang != null && players.zhongchang.size() > 0) {
                addPositionName(players.zhongchang.get(0).getPositionName());

                if ((players.zhongchang.size() % 3) == 1) {
                    players.zhongchang.get(players.zhongchang.size() - 1).setType(1);
                } else if ((players.zhongchang.size() % 3) == 2) {
                    players.zhongchang.get(players.zhongchang.size() - 2).setType(2);
                    players.zhongchang.get(players.zhongchang.size() - 1).setType(3);
                }
                for (int i = 0; i < players.zhongchang.size(); i++) {
                    mTeamMemberList.add(players.zhongchang.get(i));
                }
            }


            if (players.zhongfeng != null && players.zhongfeng.size() > 0) {
                addPositionName(players.zhongfeng.get(0).getPositionName());

                if ((players.zhongfeng.size() % 3) == 1) {
                    players.zhongfeng.get(players.zhongfeng.size() - 1).setType(1);
                } else if ((players.zhongfeng.size() % 3) == 2) {
                    players.zhongfeng.get(players.zhongfeng.size() - 2).setType(2);
                    players.zhongfeng.get(players.zhongfeng.size() - 1).setType(3);
                }
                for (int i = 0; i < players.zhongfeng.size(); i++) {
                    mTeamMemberList.add(players.zhongfeng.get(i));
                }
            }


            if (players.qianfeng != null && players.qianfeng.size() > 0) {
                addPositionName(players.qianfeng.get(0).getPositionName());

                if ((players.qianfeng.size() % 3) == 1) {
                    players.qianfeng.get(players.qianfeng.size() - 1).setType(1);
                } else if ((players.qianfeng.size() % 3) == 2) {
                    players.qianfeng.get(players.qianfeng.size() - 2).setType(2);
                    players.qianfeng.get(players.qianfeng.size() - 1).setType(3);
                }
                for (int i = 0; i < players.qianfeng.size(); i++) {
                    mTeamMemberList.add(players.qianfeng.get(i));
                }
            }


            // Last group in the fixed order, so its rows end the grid.
            if (players.menjiang != null && players.menjiang.size() > 0) {
                addPositionName(players.menjiang.get(0).getPositionName());

                if ((players.menjiang.size() % 3) == 1) {
                    players.menjiang.get(players.menjiang.size() - 1).setType(1);
                } else if ((players.menjiang.size() % 3) == 2) {
                    players.menjiang.get(players.menjiang.size() - 2).setType(2);
                    players.menjiang.get(players.menjiang.size() - 1).setType(3);
                }
                for (int i = 0; i < players.menjiang.size(); i++) {
                    mTeamMemberList.add(players.menjiang.get(i));
                }
            }

        }

        // The adapter is rebuilt with the new list even when it is empty.
        initRecycleView();

    }

    /**
     * Adds a header row of type 0 that carries only a position name; having no player name, it is
     * skipped when the click handler builds the player list.
     */
    private void addPositionName(String name) {
        FootballTeamMembers teamMembers = new FootballTeamMembers();
        teamMembers.setType(0);
        teamMembers.setPositionName(name);
        mTeamMemberList.add(teamMembers);

    }

    /**
     * 加载列表的数据
     */
    private void initRecycleView() {

        // Six columns let rows hold three thirds, two halves or one full cell, matching the
        // modulo-3 marking in initLineUp.
        int columnCount = 6;

        LogUtil.i("bobge", "initRecycleView=" + mTeamMemberList.size());
        teamMembersAdapter = new FootballTeamMembersAdapter(this, mTeamMemberList);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnCount);
        team_line_up.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off so the grid scrolls together with the enclosing ScrollView
        // rather than on its own.
        team_line_up.setNestedScrollingEnabled(false);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Types 0 and 1 take a full row (6 spans), types 2 and 3 take half (3 spans), and
                // every other type takes a third (2 spans); for example 5 players give one row of
                // 3 cells of 2 spans and one row of 2 halves.
                int spanSize = 2;
                int itemViewType = teamMembersAdapter.getItemViewType(position);
                if (itemViewType == 0 || itemViewType == 1) {
                    spanSize = 6;
                } else if (itemViewType == 2 || itemViewType == 3) {
                    spanSize = 3;
                }
                return spanSize;
            }
        });


        team_line_up.setHasFixedSize(true);
        team_line_up.setAdapter(teamMembersAdapter);
        teamMembersAdapter.setOnMembersItemClickListener(new FootballTeamMembersAdapter.OnMembersItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {

                // Every row with a non-empty name becomes a parameter entry, so header rows are
                // skipped, and the row whose index equals the tapped position is marked selected.
                List<TeamMemberParams> params = new ArrayList<TeamMemberParams>();

                for (int i = 0; i < mTeamMemberList.size(); i++) {
                    if (mTeamMemberList.get(i).getName() != null && mTeamMemberList.get(i).getName().length() > 0) {

                        TeamMemberParams memberParams = new TeamMemberParams();
                        memberParams.setName(mTeamMemberList.get(i).getName());
                        memberParams.setLogo(mTeamMemberList.get(i).getLogo());
                        memberParams.setPlayerId(mTeamMemberList.get(i).getPid());
                        memberParams.setNumber(mTeamMemberList.get(i).getNumber());

                        if (i == position) {
                            memberParams.setSelected(true);

                        }

                        params.add(memberParams);
                    }
                }


                LogUtil.d("cchen", "hidePlayerEnter " + hidePlayerEnter);

                // When the config flag hides player details, a tap does nothing at all, not even
                // the analytics event.
                if (!hidePlayerEnter) {
                    Intent intent = new Intent(TeamDetailActivity.this, FootballPlayersDetailActivity.class);
                    // The list is passed as one Serializable extra; ArrayList is Serializable, so
                    // the cast holds.
                    intent.putExtra("TeamMembers_BallPlayer_params", (Serializable) params);
                    startActivity(intent);

                    ORAnalyticUtil.SubmitEvent("teamPlayerEntrance", Key.Type.name(), "TeamMembersFragment");

                }

            }
        });


    }

    private View getHeaderView(boolean hasNews) {
        // Inflated without a parent, so the views are built here and ListView.addHeaderView
        // attaches them.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.team_brief_dynamic_title, null);

        final ViewGroup header = headerView;

        TextView recentDate = (TextView) headerView.findViewById(R.id.team_rase_date);
        // Column widths are fractions of the screen width, multiplied before dividing; a 1080 px
        // screen gives 288 px for the date and 240 px for the name.
        recentDate.setWidth(DeviceUtil.getWidth(this) * 12 / 45);

        TextView recentName = (TextView) headerView.findViewById(R.id.team_rase_name);
        recentName.setWidth(DeviceUtil.getWidth(this) * 10 / 45);

        ListView recentView = (ListView) headerView.findViewById(R.id.team_rase_list);

        View content = headerView.findViewById(R.id.team_rase_content);

        View newNews = headerView.findViewById(R.id.team_news_content);

        boolean hasRace = false;

        ArrayList episodes;

        // Up to the first five matches are copied into a new list, and the match section shows
        // only when there is at least one.
        if (mTeamDetail != null && (episodes = mTeamDetail.episodes) != null && episodes.size() > 0) {
            content.setVisibility(View.VISIBLE);
            // 最多显示5场比赛
            ArrayList data = new ArrayList<>();
            for (int i = 0; i < episodes.size() && i < 5; i++) {
                data.add(episodes.get(i));
            }

            FootballTeamNewsRaceAdapter newsRaceAdapter = new FootballTeamNewsRaceAdapter(this, data);
            recentView.setAdapter(newsRaceAdapter);

            LogUtil.d("cchen", recentView.getVisibility() + " recentView " + recentView.getMeasuredHeight());

            // Sizes the nested match list to its rows so all of them show inside the header.
            Utils.setListViewHeightBasedOnChildren(recentView);

            hasRace = true;
        }

        if (hasNews) {
            newNews.setVisibility(View.VISIBLE);
        } else {
            newNews.setVisibility(View.GONE);
        }

        // The no-data text shows only when both the news list and the match list are empty.
        if (!hasNews && !hasRace) {
            //新闻和列表都不显示就显示no data
            team_no_txt.setVisibility(View.VISIBLE);
        } else {
            team_no_txt.setVisibility(View.GONE);
        }

        // Measured after layout; onScroll uses the result to decide where the pinned tab bar
        // stops.
        header.post(new Runnable() {
            @Override
            public void run() {
                dataHeight = header.getMeasuredHeight();
            }
        });
        return headerView;
    }


    final void loadData(boolean isLoadMore) {
        // Without a parsed team no request is sent, so neither news page nor load-more can start
        // before the team detail arrives.
        if (mTeamDetail == null || mTeamDetail.team == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Sends the request's name as the "track" parameter, so the first page and load-more can
        // be told apart.
        params.put("track", isLoadMore ? "REQUEST_GET_RECOMMENDED_NEWS_MORE" : "REQUEST_GET_RECOMMENDED_NEWS");


        // The first load asks for page 1 and load-more for the adapter's page plus one, 10 items
        // per page, for this team's id; for example after page 2 the next request is page 3.
        getNewTaskBuilder().
                setPath(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, isLoadMore ? recommendNewsAdapter.getPage() + 1 : 1, 10, mTeamDetail.team.id)).
                setRequestCode(isLoadMore ? REQUEST_GET_RECOMMENDED_NEWS_MORE : REQUEST_GET_RECOMMENDED_NEWS).
                setMethod(FProtocol.HttpMethod.GET).
                setPostParameters(params).build().execute();

    }


    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus response, String msg) {
        // The base class handles the error first; only the two news request codes get more
        // handling here.
        super.mistake(requestCode, response, msg);

        switch (requestCode) {
            // Only a failed first page shows the no-data text. A failed load-more only ends the
            // pull-up refresh.
            case REQUEST_GET_RECOMMENDED_NEWS: {
                if (team_no_txt != null) {
                    team_no_txt.setVisibility(View.VISIBLE);
                }
            }
            break;
            case REQUEST_GET_RECOMMENDED_NEWS_MORE: {
                if (team_scroll_view != null) {
                    team_scroll_view.onRefreshComplete();
                }
            }
            break;
        }

    }


    /**
     * Lets other code reach the parsed team through TeamDetailHolder; returns null before the team
     * detail response.
     */
    @Override
    public FootballTeamDetail getTeamDetail() {
        return mTeamDetail;
    }

    /**
     * Visibility changes only when the requested state differs from the current one; hiding uses
     * INVISIBLE, so the bar keeps its layout space and showing it again moves nothing.
     */
    final void showHideOutsideBar(boolean showBar) {
        LogUtil.d("cchen", " showHideOutsideBar " + showBar);
        int visibility = team_detail_tab_outer.getVisibility();

        if ((visibility == View.VISIBLE && !showBar) || (visibility != View.VISIBLE && showBar)) {
            if (showBar) {
                team_detail_tab_outer.setVisibility(View.VISIBLE);
            } else {
                team_detail_tab_outer.setVisibility(View.INVISIBLE);
            }
        }
    }


}

/*
 * Shows the detail tab of one match, built from the MatchDetailEntity held by the hosting
 * RaceDetailActivity. bindData lays out live streams, replay and highlight buttons, the versus
 * header, the description, community posts and an ad slot, then starts numbered network requests.
 * success() and mistake() route each response by its request code into football or basketball
 * panels, formations or related news and videos. Many panels sit in ViewStubs that are inflated
 * and injected on first use, so their fields stay null until then. Playback is handed to the
 * activity, while this fragment keeps the selected state of lives, replay, highlights and related
 * videos in step.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.view.ListViewForInner;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.inmobi.ads.InMobiNative;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdEntity;
import com.ralreren.glivesports.ad.AdPresenter;
import com.ralreren.glivesports.ad.IAdView;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.base.widget.GridTableLayout;
import com.ralreren.glivesports.base.widget.ListTableLayout;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.BestPlayerDataEntity;
import com.ralreren.glivesports.entity.FootballDetailDataEntity;
import com.ralreren.glivesports.entity.MatchDataFootballEntity;
import com.ralreren.glivesports.entity.MatchDataFootballStatsEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity.CompetitorsEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity.CompetitorsEntity.SectionResultsEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity.LivesEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity.RaceActivities;
import com.ralreren.glivesports.entity.NBADataEntity;
import com.ralreren.glivesports.entity.RaceDteailShowBestPlayerDataEntity;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.adapter.BasketballSectionDatasAdapter;
import com.ralreren.glivesports.race.adapter.BestPlayerStatusAdapter;
import com.ralreren.glivesports.race.adapter.FootballAwayDataAdapter;
import com.ralreren.glivesports.race.adapter.FootballHomeDataAdapter;
import com.ralreren.glivesports.race.adapter.FormationListAdapter;
import com.ralreren.glivesports.race.adapter.RaceDetailActivityAdapter;
import com.ralreren.glivesports.race.adapter.RaceDetailFootballDataAdapter;
import com.ralreren.glivesports.race.adapter.RaceRelatedNewsRecycleAdapter;
import com.ralreren.glivesports.race.entity.FormationJsonObj;
import com.ralreren.glivesports.race.entity.FormationPlayerInfo;
import com.ralreren.glivesports.race.entity.FormationTeamSummary;
import com.ralreren.glivesports.race.entity.RecordOrHighLights;
import com.ralreren.glivesports.race.entity.competitorData.CompDataInfo;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.race.utils.RaceUtil;
import com.ralreren.glivesports.team.basketball.ui.BasketballTeamInfoActivity;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.team.ui.FootballPlayersDetailActivity;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.InMobiUtils;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshScrollView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own callback for two ad sources: AdPresenter delivers ad config through
 * IAdView.onGetAd, and the native ad SDK delivers loaded ads through the NativeAdListener methods
 * further down.
 */
public class RaceDetailTabDetailFragment extends BaseFragment implements IAdView, NativeAD.NativeAdListener {
    /**
     * Request codes passed to getNewTaskBuilder. success() and mistake() switch on them, so all
     * eleven values must stay distinct from one another, or one response would be handled as
     * another.
     */
    public static final int REQUESTCODE_GET_AWAY_TEAM_INFO = 4;
    public static final int REQUESTCODE_GET_BESTPLAYER_STATUS_DATA = 2;
    private static final int REQUESTCODE_GET_COMPETITOR_DATA = 8;
    public static final int REQUESTCODE_GET_FOOTBALL_DATA = 1;
    public static final int REQUESTCODE_GET_FOOTBALL_FORMATION_INFO = 5;
    public static final int REQUESTCODE_GET_HOME_TEAM_INFO = 3;
    public static final int REQUESTCODE_GET_MATCH_FOOTBALL_STATISTICS = 6;
    public static final int REQUESTCODE_GET_NBA_STATISTIC = 7;
    private static final int REQUESTCODE_GET_RACE_NEWS = 9;
    private static final int REQUESTCODE_GET_RACE_NEWS_MORE = 16;
    public static final int REQUESTCODE_REFRESH_RASE_STATUS = 0;

    @ViewInject(R.id.activity_divier)
    private View activity_divier;
    /**
     * The EPISODE ad entry from the latest onGetAd. showWhichAD reads its image, page and title
     * for the self-served ad, and moduleReport reads its partnerType for the exposure event.
     */
    AdEntity.Item adItem;
    @ViewInject(R.id.arrow_away)
    private ImageView arrow_away;
    @ViewInject(R.id.arrow_home)
    private ImageView arrow_home;
    /**
     * Best-player rows for the second competitor, parsed in success() under
     * REQUESTCODE_GET_BESTPLAYER_STATUS_DATA. showBestPlayerStatus reads them by the same index it
     * uses for homeBestPlayerData.
     */
    private List<BestPlayerDataEntity> awayBestPlayerData;
    private PlayerNameAdapter awayNameAdapter;
    @ViewInject(R.id.away_name)
    private TextView away_name;
    @ViewInject(R.id.away_name_camp)
    private TextView away_name_camp;
    @ViewInject(R.id.away_score)
    private TextView away_score;
    /**
     * Home and away competitors of a basketball match. loadData sets them from competitors 0 and
     * 1, and a status refresh in success() replaces them with the refreshed entities so
     * showBasketballData can redraw the section scores.
     */
    private CompetitorsEntity basketballAway;
    private CompetitorsEntity basketballHome;
    @ViewInject(R.id.basketball_away_score)
    private TextView basketball_away_score;
    @ViewInject(R.id.basketball_away_teamname)
    private TextView basketball_away_teamname;
    /**
     * Injected from the same view id as basketball_away_teamname, so once injection has run both
     * fields refer to one TextView.
     */
    @ViewInject(R.id.basketball_away_teamname)
    private TextView basketball_away_teamname_in_table;
    @ViewInject(R.id.basketball_home_score)
    private TextView basketball_home_score;
    @ViewInject(R.id.basketball_home_teamname)
    private TextView basketball_home_teamname;
    /**
     * Injected from the same view id as basketball_home_teamname, so refreshView and
     * showBasketballData write to one TextView through two names.
     */
    @ViewInject(R.id.basketball_home_teamname)
    private TextView basketball_home_teamname_in_table;
    /**
     * Root of the basketball score stub. It stays null until showBasketballData inflates it, and
     * isReport treats a null view as not visible, so moduleReport skips it until then.
     */
    private RelativeLayout basketball_score_datas;
    @ViewInject(R.id.basketball_section_score)
    private GridTableLayout basketball_section_score;
    private List<List<BestPlayerDataEntity>> bestPlayerTotalDatas;

    @ViewInject(R.id.bestplayer_status)
    private ListTableLayout bestplayer_status;
    @ViewInject(R.id.camp_container)
    private LinearLayout camp_container;
    /**
     * Root of the per-player statistics stub, inflated by refreshView when the first NBA
     * statistics response arrives.
     */
    private View data_layout;
    private List<NBADataEntity> datas_list_away;
    private List<NBADataEntity> datas_list_home;
    @ViewInject(R.id.desc_all)
    private TextView desc_all;
    @ViewInject(R.id.desc_bref)
    private TextView desc_bref;
    @ViewInject(R.id.desc_total)
    private TextView desc_total;
    /**
     * Football data grouped into one list per team, as parsed from the
     * REQUESTCODE_GET_FOOTBALL_DATA response. showFootballData matches each list to a competitor
     * by team id.
     */
    private List<List<FootballDetailDataEntity>> footballTotalData;
    @ViewInject(R.id.football_score_data_away)
    private ListTableLayout football_score_data_away;
    @ViewInject(R.id.football_score_data_home)
    private ListTableLayout football_score_data_home;
    /**
     * Formation payload from REQUESTCODE_GET_FOOTBALL_FORMATION_INFO. showFormationData picks the
     * HOME or AWAY summary from it according to currentShowTeam.
     */
    private FormationJsonObj formation;
    private FormationViewHolder formationHolder;
    @ViewInject(R.id.tv_formation_contianer_formation)
    private TextView formation_txt;
    @ViewInject(R.id.grid_related_videos)
    private RecyclerView grid_related_videos;
    @ViewInject(R.id.highlight_member_label)
    private View highlight_member_label;
    @ViewInject(R.id.highlightsId)
    private LinearLayout highlightsIdImage;
    private List<BestPlayerDataEntity> homeBestPlayerData;
    /**
     * Adapters for the player name columns beside the NBA statistics tables. Their row counts come
     * from number4show_home and number4show_away.
     */
    private PlayerNameAdapter homeNameAdapter;
    @ViewInject(R.id.home_name)
    private TextView home_name;
    @ViewInject(R.id.home_name_camp)
    private TextView home_name_camp;
    @ViewInject(R.id.home_score)
    private TextView home_score;
    @ViewInject(R.id.img_away)
    private SimpleDraweeView img_away;
    @ViewInject(R.id.img_away_camp)
    private SimpleDraweeView img_away_camp;
    @ViewInject(R.id.img_away_container)
    private View img_away_container;
    @ViewInject(R.id.img_away_icon_basket)
    private SimpleDraweeView img_away_icon_basket;
    @ViewInject(R.id.img_home)
    private SimpleDraweeView img_home;
    @ViewInject(R.id.img_home_camp)
    private SimpleDraweeView img_home_camp;
    @ViewInject(R.id.img_home_container)
    private View img_home_container;
    @ViewInject(R.id.img_home_icon_basket)
    private SimpleDraweeView img_home_icon_basket;
    @ViewInject(R.id.img_match_hf)
    private ImageView img_match_hf;
    @ViewInject(R.id.img_match_jijin)
    private ImageView img_match_jijin;
    @ViewInject(R.id.img_match_score_vs)
    private ImageView img_match_score_vs;
    @ViewInject(R.id.layout_camp_away)
    private LinearLayout layout_camp_away;
    @ViewInject(R.id.layout_camp_home)
    private LinearLayout layout_camp_home;
    @ViewInject(R.id.layout_football_comp_data)
    private ViewGroup layout_football_comp_data;
    private LinearLayout layout_football_data;
    private LinearLayout layout_football_statistics;
    @ViewInject(R.id.layout_guess)
    private RelativeLayout layout_guess;
    @ViewInject(R.id.img_rase_teletext)
    private LinearLayout layout_rase_teletext;
    @ViewInject(R.id.layout_rase_teletext)
    private LinearLayout layout_rase_txtrecoder;
    @ViewInject(R.id.layout_related_news)
    private LinearLayout layout_related_news;
    @ViewInject(R.id.lives_list)
    private GridView livesListView;
    @ViewInject(R.id.lives_list_container)
    private RelativeLayout livesListViewContainer;
    @ViewInject(R.id.lv_football_statistics)
    private ListTableLayout lv_football_statistics;
    @ViewInject(R.id.lv_formation_players)
    private ListViewForInner lv_formation_players;
    /**
     * Built in showWhichAD, which looks up the ad views in rootView. moduleReport reads its
     * adImage, so module reporting relies on an ad callback having run first.
     */
    private AdImageHolder mAdImageHolder;
    private String mAdTitle;
    private String mAdUrl;
    /**
     * Holder for the native ad slot, which shows the InMobi ad or the fallback native ad.
     * showWhichAD rebuilds it, and the show methods create it if it is still null.
     */
    private AdHolder mGdtAdHolder;

    @ViewInject(R.id.img_away_icon)
    private SimpleDraweeView mImgAwayIcon;
    @ViewInject(R.id.img_home_icon)
    private SimpleDraweeView mImgHomeIcon;
    /**
     * InMobi native ad from loadInmobiAd. onPause, onResume and onDestroy pass the lifecycle on to
     * it when it is set.
     */
    private InMobiNative mInMobiNative;
    private LivesAdapter mLivesAdapter;
    MatchDetailEntity mMatchDetailEntity;
    /**
     * The chosen native ad item and its loader. onADLoaded picks the item and loadGDTAD creates
     * the loader once and then reuses it.
     */
    private NativeADDataRef mNAdItem;
    private NativeAD mNativeAD;
    private NewsListAdapter mNewsAdapter;
    private RaceRelatedNewsRecycleAdapter mRelatedNewsAdapter;
    @ViewInject(R.id.scrollview_rase_detail_tab)
    private PullToRefreshScrollView mScrollView;
    @ViewInject(R.id.match_hf)
    private TextView match_hf;
    @ViewInject(R.id.match_jijin)
    private TextView match_jijin;
    @ViewInject(R.id.match_refersh_datas)
    private ImageView match_refersh_datas;
    @ViewInject(R.id.match_refersh_datas_loading)
    private LinearLayout match_refersh_datas_loading;
    @ViewInject(R.id.match_score_container)
    private View match_score;
    /**
     * Injected from the same id as match_score, so setVsData and refreshView show and hide one
     * score view through two names.
     */
    @ViewInject(R.id.match_score_container)
    private View match_score_container;
    @ViewInject(R.id.match_status)
    private TextView match_status;
    @ViewInject(R.id.more_away_button)
    private View more_away_button;
    @ViewInject(R.id.more_away_text)
    private TextView more_away_text;
    @ViewInject(R.id.more_home_button)
    private View more_home_button;
    @ViewInject(R.id.more_home_text)
    private TextView more_home_text;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.lv_releated_news_bottom)
    private ListViewForInner newsListView;
    @ViewInject(R.id.player_name_away_list)
    private ListTableLayout player_name_away_list;
    @ViewInject(R.id.player_name_home_list)
    private ListTableLayout player_name_home_list;
    private List<RaceActivities> raceActivities;
    private RaceDetailActivityAdapter raceDetailActivityAdapter;
    @ViewInject(R.id.raceDetails_football_formation_squad)
    private LinearLayout raceDetails_football_formation_squad;
    @ViewInject(R.id.race_detail_data_loading_icon)
    private ImageView race_detail_data_loading_icon;
    @ViewInject(R.id.race_title)
    private LinearLayout race_title;
    @ViewInject(R.id.rase_detail_activity)
    private ListViewForInner rase_detail_activity;
    @ViewInject(R.id.rase_detail_activity_container)
    private ViewGroup rase_detail_activity_container;
    @ViewInject(R.id.rase_detail_activity_more)
    private ImageView rase_detail_activity_more;
    @ViewInject(R.id.rase_detail_live_more)
    private ImageView rase_detail_live_more;
    @ViewInject(R.id.rase_iamge_text)
    private LinearLayout rase_iamge_text;
    @ViewInject(R.id.rb_formation_away)
    private RadioButton rb_formation_away;
    @ViewInject(R.id.rb_formation_home)
    private RadioButton rb_formation_home;
    @ViewInject(R.id.record_container)
    private LinearLayout recordContainer;
    @ViewInject(R.id.recordedId)
    private LinearLayout recordedIdImage;
    @ViewInject(R.id.recorded_member_label)
    private View recorded_member_label;
    @ViewInject(R.id.relative_formation_contianer)
    private RelativeLayout relative_formation_container;
    @ViewInject(R.id.rg_football_formation)
    private RadioGroup rg_football_formation;
    /**
     * Inflated only once. onCreateView returns the same instance on later calls, and onDestroyView
     * detaches it from its parent so it can be attached again.
     */
    private View rootView;
    private LinearLayout show_bestplayer_status;
    /**
     * Settings preferences, opened in scoreListener and unregistered in onDestroy. Changes reach
     * the listener below.
     */
    SharedPreferences sp;

    @ViewInject(R.id.table2)
    TableLayout tableAway;

    @ViewInject(R.id.table1)
    TableLayout tableHome;
    private long team_away_id;
    @ViewInject(R.id.team_away_name)
    private TextView team_away_name;
    @ViewInject(R.id.team_away_name_basket)
    private TextView team_away_name_basket;
    private long team_home_id;
    @ViewInject(R.id.team_home_name)
    private TextView team_home_name;
    @ViewInject(R.id.team_home_name_basket)
    private TextView team_home_name_basket;
    @ViewInject(R.id.time)
    private TextView time;
    @ViewInject(R.id.top_rase_status_text)
    private TextView top_rase_status_text;
    @ViewInject(R.id.txt_expand_group)
    private TextView txt_expand_group;
    @ViewInject(R.id.vs_container)
    private View vs_container;
    /**
     * episodeId comes from saved state or from arguments and is stored again in
     * onSaveInstanceState. mId is the competition id used in the related-news URL; when it is
     * empty, the episode id is used instead.
     */
    private String episodeId = "";
    private String mId = "";

    /**
     * Replaced by the list returned from getLives(). setLiveList removes finished entries from
     * that list in place through its iterator, and every later index into it, such as
     * playLiveListAtPosition, refers to the filtered list.
     */
    private List<LivesEntity> mLivesEntities = new ArrayList<>();

    /**
     * Set when a live is playing or when a replay or highlight exists. It decides whether related
     * items go into the horizontal video list with autoplay or into the plain news list, and it is
     * passed to the activity to show the player.
     */
    private boolean isDisplayMediaPlay = false;// 是否显示播放器

    /**
     * Reacts only to the score notification key. It reloads that setting and then redraws the
     * versus header, so score and refresh button visibility follow the toggle without reopening
     * the page.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("setting_key_scoreNotification".equals(key)) {
                Setting.setScorenotificationStatus(getActivity());
                setVsData();
            }
        }
    };

    /**
     * Main-thread handler that delays the formation request by 1500 ms and the competitor-data
     * request by 1000 ms. Both runnables read mMatchDetailEntity at the moment they run.
     */
    Handler mHandler = new Handler();
    final String TAG = "RaceDetailTabDetailFragment";
    /**
     * True while the description is collapsed. The toggle installed in initTitleDesc reads it to
     * choose the next state and flips it after every click.
     */
    private boolean descArrowIsDown = true;

    @Override
    public String getTitle() {
        return ClientApplication.instance.getResources().getString(R.string.match_tab_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preference listener is registered here, before any view exists, and onDestroy
        // unregisters it, so these two calls must stay paired.
        super.onCreate(savedInstanceState);
        scoreListener();

    }

    /**
     * Fills the name and the formatted start time, and decides after the first layout whether the
     * description needs an expand toggle. The title block is hidden only when both the name and
     * the description are empty.
     */
    private void initTitleDesc(final MatchDetailEntity matchDetailEntity) {
        name.setText(matchDetailEntity.getName());
        time.setText(DateUtil.formatTime(getActivity(), matchDetailEntity.getStartTime()));
        if (!TextUtils.isEmpty(matchDetailEntity.getDesc())) {
            desc_all.setText(matchDetailEntity.getDesc());
            desc_bref.setText(matchDetailEntity.getDesc());
            // The title width is known only after layout, so the check runs in a layout listener
            // that removes itself on its first call, which keeps later layouts from adding more
            // click handlers.
            desc_bref.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    desc_bref.removeOnLayoutChangeListener(this);
                    float v1 = desc_bref.getPaint().measureText(matchDetailEntity.getDesc());

                    // If the text's width on a single line fits within twice the title item's
                    // width, the text is taken to fit in two lines and the toggle is hidden. For
                    // example, 500 px of text in a 300 px item gives 500 <= 600, so no toggle; 700
                    // px of text shows it.
                    if (v1 <= race_title.findViewById(R.id.race_title_item).getWidth() * 2) {
                        desc_total.setVisibility(View.GONE);
                    } else {
                        desc_total.setVisibility(View.VISIBLE);
                        // Each click swaps the full and short text views and swaps the arrow and
                        // label; the direction depends on descArrowIsDown, which starts true
                        // (collapsed).
                        desc_total.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (descArrowIsDown) {// 默认展示部分,点击展开
                                    desc_all.setVisibility(View.VISIBLE);
                                    desc_bref.setVisibility(View.GONE);
                                    desc_total.setText(getString(R.string.race_data_see_more_up));
                                    Drawable drawable = getResources().getDrawable(R.drawable.bt_up2_selector);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    desc_total.setCompoundDrawables(null, null, drawable, null);
                                } else {//点击收起
                                    desc_bref.setVisibility(View.VISIBLE);
                                    desc_all.setVisibility(View.GONE);
                                    Drawable drawable = getResources().getDrawable(R.drawable.bt_drop2_selector);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    desc_total.setCompoundDrawables(null, null, drawable, null);
                                    desc_total.setText(getString(R.string.race_data_see_more));
                                }
                                // Plain negation: after the first click the value is false, so the
                                // next click collapses the text again.
                                descArrowIsDown = descArrowIsDown ? false : true;
                            }
                        });
                    }
                }
            });
        }
        if (TextUtils.isEmpty(matchDetailEntity.getDesc()) && TextUtils.isEmpty(matchDetailEntity.getName())) {
            race_title.setVisibility(View.GONE);
        } else {
            race_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Title: setLiveList
     * @Description: id为lives_list ListView初始化
     */
    private void setLiveList(MatchDetailEntity matchDetailEntity) {
        // Finished lives are dropped and any playing one turns on isDisplayMediaPlay; unstarted
        // lives stay listed. The container is hidden when the list is null, empty, or empty after
        // filtering.
        mLivesEntities = matchDetailEntity.getLives();
        if (mLivesEntities != null && mLivesEntities.size() > 0) {
            Iterator<LivesEntity> iterator = mLivesEntities.iterator();
            while (iterator.hasNext()) {
                LivesEntity next = iterator.next();
                MatchDetailEntity.MatchDetailStatus detailStatus = next.getLiveStatus();
                switch (detailStatus) {
                    case PLAYING:
                        isDisplayMediaPlay = true;
                        break;
                    case FINISHED:
                        iterator.remove();
                        break;
                    case UNSTARTED:
                        break;
                    default:
                        break;
                }
            }
            // The size is taken after filtering. For example, five lives with two finished leave
            // three, so all three are shown and no more button appears.
            final int size = mLivesEntities.size();
            if (size == 0) {
                livesListViewContainer.setVisibility(View.GONE);
                return;
            } else {
                livesListViewContainer.setVisibility(View.VISIBLE);
            }
            // With more than four lives, the collapsed view gets a separate list holding the first
            // four, and the more button is shown. For example, six playing or unstarted lives show
            // four entries and the button.
            final List<LivesEntity> tempLiveList = new ArrayList<LivesEntity>();
            if (size > 4) {
                tempLiveList.addAll(mLivesEntities.subList(0, 4));
                mLivesAdapter = new LivesAdapter(getActivity(), tempLiveList);
                rase_detail_live_more.setVisibility(View.VISIBLE);
            } else {
                mLivesAdapter = new LivesAdapter(getActivity(), mLivesEntities);
            }
            livesListView.setAdapter(mLivesAdapter);

            // Starts the first playing live as soon as the adapter is set, so the player begins
            // without a tap.
            selectedLiveItem();

            // Toggles between all lives and the first four. The arrow icon is swapped before the
            // flag flips, and the playing live is selected again afterwards so its highlight
            // follows the new rows.
            rase_detail_live_more.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (liveMoreExpand) {
                        rase_detail_live_more.setImageResource(R.drawable.bt_drop2_selector);
                    } else {
                        rase_detail_live_more.setImageResource(R.drawable.bt_up2_selector);
                    }
                    liveMoreExpand = !liveMoreExpand;
                    if (liveMoreExpand) {
                        mLivesAdapter.clear();
                        mLivesAdapter.addAll(mLivesEntities);
                    } else {
                        tempLiveList.clear();
                        tempLiveList.addAll(mLivesEntities.subList(0, 4));
                    }
                    mLivesAdapter.notifyDataSetChanged();

                    selectedLiveItem();
                }
            });
            // A tap starts playback only on a playing live that is not already the current one.
            // The analytics event fires on every tap, using the live id at the tapped position in
            // the entity's lives list.
            livesListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position != positionOfPlaying && MatchDetailEntity.MatchDetailStatus.PLAYING == mLivesAdapter.getItem(position).getLiveStatus()) {
                        playLiveListAtPosition(position);
                    }
                    ORAnalyticUtil.SubmitEvent("app.tap_commentary", "liveid", mMatchDetailEntity.getLives().get(position).getLiveId());
                }
            });
        } else {
            livesListViewContainer.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * False while the live grid shows only its first four entries. Only the more button's handler
     * changes it.
     */
    private boolean liveMoreExpand = false;

    /**
     * Scans in list order and plays the first live whose status is PLAYING. It does nothing when
     * no live is playing.
     */
    private void selectedLiveItem() {
        for (int i = 0; i < mLivesEntities.size(); i++) {
            if (mLivesEntities.get(i).getLiveStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                playLiveListAtPosition(i);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and binding happen only once per fragment instance. Injection must
        // come before the other calls because they use the injected fields, and handleArguments
        // must come before bindData because it sets mId and matchIconSize.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rase_detail_tab_detail, null);
            ViewInjectUtils.inject(this, rootView);
            handleArguments(savedInstanceState);
            bindData();
            addListener();
        }
        return rootView;
    }

    /**
     * With a player, related items go into the horizontal RecyclerView and a tap plays the list
     * from that item. Without one, the news list is used and pull-up paging from the end is
     * switched on. In both cases the first page is requested.
     */
    private void initRelatedNews() {
        if (isDisplayMediaPlay) {
            grid_related_videos.setLayoutManager(new FullLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            {
                mRelatedNewsAdapter = new RaceRelatedNewsRecycleAdapter();
                grid_related_videos.setAdapter(mRelatedNewsAdapter);
            }
            mRelatedNewsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    playRelatedAtPosition(position);
                }
            });
        } else {
            // Only the news branch turns on paging. The video branch never enables it, and
            // handleNetNewsList later disables it in both branches.
            mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mNewsAdapter = new NewsListAdapter(getActivity(), new ArrayList<NewsCardItem>());
            newsListView.setAdapter(mNewsAdapter);
        }
        loadRelatedNews(false);
    }

    private void loadRelatedNews(boolean isLoadMore) {
        // The first load asks for page 1 and load-more asks for mPage + 1, both with 20 items per
        // page. The two request codes let success() tell them apart. For example, after page 2
        // arrives, mPage is 2 and the next load asks for page 3.
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_COMPETITION_NEWS, isLoadMore ? mPage + 1 : 1, 20, mId))
                .setRequestCode(isLoadMore ? REQUESTCODE_GET_RACE_NEWS_MORE : REQUESTCODE_GET_RACE_NEWS).build()
                .execute();
    }

    /**
     * Module names in report order: related videos, video stream, matchup, match intro, ad slot,
     * data, guess, community and related news. reportFlag holds one flag per index, so both arrays
     * must keep the same length and order.
     */
    private String[] module = new String[]{"相关视频", "视频流", "对阵信息", "比赛介绍", "广告位", "数据", "竞猜", "社区", "相关新闻"};
    /**
     * "0" means the module has not yet been reported during the current visible period.
     * moduleReport sets "1", and initModuleState resets every flag.
     */
    private String[] reportFlag = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0"};// 上报标识

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab resets the report flags, so modules are reported again when the user
        // comes back to it.
        if (!isVisibleToUser) {
            initModuleState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the InMobi native ad along with the fragment; onResume resumes it. The report
        // flags are reset here as well.
        if (mInMobiNative != null) {
            mInMobiNative.pause();
        }
        initModuleState();
    }

    private void initModuleState() {
        for (int i = 0; i < reportFlag.length; i++) {
            reportFlag[i] = "0";// 初始化未上报
        }
    }

    /**
     * Arguments override any saved episode id. mId prefers the competition id and falls back to
     * the episode id when empty. This method also caches the logo size in pixels that setVsData
     * and initBestPlayerTeamInfo use.
     */
    private void handleArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            episodeId = savedInstanceState.getString("key_EpisodeId");
        }
        if (getArguments() != null) {
            episodeId = getArguments().getString("key_EpisodeId");
            mId = getArguments().getString("extra_competition_id", "");
            if (StringUtil.isEmpty(mId))
                mId = getArguments().getString("key_EpisodeId", "");
        }
        // Replaces the default of 114 with the dimension resource converted to pixels and
        // truncated to an int.
        matchIconSize = (int) getActivity().getResources().getDimension(R.dimen.detail_img_match_logo_size);
    }

    private void addListener() {
        // Detects the end of scrolling after the finger lifts. ACTION_UP posts a check after 5 ms,
        // and the handler compares scrollY with the last sample: while they differ it samples
        // again after 1 ms, and once two samples match it runs moduleReport.
        mScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            private int touchEventId = 1;

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // Two samples with the same scroll position mean the fling has ended.
                        // Exceptions from reporting are caught here, so a failing report does not
                        // escape the handler.
                        if (lastY == scroller.getScrollY()) {
                            try {
                                moduleReport();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // lastY is updated after the next check is queued, and the queued
                            // check compares against this new value. For example, samples of 300
                            // then 340 queue another check, which reports once scrollY stays at
                            // 340.
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
                            lastY = scroller.getScrollY();
                        }
                    }
                }

            };

            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int y = (int) event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_UP:// 手指离开屏幕发出的
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                        break;

                    default:
                        break;
                }
                // Returns false so the scroll view still receives and handles the touch itself.
                return false;
            }
        });

        // Pull-down does nothing; pull-up loads the next page of related news through
        // loadRelatedNews(true).
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadRelatedNews(true);
            }
        });

        // The guess entry is hidden by initGuessView, so this handler runs only if something makes
        // the entry visible again.
        layout_guess.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoRaceGuessActivity();
            }
        });

        txt_expand_group.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The list's current visibility is the state, so a tap collapses a visible list
                // and expands a hidden one.
                if (lv_formation_players.getVisibility() == View.VISIBLE) {
                    // 当前处于展开状态,点击收起
                    setTextViewExpand(txt_expand_group, false);
                } else {
                    setTextViewExpand(txt_expand_group, true);
                }
            }
        });

    }

    /**
     * 根据展开与否流行不同的设置
     *
     * @param isExpanded
     */
    private void setTextViewExpand(TextView view, boolean isExpanded) {
        // Expanding shows the formation player list with an up arrow and the collapse label;
        // collapsing hides it with a down arrow and the group detail label.
        if (isExpanded) {
            // Bounds must be set before setCompoundDrawables, which does not size the drawable
            // itself; the arrow is placed at the right of the text.
            Drawable drawable = getResources().getDrawable(R.drawable.bt_up2_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setText(getString(R.string.race_data_see_more_up));
            lv_formation_players.setVisibility(View.VISIBLE);
        } else {// 收起
            Drawable drawable = getResources().getDrawable(R.drawable.bt_drop2_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setText(getString(R.string.race_group_detail));
            lv_formation_players.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到竞猜的方法
     */
    private void gotoRaceGuessActivity() {
        // Opens the guess screen only when the activity's isZhangYuLive flag is off and the match
        // is an octopus match. Without both, a tap does nothing.
        if (!((RaceDetailActivity) getActivity()).isZhangYuLive) {
            if (mMatchDetailEntity.isOctopus) {
                if (mMatchDetailEntity.getStatus().getAsInt() == MatchDetailEntity.MatchDetailStatus.FINISHED.getAsInt()) {
                }
                if (mMatchDetailEntity.getStatus().getAsInt() == MatchDetailEntity.MatchDetailStatus.UNSTARTED.getAsInt()) {
                }

                // betSport is "01" for football, "00" for basketball and "-9" otherwise.
                String betSport = mMatchDetailEntity.isFootball() ? "01" : (mMatchDetailEntity.isBasketball()
                        ? "00" : "-9");
                // cooperId is the signed-in user's id as read from UserCenter. matchId is the
                // octopus match id turned into a string.
                String cooperId = new UserCenter(getActivity()).getId();
                String matchId = mMatchDetailEntity.octopusMatchId + "";
                // handicapType is 2000 for a finished match and 0 for any other status.
                int handicapType = mMatchDetailEntity.getMatchStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED.getAsInt()
                        ? 2000 : 0;
                long gameFType = mMatchDetailEntity.getGameFType();
                String cid = mMatchDetailEntity.getCid();
                startActivity(new Intent(getActivity(), RaceGuessActivity.class).putExtra("cooperId", cooperId)
                        .putExtra("matchId", matchId).putExtra("betSport", betSport).putExtra("handicapType", handicapType)
                        .putExtra("gameFType", gameFType).putExtra("cid", cid));
            }
        }
    }

    /**
     * Runs only for versus matches. Each module whose view is on screen and not yet flagged is
     * appended once to a semicolon-separated string. For example, the string is "matchup;intro;"
     * in Chinese when only those two are in view. The string is sent even when nothing qualified.
     */
    private void moduleReport() {
        if (mMatchDetailEntity == null || mMatchDetailEntity.isVs() == null || !mMatchDetailEntity.isVs()) {

        } else {
            // Related videos are judged by player mode, adapter content and their flag, not by
            // view visibility like the other modules.
            final StringBuilder sb = new StringBuilder();

            // 视频
            if (isDisplayMediaPlay && mRelatedNewsAdapter != null && mRelatedNewsAdapter.getData().size() > 0
                    && "0".equals(reportFlag[0])) {
                sb.append(module[0]).append(";");
                reportFlag[0] = "1";// 上报
            }
            // 视频流
            if (isReport(livesListViewContainer, 1)) {
                sb.append(module[1]).append(";");
                reportFlag[1] = "1";
            }
            // 对阵信息
            if (isReport(vs_container, 2)) {
                sb.append(module[2]).append(";");
                reportFlag[2] = "1";
            }
            // 比赛介绍
            if (isReport(race_title, 3)) {
                sb.append(module[3]).append(";");
                reportFlag[3] = "1";
            }
            // 广告位
            if (isReport(mAdImageHolder.adImage, 4)) {
                sb.append(module[4]).append(";");
                reportFlag[4] = "1";
                // When the ad slot is counted, an adExposure analytics event is also sent with the
                // partner type, but only when an ad entry is known.
                if (adItem != null) {
                    HashMap<String, String> keyValueMap = new HashMap<String, String>(2);
                    keyValueMap.put("pageid", "episodeDetail");
                    keyValueMap.put("adSource", adItem.partnerType);
                    ORAnalyticUtil.SubmitEvent("adExposure", keyValueMap);
                }
            }
            // 数据
            if (isReport(basketball_score_datas, 5) || isReport(layout_football_data, 5)
                    || isReport(show_bestplayer_status, 5) || isReport(layout_football_statistics, 5)
                    || isReport(data_layout, 5) || isReport(layout_football_comp_data, 5)) {
                // Reached when any one of the six data panels qualifies. The || stops at the first
                // true, so each data panel is tested only until one qualifies.
                sb.append(module[5]).append(";");
                reportFlag[5] = "1";
            }
            // 竞猜
            if (isReport(layout_guess, 6)) {
                sb.append(module[6]).append(";");
                reportFlag[6] = "1";
            }
            // 社区
            if (isReport(camp_container, 7) || isReport(rase_detail_activity_container, 7)) {
                sb.append(module[7]).append(";");
                reportFlag[7] = "1";
            }
            // 相关新闻
            if (isReport(layout_related_news, 8)) {
                sb.append(module[8]).append(";");
                reportFlag[8] = "1";
            }
            // Sends the joined names, or an empty string when nothing new came into view.
            RecommendDataReportUtils.moduleReport(sb.toString());
        }
    }

    /**
     * 是否对module数据进行上报
     */
    private boolean isReport(View view, int reportFlagIndex) {
        // True only for a non-null, VISIBLE view whose flag at this index is still "0", with an
        // index inside the array, and which Utils.checkIsVisible reports as on screen. The null
        // check covers stub panels that are not yet inflated.
        return view != null && view.getVisibility() == View.VISIBLE && reportFlagIndex < reportFlag.length
                && "0".equals(reportFlag[reportFlagIndex])
                && Utils.checkIsVisible(getContext(), view);
    }

    /**
     * Order matters: initRecordView and setLiveList set isDisplayMediaPlay before initRelatedNews
     * chooses its list and before the activity is told whether to show the player. Any exception
     * is logged and swallowed, so later steps are skipped and the tab stays partly bound.
     */
    private void bindData() {
        try {

            mMatchDetailEntity = getMatchDetail();
            if (mMatchDetailEntity == null) {
                getActivity().finish();
            }
            initRecordView();

            setLiveList(mMatchDetailEntity);

            initRelatedNews();

            initTitleDesc(mMatchDetailEntity);

            showActivity();
            isShowImageText();
            loadData();
            // The versus container starts hidden; setVsData shows it only for a playing or
            // finished match.
            vs_container.setVisibility(View.GONE);
            ((RaceDetailActivity) getActivity()).setPlayViewVisiable(isDisplayMediaPlay);

            setVsData();

            initGuessView();
            // Asks the presenter for the ad config; the answer comes back through onGetAd.
            new AdPresenter(this).getAd();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "error RaceDetailTabDetailFragmentonCreateView" + e.toString());
        }
    }

    private void initGuessView() {
        // The guess entry is always hidden when the page is bound.
        layout_guess.setVisibility(View.GONE);
    }

    /**
     * The highlights and replay buttons are shown when their ids are set and the match has
     * started; either one turns on isDisplayMediaPlay. A pay flag of 1 shows a member label. Each
     * button ignores a tap while its own video is playing, which is tracked by
     * isRecordOrHighlights.
     */
    private void initRecordView() {
        if (!TextUtils.isEmpty(mMatchDetailEntity.getHighlightsId())
                && !mMatchDetailEntity.getStatus().equals(MatchDetailEntity.MatchDetailStatus.UNSTARTED)) {
            highlightsIdImage.setVisibility(View.VISIBLE);
            if (mMatchDetailEntity.highlightsPay == 1) {
                highlight_member_label.setVisibility(View.VISIBLE);
            }
            if (!isDisplayMediaPlay) {
                isDisplayMediaPlay = true;
            }
            highlightsIdImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRecordOrHighlights.equals("highlights")) {
                        playHighLights();
                    }
                    ORAnalyticUtil.SubmitEvent("app.matchdetail_highlight_click");
                }
            });
        } else {
            highlightsIdImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMatchDetailEntity.getRecordedId())
                && !mMatchDetailEntity.getStatus().equals(MatchDetailEntity.MatchDetailStatus.UNSTARTED)) {
            recordedIdImage.setVisibility(View.VISIBLE);
            if (mMatchDetailEntity.recordedPay == 1) {
                recorded_member_label.setVisibility(View.VISIBLE);
            }
            if (!isDisplayMediaPlay) {
                isDisplayMediaPlay = true;
            }
            recordedIdImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRecordOrHighlights.equals("record")) {
                        playRecord();
                    }
                    ORAnalyticUtil.SubmitEvent("app.matchdetail_record_click");
                }
            });
        } else {
            recordedIdImage.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the highlight card at index 0, then the replay card at 1 when a highlight was added and
     * at 0 otherwise, so the highlight always comes first. The video list is shown if it now has
     * any items.
     */
    private void addHighLightsOrRecord() {
        if (mMatchDetailEntity != null && mRelatedNewsAdapter != null) {
            String highlightsId = mMatchDetailEntity.getHighlightsId();
            LogUtil.i("devA", "addHighLightsOrRecord1");
            boolean newsListContainAD = false;
            if (!TextUtils.isEmpty(mMatchDetailEntity.getHighlightsId())
                    && !mMatchDetailEntity.getStatus().equals(MatchDetailEntity.MatchDetailStatus.UNSTARTED)) {
                newsListContainAD = true;
                String vid = mMatchDetailEntity.getHighlightsId();
                mRelatedNewsAdapter.add(0, new NewsCardItem().withRecordOrHighLights(new RecordOrHighLights(vid, mMatchDetailEntity.getName(), mMatchDetailEntity.getCid(), mMatchDetailEntity.getDuration(),
                        "highlights")));
            }

            if (!TextUtils.isEmpty(mMatchDetailEntity.getRecordedId())
                    && !mMatchDetailEntity.getStatus().equals(MatchDetailEntity.MatchDetailStatus.UNSTARTED)) {
                int index = newsListContainAD ? 1 : 0;
                String vid = mMatchDetailEntity.getRecordedId();
                mRelatedNewsAdapter.add(index, new NewsCardItem().withRecordOrHighLights(
                        new RecordOrHighLights(vid, mMatchDetailEntity.getName(), mMatchDetailEntity.getCid(), mMatchDetailEntity.getDuration(), "record")));
            }
            if (mRelatedNewsAdapter.getData().size() > 0) {
                grid_related_videos.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For text-live matches, a finished match shows the text record entry, while a playing or
     * unstarted one shows the live teletext entry. Both open the activity's teletext tab and log
     * the episode id. Without text live, the whole block is hidden.
     */
    public void isShowImageText() {
        if (mMatchDetailEntity != null) {
            if (!mMatchDetailEntity.getIsTextLive()) {
                rase_iamge_text.setVisibility(View.GONE);
            } else {
                rase_iamge_text.setVisibility(View.VISIBLE);
                if (mMatchDetailEntity.getStatus() == (MatchDetailEntity.MatchDetailStatus.FINISHED)) {
                    layout_rase_teletext.setVisibility(View.GONE);
                    layout_rase_txtrecoder.setVisibility(View.VISIBLE);
                } else if (mMatchDetailEntity.getStatus() == (MatchDetailEntity.MatchDetailStatus.PLAYING)
                        || mMatchDetailEntity.getStatus() == (MatchDetailEntity.MatchDetailStatus.UNSTARTED)) {
                    layout_rase_txtrecoder.setVisibility(View.GONE);
                    layout_rase_teletext.setVisibility(View.VISIBLE);
                }
                layout_rase_teletext.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((RaceDetailActivity) getActivity()).selectTeletextTab();
                        ORAnalyticUtil.SubmitEvent("app.match_facts_click", "id",
                                mMatchDetailEntity.getEpisodeId());
                    }
                });

                layout_rase_txtrecoder.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((RaceDetailActivity) getActivity()).selectTeletextTab();
                        ORAnalyticUtil.SubmitEvent("app.match_facts_click", "id",
                                mMatchDetailEntity.getEpisodeId());
                    }
                });
            }
        }
    }

    /**
     * Opens the settings preference file in private mode and registers the listener on it.
     */
    private void scoreListener() {
        sp = getActivity().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Competitor 0 fills the home side and every later index fills the away side. Each side also
     * gets its formation radio label and its team tap handler. Names are cleared first, so a match
     * with no competitors shows blank names.
     */
    private void setVsData() {
        if (mMatchDetailEntity != null && mMatchDetailEntity.isVs()) {
            try {
                String homeScore = "";
                String awayScore = "";
                home_name.setText("");
                away_name.setText("");
                List<CompetitorsEntity> competitors = mMatchDetailEntity.getCompetitors();
                if (competitors != null) {
                    for (int i = 0; i < competitors.size(); i++) {
                        CompetitorsEntity competitorsEntity = competitors.get(i);
                        String name = competitorsEntity.getName();
                        if (i == 0) {
                            rb_formation_home.setText(name);// 设置对阵阵容
                            home_name.setText(name);
                            // The logo URL asks for a square crop of matchIconSize pixels, for
                            // example 114 by 114 before handleArguments replaces the default.
                            Uri parse = Uri.parse(ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio(
                                    "11").size(new ImageSpec.Size(matchIconSize, matchIconSize))
                                    .create().getImageUrl());

                            img_home.setImageURI(parse);

                            homeScore = competitorsEntity.getScore();

                            competitorsEntity.getCampEntity();

                        } else {
                            rb_formation_away.setText(name);// 设置对阵阵容
                            away_name.setText(name);
                            Uri parse = Uri.parse(ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio(
                                    "11").size(new ImageSpec.Size(matchIconSize, matchIconSize))
                                    .create().getImageUrl());
                            img_away.setImageURI(parse);

                            awayScore = competitorsEntity.getScore();
                            competitorsEntity.getCampEntity();
                        }
                        // 跳转至队伍主页操作
                        switchToTeamActivity(i, competitorsEntity);
                    }
                }


                // UNSTARTED shows the VS image and the start time, and keeps the versus container
                // hidden. PLAYING and FINISHED show it.
                switch (mMatchDetailEntity.getStatus()) {
                    case UNSTARTED:
                        img_match_score_vs.setVisibility(View.VISIBLE);
                        match_score.setVisibility(View.GONE);
                        home_score.setText("");
                        away_score.setText("");
                        match_status.setVisibility(View.VISIBLE);
                        match_refersh_datas.setVisibility(View.GONE);
                        match_status.setText(getString(R.string.unstart));
                        top_rase_status_text.setText(DateUtil.formatTime(getActivity(), mMatchDetailEntity.getStartTime()));
                        vs_container.setVisibility(View.GONE);
                        break;
                    case PLAYING:
                        // Scores appear only when both are non-empty and the score setting is
                        // open. For example, "2" and "" fall back to the VS image with cleared
                        // score texts.
                        if ((!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore))) {
                            if (Setting.isScoreOpen) {
                                img_match_score_vs.setVisibility(View.GONE);
                                home_score.setText(homeScore);
                                away_score.setText(awayScore);
                                match_score.setVisibility(View.VISIBLE);
                            } else {
                                img_match_score_vs.setVisibility(View.VISIBLE);
                                match_score.setVisibility(View.GONE);
                                home_score.setText("");
                                away_score.setText("");
                            }
                        } else {
                            img_match_score_vs.setVisibility(View.VISIBLE);
                            match_score.setVisibility(View.GONE);
                            home_score.setText("");
                            away_score.setText("");
                        }
                        match_status.setText(getString(R.string.playing));
                        // While the match is playing, score notification swaps the status text for
                        // the manual refresh button.
                        if (Setting.isScoreNotificationOpen(getActivity())) {
                            match_refersh_datas.setVisibility(View.VISIBLE);
                            match_status.setVisibility(View.GONE);
                        } else {
                            match_refersh_datas.setVisibility(View.GONE);
                            match_status.setVisibility(View.VISIBLE);
                        }
                        top_rase_status_text.setText(getString(R.string.playing));
                        top_rase_status_text.setSelected(true);
                        vs_container.setVisibility(View.VISIBLE);
                        break;
                    case FINISHED:
                        if ((!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore))) {
                            if (Setting.isScoreOpen) {
                                img_match_score_vs.setVisibility(View.GONE);
                                home_score.setText(homeScore);
                                away_score.setText(awayScore);
                                match_score.setVisibility(View.VISIBLE);
                            } else {
                                img_match_score_vs.setVisibility(View.VISIBLE);
                                match_score.setVisibility(View.GONE);
                                home_score.setText("");
                                away_score.setText("");
                            }
                        } else {
                            img_match_score_vs.setVisibility(View.VISIBLE);
                            match_score.setVisibility(View.GONE);
                            home_score.setText("");
                            away_score.setText("");
                        }
                        match_status.setText(getString(R.string.finished));
                        match_status.setVisibility(View.VISIBLE);
                        match_refersh_datas.setVisibility(View.GONE);
                        top_rase_status_text.setText(getString(R.string.finished));
                        vs_container.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The handler is attached for every status, but the button is visible only while
                // the match is playing with score notification on.
                match_refersh_datas.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        refreshMatchData();
                    }
                });
            } catch (Exception e) {
                LogUtil.e("RaseDetailTagDetailFragment", "加载比赛对阵信息错误" + e.toString());
                e.printStackTrace();
            }
        }
    }

    private void switchToTeamActivity(int i, final CompetitorsEntity cCompetitorsEntity) {
        // For cids other than these two, only basketball competitions known to ClientApplication
        // get a handler that opens the basketball team page. For these two cids, a tap opens the
        // football team page, passing the camp id or "". Index 0 binds the home logo and any other
        // index binds the away logo.
        if (!mMatchDetailEntity.getCid().equalsIgnoreCase("101425001") && !mMatchDetailEntity.getCid().equalsIgnoreCase("20001")) {
            // 有数据的篮球赛事跳转至篮球队伍页
            if (ClientApplication.basketBallHasDataContains(mMatchDetailEntity.getCid())) {
                if (i == 0) {
                    img_home_container.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The static pageId is set just before each start, so the team page
                            // sees this fragment's tag as its source.
                            BasketballTeamInfoActivity.pageId = TAG;
                            startActivity(new Intent().setClass(getActivity(), BasketballTeamInfoActivity.class).putExtra("team_id", "" + cCompetitorsEntity.getId()).putExtra("team_cid", mMatchDetailEntity.getCid()));
                        }

                    });
                } else {
                    img_away_container.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            BasketballTeamInfoActivity.pageId = TAG;
                            startActivity(new Intent().setClass(getActivity(), BasketballTeamInfoActivity.class).putExtra("team_id", "" + cCompetitorsEntity.getId()).putExtra("team_cid", mMatchDetailEntity.getCid()));
                        }

                    });
                }
            }
        } else {
            if (i == 0) {
                img_home_container.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (cCompetitorsEntity != null) {
                            FootballTeamDetailActivity.pageId = TAG;
                            startActivity(new Intent().setClass(getActivity(), FootballTeamDetailActivity.class).putExtra("team_id", "" + cCompetitorsEntity.getId()).putExtra("team_cid", mMatchDetailEntity.getCid())
                                    .putExtra("team_comp_id", cCompetitorsEntity.getCampEntity() == null ? "" : cCompetitorsEntity.getCampEntity().getId()));
                        }
                    }
                });
            } else {
                img_away_container.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (cCompetitorsEntity != null) {
                            FootballTeamDetailActivity.pageId = TAG;
                            startActivity(new Intent().setClass(getActivity(), FootballTeamDetailActivity.class).putExtra("team_id", "" + cCompetitorsEntity.getId()).putExtra("team_cid", mMatchDetailEntity.getCid())
                                    .putExtra("team_comp_id", cCompetitorsEntity.getCampEntity() == null ? "" : cCompetitorsEntity.getCampEntity().getId()));
                        }
                    }
                });
            }
        }
    }

    /**
     * Plays the live at this position of mLivesEntities as a LIVE stream, then marks it selected
     * in the adapter.
     */
    private void playLiveListAtPosition(int position) {
        ((RaceDetailActivity) getActivity()).playVideo(VideoStreamItem.VideoStreamItemType.LIVE, mLivesEntities.get(position).getLiveId(),
                mMatchDetailEntity.getName(), mMatchDetailEntity.getCid(), mMatchDetailEntity.getDuration());
        if (mLivesAdapter != null) {
            mLivesAdapter.setSelectedPosition(position);
        }
        // Recording the position stops the tap handler from restarting the same live. Resetting
        // the replay/highlight marker and passing -1 to the related list clears their selected
        // states.
        positionOfPlaying = position;
        isRecordOrHighlights = "no";// 点击播放直播列表的时候，直播的回放和集锦就不设置选中状态
        refreshVideoListSelect(-1);
    }

    /**
     * Hands the whole related list and the start position to the activity, which plays it as a
     * playlist. The call is ignored when there is no player or no adapter data.
     */
    private void playRelatedAtPosition(int position) {
        if (isDisplayMediaPlay && mMatchDetailEntity != null && mRelatedNewsAdapter != null
                && mRelatedNewsAdapter.getData() != null) {
            ((RaceDetailActivity) getActivity()).playVideoList(mRelatedNewsAdapter.getData(), mMatchDetailEntity.getName(),
                    position);
        }
    }

    /**
     * Plays the replay as on-demand video, marks only the replay button and its icon and label as
     * chosen, and clears both the live position and the adapter selection to -1, so no live
     * appears active.
     */
    private void playRecord() {
        ((RaceDetailActivity) getActivity()).playVideo(VideoStreamItem.VideoStreamItemType.VOD,
                mMatchDetailEntity.getRecordedId(), mMatchDetailEntity.getName(), mMatchDetailEntity.getCid(),
                mMatchDetailEntity.getDuration());

        recordedIdImage.setSelected(true);
        img_match_hf.setSelected(true);
        match_hf.setSelected(true);
        img_match_jijin.setSelected(false);
        match_jijin.setSelected(false);
        highlightsIdImage.setSelected(false);
        isRecordOrHighlights = "record";
        positionOfPlaying = -1;
        if (mLivesAdapter != null) {
            mLivesAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Mirror of playRecord for the highlights id: only the highlight button and its icon and label
     * are marked as chosen.
     */
    private void playHighLights() {
        ((RaceDetailActivity) getActivity()).playVideo(VideoStreamItem.VideoStreamItemType.VOD,
                mMatchDetailEntity.getHighlightsId(), mMatchDetailEntity.getName(), mMatchDetailEntity.getCid(),
                mMatchDetailEntity.getDuration());
        highlightsIdImage.setSelected(true);
        img_match_jijin.setSelected(true);
        match_jijin.setSelected(true);
        img_match_hf.setSelected(false);
        match_hf.setSelected(false);
        recordedIdImage.setSelected(false);
        isRecordOrHighlights = "highlights";
        positionOfPlaying = -1;
        if (mLivesAdapter != null) {
            mLivesAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Called with playlist progress. On START, the item's order is used as an index into the
     * related list; an index outside the list is caught and ignored, otherwise that item is
     * selected and scrolled to. When the last item FINISHES, the activity is told the list has
     * ended.
     */
    public void onAlbumsItemStateChanged(AlbumsItem albumsItem, PlayerViewController.AlbumItemState albumItemState) {
        LogUtil.d("devB", albumsItem + " onAlbumsItemStateChanged " + albumItemState);
        if (albumsItem == null || mRelatedNewsAdapter == null) {
            return;
        }
        List<NewsCardItem> displayedNewsList = mRelatedNewsAdapter.getData();
        if (displayedNewsList == null || displayedNewsList.size() == 0) {
            return;
        }

        int index = albumsItem.getOrder();

        if (albumItemState == PlayerViewController.AlbumItemState.START) {
            if (mLivesAdapter != null) {
                mLivesAdapter.setSelectedPosition(-1);
            }
            NewsCardItem newsCardItem = null;
            try {
                newsCardItem = displayedNewsList.get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newsCardItem != null) {
                refreshVideoListSelect(index);
            }
        } else if (albumItemState == PlayerViewController.AlbumItemState.FINISHED) {
            // For example, with six related items, finishing the item with order 5 ends the list,
            // while order 4 does not.
            if (index == displayedNewsList.size() - 1) {// 最后一个播放完毕
                ((RaceDetailActivity) getActivity()).relatedFinished();
            }
        }
    }

    /**
     * @param index
     * @Description 刷新视频列表选中状态
     */
    private void refreshVideoListSelect(int index) {
        // Scrolls the list to the index and marks it selected in the adapter; an empty list leaves
        // both unchanged.
        if (mRelatedNewsAdapter != null) {
            List<NewsCardItem> videoListData = mRelatedNewsAdapter.getData();
            if (videoListData == null || videoListData.size() == 0) {
                return;
            }
            grid_related_videos.scrollToPosition(index);
            mRelatedNewsAdapter.select(index);
        }
    }

    @Override
    public void onGetAd(AdEntity entity) {
        // An EPISODE entry with adUse 1 chooses the ad by its partnerType. A missing entry or a
        // switched-off entry takes the TENCENT path, which tries InMobi first and the native ad
        // network second.
        if (entity != null && entity.EPISODE != null) {
            adItem = entity.EPISODE;
            if (1 == entity.EPISODE.adUse && adItem != null) {
                showWhichAD(entity.EPISODE.partnerType);
            } else {//广告开关没开启时也是显示腾讯广告
                showWhichAD("TENCENT");
            }
        } else {//广告为空时显示腾讯广告
            showWhichAD("TENCENT");
        }
    }

    //根据partnerType来判断显示哪种广告
    public void showWhichAD(String partnerType) {
        // Both holders are rebuilt here by looking up views in rootView. Any partner other than
        // TENCENT shows the configured image ad; onGetAd routes that case here only when adItem is
        // set.
        mGdtAdHolder = new AdHolder();
        mAdImageHolder = new AdImageHolder();
        if ("TENCENT".equalsIgnoreCase(partnerType)) {
            //如果是腾讯的
            loadInmobiAd();
        } else {// 显示自己的

            // The self-served ad shows its container and divider, logs an exposure immediately,
            // and opens its h5 page in the web view on tap when the URL is not empty.
            mAdImageHolder.adImageContainer.setVisibility(View.VISIBLE);
            mAdImageHolder.adImageContainer.setBackgroundResource(R.color.tone_list_item_bg_normal);
            mAdImageHolder.divider.setVisibility(View.VISIBLE);
            mAdImageHolder.adImage.setImageURI(Uri.parse(adItem.imageUrl));
            mAdUrl = adItem.h5;
            mAdTitle = adItem.title;
            mAdImageHolder.adImage.setOnClickListener(new View.OnClickListener() {// 点击图片
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mAdUrl)) {
                        startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtra("URL", mAdUrl)
                                .putExtra("from", TAG).putExtra("title", mAdTitle).putExtra("extra_share_url", mAdUrl)
                                .putExtra("PRESSED_BACKICON_IMMEDIATE_BACK", true).putExtra("right_share_btn_display", true));
                        HashMap<String, String> keyValueMap = new HashMap<String, String>(2);
                        keyValueMap.put("pageid", "episodeDetail");
                        keyValueMap.put("adSource", adItem.partnerType);
                        ORAnalyticUtil.SubmitEvent("adClick", keyValueMap);
                    }
                }
            });
            HashMap<String, String> keyValueMap = new HashMap<String, String>(2);
            keyValueMap.put("pageid", "episodeDetail");
            keyValueMap.put("adSource", adItem.partnerType);
            ORAnalyticUtil.SubmitEvent("adExposure", keyValueMap);
        }
    }


    /**
     * 加载inmobi的广告
     */
    public void loadInmobiAd() {

        mInMobiNative = InMobiUtils.createInmobiRequest(getActivity(), Constants.PLACEMENTID_NEWSDETAIL,
                new InMobiUtils.InMobiAdListener() {
                    @Override
                    public void onAdGetSuccess(InMobiNative inmobiNative) {
                        // An ad that is not ready yet is dropped without falling back; only the
                        // failure callback moves on to the other network.
                        if (null != inmobiNative && inmobiNative.isReady()) {
                            showInmobiAD(inmobiNative);
                        }
                    }

                    @Override
                    public void onAdGetFail() {
                        loadGDTAD();// inmobi 失败后请求广点通广告
                    }
                });

    }

    /**
     * Reuses the native ad container but hides its icon and logo, and puts InMobi's own primary
     * view, sized to 108 dp, into ads_group. The text prefers the ad description and uses the
     * title when the description is empty.
     */
    public void showInmobiAD(final InMobiNative inmobiNative) {
        if (null != inmobiNative && inmobiNative.isReady()) {
            if (mGdtAdHolder == null) {
                mGdtAdHolder = new AdHolder();
            }
            mGdtAdHolder.mGdtContainer.setVisibility(View.VISIBLE);
            mAdImageHolder.adImageContainer.setVisibility(View.GONE);
            mGdtAdHolder.ad_logo.setVisibility(View.GONE);
            mGdtAdHolder.ads_group.setVisibility(View.VISIBLE);
            mGdtAdHolder.mGdtIcon.setVisibility(View.GONE);
            mGdtAdHolder.ads_group.addView(inmobiNative.getPrimaryViewOfWidth(mGdtAdHolder.ads_group,
                    mGdtAdHolder.mGdtContainer, Utils.dip2px(getActivity(), 108.0F)));
            if (!TextUtils.isEmpty(inmobiNative.getAdDescription())) {
                mGdtAdHolder.mGdtName.setText(inmobiNative.getAdDescription());
            } else {
                mGdtAdHolder.mGdtName.setText(inmobiNative.getAdTitle());
            }
            mGdtAdHolder.mGdtContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicks go through the SDK, which records the click and opens the landing
                    // page itself.
                    inmobiNative.reportAdClickAndOpenLandingPage();
                }
            });
        }
    }

    /**
     * 刚开始inmobi没广告,就加载广点通广告
     */
    public void loadGDTAD() {
        if (mNativeAD == null) {
            // The loader is created once with this fragment as its listener; repeated calls reuse
            // it.
            mNativeAD = new NativeAD(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_PLACEMENT_ID", this);
        }
        mNativeAD.setBrowserType(BrowserType.Inner);
        // Asks for ten ads with the in-app browser; the results arrive in onADLoaded.
        mNativeAD.loadAD(10);
    }

    public void showGDTAD() {
        // An item needs an image URL to be shown. Display is reported to the SDK through
        // onExposured, and clicks go through onClicked so the SDK handles the landing page. Both
        // also log analytics with the source "tencent".
        if (mNAdItem != null && !TextUtils.isEmpty(mNAdItem.getImgUrl())) {
            if (mGdtAdHolder == null) {
                mGdtAdHolder = new AdHolder();
            }
            mGdtAdHolder.mGdtContainer.setVisibility(View.VISIBLE);
            mAdImageHolder.adImageContainer.setVisibility(View.GONE);
            Glide.with(this).load(mNAdItem.getImgUrl()).placeholder(R.drawable.default_image_168_126)
                    .into(mGdtAdHolder.mGdtIcon);// 显示广点通的图片
            if (!TextUtils.isEmpty(mNAdItem.getDesc())) {
                mGdtAdHolder.mGdtName.setText(mNAdItem.getDesc());
            } else {
                mGdtAdHolder.mGdtName.setText(mNAdItem.getTitle());
            }
            // 广告一有曝光 就上报参数 曝光
            mNAdItem.onExposured(mGdtAdHolder.mGdtContainer);
            // 观察广告的click事件
            mGdtAdHolder.mGdtContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNAdItem.onClicked(mGdtAdHolder.mGdtContainer);
                    HashMap<String, String> keyValueMap = new HashMap<String, String>(2);
                    keyValueMap.put("pageid", "episodeDetail");
                    keyValueMap.put("adSource", "tencent");
                    ORAnalyticUtil.SubmitEvent("adClick", keyValueMap);
                }
            });
            HashMap<String, String> keyValueMap = new HashMap<String, String>(2);
            keyValueMap.put("pageid", "episodeDetail");
            keyValueMap.put("adSource", "tencent");
            ORAnalyticUtil.SubmitEvent("adExposure", keyValueMap);
        }
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        try {

            // Prefers the first app-type ad and otherwise takes the first ad. For example, for ads
            // typed [web, app, app] it picks index 1; for [web, web] it picks index 0.
            if (list.size() > 0) {
                boolean isAppNext = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isAPP()) {
                        mNAdItem = list.get(i);
                        isAppNext = true;
                        break;
                    }
                }
                if (!isAppNext) {// 没有app类型的取出第一条广告
                    mNAdItem = list.get(0);
                }

                Log.e("---AD_DEMO", "ADReturnSuccess");
                showGDTAD();

            } else {
                Log.e("---AD_DEMO", "NOADReturn");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This and the two callbacks below do nothing, so a failed native load leaves the slot as it
     * was.
     */
    @Override
    public void onNoAD(int i) {

    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the episode id under the same key that handleArguments reads when restoring.
        outState.putString("key_EpisodeId", episodeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // rootView survives view recreation, so it is removed from its old parent here. A view can
        // have only one parent, so returning it again from onCreateView requires this detach.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in scoreListener.
        sp.unregisterOnSharedPreferenceChangeListener(listener);

        // The report arrays are dropped with the fragment, so moduleReport and initModuleState
        // must not run after this point.
        reportFlag = null;
        module = null;

        if (mInMobiNative != null) {
            mInMobiNative.destroy();
        }
    }

    private MatchDetailEntity getMatchDetail() {
        // Reads the field directly from the host; the cast requires the host to be a
        // RaceDetailActivity.
        return ((RaceDetailActivity) getActivity()).mMatchDetailEntity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes only when isFirst is false and the match is a versus match.
        if (!isFirst) {
            isFirst = false;
            if (mMatchDetailEntity.isVs()) {
                refreshMatchData();
            }
        }

    }

    public void loadData() {
        // Game type 100015000 starts the football requests: total data, formation after 1.5 s,
        // competitor data after 1 s and, once the match has started, statistics.
        if (mMatchDetailEntity.getGameFType() == 100015000L) {
            // 足球数据
            getFootballTotalData();
            //对阵阵容
            rg_football_formation.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching teams records which side to show, collapses the player list, and
                    // redraws the formation from the data already loaded.
                    switch (checkedId) {
                        case R.id.rb_formation_home:
                            currentShowTeam = HOME;
                            break;
                        case R.id.rb_formation_away:
                            currentShowTeam = AWAY;
                            break;
                    }
                    setTextViewExpand(txt_expand_group, false);
                    showFormationData();
                }
            });
            // If home was not already checked, this fires the listener above, which sets HOME and
            // calls showFormationData. With no formation loaded yet, that hides the squad until
            // the response arrives.
            rb_formation_home.setChecked(true);
            getFormationData();
            getFootballCompetitorData();
            // 足球技术统计
            if (!mMatchDetailEntity.getStatus().equals(MatchDetailEntity.MatchDetailStatus.UNSTARTED)) {
                // Statistics are requested only after kickoff, since an unstarted match is
                // excluded.
                getFootballStatistics();
            }
        }
        if (mMatchDetailEntity.getGameFType() == 100014000L) {
            // 篮球 比分以及阵营逻辑处理
            if (mMatchDetailEntity.getCompetitors() != null && mMatchDetailEntity.getCompetitors().size() > 0) {
                // Index 1 is read whenever the list is non-empty, so this path expects both
                // competitors to be present.
                basketballHome = mMatchDetailEntity.getCompetitors().get(0);
                team_home_id = basketballHome.getId();
                basketballAway = mMatchDetailEntity.getCompetitors().get(1);
                team_away_id = basketballAway.getId();
                showBasketballData(basketballHome, basketballAway);
            }
        }
        if (mMatchDetailEntity.getGameFType() == 100014000L) {
            // 篮球 最佳球员状态
            getBestPlayerStatus();
        }
        // For these two cids, the NBA statistics request is added once the match has started.
        if (("44001".equals(mMatchDetailEntity.getCid()) || "39001".equals(mMatchDetailEntity.getCid()))
                && !mMatchDetailEntity.getStatus().equals(MatchDetailEntity.MatchDetailStatus.UNSTARTED)) {
            getBasketBallStatistics();
        }
    }

    @Override
    public void success(int requestCode, String json) {
        super.success(requestCode, json);
        // Every request code handled by this fragment lands here on success, and unknown codes are
        // ignored.
        switch (requestCode) {
            case REQUESTCODE_REFRESH_RASE_STATUS:
                // The spinner is stopped only while the match is still marked as playing, the only
                // state in which refreshMatchData started it.
                if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                    match_refersh_datas_loading.setVisibility(View.GONE);
                    race_detail_data_loading_icon.clearAnimation();
                    match_refersh_datas.setVisibility(View.VISIBLE);
                }
                // Responses are cached by episode id in refreshRaseData. The current episode's
                // status and each competitor's score are copied into mMatchDetailEntity by index,
                // and the refreshed competitors replace basketballHome and basketballAway.
                List<MatchDetailEntity> matchDetailList = Dao.getMatchDetailList2(json);
                if (matchDetailList != null) {
                    for (int i = 0; i < matchDetailList.size(); i++) {
                        refreshRaseData.put(matchDetailList.get(i).getEpisodeId(), matchDetailList.get(i));
                    }
                    if (refreshRaseData.containsKey(mMatchDetailEntity.getEpisodeId())) {
                        MatchDetailEntity matchDetailEntity = refreshRaseData.get(mMatchDetailEntity.getEpisodeId());
                        mMatchDetailEntity.setStatus(matchDetailEntity.getStatus());
                        for (int i = 0; i < matchDetailEntity.getCompetitors().size(); i++) {
                            CompetitorsEntity competitorsEntity = matchDetailEntity.getCompetitors().get(i);
                            mMatchDetailEntity.getCompetitors().get(i).setScore(competitorsEntity.getScore());
                            if (i == 0) {
                                basketballHome = competitorsEntity;
                            } else {
                                basketballAway = competitorsEntity;
                            }
                        }
                    }
                    // 刷新下比分
                    if (mMatchDetailEntity.getGameFType() == 100014000L
                            && basketballHome.getSectionResults() != null
                            && basketballAway.getSectionResults() != null) {
                        // With fresh scores, each sport's panels are redrawn or requested again,
                        // and the versus header is redrawn last.
                        showBasketballData(basketballHome, basketballAway);
                    }
                    if (mMatchDetailEntity.getGameFType() == 100015000L) {
                        getFootballTotalData();
                    }
                    if (mMatchDetailEntity.getGameFType() == 100014000L && mMatchDetailEntity.getCompetitors() != null) {
                        getBestPlayerStatus();
                    }

                    setVsData();
                }
                break;
            case REQUESTCODE_GET_FOOTBALL_DATA:
                footballTotalData = Dao.getFootballDetailDataEntity(json);
                if (footballTotalData != null && footballTotalData.size() > 0) {
                    showFootballData();
                }
                break;
            case REQUESTCODE_GET_BESTPLAYER_STATUS_DATA:
                // Best-player JSON is keyed by competitor id under "data", with index 0 as home
                // and other indexes as away. The stub is inflated only when both sides have rows.
                // With score notification off, the panel is hidden instead.
                if (Setting.isScoreNotificationOpen(getActivity())) {
                    try {
                        JSONObject object2 = new JSONObject(json);
                        JSONObject object = object2.getJSONObject("data");
                        JSONArray jsonArray_away = null;
                        JSONArray jsonArray_home = null;
                        for (int i = 0; i < mMatchDetailEntity.getCompetitors().size(); i++) {
                            CompetitorsEntity competitorsEntity = mMatchDetailEntity.getCompetitors().get(i);
                            if (i == 0) {
                                jsonArray_home = object.getJSONArray(String.valueOf(competitorsEntity.getId()));
                            } else {
                                jsonArray_away = object.getJSONArray(String.valueOf(competitorsEntity.getId()));
                            }
                        }
                        homeBestPlayerData = Dao.getBestPlayerDataEntity(jsonArray_home);
                        awayBestPlayerData = Dao.getBestPlayerDataEntity(jsonArray_away);
                        if (homeBestPlayerData != null && awayBestPlayerData != null && homeBestPlayerData.size() > 0
                                && awayBestPlayerData.size() > 0) {
                            if (show_bestplayer_status == null) {
                                ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_basket_bestplayer);
                                show_bestplayer_status = (LinearLayout) viewStub.inflate();
                                ViewInjectUtils.inject(this, show_bestplayer_status);
                            }
                            showBestPlayerStatus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (show_bestplayer_status != null) {
                        show_bestplayer_status.setVisibility(View.GONE);
                    }
                }
                break;
            case REQUESTCODE_GET_FOOTBALL_FORMATION_INFO:
                formation = Dao.getFootballFormation(json);
                showFormationData();
                break;
            case REQUESTCODE_GET_MATCH_FOOTBALL_STATISTICS:
                List<MatchDataFootballEntity> footballList = Dao.getMatchDataFootballList(json);
                // Statistics need both teams, so a result with fewer than two entries is ignored.
                if (footballList != null && footballList.size() > 1) {
                    initList(footballList);
                }
                break;
            case REQUESTCODE_GET_NBA_STATISTIC:
                try {
                    // NBA statistics are keyed by the team ids saved in loadData. Both lists are
                    // sorted by their natural order, and the table is drawn only when both are
                    // non-empty. A missing key is logged and skipped.
                    JSONObject object = new JSONObject(json).getJSONObject("data");
                    JSONArray array_home = object.getJSONArray(String.valueOf(team_home_id));
                    JSONArray array_away = object.getJSONArray(String.valueOf(team_away_id));
                    datas_list_home = Dao.getNBADataEntity(array_home);
                    datas_list_away = Dao.getNBADataEntity(array_away);
                    if (datas_list_home != null && datas_list_away != null && datas_list_home.size() != 0
                            && datas_list_away.size() != 0) {
                        Collections.sort(datas_list_home);
                        Collections.sort(datas_list_away);
                        refreshView();
                    }
                } catch (JSONException e) {
                    LogUtil.i("devC", e.toString());
                }
                break;

            case REQUESTCODE_GET_COMPETITOR_DATA:
                CompDataInfo footballCompetitorData = Dao.getFootballCompetitorData(json);
                if (footballCompetitorData != null && footballCompetitorData.getData() != null) {
                    // The handler builds the competitor data view; it is added to the container,
                    // and the container is shown, only when a view comes back.
                    RaceTabCompetionDataHandler handler = new RaceTabCompetionDataHandler(getActivity(), mMatchDetailEntity, footballCompetitorData);
                    View view = handler.findView();
                    if (view != null) {
                        layout_football_comp_data.setVisibility(View.VISIBLE);
                        layout_football_comp_data.addView(view);
                    }
                }

                break;
            case REQUESTCODE_GET_RACE_NEWS_MORE:
            case REQUESTCODE_GET_RACE_NEWS:
                // Both news codes end the pull-to-refresh state before their items are handled.
                mScrollView.onRefreshComplete();
                handleNetNewsList(json, requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Last page number reported by the news response; load-more asks for the page after it.
     */
    private int mPage = 1;// 用于分页

    /**
     * With items, player mode adds the highlight and replay cards, turns paging off, appends the
     * items and starts autoplay, while news mode appends the items to the news list. Without
     * items, an empty first page hides both lists and paging stops; player mode still adds the
     * cards and tries autoplay.
     */
    private void handleNetNewsList(String string, int requestCode) {
        NewsCardListSummary newsListSummary = Dao.getNewsListSummary(string);
        if (newsListSummary != null) {
            // The page is taken from any parsed response, even one with no items.
            mPage = newsListSummary.getPage();
        }
        if (newsListSummary != null && newsListSummary.getNewsCardItems() != null
                && newsListSummary.getNewsCardItems().size() != 0) {
            if (isDisplayMediaPlay) {
                addHighLightsOrRecord();
                mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                grid_related_videos.setVisibility(View.VISIBLE);
                mRelatedNewsAdapter.addAll(newsListSummary.getNewsCardItems());// 相关视频
                playRelatedNews();
            } else {
                layout_related_news.setVisibility(View.VISIBLE);
                mNewsAdapter.setFrom(NewsListAdapter.From.pageGameDetail);
                mNewsAdapter.addAll(newsListSummary.getNewsCardItems());// 相关新闻
            }
        } else {
            if (requestCode == REQUESTCODE_GET_RACE_NEWS) {
                layout_related_news.setVisibility(View.GONE);// 相关新闻
                grid_related_videos.setVisibility(View.GONE);
            }
            mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);// 没有数据了
            if (isDisplayMediaPlay) {
                addHighLightsOrRecord();
                playRelatedNews();
            }
        }
    }

    /**
     * Autoplays the first related item only when no live is playing, so a running live keeps
     * priority over replays and news videos.
     */
    private void playRelatedNews() {
        boolean isLiving = false;
        if (mLivesEntities != null && mLivesEntities.size() != 0) {
            for (int i = 0; i < mLivesEntities.size(); i++) {
                if (mLivesEntities.get(i).getLiveStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                    isLiving = true;
                    break;
                }
            }
        }
        if (!isLiving) {
            playRelatedAtPosition(0);// 播放相关视频第一个
        }
    }

    /**
     * A failed refresh during play restores the refresh button and shows a toast. News failures
     * only end the pull-to-refresh state; other codes are ignored.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String json) {
        super.mistake(requestCode, status, json);
        switch (requestCode) {
            case REQUESTCODE_REFRESH_RASE_STATUS:
                if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                    match_refersh_datas_loading.setVisibility(View.GONE);
                    race_detail_data_loading_icon.clearAnimation();
                    match_refersh_datas.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), getString(R.string.refresh_data_mistake), Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUESTCODE_GET_RACE_NEWS_MORE:
            case REQUESTCODE_GET_RACE_NEWS:
                mScrollView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Public and starts true; onConfigurationChanged refreshes only when it is false.
     */
    public boolean isFirst = true;
    /**
     * Default logo size in pixels; handleArguments replaces it with the dimension resource.
     */
    int matchIconSize = 114;

    /**
     * 刷新比赛的数据
     */
    public void refreshMatchData() {
        // Only a playing match that has an episode id is refreshed. The spinner shows and the
        // button hides until success() or mistake() reverses both.
        String episodeId = mMatchDetailEntity.getEpisodeId();
        if (!TextUtils.isEmpty(episodeId)) {
            //正在进行的比赛才可刷新
            if (mMatchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                //1.显示圈圈动画
                match_refersh_datas_loading.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.match_refresh_datas_load);
                race_detail_data_loading_icon.startAnimation(animation);
                //2.隐藏刷新按钮
                match_refersh_datas.setVisibility(View.GONE);
                //3.调用网络请求接口
                HashMap<String, String> postParams = new HashMap<String, String>(1);
                // The request is sent as a GET with a tracking parameter naming the request.
                postParams.put("track", "REQUESTCODE_REFRESH_RASE_STATUS");
                getNewTaskBuilder().setPath(
                        String.format(Constants.LeUrls.URL_REFRESH_RASE_STATUS, episodeId))
                        .setRequestCode(REQUESTCODE_REFRESH_RASE_STATUS).setMethod(FProtocol.HttpMethod.GET).setPostParameters(postParams).build().execute();
            }
        }
    }

    /**
     * Refreshed matches keyed by episode id. Entries are added or overwritten on each refresh and
     * never removed here.
     */
    private HashMap<String, MatchDetailEntity> refreshRaseData = new HashMap<String, MatchDetailEntity>();

    /**
     * 以下显示NBA相关数据
     *
     * @param homeEntity 主队实体
     * @param awayEntity 客队实体
     */
    public void showBasketballData(CompetitorsEntity homeEntity, CompetitorsEntity awayEntity) {
        // Inflates the stub on first use, then always fills the names and totals, even when
        // section scores are hidden.
        if (basketball_score_datas == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_basketball_score_datas);
            basketball_score_datas = (RelativeLayout) viewStub.inflate();
            ViewInjectUtils.inject(this, basketball_score_datas);
        }

        basketball_home_teamname.setText(homeEntity.getName());
        basketball_home_score.setText(homeEntity.getScore());
        basketball_away_teamname.setText(awayEntity.getName());
        basketball_away_score.setText(awayEntity.getScore());
        if (Setting.isScoreNotificationOpen(getActivity())) {
            // Builds the section grid as one flat list: four header labels, plus "OT1", "OT2" and
            // so on for extra sections, then the home results padded with "-" to four, then the
            // away results padded the same way. For example, five home and five away sections give
            // five columns: 1st, 2nd, 3rd, 4th, OT1, then five home results, then five away
            // results.
            if (homeEntity.getSectionResults().size() > 0 && awayEntity.getSectionResults().size() > 0) {
                basketball_score_datas.setVisibility(View.VISIBLE);
                List<String> allSectionResults = new ArrayList<String>();
                allSectionResults.add("1st");
                allSectionResults.add("2nd");
                allSectionResults.add("3rd");
                allSectionResults.add("4th");

                List<SectionResultsEntity> home_sectionResultsEntities = homeEntity.getSectionResults();
                // More than seven sections narrows each cell to 41 dp, so the wider table still
                // fits.
                if (home_sectionResultsEntities.size() > 7) {
                    basketball_section_score.setTableRowItemWidth(DeviceUtil.dp_to_px(getActivity(), 41));
                }
                // The column count is at least four. For example, two home sections give four
                // columns with two "-" placeholders in the home row.
                if (home_sectionResultsEntities.size() < 4) {
                    basketball_section_score.setNumColumns(4);
                } else {
                    basketball_section_score.setNumColumns(home_sectionResultsEntities.size());
                    int extra = home_sectionResultsEntities.size() - 4;
                    for (int i = 0; i < extra; i++) {
                        allSectionResults.add("OT" + (i + 1));
                    }
                }

                //添加主队的节结果数据
                for (SectionResultsEntity resultsEntity : home_sectionResultsEntities) {
                    allSectionResults.add(resultsEntity.getResult());
                }
                //本队未加时,补充因加时的数据占位
                if (home_sectionResultsEntities.size() < 4) {
                    // Adds one "-" per missing quarter. For example, three sections give one
                    // placeholder and one section gives three.
                    for (int i = 4 - home_sectionResultsEntities.size(); i > 0; i--) {
                        allSectionResults.add("-");
                    }
                }
                //添加客队的节结果数据
                List<SectionResultsEntity> away_sectionResultsEntities = awayEntity.getSectionResults();
                for (SectionResultsEntity resultsEntity : away_sectionResultsEntities) {
                    allSectionResults.add(resultsEntity.getResult());
                }
                //客队未加时,补充因加时的数据占位
                if (away_sectionResultsEntities.size() < 4) {
                    for (int i = 4 - away_sectionResultsEntities.size(); i > 0; i--) {
                        allSectionResults.add("-");
                    }
                }

                BasketballSectionDatasAdapter sectionDatasAdapter = new BasketballSectionDatasAdapter(getActivity(), allSectionResults);
                basketball_section_score.setAdapter(sectionDatasAdapter);
            } else {
                if (basketball_score_datas != null) {
                    basketball_score_datas.setVisibility(View.GONE);
                }
            }
        } else {
            // With score notification off, the inflated panel is hidden.
            basketball_score_datas.setVisibility(View.GONE);
        }
    }

    public void getFootballTotalData() {
        // Football total data is requested only when score notification is on, which matches
        // showFootballData hiding the panel when it is off.
        boolean isSettingOpen = Setting.isScoreNotificationOpen(getActivity());
        if (mMatchDetailEntity != null
                && isSettingOpen
                && mMatchDetailEntity.getGameFType() == 100015000L) {
            String url = String.format(Constants.LeUrls.URL_GET_FOOTBALL_DATA, mMatchDetailEntity.getMid());
            getNewTaskBuilder().setPath(url).setRequestCode(REQUESTCODE_GET_FOOTBALL_DATA).build().execute();
        }
    }

    /**
     * 获取阵型的数据
     */
    public void getFormationData() {
        // The request is delayed 1.5 s on mHandler and reads mMatchDetailEntity when it runs.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String url = String.format(Constants.LeUrls.URL_GET_FOOTBALL_FORMATION, mMatchDetailEntity.getMid());
                getNewTaskBuilder().setPath(url).setMethod(FProtocol.HttpMethod.GET)
                        .setRequestCode(REQUESTCODE_GET_FOOTBALL_FORMATION_INFO).build().execute();
            }
        }, 1500);
    }

    /**
     * 显示Football数据
     */
    public void showFootballData() {
        // Inflates the stub on first use. For each team's list it checks every entry and binds the
        // list to the home table when an entry's tid equals competitor 0's id, or to the away
        // table for competitor 1. A list is bound again for each matching entry.
        if (layout_football_data == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_football_data);
            layout_football_data = (LinearLayout) viewStub.inflate();
            ViewInjectUtils.inject(this, layout_football_data);
        }
        if (Setting.isScoreNotificationOpen(getActivity())) {
            if (footballTotalData != null) {

                for (List<FootballDetailDataEntity> list : footballTotalData) {
                    for (FootballDetailDataEntity footballDetailDataEntity : list) {
                        for (int i = 0; i < mMatchDetailEntity.getCompetitors().size(); i++) {
                            CompetitorsEntity competitorsEntity = mMatchDetailEntity.getCompetitors().get(i);
                            if (i == 0 && footballDetailDataEntity.getTid() == competitorsEntity.getId()) {
                                if (list != null && list.size() > 0) {
                                    layout_football_data.setVisibility(View.VISIBLE);
                                    FootballHomeDataAdapter footballHomeDataAdapter = new FootballHomeDataAdapter(
                                            getActivity(), list);
                                    football_score_data_home.setAdapter(footballHomeDataAdapter);
                                }

                            } else if (i == 1 && footballDetailDataEntity.getTid() == competitorsEntity.getId()) {
                                if (list != null && list.size() > 0) {
                                    layout_football_data.setVisibility(View.VISIBLE);
                                    FootballAwayDataAdapter footballAwayDataAdapter = new FootballAwayDataAdapter(
                                            getActivity(), list);
                                    football_score_data_away.setAdapter(footballAwayDataAdapter);
                                }
                            }
                        }
                    }

                }
            } else {
                layout_football_data.setVisibility(View.GONE);
            }
        } else {
            layout_football_data.setVisibility(View.GONE);
        }
    }

    /**
     * 篮球球员状态数据
     */
    public void getBestPlayerStatus() {
        // Best players are requested only when score notification is on; the response is ignored
        // again in success() if the setting has changed since.
        if (mMatchDetailEntity != null && Setting.isScoreNotificationOpen(getActivity())) {
            String url = String.format(Constants.LeUrls.URL_GET_NBA_BEST_PLAYER_STATUS, mMatchDetailEntity.getMid());
            getNewTaskBuilder().setPath(url).setRequestCode(REQUESTCODE_GET_BESTPLAYER_STATUS_DATA).build().execute();
        }
    }

    public void getFootballStatistics() {
        String url = String.format(Constants.LeUrls.URL_GET_MATCH_DATA_FOOTBALL, mMatchDetailEntity.getMid());
        HashMap<String, String> postParams = new HashMap<String, String>(1);
        // The request is sent as a GET with a tracking parameter naming the request.
        postParams.put("track", "REQUESTCODE_GET_MATCH_FOOTBALL_DATA_LIST");
        getNewTaskBuilder().setPath(url).setRequestCode(REQUESTCODE_GET_MATCH_FOOTBALL_STATISTICS)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(postParams).build().execute();
    }

    /**
     * 显示球员状态
     */
    public void showBestPlayerStatus() {
        List<RaceDteailShowBestPlayerDataEntity> bestPlayerDatas = new ArrayList<RaceDteailShowBestPlayerDataEntity>();

        // Each competitor's logo and name are filled in before the rows are built.
        List<CompetitorsEntity> competitors = mMatchDetailEntity.getCompetitors();
        if (competitors != null && competitors.size() > 0) {
            for (int i = 0; i < competitors.size(); i++) {
                CompetitorsEntity competitor = competitors.get(i);
                initBestPlayerTeamInfo(i, competitor);
            }
        }

        // Rows pair home and away entries by index. The away list is read at each home index, so
        // it must be at least as long as the home list. Pairs where either side has no stats are
        // skipped.
        for (int i = 0; i < homeBestPlayerData.size(); i++) {
            if (homeBestPlayerData.get(i).getStats() != null && awayBestPlayerData.get(i).getStats() != null) {
                // Only the points, rebounds and assists categories are kept, matched by the home
                // entry's goal name; blank names or values become "-".
                if (homeBestPlayerData.get(i).getStats().getGoalName().equals("得分")
                        || homeBestPlayerData.get(i).getStats().getGoalName().equals("篮板")
                        || homeBestPlayerData.get(i).getStats().getGoalName().equals("助攻")) {
                    RaceDteailShowBestPlayerDataEntity showBestPlayerDataEntity = new RaceDteailShowBestPlayerDataEntity();
                    if (!TextUtils.isEmpty(homeBestPlayerData.get(i).getName())) {
                        showBestPlayerDataEntity.setHomePlayerName(homeBestPlayerData.get(i).getName());
                    } else {
                        showBestPlayerDataEntity.setHomePlayerName("-");
                    }

                    if (!TextUtils.isEmpty(homeBestPlayerData.get(i).getStats().getGoalValue())) {
                        showBestPlayerDataEntity.setHomePlayerScore(homeBestPlayerData.get(i).getStats()
                                .getGoalValue());
                    } else {
                        showBestPlayerDataEntity.setHomePlayerScore("-");
                    }

                    if (!TextUtils.isEmpty(homeBestPlayerData.get(i).getStats().getGoalName())) {
                        showBestPlayerDataEntity.setGoalType(homeBestPlayerData.get(i).getStats().getGoalName());
                    } else {
                        showBestPlayerDataEntity.setGoalType("-");
                    }

                    if (!TextUtils.isEmpty(awayBestPlayerData.get(i).getName())) {
                        showBestPlayerDataEntity.setAwayPlayerName(awayBestPlayerData.get(i).getName());
                    } else {
                        showBestPlayerDataEntity.setAwayPlayerName("-");
                    }

                    if (!TextUtils.isEmpty(awayBestPlayerData.get(i).getStats().getGoalValue())) {
                        showBestPlayerDataEntity.setAwayPlayerScore(awayBestPlayerData.get(i).getStats()
                                .getGoalValue());
                    } else {
                        showBestPlayerDataEntity.setAwayPlayerScore("-");
                    }
                    bestPlayerDatas.add(showBestPlayerDataEntity);
                }
            }
        }
        // A new adapter replaces the old one, so a refresh redraws all rows.
        BestPlayerStatusAdapter bestPlayerStatusAdapter = new BestPlayerStatusAdapter(getActivity(), bestPlayerDatas);
        bestplayer_status.setAdapter(bestPlayerStatusAdapter);
    }

    /**
     * 球员状态阵容信息
     */
    private void initBestPlayerTeamInfo(int i, CompetitorsEntity competitor) {
        // Index 0 fills the home logo and name and other indexes fill the away ones. A logo is set
        // only when its URL is not empty, so a missing logo keeps the previous image.
        if (competitor != null) {
            if (i == 0) {
                if (!StringUtil.isEmpty(competitor.getLogo())) {
                    Uri parse_logo = Uri.parse(ImageSpec.crop(competitor.getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).create()
                            .getImageUrl());
                    img_home_icon_basket.setImageURI(parse_logo);
                }
                team_home_name_basket.setText(competitor.getName());
            } else {
                if (!StringUtil.isEmpty(competitor.getLogo())) {
                    Uri parse_logo = Uri.parse(ImageSpec.crop(competitor.getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).create()
                            .getImageUrl());
                    img_away_icon_basket.setImageURI(parse_logo);
                }
                team_away_name_basket.setText(competitor.getName());
            }
        }
    }

    public void showActivity() {
        // The community block is shown only for matches with an episode id and at least one
        // activity.
        raceActivities = mMatchDetailEntity.getRaceActivites();
        //有episodeId的比赛才显示社区
        if (raceActivities != null && raceActivities.size() > 0 && !TextUtils.isEmpty(mMatchDetailEntity.getEpisodeId())) {
            if (rase_detail_activity_container == null) {
                ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_rase_detail_activity_container);
                rase_detail_activity_container = (ViewGroup) viewStub.inflate();
                ViewInjectUtils.inject(this, rase_detail_activity_container);
            }
            final List<RaceActivities> raceActivitiesList = new ArrayList<RaceActivities>();

            //剔除数组中包含resourceType大于等于5的过滤掉
            for (int i = raceActivities.size() - 1; i >= 0; i--) {
                // Entries with a resourceType of 5 or more are removed from the entity's own list.
                // The loop runs backwards so a removal does not shift entries that are still to be
                // checked.
                if (raceActivities.get(i).getResourceType() >= 5) {
                    raceActivities.remove(raceActivities.get(i));
                }
            }
            if (raceActivities.size() > 0) {
                rase_detail_activity_container.setVisibility(View.VISIBLE);
            } else {
                rase_detail_activity_container.setVisibility(View.GONE);
            }
            final int size = raceActivities.size();
            // More than three entries show only the first two plus a more toggle, for example four
            // entries show two. Three or fewer show all of them without a toggle.
            if (size > 3) {
                raceActivitiesList.addAll(raceActivities.subList(0, 2));
                rase_detail_activity_more.setVisibility(View.VISIBLE);
                rase_detail_activity_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activityMoreExpand) {
                            rase_detail_activity_more.setImageResource(R.drawable.bt_drop2_selector);
                        } else {
                            rase_detail_activity_more.setImageResource(R.drawable.bt_up2_selector);
                        }
                        activityMoreExpand = !activityMoreExpand;
                        if (activityMoreExpand) {
                            raceDetailActivityAdapter.clear();
                            raceDetailActivityAdapter.addAll(raceActivities);
                        } else {
                            raceActivitiesList.clear();
                            raceActivitiesList.addAll(raceActivities.subList(0, 2));
                        }
                        raceDetailActivityAdapter.notifyDataSetChanged();
                    }
                });
                raceDetailActivityAdapter = new RaceDetailActivityAdapter(getActivity(), raceActivitiesList, mMatchDetailEntity.getEpisodeId());
                rase_detail_activity.setAdapter(raceDetailActivityAdapter);
            } else {
                raceDetailActivityAdapter = new RaceDetailActivityAdapter(getActivity(), raceActivities, mMatchDetailEntity.getEpisodeId());
                rase_detail_activity.setAdapter(raceDetailActivityAdapter);
            }
        }
    }

    private boolean activityMoreExpand = false;

    // 篮球球员数据
    public void getBasketBallStatistics() {
        // The request is sent as a GET with a tracking parameter naming the request.
        HashMap<String, String> postParams = new HashMap<String, String>(1);
        postParams.put("track", "REQUESTCODE_GET_NBA_STATISTIC");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_NBA_DATA_STATS, mMatchDetailEntity.getMid()))
                .setRequestCode(REQUESTCODE_GET_NBA_STATISTIC).setMethod(FProtocol.HttpMethod.GET).setPostParameters(postParams)
                .build().execute();

    }

    public void initList(List<MatchDataFootballEntity> list) {

        // Inflates the statistics stub on first use and shows it every time.
        if (layout_football_statistics == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_football_statistics);
            layout_football_statistics = (LinearLayout) viewStub.inflate();
            ViewInjectUtils.inject(this, layout_football_statistics);
        }
        layout_football_statistics.setVisibility(View.VISIBLE);
        // Clearing first lets a later response replace the rows instead of adding ten more.
        if (matchDataFootballStatsEntities != null) {
            matchDataFootballStatsEntities.clear();
        }

        MatchDataFootballStatsEntity item1 = new MatchDataFootballStatsEntity();
        // Index 0 is home and index 1 is away. Values are parsed as floats and truncated to int,
        // so possession of "55.7" shows 55. A non-numeric or null string throws
        // NumberFormatException out of this method.
        float home_shotsOnGoal = Float.parseFloat(list.get(0).getStats().getShotsOnGoal());// 主队的射正
        float home_shotsOffGoal = Float.parseFloat(list.get(0).getStats().getShotsOffGoal());// 主队的射偏
        float away_shotsOnGoal = Float.parseFloat(list.get(1).getStats().getShotsOnGoal());// 客队的射正
        float away_shotsOffGoal = Float.parseFloat(list.get(1).getStats().getShotsOffGoal());// 客队的射偏
        // Total shots are shots on target plus shots off target, added before truncation. For
        // example, 4 on and 6 off gives 10.
        item1.setHome((int) (home_shotsOnGoal + home_shotsOffGoal));
        item1.setAway((int) (away_shotsOnGoal + away_shotsOffGoal));
        item1.setName("射门");

        MatchDataFootballStatsEntity item2 = new MatchDataFootballStatsEntity();
        item2.setHome((int) Float.parseFloat(list.get(0).getStats().getShotsOnGoal()));
        item2.setAway((int) Float.parseFloat(list.get(1).getStats().getShotsOnGoal()));
        item2.setName("射正");

        MatchDataFootballStatsEntity item3 = new MatchDataFootballStatsEntity();
        // The remaining eight rows are copied straight from the stats: possession, free kicks,
        // corners, red and yellow cards, offsides, fouls and goalkeeper saves.
        item3.setHome((int) Float.parseFloat(list.get(0).getStats().getBallPossession()));
        item3.setAway((int) Float.parseFloat(list.get(1).getStats().getBallPossession()));
        item3.setName("控球");

        MatchDataFootballStatsEntity item4 = new MatchDataFootballStatsEntity();
        item4.setHome((int) Float.parseFloat(list.get(0).getStats().getFreeKicks()));
        item4.setAway((int) Float.parseFloat(list.get(1).getStats().getFreeKicks()));
        item4.setName("定位球");

        MatchDataFootballStatsEntity item5 = new MatchDataFootballStatsEntity();
        item5.setHome((int) Float.parseFloat(list.get(0).getStats().getCornerKicks()));
        item5.setAway((int) Float.parseFloat(list.get(1).getStats().getCornerKicks()));
        item5.setName("角球");

        MatchDataFootballStatsEntity item6 = new MatchDataFootballStatsEntity();
        item6.setHome((int) Float.parseFloat(list.get(0).getStats().getRed()));
        item6.setAway((int) Float.parseFloat(list.get(1).getStats().getRed()));
        item6.setName("红牌");

        MatchDataFootballStatsEntity item7 = new MatchDataFootballStatsEntity();
        item7.setHome((int) Float.parseFloat(list.get(0).getStats().getYellow()));
        item7.setAway((int) Float.parseFloat(list.get(1).getStats().getYellow()));
        item7.setName("黄牌");

        MatchDataFootballStatsEntity item8 = new MatchDataFootballStatsEntity();
        item8.setHome((int) Float.parseFloat(list.get(0).getStats().getOffsides()));
        item8.setAway((int) Float.parseFloat(list.get(1).getStats().getOffsides()));
        item8.setName("越位");

        MatchDataFootballStatsEntity item9 = new MatchDataFootballStatsEntity();
        item9.setHome((int) Float.parseFloat(list.get(0).getStats().getFouls()));
        item9.setAway((int) Float.parseFloat(list.get(1).getStats().getFouls()));
        item9.setName("犯规");

        MatchDataFootballStatsEntity item10 = new MatchDataFootballStatsEntity();
        item10.setHome((int) Float.parseFloat(list.get(0).getStats().getGoalkeeperSaves()));
        item10.setAway((int) Float.parseFloat(list.get(1).getStats().getGoalkeeperSaves()));
        item10.setName("扑救");

        matchDataFootballStatsEntities.add(item1);
        matchDataFootballStatsEntities.add(item2);
        matchDataFootballStatsEntities.add(item3);
        matchDataFootballStatsEntities.add(item4);
        matchDataFootballStatsEntities.add(item5);
        matchDataFootballStatsEntities.add(item6);
        matchDataFootballStatsEntities.add(item7);
        matchDataFootballStatsEntities.add(item8);
        matchDataFootballStatsEntities.add(item9);
        matchDataFootballStatsEntities.add(item10);

        // The list always holds ten rows here, so a new adapter is always bound.
        if (matchDataFootballStatsEntities != null && matchDataFootballStatsEntities.size() > 0) {
            RaceDetailFootballDataAdapter adapter = new RaceDetailFootballDataAdapter(getActivity(),
                    matchDataFootballStatsEntities);
            lv_football_statistics.setAdapter(adapter);
        }

    }

    /**
     * Rows for the football statistics table, rebuilt by initList on every response.
     */
    ArrayList<MatchDataFootballStatsEntity> matchDataFootballStatsEntities = new ArrayList<MatchDataFootballStatsEntity>();
    private boolean isExpandedAway = false;
    private boolean isExpandedHome = false;
    /**
     * Number of rows PlayerNameAdapter reports for each side: 5 when collapsed and the full player
     * count when expanded.
     */
    private int number4show_home = 5;
    private int number4show_away = 5;
    private OnClickListener moreListener = new MoreClickListener();

    private void refreshView() {
        // Inflates the statistics stub on first use, then fills team names and logos and shows the
        // score container once the match has started.
        if (data_layout == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_data_layout);
            data_layout = (LinearLayout) viewStub.inflate();
            ViewInjectUtils.inject(this, data_layout);
        }
        int logoSize = (int) getResources().getDimension(R.dimen.img_match_logo_size);
        if (mMatchDetailEntity != null) {
            for (int i = 0; i < mMatchDetailEntity.getCompetitors().size(); i++) {
                CompetitorsEntity competitorsEntity = mMatchDetailEntity.getCompetitors().get(i);
                if (i == 0) {
                    team_home_name.setText(competitorsEntity.getName());
                    basketball_home_teamname_in_table.setText(competitorsEntity.getName());
                    if (!StringUtil.isEmpty(competitorsEntity.getLogo())) {
                        Uri uri = Uri.parse(
                                ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio("11")
                                        .size(new ImageSpec.Size(logoSize, logoSize)).create().getImageUrl());
                        mImgHomeIcon.setImageURI(uri);
                    }
                } else {
                    team_away_name.setText(competitorsEntity.getName());
                    basketball_away_teamname_in_table.setText(competitorsEntity.getName());
                    if (!StringUtil.isEmpty(competitorsEntity.getLogo())) {
                        Uri uri = Uri.parse(
                                ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio("11")
                                        .size(new ImageSpec.Size(logoSize, logoSize)).create().getImageUrl());
                        mImgAwayIcon.setImageURI(uri);
                    }

                }
            }
            if (mMatchDetailEntity.getStatus() != MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                match_score_container.setVisibility(View.VISIBLE);
            }
            // Rows from index 5 start hidden, so only five players per team show until a more
            // button expands the table.
            for (int i = 5; i < tableHome.getChildCount(); i++) {
                tableHome.getChildAt(i).setVisibility(View.GONE);
            }

            for (int i = 5; i < tableAway.getChildCount(); i++) {
                tableAway.getChildAt(i).setVisibility(View.GONE);
            }
        }

        homeNameAdapter = new PlayerNameAdapter(getActivity(), this.datas_list_home, true);
        awayNameAdapter = new PlayerNameAdapter(getActivity(), this.datas_list_away, false);
        player_name_home_list.setAdapter(homeNameAdapter);
        player_name_away_list.setAdapter(awayNameAdapter);

        // The tables are adjusted and filled only when both teams have at least five players.
        if (datas_list_home.size() >= 5 && datas_list_away.size() >= 5) {
            // The loops start from fifteen rows and trim or grow each table to the player count.
            // For example, 12 players remove rows 14, 13 and 12, while 17 players add hidden rows
            // at 15 and 16.
            for (int i = 15; i > datas_list_home.size(); i--) {
                tableHome.removeViewAt(i - 1);
            }
            for (int i = 15; i < datas_list_home.size(); i++) {
                TableRow tableRow = new TableRow(getActivity());
                tableRow.addView(View.inflate(getActivity(), R.layout.basketball_statistic_data_cell, null));
                tableRow.setVisibility(View.GONE);
                tableHome.addView(tableRow, i);
            }

            for (int i = 15; i > datas_list_away.size(); i--) {
                tableAway.removeViewAt(i - 1);
            }
            for (int i = 15; i < datas_list_away.size(); i++) {
                TableRow tableRow = new TableRow(getActivity());
                tableRow.addView(View.inflate(getActivity(), R.layout.basketball_statistic_data_cell, null));
                tableRow.setVisibility(View.GONE);
                tableAway.addView(tableRow, i);
            }

            // Only home rows 0 to 4 are filled at once, since the end index is inclusive. The
            // remaining home rows and the whole away table are filled 200 ms later.
            fillDataTable(tableHome, datas_list_home, 0, 4);

            data_layout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    fillDataTable(tableHome, datas_list_home, 5, datas_list_home.size() - 1);
                    fillDataTable(tableAway, datas_list_away, 0, datas_list_away.size() - 1);
                }
            }, 200);

            more_away_button.setOnClickListener(moreListener);
            more_home_button.setOnClickListener(moreListener);
        }
    }

    /**
     * The row count comes from number4show_home or number4show_away rather than the list size, so
     * the outer expand state decides how many names show. getItem reads the list directly, and
     * getView shows the number and name for each row.
     */
    class PlayerNameAdapter extends BaseAdapter {
        List<NBADataEntity> list;
        boolean isHome;

        public PlayerNameAdapter(Context context, List<NBADataEntity> list, boolean isHome) {
            this.list = list;
            this.isHome = isHome;
        }

        @Override
        public int getCount() {
            return isHome ? number4show_home : number4show_away;
        }

        @Override
        public Object getItem(int pos) {
            return list.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.nba_data_player_name_item, null);
            }
            TextView txt_number = (TextView) ViewHolder.get(convertView, R.id.player_number);
            TextView txt_name = (TextView) ViewHolder.get(convertView, R.id.player_name);
            // Numbers are zero-padded to two digits, so 7 shows as "07" and 23 as "23".
            txt_number.setText(String.format("%02d", ((NBADataEntity) getItem(pos)).number));
            txt_name.setText(((NBADataEntity) getItem(pos)).playerName);

            return convertView;
        }
    }

    // 点击更多按钮的监听器
    class MoreClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Collapsing sets the count back to 5 and hides table rows from index 5 up; expanding
            // shows all rows. Both assume the table has a row for every player, as refreshView
            // arranges.
            switch (v.getId()) {
                case R.id.more_away_button:
                    if (isExpandedAway) {// 之前是展开的,这里点击收起
                        isExpandedAway = false;
                        number4show_away = 5;
                        player_name_away_list.notifyDataSetChanged();
                        for (int i = 5; i < datas_list_away.size(); i++) {
                            View tableRow = tableAway.getChildAt(i);
                            tableRow.setVisibility(View.GONE);
                        }
                        more_away_text.setText(getString(R.string.expand));
                        arrow_away.setImageResource(R.drawable.bt_drop2_selector);

                    } else {
                        isExpandedAway = true;
                        // Expanding sets the count to the full player count. For example, 13
                        // players show 13 names and rows 5 to 12 of the table.
                        number4show_away = datas_list_away.size();
                        player_name_away_list.notifyDataSetChanged();
                        for (int i = 5; i < datas_list_away.size(); i++) {
                            View tableRow = tableAway.getChildAt(i);
                            tableRow.setVisibility(View.VISIBLE);
                        }
                        more_away_text.setText(getString(R.string.retract));
                        arrow_away.setImageResource(R.drawable.bt_up2_selector);
                    }
                    break;
                case R.id.more_home_button:
                    if (isExpandedHome) { // 展开状态下,点击收起
                        isExpandedHome = false;
                        number4show_home = 5;
                        player_name_home_list.notifyDataSetChanged();
                        for (int i = 5; i < datas_list_home.size(); i++) {
                            View tableRow = tableHome.getChildAt(i);
                            tableRow.setVisibility(View.GONE);
                        }
                        more_home_text.setText(getString(R.string.expand));
                        arrow_home.setImageResource(R.drawable.bt_drop2_selector);
                    } else {
                        isExpandedHome = true;
                        number4show_home = datas_list_home.size();
                        player_name_home_list.notifyDataSetChanged();
                        for (int i = 5; i < datas_list_home.size(); i++) {
                            View tableRow = tableHome.getChildAt(i);
                            tableRow.setVisibility(View.VISIBLE);
                        }
                        more_home_text.setText(getString(R.string.retract));
                        arrow_home.setImageResource(R.drawable.bt_up2_selector);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Fills rows start to end inclusive, with row i taking list item i, writing fourteen stat
     * cells in a fixed column order. For example, (0, 4) fills five rows.
     */
    public void fillDataTable(TableLayout table, List<NBADataEntity> list, int start, int end) {
        for (int i = start; i < end + 1; i++) {
            View singlePlayer_row = table.getChildAt(i);
            TextView cell1 = ViewHolder.get(singlePlayer_row, R.id.cell_position1);
            cell1.setText(list.get(i).getPosition());

            TextView cell2 = ViewHolder.get(singlePlayer_row, R.id.cell_position2);
            cell2.setText(list.get(i).getMinutes());

            TextView cell3 = ViewHolder.get(singlePlayer_row, R.id.cell_position3);
            cell3.setText(list.get(i).getPoints());

            TextView cell4 = ViewHolder.get(singlePlayer_row, R.id.cell_position4);
            cell4.setText(list.get(i).getTotal_rebounds());

            TextView cell5 = ViewHolder.get(singlePlayer_row, R.id.cell_position5);
            cell5.setText(list.get(i).getAssists());

            TextView cell6 = ViewHolder.get(singlePlayer_row, R.id.cell_position6);
            cell6.setText(list.get(i).getSteals());

            TextView cell7 = ViewHolder.get(singlePlayer_row, R.id.cell_position7);
            cell7.setText(list.get(i).getBlockAgainst());

            TextView cell8 = ViewHolder.get(singlePlayer_row, R.id.cell_position8);
            cell8.setText(list.get(i).getPersonalfouls());

            TextView cell9 = ViewHolder.get(singlePlayer_row, R.id.cell_position9);
            cell9.setText(list.get(i).getTurnovers());

            TextView cell10 = ViewHolder.get(singlePlayer_row, R.id.cell_position10);
            cell10.setText(list.get(i).getFieldgoals_stats());

            TextView cell11 = ViewHolder.get(singlePlayer_row, R.id.cell_position11);
            cell11.setText(list.get(i).getThreepoints_stats());

            TextView cell12 = ViewHolder.get(singlePlayer_row, R.id.cell_position12);
            cell12.setText(list.get(i).getFreethrows_stats());

            TextView cell13 = ViewHolder.get(singlePlayer_row, R.id.cell_position13);
            cell13.setText(list.get(i).getOffensive_rebounds());

            TextView cell14 = ViewHolder.get(singlePlayer_row, R.id.cell_position14);
            cell14.setText(list.get(i).getDefensive_rebounds());
        }
    }

    /**
     * Formation state. currentShowData is the summary last chosen and currentTeamData is its
     * starters followed by its substitutes; both keep their previous values when no summary
     * matches.
     */
    private FormationTeamSummary currentShowData = null;
    private ArrayList<FormationPlayerInfo> currentTeamData = null;
    /**
     * Values compared with each summary's ground field; currentShowTeam holds one of them and
     * starts as HOME.
     */
    private String HOME = "HOME";
    private String AWAY = "AWAY";
    private String homelogoUrl = null;
    private String awaylogoUrl = null;
    private String currentShowTeam = HOME;
    /**
     * Player parameters sent to the player detail page; refilled on every player tap.
     */
    ArrayList<TeamMemberParams> teamDetailData = new ArrayList<TeamMemberParams>();// 对阵阵容中详情数据

    /**
     * 显示阵型阵容
     */
    public void showFormationData() {
        // Picks the summary whose ground equals currentShowTeam, marks its starters, and builds
        // the combined starters-then-substitutes list. The squad is shown only when the chosen
        // summary has both lists.
        if (formation != null && formation.getData() != null && formation.getData().size() > 0) {
            List<FormationTeamSummary> players = formation.getData();
            for (FormationTeamSummary entity : players) {
                if (entity.getGround() != null) {
                    if (currentShowTeam.equals(entity.getGround())) {
                        currentShowData = entity;
                        currentTeamData = new ArrayList<FormationPlayerInfo>();
                        ArrayList<FormationPlayerInfo> starting = currentShowData.getStarting();
                        if (starting != null) {
                            for (FormationPlayerInfo info : starting) {
                                info.isStarting = true;
                            }
                        }
                        currentTeamData.addAll(starting);
                        currentTeamData.addAll(currentShowData.getSubstitution());
                    }
                }

            }
            if (currentShowData != null && currentShowData.getStarting() != null
                    && currentShowData.getSubstitution() != null) {
                showFormation();// 显示阵型
                raceDetails_football_formation_squad.setVisibility(View.VISIBLE);
            } else {
                raceDetails_football_formation_squad.setVisibility(View.GONE);
            }
        } else {
            raceDetails_football_formation_squad.setVisibility(View.GONE);
        }

    }

    // 这里设置阵型
    private void showFormation() {
        // The pitch is cleared first, so switching teams never stacks two formation layouts.
        List<FormationPlayerInfo> starting = currentShowData.getStarting();
        //清空之前的
        relative_formation_container.removeAllViews();
        //设置阵型的标识
        formation_txt.setText(getString(R.string.formation) + "：" + currentShowData.getFormation());
        // Builds the resource name "formation" plus the formation with dashes removed. For
        // example, "4-4-2" becomes "formation442", and RaceUtil looks up the layout for that name.
        StringBuffer formations = new StringBuffer("formation");
        if (!StringUtil.isEmpty(currentShowData.getFormation()))
            formations.append(currentShowData.getFormation().replaceAll("-", ""));
        int formationResource = RaceUtil.getFormationResource(formations.toString());
        // A pitch layout is drawn only when the layout is found and there are exactly eleven
        // starters; otherwise only the player list shows, expanded.
        if (formationResource != 0 && currentShowData.getStarting().size() == 11) {// 显示
            relative_formation_container.setVisibility(View.VISIBLE);
            formation_txt.setVisibility(View.VISIBLE);// 阵型名称
            txt_expand_group.setVisibility(View.VISIBLE);// 关于收起展开的名称
            View view = View.inflate(getActivity(), formationResource, null);
            relative_formation_container.addView(view);
            formationHolder = new FormationViewHolder(view);
            formationHolder.logo.setVisibility(View.GONE);
            String logourl = null;
            if (HOME.equals(currentShowTeam)) {
                logourl = homelogoUrl;
            } else if (AWAY.equals(currentShowTeam)) {
                logourl = awaylogoUrl;
            }
            if (logourl != null) {
                formationHolder.logo.setImageURI(Uri.parse(logourl));
            }

            int logoSize = (int) getResources().getDimension(R.dimen.img_match_logo_size);
            // The loop stops at the shorter of the starters and the holder's slots. Each slot
            // shows the player's square-cropped image and name.
            for (int i = 0; i < currentShowData.getStarting().size() && i < formationHolder.ivs.size(); i++) {
                ImageSpec spec = ImageSpec.crop(currentShowData.getStarting().get(i).getImageUrl())
                        .aspectRatio("11")
                        .size(new ImageSpec.Size(logoSize, logoSize)).create();
                if (!TextUtils.isEmpty(spec.getImageUrl()))
                    formationHolder.ivs.get(i).setImageURI(Uri.parse(spec.getImageUrl()));
                formationHolder.tvs.get(i).setText(currentShowData.getStarting().get(i).getName());
                // Tapping a player on the pitch opens the player detail page only for this cid.
                if (mMatchDetailEntity.getCid().equalsIgnoreCase("101425001")) {
                    final int finalI = i;
                    formationHolder.ivs.get(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setTeamMemberParams(currentShowData.getStarting(),
                                    currentShowData.getStarting().get(finalI).getId());
                        }
                    });
                }
            }
            lv_formation_players.setAdapter(new FormationListAdapter(getActivity(), currentTeamData));
            Utils.setListViewHeightBasedOnChildren(lv_formation_players);
        } else {
            relative_formation_container.setVisibility(View.GONE);
            formation_txt.setVisibility(View.GONE);// 阵型名称
            lv_formation_players.setVisibility(View.VISIBLE);
            lv_formation_players.setAdapter(new FormationListAdapter(getActivity(), currentTeamData));
            Utils.setListViewHeightBasedOnChildren(lv_formation_players);
        }

    }

    // 对阵阵容详细数据
    private void setTeamMemberParams(ArrayList<FormationPlayerInfo> starting_player_detail, String teamDetailID) {
        // The list is cleared before it is refilled, so each tap sends only the current team's
        // starters.
        teamDetailData.clear();
        // 根据intent跳转至足球球员详情页面
        for (int j = 0; j < starting_player_detail.size() && starting_player_detail.get(j) != null; j++) {
            // Starters are copied until the first null entry. Height and weight go through
            // judgeData, and only the tapped player's id is marked as selected.
            TeamMemberParams item = new TeamMemberParams();
            item.setName(starting_player_detail.get(j).getName());
            item.setLogo(starting_player_detail.get(j).getImageUrl());
            item.setPlayerId(starting_player_detail.get(j).getId());
            item.setNumber(starting_player_detail.get(j).getNumber());
            item.setBirthday(starting_player_detail.get(j).getBirthday());
            item.setHeight(judgeData(starting_player_detail.get(j).getHeight()));
            item.setWeight(judgeData(starting_player_detail.get(j).getWeight()));
            item.setPosition(starting_player_detail.get(j).getPosition());
            item.setSelected(teamDetailID.equals(starting_player_detail.get(j).getId()));
            teamDetailData.add(item);
        }
        startActivity(new Intent(getActivity(), FootballPlayersDetailActivity.class).putExtra(
                "TeamMembers_BallPlayer_params", teamDetailData));
    }

    // 判断数据不合法的情况
    private int judgeData(String data) {
        // Non-integer strings, including null, become 0. For example, "180" gives 180, and "180cm"
        // or "" gives 0.
        int data_int = 0;
        try {
            data_int = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            data_int = 0;
        }
        return data_int;
    }

    private void getFootballCompetitorData() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMatchDetailEntity != null) {
                    String mid = mMatchDetailEntity.getMid();
                    // After 1 s, competitor data is requested only when the mid ends with "003".
                    // For example, a mid ending in "1003" qualifies, while a mid shorter than
                    // three characters is skipped.
                    if (!TextUtils.isEmpty(mid) && mid.length() >= 3) {
                        String substring = mid.substring(mid.length() - 3);
                        if ("003".equals(substring)) {
                            String url = String.format(Constants.LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, mid);
                            getNewTaskBuilder().setPath(url).setMethod(FProtocol.HttpMethod.GET)
                                    .setRequestCode(REQUESTCODE_GET_COMPETITOR_DATA).build().execute();
                        }
                    }
                }
            }
        }, 1000);
    }

    /**
     * Looks up the views named iv_formation0 to iv_formation10 and tv_formation0 to tv_formation10
     * by resource name, so every formation layout needs these eleven pairs in order.
     */
    private class FormationViewHolder {
        private View view;
        private Resources res;
        private String packageName;
        private SimpleDraweeView logo;
        private ArrayList<SimpleDraweeView> ivs;
        private ArrayList<TextView> tvs;

        public FormationViewHolder() {
            res = ClientApplication.instance.getResources();
            packageName = ClientApplication.instance.getPackageName();
            ivs = new ArrayList<SimpleDraweeView>();
            tvs = new ArrayList<TextView>();
        }

        public FormationViewHolder(View view) {// 页面View进来得到对应的11个view，再生成数组
            this();
            this.view = view;
            logo = (SimpleDraweeView) view.findViewById(R.id.iv_formation_teamlogo);
            // The team logo is dimmed to 30% opacity so it sits behind the players.
            logo.setAlpha(0.3f);
            this.ivs = new ArrayList<SimpleDraweeView>();
            this.tvs = new ArrayList<TextView>();
            for (int i = 0; i < 11; i++) {
                StringBuffer imageViewName = new StringBuffer("iv_formation");
                StringBuffer textViewName = new StringBuffer("tv_formation");
                imageViewName.append(i);
                textViewName.append(i);
                // getIdentifier resolves each name to an id at run time. The list index matches
                // the number in the name, which is also the starter index used by showFormation.
                ivs.add((SimpleDraweeView) view.findViewById(res.getIdentifier(imageViewName.toString(), "id",
                        packageName)));
                tvs.add((TextView) view.findViewById(res.getIdentifier(textViewName.toString(), "id", packageName)));
            }
        }

    }

    /**
     * Alternates left and right item layouts by even and odd position. Only a PLAYING item at
     * selectedPosition is drawn as selected, and unstarted items never are. Paid items show an
     * active or inactive member label according to their status.
     */
    class LivesAdapter extends BaseAdapterNew<LivesEntity> {
        private int selectedPosition;

        public LivesAdapter(Context context, List<LivesEntity> list) {
            super(context, list);
        }

        /**
         * Redraws every row after storing the position, and -1 leaves no row selected.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected int getResourceId(int position) {
            return position % 2 == 0 ? R.layout.rase_detail_tab_detail_live_list_leftitem
                    : R.layout.rase_detail_tab_detail_live_list_rightitem;
        }

        @Override
        protected void setViewData(View convertView, int position) {
            LivesEntity item = getItem(position);
            TextView text = ViewHolder.get(convertView, R.id.live_name);
            ImageView img_live = ViewHolder.get(convertView, R.id.img_liv);
            ViewGroup live_box = ViewHolder.get(convertView, R.id.live_box);
            ImageView member_label = ViewHolder.get(convertView, R.id.member_label);
            if (TextUtils.isEmpty(item.getName())) {
                text.setText(R.string.video_live);
            } else {
                text.setText(item.getName());
            }
            switch (item.getLiveStatus()) {
                case UNSTARTED:
                    text.setSelected(false);
                    img_live.setSelected(false);
                    live_box.setSelected(false);
                    if (item.getIsPay()) {
                        member_label.setVisibility(View.VISIBLE);
                        member_label.setImageResource(R.drawable.match_live_member_label_unactive);
                    } else {
                        member_label.setVisibility(View.GONE);
                    }
                    break;
                case PLAYING:
                    if (selectedPosition == position) {
                        live_box.setSelected(true);
                        text.setSelected(true);
                        img_live.setSelected(true);
                    } else {
                        text.setSelected(false);
                        img_live.setSelected(false);
                        live_box.setSelected(false);
                    }
                    if (item.getIsPay()) {
                        member_label.setVisibility(View.VISIBLE);
                        member_label.setImageResource(R.drawable.match_live_member_label_active);
                    } else {
                        member_label.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Index of the live now playing from the list, or -1 when a replay, highlight or nothing is
     * playing.
     */
    private int positionOfPlaying = -1;
    /**
     * One of "no", "record" or "highlights". The replay and highlight click handlers compare
     * against it so they do not restart the video that is already playing.
     */
    private String isRecordOrHighlights = "no";

    /**
     * The field initializers look up views in rootView when an instance is created, so the holder
     * must be built after onCreateView has inflated the view.
     */
    private class AdImageHolder {
        LinearLayout adImageContainer = (LinearLayout) rootView.findViewById(R.id.ad_image_container);
        View divider = rootView.findViewById(R.id.ad_le_divider);
        SimpleDraweeView adImage = (SimpleDraweeView) rootView.findViewById(R.id.ad_le_image_place);
    }

    /**
     * Built the same way as AdImageHolder, from rootView at construction. The native ad container,
     * icon, text, logo and InMobi group are all shared by both native ad paths.
     */
    private class AdHolder {
        RelativeLayout mGdtContainer = (RelativeLayout) rootView.findViewById(R.id.ad_gdt_place_layout);
        ImageView mGdtIcon = (ImageView) rootView.findViewById(R.id.ad_gdt_iv_logo);
        TextView mGdtName = (TextView) rootView.findViewById(R.id.ad_gdt_tv_name);
        View ad_logo = rootView.findViewById(R.id.ad_logo);
        ViewGroup ads_group = (ViewGroup) rootView.findViewById(R.id.ads_group);
    }
}

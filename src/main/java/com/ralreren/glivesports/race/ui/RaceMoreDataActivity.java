/*
 * Shows a football match's head-to-head record, each side's recent matches and each side's
 * upcoming matches, built from a match detail passed in the intent. onCreate reads the intent and
 * starts one GET request when the match id ends in "003". It then binds views, fills the team
 * header and attaches listeners. The response comes back through success, which parses it with
 * initData and shows it with bindView, or through mistake, which shows the disconnect view. Each
 * match section keeps a backing list shared with its adapter: the home/away radio groups refill
 * that list in place and collapse it, and the expand buttons switch the adapter between collapsed
 * and full. Every call to sortListByDate passes false, so all shown lists are in descending
 * start-date order.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.widget.ListTableLayout;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.race.adapter.CompDataCombatRecordAdapter;
import com.ralreren.glivesports.race.adapter.CompDataRecentMatchAdapter;
import com.ralreren.glivesports.race.entity.competitorData.CompDataInfo;
import com.ralreren.glivesports.race.entity.competitorData.CompetitionEntity;
import com.ralreren.glivesports.race.entity.competitorData.ConfrontationsEntity;
import com.ralreren.glivesports.race.entity.competitorData.MatchesEntity;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;
import com.ralreren.glivesports.utils.ImageSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The activity is also the click listener for the back button and the three expand buttons, and
 * onClick tells them apart by view id.
 */
public class RaceMoreDataActivity extends BaseActivity implements View
        .OnClickListener, Serializable {

    /**
     * Extras key under which the caller stores the serialized MatchDetailEntity; handleIntent
     * reads it back with getSerializable.
     */
    public static final String ENTITY = "entity";
    /**
     * Tags the competitor-data request so that success can route its body to initData and
     * bindView.
     */
    private static final int REQUESTCODE_GET_COMPETITOR_DATA_MORE = 1;
    private ImageView race_data_head_back;
    private ListTableLayout mLvCombatRecord;
    private ListTableLayout mLvRecentRecord;
    private ListTableLayout mLvFutureRecord;
    /**
     * 最近比赛
     */
    private View mCombatNear;
    /**
     * 未来
     */
    private View mCombatFuture;
    private FrameLayout logo_home_left;
    private FrameLayout logo_home_right;
    private TextView tv_home_team_name, tv_away_team_name;
    private SimpleDraweeView mImgHomeIcon;
    private SimpleDraweeView mImgAwayIcon;
    /**
     * 交战记录
     */
    private ConfrontationsEntity mConfrontations;
    /**
     * Per-side competitions from the response: index 0 is shown under the home radio button and
     * index 1 under the away one.
     */
    private List<CompetitionEntity> mNear;
    private List<CompetitionEntity> mFuture;
    /**
     * Backing lists handed to the future and recent adapters. The radio handlers clear and refill
     * these same instances, so the adapters see the change after the table's notifyDataSetChanged.
     * They are created only in fillMatchFuture and fillMatchNear.
     */
    private List<MatchesEntity> mFutureRecordDatas;
    private List<MatchesEntity> mRecentRecordDatas;
    /**
     * Logo size in pixels, set in handleIntent and used as both the width and the height of the
     * requested logo image.
     */
    private int matchIconSize;
    /**
     * 交战记录适配器
     */
    private CompDataCombatRecordAdapter mCombatRecordAdapter;
    /**
     * 近期比赛适配器
     */
    private CompDataRecentMatchAdapter mRecentFirstMatchAdapter;
    /**
     * 未来比赛适配器
     */
    private CompDataRecentMatchAdapter mRecentFutureMatchAdapter;
    /**
     * 记录数超过该值时显示展开按钮
     */
    public static int EXPAND_COUNT = 5;
    /**
     * 交战记录占比图形布局
     */
    private LinearLayout layoutGraph;
    private TextView mTxtExpandCombat;
    private TextView mTxtExpandRecent;
    private TextView mTxtExpandFuture;
    private RadioGroup recent_football_formation;
    private RadioGroup future_football_formation;
    private TextView tv_future_no_recorder;
    private TextView tv_rencent_no_recorder;
    private RadioButton recent_formation_home, recent_formation_away, future_formation_home,
            future_formation_away;
    private View competitor_data_record_list_header;
    /**
     * 交战记录主队胜场
     */
    private TextView mTxtHomeWin;
    /**
     * 交战记录平场
     */
    private TextView mTxtEven;
    /**
     * 交战记录客队胜场
     */
    private TextView mTxtAwayWin;
    private TextView mTextNoRecordHint;
    /**
     * Id of the competitor whose ground is HOME and id of the other one, both filled by
     * initHomeAndAway. They are passed to the combat adapter and to the team detail screen, and
     * stay 0 when no match detail arrives.
     */
    private long mHomeId;
    private long mAwayId;
    private MatchDetailEntity mMatchDetail;
    private boolean mResult = true;
    /**
     * Side tags compared with equals; the recent and future selections both use these same two
     * values.
     */
    private String HOME_RECENT = "HOME";
    private String AWAY_RECENT = "AWAY";
    /**
     * Both sections start on the home side until a radio handler switches them.
     */
    private String currentRecentShowTeam =
            HOME_RECENT;
    //为主队近期赛事
    private String currentFutureShowTeam =
            HOME_RECENT;
    //为主队未来赛事

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_more_data);
        // Must run first: loadData reads mMatchDetail, and initHomeAndAway reads matchIconSize,
        // both set here.
        handleIntent();
        // Starts the request, if any, before the views are looked up; its result is handled in
        // success or mistake.
        loadData();
        // Views are looked up here, so initHomeAndAway and addListener, which use them, must come
        // after this call.
        initView();
        initHomeAndAway(mMatchDetail);
        addListener();
    }

    //初始化主客队ID,logo,name
    private void initHomeAndAway(MatchDetailEntity matchDetail) {
        // With no match detail nothing is set, and the header keeps its layout content.
        if (matchDetail != null) {
            List<MatchDetailEntity.CompetitorsEntity> competitors =
                    matchDetail
                            .getCompetitors();
            // Each competitor whose ground equals HOME fills the home header, and every other
            // ground fills the away one. If several share a kind, the last one wins.
            for (int i = 0; i < competitors.size(); i++) {
                if ((competitors.get(i)).getGround().equals("HOME")) {
                    mHomeId = (competitors.get(i)).getId();
                    if (competitors.get(i).getLogo() != null) {
                        // The logo URL is built by ImageSpec with matchIconSize for both width and
                        // height; a null logo leaves the image view unchanged.
                        ImageSpec imageSpec = ImageSpec.crop(competitors.get(i)
                                .getLogo())
                                .aspectRatio("11")
                                .size(new ImageSpec.Size(matchIconSize,
                                        matchIconSize))
                                .create();
                        Uri uri = Uri.parse(imageSpec.getImageUrl());
                        mImgHomeIcon.setImageURI(uri);
                    }
                    // Appending "" turns the name into a String, so a null name shows as the text
                    // null.
                    tv_home_team_name.setText(competitors.get(i).getName() + "");
                } else {
                    mAwayId = (competitors.get(i)).getId();
                    if (competitors.get(i).getLogo() != null) {
                        ImageSpec imageSpec = ImageSpec.crop(competitors.get(i)
                                .getLogo())
                                .aspectRatio("11")
                                .size(new ImageSpec.Size(matchIconSize,
                                        matchIconSize))
                                .create();
                        mImgAwayIcon.setImageURI(Uri.parse(imageSpec
                                .getImageUrl()));
                        Uri uri = Uri.parse(imageSpec.getImageUrl());
                        mImgAwayIcon.setImageURI(uri);

                    }
                    tv_away_team_name.setText(competitors.get(i).getName() + "");
                }
            }
        }
    }

    private void loadData() {
        // Needs the match detail from handleIntent; without it no request is made and no dialog is
        // shown.
        if (mMatchDetail != null) {
            String mid = mMatchDetail.getMid();
            // Only match ids whose last three characters are "003" request data. For example,
            // "12345003" has the suffix "003" and requests, while "12" fails the length check
            // before substring could throw on a negative index.
            if (!StringUtil.isEmpty(mid) && mid.length() >= 3 &&
                    "003".equals(mid.substring(mid
                            .length() - 3))) {
                // The dialog opened here is closed in success or mistake.
                showProgressDialog();
                // The mid fills the placeholder in the URL template through String.format.
                getNewTaskBuilder().setPath(String.format(Constants
                        .LeUrls.URL_GET_FOOTBALL_COMPETITOR_DATA, mid))
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setRequestCode
                                (REQUESTCODE_GET_COMPETITOR_DATA_MORE)
                        .build().execute();
            }
        }
    }

    private void handleIntent() {
        // A missing intent or missing extras leaves mMatchDetail null; loadData and
        // initHomeAndAway both check for that.
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                mMatchDetail = (MatchDetailEntity) bundle.getSerializable
                        (ENTITY);
            }
        }
        // getDimension returns pixels as a float, and the cast drops the fraction.
        matchIconSize = (int) getResources().getDimension(R.dimen
                .img_match_logo_size);
    }

    //给View添加监听
    private void addListener() {
        // The activity handles back and the three expand buttons in onClick.
        race_data_head_back.setOnClickListener(this);
        mTxtExpandCombat.setOnClickListener(this);
        mTxtExpandRecent.setOnClickListener(this);
        mTxtExpandFuture.setOnClickListener(this);
        // Selecting a side in the recent group records it and rebuilds the recent list. An id
        // other than the two buttons keeps the previous side but still rebuilds.
        recent_football_formation.setOnCheckedChangeListener(new
                RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.recent_formation_home:
                        currentRecentShowTeam = HOME_RECENT;
                        break;
                    case R.id.recent_formation_away:
                        currentRecentShowTeam = AWAY_RECENT;
                        break;
                }
                LogUtil.i("bobge", "currentRecentShowTeam=" +
                        currentRecentShowTeam);
                changeRecentTeam();
            }
        });
        // Same for the future group, which refills through changeFutureTeam.
        future_football_formation.setOnCheckedChangeListener(new
                RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int
                            checkedId) {
                        switch (checkedId) {
                            case R.id.future_formation_home:
                                currentFutureShowTeam = HOME_RECENT;
                                break;
                            case R.id.future_formation_away:
                                currentFutureShowTeam = AWAY_RECENT;
                                break;
                        }
                        changeFutureTeam();
                    }
                });
        logo_home_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the home team, chosen by the HOME ground as initHomeAndAway does. The id
                // is sent as a string, and the static pageId is set before the activity starts.
                if (mMatchDetail.getCompetitors() != null && mMatchDetail
                        .getCompetitors().get(0) != null) {
                    FootballTeamDetailActivity.pageId =
                            "RaceMoreDataActivity";
                    startActivity(new Intent().setClass
                            (RaceMoreDataActivity.this,
                                    FootballTeamDetailActivity.class)
                            .putExtra("team_id", mHomeId + "").putExtra("team_cid",
                                    mMatchDetail.getCid()));
                }
            }
        });
        logo_home_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the left logo, for the away team.
                if (mMatchDetail.getCompetitors() != null && mMatchDetail
                        .getCompetitors().get(1) != null) {
                    FootballTeamDetailActivity.pageId =
                            "RaceMoreDataActivity";
                    startActivity(new Intent().setClass
                            (RaceMoreDataActivity.this,
                                    FootballTeamDetailActivity.class)
                            .putExtra("team_id", mAwayId + "").putExtra("team_cid",
                                    mMatchDetail.getCid()));
                }
            }
        });

    }

    /**
     * Refills the future list for the chosen side from mFuture, index 0 for home and 1 for away.
     * Unlike changeRecentTeam, it does not sort before copying.
     */
    private void changeFutureTeam() {
        if (mFuture != null) {
            // Cleared in place because the future adapter holds this same list. The early returns
            // below happen after the clear, so the list is then left empty.
            mFutureRecordDatas.clear();
            if (currentFutureShowTeam.equals(HOME_RECENT)) {
                if (mFuture.get(0) == null) {
                    return;
                } else {
                    mFutureRecordDatas.addAll(mFuture.get(0).getMatches());
                }
            } else {
                // The away side needs a second entry with a non-null match list; with a single
                // competition, choosing away returns here.
                if (mFuture.size() < 2 || mFuture.get(1) == null
                        || mFuture.get(1).getMatches() == null) {
                    return;
                } else {
                    mFutureRecordDatas.addAll(mFuture.get(1).getMatches());
                }
            }
            // A switch that gets this far always collapses the list and resets the button's arrow
            // and text to match.
            if (mRecentFutureMatchAdapter != null) {
                mRecentFutureMatchAdapter.setListExpand(false);
            }
            mLvFutureRecord.notifyDataSetChanged();
            setTextViewExpand(mTxtExpandFuture, false);
        }
    }

    /**
     * Only looks up views, so it must run after setContentView and before any method that touches
     * these fields.
     */
    private void initView() {
        race_data_head_back = (ImageView) findViewById(R.id
                .race_data_head_back);
        mImgHomeIcon = (SimpleDraweeView) findViewById(R.id.img_home_icon);
        mImgAwayIcon = (SimpleDraweeView) findViewById(R.id.img_away_icon);
        mTxtHomeWin = (TextView) findViewById(R.id.txt_home_win);
        mTxtAwayWin = (TextView) findViewById(R.id.txt_away_win);
        mTxtEven = (TextView) findViewById(R.id.txt_even);
        tv_home_team_name = (TextView) findViewById(R.id.tv_home_team_name);
        tv_away_team_name = (TextView) findViewById(R.id.tv_away_team_name);
        mLvCombatRecord = (ListTableLayout) findViewById(R.id
                .list_combat_record);
        layoutGraph = (LinearLayout) findViewById(R.id.layout_combat_graph);
        mTxtExpandCombat = (TextView) findViewById(R.id.txt_expand_combat);
        mTextNoRecordHint = (TextView) findViewById(R.id.no_record_hint);
        logo_home_left = (FrameLayout) findViewById(R.id.logo_home_left);
        logo_home_right = (FrameLayout) findViewById(R.id.logo_home_right);
        mCombatNear = findViewById(R.id.layout_recent_match);
        mTxtExpandRecent = (TextView) findViewById(R.id.txt_expand_recent);
        mLvRecentRecord = (ListTableLayout) findViewById(R.id
                .list_recent_match);
        tv_rencent_no_recorder = (TextView) findViewById(R.id
                .tv_rencent_no_recorder);
        competitor_data_record_list_header = findViewById(R.id
                .competitor_data_record_list_header);
        recent_football_formation = (RadioGroup) findViewById(R.id
                .recent_football_formation);
        recent_formation_home = (RadioButton) findViewById(R.id
                .recent_formation_home);
        recent_formation_away = (RadioButton) findViewById(R.id
                .recent_formation_away);
        mCombatFuture = findViewById(R.id.layout_future_match);
        mLvFutureRecord = (ListTableLayout) findViewById(R.id
                .list_future_match);
        mTxtExpandFuture = (TextView) findViewById(R.id.txt_expand_future);
        tv_future_no_recorder = (TextView) findViewById(R.id
                .tv_future_no_recorder);
        future_football_formation = (RadioGroup) findViewById(R.id
                .future_football_formation);
        future_formation_home = (RadioButton) findViewById(R.id
                .future_formation_home);
        future_formation_away = (RadioButton) findViewById(R.id
                .future_formation_away);
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // When isFinished reports true, nothing is touched, not even the progress dialog.
        if (!isFinished()) {
            closeProgressDialog();
            switch (requestCode) {
                case REQUESTCODE_GET_COMPETITOR_DATA_MORE:
                    // initData must run first, because bindView reads the fields it sets.
                    initData(result);
                    bindView();
                    break;
                default: break;
            }
        }
    }

    /**
     * Each of the three sections is shown only when initData has set its field; a null section is
     * hidden.
     */
    private void bindView() {
        if (mConfrontations != null) {
            layoutGraph.setVisibility(View.VISIBLE);
            fillCombatRecord(mConfrontations);
        } else {
            // Without a head-to-head record only the hint is shown, while the graph, the expand
            // button and the table are hidden.
            mTextNoRecordHint.setVisibility(View.VISIBLE);
            layoutGraph.setVisibility(View.GONE);
            mTxtExpandCombat.setVisibility(View.GONE);
            mLvCombatRecord.setVisibility(View.GONE);
        }
        // A non-null but empty list passes this check and is hidden later inside fillMatchNear or
        // fillMatchFuture.
        if (mNear != null) {
            mCombatNear.setVisibility(View.VISIBLE);
            fillMatchNear(mNear);
        } else {
            mCombatNear.setVisibility(View.GONE);
        }
        if (mFuture != null) {
            mCombatFuture.setVisibility(View.VISIBLE);
            fillMatchFuture(mFuture);
        } else {
            mCombatFuture.setVisibility(View.GONE);
        }
    }

    /**
     * Picks which side to show first: home (index 0) when it has matches, otherwise away (index 1)
     * when it has matches, otherwise the no-record hint. With a single empty entry neither branch
     * runs, and the section stays visible with nothing filled.
     */
    private void fillMatchFuture(List<CompetitionEntity> matchFuture) {
        if (matchFuture.size() == 0) {
            mCombatFuture.setVisibility(View.GONE);
        } else {
            // A fresh list is made on each call and given to the new adapter below;
            // changeFutureTeam later refills this same instance.
            mFutureRecordDatas = new ArrayList<MatchesEntity>();
            if (matchFuture.get(0) == null || matchFuture.get(0).getMatches
                    () == null || matchFuture.get(0).getMatches().size() == 0) {
                if (matchFuture.size() >= 2) {
                    if (matchFuture.get(1) == null || matchFuture.get(1)
                            .getMatches() == null || matchFuture.get(1)
                            .getMatches().size() == 0) {
                        tv_future_no_recorder.setVisibility(View.VISIBLE);
                        mLvFutureRecord.setVisibility(View.GONE);
                    } else {
                        // Only the away label is set on this path; the home label keeps its layout
                        // text.
                        future_formation_away.setText(matchFuture.get(1)
                                .getName());
                        // Sorted in place, so the entity's own list is reordered before its items
                        // are copied.
                        sortListByDate(matchFuture.get(1).getMatches(), false);
                        mFutureRecordDatas.addAll(matchFuture.get(1)
                                .getMatches());
                        mRecentFutureMatchAdapter = new
                                CompDataRecentMatchAdapter(this,
                                mFutureRecordDatas);
                        mRecentFutureMatchAdapter.setListExpand(false);
                        mLvFutureRecord.setAdapter(mRecentFutureMatchAdapter);
                        // Checked once the list and adapter are set up: the group's listener then
                        // runs changeFutureTeam, which refills the same list with these matches.
                        future_formation_away.setChecked(true);
                        // Example: 6 matches exceed EXPAND_COUNT of 5 and show the expand button,
                        // while 5 matches hide it.
                        if (matchFuture.get(1).getMatches().size() <=
                                EXPAND_COUNT) {
                            mTxtExpandFuture.setVisibility(View.GONE);
                        } else {
                            mTxtExpandFuture.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // The home side is selected first when it has matches; the away label is still set
                // below, so switching shows its name.
                future_formation_home.setChecked(true);
                tv_future_no_recorder.setVisibility(View.GONE);
                sortListByDate(matchFuture.get(0).getMatches(), false);
                mFutureRecordDatas.addAll(matchFuture.get(0).getMatches());
                mRecentFutureMatchAdapter = new CompDataRecentMatchAdapter
                        (this, mFutureRecordDatas);
                mRecentFutureMatchAdapter.setListExpand(false);
                mLvFutureRecord.setAdapter(mRecentFutureMatchAdapter);
                future_formation_home.setText(matchFuture.get(0).getName());
                // The expand button appears only above five matches.
                if (matchFuture.get(0).getMatches().size() <= 5) {
                    mTxtExpandFuture.setVisibility(View.GONE);
                } else {
                    mTxtExpandFuture.setVisibility(View.VISIBLE);
                }
                // The away label is set only when a second entry exists; its matches are loaded
                // when that side is chosen.
                if (matchFuture.size() >= 2 && matchFuture.get(1) != null) {
                    future_formation_away.setText(matchFuture.get(1).getName());
                }
            }
        }
    }

    /**
     * 初始化数据
     *
     * @param result
     */
    private void initData(String result) {
        // Dao parses the raw response; a null result or null data sets mResult to false.
        CompDataInfo footballCompetitorData = Dao
                .getFootballCompetitorData(result);
        if (footballCompetitorData != null && footballCompetitorData.getData
                () != null) {
            // Each section is copied only when present, so a missing section keeps whatever the
            // field already held, which is null on the first load.
            if (footballCompetitorData.getData().getConfrontations() != null) {
                mConfrontations = footballCompetitorData.getData()
                        .getConfrontations();
            }
            if (footballCompetitorData.getData().getNear() != null) {
                mNear = footballCompetitorData.getData().getNear();
            }
            if (footballCompetitorData.getData().getFuture() != null) {
                mFuture = footballCompetitorData.getData().getFuture();
            }
            // mResult becomes false only when all three sections are missing.
            if (footballCompetitorData.getData().getConfrontations()
                    == null &&
                    footballCompetitorData.getData().getNear() == null &&
                    footballCompetitorData.getData().getFuture() == null) {
                mResult = false;
            }
        } else {
            mResult = false;
        }
    }

    @Override
    public void mistake(int requestCode,
                        FProtocol.NetDataProtocol.ResponseStatus status, String baseBean) {
        super.mistake(requestCode, status, baseBean);
        if (!isFinished()) {
            // Closes the dialog opened by loadData and shows the disconnect view instead of any
            // section.
            closeProgressDialog();
            showNetDisconnectView();
        }
    }

    /**
     * 填充交战记录的相关数据
     *
     * @param confrontations
     */
    private void fillCombatRecord(ConfrontationsEntity confrontations) {
        // The three counts come from the stats, with draws read from getHomeFlat.
        int homeWin = Integer.valueOf(confrontations.getStats().getHomeWin());
        int awayWin = Integer.valueOf(confrontations.getStats().getAwayWin());
        int flat = Integer.valueOf(confrontations.getStats().getHomeFlat());
        // 交战记录图形按胜平负场数分配占比
        layoutGraph.setWeightSum(homeWin + awayWin + flat);

        // The same counts are written into each bar's label through its format string.
        mTxtHomeWin.setText(String.format(getResources().getString(R.string
                .comp_data_win_num), homeWin));
        mTxtAwayWin.setText(String.format(getResources().getString(R.string
                .comp_data_win_num), awayWin));
        mTxtEven.setText(String.format(getResources().getString(R.string
                .comp_data_even_num), flat));

        //相邻占比条之间以-5dp边距相互重叠
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, homeWin);
        // Each bar gets width 0 and its count as its weight. With 3 home wins, 2 away wins and 1
        // draw the sum is 6, so the bars take 3/6, 2/6 and 1/6 of the row before the overlaps. The
        // home bar overlaps on its right, the away bar on its left, and the draw bar on both
        // sides.
        lp1.setMargins(0, 0, DeviceUtil.dp_to_px(this, -5), 0);
        mTxtHomeWin.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, awayWin);
        lp2.setMargins(DeviceUtil.dp_to_px(this, -5), 0, 0, 0);
        mTxtAwayWin.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, flat);
        lp3.setMargins(DeviceUtil.dp_to_px(this, -5), 0, DeviceUtil
                .dp_to_px(this, -5), 0);
        mTxtEven.setLayoutParams(lp3);

        // Sorted in place before the adapter receives this same list.
        sortListByDate(confrontations.getMatches(), false);
        // The adapter also receives the two team ids set earlier by initHomeAndAway.
        mCombatRecordAdapter = new CompDataCombatRecordAdapter(this,
                confrontations
                        .getMatches(), mHomeId, mAwayId);
        // Starts collapsed; the expand button appears only when there are more than EXPAND_COUNT
        // matches.
        mCombatRecordAdapter.setListExpand(false);
        mLvCombatRecord.setAdapter(mCombatRecordAdapter);
        if (confrontations.getMatches().size() <= EXPAND_COUNT) {
            mTxtExpandCombat.setVisibility(View.GONE);
        } else {
            mTxtExpandCombat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like changeFutureTeam, but sorts the chosen side's matches in place before copying
     * them into the adapter's list.
     */
    private void changeRecentTeam() {
        if (mNear != null) {
            mRecentRecordDatas.clear();
            if (currentRecentShowTeam.equals(HOME_RECENT)) {
                if (mNear.get(0) == null) {
                    return;
                } else {
                    List<MatchesEntity> matches = mNear.get(0).getMatches();
                    sortListByDate(matches, false);
                    mRecentRecordDatas.addAll(matches);
                }
            } else {
                if (mNear.size() < 2 || mNear.get(1) == null
                        || mNear.get(1).getMatches() == null) {
                    return;
                } else {
                    List<MatchesEntity> matches = mNear.get(1).getMatches();
                    sortListByDate(matches, false);
                    mRecentRecordDatas.addAll(matches);
                }
            }
            // A switch that gets this far collapses the recent list and resets its button.
            if (mRecentFirstMatchAdapter != null) {
                mRecentFirstMatchAdapter.setListExpand(false);
            }
            mLvRecentRecord.notifyDataSetChanged();
            setTextViewExpand(mTxtExpandRecent, false);
        }
    }

    //填充最近赛事的数据
    private void fillMatchNear(List<CompetitionEntity> matchNear) {
        // Mirrors fillMatchFuture for recent matches, with the same fallback from home to away to
        // the no-record hint.
        if (matchNear.size() == 0) {
            mCombatNear.setVisibility(View.GONE);
        } else {
            // A fresh backing list is made for the new adapter; changeRecentTeam refills this
            // instance later.
            mRecentRecordDatas = new ArrayList<MatchesEntity>();
            if (matchNear.get(0) == null || matchNear.get(0).getMatches() ==
                    null || matchNear.get(0).getMatches().size() == 0) {
                if (matchNear.size() >= 2) {
                    if (matchNear.get(1) == null || matchNear.get(1)
                            .getMatches() == null || matchNear.get(1)
                            .getMatches().size() == 0) {
                        tv_rencent_no_recorder.setVisibility(View.VISIBLE);
                        mLvRecentRecord.setVisibility(View.GONE);
                    } else {
                        recent_formation_away.setText(matchNear.get(1)
                                .getName());
                        //按开始时间降序排列
                        sortListByDate(matchNear.get(1).getMatches(), false);
                        mRecentRecordDatas.addAll(matchNear.get(1).getMatches
                                ());
                        mRecentFirstMatchAdapter = new
                                CompDataRecentMatchAdapter(this,
                                mRecentRecordDatas);
                        mRecentFirstMatchAdapter.setListExpand(false);
                        mLvRecentRecord.setAdapter(mRecentFirstMatchAdapter);
                        // As in fillMatchFuture, checked after the adapter is set up.
                        recent_formation_away.setChecked(true);
                        if (matchNear.get(1).getMatches().size() <=
                                EXPAND_COUNT) {
                            mTxtExpandRecent.setVisibility(View.GONE);
                        } else {
                            mTxtExpandRecent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // The home side is shown first when it has matches; the hint is hidden, and the
                // away label is still set below.
                recent_formation_home.setChecked(true);
                tv_rencent_no_recorder.setVisibility(View.GONE);
                sortListByDate(matchNear.get(0).getMatches(), false);
                mRecentRecordDatas.addAll(matchNear.get(0).getMatches());
                mRecentFirstMatchAdapter = new CompDataRecentMatchAdapter
                        (this, mRecentRecordDatas);
                mRecentFirstMatchAdapter.setListExpand(false);
                mLvRecentRecord.setAdapter(mRecentFirstMatchAdapter);
                recent_formation_home.setText(matchNear.get(0).getName());
                // Example: with EXPAND_COUNT at 5, 7 recent matches show the expand button and 4
                // hide it.
                if (matchNear.get(0).getMatches().size() <= EXPAND_COUNT) {
                    mTxtExpandRecent.setVisibility(View.GONE);
                } else {
                    mTxtExpandRecent.setVisibility(View.VISIBLE);
                }
                if (matchNear.size() >= 2 && matchNear.get(1) != null) {
                    recent_formation_away.setText(matchNear.get(1).getName());
                }
            }
        }
    }

    /**
     * 按开始时间排序比赛列表，flag为true时升序，否则降序
     */
    public void sortListByDate(List<MatchesEntity> matches, final boolean flag) {
        // Collections.sort is stable, so matches with equal start dates keep their existing order.
        // The list is reordered in place.
        Collections.sort(matches, new Comparator<MatchesEntity>() {
            public int compare(MatchesEntity o1, MatchesEntity o2) {
                // flag only flips the sign of the result. With flag false, if o1 starts after o2,
                // compareTo is positive and -1 is returned, so o1 comes first and later start
                // dates lead.
                if (o1.getStartDate().compareTo(o2.getStartDate()) == 0) {
                    return 0;
                }
                if (o1.getStartDate().compareTo(o2.getStartDate()) > 0) {
                    if (flag) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    if (flag) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. Each expand button flips its adapter's expand flag, redraws
        // its table and updates its own arrow and text.
        switch (v.getId()) {
            case R.id.race_data_head_back:
                finish();
                break;
            case R.id.txt_expand_combat:
                //交战记录 展开折叠
                boolean isExpandCombat = mCombatRecordAdapter.getListExpand();
                mCombatRecordAdapter.setListExpand(!isExpandCombat);
                mLvCombatRecord.notifyDataSetChanged();
                setTextViewExpand(mTxtExpandCombat, !isExpandCombat);
                break;
            case R.id.txt_expand_future:
                // Uses the adapter created in fillMatchFuture, the only place that makes this
                // button visible.
                boolean isExpandFuture = mRecentFutureMatchAdapter
                        .getListExpand();
                mRecentFutureMatchAdapter.setListExpand(!isExpandFuture);
                mLvFutureRecord.notifyDataSetChanged();
                setTextViewExpand(mTxtExpandFuture, !isExpandFuture);
                break;
            case R.id.txt_expand_recent:
                // Uses the adapter created in fillMatchNear, the only place that makes this button
                // visible.
                boolean isExpandRecent = mRecentFirstMatchAdapter
                        .getListExpand();
                mRecentFirstMatchAdapter.setListExpand(!isExpandRecent);
                mLvRecentRecord.notifyDataSetChanged();
                setTextViewExpand(mTxtExpandRecent, !isExpandRecent);
                break;
            default: break;
        }
    }

    private void setTextViewExpand(TextView view, boolean isExpand) {
        // true shows the up arrow with the collapse text, and false shows the down arrow with the
        // see-more text.
        if (isExpand) {
            Drawable drawableExpand = getResources().getDrawable(R.drawable
                    .bt_up2_selector);
            // setCompoundDrawables draws with the drawable's own bounds, so they are first set to
            // its minimum size; without bounds the arrow would not appear.
            drawableExpand.setBounds(0, 0, drawableExpand
                            .getMinimumWidth(),
                    drawableExpand.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawableExpand, null);
            view.setText(getString(R.string.race_data_see_more_up));
        } else {
            Drawable drawableOffExpand = getResources().getDrawable(R
                    .drawable.bt_drop2_selector);
            drawableOffExpand.setBounds(0, 0, drawableOffExpand
                            .getMinimumWidth(),
                    drawableOffExpand.getMinimumHeight());

            view.setCompoundDrawables(null, null, drawableOffExpand, null);
            view.setText(getString(R.string.race_data_see_more));
        }

    }
}

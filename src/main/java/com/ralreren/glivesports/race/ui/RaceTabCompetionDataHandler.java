/*
 * Builds the head-to-head and recent-form panel for one match, using the match detail and the
 * comparison data passed to the constructor. The constructor first keeps the confrontation and
 * recent-match lists. It then inflates the layout and looks up its views. Next it fills a
 * proportional win/draw/loss bar and a row of result badges for each side. Finally it sets team
 * names and logos by ground and wires taps to the more-data screen and the team detail screen.
 * Callers fetch the result through findView, which returns null when there was nothing to show.
 * The context must be an Activity, because it is cast to one to get a layout inflater.
 */
package com.ralreren.glivesports.race.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolio.utils.DeviceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.race.entity.competitorData.CompDataInfo;
import com.ralreren.glivesports.race.entity.competitorData.CompetitionEntity;
import com.ralreren.glivesports.race.entity.competitorData.CompetitorsEntity;
import com.ralreren.glivesports.race.entity.competitorData.ConfrontationsEntity;
import com.ralreren.glivesports.race.entity.competitorData.MatchesEntity;
import com.ralreren.glivesports.team.ui.FootballTeamDetailActivity;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class RaceTabCompetionDataHandler {
    private Context mContext;
    /**
     * Starts true and is cleared by initData when the info or its data is null, or when data holds
     * none of confrontations, near or future. findView reads it to decide whether to hand out the
     * view.
     */
    private boolean mResult = true;
    private MatchDetailEntity mMatchDetail;
    /**
     * Set by initHomeAndAway: the home id comes from the competitor whose ground is HOME, and the
     * away id from any other competitor. The logo listeners send them as string extras, so each
     * stays 0 if no competitor set it.
     */
    private long mHomeId, mAwayId;
    /**
     * Logo edge length in pixels, read from a dimension resource. It is used as both width and
     * height of the square crop requested for each team logo.
     */
    private int matchIconSize;

    //对战近期均需要用到的控件
    private LinearLayout mLayoutRecentAwayState, mLayoutRecentHomeState;
    private TextView tv_away_team_name, tv_home_team_name, tv_more_data;
    private FrameLayout logo_home_left, logo_home_right;
    //对战数据相关控件
    private ConfrontationsEntity mConfrontations;
    private TextView mTextNoRecordHint;
    private SimpleDraweeView mImgHomeIcon, mImgAwayIcon;
    private LinearLayout layoutGraph;
    private TextView mTxtHomeWin, mTxtAwayWin, mTxtEven;

    //近期数据相关控件
    private List<CompetitionEntity> mNear;
    private View mCombatNear;
    private SimpleDraweeView mImgRecHomeIcon, mImgRecAwayIcon;
    private View mView;


    /**
     * The call order matters. initData must run before initView, which reads mConfrontations and
     * mNear. The layout must be inflated and initView must find the views before initHomeAndAway
     * and addListener write into them.
     */
    public RaceTabCompetionDataHandler(Context context, MatchDetailEntity entity, CompDataInfo info) {
        mContext = context;
        mMatchDetail = entity;
        matchIconSize = (int) mContext.getResources().getDimension(R.dimen.img_match_logo_size);
        initData(info);
        // The root is inflated without a parent, so the layout's own root layout params are not
        // applied against any container here.
        mView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.match_more_data_enter, null);
        initView();
        initHomeAndAway(mMatchDetail);
        addListener();
    }

    /**
     * Listeners are attached only when a match detail exists. Without one, the more-data text and
     * both logos do nothing on tap.
     */
    private void addListener() {
        if (mMatchDetail != null) {
            tv_more_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The whole match detail is handed to the more-data screen as a Serializable
                    // extra under the key entity.
                    bundle.putSerializable("entity", mMatchDetail);
                    mContext.startActivity(new Intent(mContext, RaceMoreDataActivity.class).putExtras(bundle));
                }
            });
            // The left logo opens the home competitor and the right logo the away competitor, by
            // ground. This needs at least two competitors.
            logo_home_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMatchDetail.getCompetitors() != null && mMatchDetail.getCompetitors().get(0) != null) {
                        // The static page id on the team screen is set before each launch. The
                        // team id travels as a decimal string made by concatenation, and the
                        // competition id as team_cid.
                        FootballTeamDetailActivity.pageId = "RaceDetailTabDetailFragment";
                        mContext.startActivity(new Intent().setClass(mContext, FootballTeamDetailActivity.class).putExtra("team_id", mHomeId + "").putExtra("team_cid", mMatchDetail.getCid()));
                    }
                }
            });
            logo_home_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMatchDetail.getCompetitors() != null && mMatchDetail.getCompetitors().get(1) != null) {
                        FootballTeamDetailActivity.pageId = "RaceDetailTabDetailFragment";
                        mContext.startActivity(new Intent().setClass(mContext, FootballTeamDetailActivity.class).putExtra("team_id", mAwayId + "").putExtra("team_cid", mMatchDetail.getCid()));
                    }
                }
            });
        }

    }

    /**
     * Returns the inflated panel, or null when initData found no usable data. Callers must handle
     * the null case.
     */
    public View findView() {
        if (mResult)
            return mView;
        else return null;

    }

    /**
     * Walks every competitor and sorts each one by ground. Only the exact string HOME counts as
     * home, and every other value is treated as away. Names are always written, but logos are set
     * only when a logo is present.
     */
    private void initHomeAndAway(MatchDetailEntity entity) {
        List<MatchDetailEntity.CompetitorsEntity> competitor = entity.getCompetitors();
        for (int i = 0; i < competitor.size(); i++) {
            if (competitor.get(i).getGround().equals("HOME")) {
                mHomeId = competitor.get(i).getId();
                if (competitor.get(i).getLogo() != null) {
                    // One URL, built from a square crop of the logo at matchIconSize by
                    // matchIconSize, feeds both the head-to-head icon and the recent-form icon.
                    Uri uri = Uri.parse(ImageSpec.crop(competitor.get(i).getLogo())
                            .aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize))
                            .create().getImageUrl());
                    mImgHomeIcon.setImageURI(uri);
                    mImgRecHomeIcon.setImageURI(uri);
                }
                // Appending an empty string turns a null name into the text "null" rather than
                // passing null to setText.
                tv_home_team_name.setText(competitor.get(i).getName() + "");
            } else {
                // With more than one non-HOME competitor, the loop overwrites the away id, logo
                // and name, so the last such entry is the one that stays.
                mAwayId = competitor.get(i).getId();
                if (competitor.get(i).getLogo() != null) {
                    ImageSpec spec = ImageSpec.crop(competitor.get(i).getLogo())
                            .aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize))
                            .create();
                    mImgAwayIcon.setImageURI(Uri.parse(spec.getImageUrl()));
                    Uri uri = Uri.parse(spec.getImageUrl());
                    mImgAwayIcon.setImageURI(uri);
                    mImgRecAwayIcon.setImageURI(uri);
                }
                tv_away_team_name.setText(competitor.get(i).getName() + "");
            }
        }
    }

    /**
     * Stores only the confrontations and near lists. The future list is checked for presence but
     * never kept. So data that has only a future list keeps mResult true, and initView then shows
     * the no-record hint and hides the recent section.
     */
    private void initData(CompDataInfo info) {
        if (info != null && info.getData() != null) {
            if (info.getData().getConfrontations() != null) {
                mConfrontations = info.getData().getConfrontations();
            }
            if (info.getData().getNear() != null) {
                mNear = info.getData().getNear();
            }
            if (info.getData().getConfrontations() == null && info.getData().getNear() == null && info.getData().getFuture() == null) {
                mResult = false;
            }
        } else {
            mResult = false;
        }
    }

    /**
     * Every view is looked up before any section is filled, because fillCombatRecord and
     * fillMatchNear write into the fields assigned here.
     */
    private void initView() {
        mCombatNear = mView.findViewById(R.id.layout_recent_match);
        mTxtHomeWin = (TextView) mView.findViewById(R.id.txt_home_win);
        mTxtAwayWin = (TextView) mView.findViewById(R.id.txt_away_win);
        mTxtEven = (TextView) mView.findViewById(R.id.txt_even);
        mTextNoRecordHint = (TextView) mView.findViewById(R.id.no_record_hint);

        mImgHomeIcon = (SimpleDraweeView) mView.findViewById(R.id.img_home_icon);
        mImgAwayIcon = (SimpleDraweeView) mView.findViewById(R.id.img_away_icon);
        mImgRecHomeIcon = (SimpleDraweeView) mView.findViewById(R.id.img_recent_home_icon);
        mImgRecAwayIcon = (SimpleDraweeView) mView.findViewById(R.id.img_recent_away_icon);
        mLayoutRecentHomeState = (LinearLayout) mView.findViewById(R.id.layout_recent_state_home);
        mLayoutRecentAwayState = (LinearLayout) mView.findViewById(R.id.layout_recent_state_away);
        tv_home_team_name = (TextView) mView.findViewById(R.id.tv_home_team_name);
        tv_away_team_name = (TextView) mView.findViewById(R.id.tv_away_team_name);
        layoutGraph = (LinearLayout) mView.findViewById(R.id.layout_combat_graph);
        tv_more_data = (TextView) mView.findViewById(R.id.tv_more_data);
        logo_home_left = (FrameLayout) mView.findViewById(R.id.logo_home_left);
        logo_home_right = (FrameLayout) mView.findViewById(R.id.logo_home_right);
        if (mConfrontations != null) {
            layoutGraph.setVisibility(View.VISIBLE);
            fillCombatRecord(mConfrontations);
        } else {
            mTextNoRecordHint.setVisibility(View.VISIBLE);
            layoutGraph.setVisibility(View.GONE);
        }
        if (mNear != null) {
            mCombatNear.setVisibility(View.VISIBLE);
            fillMatchNear(mNear);
        } else {
            mCombatNear.setVisibility(View.GONE);
        }
    }

    //显示对战图表信息
    private void fillCombatRecord(ConfrontationsEntity record) {
        // The counts arrive as strings and are parsed with Integer.valueOf, which throws
        // NumberFormatException for text that is not a decimal integer. The draw count is taken
        // from getHomeFlat.
        int homeWin = Integer.valueOf(record.getStats().getHomeWin());
        int awayWin = Integer.valueOf(record.getStats().getAwayWin());
        int even = Integer.valueOf(record.getStats().getHomeFlat());
        // Each segment's width is its count over the total. For example, 3 home wins, 1 away win
        // and 2 draws give a weight sum of 6. The home text then gets 3/6 of the bar, the away
        // text 1/6 and the draw text 2/6. A count of 0 gives that segment zero width.
        layoutGraph.setWeightSum(homeWin + awayWin + even);
        mTxtHomeWin.setText(String.format(mContext.getResources().getString(R.string.comp_data_win_num), homeWin));
        mTxtAwayWin.setText(String.format(mContext.getResources().getString(R.string.comp_data_win_num), awayWin));
        mTxtEven.setText(String.format(mContext.getResources().getString(R.string.comp_data_even_num), even));

        LinearLayout.LayoutParams paramsHomeWin = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, homeWin);
        // Negative 5 dp margins make neighbouring segments overlap. Home gives up 5 dp on its
        // right, away 5 dp on its left, and draw 5 dp on both sides.
        paramsHomeWin.setMargins(0, 0, DeviceUtil.dp_to_px(mContext, -5), 0);
        mTxtHomeWin.setLayoutParams(paramsHomeWin);

        LinearLayout.LayoutParams paramsAwayWin = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, awayWin);
        paramsAwayWin.setMargins(DeviceUtil.dp_to_px(mContext, -5), 0, 0, 0);
        mTxtAwayWin.setLayoutParams(paramsAwayWin);

        LinearLayout.LayoutParams paramsEven = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, even);
        paramsEven.setMargins(DeviceUtil.dp_to_px(mContext, -5), 0, DeviceUtil.dp_to_px(mContext, -5), 0);
        mTxtEven.setLayoutParams(paramsEven);
    }

    //填充近期状态
    private void fillNearState(LinearLayout layoutNearState, CompetitionEntity competitor) {
        // Turns up to the first 10 matches of one competitor into badge TextViews added to the
        // given row. The competitor id decides which of the two scores in each match belongs to
        // this team.
        int competitorId = competitor.getCompetitorId();
        int recentCount = 0;
        int winCount = 0, evenCount = 0, loseCount = 0, scoreCount = 0, lostCount = 0;
        // at most the last 10 matches are shown
        if (competitor.getMatches().size() >= 10) {
            recentCount = 10;
        } else {
            recentCount = competitor.getMatches().size();
        }
        // fillMatchNear only calls this with a non-empty match list, so from there this branch
        // does not hide the row.
        if (recentCount == 0)
            layoutNearState.setVisibility(View.GONE);

        //动态生成状态图标
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < recentCount; i++) {
            MatchesEntity matchesEntity = competitor.getMatches().get(i);
            String str1 = matchesEntity.getCompetitors().get(0).getFinalResult();
            String str2 = matchesEntity.getCompetitors().get(1).getFinalResult();
            // A match whose final result is empty on either side is skipped. This means a row can
            // show fewer badges than recentCount.
            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                int num1 = Integer.valueOf(str1);
                int num2 = Integer.valueOf(str2);
                int ownScore;
                int otherScore;
                // The team is taken as the first competitor when the ids match, and as the second
                // one otherwise, even when neither id matches. For example, with competitorId 7
                // and entries (id 7, "2") and (id 9, "1"), ownScore is 2 and otherScore is 1,
                // giving a win badge.
                if (competitorId == matchesEntity.getCompetitors().get(0).getId()) {
                    winCount += num1 > num2 ? 1 : 0;
                    loseCount += num1 < num2 ? 1 : 0;
                    evenCount += num1 == num2 ? 1 : 0;
                    scoreCount += num1;
                    lostCount += num2;
                    ownScore = num1;
                    otherScore = num2;
                } else {
                    winCount += num1 < num2 ? 1 : 0;
                    loseCount += num1 > num2 ? 1 : 0;
                    evenCount += num1 == num2 ? 1 : 0;
                    scoreCount += num2;
                    lostCount += num1;
                    ownScore = num2;
                    otherScore = num1;
                }
                TextView tv = new TextView(mContext);
                tv.setLayoutParams(layoutParams);
                tv.setTextSize(11);
                tv.setGravity(Gravity.CENTER);
                tv.setIncludeFontPadding(false);
                // The badge's text, color and background follow the own score against the other
                // score: higher is a win, lower is a loss, and equal is a draw.
                if (ownScore > otherScore) {
                    tv.setText(mContext.getResources().getString(R.string.win));
                    tv.setTextColor(mContext.getResources().getColorStateList(R.color.color_ff494c));
                    tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.competitor_recent_states_win));
                    layoutNearState.addView(tv);
                } else if (ownScore < otherScore) {
                    tv.setText(mContext.getResources().getString(R.string.lose));
                    tv.setTextColor(mContext.getResources().getColorStateList(R.color.color_bbbbbb));
                    tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.competitor_recent_states_lose));
                    layoutNearState.addView(tv);
                } else {
                    tv.setText(mContext.getResources().getString(R.string.flat));
                    tv.setTextColor(mContext.getResources().getColorStateList(R.color.color_ffbc0c));
                    tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.competitor_recent_states_flat));
                    layoutNearState.addView(tv);
                }
            }
        }
    }

    //填充近期对战
    private void fillMatchNear(List<CompetitionEntity> list) {
        // The rows are filled by list position, not by ground. Entry 0 goes to the home row and
        // entry 1 to the away row. An empty list hides the whole recent section.
        if (list != null && list.size() != 0) {
            if (list.get(0) != null && list.get(0).getMatches() != null && list.get(0).getMatches().size() != 0) {
                mView.findViewById(R.id.layout_recent_match_home).setVisibility(View.VISIBLE);
                fillNearState(mLayoutRecentHomeState, list.get(0));
            } else {
                mView.findViewById(R.id.layout_recent_match_home).setVisibility(View.GONE);
            }
            // With only one entry, the away row's visibility is left as the layout defines it, and
            // its badge row stays empty.
            if (list.size() >= 2) {
                if (list.get(1) != null && list.get(1).getMatches() != null && list.get(1).getMatches().size() != 0) {
                    mView.findViewById(R.id.layout_recent_match_away).setVisibility(View.VISIBLE);
                    fillNearState(mLayoutRecentAwayState, list.get(1));
                } else {
                    mView.findViewById(R.id.layout_recent_match_away).setVisibility(View.GONE);
                }
            }
        } else {
            mView.findViewById(R.id.layout_recent_match).setVisibility(View.GONE);
        }
    }

}

/*
 * Binds MatchDetailEntity items into rows of a match schedule list, using one of three row
 * layouts: a compact one whenever Setting.isEasyOpen is set, a head-to-head one for entities whose
 * isVs() is true, and an image card for the rest. getResourceId and getItemViewType make the same
 * choice, so each layout has its own view type. setViewData first copies any newer status and
 * scores from the refreshRaseData map onto the entity, then fills the views. Row buttons subscribe
 * or unsubscribe through the RssService singleton, open a redirect URL in WebViewActivity or fall
 * back to RaceDetailActivity, and report clicks through RaceListAdapterReportUtils. The click
 * listeners read mFrom and channelId only when a click happens, so values set later through
 * setFrom and setChannelId still reach rows that are already bound.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.datareport.RaceListAdapterReportUtils;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * RaceListAdapter赛程列表
 */
public class RaceListAdapter extends BaseAdapterNew<MatchDetailEntity> {

    /**
     * 赛事详情页面统计来源
     */
    public enum From {
        /**
         * Each constant's name becomes the pageid extra sent to RaceDetailActivity through
         * toString(), and the constant itself is passed to the report utilities, so renaming a
         * constant changes the value that is sent.
         */
        RaceFragmet,  // 主赛事列表界面
        CompetitionRaceFragment,  // 分类赛事列表统计项
        pageHotMatch,   // 热门赛事界面
        pageHome,    // 首页推荐列表点击
        pageHotGame,   // 热门赛事界面
        pageChannelDetail,  // 频道页推荐
        pageMember,   // 会员页推荐
        pageMemLive, // 等待开赛
        pageMyExchange, // 兑换记录页
        search,  // 搜索
        pageMemberMore  // 更多比赛
    }

    /**
     * These three values serve two purposes. getItemViewType returns them as view-type ids, and
     * the activity-link click handler matches resource types against them. They must stay distinct
     * and below the count that getViewTypeCount returns.
     */
    public final static int MATCH = 0;
    public final static int H5 = 1;
    public final static int FEED = 2;
    /**
     * Stays null until setFrom is called. Every detail-page intent then carries pageid "unknown"
     * instead of a constant name.
     */
    private From mFrom;
    /**
     * A field initializer runs only after super(context, entities) has returned, so getContext()
     * already has the context the base adapter stored. The value is the dimension converted to
     * whole pixels and is used as both width and height when team logos are cropped.
     */
    final int matchIconSize = (int) getContext()
            .getResources().getDimension(R.dimen.img_match_logo_size);
    /**
     * Maps an episode id to a newer copy of that match. setViewData writes the copy's status and
     * competitor scores into the listed entity, so the list entity itself is changed and keeps
     * those values even after the map is replaced.
     */
    private HashMap<String,MatchDetailEntity> refreshRaseData = new HashMap<>();
    /**
     * Starts empty so the channelid extra is an empty string until setChannelId is called. A null
     * id passed in would be sent as the text "null", because it is joined with "".
     */
    private String channelId = "";

    public RaceListAdapter(Context context, List<MatchDetailEntity> entities) {
        super(context, entities);
    }

    /**
     * Stores the caller's map by reference, so entries the caller adds later are also picked up.
     * Nothing here calls notifyDataSetChanged, so new data appears only when rows are bound again.
     */
    public void setRefreshRaseData(HashMap<String, MatchDetailEntity> refreshRaseData) {
        this.refreshRaseData = refreshRaseData;
    }

    /**
     * The choice order must match getItemViewType. Setting.isEasyOpen wins first (compact layout,
     * type FEED), then isVs() (head-to-head layout, type MATCH), and anything else gets the card
     * layout (type H5).
     */
    @Override
    protected int getResourceId(int position) {
        if (Setting.isEasyOpen) {
            return R.layout.rase_list_fragment_easy_list_item;
        }
        // If getItem or isVs throws, for example on a null item, the error is logged and the card
        // layout is returned. That agrees with the H5 type that getItemViewType returns for the
        // same failure.
        try {
            if (getItem(position).isVs()) {
                return R.layout.race_list_fragment_vs_list_item;
            }
        }catch (Exception e){
            LogUtil.e("RaseListAdapter", "getResourceId数据出错" + e.toString());
        }

        return R.layout.rase_list_fragment_list_item;
    }

    /**
     * Matches the three values 0, 1 and 2 that getItemViewType can return. Android's list
     * recycling hands a row back only to positions of the same type, so each layout gets back
     * views of its own layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returns the view type that goes with the layout getResourceId picks for the same position.
     * The easy-mode flag is checked before the item, so in easy mode every row has type FEED.
     */
    @Override
    public int getItemViewType(int position) {
        // The starting 0 is always replaced below, because every branch assigns a type.
        int type = 0;
        if (Setting.isEasyOpen) {
            type = FEED;
        }else {
            try {
                if (getItem(position).isVs()) {
                    type = MATCH;
                } else {
                    type = H5;
                }
            } catch (Exception e) {
                // The fallback matches the card layout that getResourceId returns when the same
                // lookup throws.
                type = H5;
                LogUtil.e("RaseListAdapter", "getItemViewType数据出错" + e.toString());
            }
        }

        return type;
    }

    /**
     * Fills a recycled row in four steps. It merges any refreshed data, fills the compact layout
     * or the standard one with their state buttons, and finally makes a click on the whole row
     * open the web player or the detail page. position is captured by the listeners and sent as
     * the rankid extra.
     */
    @Override
    protected void setViewData(View convertView, final int position) {
        final MatchDetailEntity entity = getItem(position);
        // A null item leaves the recycled view exactly as it was last bound, with no listeners
        // replaced.
        if (entity == null) {
            return;
        }
        final String episodeId = entity.getEpisodeId();
        // Episode ids are the keys in the refresh map, so only a match with an entry there is
        // updated. The new status always replaces the old one.
        if (refreshRaseData.containsKey(episodeId)){
           MatchDetailEntity match = refreshRaseData.get(episodeId);
            entity.setStatus(match.getStatus());
            List<MatchDetailEntity.CompetitorsEntity> matchCompetitors = match.getCompetitors();
            // For each refreshed competitor, every listed competitor with the same non-null name
            // or the same id gets its score. For example, if the refreshed list holds id 7 with
            // score "3", each listed competitor whose id is 7 now shows "3".
            for (MatchDetailEntity.CompetitorsEntity entityCompetitors : matchCompetitors) {
                for (MatchDetailEntity.CompetitorsEntity competitors : entity.getCompetitors()) {
                    if ((competitors.getName() != null && competitors.getName().equals(entityCompetitors.getName())) || competitors.getId() == entityCompetitors.getId()) {
                        competitors.setScore(entityCompetitors.getScore());
                    }
                }
            }
        }
        // The compact branch. It uses its own view ids and sets only the compact state container's
        // listener, not the standard layout's views.
        if (Setting.isEasyOpen) {
            TextView easyTitle = ViewHolder.get(convertView,R.id.easy_rase_title);
            TextView easyTime = ViewHolder.get(convertView,R.id.easy_rase_time);
            TextView easyTimeDetail = ViewHolder.get(convertView,R.id.easy_rase_time_detail);
            View easyVs = ViewHolder.get(convertView,R.id.easy_rase_title_vs);

            // Cleared first because the view may be recycled, so values from an earlier row must
            // not show through when a branch below sets nothing.
            easyTitle.setText("");
            easyTime.setText("");
            easyTimeDetail.setText("");
            if (entity.isVs()) {
                easyVs.setVisibility(View.VISIBLE);
                String homeScore = "";
                String awayScore = "";
                TextView homeName = ViewHolder.get(convertView, R.id.home_name);
                homeName.setText("");
                TextView awayName = ViewHolder.get(convertView, R.id.away_name);
                awayName.setText("");

                // Index 0 is home, and every later index overwrites the away side. With three
                // competitors the third ends up as away, and with an empty list both names and
                // scores stay empty.
                List<MatchDetailEntity.CompetitorsEntity> competitors = entity.getCompetitors();
                for (int i = 0; i < competitors.size(); i++) {
                    MatchDetailEntity.CompetitorsEntity competitor = competitors.get(i);
                    if (i == 0) {
                        homeName.setText(competitor.getName());
                        homeScore = competitor.getScore();
                    } else {
                        awayName.setText(competitor.getName());
                        awayScore = competitor.getScore();
                    }
                }

                View matchScoreConatiner = ViewHolder.get(convertView, R.id.match_score_container);
                TextView matchHomeScore = (TextView) ViewHolder.get(convertView, R.id.home_score);
                TextView matchAwayScore = (TextView) ViewHolder.get(convertView, R.id.away_score);
                TextView matchScoreVs = (TextView) ViewHolder.get(convertView, R.id.img_match_score_vs);

                // With a null status none of the score views are changed here. Otherwise a score
                // is shown only when the match is playing or finished, both scores are non-empty
                // and Setting.isScoreOpen is true. In every other case the VS label shows and the
                // score texts are cleared.
                if (entity.getStatus() != null) {
                    switch (entity.getStatus()) {
                        case UNSTARTED:
                            matchScoreVs.setVisibility(View.VISIBLE);
                            matchScoreConatiner.setVisibility(View.GONE);
                            matchHomeScore.setText("");
                            matchAwayScore.setText("");
                            break;
                        case PLAYING:
                            // For example, a home score of "2" and an empty away score fail this
                            // test, so the VS label stays and no partial score is shown.
                            if (!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore)) {
                                if (Setting.isScoreOpen) {
                                    matchScoreVs.setVisibility(View.GONE);
                                    matchHomeScore.setText(homeScore);
                                    matchAwayScore.setText(awayScore);
                                    matchScoreConatiner.setVisibility(View.VISIBLE);
                                } else {
                                    matchScoreVs.setVisibility(View.VISIBLE);
                                    matchScoreConatiner.setVisibility(View.GONE);
                                    matchHomeScore.setText("");
                                    matchAwayScore.setText("");
                                }
                            } else {
                                matchScoreVs.setVisibility(View.VISIBLE);
                                matchScoreConatiner.setVisibility(View.GONE);
                                matchHomeScore.setText("");
                                matchAwayScore.setText("");
                            }
                            break;
                        case FINISHED:
                            if (!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore)) {
                                if (Setting.isScoreOpen) {
                                    matchScoreVs.setVisibility(View.GONE);
                                    matchHomeScore.setText(homeScore);
                                    matchAwayScore.setText(awayScore);
                                    matchScoreConatiner.setVisibility(View.VISIBLE);
                                } else {
                                    matchScoreVs.setVisibility(View.VISIBLE);
                                    matchScoreConatiner.setVisibility(View.GONE);
                                    matchHomeScore.setText("");
                                    matchAwayScore.setText("");
                                }
                            } else {
                                matchScoreVs.setVisibility(View.VISIBLE);
                                matchScoreConatiner.setVisibility(View.GONE);
                                matchHomeScore.setText("");
                                matchAwayScore.setText("");
                            }
                            break;
                    }
                }
            } else {
                easyVs.setVisibility(View.GONE);
                // Only non-head-to-head rows get a title. For head-to-head rows the team names
                // stand in for it, and the title stays cleared from above.
                easyTitle.setText(entity.getName());
            }

            // The start time is shown for both row kinds. DateUtil.formatTime turns it into text
            // using the context.
            easyTime.setText(DateUtil.formatTime(getContext(), entity.getStartTime()));
            easyTimeDetail.setText(entity.getShowName());

            TextView easyText = ViewHolder.get(convertView,R.id.easy_rase_state_txt);
            ImageView easyImage = ViewHolder.get(convertView,R.id.easy_rase_state_icon);
            // The icon is made visible again before the status switch, because the text-live and
            // no-video cases hide it and the view may be recycled.
            easyImage.setVisibility(View.VISIBLE);
            View easyContainer =  ViewHolder.get(convertView,R.id.easy_rase_state_container);
            if (entity.getStatus() != null) {
                switch (entity.getStatus()) {
                    case UNSTARTED:
                        // Whether the match is already subscribed is decided by membership in the
                        // service's mSubscribedMatchIds set, keyed by episode id. That set decides
                        // whether the button unsubscribes or subscribes.
                        if (RssService.getInstance().mSubscribedMatchIds.contains(episodeId)) {
                            easyText.setText(getContext().getString(R.string.rase_list_item_state_already_rss));
                            easyImage.setImageResource(R.drawable.match_order_success);
                            easyText.setSelected(true);
                            easyContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On success only a report is sent, and on failure a toast is
                                    // shown. The row itself is not rebound here, so the button
                                    // changes only when the list binds again.
                                    RssService.getInstance().unSubscribe(getContext(), entity, new RSSServiceCallBack() {
                                        @Override
                                        public void success() {
                                            RaceListAdapterReportUtils.rssDataReport(mFrom, "app.unsubscription_matchlist", episodeId);
                                        }

                                        @Override
                                        public void fail(int resultCode) {
                                            Toast.makeText(getContext(), R.string.cancel_fail, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                        } else {
                            easyText.setText(getContext().getString(R.string.rase_list_item_state_no_rss));
                            easyImage.setImageResource(R.drawable.easy_race_match_mark_selector);
                            easyContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RssService.getInstance().subscribe(getContext(), entity, new RSSServiceCallBack() {
                                        @Override
                                        public void success() {
                                            RaceListAdapterReportUtils.rssDataReport(mFrom, "app.subscription", episodeId);
                                        }

                                        @Override
                                        public void fail(int resultCode) {
                                            // A result code of 2 gets its own message, and every
                                            // other failure code gets the general failure message.
                                            if (resultCode ==2){
                                                Toast.makeText(getContext(), R.string.max_50_order, Toast.LENGTH_LONG).show();
                                            }else {
                                                Toast.makeText(getContext(), R.string.order_fail, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        break;
                    case PLAYING:
                        // getIsLive and getIsTextLive are checked for null before unboxing. Video
                        // live takes priority over text live, and when neither is set the label
                        // reads as no broadcast, in a lighter colour, without an icon.
                        if (entity.getIsLive() != null && entity.getIsLive()) {
                            easyText.setText(getContext().getString(R.string.rase_list_item_state_play_live));
                            easyImage.setImageResource(R.drawable.easy_match_ic_play_nor);
                        }else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                            easyImage.setVisibility(View.GONE);
                            easyText.setText(getContext().getString(R.string.rase_list_item_state_play_teletext));
                        }else {
                            easyText.setText(getContext().getString(R.string.rase_list_item_state_play_non));
                            easyText.setTextColor(getContext().getResources().getColor(R.color.font_light_color_bg_main));
                            easyImage.setVisibility(View.GONE);
                        }
                        easyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A non-empty redirect URL goes to the web player, and only when
                                // there is none is the detail page opened.
                                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                    Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", episodeId);
                                    // The match_type_is_zhangyu flag is true only when the episode
                                    // source is exactly "1". Only then is getZyMatchInfo passed
                                    // along. A null source gives false.
                                    if(!"1".equals(entity.getEpisodeSource())) {
                                        intent.putExtra("match_type_is_zhangyu", false);
                                    } else {
                                        intent.putExtra("match_type_is_zhangyu", true);
                                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                    }
                                    // The name of the source constant, or "unknown" when setFrom
                                    // was never called, is sent as the page id.
                                    if(mFrom == null){
                                        intent.putExtra("pageid", "unknown");
                                    }else {
                                        intent.putExtra("pageid", mFrom.toString());
                                    }
                                    intent.putExtra("channelid", ""+channelId);
                                    intent.putExtra("rankid", "" + position);

                                    getContext().startActivity(intent);
                                }
                            }
                        });
                        break;
                    case FINISHED:
                        // Highlights take priority over a recording, and a match with neither gets
                        // the plain finished label and icon.
                        if(1 == entity.getIsHighlights()){
                            easyText.setText(getContext().getString(R.string.rase_list_item_state_replay));
                            easyImage.setImageResource(R.drawable.match_ic_highlights_press);
                        }else if(1 == entity.getIsRecorded()){
                            easyText.setText(getContext().getString(R.string.rase_list_item_state_playback));
                            easyImage.setImageResource(R.drawable.match_ic_playback_press);
                        }else {
                            easyText.setText(getContext().getString(R.string.rase_list_item_state_finish));
                            easyImage.setImageResource(R.drawable.match_ic_end_press);
                        }
                        easyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                    Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", episodeId);
                                    if(!"1".equals(entity.getEpisodeSource())) {
                                        intent.putExtra("match_type_is_zhangyu", false);
                                    } else {
                                        intent.putExtra("match_type_is_zhangyu", true);
                                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                    }
                                    if(mFrom == null){
                                        intent.putExtra("pageid", "unknown");
                                    }else {
                                        intent.putExtra("pageid", mFrom.toString());
                                    }
                                    // These extras end with an added space, unlike the same extras
                                    // sent from the playing-state button.
                                    intent.putExtra("channelid", ""+channelId+" ");
                                    intent.putExtra("rankid", "" + position+" ");

                                    getContext().startActivity(intent);

                                }
                            }
                        });
                        break;
                }
            }
        }else {
            // The standard branch covers both the head-to-head layout and the card layout. The
            // views it touches first, a divider and an activity link, are shared by both.
            View divider = ViewHolder.get(convertView, R.id.item_divider);
            // The first row has no divider above it, and every later row shows one.
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            final View linearMatchActivity = ViewHolder.get(convertView, R.id.linear_match_activity);
            final TextView raceActivityName = ViewHolder.get(convertView, R.id.race_activity_name);
            // Hidden before the loop, so a recycled row does not keep another match's activity
            // link when this match has no recommended activity.
            linearMatchActivity.setVisibility(View.GONE);
            final List<MatchDetailEntity.RaceActivities> raceActivites = entity.getRaceActivites();
            if (raceActivites != null && raceActivites.size() > 0) {
                // Only the first activity whose isHomePageRecommend() is true is shown and given a
                // listener. The break at the end of this if stops the search.
                for (final MatchDetailEntity.RaceActivities raceActivite : raceActivites) {
                    if (raceActivite.isHomePageRecommend()) {
                        linearMatchActivity.setVisibility(View.VISIBLE);
                        raceActivityName.setText(raceActivite.getActivityName());
                        linearMatchActivity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RaceListAdapterReportUtils.mainActivityOnClickReport(mFrom,channelId);
                                // The resource type is compared with the adapter's own constants.
                                // 1 (H5) opens the activity URL in WebViewActivity and also sets
                                // it as the share URL, 0 (MATCH) opens RaceDetailActivity with the
                                // resource id as the episode id, and 2 (FEED) opens
                                // FeedDetailActivity. Any other value does nothing after the
                                // report is sent.
                                switch (raceActivite.getResourceType()) {
                                    case H5:
                                        getContext().startActivity(new Intent()
                                                .setClass(getContext(), WebViewActivity.class)
                                                .putExtra("title", raceActivite.getActivityName())
                                                .putExtra("URL", raceActivite.getActivityResourceUrl())
                                                .putExtra("extra_share_url", raceActivite.getActivityResourceUrl()));
                                        break;
                                    case MATCH:
                                        getContext().startActivity(new Intent()
                                                .setClass(getContext(), RaceDetailActivity.class)
                                                .putExtra("key_EpisodeId", raceActivite.getResourceId()));
                                        break;

                                    case FEED:
                                        // The bundle is empty, so putExtras adds nothing. The feed
                                        // page gets the feed id and a from value of
                                        // "pageRecommendation", stored under the name of Key.From.
                                        Bundle bundle = new Bundle();
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), FeedDetailActivity.class);
                                        intent.putExtra("feedId", raceActivite.getResourceId())
                                                .putExtras(bundle)
                                                .putExtra(Key.From.name(), "pageRecommendation");
                                        getContext().startActivity(intent);
                                        break;
                                }
                            }
                        });
                        break;
                    }
                }
            }

            // Head-to-head rows get round info, team names, logos, start time, scores and a member
            // badge. Card rows get a 16:9 image, titles and time instead.
            if (entity.isVs()) {
                String homeScore = "";
                String awayScore = "";

                TextView roundInfo = (TextView) ViewHolder.get(convertView, R.id.txt_rase_title);
                roundInfo.setText(entity.getShowName());

                TextView homeName = ViewHolder.get(convertView, R.id.home_name);
                homeName.setText("");
                TextView awayName = ViewHolder.get(convertView, R.id.away_name);
                awayName.setText("");

                SimpleDraweeView ivHome = (SimpleDraweeView) ViewHolder.get(convertView, R.id.img_home);
                SimpleDraweeView ivAway = (SimpleDraweeView) ViewHolder.get(convertView, R.id.img_away);

                List<MatchDetailEntity.CompetitorsEntity> competitors = entity.getCompetitors();
                // The same home/away rule as in the compact branch applies. Index 0 fills the home
                // side, and each later competitor overwrites the away name, logo and score.
                for (int i = 0; i < competitors.size(); i++) {
                    MatchDetailEntity.CompetitorsEntity competitor = competitors.get(i);
                    if (i == 0) {
                        homeName.setText(competitor.getName());
                        // Each logo URL is rewritten through ImageSpec into a crop request with
                        // aspect ratio "11" at matchIconSize pixels square, and the result is
                        // loaded through Fresco.
                        FrescoHelper.setImageUri(ivHome, Uri.parse(ImageSpec.crop(competitor.getLogo())
                                .aspectRatio("11")
                                .size(new ImageSpec.Size(matchIconSize, matchIconSize))
                                .create().getImageUrl()));
                        homeScore = competitor.getScore();
                    } else {
                        awayName.setText(competitor.getName());
                        FrescoHelper.setImageUri(ivAway, Uri.parse(ImageSpec.crop(competitor.getLogo())
                                .aspectRatio("11")
                                .size(new ImageSpec.Size(matchIconSize, matchIconSize))
                                .create().getImageUrl()));
                        awayScore = competitor.getScore();
                    }
                }
                TextView matchTime = (TextView) ViewHolder.get(convertView, R.id.match_time);
                matchTime.setText(DateUtil.formatTime(getContext(), entity.getStartTime()));


                View matchScoreConatiner = ViewHolder.get(convertView, R.id.match_score_container);
                TextView matchHomeScore = (TextView) ViewHolder.get(convertView, R.id.home_score);
                TextView matchAwayScore = (TextView) ViewHolder.get(convertView, R.id.away_score);
                TextView matchScoreVs = (TextView) ViewHolder.get(convertView, R.id.img_match_score_vs);

                if (entity.getStatus() != null) {
                    switch (entity.getStatus()) {
                        case UNSTARTED:
                            matchScoreVs.setVisibility(View.VISIBLE);
                            matchScoreConatiner.setVisibility(View.GONE);
                            matchHomeScore.setText("");
                            matchAwayScore.setText("");
                            break;
                        case PLAYING:
                            if (!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore)) {
                                if (Setting.isScoreOpen) {
                                    matchScoreVs.setVisibility(View.GONE);
                                    matchHomeScore.setText(homeScore);
                                    matchAwayScore.setText(awayScore);
                                    matchScoreConatiner.setVisibility(View.VISIBLE);
                                } else {
                                    matchScoreVs.setVisibility(View.VISIBLE);
                                    matchScoreConatiner.setVisibility(View.GONE);
                                    matchHomeScore.setText("");
                                    matchAwayScore.setText("");
                                }
                            } else {
                                matchScoreVs.setVisibility(View.VISIBLE);
                                matchScoreConatiner.setVisibility(View.GONE);
                                matchHomeScore.setText("");
                                matchAwayScore.setText("");
                            }
                            break;
                        case FINISHED:
                            if (!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore)) {
                                if (Setting.isScoreOpen) {
                                    matchScoreVs.setVisibility(View.GONE);
                                    matchHomeScore.setText(homeScore);
                                    matchAwayScore.setText(awayScore);
                                    matchScoreConatiner.setVisibility(View.VISIBLE);
                                } else {
                                    matchScoreVs.setVisibility(View.VISIBLE);
                                    matchScoreConatiner.setVisibility(View.GONE);
                                    matchHomeScore.setText("");
                                    matchAwayScore.setText("");
                                }
                            } else {
                                matchScoreVs.setVisibility(View.VISIBLE);
                                matchScoreConatiner.setVisibility(View.GONE);
                                matchHomeScore.setText("");
                                matchAwayScore.setText("");
                            }
                            break;
                    }
                }
                ImageView memberLabel = (ImageView) ViewHolder.get(convertView, R.id.member_label);
                // The member badge shows when the episode is paid (getIsEpisodePay() equals 1) or
                // getXinyingPay() is true, but on head-to-head rows it is hidden again once the
                // match has finished.
                if (entity.getIsEpisodePay() == 1 || entity.getXinyingPay()) {
                    if(entity.getStatus() != MatchDetailEntity.MatchDetailStatus.FINISHED) {
                        memberLabel.setVisibility(View.VISIBLE);
                    } else {
                        memberLabel.setVisibility(View.GONE);
                    }
                } else {
                    memberLabel.setVisibility(View.GONE);
                }

            } else {

                SimpleDraweeView img = (SimpleDraweeView) ViewHolder.get(convertView, R.id.img_focus);
                // 1.78 is the 16:9 shape of the 960x540 image requested below.
                img.setAspectRatio(1.78f);

                String imageUrl = "";
                // Any exception while reading the image, for example a null image holder, is
                // swallowed and leaves the URL empty, so the row still binds with no picture.
                try {
                    imageUrl = entity.getImageUrl().getImage960540();
                } catch (Exception e) {
                }

                FrescoHelper.setImageUri(img, Uri.parse(imageUrl));

                TextView roundInfo = (TextView) ViewHolder.get(convertView, R.id.txt_rase_title);
                roundInfo.setText(entity.getShowName());

                TextView roundDetailInfo = (TextView) ViewHolder.get(convertView, R.id.txt_rase_name);
                roundDetailInfo.setText(entity.getName());
                TextView timeInfo = (TextView) ViewHolder.get(convertView, R.id.match_time);
                timeInfo.setText(DateUtil.formatTime(getContext(), entity.getStartTime()));

                ImageView memberLabel = (ImageView) ViewHolder.get(convertView, R.id.member_label);
                // Unlike head-to-head rows, card rows keep the member badge after the match
                // finishes.
                if (entity.getIsEpisodePay() == 1 || entity.getXinyingPay()) {
                    memberLabel.setVisibility(View.VISIBLE);
                } else {
                    memberLabel.setVisibility(View.GONE);
                }
            }

            TextView matchState = (TextView) ViewHolder.get(convertView, R.id.match_state);
            ImageView img_match_state = (ImageView) ViewHolder.get(convertView, R.id.img_match_state);
            // The state icon is made visible again because the text-live playing case hides it,
            // and the view may be recycled.
            img_match_state.setVisibility(View.VISIBLE);
            View stateContainer = ViewHolder.get(convertView, R.id.match_state_container);
            View orderSuccess = ViewHolder.get(convertView, R.id.order_success);
            View raceLive = ViewHolder.get(convertView, R.id.race_live);
            TextView tvVideoOrText = (TextView) ViewHolder.get(convertView, R.id.video_or_text);
            // With a null status the state views and their listeners keep whatever a previous row
            // left. Only the row-wide click set after this switch is always replaced.
            if (entity.getStatus() != null) {
                switch (entity.getStatus()) {
                    case UNSTARTED:
                        raceLive.setVisibility(View.GONE);
                        // Before a match starts, the live strip is hidden. A subscribed match
                        // shows only the orderSuccess badge, which unsubscribes when tapped, while
                        // an unsubscribed match shows the state container, which subscribes.
                        stateContainer.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                        if (RssService.getInstance().mSubscribedMatchIds.contains(episodeId)) {
                            if (entity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                                orderSuccess.setVisibility(View.VISIBLE);
                                stateContainer.setVisibility(View.GONE);
                            } else {
                                orderSuccess.setVisibility(View.GONE);
                                stateContainer.setVisibility(View.VISIBLE);
                            }
                            orderSuccess.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RssService.getInstance().unSubscribe(getContext(), entity, new RSSServiceCallBack() {
                                        @Override
                                        public void success() {
                                            RaceListAdapterReportUtils.rssDataReport(mFrom, "app.unsubscription_matchlist", episodeId);
                                        }

                                        @Override
                                        public void fail(int resultCode) {
                                            Toast.makeText(getContext(), R.string.cancel_fail, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                        } else {
                            matchState.setText(getContext().getString(R.string.rase_list_item_state_no_rss));
                            orderSuccess.setVisibility(View.GONE);
                            stateContainer.setVisibility(View.VISIBLE);
                            img_match_state.setImageResource(R.drawable.match_ic_mark_selector);
                            stateContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The notification prompt is considered only for logged-in
                                    // users. The subscribe call below runs in either case.
                                    UserCenter userCenter = new UserCenter(getContext());
                                    if (userCenter.isLogin()) {
                                        // The time the prompt was last shown is stored under
                                        // "checkNotifyShowTime", and a default of 0 means it has
                                        // never been shown.
                                        long lastCheckTime = (long) SharedPreferenceUtils.get(getContext(), "checkNotifyShowTime", 0l);
                                        boolean isToday = DateUtil.isToday(lastCheckTime);
                                        boolean isNotifyOpen = Utils.checkNotify(getContext());
                                        LogUtil.d("jdoe", lastCheckTime + " checkNotify " + isNotifyOpen);
                                        // The prompt appears only when system notifications are
                                        // off and it was not already shown today. Its time is
                                        // saved right away, which limits it to once per day,
                                        // whichever dialog button is pressed.
                                        if (!isNotifyOpen && !isToday) {
                                            new ConfirmDialog(getContext()
                                                    , getContext().getString(R.string.hint)
                                                    , getContext().getString(R.string.please_turn_on_notification)
                                                    , getContext().getString(R.string.go_to_setting)
                                                    , getContext().getString(R.string.i_know), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The cancel button only sends a report. The ok
                                                    // button opens the system settings screen and then
                                                    // sends a report.
                                                    switch (v.getId()) {
                                                        case R.id.btn_cancel:
                                                            RaceListAdapterReportUtils.dialogClickCancelEventReport();
                                                            break;
                                                        case R.id.btn_ok:
                                                            getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
                                                            RaceListAdapterReportUtils.dialogClickOkEventReport();
                                                            break;
                                                    }
                                                }
                                            }).show();
                                            long currentTime = System.currentTimeMillis();
                                            SharedPreferenceUtils.put(getContext(), "checkNotifyShowTime", currentTime);
                                            RaceListAdapterReportUtils.confirmDialogShowReport();
                                        }
                                    }
                                    // Runs right after show() without waiting for the dialog, so
                                    // the match is subscribed whether or not the user acts on the
                                    // prompt.
                                    RssService.getInstance().subscribe(getContext(), entity, new RSSServiceCallBack() {
                                        @Override
                                        public void success() {
                                            RaceListAdapterReportUtils.rssDataReport(mFrom, "app.subscription", episodeId);
                                        }

                                        @Override
                                        public void fail(int resultCode) {
                                            if (resultCode ==2){
                                                Toast.makeText(getContext(), R.string.max_50_order, Toast.LENGTH_LONG).show();
                                            }else {
                                                Toast.makeText(getContext(), R.string.order_fail, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        // For a match that has not started, a small video or text label tells
                        // which coverage is planned. Video wins over text, and the label is hidden
                        // when neither flag is true.
                        if (entity.getIsLive() != null && entity.getIsLive()) {
                            tvVideoOrText.setVisibility(View.VISIBLE);
                            tvVideoOrText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_video));
                        } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                            tvVideoOrText.setVisibility(View.VISIBLE);
                            tvVideoOrText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_text));
                        } else {
                            tvVideoOrText.setVisibility(View.GONE);
                        }
                        break;
                    case PLAYING:
                        // While a match is playing, the live strip replaces both the subscribed
                        // badge and the state container. The icon, background and listener set
                        // below on the hidden state container still apply once a recycled row
                        // shows it again.
                        raceLive.setVisibility(View.VISIBLE);
                        orderSuccess.setVisibility(View.GONE);
                        stateContainer.setVisibility(View.GONE);
                        TextView raceLiveName = (TextView) ViewHolder.get(convertView, R.id.race_live_name);
                        // Cleared because the compact branch or an earlier binding may have left
                        // the state text selected.
                        matchState.setSelected(false);
                        if (entity.getIsLive() != null && entity.getIsLive()) {
                            raceLiveName.setText(getContext().getString(R.string.rase_list_item_state_play_live));
                            img_match_state.setImageResource(R.drawable.home_ic_play);
                            stateContainer.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                            tvVideoOrText.setVisibility(View.VISIBLE);
                            tvVideoOrText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_video));
                        } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                            img_match_state.setVisibility(View.GONE);
                            raceLiveName.setText(getContext().getString(R.string.rase_list_item_state_play_teletext));
                            stateContainer.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                            tvVideoOrText.setVisibility(View.VISIBLE);
                            tvVideoOrText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_text));
                        } else {
                            raceLiveName.setText(getContext().getString(R.string.rase_list_item_state_play_non));
                            img_match_state.setImageResource(R.drawable.match_ic_play_selector);
                            stateContainer.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                            tvVideoOrText.setVisibility(View.GONE);
                        }
                        stateContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                    Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", episodeId);
                                    if(!"1".equals(entity.getEpisodeSource())) {
                                        intent.putExtra("match_type_is_zhangyu", false);
                                    } else {
                                        intent.putExtra("match_type_is_zhangyu", true);
                                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                    }

                                    if(mFrom == null){
                                        intent.putExtra("pageid", "unknown");
                                    }else {
                                        intent.putExtra("pageid", mFrom.toString());
                                    }
                                    intent.putExtra("channelid", ""+channelId);
                                    intent.putExtra("rankid", "" + position);

                                    getContext().startActivity(intent);
                                }
                            }
                        });
                        break;
                    case FINISHED:
                        // A finished match hides the subscribed badge and the live strip and shows
                        // the state container with highlights, playback or a plain finished label,
                        // in that priority.
                        orderSuccess.setVisibility(View.GONE);
                        raceLive.setVisibility(View.GONE);
                        stateContainer.setVisibility(View.VISIBLE);

                        matchState.setSelected(false);
                        if(1 == entity.getIsHighlights()){
                            matchState.setText(getContext().getString(R.string.rase_list_item_state_replay));
                            img_match_state.setImageResource(R.drawable.match_ic_highlights_selector);
                            stateContainer.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                        }else if(1 == entity.getIsRecorded()){
                            matchState.setText(getContext().getString(R.string.rase_list_item_state_playback));
                            img_match_state.setImageResource(R.drawable.match_ic_playback_selector);
                            stateContainer.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                        }else {
                            matchState.setText( getContext().getString( R.string.rase_list_item_state_finish ) );
                            img_match_state.setImageResource(R.drawable.match_ic_end_selector);
                            stateContainer.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                        }
                        // The same coverage label rule as before the match applies here, so a
                        // finished match still says whether it had video or text coverage.
                        if (entity.getIsLive() != null && entity.getIsLive()) {
                            tvVideoOrText.setVisibility(View.VISIBLE);
                            tvVideoOrText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_video));
                        } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                            tvVideoOrText.setVisibility(View.VISIBLE);
                            tvVideoOrText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_text));
                        } else {
                            tvVideoOrText.setVisibility(View.GONE);
                        }
                        stateContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                    Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", episodeId);
                                    if(!"1".equals(entity.getEpisodeSource())) {
                                        intent.putExtra("match_type_is_zhangyu", false);
                                    } else {
                                        intent.putExtra("match_type_is_zhangyu", true);
                                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                    }
                                    if(mFrom == null){
                                        intent.putExtra("pageid", "unknown");
                                    }else {
                                        intent.putExtra("pageid", mFrom.toString());
                                    }
                                    intent.putExtra("channelid", ""+channelId);
                                    intent.putExtra("rankid", position+" ");
                                    getContext().startActivity(intent);
                                }
                            }
                        });
                        break;
                }
            }
        }
        // Set on every binding, including the compact layout, so a tap anywhere on the row goes to
        // the same place as the playing or finished state button: the web player when there is a
        // redirect URL, the detail page otherwise.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                    Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                    intent.putExtra("key_EpisodeId", episodeId);
                    if(!"1".equals(entity.getEpisodeSource())) {
                        intent.putExtra("match_type_is_zhangyu", false);
                    } else {
                        intent.putExtra("match_type_is_zhangyu", true);
                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                    }
                    if(mFrom == null){
                        intent.putExtra("pageid", "unknown");
                    }else {
                        intent.putExtra("pageid", mFrom.toString());
                    }
                    intent.putExtra("channelid", ""+channelId);
                    intent.putExtra("rankid", "" + position);
                    getContext().startActivity(intent);
                }

            }
        });
    }

    /**
     * Returns true once it has started WebViewActivity with the URL and rightIcon set to true.
     * Callers use false, from a null or empty URL, as the signal to open RaceDetailActivity
     * instead.
     */
    private boolean gotoWebVIewPlayer(String url) {
        boolean isWebView = false;
        if (!TextUtils.isEmpty(url)) {
            getContext().startActivity(new Intent()
                    .setClass(getContext(), WebViewActivity.class)
                    .putExtra("URL", url).putExtra("rightIcon", true));
            isWebView = true;
        }
        return isWebView;
    }

    /**
     * Only stores the value. Listeners that are already bound read it when a click happens, so
     * rows do not need to be bound again.
     */
    public void setFrom(From from) {
        this.mFrom = from;
    }

    /**
     * The id is only joined into the channelid extra and passed to the activity-link click report,
     * and is never checked.
     */
    public void setChannelId(String id) {
        this.channelId = id;
    }

}

/*
 * Feeds a RecyclerView with match cards built from a list of MatchDetailEntity objects, followed
 * by one trailing "more" cell that opens the hot-games screen. getItemViewType picks one of four
 * layouts from the global Setting.isEasyOpen flag and each match's isVs(). onCreateViewHolder
 * inflates that layout, and onBindViewHolder first merges any refreshed status and scores from
 * refreshRaseData into the list entry, then hands off to a per-layout init method. Those methods
 * fill in teams, scores, times and a status button, and wire taps to a web view (when the match
 * carries a redirect URL), to RaceDetailActivity, or to subscribe and unsubscribe calls on the
 * shared RssService singleton. The page source in mFrom and the channel id set by the host are
 * read when taps happen and are carried into intent extras and analytics events.
 */
package com.ralreren.glivesports.version3.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.homepage.ui.HotGamesActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Every view type except the footer binds one list entry by adapter position; the footer sits at
 * position size(), one past the last entry.
 */
public class RaceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the owner makes to this list show up once the
     * owner notifies the adapter. A null or empty list yields zero items, including no footer.
     */
    private List<MatchDetailEntity> matchDetailEntities;
    // 存放需要更新的数据
    private HashMap<String, MatchDetailEntity> refreshRaseData = new HashMap<String, MatchDetailEntity>();

    /**
     * Created once from the constructor's context and reused by every onCreateViewHolder call.
     */
    private LayoutInflater mInflater;
    /**
     * Used for every startActivity, string lookup and Toast. The intents built here add no
     * new-task flag, so an Activity context is the expected kind.
     */
    private Context mContext;
    /**
     * Edge length in pixels for both team logos in VS cards, read from the
     * img_match_logo_size_head dimension and truncated to int by the cast. The same value is used
     * for width and height, giving a square crop.
     */
    int matchIconSize;

    // 设置渠道,跳转时候传给播放源视频
    private String channelId = "";
    /**
     * Page the list is shown on. Null is allowed: detail intents then send pageid "unknown" and
     * subscription analytics send an empty pageid.
     */
    private From mFrom;



    public static final int MATCH = 0;
    public static final int H5 = 1;
    public static final int FEED = 2;

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder. VS cards
     * show two team logos and names, NO_VS cards show one cover image, EASY is the compact row
     * used when Setting.isEasyOpen is set, and MORE is the footer cell.
     */
    public static final int RECOMMEND_TYPE_VS = 0;//有logo 队名
    public static final int RECOMMEND_TYPE_NO_VS = 1;
    public static final int RECOMMEND_TYPE_EASY = 2;
    public static final int RECOMMEND_TYPE_MORE = 3;


    /**
     * Caches the inflater and the logo size up front so that each onCreateViewHolder call and each
     * VS bind avoids repeated resource lookups. The context is kept for the adapter's lifetime.
     */
    public RaceRecyclerAdapter(Context context, List<MatchDetailEntity> matchDetailEntities) {
        mContext = context;
        this.matchDetailEntities = matchDetailEntities;
        matchIconSize = (int) context.getResources().getDimension(R.dimen.img_match_logo_size_head);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Maps each view type to its layout and holder class. Only the four RECOMMEND_TYPE_* values
     * are handled; any other value would return a null holder, and getItemViewType produces no
     * other value. The parent is passed with attachToRoot false, so the RecyclerView attaches the
     * view and the item gets RecyclerView.LayoutParams, which setVsItemViewParams later casts to.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType){
            case RECOMMEND_TYPE_NO_VS:
                view = mInflater.inflate(R.layout.rase_list_fragment_list_item_recycleview, parent, false);
                holder = new RaceViewHolder(view);
                break;
            case RECOMMEND_TYPE_VS:
                view = mInflater.inflate(R.layout.race_list_fragment_vs_list_item_recycleview, parent, false);
                holder = new RaceVsViewHolder(view);
                break;
            case RECOMMEND_TYPE_EASY:
                view = mInflater.inflate(R.layout.rase_list_fragment_easy_list_item_recycleview, parent, false);
                holder = new RaceEasyViewHolder(view);
                break;
            case RECOMMEND_TYPE_MORE:
                view = mInflater.inflate(R.layout.race_recommend_head_more, parent, false);
                holder = new RaceMoreViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Decides the layout per position. Example with three matches: in easy mode positions 0 to 2
     * are EASY and 3 is MORE. Otherwise positions 0 to 2 are VS or NO_VS depending on each match's
     * isVs(), and 3 is MORE.
     */
    @Override
    public int getItemViewType(int position) {
        // MORE is the default so that the footer position in easy mode, the one case the easy
        // branch does not override, resolves to the footer.
        int viewType = RECOMMEND_TYPE_MORE;
        // Easy mode is a global setting read on every call, so in that mode every match row uses
        // the easy layout whatever isVs() returns.
        if(Setting.isEasyOpen){//极简模式
            if(position != matchDetailEntities.size()){
                viewType = RECOMMEND_TYPE_EASY;
            }
        }else{
            try {
                // The size() > 0 guard keeps an empty list from mapping position 0 to the footer;
                // getItemCount already reports zero items in that case.
                if(matchDetailEntities.size() > 0 && position == matchDetailEntities.size()){
                    return RECOMMEND_TYPE_MORE;
                }
                // An exception here, for example from a null entry or a position past the end, is
                // caught below, and the row falls back to NO_VS instead of failing the layout
                // pass.
                if(matchDetailEntities.size() > 0 && matchDetailEntities.get(position).isVs()){
                    viewType = RECOMMEND_TYPE_VS;
                }else{
                    viewType = RECOMMEND_TYPE_NO_VS;
                }
            } catch (Exception e) {
                // The error is only logged; the row is still laid out with the cover-image card.
                LogUtil.e("RaceRecyclerAdapter", "getItemViewType数据出错" + e.toString());
                viewType = RECOMMEND_TYPE_NO_VS;
            }
        }
        return viewType;
    }

    /**
     * Adds one slot for the footer cell. Five matches give a count of 6, with positions 0 to 4 as
     * matches and 5 as the footer. With no matches nothing is shown, not even the footer.
     */
    @Override
    public int getItemCount(){
        if(matchDetailEntities != null && matchDetailEntities.size() > 0){
            return matchDetailEntities.size() + 1;
        }
        return 0;
    }

    /**
     * Binding order matters: the refresh merge runs before the holder is filled, so the init
     * methods read the merged status and scores.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Guards against a list that was emptied or set to null after the count was taken; binding
        // then does nothing.
        if (matchDetailEntities == null || matchDetailEntities.size() == 0) {
            return;
        }else {
            LogUtil.i("devuser1",matchDetailEntities.size()+"=position="+position);
        }

        // Positions below size() are matches; the only other position getItemCount allows is the
        // footer at size().
        if(position < matchDetailEntities.size())
        {//matchs
            // The entity comes straight from the list, so the merge below writes into the same
            // object the list holds.
            final MatchDetailEntity entity = matchDetailEntities.get(position);

            // 是否需要刷新
            if (refreshRaseData.containsKey(entity.getEpisodeId())) {
                // refreshRaseData is keyed by episode id. A matching entry overwrites the status
                // and competitor scores on the list's own entity, so the change stays with the
                // list even if the map is later replaced.
                MatchDetailEntity matchDetailEntity = refreshRaseData.get(entity.getEpisodeId());
                entity.setStatus(matchDetailEntity.getStatus());
                // Each refreshed competitor is matched to the displayed competitors by a non-null
                // equal name or by an equal id, and every match receives its score. Example:
                // displayed [A id 1, B id 2] and refreshed [A score "2", B score "1"] give A "2"
                // and B "1". A refreshed competitor that matches neither leaves the displayed
                // scores unchanged.
                for (MatchDetailEntity.CompetitorsEntity competitor : matchDetailEntity.getCompetitors()) {
                    for (MatchDetailEntity.CompetitorsEntity competitorsEntity : entity.getCompetitors()) {
                        if ((competitorsEntity.getName() != null && competitorsEntity.getName().equals(competitor.getName()))
                                || competitorsEntity.getId() == competitor.getId()) {
                            competitorsEntity.setScore(competitor.getScore());
                        }
                    }
                }
            }

            // Dispatches on the holder class created for this position's view type.
            // RaceEasyViewHolder does not extend RaceBaseViewHolder, and RaceVsViewHolder and
            // RaceViewHolder are sibling subclasses of it, so each instanceof test selects exactly
            // one init method.
            if(holder instanceof RaceEasyViewHolder){
                initEasyItemViewHolder((RaceEasyViewHolder) holder, entity, position);
            }else if(holder instanceof RaceVsViewHolder){
                initVsItemViewHolder((RaceVsViewHolder) holder, entity, position);
            }else if(holder instanceof RaceViewHolder){
                initItemViewHolder((RaceViewHolder) holder, entity, position);
            }
        }else{
            // The footer has no entity; it only needs its click target and margins.
            if(holder instanceof RaceMoreViewHolder) {
                initMoreViewHolder((RaceMoreViewHolder) holder, position);
            }
        }
    }

    /**
     * Footer binding: wires the button to the hot-games screen, then applies the footer margins.
     */
    private void initMoreViewHolder(RaceMoreViewHolder holder, int position) {
        onMoreClickListener(holder);
        setVsItemViewParams(holder, position);
    }

    /**
     * Each tap opens HotGamesActivity and then records the hotGameAll_click_pageHome event. The
     * event name is fixed and does not depend on mFrom.
     */
    private void onMoreClickListener(RaceMoreViewHolder holder) {
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转更多热赛

                Intent intent = new Intent(mContext, HotGamesActivity.class);
                mContext.startActivity(intent);
                //采集
                ORAnalyticUtil.SubmitEvent("hotGameAll_click_pageHome");
            }
        });
    }


    /**
     * Compact row binding. The click and margins are set first, then the text fields are cleared
     * and refilled, because a recycled holder still shows the previous match. The status button is
     * built inline further down rather than through initStateButton.
     */
    private void initEasyItemViewHolder(final RaceEasyViewHolder holder, final MatchDetailEntity entity, final int position) {
        onItemClickListener(holder, entity, position);
        setVsItemViewParams(holder, position);

        //设置参数(队伍，比分)
        String home_score = "";
        // Scores start empty, so a match with fewer than two competitors falls into the no-score
        // display below.
        String away_score = "";
        //UI数据初始化
        holder.easyTitle.setText("");
        // Cleared so that a recycled row which showed a non-VS title does not keep it when this
        // match is VS, because easyTitle is not set again on that path.
        holder.easyTime.setText("");
        holder.easyTimeDetail.setText("");

        // VS matches show the team line and leave easyTitle blank; other matches hide the team
        // line and show the match name.
        if (entity.isVs()) {
            holder.easyTitleVs.setVisibility(View.VISIBLE);
            holder.home_name.setText("");
            holder.away_name.setText("");

            List<MatchDetailEntity.CompetitorsEntity> competitorsEntities = entity.getCompetitors();
            // Index 0 is treated as home, and every later index overwrites the away side. Example:
            // competitors [A, B, C] end with home A and away C, and away_score holds C's score.
            for (int i = 0; i < competitorsEntities.size(); i++) {
                MatchDetailEntity.CompetitorsEntity competitorsEntity = competitorsEntities.get(i);
                if (i == 0) {
                    holder.home_name.setText(competitorsEntity.getName());
                    home_score = competitorsEntity.getScore();
                } else {
                    holder.away_name.setText(competitorsEntity.getName());
                    away_score = competitorsEntity.getScore();
                }
            }
            // Score display rule, shared with the VS card. PLAYING and FINISHED show the numbers
            // only when both scores are non-empty and Setting.isScoreOpen is on. In every other
            // combination, and always for UNSTARTED, the VS label shows and the score texts are
            // cleared. A null status skips the switch, so the visibility stays as the recycled row
            // had it.
            if(null != entity.getStatus()) {
                switch (entity.getStatus()) {
                    case PLAYING:
                        // TextUtils.isEmpty treats null as empty, so a missing score counts the
                        // same as an empty one. Example: home "3" and away null give the VS label.
                        if (TextUtils.isEmpty(home_score) || TextUtils.isEmpty(away_score)) {
                            holder.img_match_score_vs.setVisibility(View.VISIBLE);
                            holder.match_score.setVisibility(View.GONE);
                            holder.home_score.setText("");
                            holder.away_score.setText("");

                        } else { // 正在进行比赛有比分的情况
                            // Setting.isScoreOpen is a global switch read at bind time; changing
                            // it takes effect only for rows bound afterwards.
                            if (Setting.isScoreOpen) {
                                holder.img_match_score_vs.setVisibility(View.GONE);
                                holder.home_score.setText(home_score);
                                holder.away_score.setText(away_score);
                                holder.match_score.setVisibility(View.VISIBLE);

                            } else {
                                holder.img_match_score_vs.setVisibility(View.VISIBLE);
                                holder.match_score.setVisibility(View.GONE);
                                holder.home_score.setText("");
                                holder.away_score.setText("");
                            }

                        }


                        break;
                    // FINISHED uses exactly the same score rule as PLAYING.
                    case FINISHED:

                        if (TextUtils.isEmpty(home_score) || TextUtils.isEmpty(away_score)) {
                            holder.img_match_score_vs.setVisibility(View.VISIBLE);
                            holder.match_score.setVisibility(View.GONE);
                            holder.home_score.setText("");
                            holder.away_score.setText("");

                        } else { // 已经结束比赛有比分的情况
                            if (Setting.isScoreOpen) {
                                holder.img_match_score_vs.setVisibility(View.GONE);
                                holder.home_score.setText(home_score);
                                holder.away_score.setText(away_score);
                                holder.match_score.setVisibility(View.VISIBLE);
                            } else {
                                holder.img_match_score_vs.setVisibility(View.VISIBLE);
                                holder.match_score.setVisibility(View.GONE);
                                holder.home_score.setText("");
                                holder.away_score.setText("");
                            }
                        }

                        break;
                    // Matches that have not started never show scores, even when the entity
                    // carries them.
                    case UNSTARTED:
                        holder.img_match_score_vs.setVisibility(View.VISIBLE);
                        holder.match_score.setVisibility(View.GONE);
                        holder.home_score.setText("");
                        holder.away_score.setText("");
                        break;
                }
            }

        } else {
            // Hiding the team line leaves any old team names in place but out of view.
            holder.easyTitleVs.setVisibility(View.GONE);
            holder.easyTitle.setText(entity.getName());
        }
        // Time and show name are set for both VS and non-VS rows, after the branch above.
        holder.easyTime.setText(DateUtil.formatTime(mContext, entity.getStartTime()));
        holder.easyTimeDetail.setText(entity.getShowName());



        //状态
        holder.img_match_state.setVisibility(View.VISIBLE);


        // Status button for compact rows. This block has the same logic as the RaceEasyViewHolder
        // branch of initStateButton, so the two must be changed together to keep the button
        // consistent.
        if (null != entity.getStatus()) {
            switch (entity.getStatus()) {
                case UNSTARTED:
                    // Subscription state comes from the RssService singleton's mSubscribedMatchIds
                    // and is read at bind time. The success callbacks below only send analytics,
                    // so the button switches between its subscribed and unsubscribed looks only
                    // when the row is bound again.
                    if (RssService.getInstance().mSubscribedMatchIds.contains(entity.getEpisodeId())) {
                        holder.match_state.setText(mContext.getString(R.string.rase_list_item_state_already_rss));
                        holder.img_match_state.setImageResource(R.drawable.match_order_success);
                        holder.match_state.setSelected(true);
                        // A tap on a subscribed match unsubscribes it; on failure a long Toast
                        // with cancel_fail is shown.
                        holder.match_state_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消赛事
                                RssService.getInstance().unSubscribe(mContext, entity, new RSSServiceCallBack() {
                                    @Override
                                    public void success() {
                                        // The analytics pageid comes from mFrom. Each listed enum
                                        // value sends its own name (an enum's toString gives its
                                        // name, so the literal branches and the toString branches
                                        // agree), while null or any unlisted value such as search
                                        // or RaceFragmet sends an empty string. Example: mFrom =
                                        // pageHotGame sends pageid "pageHotGame" with the event
                                        // app.unsubscription_matchlist.
                                        if(mFrom == From.pageHotMatch){
                                            analyticsRssData("app.unsubscription_matchlist", "pageHotMatch",entity.getEpisodeId());

                                        }else if(mFrom == From.pageHome){
                                            analyticsRssData("app.unsubscription_matchlist", "pageHome",entity.getEpisodeId());

                                        }else if(mFrom == From.pageHotGame){
                                            analyticsRssData("app.unsubscription_matchlist", "pageHotGame",entity.getEpisodeId());

                                        }else if(mFrom == From.pageChannelDetail){
                                            analyticsRssData("app.unsubscription_matchlist", "pageChannelDetail",entity.getEpisodeId());

                                        }else if(mFrom == From.pageMember){
                                            analyticsRssData("app.unsubscription_matchlist", From.pageMember.toString(),entity.getEpisodeId());

                                        }else if(mFrom == From.pageMemLive){
                                            analyticsRssData("app.unsubscription_matchlist", From.pageMemLive.toString(),entity.getEpisodeId());

                                        }
                                        else{
                                            analyticsRssData("app.unsubscription_matchlist", "",entity.getEpisodeId());

                                        }
                                    }

                                    @Override
                                    public void fail(int code) {
                                        Toast.makeText(mContext, R.string.cancel_fail, Toast.LENGTH_LONG).show();
                                    }
                                });

                            }
                        });

                    } else {
                        // Not subscribed: shows the subscribe text and the mark icon, and a tap
                        // subscribes.
                        holder.match_state.setText(mContext.getString(R.string.rase_list_item_state_no_rss));
                        holder.img_match_state.setImageResource(R.drawable.easy_race_match_mark_selector);
                        // On success, sends app.subscription with the same mFrom-to-pageid mapping
                        // used for unsubscribing.
                        holder.match_state_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //预约赛事
                                RssService.getInstance().subscribe(mContext, entity, new RSSServiceCallBack() {
                                    @Override
                                    public void success() {
                                        if(mFrom == From.pageHotMatch){
                                            analyticsRssData("app.subscription", "pageHotMatch",entity.getEpisodeId());

                                        }else  if(mFrom == From.pageHome){
                                            analyticsRssData("app.subscription", "pageHome",entity.getEpisodeId());
                                        }else  if(mFrom == From.pageChannelDetail){
                                            analyticsRssData("app.subscription", "pageChannelDetail",entity.getEpisodeId());

                                        }else if(mFrom == From.pageHotGame){
                                            analyticsRssData("app.subscription", "pageHotGame",entity.getEpisodeId());

                                        }else if(mFrom == From.pageMember){
                                            analyticsRssData("app.subscription", From.pageMember.toString(),entity.getEpisodeId());

                                        }else if(mFrom == From.pageMemLive){
                                            analyticsRssData("app.subscription", From.pageMemLive.toString(),entity.getEpisodeId());

                                        }
                                        else{
                                            analyticsRssData("app.subscription", "",entity.getEpisodeId());

                                        }
                                    }

                                    @Override
                                    public void fail(int code) {

                                        // Failure code 2 selects the max_50_order message; any
                                        // other code shows the generic order_fail message.
                                        if (code == 2) {
                                            Toast.makeText(mContext, R.string.max_50_order, Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(mContext, R.string.order_fail, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                            }
                        });
                    }

                    break;
                // Live video wins over text live, so a match with both flags true shows the live
                // video label. getIsLive and getIsTextLive return objects that may be null, so
                // each one is null-checked before unboxing.
                case PLAYING:
                    if (entity.getIsLive() != null && entity.getIsLive()) {
                        holder.match_state.setText(mContext.getString(R.string.rase_list_item_state_play_live));
                        holder.img_match_state.setImageResource(R.drawable.easy_match_ic_play_nor);
                    } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                        holder.img_match_state.setVisibility(View.GONE);
                        holder.match_state.setText(mContext.getString(R.string.rase_list_item_state_play_teletext));
                    } else {
                        holder.match_state.setText(mContext.getString(R.string.rase_list_item_state_play_non));
                        holder.match_state.setTextColor(mContext.getResources().getColor(R.color.font_light_color_bg_main));
                        holder.img_match_state.setVisibility(View.GONE);
                    }
                    // Tapping a playing match opens the web view when mRedirectUrl is non-empty,
                    // and RaceDetailActivity otherwise.
                    holder.match_state_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //正在播放赛事
                            if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                // Detail intent extras: key_EpisodeId, and a boolean
                                // match_type_is_zhangyu that is true only when getEpisodeSource()
                                // equals "1" (in which case getZyMatchInfo() goes along too). Then
                                // pageid from mFrom or "unknown", channelid and rankid. rankid is
                                // the position captured when the row was bound, so it reflects the
                                // list as it was at that time.
                                Intent intent = new Intent();
                                intent.setClass(mContext, RaceDetailActivity.class);
                                intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                                // Compared as "1".equals so that a null source simply counts as
                                // false.
                                if ("1".equals(entity.getEpisodeSource())) { // 是否是掌域数据
                                    intent.putExtra("match_type_is_zhangyu", true);
                                    intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                } else {
                                    intent.putExtra("match_type_is_zhangyu", false);
                                }

                                if (mFrom == null) {
                                    intent.putExtra("pageid", "unknown");
                                } else {
                                    intent.putExtra("pageid", mFrom.toString());
                                }
                                // String concatenation turns a null channelId into the text
                                // "null"; the field's default is an empty string.
                                intent.putExtra("channelid", "" + channelId);
                                // rankid is the adapter position at bind time, so the first match
                                // sends "0".
                                intent.putExtra("rankid", "" + position);
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    break;
                // Highlights take priority over recordings: with both flags equal to 1 the row
                // shows the replay label, and with neither it shows the finished label. Both flags
                // are compared with the int 1.
                case FINISHED:

                    if (1 == entity.getIsHighlights()) {
                        holder.match_state.setText(mContext.getString(R.string.rase_list_item_state_replay));
                        holder.img_match_state.setImageResource(R.drawable.match_ic_highlights_press);
                    } else if (1 == entity.getIsRecorded()) {
                        holder.match_state.setText(mContext.getString(R.string.rase_list_item_state_playback));
                        holder.img_match_state.setImageResource(R.drawable.match_ic_playback_press);
                    } else {
                        holder.match_state.setText(mContext.getString(R.string.rase_list_item_state_finish));
                        holder.img_match_state.setImageResource(R.drawable.match_ic_end_press);
                    }
                    // Finished matches open the same targets as playing ones; only the spacing in
                    // the extras differs.
                    holder.match_state_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //已结束赛事
                            if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, RaceDetailActivity.class);
                                intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                                if ("1".equals(entity.getEpisodeSource())) { // 是否是掌域数据
                                    intent.putExtra("match_type_is_zhangyu", true);
                                    intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                } else {
                                    intent.putExtra("match_type_is_zhangyu", false);
                                }

                                if (mFrom == null) {
                                    intent.putExtra("pageid", "unknown");
                                } else {
                                    intent.putExtra("pageid", mFrom.toString());
                                }
                                // Unlike the PLAYING branch, finished rows send channelid and
                                // rankid with a trailing space: position 3 is sent as "3 ", and an
                                // empty channel as " ".
                                intent.putExtra("channelid", "" + channelId + " ");
                                intent.putExtra("rankid", position + " ");
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Two-team card binding: names, logos, start time, score area and paid label, then the shared
     * status button from initStateButton.
     */
    private void initVsItemViewHolder(final RaceVsViewHolder holder, final MatchDetailEntity entity, final int position) {
        onItemClickListener(holder, entity, position);
        setVsItemViewParams(holder, position);

        //设置参数(队伍，队伍icon，比分)
        String home_score = "";
        String away_score = "";
        holder.race_title.setText(entity.getShowName());
        holder.home_name.setText("");
        holder.away_name.setText("");

        List<MatchDetailEntity.CompetitorsEntity> competitorsEntities = entity.getCompetitors();
        // Uses the same home/away rule as the compact row: index 0 is home, and later entries
        // overwrite away.
        for (int i = 0; i < competitorsEntities.size(); i++) {
            MatchDetailEntity.CompetitorsEntity competitorsEntity = competitorsEntities.get(i);
            if (i == 0) {
                holder.home_name.setText(competitorsEntity.getName());

                // The logo URL is built by ImageSpec with a crop at aspect ratio "11" and a square
                // size of matchIconSize, then loaded through Fresco via FrescoHelper.
                String logoUrl = ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).create().getImageUrl();
                Uri logoUri = Uri.parse(logoUrl);
                FrescoHelper.setImageUri(holder.img_home, logoUri);

                home_score = competitorsEntity.getScore();
            } else {
                holder.away_name.setText(competitorsEntity.getName());

                String logoUrl = ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).create().getImageUrl();
                Uri logoUri = Uri.parse(logoUrl);
                FrescoHelper.setImageUri(holder.img_away, logoUri);


                away_score = competitorsEntity.getScore();
            }
        }
        holder.match_time.setText(DateUtil.formatTime(mContext, entity.getStartTime()));

        // Applies the same score display rule as the compact row.
        if(null != entity.getStatus()) {
            switch (entity.getStatus()) {
                case PLAYING:
                    if (TextUtils.isEmpty(home_score) || TextUtils.isEmpty(away_score)) {
                        holder.img_match_score_vs.setVisibility(View.VISIBLE);
                        holder.match_score.setVisibility(View.GONE);
                        holder.home_score.setText("");
                        holder.away_score.setText("");

                    } else { // 正在进行比赛有比分的情况
                        if (Setting.isScoreOpen) {
                            holder.img_match_score_vs.setVisibility(View.GONE);
                            holder.home_score.setText(home_score);
                            holder.away_score.setText(away_score);
                            holder.match_score.setVisibility(View.VISIBLE);

                        } else {
                            holder.img_match_score_vs.setVisibility(View.VISIBLE);
                            holder.match_score.setVisibility(View.GONE);
                            holder.home_score.setText("");
                            holder.away_score.setText("");
                        }

                    }


                    break;
                case FINISHED:

                    if (TextUtils.isEmpty(home_score) || TextUtils.isEmpty(away_score)) {
                        holder.img_match_score_vs.setVisibility(View.VISIBLE);
                        holder.match_score.setVisibility(View.GONE);
                        holder.home_score.setText("");
                        holder.away_score.setText("");

                    } else { // 已经结束比赛有比分的情况
                        if (Setting.isScoreOpen) {
                            holder.img_match_score_vs.setVisibility(View.GONE);
                            holder.home_score.setText(home_score);
                            holder.away_score.setText(away_score);
                            holder.match_score.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_match_score_vs.setVisibility(View.VISIBLE);
                            holder.match_score.setVisibility(View.GONE);
                            holder.home_score.setText("");
                            holder.away_score.setText("");
                        }
                    }

                    break;
                case UNSTARTED:
                    holder.img_match_score_vs.setVisibility(View.VISIBLE);
                    holder.match_score.setVisibility(View.GONE);
                    holder.home_score.setText("");
                    holder.away_score.setText("");
                    break;
            }
        }

        // Paid matches (getIsEpisodePay() == 1 or getXinyingPay()) show the VIP label until they
        // finish. A null status is not FINISHED, so such a match still shows the label.
        if(entity.getIsEpisodePay() == 1 || entity.getXinyingPay()){
            // Example: a paid match that is PLAYING shows the label; the same match, once
            // FINISHED, hides it.
            if(entity.getStatus() != MatchDetailEntity.MatchDetailStatus.FINISHED){
                holder.vipLabel.setVisibility(View.VISIBLE);
            }else{
                holder.vipLabel.setVisibility(View.GONE);
            }
        }else{
            holder.vipLabel.setVisibility(View.GONE);
        }
        //状态
        initStateButton(holder, entity, position);
    }

    /**
     * Sets outer margins per position. The first match gets a 14 dp left margin and every later
     * match 8 dp, and the footer gets 8 dp left and 14 dp right, so the row is inset by 14 dp at
     * both ends. The casts assume contentView and moreButton are the item root views, whose layout
     * params are RecyclerView.LayoutParams.
     */
    private void setVsItemViewParams(RecyclerView.ViewHolder holder, int position){
        // RaceVsViewHolder and RaceViewHolder share contentView through RaceBaseViewHolder; the
        // easy holder has its own field and is handled separately below.
        if(holder instanceof RaceVsViewHolder || holder instanceof RaceViewHolder){
            RaceBaseViewHolder baseViewHolder = (RaceBaseViewHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.contentView.getLayoutParams();
            if(position == 0){
                layoutParams.leftMargin = DeviceUtil.dp_to_px(mContext, 14);
            }else{
                layoutParams.leftMargin = DeviceUtil.dp_to_px(mContext, 8);
            }
            // The layout params are set back so the view lays out again with the changed margin.
            // Both margin values are written on every bind, so a holder first used at position 0
            // gets 8 dp when it is reused later in the list.
            baseViewHolder.contentView.setLayoutParams(layoutParams);

        }

        // The footer's margins do not depend on position, since it only ever appears last.
        if(holder instanceof RaceMoreViewHolder){
            RaceMoreViewHolder moreViewHolder = (RaceMoreViewHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) moreViewHolder.moreButton.getLayoutParams();
            layoutParams.rightMargin = DeviceUtil.dp_to_px(mContext, 14);
            layoutParams.leftMargin = DeviceUtil.dp_to_px(mContext, 8);
            moreViewHolder.moreButton.setLayoutParams(layoutParams);

        }

        // Compact rows get the same left margin as the card layouts: 14 dp for the first row and 8
        // dp for later rows.
        if(holder instanceof RaceEasyViewHolder){
            RaceEasyViewHolder easyViewHolder = (RaceEasyViewHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) easyViewHolder.contentView.getLayoutParams();
            if(position == 0){
                layoutParams.leftMargin = DeviceUtil.dp_to_px(mContext, 14);
            }else{
                layoutParams.leftMargin = DeviceUtil.dp_to_px(mContext, 8);
            }
            easyViewHolder.contentView.setLayoutParams(layoutParams);


        }
    }

    /**
     * Cover-image card binding for matches that use the NO_VS layout.
     */
    private void initItemViewHolder(final RaceViewHolder holder, final MatchDetailEntity entity, final int position) {
        onItemClickListener(holder, entity, position);
        setVsItemViewParams(holder, position);

        String logoUrl = "";
        // Any exception while reading getImage960540(), such as one from a null image holder,
        // falls back to an empty string, which is still parsed and passed to Fresco.
        try{
            logoUrl = entity.getImageUrl().getImage960540();
        }catch (Exception ex){
            logoUrl = "";
        }

        Uri logoUri = Uri.parse(logoUrl);
        FrescoHelper.setImageUri(holder.img, logoUri);

        holder.title.setText(entity.getShowName());
        holder.txt_rase_name.setText(entity.getName());
        holder.match_time.setText(DateUtil.formatTime(mContext, entity.getStartTime()));
        // Unlike the VS card, the paid label here does not depend on the match status.
        if(entity.getIsEpisodePay() == 1 || entity.getXinyingPay()){
            holder.vipLabel.setVisibility(View.VISIBLE);
        }else{
            holder.vipLabel.setVisibility(View.GONE);
        }
        //状态
        initStateButton(holder, entity, position);
    }

    /**
     * 初始化状态按钮相关
     *
     * @param holder
     * @param entity
     * @param position
     */
    private void initStateButton(final RecyclerView.ViewHolder holder, final MatchDetailEntity entity, final int position) {

        // Status button for cards built on RaceBaseViewHolder. Three widgets share the right side:
        // race_live for playing matches, match_state_container for finished and not-yet-subscribed
        // ones, and order_success for subscribed ones. Each status case sets the visibility of all
        // three, so recycled rows do not carry over the previous state.
        if (holder instanceof RaceViewHolder || holder instanceof RaceVsViewHolder) {
            final RaceBaseViewHolder baseViewHolder = (RaceBaseViewHolder) holder;
            // Reset to visible first, because the text-live branch hides the icon and a recycled
            // holder would otherwise stay hidden.
            baseViewHolder.img_match_state.setVisibility(View.VISIBLE);
            if (null != entity.getStatus()) {
                switch (entity.getStatus()) {
                    // Playing cards hide both subscription widgets and show race_live instead.
                    case PLAYING:
                        baseViewHolder.race_live.setVisibility(View.VISIBLE);
                        baseViewHolder.order_success.setVisibility(View.GONE);
                        baseViewHolder.match_state_container.setVisibility(View.GONE);
                        baseViewHolder.match_state.setSelected(false);
                        // For playing matches the label goes into race_live_name, and video0rText
                        // tells video from text live; when neither flag is set, video0rText is
                        // hidden.
                        if (entity.getIsLive() != null && entity.getIsLive()) {
                            baseViewHolder.race_live_name.setText(mContext.getString(R.string.rase_list_item_state_play_live));
                            baseViewHolder.img_match_state.setImageResource(R.drawable.home_ic_play);
                            baseViewHolder.match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                            baseViewHolder.video0rText.setVisibility(View.VISIBLE);
                            baseViewHolder.video0rText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_video));
                        } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                            baseViewHolder.img_match_state.setVisibility(View.GONE);
                            baseViewHolder.race_live_name.setText(mContext.getString(R.string.rase_list_item_state_play_teletext));
                            baseViewHolder.match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                            baseViewHolder.video0rText.setVisibility(View.VISIBLE);
                            baseViewHolder.video0rText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_text));
                        } else {
                            baseViewHolder.race_live_name.setText(mContext.getString(R.string.rase_list_item_state_play_non));
                            baseViewHolder.img_match_state.setImageResource(R.drawable.match_ic_play_selector);
                            baseViewHolder.match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                            baseViewHolder.video0rText.setVisibility(View.GONE);
                        }



                        baseViewHolder.match_state_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //正在播放赛事
                                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                                    if ("1".equals(entity.getEpisodeSource())) { // 是否是掌域数据
                                        intent.putExtra("match_type_is_zhangyu", true);
                                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                    } else {
                                        intent.putExtra("match_type_is_zhangyu", false);
                                    }

                                    if (mFrom == null) {
                                        intent.putExtra("pageid", "unknown");
                                    } else {
                                        intent.putExtra("pageid", mFrom.toString());
                                    }
                                    intent.putExtra("channelid", "" + channelId);
                                    intent.putExtra("rankid", "" + position);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                        break;
                    // Finished cards use the same label priority as compact rows (highlights, then
                    // recording, then finished), and video0rText shows whether the match had video
                    // or text coverage.
                    case FINISHED:
                        baseViewHolder.race_live.setVisibility(View.GONE);
                        baseViewHolder.order_success.setVisibility(View.GONE);
                        baseViewHolder.match_state_container.setVisibility(View.VISIBLE);
                        baseViewHolder.match_state.setSelected(false);
                        if (1 == entity.getIsHighlights()) {
                            baseViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_replay));
                            baseViewHolder.img_match_state.setImageResource(R.drawable.match_ic_highlights_selector);
                            baseViewHolder.match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                        } else if (1 == entity.getIsRecorded()) {
                            baseViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_playback));
                            baseViewHolder.img_match_state.setImageResource(R.drawable.match_ic_playback_selector);
                            baseViewHolder.match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                        } else {
                            baseViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_finish));
                            baseViewHolder.img_match_state.setImageResource(R.drawable.match_ic_end_selector);
                            baseViewHolder.match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                        }

                        if (entity.getIsLive() != null && entity.getIsLive()) {
                            baseViewHolder.video0rText.setVisibility(View.VISIBLE);
                            baseViewHolder.video0rText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_video));
                        } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                            baseViewHolder.video0rText.setVisibility(View.VISIBLE);
                            baseViewHolder.video0rText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_text));
                        } else {
                            baseViewHolder.video0rText.setVisibility(View.GONE);
                        }



                        baseViewHolder.match_state_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //已结束赛事
                                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                                    if ("1".equals(entity.getEpisodeSource())) { // 是否是掌域数据
                                        intent.putExtra("match_type_is_zhangyu", true);
                                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                    } else {
                                        intent.putExtra("match_type_is_zhangyu", false);
                                    }

                                    if (mFrom == null) {
                                        intent.putExtra("pageid", "unknown");
                                    } else {
                                        intent.putExtra("pageid", mFrom.toString());
                                    }
                                    intent.putExtra("channelid", "" + channelId);
                                    // rankid carries a trailing space here, for example "3 " for
                                    // position 3, while channelid does not.
                                    intent.putExtra("rankid", position + " ");
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                        break;
                    // Cards for matches that have not started branch on subscription. Subscribed
                    // cards show the order_success badge, which unsubscribes on tap; other cards
                    // show the container, which offers a subscription.
                    case UNSTARTED:
                        baseViewHolder.race_live.setVisibility(View.GONE);
                        // All cards for matches that have not started get the same background
                        // before the subscription branch.
                        baseViewHolder.match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_highlights_bg_selector));
                        if (RssService.getInstance().mSubscribedMatchIds.contains(entity.getEpisodeId())) {//mSubscribedMatchIds有自己，旧的订阅，设置为取消订阅
                            // Inside the UNSTARTED case this test always holds, so a subscribed
                            // card shows order_success and hides the container.
                            if (entity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                                baseViewHolder.order_success.setVisibility(View.VISIBLE);
                                baseViewHolder.match_state_container.setVisibility(View.GONE);
                            } else {
                                baseViewHolder.order_success.setVisibility(View.GONE);
                                baseViewHolder.match_state_container.setVisibility(View.VISIBLE);
                            }
                            // The unsubscribe tap target is order_success rather than the
                            // container, because the container is hidden for subscribed cards.
                            baseViewHolder.order_success.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消赛事
                                    RssService.getInstance().unSubscribe(mContext, entity, new RSSServiceCallBack() {
                                        @Override
                                        public void success() {
                                            if(mFrom == From.pageHotMatch){
                                                analyticsRssData("app.unsubscription_matchlist", "pageHotMatch",entity.getEpisodeId());

                                            }else if(mFrom == From.pageHome){
                                                analyticsRssData("app.unsubscription_matchlist", "pageHome",entity.getEpisodeId());

                                            }else if(mFrom == From.pageChannelDetail){
                                                analyticsRssData("app.unsubscription_matchlist", "pageChannelDetail",entity.getEpisodeId());

                                            }else if(mFrom == From.pageHotGame){
                                                analyticsRssData("app.unsubscription_matchlist", "pageHotGame",entity.getEpisodeId());


                                            }else if(mFrom == From.pageMember){
                                                analyticsRssData("app.unsubscription_matchlist", From.pageMember.toString(),entity.getEpisodeId());

                                            }else if(mFrom == From.pageMemLive){
                                                analyticsRssData("app.unsubscription_matchlist", From.pageMemLive.toString(),entity.getEpisodeId());

                                            }
                                            else{
                                                analyticsRssData("app.unsubscription_matchlist", "",entity.getEpisodeId());

                                            }
                                        }

                                        @Override
                                        public void fail(int code) {
                                            Toast.makeText(mContext, R.string.cancel_fail, Toast.LENGTH_LONG).show();
                                        }
                                    });

                                }
                            });
                        } else { //设置为预约订阅
                            // Not subscribed: text, icon and visibilities are all set here,
                            // because the holder may last have shown a subscribed or finished
                            // match.
                            baseViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_no_rss));
                            baseViewHolder.order_success.setVisibility(View.GONE);
                            baseViewHolder.match_state_container.setVisibility(View.VISIBLE);
                            baseViewHolder.img_match_state.setImageResource(R.drawable.match_ic_mark_selector);
                            // On a tap, a logged-in user with notifications off sees a prompt at
                            // most once per calendar day before the subscribe request is sent;
                            // users who are not logged in skip the prompt. The subscribe call is
                            // made in both cases and does not wait for the dialog.
                            baseViewHolder.match_state_container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //预约赛事

                                    if (new UserCenter(mContext).isLogin()){
                                        // notification check
                                        Long lastTime = (Long) SharedPreferenceUtils.get(mContext,"checkNotifyShowTime",0l);
                                        // The last prompt time lives in shared preferences under
                                        // checkNotifyShowTime and defaults to 0 when it has never
                                        // been stored. A prompt appears only when notifications
                                        // are off and that time is not today; if either condition
                                        // fails, no prompt is shown.
                                        boolean notToday = !DateUtil.isToday(lastTime);
                                        boolean canNotify = Utils.checkNotify(mContext);
                                        LogUtil.d("devuser2", lastTime + " checkNotify "+canNotify);

                                        if( !canNotify && (notToday) ) {

                                            // The dialog gets a title, a message, confirm and
                                            // cancel labels, and one listener that serves both
                                            // buttons.
                                            new ConfirmDialog(mContext, mContext.getString(R.string.hint), mContext.getString(R.string.please_turn_on_notification),
                                                    mContext.getString(R.string.go_to_setting), mContext.getString(R.string.i_know),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // The buttons are told apart by view id: btn_ok
                                                            // opens system settings and logs pushSetup, and
                                                            // btn_cancel only logs pushCancel.
                                                            switch (view.getId()) {
                                                                // Settings.ACTION_SETTINGS opens the general system
                                                                // settings screen, not an app-specific page.
                                                                case R.id.btn_ok:
                                                                    mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));

                                                                    ORAnalyticUtil.SubmitEvent("windowClick",
                                                                            "pageid",
                                                                            "pushSetup");

                                                                    break;
                                                                case R.id.btn_cancel:
                                                                    //close
                                                                    ORAnalyticUtil.SubmitEvent("windowClick",
                                                                            "pageid",
                                                                            "pushCancel");

                                                                    break;
                                                            }
                                                        }
                                                    })
                                                    .show();
                                            // The timestamp is stored right after show(), not on a
                                            // button press, so dismissing the dialog still counts
                                            // as the day's prompt.
                                            long time = System.currentTimeMillis();
                                            SharedPreferenceUtils.put(mContext,"checkNotifyShowTime",time);

                                            // Records that the prompt was shown, separately from
                                            // the button events.
                                            ORAnalyticUtil.SubmitEvent("windowExpose",
                                                    "pageid",
                                                    "pushUnlock");
                                        }
                                    }


                                    // Runs on every tap, whether or not the prompt appeared.
                                    RssService.getInstance().subscribe(mContext, entity, new RSSServiceCallBack() {
                                        @Override
                                        public void success() {
                                            if(mFrom == From.pageHotMatch){
                                                analyticsRssData("app.subscription", "pageHotMatch",entity.getEpisodeId());

                                            }else if(mFrom == From.pageHome){
                                                analyticsRssData("app.subscription", "pageHome",entity.getEpisodeId());
                                            }else  if(mFrom == From.pageChannelDetail){
                                                analyticsRssData("app.subscription", "pageChannelDetail",entity.getEpisodeId());

                                            }else if(mFrom == From.pageHotGame){
                                                analyticsRssData("app.subscription", "pageHotGame",entity.getEpisodeId());

                                            }else if(mFrom == From.pageMember){
                                                analyticsRssData("app.subscription", From.pageMember.toString(),entity.getEpisodeId());

                                            }else if(mFrom == From.pageMemLive){
                                                analyticsRssData("app.subscription", From.pageMemLive.toString(),entity.getEpisodeId());

                                            }
                                            else{
                                                analyticsRssData("app.subscription", "",entity.getEpisodeId());

                                            }
                                        }

                                        @Override
                                        public void fail(int code) {

                                            // Same failure mapping as elsewhere: code 2 shows
                                            // max_50_order, and any other code shows order_fail.
                                            if (code == 2) {
                                                Toast.makeText(mContext, R.string.max_50_order, Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(mContext, R.string.order_fail, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                                }
                            });
                        }


                        // For cards of matches that have not started, video0rText tells whether
                        // coverage will be video or text; when neither flag is set it is hidden.
                        if (entity.getIsLive() != null && entity.getIsLive()) {
                            baseViewHolder.video0rText.setVisibility(View.VISIBLE);
                            baseViewHolder.video0rText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_video));
                        } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                            baseViewHolder.video0rText.setVisibility(View.VISIBLE);
                            baseViewHolder.video0rText.setText(ClientApplication.instance.getResources().getString(R.string.race_list_item_state_text));
                        } else {
                            baseViewHolder.video0rText.setVisibility(View.GONE);
                        }

                        break;
                }
            }

        }

        // Branch for compact rows, with the same logic as the inline status block in
        // initEasyItemViewHolder; keep the two in step when changing either one.
        if (holder instanceof RaceEasyViewHolder) {
            final RaceEasyViewHolder easyViewHolder = (RaceEasyViewHolder) holder;
            // Reset first, since the text-live case hides the icon.
            easyViewHolder.img_match_state.setVisibility(View.VISIBLE);

            // A null status leaves the compact status widgets as they were.
            if (null != entity.getStatus()) {
                switch (entity.getStatus()) {
                    case UNSTARTED:
                        if (RssService.getInstance().mSubscribedMatchIds.contains(entity.getEpisodeId())) {
                            easyViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_already_rss));
                            easyViewHolder.img_match_state.setImageResource(R.drawable.match_order_success);
                            easyViewHolder.match_state.setSelected(true);
                            easyViewHolder.match_state_container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消赛事

                                    RssService.getInstance().unSubscribe(mContext, entity, new RSSServiceCallBack() {
                                        @Override
                                        public void success() {
                                            if(mFrom == From.pageHotMatch){
                                                analyticsRssData("app.unsubscription_matchlist", "pageHotMatch",entity.getEpisodeId());

                                            }else if(mFrom == From.pageHome){
                                                analyticsRssData("app.unsubscription_matchlist", "pageHome",entity.getEpisodeId());

                                            }else if(mFrom == From.pageHotGame){
                                                analyticsRssData("app.unsubscription_matchlist", "pageHotGame",entity.getEpisodeId());

                                            }else if(mFrom == From.pageChannelDetail){
                                                analyticsRssData("app.unsubscription_matchlist", "pageChannelDetail",entity.getEpisodeId());

                                            }else if(mFrom == From.pageMember){
                                                analyticsRssData("app.unsubscription_matchlist", From.pageMember.toString(),entity.getEpisodeId());

                                            }else if(mFrom == From.pageMemLive){
                                                analyticsRssData("app.unsubscription_matchlist", From.pageMemLive.toString(),entity.getEpisodeId());

                                            }
                                            else{
                                                analyticsRssData("app.unsubscription_matchlist", "",entity.getEpisodeId());

                                            }
                                        }

                                        @Override
                                        public void fail(int code) {
                                            Toast.makeText(mContext, R.string.cancel_fail, Toast.LENGTH_LONG).show();
                                        }
                                    });


                                }
                            });

                        } else {
                            // This compact not-subscribed branch has no login check or
                            // notification prompt, unlike the card version above.
                            easyViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_no_rss));
                            easyViewHolder.img_match_state.setImageResource(R.drawable.easy_race_match_mark_selector);
                            easyViewHolder.match_state_container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //预约赛事
                                    RssService.getInstance().subscribe(mContext, entity, new RSSServiceCallBack() {
                                        @Override
                                        public void success() {
                                            if(mFrom == From.pageHotMatch){
                                                analyticsRssData("app.subscription", "pageHotMatch",entity.getEpisodeId());

                                            }
                                            else if(mFrom == From.pageHome){
                                                analyticsRssData("app.subscription", "pageHome",entity.getEpisodeId());

                                            }else if(mFrom == From.pageChannelDetail){
                                                analyticsRssData("app.subscription", "pageChannelDetail",entity.getEpisodeId());

                                            }else if(mFrom == From.pageHotGame){
                                                analyticsRssData("app.subscription", "pageHotGame",entity.getEpisodeId());

                                            }else if(mFrom == From.pageMember){
                                                analyticsRssData("app.subscription", From.pageMember.toString(),entity.getEpisodeId());

                                            }else if(mFrom == From.pageMemLive){
                                                analyticsRssData("app.subscription", From.pageMemLive.toString(),entity.getEpisodeId());

                                            }
                                            else{
                                                analyticsRssData("app.subscription", "",entity.getEpisodeId());

                                            }
                                        }

                                        @Override
                                        public void fail(int code) {

                                            if (code == 2) {
                                                Toast.makeText(mContext, R.string.max_50_order, Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(mContext, R.string.order_fail, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                                }
                            });
                        }

                        break;
                    // Same labels and tap targets as the inline compact block: live video first,
                    // then text live, then no coverage.
                    case PLAYING:
                        if (entity.getIsLive() != null && entity.getIsLive()) {
                            easyViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_play_live));
                            easyViewHolder.img_match_state.setImageResource(R.drawable.easy_match_ic_play_nor);
                        } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                            easyViewHolder.img_match_state.setVisibility(View.GONE);
                            easyViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_play_teletext));
                        } else {
                            easyViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_play_non));
                            easyViewHolder.match_state.setTextColor(mContext.getResources().getColor(R.color.font_light_color_bg_main));
                            easyViewHolder.img_match_state.setVisibility(View.GONE);
                        }
                        easyViewHolder.match_state_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //正在播放赛事
                                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                                    if ("1".equals(entity.getEpisodeSource())) { // 是否是掌域数据
                                        intent.putExtra("match_type_is_zhangyu", true);
                                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                    } else {
                                        intent.putExtra("match_type_is_zhangyu", false);
                                    }

                                    if (mFrom == null) {
                                        intent.putExtra("pageid", "unknown");
                                    } else {
                                        intent.putExtra("pageid", mFrom.toString());
                                    }
                                    intent.putExtra("channelid", "" + channelId);
                                    intent.putExtra("rankid", "" + position);
                                    mContext.startActivity(intent);
                                }
                            }
                        });

                        break;
                    // Same priority as the card: highlights, then recording, then finished.
                    case FINISHED:

                        if (1 == entity.getIsHighlights()) {
                            easyViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_replay));
                            easyViewHolder.img_match_state.setImageResource(R.drawable.match_ic_highlights_press);
                        } else if (1 == entity.getIsRecorded()) {
                            easyViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_playback));
                            easyViewHolder.img_match_state.setImageResource(R.drawable.match_ic_playback_press);
                        } else {
                            easyViewHolder.match_state.setText(mContext.getString(R.string.rase_list_item_state_finish));
                            easyViewHolder.img_match_state.setImageResource(R.drawable.match_ic_end_press);
                        }
                        easyViewHolder.match_state_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //已结束赛事
                                if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, RaceDetailActivity.class);
                                    intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                                    if ("1".equals(entity.getEpisodeSource())) { // 是否是掌域数据
                                        intent.putExtra("match_type_is_zhangyu", true);
                                        intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                    } else {
                                        intent.putExtra("match_type_is_zhangyu", false);
                                    }

                                    if (mFrom == null) {
                                        intent.putExtra("pageid", "unknown");
                                    } else {
                                        intent.putExtra("pageid", mFrom.toString());
                                    }
                                    intent.putExtra("channelid", "" + channelId + " ");
                                    intent.putExtra("rankid", position + " ");
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                        break;
                }
            }
        }

    }

    /**
     * Makes the whole card open the match. mRedirectUrl decides between the web view and
     * RaceDetailActivity, and the extras are the same as for the status-button taps. The position
     * is captured at bind time.
     */
    private void onItemClickListener(RecyclerView.ViewHolder holder, final MatchDetailEntity entity, final int position) {

        // Both RaceBaseViewHolder subclasses use the shared contentView, and the easy holder is
        // cast separately because it is not a RaceBaseViewHolder. The footer holder matches
        // neither test and gets no listener here.
        if(holder instanceof RaceVsViewHolder || holder instanceof RaceViewHolder){
            RaceBaseViewHolder baseViewHolder = (RaceBaseViewHolder) holder;
            // The listener is replaced on every bind, so it always refers to the entity and
            // position of the latest binding.
            baseViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, RaceDetailActivity.class);
                        intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                        if ("1".equals(entity.getEpisodeSource())) { // 是否是掌域数据
                            intent.putExtra("match_type_is_zhangyu", true);
                            intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                        } else {
                            intent.putExtra("match_type_is_zhangyu", false);
                        }

                        if (mFrom == null) {
                            intent.putExtra("pageid", "unknown");
                        } else {
                            intent.putExtra("pageid", mFrom.toString());
                        }
                        intent.putExtra("channelid", "" + channelId);
                        intent.putExtra("rankid", "" + position);
                        mContext.startActivity(intent);
                    }
                }
            });
        }else if(holder instanceof RaceEasyViewHolder){
            RaceEasyViewHolder easyViewHolder = (RaceEasyViewHolder) holder ;
            easyViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, RaceDetailActivity.class);
                        intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                        if ("1".equals(entity.getEpisodeSource())) { // 是否是掌域数据
                            intent.putExtra("match_type_is_zhangyu", true);
                            intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                        } else {
                            intent.putExtra("match_type_is_zhangyu", false);
                        }

                        if (mFrom == null) {
                            intent.putExtra("pageid", "unknown");
                        } else {
                            intent.putExtra("pageid", mFrom.toString());
                        }
                        intent.putExtra("channelid", "" + channelId);
                        intent.putExtra("rankid", "" + position);
                        mContext.startActivity(intent);
                    }
                }
            });
        }


    }

    /**
     * Holder for the cover-image card; its status widgets come from RaceBaseViewHolder.
     */
    class RaceViewHolder extends RaceBaseViewHolder {
        SimpleDraweeView img;
        TextView title;
        TextView txt_rase_name;
        TextView match_time;
        ImageView vipLabel;


        /**
         * Looks up all views once, at creation; any id absent from the inflated layout leaves its
         * field null.
         */
        public RaceViewHolder(View view) {
            super(view);

            img = (SimpleDraweeView) view.findViewById(R.id.img_focus);
            title = (TextView) view.findViewById(R.id.txt_rase_title);
            txt_rase_name = (TextView) view.findViewById(R.id.txt_rase_name);
            match_time = (TextView) view.findViewById(R.id.match_time);
            vipLabel = (ImageView) view.findViewById(R.id.member_label);
        }
    }
    /**
     * Holder for the two-team card, adding names, logos, score fields and the VIP label to the
     * shared status widgets.
     */
    class RaceVsViewHolder extends RaceBaseViewHolder {
        TextView race_title;
        TextView home_name;
        TextView away_name;
        SimpleDraweeView img_home;
        SimpleDraweeView img_away;
        TextView match_time;

        View match_score;
        TextView home_score;
        TextView away_score;
        TextView img_match_score_vs;
        ImageView vipLabel;

        public RaceVsViewHolder(View view) {
            super(view);
            race_title = (TextView)view.findViewById(R.id.txt_rase_title) ;
            home_name = (TextView) view.findViewById(R.id.home_name);
            away_name = (TextView) view.findViewById(R.id.away_name);

            img_home = (SimpleDraweeView) view.findViewById(R.id.img_home);
            img_away = (SimpleDraweeView) view.findViewById(R.id.img_away);
            match_time = (TextView) view.findViewById(R.id.match_time);

            match_score = view.findViewById(R.id.match_score_container);
            home_score = (TextView) view.findViewById(R.id.home_score);
            away_score = (TextView) view.findViewById(R.id.away_score);
            img_match_score_vs = (TextView) view.findViewById(R.id.img_match_score_vs);
            vipLabel = (ImageView) view.findViewById(R.id.member_label);

        }
    }

    /**
     * Holder for the compact row. It does not extend RaceBaseViewHolder and binds its status
     * widgets to the easy_rase_state_* ids, so code that casts to RaceBaseViewHolder must exclude
     * it.
     */
    class RaceEasyViewHolder extends RecyclerView.ViewHolder {

        //left container
        TextView easyTitle;
        TextView easyTime;
        TextView easyTimeDetail;
        View easyTitleVs;
        TextView home_name;
        TextView away_name;
        View match_score;
        TextView home_score;
        TextView away_score;
        TextView img_match_score_vs;
        //right container
        TextView match_state;
        ImageView img_match_state;
        View match_state_container;
        View contentView;



        /**
         * contentView receives the row click and the left margin, and the remaining fields split
         * into the left text area and the right status area.
         */
        public RaceEasyViewHolder(View view) {
            super(view);

            contentView = view.findViewById(R.id.contentView);

            //left container
            easyTitle = (TextView) view.findViewById(R.id.easy_rase_title);
            easyTime = (TextView) view.findViewById(R.id.easy_rase_time);
            easyTimeDetail = (TextView) view.findViewById(R.id.easy_rase_time_detail);
            easyTitleVs = view.findViewById(R.id.easy_rase_title_vs);
            home_name = (TextView) view.findViewById(R.id.home_name);
            away_name = (TextView) view.findViewById(R.id.away_name);

            match_score = view.findViewById(R.id.match_score_container);
            home_score = (TextView) view.findViewById(R.id.home_score);
            away_score = (TextView) view.findViewById(R.id.away_score);
            img_match_score_vs = (TextView) view.findViewById(R.id.img_match_score_vs);
            //right container
            match_state = (TextView) view.findViewById(R.id.easy_rase_state_txt);
            img_match_state = (ImageView) view.findViewById(R.id.easy_rase_state_icon);
            match_state_container = view.findViewById(R.id.easy_rase_state_container);


        }

    }

    /**
     * Footer holder. moreButton carries both the click and the footer margins, so it must be the
     * item root for the layout params cast in setVsItemViewParams.
     */
    class RaceMoreViewHolder extends RecyclerView.ViewHolder{
        View moreButton;
        public RaceMoreViewHolder(View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.layout_more);
        }
    }

    /**
     * Status widgets and the row container shared by the cover-image and two-team layouts, looked
     * up by the same ids in both.
     */
    class RaceBaseViewHolder extends RecyclerView.ViewHolder {
        TextView match_state;
        ImageView img_match_state;
        View match_state_container;
        View order_success;
        View race_live;
        View contentView;
        TextView video0rText;
        TextView race_live_name;

        /**
         * findViewById returns null for ids missing from the inflated layout, and the status code
         * calls methods on these fields, so both layouts using this class must define them.
         */
        public RaceBaseViewHolder(View view) {
            super(view);

            contentView = view.findViewById(R.id.contentView);

            match_state = (TextView) view.findViewById(R.id.match_state);
            img_match_state = (ImageView) view.findViewById(R.id.img_match_state);

            match_state_container = view.findViewById(R.id.match_state_container);
            order_success = view.findViewById(R.id.order_success);

            race_live = view.findViewById(R.id.race_live);
            video0rText = (TextView) view.findViewById(R.id.video_or_text);
            race_live_name = (TextView) view.findViewById(R.id.race_live_name);

        }

    }

    /**
     * Returns true after starting WebViewActivity with the redirect URL and the rightIcon flag.
     * For a null or empty URL it returns false and starts nothing, which tells callers to open
     * RaceDetailActivity instead.
     */
    private boolean gotoWebVIewPlayer(String redirectUrl) {
        boolean result = true;
        if (!TextUtils.isEmpty(redirectUrl)) {
            mContext.startActivity(new Intent().setClass(mContext, WebViewActivity.class).putExtra("URL", redirectUrl).putExtra("rightIcon", true));
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Page the list is hosted on. The enum names are sent as text: mFrom.toString() becomes the
     * pageid extra for RaceDetailActivity, and a subset of the values become analytics pageids.
     */
    public enum From{
        RaceFragmet,
        CompetitionRaceFragment,
        pageHotMatch,
        pageHome,
        pageHotGame,
        pageChannelDetail,
        pageMember,
        pageMemLive,
        pageMyExchange,
        search

    }

    /**
     * Sends an analytics event named by the first argument, with prod "bbs", pageid and matchid as
     * parameters. Example: analyticsRssData("app.subscription", "pageHome", id) submits the event
     * app.subscription with pageid pageHome.
     */
    private void analyticsRssData( String matchPagId,String from,String id){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("prod", "bbs");
        map.put("pageid", from);
        map.put("matchid",id);
        ORAnalyticUtil.SubmitEvent(matchPagId,map);

    }

    /**
     * Same pattern, with the fixed event name tuiguang_click and pageid and channelid as
     * parameters.
     */
    private void analyticsActivityData(String pageId,String channelId){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("prod","bbs");
        map.put("pageid",pageId);
        map.put("channelid",channelId);
        ORAnalyticUtil.SubmitEvent("tuiguang_click",map);

    }

    /**
     * Stores the caller's map itself, not a copy, so later puts into it are seen by later binds.
     * Nothing is rebound here: visible rows show the new data only when the owner notifies the
     * adapter.
     */
    public void setRefreshRaseData(HashMap<String, MatchDetailEntity> refreshRaseData) {
        this.refreshRaseData = refreshRaseData;
    }
    /**
     * mFrom is read when a tap or subscription callback runs, not at bind time, so a change also
     * applies to rows already on screen.
     */
    public void setFrom(From from){
        this.mFrom = from;
    }

    /**
     * Read at tap time, like mFrom; a null value would be sent as the text "null" through string
     * concatenation.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

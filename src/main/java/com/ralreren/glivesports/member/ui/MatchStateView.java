/*
 * A RelativeLayout that renders a match's status button and decides what tapping it does, based on
 * the entity's status. For an unstarted match it shows whether the match is in RssService's
 * subscribed set and toggles the subscription. Before subscribing, it may show a
 * notification-settings prompt at most once per day. For playing and finished matches a tap opens
 * the entity's redirect URL in WebViewActivity when one exists, otherwise RaceDetailActivity with
 * source, page, channel and position extras. Successful subscription changes are reported through
 * ORAnalyticUtil with a page id taken from the From value. The layout is inflated in the
 * constructor, and each setMatchState call replaces the label, icon and click listener.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.Utils;

import java.util.HashMap;

/**
 * desc 赛事状态
 * 1、未开始 可以预约
 * 2、正在进行 已开始
 * 3、播放录像 已完场 并且有录像
 * 4、结束 已完场 无录像
 *
 */

public class MatchStateView extends RelativeLayout {
    /**
     * Holds the return value of inflate with this view as root, which is the root itself, so
     * background, selection and clicks apply to the whole view.
     */
    private View match_state_container;
    private TextView match_state;
    private ImageView img_match_state;

    /**
     * Passes an empty channel id, so any detail screen opened from here gets "" as channelid.
     */
    public void setMatchState(final MatchDetailEntity entity, From from, int pos) {
        setMatchState(entity, from, pos, "");
    }
    /**
     * @param entity 赛程实体
     */
    public void setMatchState(final MatchDetailEntity entity, final From from, final int pos, final String channelId) {
        // Switching on a null status throws, so the entity must carry one; any status outside the
        // three cases leaves the previous label and listener in place.
        switch (entity.getStatus()) {
            case UNSTARTED:// 未开始，可以预约
                // Each branch sets enabled state, background and icon itself, so a view that
                // earlier showed another status is mostly overwritten.
                match_state.setEnabled(true);
                img_match_state.setVisibility(View.VISIBLE);
                match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_state_bg_selector));
                img_match_state.setImageResource(R.drawable.match_vip_selector);
                // The subscribed check and the listener reflect the set at bind time; they change
                // only when setMatchState runs again.
                if (RssService.getInstance().mSubscribedMatchIds.contains(entity.getEpisodeId())) {
                    match_state.setText(getContext().getString(R.string.race_subscribed));
                    img_match_state.setSelected(true);
                    match_state.setSelected(true);
                    match_state_container.setSelected(true);

                    match_state_container.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label is not changed on success; only the analytics event is
                            // sent, and a failure shows a toast.
                            RssService.getInstance().unSubscribe(getContext(), entity, new RSSServiceCallBack() {
                                @Override
                                public void success() {
                                    stat(entity, from, "app.unsubscription_matchlist");
                                }

                                @Override
                                public void fail(int errorCode) {
                                    Toast.makeText(getContext(), R.string.cancel_fail, Toast.LENGTH_LONG).show();

                                }
                            });

                        }
                    });
                } else {
                    match_state.setText(getContext().getString(R.string.rase_list_item_state_no_rss));
                    img_match_state.setSelected(false);
                    match_state.setSelected(false);
                    match_state_container.setSelected(false);

                    match_state_container.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A user who is not logged in skips the prompt, but subscribe below
                            // still runs.
                            boolean isLogin = new UserCenter(getContext()).isLogin();
                            if (isLogin) {
                                // Defaults to 0L when nothing is stored; the cast needs the stored
                                // value to be a Long.
                                long checkNotifyShowTime = (long) SharedPreferenceUtils.get(getContext(), "checkNotifyShowTime", 0l);
                                boolean isToday = DateUtil.isToday(checkNotifyShowTime);
                                boolean checkNotify = Utils.checkNotify(getContext());
                                LogUtil.d("cchen", checkNotifyShowTime + " checkNotify " + checkNotify);
                                // The prompt appears only when notifications are off and the
                                // stored time is not today; saving the current time right after
                                // limits it to once per day.
                                if (!checkNotify && !isToday) {
                                    ConfirmDialog dialog = new ConfirmDialog(getContext(),
                                            getContext().getString(R.string.hint),
                                            getContext().getString(R.string.please_turn_on_notification),
                                            getContext().getString(R.string.go_to_setting),
                                            getContext().getString(R.string.i_know),
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    int id = view.getId();
                                                    switch (id) {
                                                        case R.id.btn_ok:
                                                            // Opens the general system settings screen via the
                                                            // standard action string.
                                                            Intent intent = new Intent("android.settings.SETTINGS");
                                                            getContext().startActivity(intent);
                                                            ORAnalyticUtil.SubmitEvent("windowClick", "pageid",
                                                                    "pushSetup");
                                                            break;
                                                        case R.id.btn_cancel:
                                                            ORAnalyticUtil.SubmitEvent("windowClick", "pageid",
                                                                    "pushCancel");
                                                            break;
                                                    }
                                                }
                                            });
                                    dialog.show();
                                    long currentTimeMillis = System.currentTimeMillis();
                                    SharedPreferenceUtils.put(getContext(), "checkNotifyShowTime", currentTimeMillis);
                                    ORAnalyticUtil.SubmitEvent("windowExpose", "pageid",
                                            "pushUnlock");

                                }
                            }
                            // Runs whether or not the prompt was shown; the two requests are not
                            // ordered against the dialog's buttons.
                            RssService.getInstance().subscribe(getContext(), entity, new RSSServiceCallBack() {
                                @Override
                                public void success() {
                                    stat(entity, from, "app.subscription");
                                }

                                @Override
                                public void fail(int errorCode) {
                                    // Error code 2 gets the 50-subscription limit message; every
                                    // other code gets the generic failure toast.
                                    if (errorCode == 2) {
                                        Toast.makeText(getContext(), R.string.max_50_order,
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getContext(),
                                                R.string.order_fail, Toast.LENGTH_LONG)
                                                .show();
                                    }

                                }
                            });
                        }
                    });
                }
                break;
            case PLAYING:// 进行中
                // The label is disabled and the pressed background is used, so this state looks
                // fixed rather than toggleable.
                match_state.setEnabled(false);
                match_state_container.setSelected(false);
                match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable( R.drawable.match_state_bg_press));
                img_match_state.setVisibility(View.VISIBLE);
                // Both flags are nullable Booleans, so null counts as false; live wins over text
                // live, and text live hides the icon.
                if (entity.getIsLive() != null && entity.getIsLive()) {
                    match_state.setText(getContext().getString(R.string.rase_list_item_state_play_live));
                    img_match_state.setImageResource(R.drawable.home_ic_play);
                } else if (entity.getIsTextLive() != null && entity.getIsTextLive()) {
                    img_match_state.setVisibility(View.GONE);
                    match_state.setText(getContext().getString(R.string.rase_list_item_state_play_teletext));
                } else {
                    match_state.setText(getContext().getString(R.string.rase_list_item_state_play_non));
                    img_match_state.setImageResource(R.drawable.match_ic_play_selector);
                }
                match_state_container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty redirect URL takes priority, and the detail screen opens
                        // only when it is absent.
                        if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {
                            Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                            intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                            // 如果对应于互动直播的比赛，intent 中 put zyMatchInfo
                            if (!"1".equals(entity.getEpisodeSource())) {
                                intent.putExtra("match_type_is_zhangyu", false);
                            } else {
                                intent.putExtra("match_type_is_zhangyu", true);
                                intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                            }

                            // A null From is reported as "unknown"; otherwise the enum constant's
                            // name is used.
                            if (from == null)
                                intent.putExtra("pageid", "unknown");
                            else
                                intent.putExtra("pageid", from.toString());
                            intent.putExtra("channelid", channelId);
                            // Example: position 4 is sent as "4".
                            intent.putExtra("rankid", "" + pos);
                            getContext().startActivity(intent);

                        }

                    }
                });

                break;
            case FINISHED:// 已完场
                match_state.setEnabled(true);
                img_match_state.setVisibility(View.VISIBLE);
                match_state_container.setSelected(false);
                match_state_container.setBackgroundDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_state_bg_selector));
                // Highlights are checked first, so an entity with both flags at 1 gets the replay
                // label and icon.
                if (1 == entity.getIsHighlights()) {// 局部重播
                    match_state.setText(getContext().getString(R.string.rase_list_item_state_replay));
                    img_match_state.setImageResource(R.drawable.match_ic_highlights_selector);
                } else if (1 == entity.getIsRecorded()) {// 录播
                    match_state.setText(getContext().getString(R.string.rase_list_item_state_playback));
                    img_match_state.setImageResource(R.drawable.match_ic_playback_selector);
                } else {// 完场
                    match_state.setText(getContext().getString(R.string.rase_list_item_state_finish));
                    img_match_state.setImageResource(R.drawable.match_ic_end_selector);
                }

                match_state_container.
                        setOnClickListener(new
                                OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The navigation here mirrors the playing branch,
                                        // including the redirect check and the source-based
                                        // extras.
                                        if (!gotoWebVIewPlayer(entity.mRedirectUrl)) {

                                            Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                                            intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                                            if (!"1".equals(entity.getEpisodeSource())) {
                                                intent.putExtra("match_type_is_zhangyu", false);
                                            } else {
                                                intent.putExtra("match_type_is_zhangyu", true);
                                                intent.putExtra("match_type_is_zhangyu_url", entity.getZyMatchInfo());
                                            }
                                            if (from == null)
                                                intent.putExtra("pageid", "unknown");
                                            else
                                                intent.putExtra("pageid", from.toString());
                                            intent.putExtra("channelid", channelId);
                                            intent.putExtra("rankid", pos + " ");
                                            getContext().startActivity(intent);

                                        }


                                    }
                                });
                break;
        }

    }

    /**
     * Each listed From sends its own enum name as the page id. RaceFragmet,
     * CompetitionRaceFragment, pageMyExchange, search and null send "".
     */
    private void stat(MatchDetailEntity entity, From from, String eventTag) {

        if (from == From.pageHotMatch)
            analyticsRssData(eventTag, "pageHotMatch", entity.getEpisodeId());
        else if (from == From.pageHome)
            analyticsRssData(eventTag, "pageHome", entity.getEpisodeId());
        else if (from == From.pageChannelDetail)
            analyticsRssData(eventTag, "pageChannelDetail", entity.getEpisodeId());
        else if (from == From.pageHotGame)
            analyticsRssData(eventTag, "pageHotGame", entity.getEpisodeId());


        else if (from == From.pageMember)
            analyticsRssData(eventTag, From.pageMember.toString(), entity.getEpisodeId());
        else if (from == From.pageMemLive)
            analyticsRssData(eventTag, From.pageMemLive.toString(), entity.getEpisodeId());
        else if (from == From.pageMemberMore)
            analyticsRssData(eventTag, From.pageMemberMore.toString(), entity.getEpisodeId());
        else {
            analyticsRssData(eventTag, "", entity.getEpisodeId());
        }
    }


    /**
     * @Description: ( 如果链接是h5 链接 则跳转面版对应的链接)
     */
    private boolean gotoWebVIewPlayer(String matchWebUrl) {
        // Returns true when it started the web view, and false for null or empty input so the
        // caller falls back to RaceDetailActivity.
        if (!TextUtils.isEmpty(matchWebUrl)) {
            // The URL goes in the "URL" extra and rightIcon is set to true.
            getContext().startActivity(new Intent().setClass(getContext(), WebViewActivity.class).putExtra("URL", matchWebUrl).putExtra("rightIcon", true));
            return true;
        } else {
            return false;
        }

    }

    private void analyticsRssData(String event, String pageid, String matchid) {
        // A new map per event, with the fixed prod value "bbs" and the given page and match ids.
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("prod", "bbs");
        mapData.put("pageid", pageid);
        mapData.put("matchid", matchid);
        ORAnalyticUtil.SubmitEvent(event, mapData);
    }

    public MatchStateView(Context context) {
        // Delegates so both constructors inflate the layout through init.
        this(context, null);
    }

    public MatchStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The children are found only after inflation attaches the layout to this view, so this
        // order must stay.
        match_state_container = LayoutInflater.from(getContext()).inflate(R.layout.match_state_view_layout, this);
        img_match_state = (ImageView) findViewById(R.id.img_match_state);
        match_state = (TextView) findViewById(R.id.match_state);
    }

    /**
     * Identifies the calling screen; its name is used as the page id in detail extras and
     * analytics.
     */
    public enum From {
        RaceFragmet,
        CompetitionRaceFragment,
        pageHotMatch,
        pageHome,
        pageHotGame,
        pageChannelDetail,
        pageMember,
        pageMemLive,
        pageMyExchange,
        search, pageMemberMore
    }
}

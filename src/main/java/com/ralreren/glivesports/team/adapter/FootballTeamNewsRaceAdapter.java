/*
 * Binds one row per MatchDetailEntity of a team's match list into the team_race_list_vs_item
 * layout, and opens RaceDetailActivity when a row is tapped. For head-to-head entries, setViewData
 * fills the title, both team names, the start time and a score area. The score area's state
 * depends on the match status and the global Setting.isScoreOpen switch. Rows for other entries
 * only get the click handler. The channel id passed to setChannelId is shared by all rows and read
 * at click time, so a later call also affects rows that are already bound.
 */
package com.ralreren.glivesports.team.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

public class FootballTeamNewsRaceAdapter extends BaseAdapterNew<MatchDetailEntity> {
    private static final int height = Utils.dip2px(ClientApplication.instance, 52);
    final int matchIconSize = (int) getContext().getResources().getDimension(R.dimen.img_match_logo_size);
    /**
     * Empty by default and changed only by setChannelId; it is read when a row is clicked, not
     * when it is bound.
     */
    private String channelId = "";

    public FootballTeamNewsRaceAdapter(Context context,
                                       List<MatchDetailEntity> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.team_race_list_vs_item;
    }

    @Override
    protected void setViewData(View view, final int position) {
        final MatchDetailEntity entity = getItem(position);
        ImageView txt_live_or_textlive = ViewHolder.get(view, R.id.txt_live_or_textlive);
        // Entries that are not head-to-head skip all field setup below, so a reused view keeps the
        // texts and visibilities its previous row left, and only the click target is updated.
        if (entity.isVs()) {
            String score1  = "";
            String score2  = "";
            TextView textView = ViewHolder.get(view, R.id.txt_rase_title);
            // The title takes ten forty-fifths of the screen width and the time below takes twelve
            // forty-fifths; on a 1080 px wide screen that is 240 px and 288 px.
            textView.setWidth(DeviceUtil.getWidth(getContext()) * 10 / 45);
            textView.setText(entity.getShowName());
            TextView mTxtHomeName = ViewHolder.get(view, R.id.home_name);
            // Names are cleared first so that a row with fewer than two competitors does not show
            // an earlier row's names.
            mTxtHomeName.setText("");
            TextView mTxtAwayName = ViewHolder.get(view, R.id.away_name);
            mTxtAwayName.setText("");
            List<MatchDetailEntity.CompetitorsEntity> competitors = entity.getCompetitors();
            // Index 0 is treated as the home side, and every later competitor overwrites the away
            // name and score, so with three entries the third one wins; missing scores stay "" and
            // lead to the vs display below.
            for (int i = 0; i < competitors.size(); i++) {
                MatchDetailEntity.CompetitorsEntity competitor = competitors.get(i);
                if (i == 0) {
                    mTxtHomeName.setText(competitor.getName());
                    score1 = competitor.getScore();
                } else {
                    mTxtAwayName.setText(competitor.getName());
                    score2 = competitor.getScore();
                }
            }
            TextView txt_time = ViewHolder.get(view, R.id.match_time);
            txt_time.setWidth(DeviceUtil.getWidth(getContext()) * 12 / 45);
            txt_time.setText(DateUtil.formatTime(entity.getStartTime()));

            View ivScore = ViewHolder.get(view, R.id.match_score_container);
            TextView home_score = ViewHolder.get(view, R.id.home_score);
            TextView away_score = ViewHolder.get(view, R.id.away_score);
            TextView match_score_vs = ViewHolder.get(view, R.id.img_match_score_vs);

            MatchDetailEntity.MatchDetailStatus status = entity.getStatus();
            // Hidden up front and shown again only for PLAYING, so a reused row does not keep the
            // live icon.
            txt_live_or_textlive.setVisibility(View.GONE);
            switch (status) {
                case UNSTARTED://未开始
                    match_score_vs.setVisibility(View.VISIBLE);
                    ivScore.setVisibility(View.GONE);
                    home_score.setText("");
                    away_score.setText("");
                    break;
                case PLAYING://已开始
                    // Scores appear only when both sides have a non-empty score and
                    // Setting.isScoreOpen is on; in every other case the vs marker is shown and
                    // the score texts are emptied.
                    if (!TextUtils.isEmpty(score1) && !TextUtils.isEmpty(score2)) {
                        if (Setting.isScoreOpen) {//显示比分
                            match_score_vs.setVisibility(View.GONE);
                            home_score.setText(score1);
                            away_score.setText(score2);
                            ivScore.setVisibility(View.VISIBLE);
                        } else {//隐藏比分
                            match_score_vs.setVisibility(View.VISIBLE);
                            ivScore.setVisibility(View.GONE);
                            home_score.setText("");
                            away_score.setText("");
                        }
                    } else {
                        match_score_vs.setVisibility(View.VISIBLE);
                        ivScore.setVisibility(View.GONE);
                        home_score.setText("");
                        away_score.setText("");
                    }
                    // The live icon is shown for every playing match, whether or not the scores
                    // are displayed.
                    txt_live_or_textlive.setVisibility(View.VISIBLE);
                    break;
                case FINISHED:
                    if (!TextUtils.isEmpty(score1) && !TextUtils.isEmpty(score2)) {
                        if (Setting.isScoreOpen) {
                            match_score_vs.setVisibility(View.GONE);
                            home_score.setText(score1);
                            away_score.setText(score2);
                            ivScore.setVisibility(View.VISIBLE);
                        } else {
                            match_score_vs.setVisibility(View.VISIBLE);
                            ivScore.setVisibility(View.GONE);
                            home_score.setText("");
                            away_score.setText("");
                        }
                    } else {
                        match_score_vs.setVisibility(View.VISIBLE);
                        ivScore.setVisibility(View.GONE);
                        home_score.setText("");
                        away_score.setText("");
                    }
                    break;
                // Any other status leaves the score area as it was.
                default:
                    break;
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RaceDetailActivity.class);
                // The position is sent as text in rankid, and channelId is joined to "" so that a
                // null channel id arrives as the string "null".
                intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                intent.putExtra("channelid", "" + channelId);
                intent.putExtra("rankid", "" + position);
                intent.putExtra("pageid", "pageTeamDetail");
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * No refresh is needed after this call, because the value is read only inside the click
     * listener.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

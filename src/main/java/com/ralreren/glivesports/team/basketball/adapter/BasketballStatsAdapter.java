/*
 * Shows one row per match from a list of BasketballStatsEntity items, with the same row layout and
 * the same binding steps as BasketballPlayersStatsAdapter but typed on a top-level entity instead
 * of a nested bean. The base adapter holds the list, asks getResourceId for the row layout and
 * calls setViewData to fill each row. A row carries the formatted match date, two scores colored
 * by the ground field, the opponent name and thirteen stat strings from minutes to personal fouls.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.team.basketball.entity.BasketballStatsEntity;

import java.util.List;

/**
 * The entity type parameter makes getItem return BasketballStatsEntity with no cast.
 */
public class BasketballStatsAdapter extends BaseAdapterNew<BasketballStatsEntity> {
    public BasketballStatsAdapter(Context context, List<BasketballStatsEntity> list) {
        // The list is handed to the base class; this adapter declares no fields.
        super(context, list);
    }

    @Override
    protected int getResourceId(int position) {
        // A single layout for every position means one view type; the IDs looked up in setViewData
        // must all exist in it.
        return R.layout.nba_stats_adapter_item;
    }

    /**
     * Binds one match row. A null item leaves the row untouched. Optional fields are cleared when
     * empty, so a recycled row never keeps the previous match's text.
     */
    @Override
    protected void setViewData(View convertView, int position) {
        // A null entry skips all binding, so the recycled row still shows its earlier content.
        BasketballStatsEntity entity = getItem(position);
        if (entity != null) {
            // All seventeen views are found by ID on the row; renaming an ID in the layout
            // requires changing the lookup here as well.
            TextView tvDate = ViewHolder.get(convertView, R.id.tv_stats_nba_date);
            TextView tvScoreLeft = ViewHolder.get(convertView, R.id.tv_stats_nba_score_left);
            TextView tvScoreRight = ViewHolder.get(convertView, R.id.tv_stats_nba_score_right);
            TextView tvOppent = ViewHolder.get(convertView, R.id.tv_stats_nba_oppent);
            TextView tcTime = ViewHolder.get(convertView, R.id.tv_stats_nba_time);
            TextView tvRecordScore = ViewHolder.get(convertView, R.id.tv_stats_nba_record_score);
            TextView tvShoot = ViewHolder.get(convertView, R.id.tv_stats_nba_shoot);
            TextView tvThreePoints = ViewHolder.get(convertView, R.id.tv_stats_nba_three_points);
            TextView tvPenalty = ViewHolder.get(convertView, R.id.tv_stats_nba_penalty);
            TextView tvOffensiveRebound = ViewHolder.get(convertView, R.id.tv_stats_nba_offensive_rebound);
            TextView tvDefensiveRebounds = ViewHolder.get(convertView, R.id.tv_stats_nba_defensive_rebounds);
            TextView tvTotalRebounds = ViewHolder.get(convertView, R.id.tv_stats_nba_total_rebounds);
            TextView tvAssists = ViewHolder.get(convertView, R.id.tv_stats_nba_assists);
            TextView tvSteals = ViewHolder.get(convertView, R.id.tv_stats_nba_steals);
            TextView tvCap = ViewHolder.get(convertView, R.id.tv_stats_nba_cap);
            TextView tvMistakes = ViewHolder.get(convertView, R.id.tv_stats_nba_mistakes);
            TextView tvFoul = ViewHolder.get(convertView, R.id.tv_stats_nba_foul);

            // Like the other fields, the date is set even when the formatted result is empty.
            tvDate.setText(DateUtil.formatTimeNbaStats(getContext(), entity.getMatchTime()));

            // Loaded fresh on each bind; used only to pick the color of each score.
            ColorStateList homeScoreColorStateList = getContext().getResources().getColorStateList(R.color.score_home_color);
            ColorStateList awayScoreColorStateList = getContext().getResources().getColorStateList(R.color.score_away_color);
            // Away score on the left and home score on the right regardless of ground.
            tvScoreLeft.setText(entity.getAwayScore());
            tvScoreRight.setText(entity.getHomeScore());
            // Case is ignored, so "Home" also counts as HOME; for it the right (home) score gets
            // the home color, and for any other value the home color moves to the left (away)
            // score.
            if (entity.getGround().equalsIgnoreCase("HOME")) {
                tvScoreLeft.setTextColor(awayScoreColorStateList);
                tvScoreRight.setTextColor(homeScoreColorStateList);
            } else {
                tvScoreLeft.setTextColor(homeScoreColorStateList);
                tvScoreRight.setTextColor(awayScoreColorStateList);
            }

            // Opponent name and the stats below are never passed through when StringUtil.isEmpty
            // holds; an empty string is set instead.
            if (!StringUtil.isEmpty(entity.getOpponentName())) {
                tvOppent.setText(entity.getOpponentName());
            } else {
                tvOppent.setText("");
            }
            if (!StringUtil.isEmpty(entity.getMinutes())) {
                tcTime.setText(entity.getMinutes());
            } else {
                tcTime.setText("");
            }
            // Points and the following stats are copied as raw strings, with no numeric parsing.
            if (!StringUtil.isEmpty(entity.getPoints())) {
                tvRecordScore.setText(entity.getPoints());
            } else {
                tvRecordScore.setText("");
            }

            // Shooting percentages are shown unchanged; any percent sign or rounding has to come
            // from the data.
            if (!StringUtil.isEmpty(entity.getFieldgoal_percentage())) {
                tvShoot.setText(entity.getFieldgoal_percentage());
            } else {
                tvShoot.setText("");
            }

            if (!StringUtil.isEmpty(entity.getThreepoint_percentage())) {
                tvThreePoints.setText(entity.getThreepoint_percentage());
            } else {
                tvThreePoints.setText("");
            }

            if (!StringUtil.isEmpty(entity.getFreethrow_percentage())) {
                tvPenalty.setText(entity.getFreethrow_percentage());
            } else {
                tvPenalty.setText("");
            }

            if (!StringUtil.isEmpty(entity.getOffensive_rebounds())) {
                tvOffensiveRebound.setText(entity.getOffensive_rebounds());
            } else {
                tvOffensiveRebound.setText("");
            }

            if (!StringUtil.isEmpty(entity.getDefensive_rebounds())) {
                tvDefensiveRebounds.setText(entity.getDefensive_rebounds());
            } else {
                tvDefensiveRebounds.setText("");
            }

            // Total rebounds are read from their own field, not computed from the offensive and
            // defensive counts.
            if (!StringUtil.isEmpty(entity.getTotal_rebounds())) {
                tvTotalRebounds.setText(entity.getTotal_rebounds());
            } else {
                tvTotalRebounds.setText("");
            }

            if (!StringUtil.isEmpty(entity.getAssists())) {
                tvAssists.setText(entity.getAssists());
            } else {
                tvAssists.setText("");
            }

            if (!StringUtil.isEmpty(entity.getSteals())) {
                tvSteals.setText(entity.getSteals());
            } else {
                tvSteals.setText("");
            }
            // Blocked shots fill tvCap, and turnovers below fill tvMistakes; the view names do not
            // match the field names.
            if (!StringUtil.isEmpty(entity.getBlockedshots())) {
                tvCap.setText(entity.getBlockedshots());
            } else {
                tvCap.setText("");
            }

            if (!StringUtil.isEmpty(entity.getTurnovers())) {
                tvMistakes.setText(entity.getTurnovers());
            } else {
                tvMistakes.setText("");
            }

            // Fouls are the final field; adding a stat means a layout view, a lookup above and
            // another block of this shape.
            if (!StringUtil.isEmpty(entity.getPersonalfouls())) {
                tvFoul.setText(entity.getPersonalfouls());
            } else {
                tvFoul.setText("");
            }

        }
    }

}

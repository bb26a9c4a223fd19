/*
 * Shows one season row of a basketball player's history for each HistoryBean. setViewData looks up
 * fifteen cells and writes the season and team name. It derives minutes per game from total
 * minutes and games played, then copies the remaining stat strings straight into their cells
 * without any dash or formatting step.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerEntity;

import java.util.List;

public class BasketballPlayersHistoryAdapter extends BaseAdapterNew<BasketballPlayerEntity.BasketballStatsEnity.HistoryBean>{

    public BasketballPlayersHistoryAdapter(Context context, List<BasketballPlayerEntity.BasketballStatsEnity.HistoryBean> list) {
        super(context, list);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.nba_history_adapter_item;
    }

    @Override
    protected void setViewData(View view, int position) {
        BasketballPlayerEntity.BasketballStatsEnity.HistoryBean bean = getItem(position);
        // A null item skips all binding for the row.
        if (bean != null){
            TextView data = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_season);
            TextView team = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_team);
            TextView time = (TextView) ViewHolder.get(view,R.id.tv_stats_nba_time);
            TextView score = (TextView) ViewHolder.get(view,R.id.tv_stats_nba_record_score);
            TextView shoot = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_shoot);
            TextView three_point = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_three_points);
            TextView penalty = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_penalty);
            TextView offensive_rebound = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_offensive_rebound);
            TextView defensive_rebound = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_defensive_rebounds);
            TextView rebound = (TextView) ViewHolder.get(view,R.id.tv_stats_nba_total_rebounds);
            TextView assists = (TextView) ViewHolder.get(view,R.id.tv_stats_nba_assists);
            TextView steal = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_steals);
            TextView cap = (TextView) ViewHolder.get(view,R.id.tv_stats_nba_cap);
            TextView mistakes = (TextView) ViewHolder.get(view, R.id.tv_stats_nba_mistakes);
            TextView foul = (TextView) ViewHolder.get(view,R.id.tv_stats_nba_foul);

            data.setText(bean.getSeason());
            // The team name is converted with toString; when it is absent the cell is set to an
            // empty string.
            if (bean.getTeamName() !=null){
                team.setText(bean.getTeamName().toString());
            }else{
                team.setText("");
            }

            // The time cell is cleared first so it stays blank when minutes are missing or empty
            // or games equals "0". The "0" check also avoids dividing by zero.
            time.setText("");
            if (bean.getMinute() != null && bean.getMinute().length() > 0){
                if (!bean.getGames().equals("0")){
                    // Integer division truncates: a minute value of "250" over games "12" shows
                    // 20. Both strings must parse as integers, or parseInt throws.
                    time.setText((Integer.parseInt(bean.getMinute())/Integer.parseInt(bean.getGames()))+"");
                }
            }

            // Unlike the time cell, these values are neither derived nor reformatted; each
            // getter's string goes straight into its cell.
            score.setText(bean.getPoints());
            shoot.setText(bean.getFieldgoal_percentage());
            three_point.setText(bean.getThreepoint_percentage());
            penalty.setText(bean.getFreethrow_percentage());
            offensive_rebound.setText(bean.getOffensive_rebounds());
            defensive_rebound.setText(bean.getDefensive_rebounds());
            rebound.setText(bean.getRebounds());
            assists.setText(bean.getAssists());
            steal.setText(bean.getSteals());
            cap.setText(bean.getBlockedshots());
            mistakes.setText(bean.getTurnovers());
            foul.setText(bean.getPersonalfouls());

        }
    }
}

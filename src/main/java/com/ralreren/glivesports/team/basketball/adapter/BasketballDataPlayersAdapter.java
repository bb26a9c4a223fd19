/*
 * Fills one row of a basketball player statistics table for each player bean. setViewData looks up
 * eighteen cells and writes the name and position. It derives age from the year held in mNowTime,
 * shows or hides the experience cell depending on isCba, and fills the season stat cells. Every
 * value except age passes through formatText, which turns empty values into "-". The caller must
 * set mNowTime before rows are bound, or each age reads 0.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.basketball.entity.TeamBasketballDataEntity;

import java.util.List;

public class BasketballDataPlayersAdapter extends BaseAdapterNew<TeamBasketballDataEntity.BasketballPlayersBean>{

    /**
     * When true the experience column is hidden; it is fixed at construction.
     */
    private boolean isCba;
    /**
     * Expected to hold a bare year as an integer string, because setViewData subtracts a birthday
     * year from Integer.parseInt of it.
     */
    private String mNowTime;

    public String getmNowTime() {
        return mNowTime;
    }

    public void setmNowTime(String mNowTime) {
        this.mNowTime = mNowTime;
    }

    /**
     * The list is accepted as a raw List, so nothing checks at compile time that it holds
     * BasketballPlayersBean items.
     */
    public BasketballDataPlayersAdapter(Context context, List list,boolean isCba) {
        super(context, list);
        this.isCba = isCba;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.team_nba_data_players_adapter;
    }

    @Override
    protected void setViewData(View view, int position) {
        TeamBasketballDataEntity.BasketballPlayersBean bean = getItem(position);
        TextView name = (TextView) ViewHolder.get(view, R.id.nba_data_name);
        TextView position1 = (TextView) ViewHolder.get(view, R.id.nba_data_position);
        TextView age = (TextView) ViewHolder.get(view, R.id.nba_data_age);
        TextView ballAge = (TextView) ViewHolder.get(view, R.id.nba_data_ball_age);
        TextView ballNum = (TextView) ViewHolder.get(view, R.id.nba_data_appearance);
        TextView starting = (TextView) ViewHolder.get(view, R.id.nba_data_starting);
        TextView time = (TextView) ViewHolder.get(view, R.id.nba_data_time);
        TextView score = (TextView) ViewHolder.get(view, R.id.nba_data_score);
        TextView shoot = (TextView) ViewHolder.get(view, R.id.nba_data_shoot);
        TextView threePoints = (TextView) ViewHolder.get(view, R.id.nba_data_three_points);
        TextView penalty = (TextView) ViewHolder.get(view, R.id.nba_data_penalty);
        TextView forwardRebounds = (TextView) ViewHolder.get(view, R.id.nba_data_forward_rebounds);
        TextView totalRebounds = (TextView) ViewHolder.get(view, R.id.nba_data_total_rebounds);
        TextView assists = (TextView) ViewHolder.get(view, R.id.nba_data_assists);
        TextView steal = (TextView) ViewHolder.get(view, R.id.nba_data_steal);
        TextView cap = (TextView) ViewHolder.get(view, R.id.nba_data_cap);
        TextView miss = (TextView) ViewHolder.get(view, R.id.nba_data_miss);
        TextView foul = (TextView) ViewHolder.get(view, R.id.nba_data_foul);


        name.setText(formatText(bean.getName()));

        position1.setText(formatText(bean.getPosition()));
//        年龄＝mNowTime的年-生日的年
        int age1;
        // If either value is empty, age is 0 and nothing is parsed. Otherwise the first four
        // characters of the trimmed birthday are read as a year, so N in mNowTime and a birthday
        // starting with Y give N minus Y. A birthday shorter than four characters, or either value
        // not numeric, makes substring or parseInt throw.
        if (StringUtil.isEmpty(mNowTime) || StringUtil.isEmpty(bean.getBirthday())){
            age1 = 0;
        }else{
            age1 = Integer.parseInt(mNowTime) - Integer.parseInt(bean.getBirthday().trim().substring(0,4));
        }
        age.setText(age1 + "");
        // CBA rows hide the experience cell with GONE. The else branch sets VISIBLE explicitly, so
        // a view hidden by an earlier bind shows the cell again.
        if (isCba){
            ballAge.setVisibility(View.GONE);
        }else{
            ballAge.setVisibility(View.VISIBLE);
            ballAge.setText(formatText(bean.getExperience()));
        }
        // Stat cells are filled when both the stat and its nested stats exist, otherwise they show "-".
        if (bean.getStat() != null && bean.getStat().getStats() != null){
            ballNum.setText(formatText(bean.getStat().getStats().getGames()));
            starting.setText(formatText(bean.getStat().getStats().getGames_started()));
            time.setText(formatText(bean.getStat().getStats().getMinute()));
            score.setText(formatText(bean.getStat().getStats().getPoints()));
            shoot.setText(formatText(bean.getStat().getStats().getFieldgoal_percentage()));
            threePoints.setText(formatText(bean.getStat().getStats().getThreepoint_percentage()));
            penalty.setText(formatText(bean.getStat().getStats().getFreethrow_percentage()));
            forwardRebounds.setText(formatText(bean.getStat().getStats().getOffensive_rebounds()));
            totalRebounds.setText(formatText(bean.getStat().getStats().getRebounds()));
            assists.setText(formatText(bean.getStat().getStats().getAssists()));
            steal.setText(formatText(bean.getStat().getStats().getSteals()));
            cap.setText(formatText(bean.getStat().getStats().getBlockedshots()));
            miss.setText(formatText(bean.getStat().getStats().getTurnovers()));
            foul.setText(formatText(bean.getStat().getStats().getPersonalfouls()));
        }else{
            // formatText(null) yields "-" here, relying on StringUtil.isEmpty counting null as
            // empty.
            ballNum.setText(formatText(null));
            starting.setText(formatText(null));
            time.setText(formatText(null));
            score.setText(formatText(null));
            shoot.setText(formatText(null));
            threePoints.setText(formatText(null));
            penalty.setText(formatText(null));
            forwardRebounds.setText(formatText(null));
            totalRebounds.setText(formatText(null));
            assists.setText(formatText(null));
            steal.setText(formatText(null));
            cap.setText(formatText(null));
            miss.setText(formatText(null));
            foul.setText(formatText(null));
        }
    }

    /**
     * Maps any value StringUtil.isEmpty treats as empty to "-" and returns everything else
     * unchanged, so blank stats appear as a dash in the table.
     */
    private String formatText(String data){
        if (StringUtil.isEmpty(data)){
            return "-";
        }else{
            return data;
        }
    }


}

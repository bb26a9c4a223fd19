/*
 * Fills a ListView-style table of a player's per-season statistics, with a header row of column
 * titles in front of the data. Row 0 is the header, and every later row shows the entry one place
 * earlier in the data list, which is why getCount adds one. setViewData fills the texts and
 * background, then setColor applies a header or data text colour, both keyed on the row position.
 */
package com.ralreren.glivesports.team.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.entity.FootballPlayersEntity;

import java.util.List;

public class FootballNationTeamAdapter extends BaseAdapterNew<FootballPlayersEntity.StatsTypeEntity.HistoryStatsEntity> {

    public FootballNationTeamAdapter(Context context, List<FootballPlayersEntity.StatsTypeEntity.HistoryStatsEntity> data) {
        super(context, data);
    }

    /**
     * Header and data rows share one layout, so no view-type split is needed; only the contents
     * and colours differ.
     */
    @Override
    protected int getResourceId(int position) {
        return R.layout.team_country_data_item;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        TextView tvDate = ViewHolder.get(convertView, R.id.tv_date);
        TextView tvRace = ViewHolder.get(convertView, R.id.tv_race);
        TextView tvAppearances = ViewHolder.get(convertView, R.id.tv_appearances);
        TextView tvGoals = ViewHolder.get(convertView, R.id.tv_goals);
        TextView tvKeyPass = ViewHolder.get(convertView, R.id.tv_keyPass);
        TextView tvSiege = ViewHolder.get(convertView, R.id.tv_siege);
        TextView tvFoul = ViewHolder.get(convertView, R.id.tv_foul);
        TextView tvRed = ViewHolder.get(convertView, R.id.tv_red);
        TextView tvYellow = ViewHolder.get(convertView, R.id.tv_yellow);

        LinearLayout layoutCountryTeam = ViewHolder.get(convertView, R.id.layout_country_team);

        // Each branch sets the background and all nine texts. A view first filled as one kind of
        // row therefore keeps nothing of it when it is shown as the other.
        if (position == 0) {
            layoutCountryTeam.setBackgroundColor(Color.parseColor("#fafafa"));

            tvDate.setText(getContext().getResources().getString(R.string.race_date));
            tvAppearances.setText(getContext().getResources().getString(R.string.race_apprace));
            tvFoul.setText(getContext().getResources().getString(R.string.race_foul));
            tvKeyPass.setText(getContext().getResources().getString(R.string.race_keypass));
            tvSiege.setText(getContext().getResources().getString(R.string.race_siege));
            tvGoals.setText(getContext().getResources().getString(R.string.race_goals));
            tvRace.setText(getContext().getResources().getString(R.string.race_race));
            tvRed.setText(getContext().getResources().getString(R.string.race_red));
            tvYellow.setText(getContext().getResources().getString(R.string.race_yellow));
        } else {
            // The data index is shifted by one for the header. For example, with three entries,
            // position 1 shows entry 0 and position 3 shows entry 2.
            FootballPlayersEntity.StatsTypeEntity.HistoryStatsEntity countryTeam = getItem(position - 1);
            layoutCountryTeam.setBackgroundColor(Color.parseColor("#ffffff"));

            tvDate.setText(countryTeam.getSeason());
            tvAppearances.setText(countryTeam.getStats().getMatchs());
            tvFoul.setText(countryTeam.getStats().getFoul());
            tvKeyPass.setText(countryTeam.getStats().getKeypass());
            // The siege column shows the clearance figure.
            tvSiege.setText(countryTeam.getStats().getClearance());
            tvGoals.setText(countryTeam.getStats().getGoal());
            tvRace.setText(countryTeam.getcName());
            tvRed.setText(countryTeam.getStats().getRed());
            tvYellow.setText(countryTeam.getStats().getYellow());
        }
        // The colour is applied after the texts and depends only on position, so it stays in step
        // with the header/data split above.
        setColor(convertView, position);

    }

    /**
     * The header gets the team_race_date_type colour list and every data row gets
     * team_race_date_item. All nine columns in a row share one colour list.
     */
    private void setColor(View convertView, int position) {
        ColorStateList colorsDate = getContext().getResources().getColorStateList(R.color.team_race_date_item);
        if (position == 0) {
            colorsDate = getContext().getResources().getColorStateList(R.color.team_race_date_type);
        }

        TextView tvDate = ViewHolder.get(convertView, R.id.tv_date);
        TextView tvRace = ViewHolder.get(convertView, R.id.tv_race);
        TextView tvAppearances = ViewHolder.get(convertView, R.id.tv_appearances);
        TextView tvGoals = ViewHolder.get(convertView, R.id.tv_goals);
        TextView tvKeyPass = ViewHolder.get(convertView, R.id.tv_keyPass);
        TextView tvSiege = ViewHolder.get(convertView, R.id.tv_siege);
        TextView tvFoul = ViewHolder.get(convertView, R.id.tv_foul);
        TextView tvRed = ViewHolder.get(convertView, R.id.tv_red);
        TextView tvYellow = ViewHolder.get(convertView, R.id.tv_yellow);

        tvDate.setTextColor(colorsDate);
        tvAppearances.setTextColor(colorsDate);
        tvFoul.setTextColor(colorsDate);
        tvKeyPass.setTextColor(colorsDate);
        tvSiege.setTextColor(colorsDate);
        tvGoals.setTextColor(colorsDate);
        tvRace.setTextColor(colorsDate);
        tvRed.setTextColor(colorsDate);
        tvYellow.setTextColor(colorsDate);
    }

    /**
     * One extra slot for the header at position 0. An empty data list still gives a count of 1, so
     * only the header is shown.
     */
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

}

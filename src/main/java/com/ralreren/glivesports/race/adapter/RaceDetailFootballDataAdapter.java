/*
 * Fills one row per match statistic with the home and away values and two bars sized by each
 * side's share of their sum. The larger side's bar is blue and the other gray, both are blue on a
 * tie, and a side whose value is zero has its bar hidden. Both bars split a maximum width of half
 * the screen minus 52dp.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.MatchDataFootballStatsEntity;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

public class RaceDetailFootballDataAdapter extends BaseAdapterNew<MatchDataFootballStatsEntity> {


    private List<MatchDataFootballStatsEntity> matchDataFootballStatsEntities;
    public RaceDetailFootballDataAdapter(Context mContext, List<MatchDataFootballStatsEntity> items) {
        super(mContext, items);
        matchDataFootballStatsEntities = items;
    }
    @Override
    protected int getResourceId(int position) {
        return R.layout.race_football_data_list_item;
    }

    @Override
    protected void setViewData(View convertView, final int position) {
        MatchDataFootballStatsEntity dataEntity = getItem(position);
        TextView home_score = ViewHolder.get(convertView,
                R.id.football_score_home);
        TextView away_score = ViewHolder.get(convertView,
                R.id.football_score_away);

        TextView name = ViewHolder.get(convertView,
                R.id.football_score_data_name);

        View home_data_line = ViewHolder.get(convertView,
                R.id.football_score_data_home_bg);


        View away_data_line = ViewHolder.get(convertView,
                R.id.football_score_data_away_bg);


        // Only the statistic whose name equals this literal gets a percent suffix; every other
        // value is shown as a bare integer through string concatenation.
        if (dataEntity.getName().equals("控球")) {
            home_score.setText(dataEntity.getHome() + "%");
            away_score.setText(dataEntity.getAway() + "%");//控球率加强
        } else {
            home_score.setText(dataEntity.getHome() + "");
            away_score.setText(dataEntity.getAway() + "");
        }


        name.setText(dataEntity.getName());

        // Denominator for the bar widths below; it is only divided by when one side is positive,
        // so with non-negative values it is never zero there.
        int sum = dataEntity.getAway() + dataEntity.getHome();
        // Defaults set before branching; every branch below sets both backgrounds again.
        home_data_line.setBackgroundResource(R.drawable.match_data_line_blue);
        away_data_line.setBackgroundResource(R.drawable.match_data_line_gray);

        if (dataEntity.getHome() > dataEntity.getAway()) {

            // INVISIBLE rather than GONE hides a zero bar but keeps its space in the layout.
            if (dataEntity.getAway() == 0) {
                away_data_line.setVisibility(View.INVISIBLE);
                home_data_line.setVisibility(View.VISIBLE);
            } else {
                away_data_line.setVisibility(View.VISIBLE);
                home_data_line.setVisibility(View.VISIBLE);
            }

            home_data_line.setBackgroundResource(R.drawable.match_data_line_blue);
            away_data_line.setBackgroundResource(R.drawable.match_data_line_gray);

        } else if (dataEntity.getHome() < dataEntity.getAway()){

            if (dataEntity.getHome() == 0) {
                home_data_line.setVisibility(View.INVISIBLE);
                away_data_line.setVisibility(View.VISIBLE);

            } else {
                home_data_line.setVisibility(View.VISIBLE);
                away_data_line.setVisibility(View.VISIBLE);

            }

            away_data_line.setBackgroundResource(R.drawable.match_data_line_blue);
            home_data_line.setBackgroundResource(R.drawable.match_data_line_gray);
        } else {
            //平局
            if (dataEntity.getHome() == 0) {
                home_data_line.setVisibility(View.INVISIBLE);
                away_data_line.setVisibility(View.INVISIBLE);

            } else {
                home_data_line.setVisibility(View.VISIBLE);
                away_data_line.setVisibility(View.VISIBLE);

            }
            home_data_line.setBackgroundResource(R.drawable.match_data_line_blue);
            away_data_line.setBackgroundResource(R.drawable.match_data_line_blue);
        }


        // Largest bar width in pixels. Example: a 1080px-wide screen at density 3 gives 540 - 156
        // = 384px.
        int maxLength = (DeviceUtil.getWidth(getContext()) / 2 - DeviceUtil.dp_to_px(getContext(), 52));

        // A zero side is skipped, which also avoids dividing when both values are zero; that bar
        // was already made invisible above.
        if (dataEntity.getHome() > 0) {
            RelativeLayout.LayoutParams hp = (RelativeLayout.LayoutParams) home_data_line.getLayoutParams();
            // Multiplying before the integer division keeps small shares from truncating to zero.
            // Example: home 7, away 3, maxLength 384 gives 7*384/10 = 268px here and 115px for
            // away.
            hp.width = dataEntity.getHome() * maxLength/ sum;
            // Bar thickness is fixed at 3dp regardless of the value.
            hp.height = Utils.dip2px(getContext(),3);
            home_data_line.setLayoutParams(hp);
        }
        if (dataEntity.getAway() > 0) {
            RelativeLayout.LayoutParams ap = (RelativeLayout.LayoutParams) away_data_line.getLayoutParams();
            ap.width = dataEntity.getAway() * maxLength/ sum;
            ap.height = Utils.dip2px(getContext(),3);

            away_data_line.setLayoutParams(ap);
        }
    }
}

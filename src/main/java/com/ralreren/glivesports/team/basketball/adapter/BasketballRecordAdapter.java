/*
 * Draws one comparison row per statistic: a rank label, a bar for the "other" value and a bar for
 * the average value, each sized as a fraction of the maximum value. setViewData parses the three
 * values from the first item's stats strings and turns them into fractions. It then sets the texts
 * and starts a TalentAnimationView for each bar, whose end callback reveals that bar's arrow
 * label. The average arrow goes above or below depending on how close the ends of the two bars
 * are.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.talentlist.util.TalentAnimationView;
import com.ralreren.glivesports.team.basketball.entity.TeamBasketballDataEntity;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

public class BasketballRecordAdapter extends BaseAdapterNew<TeamBasketballDataEntity.ItemizedToplistBean> {
    /**
     * Full bar length in pixels: the screen width minus 100 dp, computed once when the class
     * loads, from the application context.
     */
    public static final int imgWidth = DeviceUtil.getWidth(ClientApplication.instance) - Utils.dip2px(ClientApplication.instance, 100);
    public static final int imgHeight = Utils.dip2px(ClientApplication.instance, 6);
    /**
     * Pixel gap below which the ends of the two bars count as close, which puts the average arrow
     * below instead of above; see the end callback further down.
     */
    public static final int imgPadding = Utils.dip2px(ClientApplication.instance, 35);

    public BasketballRecordAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.team_nba_record_adapter;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        final TeamBasketballDataEntity.ItemizedToplistBean item = getItem(position);
        if (item == null) {
            return;
        }

        TextView tv_name = ViewHolder.get(convertView, R.id.nba_record_name);
        TextView tv_order = ViewHolder.get(convertView, R.id.nba_record_order);
        final ImageView img_avg = ViewHolder.get(convertView, R.id.nba_record_img_avg);
        final ImageView img_other = ViewHolder.get(convertView, R.id.nba_record_img_other);

        final LinearLayout arrow_other_above = ViewHolder.get(convertView, R.id.nba_record_arrow_other_above);
        final LinearLayout arrow_avg_above = ViewHolder.get(convertView, R.id.nba_record_arrow_avg_above);
        final LinearLayout arrow_avg_below = ViewHolder.get(convertView, R.id.nba_record_arrow_avg_below);

        TextView txt_avg_below = ViewHolder.get(convertView, R.id.avg_below_txt);
        TextView txt_avg_above = ViewHolder.get(convertView, R.id.avg_above_txt);

        TextView txt_other_space = ViewHolder.get(convertView, R.id.other_txt);
        ImageView img_other_space = ViewHolder.get(convertView, R.id.other_icon);

        // Only the first entry of getItems() is read, here and in the value parsing below; a rank
        // of zero or less hides the order label.
        if (item.getItems() != null && item.getItems().get(0) != null && item.getItems().get(0).getRank() > 0) {
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(String.format(getContext().getString(R.string.nba_record_order), item.getItems().get(0).getRank()));
        } else {
            tv_order.setVisibility(View.GONE);
        }

        float max_value = 0f;
        float avg_value = 0f;
        float other_value = 0f;
        float avg_height = 0f;
        float other_height = 0f;

        // An empty value string becomes 0; any other text goes through Float.parseFloat, which
        // throws NumberFormatException if it is not a number.
        if (item.getItems() != null && item.getItems().get(0) != null && item.getItems().get(0).getStats() != null) {
            other_value = StringUtil.isEmpty(item.getItems().get(0).getStats().getOther_value()) ? 0 : Float.parseFloat(item.getItems().get(0).getStats().getOther_value());
            max_value = StringUtil.isEmpty(item.getItems().get(0).getStats().getMax_value()) ? 0 : Float.parseFloat(item.getItems().get(0).getStats().getMax_value());
            avg_value = StringUtil.isEmpty(item.getItems().get(0).getStats().getAvg_value()) ? 0 : Float.parseFloat(item.getItems().get(0).getStats().getAvg_value());
        }

        // share of the maximum value; full bar when no maximum is known
        other_height = (max_value == 0 ? 1f : other_value / max_value);

        // Same rule as for other_height: with a maximum of 30 and an average of 12 this gives 0.4.
        avg_height = (max_value == 0 ? 1f : avg_value / max_value);

        tv_name.setText(item.getName());
        img_other.setBackgroundResource(item.getProgressDrawable());
        img_avg.setBackgroundResource(R.drawable.team_nba_player_line);

        // The float is turned straight into text, so 12 shows as "12.0"; the above and below
        // labels carry the same text, and only one of them is made visible later.
        txt_avg_below.setText(avg_value + "");
        txt_avg_above.setText(avg_value + "");

        txt_other_space.setText(other_value + "");
        txt_other_space.setTextColor(getContext().getResources().getColor(item.getValueColor()));
        img_other_space.setImageResource(item.getTriangleDrawable());

        // Bar width and duration scale with the fraction: with imgWidth at 980 px and other_height
        // at 0.8, the bar targets 784 px over 800 ms, and the arrow appears only once end() runs.
        if (other_value > 0) {
            img_other.setVisibility(View.VISIBLE);
            new TalentAnimationView(img_other, (int) (imgWidth * other_height), imgHeight, (long) (1000 * other_height), new TalentAnimationView.TalentAnimationListener() {
                @Override
                public void end() {
                    arrow_other_above.setVisibility(View.VISIBLE);
                }
            });
        } else {
            img_other.setVisibility(View.GONE);
            arrow_other_above.setVisibility(View.GONE);
        }

        if (avg_value > 0) {
            // Pixel gap between the ends of the two bars: fractions of 0.4 and 0.8 on a 980 px bar
            // give 392 px, which is more than imgPadding (105 px at density 3), so the above arrow
            // is used.
            final float differ_value = Math.abs(imgWidth * avg_height - imgWidth * other_height);
            img_avg.setVisibility(View.VISIBLE);
            new TalentAnimationView(img_avg, (int) (imgWidth * avg_height), imgHeight, (long) (1000 * avg_height), new TalentAnimationView.TalentAnimationListener() {
                @Override
                public void end() {
                    if (differ_value <= imgPadding) {
                        arrow_avg_below.setVisibility(View.VISIBLE);
                        arrow_avg_above.setVisibility(View.GONE);
                    } else {
                        arrow_avg_below.setVisibility(View.GONE);
                        arrow_avg_above.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Without a positive average, the bar and both of its arrows are hidden.
            img_avg.setVisibility(View.GONE);
            arrow_avg_below.setVisibility(View.GONE);
            arrow_avg_above.setVisibility(View.GONE);
        }
    }
}

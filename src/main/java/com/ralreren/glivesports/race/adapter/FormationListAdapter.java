/*
 * Binds each formation player row. The first row shows a header divider. Starters show their
 * position text and others a substitute string, then name and number are filled in. The position
 * label's background colour is picked from whatever text ended up in that label. The base adapter
 * takes the row layout from getResourceId and calls setViewData for each position.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.race.entity.FormationPlayerInfo;

import java.util.ArrayList;

public class FormationListAdapter extends BaseAdapterNew<FormationPlayerInfo> {

    /**
     * Scratch reference that is reassigned on every bind, so it never carries state from one row
     * to another.
     */
    private FormationPlayerInfo formationPlayerInfo;

    public FormationListAdapter(Context mContext, ArrayList<FormationPlayerInfo> items) {
        super(mContext, items);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.race_football_formation_list_item;
    }

    @Override
    protected void setViewData(View convertView, final int position) {

        TextView posView = ViewHolder.get(convertView,
                R.id.tv_formation_list_position);
        TextView nameView = ViewHolder.get(convertView,
                R.id.tv_formation_list_name);
        TextView numView = ViewHolder.get(convertView,
                R.id.tv_formation_list_num);

        View headDivier = ViewHolder.get(convertView, R.id.formation_list_item_head_divider);

        // Rows are recycled, so the divider must be hidden explicitly on every other row, or a
        // reused first-row view would keep showing it.
        if (position == 0) {
            headDivier.setVisibility(View.VISIBLE);
        } else {
            headDivier.setVisibility(View.GONE);
        }

        formationPlayerInfo = getItem(position);
        if (formationPlayerInfo != null) {
            if (!formationPlayerInfo.isStarting) {
                posView.setText(R.string.substitue);
            } else {
                posView.setText(formationPlayerInfo.getPosition());
            }

            nameView.setText(formationPlayerInfo.getName());
            numView.setText(formationPlayerInfo.getNumber());

            // The colour is chosen from the label text as displayed, not from the entity, so a
            // non-starter row is coloured by whatever text the substitute string resolves to.
            switch (posView.getText().toString()) {
                case "守门员":
                    posView.setBackgroundResource(R.color.color_match_football_goalie);
                    break;
                case "后卫":
                    posView.setBackgroundResource(R.color.color_match_football_guard);
                    break;
                case "中场":
                    posView.setBackgroundResource(R.color.color_match_football_midfielder);
                    break;
                // default sits directly above the substitute label and falls through into it, so
                // any text outside these five labels gets the bench colour.
                default:
                case "替补":
                    posView.setBackgroundResource(R.color.color_match_football_bench);
                    break;
                case "前锋":
                    posView.setBackgroundResource(R.color.color_match_football_forward);
                    break;
            }
        }
    }
}

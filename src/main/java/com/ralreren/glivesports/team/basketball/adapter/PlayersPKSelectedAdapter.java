/*
 * Lists groups of basketball teams, one row per map from a heading to its teams, shown as a title
 * over an inner grid backed by a WesternUnionAdapter. Team clicks in any inner grid are passed on,
 * with the same arguments, to the listener set through setOnItemClickListener. That listener must
 * be set before any team is tapped.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.view.GridViewForInner;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.basketball.entity.BasketballTeamsEntity;

import java.util.List;
import java.util.Map;

public class PlayersPKSelectedAdapter extends BaseAdapterNew<Map<String,List<BasketballTeamsEntity>>> {
    /**
     * Overwritten each time a row is bound, so these fields hold only the last bound row's values.
     */
    private List<BasketballTeamsEntity> teamsEntityList;
    private WesternUnionAdapter westernUnionAdapter;
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(PlayersPKSelectedAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PlayersPKSelectedAdapter(Context context, List<Map<String, List<BasketballTeamsEntity>>> datas) {
        super(context, datas);
    }


    @Override
    protected int getResourceId(int position) {
        return R.layout.item_western_union;
    }

    @Override
    protected void setViewData(View view, int position) {
        final Map<String,List<BasketballTeamsEntity>> map = getItem(position);
        TextView title = ViewHolder.get(view , R.id.item_title);
        GridViewForInner gv_select = ViewHolder.get(view , R.id.gridview_western_union);

        // Each entry replaces the title and the grid adapter, so a map with several entries shows
        // only the last one iterated.
        for (Map.Entry<String, List<BasketballTeamsEntity>> entry : map.entrySet()) {
            title.setText(entry.getKey());
            teamsEntityList = entry.getValue();
            westernUnionAdapter = new WesternUnionAdapter(getContext() , teamsEntityList);
            gv_select.setAdapter(westernUnionAdapter);
            westernUnionAdapter.setOnItemClickListener(new WesternUnionAdapter.OnItemClickListener(){
                @Override
                public void onItemClick(String str, long teamId) {
                    onItemClickListener.onItemClick(str, teamId);
                }
            });
        }
    }

    /**
     * Receives the string and team id forwarded from WesternUnionAdapter's callback, unchanged.
     */
    public interface onItemClickListener {
        void onItemClick(String url , long teamId);
    }



}

/*
 * Fills away-team match event rows, each showing the event minute, an icon for the event kind, and
 * either one player name or a pair of substitution names. The event's type string selects one of
 * four branches: goal, red card, yellow card or substitution, matched on their Chinese labels.
 * Each branch sets the icon and the visibility of the three name views before filling in text.
 * Items are read through getItem into shared fields, so the adapter holds per-row state only while
 * a row is being bound.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.FootballDetailDataEntity;

import java.util.List;

/**
 * 客队比赛事件数据适配器
 */

public class FootballAwayDataAdapter extends BaseAdapterNew<FootballDetailDataEntity> {
    /**
     * Current row's event, overwritten on each bind.
     */
    private FootballDetailDataEntity footballDetailDataEntity;/*定义集合内单个元素*/
    private String footballType;
    private String playerName;
    private String passTime;
    private String upPlayerName;
    /**
     * Substitution content of the current row, set only in the substitution branch.
     */
    private FootballDetailDataEntity.ChangePlayerEntity changePlayerEntity;
    private FootballDetailDataEntity.ChangePlayerEntity.UpPlayerEntity upPlayerEntity;
    private FootballDetailDataEntity.ChangePlayerEntity.DownPlayerEntity downPlayerEntity;

    public FootballAwayDataAdapter(Context context, List<FootballDetailDataEntity> datas) {
        super(context, datas);
    }
    @Override
    protected int getResourceId(int position) {
        return R.layout.race_football_away_data_item;
    }

    @Override
     protected void setViewData(View convertView, int position) {

        ImageView football_data_away_statue = (ImageView) ViewHolder.get(convertView,R.id.football_data_away_statue); //不同事件的图标
        TextView txt_away_time = (TextView) ViewHolder.get(convertView,R.id.football_data_away_time);
        TextView football_data_away_palyername = (TextView) ViewHolder.get(convertView,R.id.football_data_away_palyername);
        TextView football_data_away_down_playername = (TextView) ViewHolder.get(convertView,R.id.football_data_away_down_playername);
        TextView football_data_away_up_playername = (TextView) ViewHolder.get(convertView,R.id.football_data_away_up_playername);

        footballDetailDataEntity =  getItem(position);
        if(null != footballDetailDataEntity) {
            // Passed time divided by 60, with a prime mark; if the value is an integer such as
            // 150, the division truncates and the row shows 2'.
            txt_away_time.setText(footballDetailDataEntity.getPassedTime() / 60 + "'");//分钟数
            footballType = footballDetailDataEntity.getType();
            //类型
            if(footballType.equals("进球")){
                football_data_away_statue.setImageResource(R.drawable.race_detail_football_image_goals);
                football_data_away_palyername.setVisibility(View.VISIBLE);
                football_data_away_up_playername.setVisibility(View.GONE);
                football_data_away_down_playername.setVisibility(View.GONE);
                // A null name becomes empty text so a reused row does not show an earlier player;
                // other names get a trailing space.
                if( footballDetailDataEntity.getPlayername() == null){
                    football_data_away_palyername.setText("");
                }else {
                    football_data_away_palyername.setText(footballDetailDataEntity.getPlayername()+" ");
                }
            }else if(footballType.equals("红牌")) {
                football_data_away_statue.setImageResource(R.drawable.race_detail_football_image_red);
                football_data_away_up_playername.setVisibility(View.GONE);
                football_data_away_palyername.setVisibility(View.VISIBLE);
                football_data_away_down_playername.setVisibility(View.GONE);
                if( footballDetailDataEntity.getPlayername() == null ){
                    football_data_away_palyername.setText("");
                }else {
                    football_data_away_palyername.setText(footballDetailDataEntity.getPlayername()+" ");
                }
            }else if(footballType.equals("黄牌")){
                football_data_away_statue.setImageResource(R.drawable.race_detail_image_yellow);
                football_data_away_up_playername.setVisibility(View.GONE);
                football_data_away_palyername.setVisibility(View.VISIBLE);
                football_data_away_down_playername.setVisibility(View.GONE);
                if( footballDetailDataEntity.getPlayername() == null){
                    football_data_away_palyername.setText("");
                }else {
                    football_data_away_palyername.setText(footballDetailDataEntity.getPlayername() + " ");
                }
            }


            else if(footballType.equals("换人")){
                football_data_away_statue.setImageResource(R.drawable.race_detail_football_image_change);
                changePlayerEntity = footballDetailDataEntity.getContent();
                // With null substitution content only the icon changes; the name views keep their
                // earlier visibility and text.
                if(null != changePlayerEntity){
                    // Substitution rows hide the single name and show the outgoing and incoming
                    // names instead.
                    football_data_away_up_playername.setVisibility(View.VISIBLE);
                    football_data_away_down_playername.setVisibility(View.VISIBLE);
                    football_data_away_palyername.setVisibility(View.GONE);
                    // Both player objects are dereferenced without checks, so the content must
                    // hold a down and an up player; a null name on either shows empty text.
                    if(changePlayerEntity.getDownPlayer().getPlayerName() == null){
                        football_data_away_down_playername.setText("");
                    }else {
                        football_data_away_down_playername.setText(changePlayerEntity.getDownPlayer().getPlayerName() + " ");
                    }
                    if(changePlayerEntity.getUpPlayer().getPlayerName() == null){
                        football_data_away_up_playername.setText("");
                    }else {
                        football_data_away_up_playername.setText(changePlayerEntity.getUpPlayer().getPlayerName() + " ");
                    }
                }
            }
        }
    }
}

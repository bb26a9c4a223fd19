/*
 * Fills home-team match event rows with the event minute, an icon for the event kind and player
 * names, mirroring the away-team adapter with its own layout and view ids. getType picks one of
 * four exact-match branches: goal, red card, yellow card or substitution. Each branch sets the
 * icon, then shows either the single name view or the two substitution views and fills their text.
 * The current item and substitution content live in fields that each setViewData call overwrites.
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
 * 主队比赛事件数据适配器
 */

public class FootballHomeDataAdapter extends BaseAdapterNew<FootballDetailDataEntity> {
    /**
     * Event of the row being bound; valid only during setViewData.
     */
    private FootballDetailDataEntity footballDetailDataEntity;/*定义集合内单个元素*/
    private String footballType;
    private String playerName;
    private String passTime;
    private String upPlayerName;
    private String downPlayerName;
    /**
     * Set from getContent in the substitution branch only.
     */
    private FootballDetailDataEntity.ChangePlayerEntity changePlayerEntity;
    private FootballDetailDataEntity.ChangePlayerEntity.UpPlayerEntity upPlayerEntity;
    private FootballDetailDataEntity.ChangePlayerEntity.DownPlayerEntity downPlayerEntity;

    public FootballHomeDataAdapter(Context context, List<FootballDetailDataEntity> datas) {
        super(context, datas);
    }
    @Override
    protected int getResourceId(int position) {
        return R.layout.race_football_home_data_item;
    }

    /**
     * Looks up all five views before checking the item, so a null item leaves the row's contents
     * unchanged.
     */
    @Override
     protected void setViewData(View convertView, int position) {

        ImageView football_home_statue = (ImageView) ViewHolder.get(convertView,R.id.football_home_statue); //不同事件的图标
        TextView txt_home_time = (TextView) ViewHolder.get(convertView,R.id.football_home_time);
        TextView football_home_palyername = (TextView) ViewHolder.get(convertView,R.id.football_home_palyername);
        TextView football_home_playername_subs_up = (TextView) ViewHolder.get(convertView,R.id.football_home_playername_subs_up);
        TextView football_home_playername_subs_down = (TextView) ViewHolder.get(convertView,R.id.football_home_playername_subs_down);
        footballDetailDataEntity =  getItem(position);
        if(null != footballDetailDataEntity) {
            // Minutes come from the passed time divided by 60 plus a prime mark; for an integer
            // 125 this gives 2'.
            txt_home_time.setText(footballDetailDataEntity.getPassedTime() / 60 + "'"); //分钟数
            footballType = footballDetailDataEntity.getType();   //换人 进球 红牌 黄牌
            // Types other than the four labels set only the time, leaving the icon and name
            // visibility from the view's previous use.
            if(footballType.equals("进球")){
                football_home_statue.setImageResource(R.drawable.race_detail_football_image_goals);
                football_home_playername_subs_up.setVisibility(View.GONE);
                football_home_palyername.setVisibility(View.VISIBLE);
                football_home_playername_subs_down.setVisibility(View.GONE);
                if(footballDetailDataEntity.getPlayername() == null){//如果名字不存在则显示为空
                    football_home_palyername.setText("");
                }else {
                    // Names are shown with one trailing space appended.
                    football_home_palyername.setText(footballDetailDataEntity.getPlayername()+" ");
                }
            }else if(footballType.equals("红牌")) {
                football_home_statue.setImageResource(R.drawable.race_detail_football_image_red);
                football_home_playername_subs_up.setVisibility(View.GONE);
                football_home_playername_subs_down.setVisibility(View.GONE);
                football_home_palyername.setVisibility(View.VISIBLE);
                if(footballDetailDataEntity.getPlayername() == null){
                    football_home_palyername.setText("");
                }else {
                    football_home_palyername.setText(footballDetailDataEntity.getPlayername()+" ");
                }
            }else if(footballType.equals("黄牌")){
                football_home_statue.setImageResource(R.drawable.race_detail_image_yellow);
                football_home_playername_subs_up.setVisibility(View.GONE);
                football_home_playername_subs_down.setVisibility(View.GONE);
                football_home_palyername.setVisibility(View.VISIBLE);
                if(footballDetailDataEntity.getPlayername() == null){
                    football_home_palyername.setText("");
                }else {
                    football_home_palyername.setText(footballDetailDataEntity.getPlayername() + " ");
                }
            }
            else if(footballType.equals("换人")){
                football_home_statue.setImageResource(R.drawable.race_detail_football_image_change);
                changePlayerEntity = footballDetailDataEntity.getContent();                                 //换人返回为对象
                // When the content is null, the row shows the substitution icon but keeps the
                // earlier name visibility and text.
                if(null != changePlayerEntity){
                    // For substitutions, the outgoing and incoming names replace the single-name
                    // view.
                    football_home_playername_subs_up.setVisibility(View.VISIBLE);
                    football_home_playername_subs_down.setVisibility(View.VISIBLE);
                    football_home_palyername.setVisibility(View.GONE);
                    // getDownPlayer and getUpPlayer are called without null checks, so
                    // substitution content needs both players; a null name on either shows empty
                    // text.
                    if(changePlayerEntity.getDownPlayer().getPlayerName() == null){
                        football_home_playername_subs_down.setText("");
                    }else {
                        football_home_playername_subs_down.setText(changePlayerEntity.getDownPlayer().getPlayerName() + " ");
                    }
                    if(changePlayerEntity.getUpPlayer().getPlayerName() == null){
                        football_home_playername_subs_up.setText("");
                    }else {
                        football_home_playername_subs_up.setText(changePlayerEntity.getUpPlayer().getPlayerName() + " ");
                    }
                }
            }
        }
    }
}

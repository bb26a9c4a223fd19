/*
 * Shows a flat list of games as rows of three cells each. getCount turns the item count into a row
 * count, and getView maps each row position and cell slot to an item index. It fills each cell's
 * tips and download button, or hides the cell when no item remains. H5 games show a player count
 * and, when tapped, pass their file path to ServiceUtil.jump2Web; other games show their size.
 */
package com.letv.sport.game.sdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.widget.DownLoadInfoView;
import com.letv.sport.game.sdk.widget.DownloadButton;

import java.util.List;

public class TagGameInfoAdapter extends ArrayListAdapter<GameInfo> {

	
	private List<GameInfo> gameInfos;
	/**
	 * One holder shared across calls; getView reassigns its fields for each of the three cells, so
	 * it only carries views within a single cell's pass.
	 */
	GameVerticalViewHolder holder = null;
    
	public TagGameInfoAdapter(Context context, List datas) {
		super(context, datas);
		this.gameInfos = datas;
    }
	
	public TagGameInfoAdapter(Context context) {
		super(context);
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new GameVerticalViewHolder();
        	convertView = (ViewGroup) View.inflate(mContext, R.layout.game_center_game_item_group_vertical, null);
            convertView.setTag(R.id.tag_id_viewholder, holder);
        } else {
            holder = (GameVerticalViewHolder) convertView.getTag(R.id.tag_id_viewholder);
        }
		// 每行三个游戏单元
        for(int i = 0; i < 3; i++){
        	View view = null;
        	if(i == 0){
        		view = convertView.findViewById(R.id.game_center_home_header_single_game_item1);
        	}
        	if(i == 1){
        		view = convertView.findViewById(R.id.game_center_home_header_single_game_item2);
        	}
        	if(i == 2){
        		view = convertView.findViewById(R.id.game_center_home_header_single_game_item3);
        	}
        	holder.icon = (ImageView) view.findViewById(R.id.game_center_game_item_image);
        	holder.name = (TextView) view.findViewById(R.id.game_center_game_item_name);
        	holder.tips1 = (TextView) view.findViewById(R.id.game_center_game_item_tips1);
        	holder.downloadInfo =  (DownLoadInfoView) view.findViewById(R.id.game_center_game_item_downloadinfo);
            holder.downloadBtn = (DownloadButton) view.findViewById(R.id.game_center_game_item_download);
            // Row position and slot give the item index; e.g. row 2, slot 1 is item 7. In a list
            // of 7 items, row 2 shows item 6 and hides slots 1 and 2.
            int index = position * 3 + i;
            //设置填充数据
	        if (index >= 0 && index < getList().size()) {
	            final GameInfo game = getList().get(index);
	            if(game.isH5Game()){
	            	holder.tips1.setText(mContext.getString(R.string.game_center_common_game_player_count, game.getDownLoadUnitWan()));
	            }else{
	            	holder.tips1.setText(mContext.getString(R.string.game_center_common_game_size, game.getFile_Size()));
	            }
	            view.setVisibility(View.VISIBLE);
	            // Only H5 games react to a tap on the cell.
	            view.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (game.isH5Game()) {
                            ServiceUtil.jump2Web(mContext, game.getFile_Path());
                        }
                        
                    }
                });
	            // This plain tag is separate from the keyed holder tag, so both coexist; after the
	            // loop it holds the id of the row's last shown game.
	            convertView.setTag(game.getGame_Id());
	            holder.downloadBtn.bindDownloadInfoView(holder.downloadInfo);
	            holder.downloadBtn.setData(game);
	        } else {
	            view.setVisibility(View.GONE);
	        }
        }
		return convertView;
	}
	
	/**
	 * Rounds the item count up to rows of three; e.g. 7 items give 6/3+1 = 3 rows. With an empty
	 * list, -1/3 truncates to 0 in Java, so one row is reported and all its cells are hidden.
	 */
	@Override
	public int getCount() {
		Log.d("dotwang", "" + ( mList != null ? ((mList.size() - 1) / 3 + 1) : 0));
		return (mList != null ? ((mList.size() - 1) / 3 + 1) : 0);
	}

    // 单个游戏单元的控件
    private static class GameVerticalViewHolder{
        ImageView icon;
        TextView name;
        TextView tips1;
        DownloadButton  downloadBtn;
        DownLoadInfoView downloadInfo;
    }
}

/*
 * Backs the game-update list. Each row shows a game's icon, name, size, installed and available
 * version names, a remark, and a download button wired to a progress view. Each bound row is
 * handed to DownloadUIUpdater under the game id, so download progress can reach that view. Tapping
 * a row toggles its option bar. The bar's actions either uninstall the installed package, or save
 * the package name in preferences as ignored and drop the game from this list.
 */
package com.letv.sport.game.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.dao.PreferencesManager;
import com.letv.sport.game.sdk.manager.DownloadUIUpdater;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.widget.DownLoadInfoView;
import com.letv.sport.game.sdk.widget.DownloadButton;

import java.util.List;

/**
 * 游戏更新界面的Adapter
 */
@SuppressLint("InflateParams") 
public class ManageUpdateAdapter extends ArrayListAdapter<GameInfo> implements AdapterView.OnItemClickListener {

    private ListView                         mListView;
    
    public ManageUpdateAdapter(Context context) {
        super(context);
    }

    public ManageUpdateAdapter(Context context, List<GameInfo> data) {
        super(context, data);
    }

    public ManageUpdateAdapter(Context context, GameInfo[] data) {
        super(context, data);
    }

    
    public ListView getListView() {
        return mListView;
    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }
    
	@SuppressLint("InflateParams") 
	@Override
    public  View getView(int position, View convertView, ViewGroup parent) {
        final GameInfo data = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when nothing is recycled; the holder is stored under a keyed tag and
            // reused on later binds.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.game_center_manager_update_item, null);
            holder = new ViewHolder();
            holder.gameIcon = (ImageView) convertView.findViewById(R.id.game_center_game_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.game_center_game_item_name);
            holder.size = (TextView) convertView.findViewById(R.id.game_center_game_item_size);
            holder.versionNameLocal = (TextView) convertView.findViewById(R.id.game_center_game_item_versionname_local);
            holder.versionNameSite = (TextView) convertView.findViewById(R.id.game_center_game_item_versionname_site);
            holder.download = (DownloadButton) convertView.findViewById(R.id.game_center_game_item_download);
            holder.downloadInfo = (DownLoadInfoView) convertView.findViewById(R.id.game_center_game_item_downloadinfo);
            holder.detailTitle = (TextView) convertView.findViewById(R.id.game_center_game_item_detail_title);
            holder.detail = (TextView) convertView.findViewById(R.id.game_center_game_item_detail);
            holder.uninstall = (TextView) convertView.findViewById(R.id.game_center_manager_update_uninstall);
            holder.ignoreUpdate = (TextView) convertView.findViewById(R.id.game_center_manager_update_ignore_update);
            convertView.setTag(R.id.tag_id_viewholder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_id_viewholder);
        }
        LetvCacheMannager.getInstance().loadImage(data.getIcon_Path(), holder.gameIcon);
        holder.name.setText(data.getGame_Name());
        // getFile_Size goes into the size string as given, with no unit conversion here.
        holder.size.setText(mContext.getString(R.string.game_center_common_game_size, data.getFile_Size()));
        holder.versionNameLocal.setText(data.getVersionNameLocal());
        // The available version is placed into a format string, while the local version is shown
        // exactly as returned.
        holder.versionNameSite.setText(mContext.getString(R.string.game_center_manager_update_category_versionname_site, data.getVersionName()));
        holder.detailTitle.setText(data.getRemark());
        // The detail text is hidden on every bind, so a recycled row never shows a previous game's
        // details.
        holder.detail.setVisibility(View.GONE);
        holder.download.bindDownloadInfoView(holder.downloadInfo);
        holder.download.setData(data);
        // Registers this row view for the game id on every bind, since recycling means the same
        // view may now show a different game.
        DownloadUIUpdater.getInstance().delegateView(data.getGame_Id(), convertView);
        holder.uninstall.setOnClickListener(new View.OnClickListener() { 
            
            @Override
            public void onClick(View v) {
                ServiceUtil.uninstallPackage(mContext, data.getPackageName());
            }
        });
        
        holder.ignoreUpdate.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The package name is saved in preferences first. The item is then removed from
                // the backing list, and notifyDataSetChanged redraws the list without it.
                PreferencesManager.getInstance().addIgnoreUpdateGamePackageName(data.getPackageName());
                mList.remove(data);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    
    /**
     * Expands or collapses the tapped row's option bar and flips the arrow to match. isShown is
     * false whenever the bar or any parent is hidden, so a tap on a collapsed bar opens it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        View optionLayout = view.findViewById(R.id.game_center_manager_update_item_option_layout);
        ImageView arrow = (ImageView)view.findViewById(R.id.game_center_manager_update_item_arrow);
        if(!optionLayout.isShown()){
            optionLayout.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(R.drawable.game_center_download_manager_arrow_up);
        }else{
            optionLayout.setVisibility(View.GONE);
            arrow.setBackgroundResource(R.drawable.game_center_download_manager_arrow_down);
        }

    }
    
    
    /**
     * Child views of one update row, found once at inflation.
     */
    static  class ViewHolder {
        ImageView             gameIcon;
        TextView              name;
        TextView              size;
        TextView              versionNameLocal;
        TextView              versionNameSite;
        TextView              detailTitle;
        TextView              detail;
        TextView              uninstall;
        TextView              ignoreUpdate;
        DownloadButton        download;
        DownLoadInfoView      downloadInfo;
        
    }
}

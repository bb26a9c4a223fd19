/*
 * Lists installed game packages for uninstalling. Each row shows the icon, name, formatted size
 * and version name taken directly from a PackageinstalledInfo, and its button hands the package
 * name to ServiceUtil.uninstallPackage. Rows are recycled through a holder stored as the view's
 * plain tag, and the list itself is held by ArrayListAdapter.
 */
package com.letv.sport.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.bean.PackageinstalledInfo;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;

import java.util.List;

/**
 * 游戏管理界面 卸载列表的Adapter
 */
public class ManageUninstallAdapter extends ArrayListAdapter<PackageinstalledInfo> {

    /**
     * Kept only for callers through the getter and setter; getView never reads it.
     */
    private ListView                         mListView;

    public ManageUninstallAdapter(Context context) {
        super(context);
    }

    public ManageUninstallAdapter(Context context, List<PackageinstalledInfo> data) {
        super(context, data);
    }

    public ManageUninstallAdapter(Context context, PackageinstalledInfo[] data) {
        super(context, data);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }
    
	/**
	 * The click listener is rebuilt on each bind and captures this row's data and position, so a
	 * recycled view uninstalls the package it currently shows.
	 */
	@Override
    public  View getView(final int position, View convertView, ViewGroup parent) {
        final PackageinstalledInfo data = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.game_center_manager_uninstall_item, null);
            holder = new ViewHolder();
            holder.gameIcon = (ImageView) convertView.findViewById(R.id.game_center_game_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.game_center_game_item_name);
            holder.size = (TextView) convertView.findViewById(R.id.game_center_game_item_size);
            holder.version = (TextView) convertView.findViewById(R.id.game_center_game_item_version);
            holder.btn = (TextView) convertView.findViewById(R.id.game_center_game_item_uninstall);
            // The holder uses the view's plain tag, so any other untagged setTag call on this row
            // would replace it.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.gameIcon.setImageDrawable(data.icon);
        holder.name.setText(data.appname);
        holder.size.setText(data.formatsofttsize);
        holder.version.setText(data.versionName);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                LogUtil.d("onItemClick: " + position);
                ServiceUtil.uninstallPackage(mContext, data.pname);
            }
        });
        return convertView;
    }
   
    /**
     * Child views of one uninstall row, found once at inflation.
     */
    static  class ViewHolder {
        ImageView       gameIcon;
        TextView        name;
        TextView        size;
        TextView        version;
        TextView        btn;
        
    }
}

/*
 * Backs the download-management list. Each row shows a stored download's icon, name, size in
 * megabytes and a download button, plus a hidden option bar that onItemClick expands or collapses.
 * The bar offers re-download and delete. Re-download clears the old file, the service task and the
 * database record before queuing a fresh task through ServiceManager. Delete asks for confirmation
 * through one shared DeleteAlertDialog, then removes the record, and also the local file when the
 * dialog's check box is ticked. After either action the registered
 * OnManageDownloadEventChangeListener is told. The row view last bound for each game id is kept in
 * a map that callers read through getViewMap.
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
import android.widget.Toast;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.model.Downloader;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.loadservice.utils.NetworkUtils;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.widget.DeleteAlertDialog;
import com.letv.sport.game.sdk.widget.DownloadButton;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏中心管理界面》》下载管理界面
 */
@SuppressLint("InflateParams") 
public class ManageDownloadAdapter extends ArrayListAdapter<Downloader> implements AdapterView.OnItemClickListener {

    private ListView                         mListView;
    
    /**
     * Optional listener; both click handlers check it for null, so the actions still run when none
     * is set.
     */
    private OnManageDownloadEventChangeListener mEventChangeListener;
    
    /**
     * Maps each game id to the row view most recently bound for it; because rows are recycled, one
     * view can end up stored under several ids.
     */
    private HashMap<String, View> mViewMap = new HashMap<String, View>();

    public ManageDownloadAdapter(Context context) {
        super(context);
        init();
    }

    public ManageDownloadAdapter(Context context, List<Downloader> data) {
        super(context, data);
        init();
    }

    public ManageDownloadAdapter(Context context, Downloader[] data) {
        super(context, data);
        init();
    }

	/**
	 * Shared setup for all three constructors: it creates the database helper and the single
	 * confirmation dialog reused by every row, and limits the shared size format to one decimal
	 * place.
	 */
	private void init() {
		mDao = new DownloadDao(mContext);
        mDecimalFormat.setMaximumFractionDigits(1);
        
        mAlertDialog = new DeleteAlertDialog(mContext);
        mAlertDialog.setContentText(R.string.game_center_delete_dialog_content_delete_this_record);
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
        final Downloader data = mList.get(position);
        ViewHolder holder;
        // Inflating only when no recycled view is given, and caching the children in a holder
        // under a keyed tag, avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.game_center_manager_download_history_item, null);
            holder = new ViewHolder();
            holder.gameIcon = (ImageView) convertView.findViewById(R.id.game_center_game_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.game_center_game_item_name);
            holder.downloadBtn = (DownloadButton) convertView.findViewById(R.id.game_center_game_item_download);
            holder.arrow = (ImageView) convertView.findViewById(R.id.game_center_manager_download_item_arrow);
            holder.size = (TextView) convertView.findViewById(R.id.game_center_game_item_size);
            holder.optionLayout = convertView.findViewById(R.id.game_center_manager_download_item_option_layout);
            holder.reDownload = (TextView) convertView.findViewById(R.id.game_center_manager_download_item_redownload);
            holder.delete = (TextView) convertView.findViewById(R.id.game_center_manager_download_item_delete);
            convertView.setTag(R.id.tag_id_viewholder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_id_viewholder);
        }
        
        // This second keyed tag carries the game id, so it sits beside the holder tag on the same
        // view without replacing it.
        convertView.setTag(R.id.game_id, data.getGameid());
        mViewMap.put(data.getGameid(), convertView);
        LetvCacheMannager.getInstance().loadImage(data.getGame_imagepath(), holder.gameIcon);
        holder.name.setText(data.getAppName());
        // Bytes are divided by SIZE_M; e.g. 1572864 bytes gives 1.5, and 10000000 bytes gives
        // 9.5367, shown as 9.5 with one fraction digit.
        holder.size.setText(mContext.getString(R.string.game_center_common_game_size, mDecimalFormat.format(data.getCurrentSize() / SIZE_M)));
        holder.downloadBtn.setData(data);
        // Listeners are set again on every bind, so a recycled view acts on the row it now shows,
        // not the one it showed before.
        holder.reDownload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               reDownload(data);
               if(mEventChangeListener != null){
            	   mEventChangeListener.onReDownload(data.getGameid());
               }
            }
        });
        
        holder.delete.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The dialog is shared by all rows, so its OK listener is replaced on each delete
                // tap to point at this row's data before the dialog is shown.
                mAlertDialog .setBtnOkOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        LogUtil.d("从数据库里删除记录: " + data.getGameid());
                        deleteOneRecord(data);
                        if(mEventChangeListener != null){
                            mEventChangeListener.onDelete();
                        }
                    }
                });
                mAlertDialog.show();
            }
        });
        return convertView;
    }
   
   /**
    * Clears every trace of the earlier attempt first: the file named from the URL under
    * StorageUtils.FILE_ROOT, the service's task and the database row. Only then does it add a new
    * task with the same game details, so the new download does not meet the old state.
    */
   private void reDownload(Downloader data){
       LogUtil.d("重新下载: " + data.getAppName());
       ServiceManager serviceManager = ServiceManager.getInstance(mContext);
       File file = new File(StorageUtils.FILE_ROOT + NetworkUtils.getFileNameFromUrl(data.getUrl()));
       StorageUtils.delete(file);
       serviceManager.deleteTask(data.getGameid(), data.getUrl());
       mDao.deleteBygameid(data.getGameid());
       serviceManager.addTask(data.getGameid(), data.getAppName(), data.getUrl(), data.getGame_imagepath(), data.getGame_version(), data.getGame_packageName());
   }
    
    private DownloadDao mDao;
    /**
     * 删除对应记录
     */
    private void deleteOneRecord(Downloader data){
        // The file is removed only when the dialog's check box is ticked; the database record and
        // the list item are removed either way, and a success toast follows.
        if(mAlertDialog.isCheckBoxChecked()){
            LogUtil.d("删除本地文件");
            if(data != null){
                String path = data.getFileFullPath();
                LogUtil.d("path: " + path);
                File file = new File(path);
                StorageUtils.delete(file);
            }
        }
        LogUtil.d("deleteBygameid(): " + data.getGameid());
        mDao.deleteBygameid(data.getGameid());
        // Only the backing list changes here; the caller learns of the removal through onDelete.
        mList.remove(data);
        Toast.makeText(mContext, R.string.game_center_manager_download_toast_delete_one_record_success, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Bytes in one megabyte, used to turn the current size into the MB figure shown on each row.
     */
    private static final float   SIZE_M      = 1024 * 1024f;
    /**
     * Static, so every adapter instance shares it; init sets it to at most one fraction digit.
     */
    protected static DecimalFormat mDecimalFormat = new DecimalFormat();

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    static  class ViewHolder {
        ImageView       gameIcon;
        TextView        name;
        DownloadButton  downloadBtn;
        ImageView       arrow;
        TextView        size;
        View            optionLayout;
        TextView        reDownload;
        TextView        delete;
    }
    
    /**
     * The single delete-confirmation dialog; its check box decides whether the downloaded file is
     * removed along with the record.
     */
    private DeleteAlertDialog mAlertDialog;
    
    /**
     * Callbacks fired after a row action finishes: onDelete after the record is removed, and
     * onReDownload with the game id after a new task is queued.
     */
    public interface OnManageDownloadEventChangeListener{
    	 public void onDelete();
         public void onReDownload(String gameid);
    }
    
    public void setOnEventChangeListener(OnManageDownloadEventChangeListener l){
    	this.mEventChangeListener = l;
    }
    
    /**
     * Toggles the tapped row's option bar. isShown is false when the bar or any ancestor is
     * hidden, so a collapsed bar is opened with the arrow pointing up, and an open one is hidden
     * with the arrow pointing down. Rows without the bar are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //展开(收缩)此行的操作栏
       
        View optionLayout = view.findViewById(R.id.game_center_manager_download_item_option_layout);
        if(null != optionLayout){
            ImageView arrow = (ImageView)view.findViewById(R.id.game_center_manager_download_item_arrow);
            if(!optionLayout.isShown()){
                optionLayout.setVisibility(View.VISIBLE);
                arrow.setBackgroundResource(R.drawable.game_center_download_manager_arrow_up);
            }else{
                optionLayout.setVisibility(View.GONE);
                arrow.setBackgroundResource(R.drawable.game_center_download_manager_arrow_down);
            }
        }
    }

	/**
	 * Returns the map object itself, so later binds and any changes by callers are seen on both
	 * sides.
	 */
	public HashMap<String, View> getViewMap() {
		return mViewMap;
	}
	
}

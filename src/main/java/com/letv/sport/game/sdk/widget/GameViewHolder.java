/*
 * Holds the child views of one game list row and pushes download state into them. The constructor
 * looks the views up once; a null view leaves hasInited false, and then every setter here does
 * nothing. Callers pass speed, progress, size and paused state as strings, either directly or
 * packed by getItemDataMap into a map keyed 0 to 4. The setData variants parse progress as an
 * integer percent and update the DownLoadInfoView, and the map variant also relabels the button
 * through onPause when the paused flag is set.
 */
package com.letv.sport.game.sdk.widget;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.ui.mview.MDownloadTextView;

import java.text.DecimalFormat;
import java.util.HashMap;

public class GameViewHolder {
	  private boolean hasInited=false;
	  public ImageView gameIcon;
	  public TextView name;
	  public RatingBar rating;
	  
	  public DownloadButton download;
	  
	  public TextView tips1;
	  public TextView tips2;
	  public DownLoadInfoView downloadInfo;
	  public ImageView tagIcon;
	  public TextView order;
	  public View topLine;
	  public View bottomLine;
	  public MDownloadTextView mDownloadTextView;

	/**
	 * Pads to three integer and two fraction digits, so 5.5 formats as "005.50".
	 */
	protected static DecimalFormat mDecimalFormat = new DecimalFormat("000.00");
	  
	public static final int KEY_URL = 0;
	public static final int KEY_SPEED = 1;
	public static final int KEY_PROGRESS = 2;
	public static final int KEY_SIZE_PERCENT = 3;
	public static final int KEY_IS_PAUSED = 4;
	/**
	 * Keys are the KEY_* constants 0 to 4; any argument may be null and is stored as is.
	 */
	public static HashMap<Integer, String> getItemDataMap(String url, String speed, 
			String progress, String sizePercent, String isPaused){
		HashMap<Integer, String> map = new HashMap<Integer,String>();
		map.put(KEY_URL, url);
		map.put(KEY_SPEED, speed);
		map.put(KEY_PROGRESS, progress);
		map.put(KEY_SIZE_PERCENT, sizePercent);
		map.put(KEY_IS_PAUSED, isPaused);
		return map;
	  }
	  
	  public GameViewHolder(View view){
		  if(view!=null){
			  gameIcon = (ImageView) view.findViewById(R.id.game_center_game_item_image);
			  name = (TextView) view.findViewById(R.id.game_center_game_item_name);
			  rating = (RatingBar) view.findViewById(R.id.game_center_game_item_ratingbar);
			  tagIcon = (ImageView) view.findViewById(R.id.game_center_game_item_tag_icon);
			  tips1 = (TextView) view.findViewById(R.id.game_center_game_item_tips1);
			  tips2 = (TextView) view.findViewById(R.id.game_center_game_item_tips2);
			  downloadInfo = (DownLoadInfoView) view.findViewById(R.id.game_center_game_item_downloadinfo);
			  
			  download = (DownloadButton) view.findViewById(R.id.game_center_game_item_download);
			  order = (TextView) view.findViewById(R.id.game_center_game_item_order);
			  
			  hasInited = true;
		  }
	  }
	  
	  
		/**
		 * Always passes "false" as the paused flag.
		 */
		public void setData(String url, String speed, String progress, String size) {
			setData(url, speed, progress, size, "false");
		}

	  public void onPause(){
		  if(hasInited){
			  download.setText("继续");
		  }
	  }
	  /**
	   * Integer.parseInt throws NumberFormatException on non-numeric progress, such as "45.5".
	   * Boolean.parseBoolean is true only for "true" in any case, so a missing flag counts as not
	   * paused.
	   */
	  public void setData(HashMap<Integer, String> dataMap){
		  if(hasInited){
			  downloadInfo.setSpeedText(dataMap.get(KEY_SPEED));
			  downloadInfo.setSizeText(dataMap.get(KEY_SIZE_PERCENT));
			  String progress = dataMap.get(KEY_PROGRESS);
			  if(TextUtils.isEmpty(progress)){
				  downloadInfo.setProgress(0);
			  }else{
				  downloadInfo.setProgress(Integer.parseInt(progress));
			  }
			  boolean isPaused=Boolean.parseBoolean(dataMap.get(KEY_IS_PAUSED));
			  if(isPaused)
				  onPause();
		  }
	  }
	  
	/**
	 * The size text is updated only when progress is non-empty.
	 */
	public void setData(String url, String speed, String progress,
			String sizePercent, String isPaused) {
		if (hasInited) {
			HashMap<Integer, String> dataMap = getItemDataMap(url, speed,
					progress, sizePercent, isPaused);
			downloadInfo.setSpeedText(speed);
			if (TextUtils.isEmpty(progress)) {
				downloadInfo.setProgress(0);
			} else {
				// progress is from 0 to 100. integer
				Integer pro = Integer.parseInt(dataMap.get(KEY_PROGRESS));
				downloadInfo.setProgress(pro);
				downloadInfo.setSizeText(dataMap.get(KEY_SIZE_PERCENT));
				Log.d("wanttest1", dataMap.get(KEY_PROGRESS));
				// At 100 the info view is hidden with GONE, and this class never makes it visible
				// again.
				if(pro == 100) {
					downloadInfo.setVisibility(View.GONE);
				}
			}
		}
	}
}

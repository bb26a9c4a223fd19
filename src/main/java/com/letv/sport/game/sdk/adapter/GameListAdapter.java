/*
 * Builds the rows of a game list, one horizontal item per GameInfo, with the list type deciding
 * which extras appear: TOP and BOUTIQUE show the score bar, and TOP also fills a rank text. Each
 * row keeps its view holder under a dedicated tag key and the game id under the default tag. It is
 * also recorded in a map from game id to row view, which callers read through getHashMap alongside
 * the ListView they attach. Tapping a row passes an H5 game's file path to ServiceUtil.jump2Web,
 * and opens the detail screen for any other game.
 */
package com.letv.sport.game.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameDetailActivity;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.config.ResourceConstants;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.widget.DownLoadInfoView;
import com.letv.sport.game.sdk.widget.DownloadButton;
import com.letv.sport.game.sdk.widget.GameViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 精品游戏，热门游戏，游戏列表
 *
 */
@SuppressLint("InflateParams")
public class GameListAdapter extends ArrayListAdapter<GameInfo> {
	/**
	 * TOP and BOUTIQUE show the rating bar; TOP also sets the rank text and badge; OTHER shows
	 * neither.
	 */
	public enum GameListType {
		TOP, BOUTIQUE, OTHER
	}

	/**
	 * Keyed by game id and overwritten each time that game's row is bound; the row's default tag
	 * holds the id of the game it currently shows.
	 */
	private HashMap<String, View> mHashmap = new HashMap<String, View>();
	private ListView mListView;
	private GameListType mGameListType;

	public GameListAdapter(Context context, GameListType type) {
		super(context);
		mGameListType = type;
		init();
	}

	public GameListAdapter(Context context, List<GameInfo> list, GameListType type) {
		super(context, list);
		mGameListType = type;
		init();
	}

	public GameListAdapter(Context context, GameInfo[] items, GameListType type) {
		super(context, items);
		mGameListType = type;
		init();
	}

	public ListView getListView() {
		return mListView;
	}

	private void init() {
		mHashmap.clear();
	}

	public HashMap<String, View> getHashMap() {
		return mHashmap;
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GameViewHolder viewHolder;
		// A new row is inflated and its child views looked up once. Recycled rows reuse the holder
		// stored under R.id.tag_id_viewholder, since the default tag is taken by the game id.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.game_center_game_item_horizontal, null);
			viewHolder = new GameViewHolder(convertView);
			viewHolder.gameIcon = (ImageView) convertView.findViewById(R.id.game_center_game_item_image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.game_center_game_item_name);
			viewHolder.rating = (RatingBar) convertView.findViewById(R.id.game_center_game_item_ratingbar);
			viewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.game_center_game_item_tag_icon);
			viewHolder.tips1 = (TextView) convertView.findViewById(R.id.game_center_game_item_tips1);
			viewHolder.tips2 = (TextView) convertView.findViewById(R.id.game_center_game_item_tips2);
			viewHolder.downloadInfo = (DownLoadInfoView) convertView.findViewById(R.id.game_center_game_item_downloadinfo);
			viewHolder.download = (DownloadButton) convertView.findViewById(R.id.game_center_game_item_download);
			viewHolder.bottomLine = convertView.findViewById(R.id.game_center_item_layout_bottom_line);
			viewHolder.topLine = convertView.findViewById(R.id.game_center_item_layout_top_line);
			viewHolder.order = (TextView) convertView.findViewById(R.id.game_center_game_item_order);
			if (mGameListType == GameListType.TOP) {
				viewHolder.order.setVisibility(View.GONE);
			} else {
				viewHolder.order.setVisibility(View.GONE);
			}
			// Rating bar visibility depends only on the list type, which is fixed per adapter, so
			// setting it once at inflation stays correct for recycled rows.
			if (mGameListType == GameListType.TOP || mGameListType == GameListType.BOUTIQUE) {
				viewHolder.rating.setVisibility(View.VISIBLE);
			} else {
				viewHolder.rating.setVisibility(View.GONE);
			}
			convertView.setTag(R.id.tag_id_viewholder, viewHolder);
		} else {
			viewHolder = (GameViewHolder) convertView.getTag(R.id.tag_id_viewholder);
		}
		// recycled rows need the top line set for their current position
		viewHolder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

		final GameInfo data = mList.get(position);
		// The default tag gets the game id, so code holding a row, such as one taken from the map,
		// can tell which game it shows now.
		convertView.setTag(data.getGame_Id());
		LetvCacheMannager.getInstance().loadImage(data.getIcon_Path(), viewHolder.gameIcon);
		viewHolder.name.setText(data.getGame_Name());
		// H5 games show a player count; other games show the install count and file size.
		if (data.isH5Game()) {
			viewHolder.tips1.setText(mContext.getString(R.string.game_center_common_game_player_count, data.getDownLoadUnitWan()));
		} else {
			viewHolder.tips1.setText(mContext.getString(R.string.game_center_common_game_installs_and_size, data.getDownLoadUnitWan(), data.getFile_Size()));
		}
		viewHolder.tips2.setText(data.getRemark());
		if (mGameListType == GameListType.TOP) {
			viewHolder.order.setText(String.valueOf(position + 1));
			// Positions 0 to 2 (ranks 1 to 3) get the orange badge and later ones get gray;
			// position 3, for example, shows "4" on gray.
			if (position < 3) {
				viewHolder.order.setBackgroundResource(R.drawable.game_center_game_item_order_bg_orange);
			} else {
				viewHolder.order.setBackgroundResource(R.drawable.game_center_game_item_order_bg_gray);
			}
		}
		if (mGameListType == GameListType.TOP || mGameListType == GameListType.BOUTIQUE) {
			// The raw score goes to setProgress; how it maps to stars depends on the bar's maximum
			// in the layout.
			viewHolder.rating.setProgress(data.getGame_Score());
		}

		int type = data.getPublish_Type();
		// Publish type is 1-based, so type 1 uses the first entry of GAME_ITEM_TAG_ICON_RESIDS. A
		// value of 0, a negative value or one past the array length hides the tag, which also
		// clears a tag left over on a recycled row.
		if (type >= 1 && type <= ResourceConstants.GAME_ITEM_TAG_ICON_RESIDS.length) {
			viewHolder.tagIcon.setBackgroundResource(ResourceConstants.GAME_ITEM_TAG_ICON_RESIDS[type - 1]);
			viewHolder.tagIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tagIcon.setVisibility(View.GONE);
		}
		// The button is bound to this row's info view before it receives the game.
		viewHolder.download.bindDownloadInfoView(viewHolder.downloadInfo);
		viewHolder.download.setData(data);

		mHashmap.put(data.getGame_Id(), convertView);

		// The listener is replaced on every bind so it captures this position's data, not the game
		// a recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data.isH5Game()) {
					// An H5 game with an empty file path is only logged, and nothing opens.
					if (!TextUtils.isEmpty(data.getFile_Path())) {
						ServiceUtil.jump2Web(mContext, data.getFile_Path());
					} else {
						LogUtil.d("运行游戏失败，目标url：" + data.getFile_Path());
					}
				} else {
					SportGameDetailActivity.launchDetailActivity(mContext, "3", data.getGame_Id());
				}
			}
		});
		viewHolder.bottomLine.setVisibility(View.GONE);
		return convertView;
	}

}

package com.letv.sport.game.sdk.config;

import com.letv.sport.game.sdk.R;

/**
 * 管理资源常数
 * 
 */
public class ResourceConstants {

	/**
	 * 游戏标签图标资源ID
	 * 
	 * 排序为： 首发、活动、精品、热门、独播、新游。
	 */
	public static final int[] GAME_ITEM_TAG_ICON_RESIDS = new int[] {
			R.drawable.game_center_game_item_tag_first_publish,
			R.drawable.game_center_game_item_tag_event,
			R.drawable.game_center_game_item_tag_boutique,
			R.drawable.game_center_game_item_tag_hot,
			R.drawable.game_center_game_item_tag_unique,
			R.drawable.game_center_game_item_tag_new };

}

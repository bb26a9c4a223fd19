/*
 * Builds every game server endpoint by appending a path to HOST, so changing HOST moves them all.
 * The fields are compile-time constants, so code using them must be recompiled to see a change.
 */
package com.letv.sport.game.sdk.api;

/**
 * Addresses of the game server's endpoints.
 */
public class URLs {
	/**
	 * Ends with a slash, because each path is appended with no separator.
	 */
	public static final String HOST = "http://game.sport.example/api/";

	public static final String HOME_ADD = HOST + "home";
	public static final String GAMES_CATEGORY_MAIN_ADD = HOST + "category";
	public static final String GAMES_CATEGORY_GAME_LIST_ADD = HOST + "category/games";
	public static final String GAMES_BOUTIQUE_ADD = HOST + "boutique";
	public static final String GAMES_NET = HOST + "online";
	public static final String GAMES_H5 = HOST + "h5";
	public static final String GAMES_TOPLIST_ADD = HOST + "toplist";
	public static final String DETAIL_ADD = HOST + "detail";
	public static final String DETAIL_GUESSYOULIKEGAMES_ADD = HOST + "detail/guess";
	public static final String GAMES_SEARCH_GAME_LIST = HOST + "search";
	public static final String GAMES_SEARCH_KEYWORDS = HOST + "search/keywords";
	public static final String SUBMIT_RATING_ADD = HOST + "rating";
	public static final String SUBMIT_COMMENT_ADD = HOST + "comment/submit";
	public static final String GET_COMMENT_ADD = HOST + "comment";
	public static final String GAMES_UPDATE = HOST + "update";
	public static final String GAME_STATIC = HOST + "statis";
	public static final String POP_GAMES = HOST + "pop";
}

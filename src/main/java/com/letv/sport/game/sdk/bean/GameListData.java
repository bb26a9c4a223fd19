package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.util.ArrayList;

/**
 * A list of games as one response gives it.
 */
public class GameListData implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private ArrayList<GameInfo> games;

	public ArrayList<GameInfo> getGames() {
		return games;
	}

	public void setGames(ArrayList<GameInfo> games) {
		this.games = games;
	}
}

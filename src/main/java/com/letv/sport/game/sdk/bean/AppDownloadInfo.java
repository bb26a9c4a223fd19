package com.letv.sport.game.sdk.bean;

import java.io.Serializable;

/**
 * A download job handed to the download service: the game to fetch.
 */
public class AppDownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final GameInfo game;

	public AppDownloadInfo(GameInfo game) {
		this.game = game;
	}

	public GameInfo getGame() {
		return game;
	}
}

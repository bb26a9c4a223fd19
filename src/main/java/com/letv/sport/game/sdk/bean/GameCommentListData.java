/*
 * Wraps the list of comments for a game. The list is null until setGameComment stores one, and it
 * is held by reference.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.util.ArrayList;

public class GameCommentListData implements LetvBaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<GameCommentInfo> GameComments;

	public ArrayList<GameCommentInfo> getGameComment() {
		return GameComments;
	}

	public void setGameComment(ArrayList<GameCommentInfo> gameComments) {
		this.GameComments = gameComments;
	}

}

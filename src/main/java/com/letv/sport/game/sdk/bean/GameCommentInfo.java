/*
 * Holds one game comment parsed from JSON: the game and comment ids, the author's id, name and IP,
 * the date, the text and a parent value. The fields are protected so that subclasses can read them
 * directly. The JSON constructor fills all eight, and the setters overwrite them one at a time.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class GameCommentInfo implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every instance and any subclass. The static block below caps it at one fraction
	 * digit, so formatting 3.14 yields "3.1".
	 */
	protected static DecimalFormat mDecimalFormat = new DecimalFormat();
	static {
		mDecimalFormat.setMaximumFractionDigits(1);
	}
	protected String Game_Id;
	protected String Comment_Id;
	protected String User_Id;
	protected String User_Name;
	/**
	 * The date stays as the server's text, with no parsing or time zone handling here.
	 */
	protected String Comment_Date;
	protected String User_IP;
	protected String Comment_content;
	protected String Comment_Parent;

	public GameCommentInfo() {
	}

	/**
	 * A null json leaves all fields null, and missing keys yield empty strings. The text key is
	 * "Comment_content" with a lower-case c, matching the field exactly.
	 */
	public GameCommentInfo(JSONObject json) {
		if (json != null) {
			this.Game_Id = json.optString("Game_Id");
			this.Comment_Id = json.optString("Comment_Id");
			this.User_Id = json.optString("User_Id");
			this.User_Name = json.optString("User_Name");
			this.Comment_Date = json.optString("Comment_Date");
			this.User_IP = json.optString("User_IP");
			this.Comment_content = json.optString("Comment_content");
			this.Comment_Parent = json.optString("Comment_Parent");
		}
	}

	public String getGame_Id() {
		return Game_Id;
	}

	public void setGame_Id(String game_Id) {
		this.Game_Id = game_Id;
	}

	public String getComment_Id() {
		return Comment_Id;
	}

	public void setComment_Id(String comment_Id) {
		this.Comment_Id = comment_Id;
	}

	public String getUser_Id() {
		return User_Id;
	}

	public void setUser_Id(String user_Id) {
		this.User_Id = user_Id;
	}

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		this.User_Name = user_Name;
	}

	public String getComment_Date() {
		return Comment_Date;
	}

	public void setComment_Date(String comment_Date) {
		this.Comment_Date = comment_Date;
	}

	public String getUser_IP() {
		return User_IP;
	}

	public void setUser_IP(String user_IP) {
		this.User_IP = user_IP;
	}

	public String getComment_content() {
		return Comment_content;
	}

	public void setComment_content(String comment_content) {
		this.Comment_content = comment_content;
	}

	public String getComment_Parent() {
		return Comment_Parent;
	}

	public void setComment_Parent(String comment_Parent) {
		this.Comment_Parent = comment_Parent;
	}
}

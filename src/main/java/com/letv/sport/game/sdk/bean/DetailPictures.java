/*
 * Describes one picture on a game detail page: id, name, path, size and upload time, all stored as
 * Strings and set only through the setters.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

public class DetailPictures implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private String Picture_Id;
	private String Picture_Name;
	private String Picture_Path;
	/**
	 * Width and Height are text, so layout code must parse them and must handle null when the
	 * setter was never called, as well as non-numeric values.
	 */
	private String Width;
	private String Height;
	private String Up_Time;

	public String getPicture_Id() {
		return Picture_Id;
	}

	public void setPicture_Id(String picture_Id) {
		this.Picture_Id = picture_Id;
	}

	public String getPicture_Name() {
		return Picture_Name;
	}

	public void setPicture_Name(String picture_Name) {
		this.Picture_Name = picture_Name;
	}

	public String getPicture_Path() {
		return Picture_Path;
	}

	public void setPicture_Path(String picture_Path) {
		this.Picture_Path = picture_Path;
	}

	public String getWidth() {
		return Width;
	}

	public void setWidth(String width) {
		this.Width = width;
	}

	public String getHeight() {
		return Height;
	}

	public void setHeight(String height) {
		this.Height = height;
	}

	public String getUp_Time() {
		return Up_Time;
	}

	public void setUp_Time(String up_Time) {
		this.Up_Time = up_Time;
	}
}

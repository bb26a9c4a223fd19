/*
 * Carries the detail-page data for one game: its identity, package and signing fields, download
 * file details, counts, texts and a list of screenshot records. It has no JSON constructor, so
 * every value arrives through the setters, and unset fields stay null or 0. Several fields share
 * names with GameInfo but not types: Game_Type, Publish_Type and File_Size are Strings here, so
 * code that copies between the two must parse them.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.util.ArrayList;

public class DetailPageData implements LetvBaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Screenshot entries for the page. The field is null until setPictures is called, and the
	 * setter stores the caller's list object itself, so later changes made by the caller show
	 * here.
	 */
	private ArrayList<DetailPictures> Pictures;
	private String Game_Id;
	private String Icon_Path;
	private String Game_Type;
	private String Publish_Type;
	private String Game_Name;
	private String Version_Number;
	private String File_Name;
	/**
	 * In GameInfo, File_Size is a double read as megabytes; here it is free text with no unit
	 * fixed by this code.
	 */
	private String File_Size;
	private String File_Path;
	/**
	 * Both download counters are plain ints that default to 0. Nothing here combines them, so a
	 * caller that adds them must watch for int overflow above 2147483647.
	 */
	private int Download_Cnt;
	private int Download_Offset_Cnt;
	private String Message;
	private String Remark;
	private String Profile;
	private String Game_Score;
	private String Package_Name;
	private String Sign_Key;
	/**
	 * Update_Date and Status are raw Strings, and no format or set of allowed values is checked
	 * here.
	 */
	private String Update_Date;
	private String Status;

	public ArrayList<DetailPictures> getPictures() {
		return Pictures;
	}

	public void setPictures(ArrayList<DetailPictures> pictures) {
		this.Pictures = pictures;
	}

	public String getGame_Id() {
		return Game_Id;
	}

	public void setGame_Id(String game_Id) {
		this.Game_Id = game_Id;
	}

	public String getIcon_Path() {
		return Icon_Path;
	}

	public void setIcon_Path(String icon_Path) {
		this.Icon_Path = icon_Path;
	}

	public String getGame_Type() {
		return Game_Type;
	}

	public void setGame_Type(String game_Type) {
		this.Game_Type = game_Type;
	}

	public String getPublish_Type() {
		return Publish_Type;
	}

	public void setPublish_Type(String publish_Type) {
		this.Publish_Type = publish_Type;
	}

	public String getGame_Name() {
		return Game_Name;
	}

	public void setGame_Name(String game_Name) {
		this.Game_Name = game_Name;
	}

	public String getVersion_Number() {
		return Version_Number;
	}

	public void setVersion_Number(String version_Number) {
		this.Version_Number = version_Number;
	}

	public String getFile_Name() {
		return File_Name;
	}

	public void setFile_Name(String file_Name) {
		this.File_Name = file_Name;
	}

	public String getFile_Size() {
		return File_Size;
	}

	public void setFile_Size(String file_Size) {
		this.File_Size = file_Size;
	}

	public String getFile_Path() {
		return File_Path;
	}

	public void setFile_Path(String file_Path) {
		this.File_Path = file_Path;
	}

	public int getDownload_Cnt() {
		return Download_Cnt;
	}

	public void setDownload_Cnt(int download_Cnt) {
		this.Download_Cnt = download_Cnt;
	}

	public int getDownload_Offset_Cnt() {
		return Download_Offset_Cnt;
	}

	public void setDownload_Offset_Cnt(int download_Offset_Cnt) {
		this.Download_Offset_Cnt = download_Offset_Cnt;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		this.Remark = remark;
	}

	public String getProfile() {
		return Profile;
	}

	public void setProfile(String profile) {
		this.Profile = profile;
	}

	public String getGame_Score() {
		return Game_Score;
	}

	public void setGame_Score(String game_Score) {
		this.Game_Score = game_Score;
	}

	public String getPackage_Name() {
		return Package_Name;
	}

	public void setPackage_Name(String package_Name) {
		this.Package_Name = package_Name;
	}

	public String getSign_Key() {
		return Sign_Key;
	}

	public void setSign_Key(String sign_Key) {
		this.Sign_Key = sign_Key;
	}

	public String getUpdate_Date() {
		return Update_Date;
	}

	public void setUpdate_Date(String update_Date) {
		this.Update_Date = update_Date;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

}

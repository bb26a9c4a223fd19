package com.letv.sport.game.sdk.bean;

import android.text.TextUtils;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;
import com.letv.sport.game.sdk.loadservice.model.Downloader;
import com.letv.sport.game.sdk.loadservice.utils.NetworkUtils;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;

import org.json.JSONObject;

public class GameInfo implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	protected boolean needUpdate = false;
	protected String Game_Id;
	protected String Game_Name;
	protected int Download;
	/**
	 * Computed once from Download in the JSON constructor. setDownload does not refresh it, so a
	 * caller that changes the count must also call setDownLoadUnitWan.
	 */
	protected String DownLoadUnitWan;
	/**
	 * Parsed with optDouble, so a missing or non-numeric value becomes NaN rather than 0.
	 */
	protected double File_Size;
	protected String Remark;
	protected String Icon_Path;
	protected int Publish_Type;
	protected String versionName;
	protected int versionCode;
	protected int Game_Score;
	protected String File_Path;
	private int status;
	private double totalSize;
	private double currentSize;
	private String packageName;
	private int versionCodeLocal;
	private String versionNameLocal;
	private int Game_Type;
	private String pop_img_path;

	public GameInfo() {
	}

	/**
	 * A null json leaves every field at its default. Missing string keys give empty strings and
	 * missing int keys give 0, so a missing Game_Type makes isH5Game return false.
	 */
	public GameInfo(JSONObject json) {
		if (json != null) {
			this.Game_Id = json.optString("Game_Id");
			this.Game_Name = json.optString("Game_Name");
			this.Download = json.optInt("Download");
			this.DownLoadUnitWan = ServiceUtil.downloadCount2String(Download);
			this.File_Size = json.optDouble("File_Size");
			this.Remark = json.optString("Remark");
			this.Icon_Path = json.optString("Icon_Path");
			// TextUtils.isEmpty is true for both null and "", so a record without an icon falls
			// back to Picture_Path, which may itself be empty.
			if (TextUtils.isEmpty(Icon_Path)) {
				this.Icon_Path = json.optString("Picture_Path");
			}
			this.Publish_Type = json.optInt("Publish_Type");
			this.versionName = json.optString("Version_Number");
			this.versionCode = json.optInt("Version_Code");
			this.Game_Score = json.optInt("Game_Score");
			this.File_Path = json.optString("File_Path");
			this.packageName = json.optString("Package_Name");
			this.Game_Type = json.optInt("Game_Type");
			this.pop_img_path=json.optString("pop_img_path");
		}
	}

	public String getPop_img_path() {
		return pop_img_path;
	}

	public void setPop_img_path(String pop_img_path) {
		this.pop_img_path = pop_img_path;
	}
	
	
	public int getGame_Type() {
		return Game_Type;
	}

	public void setGame_Type(int game_Type) {
		this.Game_Type = game_Type;
	}
	
	/**
	 * True only when Game_Type equals 2, so the 0 left by a missing key gives false.
	 */
	public boolean isH5Game() {
		return Game_Type == 2;
	}

	public String getGame_Id() {
		return Game_Id;
	}

	public void setGame_Id(String game_Id) {
		this.Game_Id = game_Id;
	}

	public String getGame_Name() {
		return Game_Name;
	}

	public void setGame_Name(String game_Name) {
		this.Game_Name = game_Name;
	}

	public int getDownload() {
		return Download;
	}

	public void setDownload(int download) {
		this.Download = download;
	}

	public String getDownLoadUnitWan() {
		return DownLoadUnitWan;
	}

	public void setDownLoadUnitWan(String DownLoadUnitWan) {
		this.DownLoadUnitWan = DownLoadUnitWan;
	}

	public double getFile_Size() {
		return File_Size;
	}

	public void setFile_Size(double file_Size) {
		this.File_Size = file_Size;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		this.Remark = remark;
	}

	public String getIcon_Path() {
		return Icon_Path;
	}

	public void setIcon_Path(String icon_Path) {
		this.Icon_Path = icon_Path;
	}

	public int getPublish_Type() {
		return Publish_Type;
	}

	public void setPublish_Type(int publish_Type) {
		this.Publish_Type = publish_Type;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Recomputes the code from versionName and writes a debug log line on every call, so calling
	 * it in a tight loop costs one parse and one log each time.
	 */
	public int getVersionCode() {
		int versionCode = ServiceUtil.versionName2Code(versionName);
		LogUtil.d("versionName: " + versionName + ", 解析后versionCode: "
				+ versionCode);
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getGame_Score() {
		return Game_Score;
	}

	public void setGame_Score(int game_Score) {
		this.Game_Score = game_Score;
	}

	public String getFile_Path() {
		return File_Path;
	}

	public void setFile_Path(String file_Path) {
		this.File_Path = file_Path;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public double getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(double totalSize) {
		this.totalSize = totalSize;
	}

	public double getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(double currentSize) {
		this.currentSize = currentSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCodeLocal() {
		// Works the same way as getVersionCode but reads versionNameLocal, which stays null until
		// setVersionNameLocal is called; what a null name yields depends on ServiceUtil.
		int versionCodeLocal = ServiceUtil.versionName2Code(versionNameLocal);
		LogUtil.d("versionNameLocal: " + versionNameLocal
				+ ", 解析后versionCodeLocal: " + versionCodeLocal);
		return versionCodeLocal;
	}

	public void setVersionCodeLocal(int versionCodeLocal) {
		this.versionCodeLocal = versionCodeLocal;
	}

	public String getVersionNameLocal() {
		return versionNameLocal;
	}

	public void setVersionNameLocal(String versionNameLocal) {
		this.versionNameLocal = versionNameLocal;
	}

	public Downloader toDownloader() {
		Downloader downloader = new Downloader();
		downloader.setAppName(this.getGame_Name());
		downloader.setGameid(this.getGame_Id());
		// The save path is the storage root plus the file name that NetworkUtils extracts from
		// File_Path, so any two games whose URLs yield the same name share one path.
		downloader.setSavedPath(StorageUtils.FILE_ROOT
				+ NetworkUtils.getFileNameFromUrl(this.getFile_Path()));
		downloader.setStatus(this.getStatus());
		downloader.setGame_imagepath(this.getIcon_Path());
		downloader.setSaveGame_version(this.getVersionName());
		downloader.setGame_version(this.getVersionName());
		downloader.setGame_packageName(this.getPackageName());
		downloader.setUrl(this.getFile_Path());
		// File_Size is in MB
		downloader.setTotalSize((int) (this.getFile_Size() * 1024 * 1024));
		return downloader;
	}

}

/*
 * Plain record of one game download, one field per column of DownloadDao's table. The setSave
 * methods forward to the matching setters. undownloader starts at 6, the table's default, so a new
 * record counts as unfinished until it is set to 5.
 */
package com.letv.sport.game.sdk.loadservice.model;

import com.letv.sport.game.sdk.loadservice.utils.NetworkUtils;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;

import java.io.File;

/**
 * A download record: which game, from where, to where, and how far it got. status: 0 not
 * started, 1 downloading, 2 downloaded, 3 paused, 5 installed; undownloader: 5 complete, 6 not.
 */
public class Downloader {
	private String gameid;
	private String appName;
	private String url;
	private String fileName;
	private String savedPath;
	private String game_imagepath;
	private String game_version;
	private String game_packageName;
	/**
	 * Starts at 0, not started.
	 */
	private int status;
	private int undownloader = 6;
	private int percent;
	private long currentSize;
	/**
	 * Bytes. 0 counts as unknown, and DownloadDao.save then leaves the stored total alone.
	 */
	private long totalSize;

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	/**
	 * Same as setGameid.
	 */
	public void setSaveGameId(String gameid) {
		setGameid(gameid);
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSavedPath() {
		return savedPath;
	}

	public void setSavedPath(String savedPath) {
		this.savedPath = savedPath;
	}

	/** The downloaded file: the saved folder and file name, else the download folder and the name in the address. */
	public String getFileFullPath() {
		// The stored folder and name win when both are set, e.g. savedPath "/sdcard/d" with
		// fileName "g.apk" gives "/sdcard/d/g.apk".
		if (fileName != null && savedPath != null) {
			return new File(savedPath, fileName).getPath();
		}
		// Otherwise NetworkUtils takes the name from the address and it goes under FILE_ROOT. With
		// no address either, the path is null.
		if (url != null) {
			return StorageUtils.FILE_ROOT + NetworkUtils.getFileNameFromUrl(url);
		}
		return null;
	}

	public String getGame_imagepath() {
		return game_imagepath;
	}

	public void setGame_imagepath(String game_imagepath) {
		this.game_imagepath = game_imagepath;
	}

	public void setSaveGame_imagepath(String game_imagepath) {
		setGame_imagepath(game_imagepath);
	}

	public String getGame_version() {
		return game_version;
	}

	public void setGame_version(String game_version) {
		this.game_version = game_version;
	}

	public void setSaveGame_version(String game_version) {
		setGame_version(game_version);
	}

	public String getGame_packageName() {
		return game_packageName;
	}

	public void setGame_packageName(String game_packageName) {
		this.game_packageName = game_packageName;
	}

	public void setSaveGame_packageName(String game_packageName) {
		setGame_packageName(game_packageName);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUndownloader() {
		return undownloader;
	}

	public void setUndownloader(int undownloader) {
		this.undownloader = undownloader;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public long getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}

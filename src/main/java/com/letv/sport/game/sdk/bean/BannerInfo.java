/*
 * Holds one banner entry read from a JSON object: picture path, target game id, target URL and an
 * output mode, each kept as a String. The JSON constructor fills all four, setters can change them
 * later, and isOutputBlank tests the output mode.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import org.json.JSONObject;

public class BannerInfo implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private String Picture_Path;
	private String Target_Game_ID;
	private String Output;
	private String Target_url;

	public String getTarget_url() {
		return Target_url;
	}

	public void setTarget_url(String target_url) {
		this.Target_url = target_url;
	}

	public BannerInfo() {
	}


	public String getOutput() {
		return Output;
	}

	public void setOutput(String output) {
		this.Output = output;
	}

	/**
	 * Matches "_blank" exactly and with case, so a null or empty Output gives false.
	 */
	public boolean isOutputBlank() {
		return "_blank".equals(Output);
	}

	/**
	 * A null json leaves every field null, and a missing key gives an empty string from optString.
	 * The URL is read from the key "Target_Url", whose casing differs from the field's.
	 */
	public BannerInfo(JSONObject json) {
		if (json != null) {
			this.Picture_Path = json.optString("Picture_Path");
			this.Target_Game_ID = json.optString("Target_Game_ID");
			this.Output = json.optString("Output");
			this.Target_url = json.optString("Target_Url");
		}
	}

	public String getPicture_Path() {
		return Picture_Path;
	}

	public void setPicture_Path(String picture_Path) {
		this.Picture_Path = picture_Path;
	}

	public String getTarget_Game_ID() {
		return Target_Game_ID;
	}

	public void setTarget_Game_ID(String target_Game_ID) {
		this.Target_Game_ID = target_Game_ID;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}

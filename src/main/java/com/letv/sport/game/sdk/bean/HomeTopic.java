/*
 * Holds one home-page topic parsed from JSON: id, name, picture path, target URL, output mode, a
 * show flag and a description, all as Strings. isOutputBlank checks the output mode.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import org.json.JSONObject;

public class HomeTopic implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private String Topic_ID;
	private String Topic_Name;
	private String Topic_Picture_Path;
	private String Topic_Target_Url;
	private String Topic_output;
	/**
	 * Kept as raw text, with no parsing to a boolean here, so callers compare the string
	 * themselves.
	 */
	private String Topic_Show;
	private String Topic_Desc;

	public HomeTopic() {
	}

	public String getTopic_Desc() {
		return Topic_Desc;
	}

	public void setTopic_Desc(String topic_Desc) {
		Topic_Desc = topic_Desc;
	}

	public String getTopic_Show() {
		return Topic_Show;
	}

	public void setTopic_Show(String topic_Show) {
		Topic_Show = topic_Show;
	}

	public String getTopic_output() {
		return Topic_output;
	}

	public void setTopic_output(String topic_output) {
		Topic_output = topic_output;
	}

	/**
	 * Matches exactly and with case, so "_BLANK", an empty string or a null field all give false.
	 */
	public boolean isOutputBlank() {
		return "_blank".equals(Topic_output);
	}

	/**
	 * The output mode is read from the plain "Output" key, not one with a Topic_ prefix. A null
	 * json leaves all fields null, and missing keys become empty strings.
	 */
	public HomeTopic(JSONObject json) {
		if (json != null) {
			this.Topic_ID = json.optString("Topic_ID");
			this.Topic_Name = json.optString("Topic_Name");
			this.Topic_Picture_Path = json.optString("Topic_Picture_Path");
			this.Topic_Target_Url = json.optString("Topic_Target_Url");
			this.Topic_output = json.optString("Output");
			this.Topic_Show = json.optString("Topic_Show");
			this.Topic_Desc = json.optString("Topic_Desc");
		}
	}

	public String getTopic_ID() {
		return Topic_ID;
	}

	public void setTopic_ID(String topic_ID) {
		this.Topic_ID = topic_ID;
	}

	public String getTopic_Name() {
		return Topic_Name;
	}

	public void setTopic_Name(String topic_Name) {
		this.Topic_Name = topic_Name;
	}

	public String getTopic_Picture_Path() {
		return Topic_Picture_Path;
	}

	public void setTopic_Picture_Path(String topic_Picture_path) {
		this.Topic_Picture_Path = topic_Picture_path;
	}

	public String getTopic_Target_Url() {
		return Topic_Target_Url;
	}

	public void setTopic_Target_Url(String topic_Target_Url) {
		this.Topic_Target_Url = topic_Target_Url;
	}

}

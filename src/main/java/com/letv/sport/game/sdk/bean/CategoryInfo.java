/*
 * Holds one category record parsed from a JSON object: id, name, sequence, content and picture
 * path, all as Strings.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import org.json.JSONObject;

public class CategoryInfo implements LetvBaseBean {
	private static final long serialVersionUID = 1L;

	private String Term_Id;
	private String Name;
	/**
	 * Kept as text, so numeric ordering needs parsing first: as Strings, "10" sorts before "9".
	 */
	private String Sequence;
	private String Content;
	private String Picture_Path;

	public CategoryInfo() {
	}

	/**
	 * Fills the fields through the setters rather than by direct assignment, so a subclass that
	 * overrides a setter sees these calls during construction. A null json leaves all fields null,
	 * and absent keys become empty strings.
	 */
	public CategoryInfo(JSONObject json) {
		if (json != null) {
			this.setTerm_Id(json.optString("Term_Id"));
			this.setName(json.optString("Name"));
			this.setSequence(json.optString("Sequence"));
			this.setContent(json.optString("Content"));
			this.setPicture_Path(json.optString("Picture_Path"));
		}
	}

	public String getTerm_Id() {
		return Term_Id;
	}

	public void setTerm_Id(String term_Id) {
		this.Term_Id = term_Id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getSequence() {
		return Sequence;
	}

	public void setSequence(String sequence) {
		this.Sequence = sequence;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getPicture_Path() {
		return Picture_Path;
	}

	public void setPicture_Path(String picture_Path) {
		this.Picture_Path = picture_Path;
	}

}

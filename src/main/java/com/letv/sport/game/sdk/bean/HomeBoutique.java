/*
 * Holds one featured group of games parsed from JSON: an id, a name and a list of GameInfo built
 * from the Games array.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeBoutique implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private String Tag_ID = "";
	private String Tag_Name = "";
	private ArrayList<GameInfo> Games;

	public HomeBoutique() {
	}

	public HomeBoutique(JSONObject json) {
		if (json != null) {
			// The id and name come from the Essence_ID and Essence_Name keys but are stored in the
			// Tag fields. A null json keeps their initial empty strings.
			this.Tag_ID = json.optString("Essence_ID");
			this.Tag_Name = json.optString("Essence_Name");
			JSONArray jsonArray = json.optJSONArray("Games");
			// Games stays null when the array is absent. A non-object entry still adds a GameInfo
			// with all fields at their defaults.
			if (jsonArray != null) {
				Games = new ArrayList<GameInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					GameInfo info = new GameInfo(jsonArray.optJSONObject(i));
					Games.add(info);
				}
			}
		}
	}

	public String getTag_ID() {
		return Tag_ID;
	}

	public void setTag_ID(String tag_ID) {
		this.Tag_ID = tag_ID;
	}

	public String getTag_Name() {
		return Tag_Name;
	}

	public void setTag_Name(String tag_Name) {
		this.Tag_Name = tag_Name;
	}

	public ArrayList<GameInfo> getGames() {
		return Games;
	}

	public void setGames(ArrayList<GameInfo> games) {
		this.Games = games;
	}

}

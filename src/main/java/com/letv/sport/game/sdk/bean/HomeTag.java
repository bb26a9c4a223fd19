/*
 * Holds one tagged group of games parsed from JSON: tag id, tag name and a GameInfo list built
 * from the Games array.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTag implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private String Tag_ID = "";
	private String Tag_Name = "";
	private ArrayList<GameInfo> Games;

	public HomeTag() {
	}

	public HomeTag(JSONObject json) {
		// A null json keeps the empty-string defaults for the id and name and leaves Games null.
		if (json != null) {
			this.Tag_ID = json.optString("Tag_ID");
			this.Tag_Name = json.optString("Tag_Name");
			JSONArray jsonArray = json.optJSONArray("Games");
			// An empty array yields an empty list, while a missing one leaves Games null, so
			// callers must check both cases. Each entry becomes a GameInfo, in array order.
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

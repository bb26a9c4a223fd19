/*
 * Turns a JSON array response into GameListData with one GameInfo per element, kept in array
 * order.
 */
package com.letv.sport.game.sdk.parser;

import android.text.TextUtils;

import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.GameListData;
import com.letv.sport.game.sdk.http.parse.LetvSportParser;
import com.letv.sport.game.sdk.utils.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameListParser extends LetvSportParser<GameListData, String> {
	
	@Override
	public GameListData parse(String data) throws Exception {
		GameListData result = null;
		// Empty or null input gives null, while text that is not a JSON array throws from the
		// constructor below and leaves parse.
		if (TextUtils.isEmpty(data)) {
			MyLogger.i("LetvParser", "GameList data is null");
		}
		else {
			MyLogger.i("LetvParser", "GameList=" + data);
			
			JSONArray jsonArray = new JSONArray(data);
			
			if (jsonArray != null) {
				ArrayList<GameInfo> gameInfos = new ArrayList<GameInfo>();
				JSONObject jsonObject = null;
				int cCount = jsonArray.length();
				for (int i = 0; i < cCount; i++) {
					// optJSONObject yields null for an element that is not an object; "[]" yields
					// an empty game list.
					jsonObject = jsonArray.optJSONObject(i);
					gameInfos.add(new GameInfo(jsonObject));
				}
				
				result = new GameListData();
				result.setGames(gameInfos);
			}
		}
		return result;
	}

}

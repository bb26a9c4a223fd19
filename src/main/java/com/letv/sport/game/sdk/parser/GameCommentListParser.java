/*
 * Turns a JSON array response into GameCommentListData holding one GameCommentInfo per element,
 * kept in array order.
 */
package com.letv.sport.game.sdk.parser;

import android.text.TextUtils;

import com.letv.sport.game.sdk.bean.GameCommentInfo;
import com.letv.sport.game.sdk.bean.GameCommentListData;
import com.letv.sport.game.sdk.http.parse.LetvSportParser;
import com.letv.sport.game.sdk.utils.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameCommentListParser extends LetvSportParser<GameCommentListData, String> {
	
	@Override
	public GameCommentListData parse(String data) throws Exception {
		GameCommentListData result = null;
		// Empty or null input gives null; text that is not a JSON array throws out of parse
		// through the JSONArray constructor.
		if (TextUtils.isEmpty(data)) {
			MyLogger.i("LetvParser", "GameComment data is null");
		}
		else {
			MyLogger.i("LetvParser", "GameComment=" + data);
			
			JSONArray jsonArray = new JSONArray(data);
			if (jsonArray != null) {
				ArrayList<GameCommentInfo> gameInfos = new ArrayList<GameCommentInfo>();
				JSONObject jsonObject = null;
				int cCount = jsonArray.length();
				for (int i = 0; i < cCount; i++) {
					// A non-object element becomes null here and is still handed to
					// GameCommentInfo.
					jsonObject = jsonArray.optJSONObject(i);
					gameInfos.add(new GameCommentInfo(jsonObject));
				}
				
				result = new GameCommentListData();
				result.setGameComment(gameInfos);
			}
		}
		return result;
	}

}

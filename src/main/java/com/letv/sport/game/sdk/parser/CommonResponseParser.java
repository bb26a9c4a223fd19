/*
 * Wraps a JSON object response in a single CommonResponse. Empty or null input gives null, and
 * text that is not a JSON object throws out of parse.
 */
package com.letv.sport.game.sdk.parser;

import android.text.TextUtils;

import com.letv.sport.game.sdk.bean.CommonResponse;
import com.letv.sport.game.sdk.http.parse.LetvSportParser;
import com.letv.sport.game.sdk.utils.MyLogger;

import org.json.JSONObject;

public class CommonResponseParser extends LetvSportParser<CommonResponse, String> {
	
	@Override
	public CommonResponse parse(String data) throws Exception {
		CommonResponse result = null;
		if (TextUtils.isEmpty(data)) {
			MyLogger.i("LetvParser", "data is null");
		}
		else {
			MyLogger.i("LetvParser", "data: " + data);
			
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject != null) {
				result = new CommonResponse(jsonObject);
			}
		}
		return result;
	}

}

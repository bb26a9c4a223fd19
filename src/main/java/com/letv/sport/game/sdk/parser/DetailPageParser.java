/*
 * Maps a response string to DetailPageData by handing it, with the target class, to
 * JsonUtils.fromJson. Empty or null input is logged and yields null without that call.
 */
package com.letv.sport.game.sdk.parser;

import android.text.TextUtils;

import com.letv.sport.game.sdk.bean.DetailPageData;
import com.letv.sport.game.sdk.http.parse.LetvSportParser;
import com.letv.sport.game.sdk.utils.JsonUtils;
import com.letv.sport.game.sdk.utils.MyLogger;

public class DetailPageParser extends LetvSportParser<DetailPageData, String> {

	@Override
	public DetailPageData parse(String data) throws Exception {
		DetailPageData result = null;
		if( TextUtils.isEmpty(data) ){
			MyLogger.i("LetvParser", "DetailPageParser data is null ");
		}else{
			MyLogger.i("LetvParser", "DetailPageParser=" + data);
			result = JsonUtils.fromJson(data, DetailPageData.class);
		}
		return result;
	}
}

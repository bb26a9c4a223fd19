/*
 * Gets the body unchanged from LetvSportParser.getData and reads it as a JSONArray. Text that is
 * not a valid array throws JSONException, which initialParse turns into JsonCanNotParseException.
 */
package com.letv.sport.game.sdk.parser;

import android.text.TextUtils;

import com.letv.sport.game.sdk.bean.SearchKeywordData;
import com.letv.sport.game.sdk.http.parse.LetvSportParser;
import com.letv.sport.game.sdk.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Parses a JSON array of keyword strings into a SearchKeywordData, keeping array order.
 */
public class SearchKeywordsParser extends LetvSportParser<SearchKeywordData, String> {
	@Override
	public SearchKeywordData parse(String data) throws Exception {
		SearchKeywordData result = null;
		// The null result left here makes initialParse report DATA_IS_NULL.
		if (TextUtils.isEmpty(data)) {
			MyLogger.i("LetvParser", "SearchKeywords data is null");
		} else {
			MyLogger.i("LetvParser", "SearchKeywords=" + data);
			JSONArray jsonArray = new JSONArray(data);
			List<String> words = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// optString turns entries that aren't strings, such as numbers, into text, and
				// empty strings are dropped, so ["a","",3] gives "a" and "3".
				String word = jsonArray.optString(i);
				if (!TextUtils.isEmpty(word)) {
					words.add(word);
				}
			}
			result = new SearchKeywordData();
			result.setWords(words);
		}
		return result;
	}
}

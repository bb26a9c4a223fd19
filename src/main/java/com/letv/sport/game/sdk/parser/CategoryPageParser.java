/*
 * Turns a JSON array response into a CategoryPageData holding one CategoryInfo per element, kept
 * in array order.
 */
package com.letv.sport.game.sdk.parser;

import android.text.TextUtils;

import com.letv.sport.game.sdk.bean.CategoryInfo;
import com.letv.sport.game.sdk.bean.CategoryPageData;
import com.letv.sport.game.sdk.http.parse.LetvSportParser;
import com.letv.sport.game.sdk.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPageParser extends LetvSportParser<CategoryPageData, String> {
	
	@Override
	public CategoryPageData parse(String data) throws Exception {
		CategoryPageData result = null;
		// Empty or null input is only logged and yields null. Text that is not a JSON array makes
		// the constructor below throw, and the exception leaves parse.
		if (TextUtils.isEmpty(data)) {
			MyLogger.i("LetvParser", "CategoryPageData data is null");
		}
		else {
			MyLogger.i("LetvParser", "CategoryPageData=" + data);
			
			JSONArray jsonArray = new JSONArray(data);
			if (jsonArray != null) {
				List<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
				JSONObject jsonObject = null;
				int cCount = jsonArray.length();
				for (int i = 0; i < cCount; i++) {
					// optJSONObject gives null for an element that is not an object, and that null
					// is still passed to CategoryInfo; "[]" gives an empty list.
					jsonObject = jsonArray.optJSONObject(i);
					categoryInfos.add(new CategoryInfo(jsonObject));
				}
				
				result = new CategoryPageData();
				result.setCategoryInfos(categoryInfos);
			}
		}
		return result;
	}

}

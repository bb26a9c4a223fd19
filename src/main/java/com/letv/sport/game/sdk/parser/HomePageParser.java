/*
 * Builds the home screen model from a JSON array of sections, each an object with a "Key" string
 * and a "Value". A BANNER section's array becomes the banner list. ESSENCE, TOPIC and TAG sections
 * each become one typed HomeItemData, added in array order, and other keys are ignored. The three
 * item helpers share one shape: they read "Value" as an object and return null if it is absent.
 */
package com.letv.sport.game.sdk.parser;

import android.text.TextUtils;

import com.letv.sport.game.sdk.bean.BannerInfo;
import com.letv.sport.game.sdk.bean.HomeBoutique;
import com.letv.sport.game.sdk.bean.HomeData;
import com.letv.sport.game.sdk.bean.HomeItemData;
import com.letv.sport.game.sdk.bean.HomeTag;
import com.letv.sport.game.sdk.bean.HomeTopic;
import com.letv.sport.game.sdk.enums.HomeItemDataType;
import com.letv.sport.game.sdk.http.parse.LetvSportParser;
import com.letv.sport.game.sdk.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageParser extends LetvSportParser<HomeData, String> {
	
	private static final String KEY_BANNER = "BANNER";
	private static final String KEY_ESSENCE = "ESSENCE";
	private static final String KEY_TOPIC = "TOPIC";
	private static final String KEY_TAG = "TAG";
	
	@Override
	public HomeData parse(String data) throws Exception {
		HomeData result = null;
		if (TextUtils.isEmpty(data)) {
			MyLogger.i("LetvParser", "HomePageParser data is null ");
		} else {
			MyLogger.i("LetvParser", "HomePageParser=" + data);
			
			// Any non-empty input yields a non-null HomeData, even when parsing fails, because it
			// is created before the try.
			result = new HomeData();
			
			JSONArray jsonArray = null;
			// Every exception in the block is swallowed. A non-array input or a non-object element
			// stops the loop, and banners already set are kept. The item list stays unset, since
			// it is only stored after the loop.
			try {
				jsonArray = new JSONArray(data);
				if (jsonArray != null ) {
					List<HomeItemData> itemDatas = new ArrayList<HomeItemData>();
					JSONObject jsonObject = null;
					int cCount = jsonArray.length();
					HomeItemData itemData;
					for (int i = 0; i < cCount; i++) {
						jsonObject = jsonArray.getJSONObject(i);
						String strKey = jsonObject.optString("Key");
						if (KEY_BANNER.equals(strKey)) {
							// A second BANNER section replaces the banners of the first.
							result.setBannerInfos(parserBannerInfo(jsonObject));
						} else if (KEY_ESSENCE.equals(strKey)) {
							// A null from a helper, returned when "Value" is missing or not an
							// object, is still added to the list.
							itemData = parserBoutique(jsonObject);
							itemDatas.add(itemData);
						} else if (KEY_TOPIC.equals(strKey)) {
							itemData = parserTopic(jsonObject);
							itemDatas.add(itemData);
						} else if (KEY_TAG.equals(strKey)) {
							itemData = parserTag(jsonObject);
							itemDatas.add(itemData);
						}
					}
					// Example: [{"Key":"BANNER","Value":[...]},{"Key":"TOPIC","Value":{...}}] sets
					// the banners and stores a list with one TOPIC item.
					result.setItemDatas(itemDatas);
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	private List<BannerInfo> parserBannerInfo(JSONObject object) {
		List<BannerInfo> bannerInfos = null;
		// Here "Value" must be an array; otherwise null is returned and the banners are set to
		// null.
		JSONArray array = object.optJSONArray("Value");
		if (array != null) {
			bannerInfos = new ArrayList<BannerInfo>();
			JSONObject jsonObject;
			int count = array.length();
			for (int i = 0; i < count; i++) {
				jsonObject = array.optJSONObject(i);
				bannerInfos.add(new BannerInfo(jsonObject));
			}
		}
		return bannerInfos;
	}

	private HomeItemData parserBoutique(JSONObject object) {
		HomeItemData result = null;
		if (object != null) {
			JSONObject json = object.optJSONObject("Value");
			if (json != null) {
				result = new HomeItemData();
				result.setType(HomeItemDataType.ESSENCE);
				result.setBoutique(new HomeBoutique(json));
			}
		}
		return result;
	}
	
	private HomeItemData parserTopic(JSONObject object) {
		HomeItemData result = null;
		if (object != null) {
			JSONObject json = object.optJSONObject("Value");
			if (json != null) {
				result = new HomeItemData();
				result.setType(HomeItemDataType.TOPIC);
				result.setTopic(new HomeTopic(json));
			}
		}
		return result;
	}
	
	private HomeItemData parserTag(JSONObject object) {
		HomeItemData result = null;
		if (object != null) {
			JSONObject json = object.optJSONObject("Value");
			if (json != null) {
				result = new HomeItemData();
				result.setType(HomeItemDataType.TAG);
				result.setTag(new HomeTag(json));
			}
		}
		return result;
	}

}

/*
 * Turns each object in the bean.list array into a CountryAreaBean holding its id, name and image,
 * with empty strings for missing fields.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.CountryAreaBeanList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析国家与地区列表：bean.list 为 {id, name, image} 数组
 */
public class CountryAreaParser extends LetvBaseParser<CountryAreaBeanList> {
    @Override
    protected CountryAreaBeanList parse(JSONObject root) {
        CountryAreaBeanList result = new CountryAreaBeanList();
        JSONArray list = bean(root).optJSONArray("list");
        // A missing or non-array list gives an empty result, not an error.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                // Non-object entries are skipped, so the result can be shorter than the array:
                // [{...}, 5, {...}] gives two items.
                if (o == null) {
                    continue;
                }
                CountryAreaBeanList.CountryAreaBean item = new CountryAreaBeanList.CountryAreaBean();
                item.setCountryAreaId(o.optString("id", ""));
                item.setCountryAreaName(o.optString("name", ""));
                item.setCountryAreaImage(o.optString("image", ""));
                result.getCountryAreaList().add(item);
            }
        }
        return result;
    }
}

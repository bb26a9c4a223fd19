/*
 * Turns a JSON response into one EMemberData that holds the status code, the message and three
 * lists of items, each item another EMemberData tagged with a view_type. parseAll reads code and
 * msg, and only when code is 200 fills the used, unused and expired lists from the data object
 * through parse. Failures show up as codes, not exceptions: 10001 for empty input and 10002 for
 * malformed JSON.
 */
package com.ralreren.glivesports.exchange_member;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMemberData {

    public int amount;
    public int id;
    public int type;
    public String title;
    public String describe = "";

    public String country = "";
    public String createTime = "";
    public String project;
    public String userId = "";
    public String channel;
    public String screening = "";

    public long deadline;

    public String usedMatchName;

    /**
     * Stays -1 only on items built by parse, because parseAll sets code on every path.
     */
    public int code = -1;
    public String retMsg = "";


    /**
     * parse sets this to 0, 1 or 2 to match the list the item came from, and EMViewType picks the
     * layout from it.
     */
    public int view_type = EMViewType.emview_type_unused;
    public List<EMemberData> unusedList;
    public List<EMemberData> usedList;
    public List<EMemberData> expiredList;

    public static EMemberData parseAll(String jsonStr) {
        EMemberData emMemberData = new EMemberData();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {

                final JSONObject jsonObject = new JSONObject(jsonStr);
                emMemberData.code = jsonObject.optInt("code");
                emMemberData.retMsg = jsonObject.optString("msg");
                // With any other code the three lists stay null, so callers must check code before
                // reading them.
                if (emMemberData.code == 200) {
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    emMemberData.usedList = parse("used",dataJsonObject, 1);
                    emMemberData.unusedList = parse( "noUsed",dataJsonObject,0);
                    emMemberData.expiredList = parse("past", dataJsonObject, 2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // retMsg becomes the code as text, giving "10002".
                emMemberData.code = 10002;
                emMemberData.retMsg = "" + emMemberData.code;
            }
        } else {
            emMemberData.code = 10001;
            emMemberData.retMsg = "" + emMemberData.code;
        }
        return emMemberData;
    }


    /**
     * Builds one list from data[listKey] and returns null when data is null or the key holds no
     * array. Entries that are not objects are skipped, so the list can be shorter than the array.
     * Missing fields get optX defaults: 0 for numbers and an empty string for text.
     */
    private static List<EMemberData> parse(String listKey,JSONObject dataJsonObject, int view_type) {
        if (dataJsonObject != null) {
            JSONArray array = dataJsonObject.optJSONArray(listKey);
            if (array != null&&dataJsonObject.length()>0) {
                List<EMemberData> list = new ArrayList<EMemberData>();
                EMemberData temp;
                JSONObject tempJsonObject;
                for (int i = 0, length = array.length(); i < length; i++) {
                    tempJsonObject = array.optJSONObject(i);
                    if (tempJsonObject != null) {
                        temp = new EMemberData();
                        temp.view_type = view_type;

                        temp.amount = tempJsonObject.optInt("amount");
                        temp.describe = tempJsonObject.optString("describe");
                        temp.channel = tempJsonObject.optString("channel");
                        temp.country = tempJsonObject.optString("country");
                        temp.createTime = tempJsonObject.optString("createTime");
                        temp.deadline = tempJsonObject.optLong("deadline");
                        temp.id = tempJsonObject.optInt("id");
                        temp.title = tempJsonObject.optString("title");
                        temp.project = tempJsonObject.optString("project");
                        temp.userId = tempJsonObject.optString("userId");
                        temp.screening = tempJsonObject.optString("screening");
                        temp.type = tempJsonObject.optInt("type");

                        // The JSON key matchName is stored as usedMatchName.
                        temp.usedMatchName = tempJsonObject.optString("matchName");

                        list.add(temp);
                    }
                }
                return list;
            }
        }
        return null;
    }

}

/*
 * Turns a barrage JSON response into a Danmakus collection for the danmaku engine. parse reads
 * body.result and hands it to doParse, which stores the response's "code" in a static field, walks
 * data.list while skipping entries that start before requestTime, then walks data.user, and builds
 * every item through parseJsonObject. Two static fields carry shared state: code is reset on each
 * parse, and requestTime, read as seconds, is never assigned here. parse returns null when the
 * JSON is malformed, lacks body/result, or lacks a data object.
 */
package com.ralreren.glivesports.barrage.parse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.barrage.manager.DanmakuBarrageEngine;
import com.ralreren.glivesports.barrage.manager.PreferencesManager;
import com.ralreren.glivesports.barrage.ui.BarrageFragment;
import com.ralreren.glivesports.barrage.utils.BarrageUtil;
import com.ralreren.glivesports.barrage.utils.UIs;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBarrageParse {
    private static final String TAG = BarrageFragment.TAG;
    /**
     * Read as seconds, because it is multiplied by 1000 before it is compared with entry start
     * times in milliseconds.
     */
    public static float requestTime = 0;
    /**
     * Reset to 0 at the start of each parse, then set to result.code. It stays 0 if parsing fails
     * before that field is read.
     */
    public static int code = 0;

    /**
     * Returns null on any exception while reaching body.result, or when doParse finds no data.
     * When a later entry throws JSONException, the result holds only the items added before it.
     */
    public static Danmakus parse(String json, long currentTime) {

        LogUtil.d(TAG, "GetBarrageParse parse currentTime : " + currentTime + " requestTime " + requestTime + " json : " + json);
        // Cleared first so that a failed parse does not leave the previous response's code
        // visible.
        code = 0;
        Danmakus result = new Danmakus();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = doParse(jsonObject.getJSONObject("body").getJSONObject("result"), result, currentTime);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "GetBarrageParse parse exception !!!!!!!!!: " + e.getMessage());
            // Null marks failure, so a caller can tell it apart from an empty collection.
            result = null;
        }

        return result;
    }


    /**
     * Builds one danmaku, or returns null if the factory has nothing for the mode or the entry is
     * a repeated red packet. Missing position, color, font, start, txt, _id, uid, zanNum or type
     * throws JSONException. Display time example: with currentTime 5000, start 12.5 and
     * requestTime 10, the result is 5000 + 12500 - 10000 = 7500 ms, and abs keeps the value
     * non-negative.
     */
    private static BaseDanmaku parseJsonObject(JSONObject object, long currentTime, int index) throws JSONException {
        final String str_position = object.getString("position");
        // The position string becomes an int, and the int becomes the engine's danmaku type.
        int danmaku_mode = BarrageUtil.convertPositionToType(UIs.stringToInt(str_position));
        BaseDanmaku item = DanmakuBarrageEngine.sDanmakuContext.mDanmakuFactory.createDanmaku(danmaku_mode);
        if (item == null) {
            return item;
        }

        final String str_color = object.getString("color");
        final String str_font = object.getString("font");
        final double str_start = object.getDouble("start");
        final String str_txt = object.getString("txt");

        try {
            // An empty color gives white. "#ff0000" is parsed as it is, and "ff0000" gets "#"
            // added first. Anything Color.parseColor rejects falls back to white in the catch.
            if (TextUtils.isEmpty(str_color)) {
                item.textColor = Color.WHITE;
            } else if (str_color.contains("#")) {
                item.textColor = Color.parseColor(str_color);
            } else {
                item.textColor = Color.parseColor("#" + str_color);
            }
        } catch (Exception e) {
            item.textColor = Color.WHITE;
        }
        // The converted font size is scaled by display density minus 0.6. For example, density 2.0
        // gives a factor of 1.4.
        item.textSize = BarrageUtil.convertFontSize(str_font) * (ClientApplication.instance.getResources().getDisplayMetrics().density - 0.6f);
        // 显示时间 = 当前时间 + 弹幕起始秒数与请求时间之差（毫秒）
        item.time = (long) Math.abs(currentTime + str_start * 1000 - requestTime * 1000);
        item.text = str_txt.trim();
        item.index = index;
        // "vip" takes precedence over "isvip". If neither is present, isVip keeps the value the
        // factory gave it.
        if (object.has("vip")) {
            item.isVip = object.getInt("vip");
        } else if (object.has("isvip")) {
            item.isVip = object.getInt("isvip");
        }

        item.danmakuTime = System.currentTimeMillis();
        // Colors compare as signed ints here. Opaque black gets a white shadow, and every other
        // opaque color is greater than Color.BLACK and gets a black shadow.
        if (item.isVip == 0) {
            item.textShadowColor = item.textColor <= Color.BLACK ? Color.WHITE : Color.BLACK;
        }

        final String str_id = object.getString("_id");
        final long str_uid = object.getLong("uid");
        final String str_zanNum = object.getString("zanNum");
        final String str_type = object.getString("type");
        item._id = str_id;
        item.userHash = String.valueOf(str_uid);
        item.zanNum = str_zanNum;
        item.danmakuType = str_type;
        // A red packet is dropped as a repeat when start minus the integer part of requestTime is
        // exactly 10 and its text equals the text stored for the same _id. For example,
        // requestTime 30.7 and start 40.0 give 10.0. Otherwise the text is stored for the next
        // comparison.
        if ("redpaper".equals(item.danmakuType)) {// 如果是红包
            double newStart = object.getDouble("start");
            LogUtil.d(TAG, "parseJsonObject newStart " + newStart + " requestTime : " + (int) requestTime + " item._id " + item._id + " text : " + item.text);
            String str = BarrageUtil.getRedPackageDanmakuText(item._id);
            if (newStart - (int) requestTime == 10.0 && str.equals(item.text)) {
                // barrage repeat
                return null;
            }
            BarrageUtil.setRedPackageDanmakuText(item._id, item.text.toString());
        }
        BarrageUtil.setClickZanDanmakuPadding(item);
        // With "extend", role, picture and nickname are required. Roles 1 and 2 get a star image,
        // priority 1, a "nickname : text" body and no shadow. Other roles get VIP padding if VIP,
        // or self padding when the uid matches the stored user id.
        if (object.has("extend")) {
            JSONObject jsonObject = object.getJSONObject("extend");
            item.role = jsonObject.getInt("role");
            if (item.isVip != 0 && item.role != 1 && item.role != 2) {
                BarrageUtil.setVipDanmakuPadding(item);
            }
            item.picture = jsonObject.getString("picture");
            item.nickName = jsonObject.getString("nickname");
            String newText = item.nickName + " : " + item.text;
            if (item.role == 1 || item.role == 2) {
                LogUtil.d(TAG, "parseJsonObject role == 1 or role == 2");
                item.priority = 1;
                // The "bitmap" placeholder characters are covered by an image span, so the
                // placeholder text itself is not shown.
                SpannableStringBuilder spanString = new SpannableStringBuilder("bitmap");
                BarrageUtil.createStarImageSpan(item, spanString, 0, "bitmap".length());
                if ("redpaper".equals(item.danmakuType)) {
                    // 如果是斗主红包
                    Bitmap bitmap = BarrageUtil.createRedPackageBitmap();
                    spanString.append(" ");
                    final int start = spanString.length();
                    spanString.append("bitmap");
                    BarrageUtil.createImageSpan(spanString, bitmap, start, spanString.length());
                    item.danmakuType = "star_redpackage";
                } else {
                    // 如果是斗主普通弹幕
                    item.danmakuType = "star";
                }
                // The final text is: star image, then an optional space and red-packet image, then
                // two spaces, then "nickname : text".
                spanString.append("  ").append(newText);
                item.text = spanString;
                item.textShadowColor = 0;
            } else if ((item.userHash + "").equals(PreferencesManager.getInstance().getUserId())) {
                // 自己发送的弹幕
                BarrageUtil.setSlefDanmakuPadding(item);
            }
        } else {
            // Without "extend", the red-packet decoration and VIP padding are applied
            // independently, so one item can receive both.
            if ("redpaper".equals(item.danmakuType)) {// 如果是红包
                BarrageUtil.createRedPackage(item);
            }

            if (item.isVip != 0) {// 会员特权弹幕
                BarrageUtil.setVipDanmakuPadding(item);
            }
        }
        return item;
    }

    /**
     * Mutates and returns the passed collection, or returns null when data is missing.
     */
    private static Danmakus doParse(JSONObject jsonObject, Danmakus result, long currentTime) {
        BaseDanmaku item = null;
        try {
            code = jsonObject.getInt("code");
            // The code was already recorded above, so a response without data still exposes its
            // code while returning null.
            if (jsonObject.optJSONObject("data") == null) {
                result = null;
                return result;
            }
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONArray jsonListObj = dataObj.getJSONArray("list");
            float startMillis;
            for (int i = 0; i < jsonListObj.length(); i++) {
                JSONObject listItem = jsonListObj.getJSONObject(i);
                startMillis = (float) (listItem.getDouble("start") * 1000);
                // Entries that start before the request time are skipped. With requestTime 30, an
                // entry at start 29.5 (29500 ms) is skipped, and one at 30.0 is kept.
                if (requestTime * 1000 > startMillis) {
                    LogUtil.d(TAG, "requestTime > start !!!!!! start : " + startMillis + " requestTime : " + requestTime);
                } else {
                    item = parseJsonObject(listItem, currentTime, i);
                    if (item != null) {
                        result.addItem(item);
                    }
                }
            }

            // User entries skip the requestTime filter and always get self padding. Their index
            // restarts at 0, so it can repeat indexes used by list entries.
            if (dataObj.has("user")) {
                JSONArray jsonUserListObj = dataObj.getJSONArray("user");
                for (int i = 0; i < jsonUserListObj.length(); i++) {
                    item = parseJsonObject(jsonUserListObj.getJSONObject(i), currentTime, i);
                    if (item != null) {
                        BarrageUtil.setSlefDanmakuPadding(item);
                        result.addItem(item);
                    }
                }
            }
        } catch (JSONException e1) {
            // Processing stops at the first bad entry, and items added so far are still returned.
            e1.printStackTrace();
        }
        return result;
    }

}

/*
 * Turns one JSON danmaku message into a flat ChatEntity through the nested ChatParser. Top-level
 * keys fill the text and style fields, and the optional "service" and "user" objects fill the host
 * flag and the sender's details.
 */
package com.ralreren.glivesports.barrage.bean;

import com.velnolio.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装JSON对象
 */
public class ChatEntity implements LeBaseBean {


    public String from_id;
    public String from_photo;
    public String from_username;
    public int role;
    public String message;
    public long addtime;
    /**
     * Kept as a String here, while BarrageBean.position is an int.
     */
    public String position;
    public String color;
    //判断是否是主讲人
    public boolean forhost;
    //字体大小和弹幕的类型
    public String font;
    public String danmakuType;

    public String roomId;
    public String zanNum;
    public int vip;

    /**
     * 解析弹幕类
     */


    public static class ChatParser {
        private static final String TAG = ChatParser.class.getSimpleName();

        /**
         * Reads keys in a fixed order and stops at the first missing or mistyped one. The
         * JSONException is logged, and the partly filled entity is still returned. For example, if
         * "color" is absent, addtime, message and position are set, while color, font and
         * danmakuType stay null. A null `data` throws NullPointerException at the log line, which
         * is outside the try block.
         */
        public ChatEntity parse(JSONObject data) {
            LogUtil.d(TAG, "ChatParser data:" + data.toString());
            ChatEntity chatEntity = new ChatEntity();
            try {
                chatEntity.addtime = data.getLong("addtime");
                chatEntity.message = data.getString("message");
                chatEntity.position = data.getString("position");
                chatEntity.color = data.getString("color");
                chatEntity.font = data.getString("font");
                // "type" is optional. When it is present, its integer is turned into text (a JSON
                // 1 becomes "1"); when it is absent, the field is "" rather than null.
                chatEntity.danmakuType = data.has("type") ? data.getInt
                        ("type") + "" : "";
                LogUtil.d(TAG, "entity.danmakuType:" + chatEntity.danmakuType);
                // Without a "service" object, forhost keeps its default of false.
                if (data.has("service")) {
                    JSONObject fromuser = data.getJSONObject("service");
                    chatEntity.forhost = fromuser.getBoolean("forhost");
                }
                // Without a "user" object, from_id, from_username and from_photo stay null, and
                // role and vip stay 0.
                if (data.has("user")) {
                    JSONObject fromuser = data.getJSONObject("user");
                    chatEntity.from_id = fromuser.getString("uid");
                    chatEntity.from_username = fromuser.getString("nickname");
                    chatEntity.from_photo = fromuser.getString("icon");
                    LogUtil.d(TAG, "DanmakuBarrageEngine sendBarrage entity.from_photo：" + chatEntity.from_photo);
                    chatEntity.role = fromuser.getInt("role");
                    chatEntity.vip = fromuser.getInt("vip");
                }
            } catch (JSONException e) {
                LogUtil.d(TAG, "ChatParser=e=" + e.getMessage());
            }
            return chatEntity;
        }

    }
}

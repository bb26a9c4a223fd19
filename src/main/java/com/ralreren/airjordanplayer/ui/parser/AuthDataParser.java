/*
 * Converts the auth response JSON into a VideoAuthData. timestamp, code and data must be present,
 * or parse throws; status, token and vipInfo are copied only when present. vipInfo is read through
 * Gson as a list of integers. The tryInfo times are best effort: any failure in that block,
 * including a missing tryInfo, is caught and printed, and those fields stay unset.
 */
package com.ralreren.airjordanplayer.ui.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralreren.airjordanplayer.ui.VideoAuthData;
import com.ralreren.airjordanplayer.utils.LogOut;

import java.util.ArrayList;
import java.util.List;

public class AuthDataParser {

    public static VideoAuthData parse(final JsonObject jsonObj) throws Exception {
        VideoAuthData data = new VideoAuthData();

        data.setTimestamp(jsonObj.get("timestamp").getAsString());
        data.setCode(jsonObj.get("code").getAsInt());
        JsonObject dataObject = jsonObj.get("data").getAsJsonObject();

        if (dataObject.has("status")) {
            data.setStatus(dataObject.get("status").getAsString());
        }

        if (dataObject.has("token")) {
            data.setToken(dataObject.get("token").getAsString());
        }

        if (dataObject.has("vipInfo")) {
            final ArrayList<Integer> vipList = new Gson().fromJson(dataObject.get("vipInfo"), new TypeToken<List<Integer>>() {
            }.getType());
            data.setVipInfo(vipList);
        }
        try {
            // A missing tryInfo makes this throw on null, and the catch below absorbs it.
            JsonObject tryInfoObject = dataObject.get("tryInfo").getAsJsonObject();
            if (tryInfoObject != null) {
                if (tryInfoObject.has("serverTime")) {
                    data.setServerTime(tryInfoObject.get("serverTime").getAsLong());
                    LogOut.e("dev", "serverTime:" + data.getServerTime());
                }

                if (tryInfoObject.has("tryEndTime")) {
                    data.setTryEndTime(tryInfoObject.get("tryEndTime").getAsLong());
                    LogOut.e("dev", "tryEndTime:" + data.getTryEndTime());
                }

                if (tryInfoObject.has("tryStartTime")) {
                    data.setTryStartTime(tryInfoObject.get("tryStartTime").getAsLong());
                    LogOut.e("dev", "tryStartTime:" + data.getTryEndTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}

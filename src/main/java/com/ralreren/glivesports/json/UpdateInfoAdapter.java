package com.ralreren.glivesports.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.update.entity.UpdateInfo;

import java.lang.reflect.Type;

public class UpdateInfoAdapter implements JsonDeserializer<UpdateInfo.UpdateType> {
    @Override
    public UpdateInfo.UpdateType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-numeric input logs a stack trace and returns LatestVersion.
        UpdateInfo.UpdateType result = UpdateInfo.UpdateType.LatestVersion;
        int type = 0;
        try {
            type = json.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        assert(typeOfT.getClass().isAssignableFrom(UserAccount.UserAccountStatus.class));
        // Codes 0 to 3 map to LatestVersion, Remind, Force and Silent; any other number becomes
        // Other.
        switch (type) {
            case 0:
                result = UpdateInfo.UpdateType.LatestVersion;
                break;
            case 1:
                result = UpdateInfo.UpdateType.Remind;
                break;
            case 2:
                result = UpdateInfo.UpdateType.Force;
                break;
            case 3:
                result = UpdateInfo.UpdateType.Silent;
                break;
            default:
                result = UpdateInfo.UpdateType.Other;
                break;
        }
        return result;
    }
}

package com.ralreren.glivesports.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ralreren.glivesports.personal.login.UserAccount;

import java.lang.reflect.Type;

/**
 * Login status codes: 0 FAILED, 1 OK, any other number UNKNOWN. Unlike UpdateInfoAdapter, a
 * non-numeric value throws.
 */
public class UserAccountStatusAdapter implements JsonDeserializer<UserAccount.UserAccountStatus> {
    @Override
    public UserAccount.UserAccountStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        UserAccount.UserAccountStatus result;
        int type = json.getAsInt();
        assert(typeOfT.getClass().isAssignableFrom(UserAccount.UserAccountStatus.class));
        switch (type) {
            case 0:
                result = UserAccount.UserAccountStatus.FAILED;
                break;
            case 1:
                result = UserAccount.UserAccountStatus.OK;
                break;
            default:
                result = UserAccount.UserAccountStatus.UNKNOWN;
                break;
        }
        return result;
    }
}

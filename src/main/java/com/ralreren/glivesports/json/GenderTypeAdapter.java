package com.ralreren.glivesports.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ralreren.glivesports.personal.login.UserAccount;

import java.lang.reflect.Type;

/**
 * Server sends gender as a number: 0 is male, 1 female, any other number UNDEFINED. A non-numeric
 * value throws instead of falling back.
 */
public class GenderTypeAdapter implements JsonDeserializer<UserAccount.Gender> {


    @Override
    public UserAccount.Gender deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        UserAccount.Gender gender = UserAccount.Gender.UNDEFINED;
        int value = json.getAsInt();
        switch (value) {
            case 0:
                gender = UserAccount.Gender.MALE;
                break;
            case 1:
                gender = UserAccount.Gender.FEMALE;
                break;
            default:
                break;
        }
        return gender;
    }
}

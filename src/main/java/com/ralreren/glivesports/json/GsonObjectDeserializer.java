package com.ralreren.glivesports.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.update.entity.UpdateInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

/**
 * Builds the Gson used to read server JSON, with adapters that turn numeric codes into booleans
 * and enums.
 */
public final class GsonObjectDeserializer {

    private final static String DefaultDateFormatPattern = "yyyyMMddHHmmss";

    /**
     * LinkedHashMap keeps the JSON key order for untyped results.
     */
    public static LinkedHashMap deserialize(JsonElement json) {
        return produceGson().fromJson(json, LinkedHashMap.class);
    }

    public static <T> T deserialize(JsonElement json, Class<T> type) {
        return produceGson().fromJson(json, type);
    }

    public static <T> T deserialize(String json, Class<T> type) {
        return produceGson().fromJson(json, type);
    }

    /**
     * A new Gson is created on every call, so adapter changes here apply to every deserialize
     * overload.
     */
    public static Gson produceGson() {
        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // Reflection Field and Method values are never read or written.
                return clazz == Field.class || clazz == Method.class;
            }
        };
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field f) {
                // Name precedence: JsonAttribute value, then SerializedName, then the Java field
                // name. GsonObjectSerializer uses the same rule, so keep both in step.
                String strName = null;
                JsonAttribute annotation = f.getAnnotation(JsonAttribute.class);

                if (annotation == null) {
                    final SerializedName sn = f.getAnnotation(SerializedName.class);
                    strName = (sn == null) ? f.getName() : sn.value();
                } else {
                    strName = annotation.value();
                }

                return strName;
            }
        })
        .registerTypeAdapter(Boolean.class, new NumericBooleanTypeAdapter())
        .registerTypeAdapter(UpdateInfo.UpdateType.class, new UpdateInfoAdapter())
        .registerTypeAdapter(UserAccount.Gender.class, new GenderTypeAdapter())
        .registerTypeAdapter(UserAccount.UserAccountStatus.class, new UserAccountStatusAdapter()).setDateFormat(DefaultDateFormatPattern)
        .registerTypeAdapter(MatchDetailEntity.MatchDetailStatus.class, new MatchDetailStatusAdapter())
        .enableComplexMapKeySerialization();

        return gsonBuilder.create();
    }
}

package com.ralreren.glivesports.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Dates are written as yyyyMMdd, dropping the time of day, so they do not read back through
 * GsonObjectDeserializer's longer pattern. No enum or boolean adapters are registered here, so
 * those use Gson's defaults.
 */
public class GsonObjectSerializer {
    private final static String DefaultDateFormatPattern = "yyyyMMdd";

    public JsonElement serialize(Serializable object) {
        return produceGson().toJsonTree(object);
    }

    private Gson produceGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(DefaultDateFormatPattern).setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field field) {
                // Same naming precedence as GsonObjectDeserializer.
                String strName = null;
                JsonAttribute annotation = field.getAnnotation(JsonAttribute.class);

                if (annotation == null) {
                    final SerializedName sn = field.getAnnotation(SerializedName.class);
                    strName = (sn == null) ? field.getName() : sn.value();
                }
                else {
                    strName = annotation.value();
                }

                return strName;
            }
        })
        .setDateFormat(DefaultDateFormatPattern).enableComplexMapKeySerialization();
        return gsonBuilder.create();
    }
}

package com.ralreren.glivesports.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class NumericBooleanTypeAdapter implements JsonDeserializer<Boolean>, JsonSerializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Only 1 means true; 0, 2 or -1 all read as false.
        return json.getAsInt() == 1 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes 1 for true and 0 for false, matching the read side.
        return new JsonPrimitive(src.equals(Boolean.FALSE) ? 0 : 1);
    }
}

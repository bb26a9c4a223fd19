package com.ralreren.glivesports.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ralreren.glivesports.entity.MatchDetailEntity;

import java.lang.reflect.Type;

/**
 * Match status travels as 0 unstarted, 1 playing, 2 finished, in both directions.
 */
public class MatchDetailStatusAdapter implements JsonDeserializer<MatchDetailEntity.MatchDetailStatus>,  JsonSerializer<MatchDetailEntity.MatchDetailStatus> {
    @Override
    public MatchDetailEntity.MatchDetailStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Unknown codes fall back to UNSTARTED, the same as 0.
        MatchDetailEntity.MatchDetailStatus matchDetailStatus = MatchDetailEntity.MatchDetailStatus.UNSTARTED;
        int value = json.getAsInt();
        switch (value) {
            case 0:
                matchDetailStatus = MatchDetailEntity.MatchDetailStatus.UNSTARTED;
                break;
            case 1:
                matchDetailStatus = MatchDetailEntity.MatchDetailStatus.PLAYING;
                break;
            case 2:
                matchDetailStatus = MatchDetailEntity.MatchDetailStatus.FINISHED;
                break;
            default:
                break;
        }
        return matchDetailStatus;
    }

    @Override
    public JsonElement serialize(MatchDetailEntity.MatchDetailStatus src, Type typeOfSrc, JsonSerializationContext context) {
        // Relies on getAsInt returning the codes deserialize accepts; a change on either side
        // breaks round trips.
        return new JsonPrimitive(src.getAsInt());
    }
}

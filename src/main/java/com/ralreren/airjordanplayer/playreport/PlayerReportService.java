/*
 * Reports play events with one GET each and does not wait for the answer. The public methods put
 * the event name into a query map, plus the seconds played for heart beats. send then adds every
 * non-null property of the entity, serialized by Gson under its field names, issues the request
 * and only logs a failure.
 */
package com.ralreren.airjordanplayer.playreport;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.ralreren.airjordanplayer.playreport.entity.CommonEventPropertyEntity;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the player's play events (try_playurl, try_play, start_play, switch_stream, heart beats,
 * the ad's start and end) to the play report server: one GET per event, the event's name and
 * its properties as queries.
 */
public class PlayerReportService {
    private static final Logger logger = LoggerFactory.getLogger(PlayerReportService.class);
    private static final String REPORT_URL = "http://playreport.example/player/event";

    public static void reportPlayEvent(Context context, String event, CommonEventPropertyEntity entity) {
        Multimap queries = new Multimap();
        queries.add("event", event);
        send(context, queries, entity);
    }

    /**
     * Reports the seconds played since the last heart beat.
     */
    public static void reportHeartBeat(Context context, CommonEventPropertyEntity entity, int seconds) {
        Multimap queries = new Multimap();
        queries.add("event", "heart_beat");
        queries.add("play_duration", String.valueOf(seconds));
        send(context, queries, entity);
    }

    private static void send(Context context, Multimap queries, CommonEventPropertyEntity entity) {
        // Gson serializes the entity's runtime class, so a subclass such as StartPlayEntity also
        // sends its own fields, for example try_play_duration, alongside uid and content_id.
        JsonObject properties = new Gson().toJsonTree(entity).getAsJsonObject();
        for (Map.Entry<String, JsonElement> property : properties.entrySet()) {
            if (!property.getValue().isJsonNull()) {
                // getAsString turns numbers into text, so an int field that was never set is still
                // sent as 0, while null strings are left out.
                queries.add(property.getKey(), property.getValue().getAsString());
            }
        }
        // The caller gets no result from this request.
        Ion.with(context.getApplicationContext())
                .load(REPORT_URL)
                .addQueries(queries)
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        // Any exception, missing answer or status other than 200 counts as failed.
                        if (e != null || result == null || result.getHeaders() == null || result.getHeaders().code() != 200) {
                            logger.warn("play event report failed");
                        }
                    }
                });
    }
}

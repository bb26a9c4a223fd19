/*
 * Builds VideoStreamMetadata for a live stream from a facade-server JSON response. parse reads the
 * top-level timestamp and data.status, then copies duration, screenings, isPay and liveStartTime
 * only when they are present. Quality entries under data.infos are read only when status is the
 * string 10000. Each entry is stored under the StreamQualityType that QualityMapConstants gives
 * for its key.
 */
package com.ralreren.airjordanplayer.ui.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralreren.airjordanplayer.data.StreamInfoItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadata;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Implementation of interface {@link VideoStreamMetadataParser}.</p>
 */
public class LiveStreamMetadataParserImpl implements VideoStreamMetadataParser {
    private static final Logger logger = LoggerFactory.getLogger(LiveStreamMetadataParserImpl.class);

    @Override
    public VideoStreamMetadata parse(JsonObject json) throws Exception {
        logger.info("Will parse LIVE scheduling metadata from facade server: JSON -> " + json.toString());

        VideoStreamMetadata metadata = new VideoStreamMetadata();
        // timestamp, data and data.status are required: Gson's get returns null for an absent
        // member, so a response missing any of them makes parse throw a NullPointerException.
        metadata.setTimestamp(json.get("timestamp").getAsString());
        JsonObject dataObject = json.get("data").getAsJsonObject();
        metadata.setStatus(dataObject.get("status").getAsString());
        if (dataObject.has("duration")) {
            try {
                // A duration that is not a number is printed and skipped, and the parser then
                // never calls setDuration.
                metadata.setDuration(dataObject.get("duration").getAsInt());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(dataObject.has("screenings")) {
              metadata.setScreenings(dataObject.get("screenings").getAsString());
        }
        if(dataObject.has("isPay")){
            // Only the trimmed text "1" counts as paid: " 1 " gives true, while "0" or "true" give
            // false.
            metadata.setIsPay("1".equals(dataObject.get("isPay").getAsString().trim()));
        }
        if(dataObject.has("liveStartTime")){
            metadata.setLiveStartTime(dataObject.get("liveStartTime").getAsString());
        }
        // The comparison ignores case; any other status adds no quality entries, and infos is not
        // even required.
        if (metadata.getStatus().equalsIgnoreCase("10000")) {
            JsonObject infoObject = dataObject.get("infos").getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> infos = infoObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : infos) {
                VideoStreamItemPrivate videoStreamItem = new VideoStreamItemPrivate();
                videoStreamItem.setQualityName(entry.getKey());
                JsonObject object = entry.getValue().getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> scheduling = object.entrySet();
                for (Map.Entry<String, JsonElement> item : scheduling) {
                    Gson gson = new Gson();
                    StreamInfoItem streamInfoItem = gson.fromJson(entry.getValue(), StreamInfoItem.class);
                    videoStreamItem.getSchedulingUriCollection().add(streamInfoItem);
                }
                // A quality name missing from QUALITY_MAP yields a null key here.
                metadata.getAvailableQualifiedStreamItems().put(QualityMapConstants.QUALITY_MAP.get(videoStreamItem.getQualityName()), videoStreamItem);
            }
        }
        return metadata;
    }
}

/*
 * Builds VideoStreamMetadata for a station stream from a facade-server JSON response. Unlike the
 * live and VOD parsers, it sets no status or pay flag. It reads data.rows, an array where each row
 * carries a rateType quality name and one streamUrl. Every row becomes one item holding a single
 * StreamInfoItem, keyed by the StreamQualityType from QualityMapConstants.
 */
package com.ralreren.airjordanplayer.ui.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralreren.airjordanplayer.data.StreamInfoItem;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadata;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Implementation of interface {@link VideoStreamMetadataParser}.</p>
 */
public class StationStreamMetadataParserImpl implements VideoStreamMetadataParser {

    Logger logger = LoggerFactory.getLogger(StationStreamMetadataParserImpl.class);

    @Override
    public VideoStreamMetadata parse(JsonObject json) throws Exception {
        logger.info("Will parse STATION scheduling metadata from facade server: JSON -> " + json.toString());
        VideoStreamMetadata metadata = new VideoStreamMetadata();
        metadata.setTimestamp(json.get("timestamp").getAsString());
        JsonObject data = json.get("data").getAsJsonObject();
        if (data.has("duration")) {
            try {
                metadata.setDuration(data.get("duration").getAsInt());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // rows is required, and so are rateType and streamUrl in each row: an absent one makes get
        // return null and parse throw. An empty array gives no quality entries.
        JsonArray rows = data.get("rows").getAsJsonArray();
        for (JsonElement row : rows) {
            VideoStreamItem videoStreamItem = new VideoStreamItemPrivate();
            JsonObject rowObject = row.getAsJsonObject();
            videoStreamItem.setQualityName(rowObject.get("rateType").getAsString());

            StreamInfoItem item = new StreamInfoItem();
            item.setUrl(rowObject.get("streamUrl").getAsString());
            // Every station item gets code 1; the row is never read for a code.
            item.setCode(1);
            videoStreamItem.getSchedulingUriCollection().add(item);
            metadata.getAvailableQualifiedStreamItems().put(QualityMapConstants.QUALITY_MAP.get(videoStreamItem.getQualityName()), videoStreamItem);
        }
        return metadata;
    }

}

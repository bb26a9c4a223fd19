/*
 * Builds VideoStreamMetadata for an on-demand stream from a facade-server JSON response. parse
 * requires data.infos, the top-level timestamp, data.status and data.isPay, and reads duration
 * only if present. It turns each member of infos into a VOD-typed item holding one StreamInfoItem,
 * whose fields are picked from that member's keys. Items are stored under the StreamQualityType
 * that QualityMapConstants gives for the member name.
 */
package com.ralreren.airjordanplayer.ui.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralreren.airjordanplayer.data.StreamInfoItem;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadata;
import com.ralreren.airjordanplayer.utils.LogOut;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Implementation of interface {@link VideoStreamMetadataParser}.</p>
 */
public class VODStreamMetadataParserImpl implements VideoStreamMetadataParser {

    private static final Logger logger = LoggerFactory.getLogger(VODStreamMetadataParserImpl.class);

    @Override
    public VideoStreamMetadata parse(JsonObject json) throws Exception {
        logger.info("Will parse VOD scheduling metadata from facade server: JSON -> " + json.toString());

        JsonObject dataObject = json.get("data").getAsJsonObject();
        // infos is fetched before anything is set, so a response without it throws before the
        // metadata is built; getAsJsonObject on a JsonObject returns that same object.
        JsonObject infoObjects = dataObject.getAsJsonObject().get("infos").getAsJsonObject();
        VideoStreamMetadata metadata = new VideoStreamMetadata();
        metadata.setTimestamp(json.get("timestamp").getAsString());
        metadata.setStatus(dataObject.get("status").getAsString());
        // Unlike in the live parser, isPay is required here; only the trimmed text "1" gives true.
        metadata.setIsPay("1".equals(dataObject.get("isPay").getAsString().trim()));
        LogOut.d("am--","duration " +dataObject.has("duration"));
        if(dataObject.has("duration")){
            try {
                metadata.setDuration(dataObject.get("duration").getAsInt());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        Set<Map.Entry<String, JsonElement>> infos = infoObjects.entrySet();
        for (Map.Entry<String, JsonElement> entry : infos) {
            VideoStreamItem videoStreamItem = new VideoStreamItemPrivate();
            videoStreamItem.setQualityName(entry.getKey());
            // Only this parser calls setType; the live and station parsers never set a type on
            // their items.
            videoStreamItem.setType(VideoStreamItem.VideoStreamItemType.VOD);

            JsonElement object = entry.getValue();
            StreamInfoItem item = new StreamInfoItem();
            Set<Map.Entry<String, JsonElement>> scheduling = object.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> streamItem : scheduling) {
                // Keys are checked in order: code, isPay, then any key containing the
                // case-sensitive text Url, then storePath and encodeId. The named keys match whole
                // names ignoring case, so streamUrl sets the url but url does not. Unmatched keys
                // are ignored, and when several keys contain Url, each calls setUrl in iteration
                // order.
                if (streamItem.getKey().equalsIgnoreCase("code")) {
                    item.setCode(streamItem.getValue().getAsInt());
                } else if (streamItem.getKey().equalsIgnoreCase("isPay")) {
                    item.setIsPay(streamItem.getValue().getAsInt());
                } else if (streamItem.getKey().contains("Url")) {
                    item.setUrl(streamItem.getValue().getAsString());
                } else if (streamItem.getKey().equalsIgnoreCase("storePath")) {
                    item.setStorePath(streamItem.getValue().getAsString());
                } else if (streamItem.getKey().equalsIgnoreCase("encodeId")) {
                    item.setEncodeId(streamItem.getValue().getAsString());
                }
            }
            videoStreamItem.getSchedulingUriCollection().add(item);
            metadata.getAvailableQualifiedStreamItems().put(QualityMapConstants.QUALITY_MAP.get(videoStreamItem.getQualityName()), videoStreamItem);
        }
        return metadata;
    }

}

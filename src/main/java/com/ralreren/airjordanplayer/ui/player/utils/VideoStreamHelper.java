/*
 * Works on the quality-to-stream map held by VideoStreamMetadata. It picks a preferred quality
 * through the setting's strategy, fetches and tags the stream for that quality, reorders the
 * available streams by a fixed ranking, and builds the clarity menu entries with their pay flags.
 */
package com.ralreren.airjordanplayer.ui.player.utils;

import com.ralreren.airjordanplayer.data.StreamInfoItem;
import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadata;
import com.ralreren.airjordanplayer.ui.data.ClarityItem;
import com.ralreren.airjordanplayer.ui.strategy.StreamQualitySelectionStrategy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoStreamHelper {

    /**
     * Ranking from highest to lowest quality; getAvailableStream uses this order and drops any
     * quality missing from it.
     */
    public static final String STREAM_QUALITY_TYPE[] = {
        StreamQualityType.HIGH_1080P3M.name(),
        StreamQualityType.HIGH_720P.name(),
        StreamQualityType.HIGH_DEFINITION.name(),
        StreamQualityType.STANDARD.name(),
        StreamQualityType.FLUENT.name(),
        StreamQualityType.FAST.name(),
    };

    /**
     * The strategy sees only the key set, so it chooses among the qualities actually available.
     */
    public static StreamQualityType getPreferredStreamQualityType(VideoPlayerSetting setting, VideoStreamMetadata streamMetadata) {
        StreamQualitySelectionStrategy strategy=setting.getQualitySelectionStrategy();
        StreamQualityType preferredStreamQualityType = strategy.preferredQuality(streamMetadata.getAvailableQualifiedStreamItems().keySet());
        return preferredStreamQualityType;
    }

    /**
     * The requested quality must be a key in the map. The item returned is the map's own instance,
     * stamped in place with the request's media type, channel and episode plus the quality name.
     */
    public static VideoStreamItem getVideoStream(VideoStreamMetadata streamMetadata, PlayRequest playRequest, StreamQualityType streamQualityType) {
        Map<StreamQualityType, VideoStreamItem> map = streamMetadata.getAvailableQualifiedStreamItems();
        VideoStreamItem streamItem = map.get(streamQualityType);
        streamItem.setType(playRequest.getMediaType());
        streamItem.setStationChannelEname(playRequest.getStationChannelEname());
        streamItem.setEpisodeid(playRequest.getEpisodeId());
        streamItem.setQualityName(streamQualityType.name());
        return streamItem;
    }


    /**
     * Builds the result in ranking order, whatever the source map's order. For example, a map
     * holding FAST and HIGH_720P yields HIGH_720P then FAST. Null metadata or a null map gives an
     * empty map.
     */
    public static LinkedHashMap<StreamQualityType, VideoStreamItem> getAvailableStream(VideoStreamMetadata streamMetadata) {
        LinkedHashMap<StreamQualityType, VideoStreamItem> availableQualifiedStreamItems = new LinkedHashMap<StreamQualityType, VideoStreamItem>();
        if (streamMetadata != null && streamMetadata.getAvailableQualifiedStreamItems() != null) {
            Map<StreamQualityType, VideoStreamItem> streamItemMap = streamMetadata.getAvailableQualifiedStreamItems();
            for (String type : STREAM_QUALITY_TYPE) {
                Set<StreamQualityType> set = streamItemMap.keySet();
                for (StreamQualityType streamQualityType : set) {
                    if (type.equals(streamQualityType.name())) {
                        availableQualifiedStreamItems.put(streamQualityType, streamItemMap.get(streamQualityType));
                    }
                }
            }
        }
        return availableQualifiedStreamItems;
    }

    /**
     * The two lists are parallel and index-matched; if either is null or their sizes differ, the
     * result is empty.
     */
    public static List<ClarityItem> getClarityList(boolean forceUseTicket, ArrayList<StreamQualityType> streamQualityTypeList, ArrayList<VideoStreamItem> streamItemList) {
        List<ClarityItem> clarityList = new ArrayList<>();
        if (streamItemList != null && streamQualityTypeList != null && streamQualityTypeList.size() == streamItemList.size()) {
            int size = streamQualityTypeList.size();
            for (int i = 0; i < size; i++) {
                VideoStreamItem item = streamItemList.get(i);
                StreamQualityType streamQualityType = streamQualityTypeList.get(i);
                // With forceUseTicket set, every entry is paid and the stream's URI collection is
                // never read; otherwise the pay flag comes from the first entry of that
                // collection.
                boolean isPay = forceUseTicket || ((StreamInfoItem) item.getSchedulingUriCollection().get(0)).getIsPay();
                clarityList.add(new ClarityItem(StreamQualityType.getStreamQualityTypeName(streamQualityType), isPay));
            }
        }
        return clarityList;
    }


}

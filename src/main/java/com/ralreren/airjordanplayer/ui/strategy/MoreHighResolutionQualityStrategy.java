/*
 * Picks one stream quality from a given set, trying the shared recorded quality first and then a
 * fixed fallback order from STANDARD down to HIGH_720P.
 */
package com.ralreren.airjordanplayer.ui.strategy;

import com.ralreren.airjordanplayer.data.StreamQualityType;

import java.util.Set;

public class MoreHighResolutionQualityStrategy implements StreamQualitySelectionStrategy {

    /**
     * Shared by all instances and starts as STANDARD; whatever callers store here is tried before
     * the fixed order.
     */
    public static StreamQualityType recordedStreamQualityType = StreamQualityType.STANDARD;

    @Override
    public StreamQualityType preferredQuality(Set<StreamQualityType> qualityTypeSet) {
        StreamQualityType type = null;
        if(qualityTypeSet.contains(recordedStreamQualityType)){
            type = recordedStreamQualityType;
        }else if (qualityTypeSet.contains(StreamQualityType.STANDARD)) {
            type = StreamQualityType.STANDARD;
        } else if (qualityTypeSet.contains(StreamQualityType.FLUENT)) {
            type = StreamQualityType.FLUENT;
        } else if (qualityTypeSet.contains(StreamQualityType.FAST)) {
            type = StreamQualityType.FAST;
        } else if (qualityTypeSet.contains(StreamQualityType.HIGH_DEFINITION)) {
            type = StreamQualityType.HIGH_DEFINITION;
        } else if (qualityTypeSet.contains(StreamQualityType.HIGH_720P)) {
            type = StreamQualityType.HIGH_720P;
        } else {
            type = StreamQualityType.HIGH_1080P3M;
        }
        return type;
    }
}

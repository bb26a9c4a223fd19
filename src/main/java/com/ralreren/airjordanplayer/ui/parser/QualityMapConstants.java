/*
 * Static lookup from the quality names used as keys in stream JSON, the flv_ and mp4_ labels, to
 * StreamQualityType. All three parsers use it to key their result maps.
 */
package com.ralreren.airjordanplayer.ui.parser;

import com.ralreren.airjordanplayer.data.StreamQualityType;

import java.util.HashMap;
import java.util.Map;

public class QualityMapConstants {
    /**
     * Several names share a type; for example, flv_350 and mp4_350 both give FLUENT, so a result
     * keyed by type keeps one item per type. Names that are not listed give null.
     */
    public static final Map<String, StreamQualityType> QUALITY_MAP = new HashMap<String, StreamQualityType>();

    static {
        QUALITY_MAP.put("flv_350", StreamQualityType.FLUENT);
        QUALITY_MAP.put("flv_1000", StreamQualityType.STANDARD);
        QUALITY_MAP.put("flv_1300", StreamQualityType.HIGH_DEFINITION);

        QUALITY_MAP.put("flv_720p", StreamQualityType.HIGH_720P);
        QUALITY_MAP.put("flv_1080p3m", StreamQualityType.HIGH_1080P3M);
        QUALITY_MAP.put("flv_1080p6m", StreamQualityType.HIGH_1080P3M);

        QUALITY_MAP.put("mp4_180", StreamQualityType.FAST);//流畅
        QUALITY_MAP.put("mp4_350", StreamQualityType.FLUENT);//标清
        QUALITY_MAP.put("mp4_800", StreamQualityType.STANDARD);//高清
        QUALITY_MAP.put("mp4_1300", StreamQualityType.HIGH_DEFINITION);//超清

        QUALITY_MAP.put("mp4_720p", StreamQualityType.HIGH_720P);//原画
        QUALITY_MAP.put("mp4_1080p3m", StreamQualityType.HIGH_1080P3M);//蓝光3M和6M
        QUALITY_MAP.put("mp4_1080p6m", StreamQualityType.HIGH_1080P3M);
    }

    /**
     * Private, so the class is used only through its static map.
     */
    private QualityMapConstants(){

    }
}

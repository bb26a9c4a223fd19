package com.ralreren.airjordanplayer.data;

/**
 * The qualities a stream is offered in, from the lowest to the highest, each with the name the
 * clarity list shows and the quality preference stores.
 */
public enum StreamQualityType {
    FAST("流畅"),
    FLUENT("标清"),
    STANDARD("高清"),
    HIGH_DEFINITION("超清"),
    HIGH_720P("720P"),
    HIGH_1080P3M("1080P");

    private final String mName;

    StreamQualityType(String name) {
        mName = name;
    }

    public static String getStreamQualityTypeName(StreamQualityType type) {
        return type == null ? "" : type.mName;
    }

    /**
     * The type whose shown name is the given one (case ignored), or null for an unknown name.
     */
    public static StreamQualityType getStreamQualityTypeByName(String name) {
        for (StreamQualityType type : values()) {
            if (type.mName.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}

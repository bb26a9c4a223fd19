/*
 * Describes one video entry with public vid, name, cid, duration and type fields, where type is
 * meant to be one of the three string constants. The constructor sets every field together and
 * overwrites the NEITHER default of type with its argument, even when that argument is null.
 */
package com.ralreren.glivesports.race.entity;

public class RecordOrHighLights {
    public static final String NEITHER = "no";
    public static final String RECORD = "record";
    public static final String HIGHLIGHTS = "highlights";
    /**
     * 录播或集锦的type值  录播：record  集锦：highlights
     **/
    public String type = NEITHER;

    public RecordOrHighLights(String vid, String name, String cid, int duration, String type) {
        this.vid = vid;
        this.name = name;
        this.cid = cid;
        this.duration = duration;
        this.type = type;
    }

    /**
     * 录播或集锦的vid值
     **/
    public String vid;
    /**
     * 录播或集锦的name值
     **/
    public String name;
    /**
     * 录播或集锦的cid值
     **/
    public String cid;

    /**
     * 录播或集锦的 episode播放的时间
     **/
    public int duration;

    @Override
    public String toString() {
        return "RecordOrHighLights{" +
                "vid='" + vid + '\'' +
                ", name='" + name + '\'' +
                ", cid='" + cid + '\'' +
                ", duration=" + duration +
                '}';
    }
}

/*
 * Bundles what an authorization step needs for one stream: a screen flag, the stream name, encode
 * id and storage path, and the PlayRequest that started it. Values go in through the constructor
 * and can be replaced by setters, and no field is checked.
 */
package com.ralreren.airjordanplayer.ui;

public class AuthRequest {

    private String screeings; // 云上会上点播中区分直播屏标识
    private String streamName; // 流id
    private String encodeId; // encode_id
    private String storyPath; // 地址
    private PlayRequest request; // 原始参数

    /**
     * Parameter order is screeings, streamName, storyPath, encodeId, request, which differs from
     * the field order. A caller passing encodeId third would therefore swap it with storyPath.
     */
    public AuthRequest(String screeings, String streamName, String storyPath,String encodeId, PlayRequest request) {
        this.screeings = screeings;
        this.streamName = streamName;
        this.storyPath = storyPath;
        this.encodeId = encodeId;
        this.request = request;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    public String getStoryPath() {
        return storyPath;
    }

    public void setStoryPath(String storyPath) {
        this.storyPath = storyPath;
    }

    public PlayRequest getRequest() {
        return request;
    }

    public void setRequest(PlayRequest request) {
        this.request = request;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getScreeings() {
        return screeings;
    }

    public void setScreeings(String screeings) {
        this.screeings = screeings;
    }

    @Override
    public String toString() {
        return "AuthRequest{" +
                "screeings='" + screeings + '\'' +
                ", streamName='" + streamName + '\'' +
                ", encodeId='" + encodeId + '\'' +
                ", storyPath='" + storyPath + '\'' +
                ", request=" + request +
                '}';
    }
}

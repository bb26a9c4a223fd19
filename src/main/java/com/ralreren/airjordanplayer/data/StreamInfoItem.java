/*
 * Describes one stream entry: its code, encode id, name, url, store path, pre-window start and
 * end, current time and pay flag. The integer flags are exposed as booleans that are true only at
 * the value 1. Any other value, including the default 0, reads as false.
 */
package com.ralreren.airjordanplayer.data;

import java.io.Serializable;

public class StreamInfoItem implements Serializable {

    /**
     * This field has no getter and is read only through canPlay.
     */
    private int code;
    private String encodeId;
    private String streamName; //  流名
    private String url;

    private long prestart;
    private long preend;
    private int isPre;
    private long curTime;
    private long isPay;
    private String storePath;

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    /**
     * For example, code 1 gives true, while 0, 2 or -1 give false.
     */
    public boolean canPlay() {
        return code == 1;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPrestart() {
        return prestart;
    }

    public void setPrestart(long prestart) {
        this.prestart = prestart;
    }

    public long getPreend() {
        return preend;
    }

    public void setPreend(long preend) {
        this.preend = preend;
    }

    public boolean isPre() {
        return isPre == 1 ? true : false;
    }

    public void setIsPre(int isPre) {
        this.isPre = isPre;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    /**
     * This field is a long while isPre is an int, but both are compared to 1 in the same way.
     */
    public boolean getIsPay() {
        return isPay == 1 ? true : false;
    }

    public void setIsPay(long isPay) {
        this.isPay = isPay;
    }

}

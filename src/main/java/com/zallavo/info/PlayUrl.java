package com.zallavo.info;

/**
 * A stream to play: its URL and the code of the stream (its quality) it is.
 */
public class PlayUrl {
    private String url;
    private String streamCode;

    public PlayUrl(String url, String streamCode) {
        this.url = url;
        this.streamCode = streamCode;
    }

    public String getUrl() {
        return url;
    }

    public String getStreamCode() {
        return streamCode;
    }
}

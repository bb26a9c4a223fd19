package com.ralreren.airjordanplayer.playreport.entity;

/**
 * The end of fetching the play URL: its outcome and how long it took in ms.
 */
public class EndTryGetPlayUrl extends CommonEventPropertyEntity {
    private String message;
    private int try_playurl_duration;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTry_playurl_duration() {
        return try_playurl_duration;
    }

    public void setTry_playurl_duration(int try_playurl_duration) {
        this.try_playurl_duration = try_playurl_duration;
    }
}

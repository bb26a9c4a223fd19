/*
 * Adds two int durations to the common play event properties. Both default to 0 and are still sent
 * as 0 when unset, since an int is never null.
 */
package com.ralreren.airjordanplayer.playreport.entity;

/**
 * The start of playing: ms from loading to the first frame.
 */
public class StartPlayEntity extends CommonEventPropertyEntity {
    private int try_play_duration;
    private int total_duration;

    public int getTry_play_duration() {
        return try_play_duration;
    }

    public void setTry_play_duration(int try_play_duration) {
        this.try_play_duration = try_play_duration;
    }

    public int getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(int total_duration) {
        this.total_duration = total_duration;
    }
}

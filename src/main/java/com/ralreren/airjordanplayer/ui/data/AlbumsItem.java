package com.ralreren.airjordanplayer.ui.data;

import java.io.Serializable;

/**
 * One episode of a play list: its video id, title, length and place in the list.
 */
public class AlbumsItem implements Serializable {
    private String vid;
    private String title;
    private long duration;
    private int order;

    public AlbumsItem(String vid, String title, long duration, int order) {
        this.vid = vid;
        this.title = title;
        this.duration = duration;
        this.order = order;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public int getOrder() {
        return order;
    }
}

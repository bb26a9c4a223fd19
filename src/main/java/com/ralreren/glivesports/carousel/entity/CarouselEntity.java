/*
 * A read-only carousel channel record holding an id and two names, exposed only through getters.
 */
package com.ralreren.glivesports.carousel.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * A carousel channel: its id and its Chinese and English names.
 */
public class CarouselEntity extends BaseEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds as long as this
     * value is unchanged.
     */
    private static final long serialVersionUID = -3300913867425436425L;

    private int channelId;
    private String channelName;
    private String channelEname;

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelEname() {
        return channelEname;
    }
}

/*
 * Holds one channel's program window: the previous, current and next program entries plus the
 * channel id. Gson fills the three program fields from the JSON keys pre, cur and next. channelId
 * has no annotation, so Gson maps it by its own name. The accessors only store and return
 * references, with no copying or null checks.
 */
package com.ralreren.glivesports.carousel.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

public class CarouselProgramEntity extends BaseEntity implements Serializable {
    /**
     * This is a fixed serialization id. Changing it makes instances written earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8853462674746918271L;
    private int channelId;
    @SerializedName("cur")
    private CarouselAllDayProgramEntity curProgram;
    @SerializedName("next")
    private CarouselAllDayProgramEntity nextProgram;
    @SerializedName("pre")
    private CarouselAllDayProgramEntity preProgram;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public CarouselAllDayProgramEntity getCurProgram() {
        return curProgram;
    }

    public void setCurProgram(CarouselAllDayProgramEntity curProgram) {
        this.curProgram = curProgram;
    }

    public CarouselAllDayProgramEntity getNextProgram() {
        return nextProgram;
    }

    public void setNextProgram(CarouselAllDayProgramEntity nextProgram) {
        this.nextProgram = nextProgram;
    }

    public CarouselAllDayProgramEntity getPreProgram() {
        return preProgram;
    }

    public void setPreProgram(CarouselAllDayProgramEntity preProgram) {
        this.preProgram = preProgram;
    }

    /**
     * Relies on each program entry's own toString. A null entry prints as the text null.
     */
    @Override
    public String toString() {
        return "CarouselProgramEntity{" +
                "channelId=" + channelId +
                ", curProgram=" + curProgram +
                ", nextProgram=" + nextProgram +
                ", preProgram=" + preProgram +
                '}';
    }
}

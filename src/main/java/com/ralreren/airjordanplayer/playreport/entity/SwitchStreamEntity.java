/*
 * Adds the new resolution and URL of a stream switch to the common play event properties; either
 * one is left out of the report while it is null.
 */
package com.ralreren.airjordanplayer.playreport.entity;

public class SwitchStreamEntity extends CommonEventPropertyEntity {
    private String resolution;
    private String url;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

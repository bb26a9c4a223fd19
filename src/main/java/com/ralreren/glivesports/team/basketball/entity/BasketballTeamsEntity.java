/*
 * Holds one basketball team as a read-only list entry: a primitive id (0 when absent), name,
 * pngLogo and conference, each exposed through a getter.
 */
package com.ralreren.glivesports.team.basketball.entity;

import java.io.Serializable;

/**
 * A basketball team of a conference.
 */
public class BasketballTeamsEntity implements Serializable {

    private long id;
    private String name;
    private String pngLogo;
    private String conference;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPngLogo() {
        return pngLogo;
    }

    public String getConference() {
        return conference;
    }
}

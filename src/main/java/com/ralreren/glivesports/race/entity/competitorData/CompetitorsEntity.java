package com.ralreren.glivesports.race.entity.competitorData;

import java.io.Serializable;
import java.util.List;

/**
 * One side of a match in the competitor data: ground is "HOME" (or "0") for the home side.
 */
public class CompetitorsEntity implements Serializable {

    private long id;
    private String name;
    private String ground;
    private String finalResult;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGround() {
        return ground;
    }

    public String getFinalResult() {
        return finalResult;
    }
}

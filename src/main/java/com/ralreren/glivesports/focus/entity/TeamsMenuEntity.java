package com.ralreren.glivesports.focus.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of followable teams (a competition) with its teams.
 */
public class TeamsMenuEntity implements Serializable {

    private String name;
    private List<TeamEntity> teamEntity;

    public String getName() {
        return name;
    }

    public List<TeamEntity> getTeamEntity() {
        return teamEntity;
    }
}

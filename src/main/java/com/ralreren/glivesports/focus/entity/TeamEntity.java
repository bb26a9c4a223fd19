package com.ralreren.glivesports.focus.entity;

import java.io.Serializable;

/**
 * A team or competition that can be followed. In the add-teams list a header row (header,
 * teamType, teamCount) stands before each group, and typePosition is the group's place.
 */
public class TeamEntity implements Serializable {

    private String id;
    private String name;
    private String logoUrl;
    private String currentCid;
    private String teamType;
    private int teamCount;
    /** A team takes one cell of the add-teams grid (FocusDetailRecyclerAdapter.FOCUS_TYPE_TWO); headers are set to 0. */
    private int viewType = 2;
    private boolean header;
    public int typePosition;
    private CampEntity campEntity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCurrentCid() {
        return currentCid;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public CampEntity getCampEntity() {
        return campEntity;
    }

    public void setCampEntity(CampEntity campEntity) {
        this.campEntity = campEntity;
    }

    /**
     * The community camp of the team.
     */
    public class CampEntity implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

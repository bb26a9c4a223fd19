package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.ArrayList;

/**
 * The line-ups of a football match (the whole body): one summary per team.
 */
public class FormationJsonObj extends BaseEntity {

    private ArrayList<FormationTeamSummary> data;

    public ArrayList<FormationTeamSummary> getData() {
        return data;
    }
}

/*
 * Describes one team's formation: a team id tid, a ground value, the formation string, and two
 * lists of FormationPlayerInfo for starting players and substitutes. An instance is either built
 * empty and filled by setters, or filled at once by the five-argument constructor. The getters
 * return exactly what was stored.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.ArrayList;

public class FormationTeamSummary extends BaseEntity {
    private String tid;
    private String ground;
    private ArrayList<FormationPlayerInfo> starting;
    private ArrayList<FormationPlayerInfo> substitution;
    private String formation;
    public FormationTeamSummary(){

    }

    public FormationTeamSummary(String tid, String ground, ArrayList<FormationPlayerInfo> starting, ArrayList<FormationPlayerInfo> substitution, String formation) {
        this.tid = tid;
        this.ground = ground;
        // The lists are stored by reference, not copied. Later changes to the caller's list, or to
        // a list returned by getStarting or getSubstitution, show up in this object.
        this.starting = starting;
        this.substitution = substitution;
        this.formation = formation;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGround() {
        return this.ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public ArrayList<FormationPlayerInfo> getStarting() {
        return this.starting;
    }

    public void setStarting(ArrayList<FormationPlayerInfo> starting) {
        this.starting = starting;
    }

    public ArrayList<FormationPlayerInfo> getSubstitution() {
        return this.substitution;
    }

    public void setSubstitution(ArrayList<FormationPlayerInfo> substitution) {
        this.substitution = substitution;
    }

    public String getFormation() {
        return this.formation;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    @Override
    public String toString() {
        // The lists print through ArrayList.toString, which renders each element with its own
        // toString; a null list prints as null.
        return "FormationTeamSummary{" +
                "tid='" + tid + '\'' +
                ", ground='" + ground + '\'' +
                ", starting=" + starting +
                ", substitution=" + substitution +
                ", formation='" + formation + '\'' +
                '}';
    }
}

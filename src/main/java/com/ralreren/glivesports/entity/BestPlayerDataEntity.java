/*
 * Models one best-player entry as parsed by Gson: player id, name, starting flag, shirt number,
 * logo and one nested stat. The JSON key name lands in palyerName, which is reached through
 * setName and getName. The key stats fills a GlobalStatsEntity that carries a single value/name
 * pair, and toString prints that pair through the nested class's own toString.
 */
package com.ralreren.glivesports.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * 最佳球员
 */
public class BestPlayerDataEntity extends BaseEntity {
    /**
     * pid and number are primitive ints, so a missing key leaves 0.
     */
    @SerializedName("pid")
    private int pid;
    /**
     * JSON key name maps to palyerName, while the accessors are setName and getName, so key, field
     * and accessor names differ.
     */
    @SerializedName("name")
    private String palyerName;
    /**
     * Primitive boolean, so a missing key leaves false.
     */
    @SerializedName("starting")
    private boolean starting;
    @SerializedName("number")
    private int number;
    @SerializedName("logo")
    private String logo;
    /**
     * A single object, not a list: the stats key holds one value/name pair.
     */
    @SerializedName("stats")
    private GlobalStatsEntity globalStatsEntity;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setName(String palyerName) {
        this.palyerName = palyerName;
    }

    public void setStarting(boolean starting) {
        this.starting = starting;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setStats(GlobalStatsEntity globalStatsEntity) {
        this.globalStatsEntity = globalStatsEntity;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return palyerName;
    }

    public boolean isStarting() {
        return starting;
    }

    public int getNumber() {
        return number;
    }

    public String getLogo() {
        return logo;
    }

    public GlobalStatsEntity getStats() {
        return globalStatsEntity;
    }

    /**
     * The player name is printed under the label palyerName, and a null stat prints as
     * globalStatsEntity=null.
     */
    @Override
    public String toString() {
        return "BestPlayerDataEntity{" +
                "pid=" + pid +
                ", palyerName='" + palyerName + '\'' +
                ", starting=" + starting +
                ", number=" + number +
                ", logo='" + logo + '\'' +
                ", globalStatsEntity=" + globalStatsEntity +
                '}';
    }

    /**
     * Static nested class, so an instance needs no enclosing BestPlayerDataEntity; the key value
     * fills goalValue and the key name fills goalName, both as strings.
     */
    public static class GlobalStatsEntity {
        @SerializedName("value")
        private String goalValue;
        @SerializedName("name")
        private String goalName;

        public String getGoalValue() {
            return goalValue;
        }

        public void setGoalValue(String goalValue) {
            this.goalValue = goalValue;
        }

        public String getGoalName() {
            return goalName;
        }

        public void setGoalName(String goalName) {
            this.goalName = goalName;
        }

        @Override
        public String toString() {
            return "GlobalStatsEntity{" +
                    "goalValue='" + goalValue + '\'' +
                    ", goalName='" + goalName + '\'' +
                    '}';
        }

    }

}

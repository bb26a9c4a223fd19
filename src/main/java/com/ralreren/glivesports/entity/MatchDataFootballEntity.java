/*
 * Holds one football technical-statistics record as parsed by Gson: numeric id, tid and order,
 * plus a FootballStats object from the stats key. FootballStats is an inner class with twelve
 * per-match counters, all kept as strings with plain accessors, so any formatting in the source
 * values stays as received. Both classes supply toString for logging, and the nested stats print
 * inside the outer record's output.
 */
package com.ralreren.glivesports.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * 足球技术统计
 */
public class MatchDataFootballEntity extends BaseEntity {
    /**
     * id, tid and order are primitive ints, so a missing key leaves 0.
     */
    @SerializedName("id")
    private int id;
    /**
     * Filled from the stats key; stays null when the key is absent.
     */
    @SerializedName("stats")
    private FootballStats stats;
    @SerializedName("tid")
    private int tid;
    @SerializedName("order")
    private int order;

    /**
     * Explicit no-arg constructor, which Gson can use to create the instance before it fills the
     * fields.
     */
    public MatchDataFootballEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public FootballStats getStats() {
        return stats;
    }

    public void setStats(FootballStats stats) {
        this.stats = stats;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * The stats object is printed through FootballStats.toString, or as stats=null when it is
     * unset.
     */
    @Override
    public String toString() {
        return "MatchDataFootballEntity{" +
                "id=" + id +
                ", stats=" + stats +
                ", tid=" + tid +
                ", order=" + order +
                '}';
    }

    public class FootballStats extends BaseEntity {
        /**
         * Stored as a string like every counter below, so numeric use needs parsing first, for
         * example Integer.parseInt(getFouls()).
         */
        private String ballPossession;//持球率
        private String shotsOnGoal;//射正
        private String shotsOffGoal;//射偏
        private String cornerKicks;//角球
        private String freeKicks;//任意球
        private String goalkeeperSaves;//扑救
        private String red;//红卡
        private String yellow;//黄卡
        private String fouls;//犯规
        private String offsides;//越位
        private String throwIns;//界外球
        private String goalKicks;//球门球

        public String getOffsides() {
            return offsides;
        }

        public void setOffsides(String offsides) {
            this.offsides = offsides;
        }

        public String getFouls() {
            return fouls;
        }

        public void setFouls(String fouls) {
            this.fouls = fouls;
        }

        public String getThrowIns() {
            return throwIns;
        }

        public void setThrowIns(String throwIns) {
            this.throwIns = throwIns;
        }

        public String getGoalKicks() {
            return goalKicks;
        }

        public void setGoalKicks(String goalKicks) {
            this.goalKicks = goalKicks;
        }

        public String getShotsOffGoal() {
            return shotsOffGoal;
        }

        public void setShotsOffGoal(String shotsOffGoal) {
            this.shotsOffGoal = shotsOffGoal;
        }

        public String getYellow() {
            return yellow;
        }

        public void setYellow(String yellow) {
            this.yellow = yellow;
        }

        public String getRed() {
            return red;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public String getFreeKicks() {
            return freeKicks;
        }

        public void setFreeKicks(String freeKicks) {
            this.freeKicks = freeKicks;
        }

        public String getGoalkeeperSaves() {
            return goalkeeperSaves;
        }

        public void setGoalkeeperSaves(String goalkeeperSaves) {
            this.goalkeeperSaves = goalkeeperSaves;
        }

        public String getBallPossession() {
            return ballPossession;
        }

        public void setBallPossession(String ballPossession) {
            this.ballPossession = ballPossession;
        }

        public String getShotsOnGoal() {
            return shotsOnGoal;
        }

        public void setShotsOnGoal(String shotsOnGoal) {
            this.shotsOnGoal = shotsOnGoal;
        }

        public String getCornerKicks() {
            return cornerKicks;
        }

        public void setCornerKicks(String cornerKicks) {
            this.cornerKicks = cornerKicks;
        }

        /**
         * Fields are printed starting with offsides and ending with cornerKicks, not in
         * declaration order; each value is quoted even when null, so it prints as 'null'.
         */
        @Override
        public String toString() {
            return "FootballStats{" +
                    "offsides='" + offsides + '\'' +
                    ", fouls='" + fouls + '\'' +
                    ", throwIns='" + throwIns + '\'' +
                    ", goalKicks='" + goalKicks + '\'' +
                    ", shotsOffGoal='" + shotsOffGoal + '\'' +
                    ", yellow='" + yellow + '\'' +
                    ", red='" + red + '\'' +
                    ", freeKicks='" + freeKicks + '\'' +
                    ", goalkeeperSaves='" + goalkeeperSaves + '\'' +
                    ", ballPossession='" + ballPossession + '\'' +
                    ", shotsOnGoal='" + shotsOnGoal + '\'' +
                    ", cornerKicks='" + cornerKicks + '\'' +
                    '}';
        }
    }


}

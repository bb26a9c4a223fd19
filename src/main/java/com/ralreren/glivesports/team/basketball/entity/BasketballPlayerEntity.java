/*
 * Carries a basketball player's profile and statistics as read-only data: the outer object pairs a
 * PlayerEntity with a BasketballStatsEnity, which holds the current season's StatsBean and lists
 * of past seasons and recent matches. StatsBean is the shared shape of figures, reused by
 * HistoryBean through inheritance and referred to by BasketballPlayerPKEntity and
 * TeamBasketballDataEntity. Nothing here sets a field, and each class implements Serializable, so
 * the whole object graph can go through Java serialization.
 */
package com.ralreren.glivesports.team.basketball.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A basketball player's page: the player and his statistics.
 */
public class BasketballPlayerEntity implements Serializable {

    /**
     * Either part may be null if the source left it out; the getters return the field as it is,
     * with no default.
     */
    private PlayerEntity playerEntity;
    private BasketballStatsEnity basketballStatsEnity;

    public PlayerEntity getPlayerEntity() {
        return playerEntity;
    }

    public BasketballStatsEnity getBasketballStatsEnity() {
        return basketballStatsEnity;
    }

    /**
     * A basketball player.
     */
    public static class PlayerEntity implements Serializable {

        /**
         * A primitive long, so an absent id reads as 0 rather than null.
         */
        private long id;
        private String name;
        private String imageUrl;
        private String birthday;
        /**
         * The club team is its own object, so its name and logo travel together.
         */
        private TeamEntity clubTeamEntity;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBirthday() {
            return birthday;
        }

        public TeamEntity getClubTeamEntity() {
            return clubTeamEntity;
        }
    }

    /**
     * A team a player plays for.
     */
    public static class TeamEntity implements Serializable {

        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * The player's statistics: this season (current), past seasons (history) and recent matches.
     */
    public static class BasketballStatsEnity implements Serializable {

        /**
         * Each of the three parts can be null on its own; the lists are returned directly, so a
         * caller that changes them changes this object's data.
         */
        private StatsBean current;
        private List<HistoryBean> history;
        private List<MatchesBean> matches;

        public StatsBean getCurrent() {
            return current;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        public List<MatchesBean> getMatches() {
            return matches;
        }

        /**
         * One past season of the player, with his team.
         */
        public static class HistoryBean extends BasketballPlayerEntity.StatsBean implements Serializable {

            /**
             * Season and team name are added on top of every StatsBean figure, so one history row
             * holds a full set of stats for that season.
             */
            private String season;
            private String teamName;

            public String getSeason() {
                return season;
            }

            public String getTeamName() {
                return teamName;
            }
        }

        /**
         * One recent match of the player.
         */
        public static class MatchesBean extends BasketballStatsEntity implements Serializable {

        }
    }

    /**
     * Per-game averages and, for comparisons, the league's top totals; every value is kept as the server's text.
     */
    public static class StatsBean implements Serializable {

        /**
         * Every figure is a String as received; a caller that needs a number must parse it and
         * handle null or text that is not a number.
         */
        private String games;
        private String games_started;
        private String minute;
        private String points;
        private String rebounds;
        private String offensive_rebounds;
        private String defensive_rebounds;
        private String assists;
        private String steals;
        private String blockedshots;
        private String turnovers;
        private String personalfouls;
        private String fieldgoal_percentage;
        private String threepoint_percentage;
        private String freethrow_percentage;
        /**
         * The Total fields sit beside the per-game figures, so one StatsBean can carry either a
         * player's averages or a top row, as BasketballPlayerPKEntity does with playerStat and
         * topStat.
         */
        private String pointTotal;
        private String reboundsTotal;
        private String assistsTotal;
        private String stealTotal;
        private String blockedshotsTotal;
        private String fieldgoalTotal;
        private String threepointTotal;

        /**
         * The getter names copy the field names, underscores included.
         */
        public String getGames() {
            return games;
        }

        public String getGames_started() {
            return games_started;
        }

        public String getMinute() {
            return minute;
        }

        public String getPoints() {
            return points;
        }

        public String getRebounds() {
            return rebounds;
        }

        public String getOffensive_rebounds() {
            return offensive_rebounds;
        }

        public String getDefensive_rebounds() {
            return defensive_rebounds;
        }

        public String getAssists() {
            return assists;
        }

        public String getSteals() {
            return steals;
        }

        public String getBlockedshots() {
            return blockedshots;
        }

        public String getTurnovers() {
            return turnovers;
        }

        public String getPersonalfouls() {
            return personalfouls;
        }

        public String getFieldgoal_percentage() {
            return fieldgoal_percentage;
        }

        public String getThreepoint_percentage() {
            return threepoint_percentage;
        }

        public String getFreethrow_percentage() {
            return freethrow_percentage;
        }

        public String getPointTotal() {
            return pointTotal;
        }

        public String getReboundsTotal() {
            return reboundsTotal;
        }

        public String getAssistsTotal() {
            return assistsTotal;
        }

        public String getStealTotal() {
            return stealTotal;
        }

        public String getBlockedshotsTotal() {
            return blockedshotsTotal;
        }

        public String getFieldgoalTotal() {
            return fieldgoalTotal;
        }

        public String getThreepointTotal() {
            return threepointTotal;
        }
    }
}

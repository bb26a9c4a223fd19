/*
 * Holds one football player's page as a tree of Serializable value objects: the player with his
 * club and national team, and his statistics split into nation and club, each with per-season rows
 * and career totals. Every class has only getters and no constructor that takes values, so the
 * fields are filled in place, as Java deserialization does. Any getter returns null, or 0 for the
 * int fields, when its field was never filled. Every figure is kept as text, so a caller parses it
 * before doing arithmetic.
 */
package com.ralreren.glivesports.team.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A football player's page: the player and his statistics for nation and club.
 */
public class FootballPlayersEntity implements Serializable {

    /**
     * Every nested object must stay Serializable, or serializing this page fails with
     * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the
     * class shape, and adding or removing a field makes data serialized before that change
     * unreadable.
     */
    private PlayerEntity playerEntity;
    private StatsEntity statsEntity;

    public PlayerEntity getPlayerEntity() {
        return playerEntity;
    }

    public StatsEntity getStatsEntity() {
        return statsEntity;
    }

    /**
     * A football player.
     */
    public static class PlayerEntity implements Serializable {

        private String name;
        private String birthday;
        /**
         * Held as an int, unlike the text figures further down, so it is 0 rather than null when
         * absent.
         */
        private int height;
        private int weight;
        private String position;
        /**
         * Club and national team are two separate TeamEntity objects, each with its own name and
         * logo, and either may be null.
         */
        private TeamEntity clubTeamEntity;
        private TeamEntity nationalTeamEntity;

        public String getName() {
            return name;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getPosition() {
            return position;
        }

        public TeamEntity getClubTeamEntity() {
            return clubTeamEntity;
        }

        public TeamEntity getNationalTeamEntity() {
            return nationalTeamEntity;
        }
    }

    /**
     * A team the player plays for.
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
     * The player's statistics for his national team and his club.
     */
    public static class StatsEntity implements Serializable {

        /**
         * Both teams share the StatsTypeEntity shape, so the same reading code can take either
         * nation or club.
         */
        private StatsTypeEntity nation;
        private StatsTypeEntity club;

        public StatsTypeEntity getNation() {
            return nation;
        }

        public StatsTypeEntity getClub() {
            return club;
        }
    }

    /**
     * Statistics for one team: per season (history) and over the career.
     */
    public static class StatsTypeEntity implements Serializable {

        /**
         * Seasons in the order they were received; the list is null rather than empty when nothing
         * filled it.
         */
        private List<HistoryStatsEntity> historyStatsEntity;
        private PlayerCareerStatEntity playerCareerStatEntity;

        public List<HistoryStatsEntity> getHistoryStatsEntity() {
            return historyStatsEntity;
        }

        public PlayerCareerStatEntity getPlayerCareerStatEntity() {
            return playerCareerStatEntity;
        }

        /**
         * One season in a competition (cName).
         */
        public static class HistoryStatsEntity implements Serializable {

            private String season;
            /**
             * Competition name; its getter is getcName, with a lower-case c after get.
             */
            private String cName;
            private SeasonStatsEntity stats;

            public String getSeason() {
                return season;
            }

            public String getcName() {
                return cName;
            }

            public SeasonStatsEntity getStats() {
                return stats;
            }
        }

        /**
         * The season's figures.
         */
        public static class SeasonStatsEntity implements Serializable {

            /**
             * Counts held as text exactly as received, such as "12"; Utils.judgeData turns such
             * text into a double, with 0 for anything unparseable.
             */
            private String matchs;
            private String goal;
            private String keypass;
            private String clearance;
            private String foul;
            private String red;
            private String yellow;

            public String getMatchs() {
                return matchs;
            }

            public String getGoal() {
                return goal;
            }

            public String getKeypass() {
                return keypass;
            }

            public String getClearance() {
                return clearance;
            }

            public String getFoul() {
                return foul;
            }

            public String getRed() {
                return red;
            }

            public String getYellow() {
                return yellow;
            }
        }

        /**
         * The career's figures.
         */
        public static class PlayerCareerStatEntity implements Serializable {

            private PlayerStatsEntity playerStatsEntity;

            public PlayerStatsEntity getPlayerStatsEntity() {
                return playerStatsEntity;
            }

            /**
             * Goals, assists and saves over the career.
             */
            public static class PlayerStatsEntity implements Serializable {

                /**
                 * Career totals, again as text; nothing here sums them from the per-season rows.
                 */
                private String goal;
                private String assist;
                private String save;

                public String getGoal() {
                    return goal;
                }

                public String getAssist() {
                    return assist;
                }

                public String getSave() {
                    return save;
                }
            }
        }
    }
}

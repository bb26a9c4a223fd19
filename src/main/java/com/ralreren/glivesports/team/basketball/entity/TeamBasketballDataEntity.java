/*
 * Carries everything a basketball team's data screen reads as one object tree. TeamBean describes
 * the team, TeamToplistBean holds its win-loss records, a list of ItemizedToplistBean gives its
 * standing in each statistic, and a list of BasketballPlayersBean holds the roster. Most fields
 * are read-only. Only ItemizedToplistBean and its ItemStatsBean take setters, for the display
 * values and the other_value figure that a caller fills in. Players' figures reuse
 * BasketballPlayerEntity.StatsBean, so roster stats have the same string fields as a player's own
 * page.
 */
package com.ralreren.glivesports.team.basketball.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A basketball team's data page: the team, its records, its rankings per statistic and its players.
 */
public class TeamBasketballDataEntity implements Serializable {

    /**
     * Each part may be null when the source omits it; the getters return the fields and lists
     * directly, with no copy or default.
     */
    private TeamBean team;
    private TeamToplistBean teamToplist;
    private List<ItemizedToplistBean> itemizedToplist;
    private List<BasketballPlayersBean> basketballPlayers;

    public TeamBean getTeam() {
        return team;
    }

    public TeamToplistBean getTeamToplist() {
        return teamToplist;
    }

    public List<ItemizedToplistBean> getItemizedToplist() {
        return itemizedToplist;
    }

    public List<BasketballPlayersBean> getBasketballPlayers() {
        return basketballPlayers;
    }

    /**
     * The team.
     */
    public static class TeamBean implements Serializable {

        /**
         * A primitive id, so a missing value reads as 0.
         */
        private long id;
        private String name;
        private String logoUrl;
        /**
         * The coach is a nested object holding only a name, so reading the coach's name needs a
         * null check on getCocah first.
         */
        private CocahBean cocah;
        private String homeplace;
        /**
         * The title count is kept as a String, like the record figures.
         */
        private String championNum;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public CocahBean getCocah() {
            return cocah;
        }

        public String getHomeplace() {
            return homeplace;
        }

        public String getChampionNum() {
            return championNum;
        }

        /**
         * The team's head coach.
         */
        public static class CocahBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }

    /**
     * The team's win and loss records.
     */
    public static class TeamToplistBean implements Serializable {

        /**
         * All eight record values hang off this one stats object; if it is null, none of them can
         * be read.
         */
        private RecordStatsBean stats;

        public RecordStatsBean getStats() {
            return stats;
        }

        /**
         * Wins and losses, in all, at home, away and in the last ten games.
         */
        public static class RecordStatsBean implements Serializable {

            /**
             * The counts are strings as received; nothing checks the total wins and losses against
             * the home, away or last-ten splits.
             */
            private String wins;
            private String losses;
            private String homeWin;
            private String homeLoss;
            private String awayWin;
            private String awayLoss;
            private String last10Win;
            private String last10Loss;

            public String getWins() {
                return wins;
            }

            public String getLosses() {
                return losses;
            }

            public String getHomeWin() {
                return homeWin;
            }

            public String getHomeLoss() {
                return homeLoss;
            }

            public String getAwayWin() {
                return awayWin;
            }

            public String getAwayLoss() {
                return awayLoss;
            }

            public String getLast10Win() {
                return last10Win;
            }

            public String getLast10Loss() {
                return last10Loss;
            }
        }
    }

    /**
     * The team's rank for one statistic (type); name and the drawables and colour are set by the screen.
     */
    public static class ItemizedToplistBean implements Serializable {

        /**
         * type picks the statistic this entry ranks; the class itself gives its values no meaning.
         */
        private int type;
        private String name;
        /**
         * progressDrawable, triangleDrawable and valueColor are plain ints set from outside;
         * nothing here checks them, and each stays 0 until it is set.
         */
        private int progressDrawable;
        private int triangleDrawable;
        private int valueColor;
        /**
         * The list has no setter and is returned directly.
         */
        private List<ItemsBean> items;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getProgressDrawable() {
            return progressDrawable;
        }

        public void setProgressDrawable(int progressDrawable) {
            this.progressDrawable = progressDrawable;
        }

        public int getTriangleDrawable() {
            return triangleDrawable;
        }

        public void setTriangleDrawable(int triangleDrawable) {
            this.triangleDrawable = triangleDrawable;
        }

        public int getValueColor() {
            return valueColor;
        }

        public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * The team's figures for the statistic.
         */
        public static class ItemsBean implements Serializable {

            /**
             * A primitive rank, so a missing rank reads as 0.
             */
            private int rank;
            private ItemStatsBean stats;

            public int getRank() {
                return rank;
            }

            public ItemStatsBean getStats() {
                return stats;
            }
        }

        /**
         * The values of one statistic; other_value is set by the screen.
         */
        public static class ItemStatsBean implements Serializable {

            /**
             * Five per-statistic fields plus avg_value and max_value, all strings; none is derived
             * from the others here.
             */
            private String points;
            private String rebounds;
            private String assists;
            private String steals;
            private String blockedshots;
            private String avg_value;
            private String max_value;
            /**
             * The only field with a setter, so a caller can store a derived value for display next
             * to the received ones.
             */
            private String other_value;

            public String getPoints() {
                return points;
            }

            public String getRebounds() {
                return rebounds;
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

            public String getAvg_value() {
                return avg_value;
            }

            public String getMax_value() {
                return max_value;
            }

            public String getOther_value() {
                return other_value;
            }

            public void setOther_value(String other_value) {
                this.other_value = other_value;
            }
        }
    }

    /**
     * One player of the team.
     */
    public static class BasketballPlayersBean implements Serializable {

        /**
         * Roster details are strings as received, including number, height and weight, so sorting
         * by number or height needs parsing first.
         */
        private String name;
        private String number;
        private String position;
        private String birthday;
        private String experience;
        private String imageUrl;
        private long id;
        private String height;
        private String weight;
        /**
         * The figures sit two levels down: getStat().getStats() returns the shared StatsBean, and
         * either step can be null.
         */
        private StatBean stat;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getPosition() {
            return position;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getExperience() {
            return experience;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getId() {
            return id;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public StatBean getStat() {
            return stat;
        }

        /**
         * The player's statistics.
         */
        public static class StatBean implements Serializable {

            /**
             * Wraps the shared type rather than copying its fields, so a change to
             * BasketballPlayerEntity.StatsBean also changes roster stats.
             */
            private BasketballPlayerEntity.StatsBean stats;

            public BasketballPlayerEntity.StatsBean getStats() {
                return stats;
            }
        }
    }
}

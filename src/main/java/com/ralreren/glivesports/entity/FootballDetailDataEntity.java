package com.ralreren.glivesports.entity;

import java.io.Serializable;

/**
 * One event of a football match for the data tab: its type ("进球" goal, "红牌" red card, "黄牌"
 * yellow card, "换人" substitution), the team (tid), the seconds passed, the player and, for a
 * substitution, the players in content.
 */
public class FootballDetailDataEntity implements Serializable {

    private String type;
    private long tid;
    private int passedTime;
    private String playername;
    private ChangePlayerEntity content;

    public String getType() {
        return type;
    }

    public long getTid() {
        return tid;
    }

    public int getPassedTime() {
        return passedTime;
    }

    public String getPlayername() {
        return playername;
    }

    public ChangePlayerEntity getContent() {
        return content;
    }

    public static class ChangePlayerEntity implements Serializable {
        private DownPlayerEntity downPlayer;
        private UpPlayerEntity upPlayer;

        public DownPlayerEntity getDownPlayer() {
            return downPlayer;
        }

        public UpPlayerEntity getUpPlayer() {
            return upPlayer;
        }

        public static class DownPlayerEntity implements Serializable {
            private String playerName;

            public String getPlayerName() {
                return playerName;
            }
        }

        public static class UpPlayerEntity implements Serializable {
            private String playerName;

            public String getPlayerName() {
                return playerName;
            }
        }
    }
}

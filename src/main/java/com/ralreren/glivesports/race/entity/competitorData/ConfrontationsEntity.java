package com.ralreren.glivesports.race.entity.competitorData;

import java.io.Serializable;
import java.util.List;

/**
 * The two competitors' past meetings and their record.
 */
public class ConfrontationsEntity implements Serializable {

    private StatsEntity stats;
    private List<MatchesEntity> matches;

    public StatsEntity getStats() {
        return stats;
    }

    public List<MatchesEntity> getMatches() {
        return matches;
    }

    /**
     * Wins of each side and draws (homeFlat), as text.
     */
    public static class StatsEntity implements Serializable {

        private String homeWin;
        private String awayWin;
        private String homeFlat;

        public String getHomeWin() {
            return homeWin;
        }

        public String getAwayWin() {
            return awayWin;
        }

        public String getHomeFlat() {
            return homeFlat;
        }
    }
}

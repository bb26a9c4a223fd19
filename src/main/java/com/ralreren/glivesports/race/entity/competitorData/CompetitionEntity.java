package com.ralreren.glivesports.race.entity.competitorData;

import java.io.Serializable;
import java.util.List;

/**
 * One competitor's matches (recent or coming) in a competitor data response.
 */
public class CompetitionEntity implements Serializable {

    private int competitorId;
    private String name;
    private List<MatchesEntity> matches;

    public int getCompetitorId() {
        return competitorId;
    }

    public String getName() {
        return name;
    }

    public List<MatchesEntity> getMatches() {
        return matches;
    }
}

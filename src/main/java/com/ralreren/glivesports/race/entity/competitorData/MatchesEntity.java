package com.ralreren.glivesports.race.entity.competitorData;

import java.io.Serializable;
import java.util.List;

/**
 * A match in the competitor data: its date (yyyy-MM-dd text, sorted as text), competition abbreviation and both sides.
 */
public class MatchesEntity implements Serializable {

    private String startDate;
    private String abbreviation;
    private List<CompetitorsEntity> competitors;

    public String getStartDate() {
        return startDate;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public List<CompetitorsEntity> getCompetitors() {
        return competitors;
    }
}

/*
 * Lets a component hand out the football team detail it holds.
 */
package com.ralreren.glivesports.team;

import com.ralreren.glivesports.team.entity.FootballTeamDetail;

public interface FootballTeamDetailHolder {
    public FootballTeamDetail getTeamDetail();
}

package com.ralreren.glivesports.team;

import com.ralreren.glivesports.team.entity.FootballTeamDetail;

/**
 * Implementers give access to a FootballTeamDetail through getTeamDetail().
 */
public interface TeamDetailHolder {

	FootballTeamDetail getTeamDetail();
	
}

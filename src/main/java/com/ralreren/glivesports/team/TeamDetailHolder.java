package com.ralreren.glivesports.team;

import com.ralreren.glivesports.team.entity.TeamDetail;

/**
 * Implementers give access to a TeamDetail through getTeamDetail().
 */
public interface TeamDetailHolder {

	TeamDetail getTeamDetail();
	
}

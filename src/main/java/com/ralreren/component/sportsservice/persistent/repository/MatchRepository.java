/*
 * Keeps the match-details DAO, resolved once at construction through a fresh
 * DatabaseHelperProvider and the shared helper's cached getter. A failure to create the DAO
 * propagates as SQLException and no repository is built.
 */
package com.ralreren.component.sportsservice.persistent.repository;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import com.ralreren.component.sportsservice.model.MatchDetails;
import com.ralreren.component.sportsservice.persistent.DatabaseHelperProvider;

public class MatchRepository {
    private Dao<MatchDetails, Long> matchDetailsDao;

    public MatchRepository(Context context) throws SQLException {
        DatabaseHelperProvider helperProvider = new DatabaseHelperProvider();
        matchDetailsDao = helperProvider.getDatabaseHelper(context).getMatchDetailsDao();

    }
}

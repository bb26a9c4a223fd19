package com.ralreren.component.sportsservice.persistent.repository;

import android.content.Context;

import com.j256.ormlite.dao.k;
import com.ralreren.component.sportsservice.model.MatchDetails;
import com.ralreren.component.sportsservice.persistent.DatabaseHelperProvider;

public class MatchRepository {
    private k<MatchDetails, Long> matchDetailsDao;

    public MatchRepository(Context context) {
        // A fresh provider per repository means the helper lookup runs again here. The handle is
        // kept for this repository's lifetime, and helper close() leaves it in place.
        DatabaseHelperProvider helperProvider = new DatabaseHelperProvider();
        matchDetailsDao = helperProvider.getDatabaseHelper(context).getMatchDetailsDao();

    }
}

/*
 * Reads the ids of competitions marked as favourite from the competition content provider and
 * returns them as a set.
 */
package com.ralreren.glivesports.competition.impl;

import android.content.Context;
import android.database.Cursor;

import com.ralreren.glivesports.db.CompetitionProvider;

import java.util.HashSet;

public class CompetitionServiceImpl {
	
	private static final String TAG = "CompetitionServiceImpl";
	
	public CompetitionServiceImpl() {
		
	}
	
	public HashSet<String> getFavouriteCompetitionIds(Context context) {

		// A set, so an id appearing in several rows is kept once.
		HashSet<String> favouriteCompetitionIds = new HashSet<String>();
		Cursor cursor = null;
		try {

			// Matches only rows whose competition_favourite is "1" and whose competition_parent_id
			// is not "0", fetching just the id column.
			cursor = context.getContentResolver().query(CompetitionProvider.CONTENT_URI, new String[] { "competition_id" }, "competition_parent_id<>? and competition_favourite=?",
					new String[] { "0", "1" }, null);

			while (cursor.moveToNext()) {
				String competitionId = cursor.getString(cursor.getColumnIndex("competition_id"));
				favouriteCompetitionIds.add(competitionId);
			}
			

		} catch (Exception e) {
			// on failure, return whatever has been collected so far
		} finally {
			// The cursor stays null when the query throws before returning, hence the check.
			if (cursor != null) {
				cursor.close();
			}
		}
		return favouriteCompetitionIds;
	}

}

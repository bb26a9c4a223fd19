/*
 * Orders matches by start date, ascending when isAscent is true and descending otherwise.
 */
package com.ralreren.glivesports.race.ui;

import com.ralreren.glivesports.race.entity.competitorData.MatchesEntity;

import java.util.Comparator;

class MatchDateComparator implements Comparator<MatchesEntity> {
    final RaceMoreDataActivity activity;
    final boolean isAscent;

    MatchDateComparator(RaceMoreDataActivity activity,boolean isAscent){
        this.activity=activity;
        this.isAscent=isAscent;
    }

    @Override
    public int compare(MatchesEntity lhs, MatchesEntity rhs) {
        // signum folds any compareTo result to -1, 0 or 1, so negating it cannot overflow on
        // Integer.MIN_VALUE; equal dates give 0 either way.
        int c = Integer.signum(lhs.getStartDate().compareTo(rhs.getStartDate()));
        return isAscent?c:-c;
    }
}

/*
 * Keeps one lazily created, shared set of favourite competition IDs and notifies registered
 * observers after every change. IDs are added or removed one at a time, or the whole set is
 * replaced by what the backing implementation loads for a context. Each of these paths calls
 * setChanged before notifyObservers, because Observable only notifies while its changed flag is
 * set. The set can also be joined into a comma-separated string.
 */
package com.ralreren.glivesports.services;

import android.content.Context;
import android.text.TextUtils;

import com.ralreren.glivesports.competition.impl.CompetitionServiceImpl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Observable;

public class CompetitionService extends Observable {

    private static final String TAG = CompetitionService.class.getSimpleName();
    private static CompetitionService instance = null;
    private CompetitionServiceImpl mCompetitionServiceImpl;

    public HashSet<String> mFavouriteCompetitionIds = new HashSet<String>();

    private CompetitionService() {
        mCompetitionServiceImpl = new CompetitionServiceImpl();
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops a thread that waited on the lock from building a second one.
     */
    public static CompetitionService getInstance() {
        if (instance == null) {
            synchronized (CompetitionService.class) {
                if (instance == null) {
                    instance = new CompetitionService();
                }
            }
        }
        return instance;
    }

    public void addFavouriteCompetitionId(String id) {
        mFavouriteCompetitionIds.add(id);
        setChanged();
        notifyObservers();
    }

    public void removeFavouriteCompetitionId(String id) {
        mFavouriteCompetitionIds.remove(id);
        setChanged();
        notifyObservers();
    }

    public void getFavouriteCompetitionIds(Context context) {
        mFavouriteCompetitionIds = mCompetitionServiceImpl.getFavouriteCompetitionIds(context);
        setChanged();
        notifyObservers();
    }

    public String getFavouriteCompetitionIdsToString() {
        StringBuffer sbPost = new StringBuffer();
        Iterator it = mFavouriteCompetitionIds.iterator();
        while (it.hasNext()) {
            sbPost.append(it.next() + ",");
        }
        // Trims the trailing comma, so a set holding a and b gives "a,b" in set iteration order,
        // and an empty set gives "".
        if (!TextUtils.isEmpty(sbPost)) {
            sbPost.setLength(sbPost.length() - 1);
        }
        return sbPost.toString();
    }

}

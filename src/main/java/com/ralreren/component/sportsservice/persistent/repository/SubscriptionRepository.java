/*
 * Keeps the subscription DAO, which is keyed by Integer ids unlike the Long keys of the other
 * repositories, resolved at construction through a new DatabaseHelperProvider. An SQLException
 * from DAO creation leaves the constructor.
 */
package com.ralreren.component.sportsservice.persistent.repository;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import com.ralreren.component.sportsservice.model.Subscription;
import com.ralreren.component.sportsservice.persistent.DatabaseHelperProvider;

public class SubscriptionRepository {
    private Dao<Subscription, Integer> subscriptionDao = null;

    public SubscriptionRepository(Context context) throws SQLException {
        DatabaseHelperProvider helperProvider = new DatabaseHelperProvider();
        subscriptionDao = helperProvider.getDatabaseHelper(context).getSubscriptionDao();
    }
}

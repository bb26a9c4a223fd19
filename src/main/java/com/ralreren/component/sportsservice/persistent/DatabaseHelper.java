package com.ralreren.component.sportsservice.persistent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.b;
import com.j256.ormlite.c.c;
import com.j256.ormlite.d.e;
import com.j256.ormlite.dao.k;
import com.ralreren.component.sportsservice.model.AppMenuItem;
import com.ralreren.component.sportsservice.model.MatchDetails;
import com.ralreren.component.sportsservice.model.NewsDescriptor;
import com.ralreren.component.sportsservice.model.Subscription;
import com.ralreren.component.sportsservice.resource.impl.ServiceConfiguration;

import java.sql.SQLException;

/**
 * Caches one handle per model class, each fetched on its first getter call. close() clears the
 * cached fields, so the next getter call fetches a fresh handle.
 */
public class DatabaseHelper extends b {

    /**
     * Name and version are read from ServiceConfiguration once, when this class loads. Later
     * changes to the configuration do not reach this helper.
     */
    private static final String databaseName = ServiceConfiguration.getInstance().getDatabaseName();
    private static final int databaseVersion = ServiceConfiguration.getInstance().getDatabaseVersion();

    private k<AppMenuItem, Long> appMenuItemDao = null;
    private k<MatchDetails, Long> matchDetailsDao = null;
    private k<NewsDescriptor, Long> newsDescriptorDao = null;
    private k<Subscription, Integer> subscriptionDao = null;
    private k<MatchDetails, Long> matchDetailsDaoAlt = null;

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void a(SQLiteDatabase database, c connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            e.a(connectionSource, AppMenuItem.class);
            e.a(connectionSource, MatchDetails.class);
            e.a(connectionSource, NewsDescriptor.class);
            e.a(connectionSource, Subscription.class);
        } catch (SQLException exception) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", exception);
            // Wrapped unchecked so the SQLException still reaches the caller after being logged.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void a(SQLiteDatabase database, c connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            e.a(connectionSource, AppMenuItem.class, true);
            e.a(connectionSource, MatchDetails.class, true);
            e.a(connectionSource, NewsDescriptor.class, true);
            e.a(connectionSource, Subscription.class, true);

            // after we drop the old databases, we create the new ones
            a(database, connectionSource);
        } catch (SQLException exception) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", exception);
            throw new RuntimeException(exception);
        }
    }

    public k<AppMenuItem, Long> getAppMenuItemDao() {
        if (null == appMenuItemDao) {
            appMenuItemDao = this.b(AppMenuItem.class);
        }
        return appMenuItemDao;
    }

    public k<Subscription, Integer> getSubscriptionDao() {
        if (null == subscriptionDao) {
            subscriptionDao = this.b(Subscription.class);
        }
        return subscriptionDao;
    }

    public k<MatchDetails, Long> getMatchDetailsDao() {
        if (null == matchDetailsDao) {
            matchDetailsDao = this.b(MatchDetails.class);
        }
        return matchDetailsDao;
    }

    @Override
    public void close() {
        // The superclass closes first, and only then are the cached handles dropped.
        super.close();

        appMenuItemDao = null;
        matchDetailsDao = null;
        newsDescriptorDao = null;
        subscriptionDao = null;
    }
}

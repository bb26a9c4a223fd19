/*
 * Provides the ORMLite schema and DAO access for the sports service's local SQLite database, whose
 * file name and version come from the service configuration. Android calls onCreate to build the
 * four entity tables on first open, and onUpgrade whenever the configured version differs from the
 * stored one. The DAO getters lazily create and cache one DAO per entity until close clears the
 * caches.
 */
package com.ralreren.component.sportsservice.persistent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralreren.component.sportsservice.model.AppMenuItem;
import com.ralreren.component.sportsservice.model.MatchDetails;
import com.ralreren.component.sportsservice.model.NewsDescriptor;
import com.ralreren.component.sportsservice.model.Subscription;
import com.ralreren.component.sportsservice.resource.impl.ServiceConfiguration;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Both values are read once, when the class is loaded, from the configuration singleton.
     * Raising the version makes the next open run onUpgrade.
     */
    private static final String databaseName = ServiceConfiguration.getInstance().getDatabaseName();
    private static final int databaseVersion = ServiceConfiguration.getInstance().getDatabaseVersion();

    private Dao<AppMenuItem, Long> appMenuItemDao = null;
    private Dao<MatchDetails, Long> matchDetailsDao = null;
    private Dao<NewsDescriptor, Long> newsDescriptorDao = null;
    private Dao<Subscription, Integer> subscriptionDao = null;
    private Dao<MatchDetails, Long> matchDetailsDaoAlt = null;

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Any SQLException is logged and rethrown unchecked, so opening the database fails instead of
     * carrying on with only some of the tables created.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, AppMenuItem.class);
            TableUtils.createTable(connectionSource, MatchDetails.class);
            TableUtils.createTable(connectionSource, NewsDescriptor.class);
            TableUtils.createTable(connectionSource, Subscription.class);
        } catch (SQLException exception) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", exception);
            throw new RuntimeException(exception);
        }
    }

    /**
     * Drops each of the four tables, with the true flag ignoring errors such as a missing table,
     * and then rebuilds them. Every stored row is therefore lost on any version change, whichever
     * way the numbers move.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            TableUtils.dropTable(connectionSource, AppMenuItem.class, true);
            TableUtils.dropTable(connectionSource, MatchDetails.class, true);
            TableUtils.dropTable(connectionSource, NewsDescriptor.class, true);
            TableUtils.dropTable(connectionSource, Subscription.class, true);

            // after we drop the old databases, we create the new ones
            onCreate(database, connectionSource);
        } catch (SQLException exception) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", exception);
            throw new RuntimeException(exception);
        }
    }

    /**
     * The first call asks ORMLite for the DAO. Later calls return the same instance until close
     * resets the field.
     */
    public Dao<AppMenuItem, Long> getAppMenuItemDao() throws SQLException {
        if (null == appMenuItemDao) {
            appMenuItemDao = this.getDao(AppMenuItem.class);
        }
        return appMenuItemDao;
    }

    public Dao<Subscription, Integer> getSubscriptionDao() throws SQLException {
        if (null == subscriptionDao) {
            subscriptionDao = this.getDao(Subscription.class);
        }
        return subscriptionDao;
    }

    public Dao<MatchDetails, Long> getMatchDetailsDao() throws SQLException {
        if (null == matchDetailsDao) {
            matchDetailsDao = this.getDao(MatchDetails.class);
        }
        return matchDetailsDao;
    }

    /**
     * Clearing the cached DAOs after the helper closes makes the next getter call fetch a fresh
     * DAO rather than reuse one created for the closed connection.
     */
    @Override
    public void close() {
        super.close();

        appMenuItemDao = null;
        matchDetailsDao = null;
        newsDescriptorDao = null;
        subscriptionDao = null;
    }
}

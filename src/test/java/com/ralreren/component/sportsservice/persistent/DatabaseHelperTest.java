/*
 * Exercises the ORMLite helper that DatabaseHelperProvider hands out, against Robolectric's
 * SQLite. Each test stores rows through the helper's DAOs and reads them back to check column
 * values, enum columns, foreign rows and collections. One test calls onUpgrade directly to show it
 * leaves empty, working tables. The helper is released after every test.
 */
package com.ralreren.component.sportsservice.persistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.ralreren.component.sportsservice.model.AppMenuItem;
import com.ralreren.component.sportsservice.model.MatchDetails;
import com.ralreren.component.sportsservice.model.Subscription;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The sports service's ORMLite store: tables made on create, rows written and read back with
 * their foreign rows, and the upgrade that starts the tables afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test so the helper reference taken through DatabaseHelperProvider is handed
     * back to OpenHelperManager before the next test asks for one.
     */
    @After
    public void release() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void subscriptionIsReadBackWithItsMatch() throws Exception {
        DatabaseHelper helper = new DatabaseHelperProvider().getDatabaseHelper(context);
        MatchDetails match = new MatchDetails();
        // MatchDetails takes its id from the caller, while the subscription's id is filled in by
        // create, as the assertNotNull below shows.
        match.setId(42L);
        match.setName("Derby");
        // The match row is stored before the subscription that points to it.
        helper.getMatchDetailsDao().create(match);
        Subscription subscription = new Subscription();
        subscription.setUsername("ann");
        subscription.setSubscribedDateTime(new Date(1500000000000L));
        subscription.setSubscribedMatch(match);
        helper.getSubscriptionDao().create(subscription);
        assertNotNull(subscription.getId());

        Subscription stored = helper.getSubscriptionDao().queryForId(subscription.getId());
        assertEquals("ann", stored.getUsername());
        // Milliseconds survive the round trip unchanged.
        assertEquals(1500000000000L, stored.getSubscribedDateTime().getTime());
        // The name is read through the stored subscription, so the foreign match row is loaded
        // with it, not only its id.
        assertEquals("Derby", stored.getSubscribedMatch().getName());
        assertEquals(subscription, stored);
    }

    @Test
    public void menuItemIsReadBackWithItsTypeAndLoadedSubmenus() throws Exception {
        Dao<AppMenuItem, Long> menus = new DatabaseHelperProvider().getDatabaseHelper(context).getAppMenuItemDao();
        AppMenuItem games = new AppMenuItem();
        games.setName("Games");
        games.setMenuType(AppMenuItem.AppMenuType.GAME_MENU_TYPE);
        menus.create(games);

        AppMenuItem stored = menus.queryForId(games.getId());
        assertEquals("Games", stored.getName());
        assertEquals(AppMenuItem.AppMenuType.GAME_MENU_TYPE, stored.getMenuType());
        // A row stored with no submenus reads back an empty collection, not null.
        assertTrue(stored.getSubmenuItems().isEmpty());
    }

    @Test
    public void upgradeDropsTheRowsAndRecreatesTheTables() throws Exception {
        DatabaseHelper helper = new DatabaseHelperProvider().getDatabaseHelper(context);
        MatchDetails match = new MatchDetails();
        match.setId(7L);
        match.setName("Final");
        helper.getMatchDetailsDao().create(match);

        // Called directly with the helper's own database and connection source, version 1 to 2, as
        // SQLiteOpenHelper would on a version bump.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);

        // The row stored before the upgrade is gone.
        assertTrue(helper.getMatchDetailsDao().queryForAll().isEmpty());
        helper.getMatchDetailsDao().create(match);
        // Storing the same match with id 7 again succeeds and counts one, so the recreated table
        // is usable and holds no leftover row.
        assertEquals(1, helper.getMatchDetailsDao().countOf());
    }
}

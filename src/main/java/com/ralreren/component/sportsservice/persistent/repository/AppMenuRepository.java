/*
 * Keeps the menu-item DAO for later queries, obtained from the shared database helper through a
 * new DatabaseHelperProvider at construction. An SQLException from DAO creation escapes the
 * constructor, so no repository is built.
 */
package com.ralreren.component.sportsservice.persistent.repository;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import com.ralreren.component.sportsservice.model.AppMenuItem;
import com.ralreren.component.sportsservice.persistent.DatabaseHelperProvider;

public class AppMenuRepository {
    private Dao<AppMenuItem, Long> appMenuItemDao = null;

    public AppMenuRepository(Context context) throws SQLException {
        DatabaseHelperProvider helperProvider = new DatabaseHelperProvider();
        appMenuItemDao = helperProvider.getDatabaseHelper(context).getAppMenuItemDao();
    }
}

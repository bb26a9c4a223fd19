/*
 * Lazily built single holder of the database file name and schema version. The values are fixed
 * defaults with no setters, so every caller reads "sportsservice.db" and 1.
 */
package com.ralreren.component.sportsservice.resource.impl;

/**
 * Settings of the sports service; DatabaseHelper reads the database's name and version here.
 */
public class ServiceConfiguration {

    private static ServiceConfiguration instance;

    private String databaseName = "sportsservice.db";

    private int databaseVersion = 1;

    private ServiceConfiguration() {
    }

    /**
     * Synchronized so that threads racing on first use still share one instance.
     */
    public static synchronized ServiceConfiguration getInstance() {
        if (instance == null) {
            instance = new ServiceConfiguration();
        }
        return instance;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }
}

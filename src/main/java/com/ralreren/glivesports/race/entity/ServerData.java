/*
 * Holds a token and a server string as a plain bean. HistoryResult carries one as its server
 * field, and both values stay null until set.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

public class ServerData extends BaseEntity {

    public void setToken(String token) {
        this.token = token;
    }

    public void setServer(String server) {
        this.server = server;
    }

    private String token;
   public String getToken() {
        return token;
    }

    public String getServer() {
        return server;
    }

    private String server;
}

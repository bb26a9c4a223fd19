/*
 * Process-wide Observable singleton: updatePlayersData pushes a player id to every registered
 * observer, while a separately stored player id and a click flag are plain state that callers set
 * and read through the accessors.
 */
package com.ralreren.glivesports.team.basketball.util;

import java.util.Observable;

public class PlayersPKService extends Observable {
    private static PlayersPKService instance;
    public final static String PLAYERS_PK_OBSERVABLE = "players_pk_observable";

    private String playerId;
    private boolean isPKClick;

    /**
     * Double-checked locking means the lock is taken only while no instance exists yet.
     */
    public static PlayersPKService getInstance() {
        if (null == instance) {
            synchronized (PlayersPKService.class) {
                if (null == instance) {
                    instance = new PlayersPKService();
                }
            }
        }
        return instance;
    }

    public void updatePlayersData(String playerId) {
        // Without setChanged, notifyObservers would skip all observers.
        setChanged();
        notifyObservers(playerId);
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public boolean isPKClick() {
        return isPKClick;
    }

    public void setPKClick(boolean isPKClick) {
        this.isPKClick = isPKClick;
    }
}

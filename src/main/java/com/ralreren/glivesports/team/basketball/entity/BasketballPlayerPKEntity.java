package com.ralreren.glivesports.team.basketball.entity;

import java.io.Serializable;

/**
 * A player set against the league's best: the player, his statistics and the top totals.
 */
public class BasketballPlayerPKEntity implements Serializable {

    private BasketballPlayerEntity.PlayerEntity player;
    private BasketballPlayerEntity.StatsBean playerStat;
    private BasketballPlayerEntity.StatsBean topStat;

    public BasketballPlayerEntity.PlayerEntity getPlayer() {
        return player;
    }

    public BasketballPlayerEntity.StatsBean getPlayerStat() {
        return playerStat;
    }

    public BasketballPlayerEntity.StatsBean getTopStat() {
        return topStat;
    }
}

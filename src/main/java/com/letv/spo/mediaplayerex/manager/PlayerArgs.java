package com.letv.spo.mediaplayerex.manager;

/**
 * What a LetvPlayer is made with: its id among the factory's players and its kind.
 */
public class PlayerArgs {

    public enum Type {
        /** The main player. */
        Main,
        /** A player beside the main one, on Android's own player. */
        OnlySub
    }

    public int id;
    public Type type = Type.Main;
    /** When the factory made the player, in ms. */
    public long createTime;

    @Override
    public String toString() {
        return "PlayerArgs{id=" + id + ", type=" + type + ", createTime=" + createTime + "}";
    }
}

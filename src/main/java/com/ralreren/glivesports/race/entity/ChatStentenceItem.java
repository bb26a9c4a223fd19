package com.ralreren.glivesports.race.entity;

import java.io.Serializable;

/**
 * A chat room message as the room lists it: the server's message fields, and isFake for a
 * message the user sent that is shown before the server echoes it.
 */
public class ChatStentenceItem extends ChatStentenceItemFromS implements Serializable {

    private boolean isFake;

    public boolean isFake() {
        return isFake;
    }

    public void setIsFake(boolean isFake) {
        this.isFake = isFake;
    }
}

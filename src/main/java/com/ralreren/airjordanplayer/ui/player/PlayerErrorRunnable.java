/*
 * Posted by the player event listener after a playback error to turn off the controller's loading
 * indicator.
 */
package com.ralreren.airjordanplayer.ui.player;

class PlayerErrorRunnable implements Runnable {
    final PlayerEventListener owner;


    PlayerErrorRunnable(PlayerEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controller.showLoading(false);
    }
}

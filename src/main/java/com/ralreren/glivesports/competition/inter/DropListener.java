package com.ralreren.glivesports.competition.inter;

// when drop down, trigger this listener.
public interface DropListener {
    /**
     * Receives the position the item left and the position it was dropped at.
     */
    public void onDrop(int from, int to);
}

/*
 * Callback receiving the from and to positions of a move.
 */
package com.ralreren.glivesports.competition.inter;

public interface MoveListener {
    public void onMove(int from, int to);
}

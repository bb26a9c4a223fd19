package com.ralreren.glivesports.competition.inter;

// decide if user can drag the item that at the position.
public interface DragableJudger {
    /**
     * Returning false keeps the item at this position from being dragged.
     */
    public boolean canDrag(int position);
}

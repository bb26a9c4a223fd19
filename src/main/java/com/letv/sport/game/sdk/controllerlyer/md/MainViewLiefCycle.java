package com.letv.sport.game.sdk.controllerlyer.md;

/**
 * Passes the screen's lifecycle to its pages, by page index.
 */
public interface MainViewLiefCycle {

	boolean liefCycle_Create(int index);

	boolean liefCycle_Resume(int index);

	boolean liefCycle_Pause(int index);

	boolean liefCycle_Destroy(int index);
}

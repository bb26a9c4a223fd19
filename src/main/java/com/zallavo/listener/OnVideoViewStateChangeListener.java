package com.zallavo.listener;

/**
 * Told each time a video view moves to another of the LetvMediaPlayerControl.STATE_ values.
 */
public interface OnVideoViewStateChangeListener {
    void onChange(int state);
}

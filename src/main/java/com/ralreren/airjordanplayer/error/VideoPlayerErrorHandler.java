package com.ralreren.airjordanplayer.error;

import com.ralreren.airjordanplayer.data.VideoStreamItem;

/**
 * Turns an error of the media player (a code pair, or an exception), for the item being played,
 * into the player's error report. Returns whether the error was recognised.
 */
public interface VideoPlayerErrorHandler {
    boolean handleError(VideoStreamItem item, int what, int extra);

    boolean handleError(VideoStreamItem item, Exception e);
}

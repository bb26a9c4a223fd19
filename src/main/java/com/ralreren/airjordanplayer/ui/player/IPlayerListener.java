/*
 * Callback contract for playback events: an implementer receives error details, preparation,
 * playing, paused, buffering, completion or stop, and the first rendered frame.
 */
package com.ralreren.airjordanplayer.ui.player;

import com.ralreren.airjordanplayer.error.ErrorInfo;

public interface IPlayerListener {
    void onErrorInfo(ErrorInfo errorInfo);

    void onError();

    void onVideoPlaying();

    void onVideoPaused();

    void onVideoBuffering();

    void onComplete();

    void onStopped();

    void onVideoPreparing();

    void onVideoPrepared();

    void onFirstFrameAppeared();
}

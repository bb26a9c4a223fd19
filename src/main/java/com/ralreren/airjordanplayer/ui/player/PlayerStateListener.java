/*
 * Forwards each state change and error from a VideoPlayer to the RalreRenVideoPlayer that created
 * it. It keeps no state beyond that back-reference, and it writes into the player's
 * package-private members directly.
 */
package com.ralreren.airjordanplayer.ui.player;

import com.ralreren.airjordanplayer.VideoPlayer;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.utils.AmLogger;

class PlayerStateListener implements VideoPlayer.OnPlayerStateChangedListener {

    final RalreRenVideoPlayer player;

    PlayerStateListener(RalreRenVideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    @Override
    public void onStateChanged(VideoPlayer.VideoPlayerState oldState,
                               VideoPlayer.VideoPlayerState newState) {
        // The new state is stored before dispatching, so listeners notified through onPlayerState
        // already see it through getPlayerState and isPaused.
        player.mVideoPlayerState = newState;
        AmLogger.d("video player state changed: %s --> %s == %s", oldState,
                newState, player.mVideoPlayerState);
        player.onPlayerState(newState);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        AmLogger.i("video player on error: %s", errorInfo.getWhat());
        // Retry and error-reporting decisions are made in RalreRenVideoPlayer.
        player.onPlayerError(errorInfo);
    }
}

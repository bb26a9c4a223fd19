/*
 * Declares the operations a player implementation exposes: starting a stream item with a vendor
 * and report request, play, pause and stop, seeking, position and duration queries, volume, state
 * and teardown.
 */
package com.ralreren.airjordanplayer.ui.player;

import com.ralreren.airjordanplayer.VideoPlayerIjk;
import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.VideoStreamItem;

public interface IVideoPlayer {
    int getTotalTime();
    boolean isPlaying();
    void play();
    void start(final VideoStreamItem streamItem, final String vendor, final ReportRequest reportRequest);
    VideoPlayerIjk.VideoPlayerState getPlayerState();
    int getPlayPosition();
    void seekToTime(int position, int enlargementMode);
    void pause();
    void stop();
    void onDestroy();
    void setVolumePercent(int volume);
}

package com.ralreren.airjordanplayer;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.error.ErrorInfo;

/**
 * The outcome of resolving a stream item for VideoPlayer: the item ready to play, an error, or a
 * code to pass on.
 */
public interface VideoStreamItemExecuteListener {
    void OnSuccess(VideoStreamItem executedItem);

    void OnError(ErrorInfo errorInfo, VideoStreamItem erroredItem);

    void sendMessage(int errorCode);
}

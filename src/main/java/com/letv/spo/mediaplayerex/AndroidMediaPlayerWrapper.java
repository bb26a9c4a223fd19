package com.letv.spo.mediaplayerex;

/**
 * The player of MediaPlayerEx.Factory.TYPE_Android: Android's own MediaPlayer.
 */
public class AndroidMediaPlayerWrapper extends MediaPlayerEx {
}

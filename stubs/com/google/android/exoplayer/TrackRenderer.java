// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): a renderer of one track; plain ones render nothing.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}

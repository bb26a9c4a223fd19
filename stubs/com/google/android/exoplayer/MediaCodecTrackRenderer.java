// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): a renderer decoding with MediaCodec.
package com.google.android.exoplayer;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message) {
            super(message);
        }
    }
}

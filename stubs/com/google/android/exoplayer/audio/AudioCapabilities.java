// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): what the audio output can play.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilities {
    public static final AudioCapabilities DEFAULT_AUDIO_CAPABILITIES = new AudioCapabilities();

    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT_AUDIO_CAPABILITIES;
    }
}

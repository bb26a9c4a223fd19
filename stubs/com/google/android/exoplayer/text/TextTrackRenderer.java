// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): the subtitle renderer.
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

public final class TextTrackRenderer extends TrackRenderer {
    public TextTrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
    }
}

// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): picks the DASH tracks.
package com.google.android.exoplayer.dash;

import android.content.Context;

public final class DefaultDashTrackSelector {
    private DefaultDashTrackSelector() {
    }

    public static DefaultDashTrackSelector newVideoInstance(Context context, boolean filterVideoRepresentations,
            boolean filterProtectedHdContent) {
        return new DefaultDashTrackSelector();
    }

    public static DefaultDashTrackSelector newAudioInstance() {
        return new DefaultDashTrackSelector();
    }

    public static DefaultDashTrackSelector newTextInstance() {
        return new DefaultDashTrackSelector();
    }
}

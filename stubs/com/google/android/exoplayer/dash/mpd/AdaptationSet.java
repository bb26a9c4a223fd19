// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): a set of a DASH period.
package com.google.android.exoplayer.dash.mpd;

public class AdaptationSet {
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_TEXT = 2;

    public final int type;
    private final boolean contentProtection;

    public AdaptationSet(int type, boolean contentProtection) {
        this.type = type;
        this.contentProtection = contentProtection;
    }

    public boolean hasContentProtection() {
        return contentProtection;
    }
}

// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): a range of media time.
package com.google.android.exoplayer;

public interface TimeRange {
    long[] getCurrentBoundsMs(long[] out);
}

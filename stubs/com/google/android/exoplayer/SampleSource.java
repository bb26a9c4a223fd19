// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): where a renderer reads its samples.
package com.google.android.exoplayer;

public interface SampleSource {
}

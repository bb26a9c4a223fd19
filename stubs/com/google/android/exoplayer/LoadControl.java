// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): controls the loading of the sample sources.
package com.google.android.exoplayer;

public interface LoadControl {
}

// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): reads data.
package com.google.android.exoplayer.upstream;

public interface DataSource {
}

// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): the chunks of a stream.
package com.google.android.exoplayer.chunk;

public interface ChunkSource {
}

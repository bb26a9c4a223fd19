// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): the format of a stream.
package com.google.android.exoplayer.chunk;

public class Format {
    public final String id;
    public final String mimeType;
    public final int bitrate;
    public final String codecs;

    public Format(String id, String mimeType, int bitrate, String codecs) {
        this.id = id;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.codecs = codecs;
    }
}

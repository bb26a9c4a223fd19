// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): reads a DASH manifest; the plain one reads none.
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer.util.ManifestParser;

import java.io.IOException;
import java.io.InputStream;

public class MediaPresentationDescriptionParser implements ManifestParser<MediaPresentationDescription> {
    @Override
    public MediaPresentationDescription parse(String connectionUrl, InputStream inputStream) throws IOException {
        throw new IOException("no DASH manifest parser in the stand-in");
    }
}

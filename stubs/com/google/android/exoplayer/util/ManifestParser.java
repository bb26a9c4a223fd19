// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): reads a manifest.
package com.google.android.exoplayer.util;

import java.io.IOException;
import java.io.InputStream;

public interface ManifestParser<T> {
    T parse(String connectionUrl, InputStream inputStream) throws IOException;
}

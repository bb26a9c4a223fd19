// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): reads over HTTP, and its error.
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface HttpDataSource extends UriDataSource {
    class HttpDataSourceException extends IOException {
        public HttpDataSourceException(String message) {
            super(message);
        }
    }
}

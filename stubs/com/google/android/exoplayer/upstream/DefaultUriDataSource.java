// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): reads a URI (the vendor version takes its timeouts and a connection id).
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource implements UriDataSource {
    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent,
            boolean allowCrossProtocolRedirects, int connectTimeoutMillis, int readTimeoutMillis, int connId) {
    }
}

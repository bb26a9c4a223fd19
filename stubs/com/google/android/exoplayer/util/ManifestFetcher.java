// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): loads a manifest once; the plain engine loads none and answers with an error.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;

public class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUri;

    public ManifestFetcher(String manifestUri, UriDataSource uriDataSource, ManifestParser<T> parser) {
        this.manifestUri = manifestUri;
    }

    public void singleLoad(Looper callbackLooper, ManifestCallback<T> callback) {
        new Handler(callbackLooper).post(() -> callback.onSingleManifestError(
                new IOException("no manifest loading in the stand-in: " + manifestUri)));
    }

    public long getManifestLoadCompleteTimestamp() {
        return 0;
    }
}

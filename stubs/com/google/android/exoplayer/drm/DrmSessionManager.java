// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): manages the DRM session.
package com.google.android.exoplayer.drm;

public interface DrmSessionManager {
}

// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): hands out buffers of one size.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {
    public final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }
}

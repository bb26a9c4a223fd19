package com.ralreren.glivesports.ad;

/**
 * Single hook, initAd, for classes that set up ads.
 */
public interface AdUser {
    void initAd();
}

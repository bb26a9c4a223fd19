/*
 * Callback for changes in downloaded duration reported by the state poller.
 */
package com.ralreren.airjordanplayer.utils;

public interface CdeStateListener {
    public void onDownloadDurationChange(int duration);
}

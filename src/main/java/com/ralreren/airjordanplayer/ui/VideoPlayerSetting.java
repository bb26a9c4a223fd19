/*
 * Holds display and behaviour options for a video player as plain mutable fields with defaults:
 * portrait orientation, auto-rotation on, debug and downloading off. Callers set options through
 * setters and read them back through getters. The quality strategy is the only value derived on
 * read: when none was set, a strategy is built from the context given at construction.
 */
package com.ralreren.airjordanplayer.ui;

import android.content.Context;

import com.ralreren.airjordanplayer.VideoPlayerDisplaySurfaceView;
import com.ralreren.airjordanplayer.conf.VideoPlayerConfiguration;
import com.ralreren.airjordanplayer.ui.strategy.LastSelectedQualityStrategy;
import com.ralreren.airjordanplayer.ui.strategy.StreamQualitySelectionStrategy;

public class VideoPlayerSetting {
    public static final String API_CALLER = "1003";
    /**
     * Four orientations; the field below starts at PORTRAIT until a caller sets another.
     */
    public enum ScreenOrientation{
        LANDSCAPE_LEFT,
        LANDSCAPE_RIGHT,
        PORTRAIT,
        PORTRAIT_UPSIDEDOWN
    }
    /**
     * Kept only so getQualitySelectionStrategy can build its fallback strategy.
     */
    private Context mContext;
    private VideoPlayerConfiguration mConfiguration;
    private ScreenOrientation screenOrientation = ScreenOrientation.PORTRAIT;
    private boolean enableRotateAutomatically = true;
    private boolean enableDebugMode = false;
    private boolean supportDownloading = false;
    private StreamQualitySelectionStrategy qualitySelectionStrategy;
    /**
     * Has no default, so getResizeMode returns null until setResizeMode is called.
     */
    private VideoPlayerDisplaySurfaceView.VideoDisplaySurfaceResizeMode resizeMode;
    /**
     * Both flags start false, as Java defaults booleans.
     */
    private boolean noControl;
    private boolean fixedSizeContainer;

    public boolean isFixedSizeContainer() {
        return fixedSizeContainer;
    }


    public VideoPlayerSetting(Context context) {
        mContext = context;
    }


    public StreamQualitySelectionStrategy getQualitySelectionStrategy() {
        // The fallback is not stored, so each call made while the field is null builds a new
        // LastSelectedQualityStrategy. Passing null to the setter brings back this fallback.
        return qualitySelectionStrategy == null ? new LastSelectedQualityStrategy(mContext) : qualitySelectionStrategy;
    }

    public void setQualitySelectionStrategy(StreamQualitySelectionStrategy qualitySelectionStrategy) {
        this.qualitySelectionStrategy = qualitySelectionStrategy;
    }

    public VideoPlayerDisplaySurfaceView.VideoDisplaySurfaceResizeMode getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(VideoPlayerDisplaySurfaceView.VideoDisplaySurfaceResizeMode resizeMode) {
        this.resizeMode = resizeMode;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public boolean isEnableRotateAutomatically() {
        return enableRotateAutomatically;
    }

    public void setEnableRotateAutomatically(boolean enableRotateAutomatically) {
        this.enableRotateAutomatically = enableRotateAutomatically;
    }

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    public void setEnableDebugMode(boolean enableDebugMode) {
        this.enableDebugMode = enableDebugMode;
    }

    public boolean isSupportDownloading() {
        return supportDownloading;
    }

    public void setSupportDownloading(boolean supportDownloading) {
        this.supportDownloading = supportDownloading;
    }

    /**
     * Returns true whatever the orientation or auto-rotate settings are.
     */
    public boolean isCanChangeScreenOrientation() {
        return true;
    }


    public void setNoControl(boolean noControl){
        this.noControl = noControl;
    }

    /**
     * Reads the flag set by setNoControl.
     */
    public boolean noControl(){
        return noControl;
    }

    public void setFixedSizeContainer(boolean fixedSizeContainer) {
        this.fixedSizeContainer = fixedSizeContainer;
    }
}

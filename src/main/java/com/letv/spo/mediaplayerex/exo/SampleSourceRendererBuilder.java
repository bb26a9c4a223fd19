/*
 * Builds the three renderers for the single-source builders. buildRenderers makes a bandwidth
 * meter and an HTTP data source, asks the subclass's sampleSource for the stream's source, wraps
 * that one source in a video, an audio and a text renderer, and hands the array and the meter to
 * the player. Subclasses supply only the source. The flag and mode setters just store their
 * values.
 */
package com.letv.spo.mediaplayerex.exo;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.letv.spo.subtitle.SubtitleProvider;

/**
 * What the one-source builders share: a single sample source, read over HTTP with the player's
 * user agent, feeds the video, audio and text renderers; the subclass makes the source.
 */
abstract class SampleSourceRendererBuilder implements ExoPlayerWrapper.RendererBuilder {
    /**
     * Segment size that the subclasses use for their allocators and buffer totals: 65,536 bytes.
     */
    static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * Ten seconds, passed as both timeout arguments of the data source.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    private final Context context;
    private final String userAgent;
    /**
     * Connection id passed on to the data source and to the video and audio renderers.
     */
    private final int connId;
    private int videoFlags;
    private int audioFlags;
    private int playbackMode;

    SampleSourceRendererBuilder(Context context, String userAgent, int connId) {
        this.context = context;
        this.userAgent = userAgent;
        this.connId = connId;
    }

    /** The stream's sample source, reading through dataSource and reporting to the player. */
    abstract SampleSource sampleSource(DataSource dataSource, DefaultBandwidthMeter bandwidthMeter,
                                       Handler mainHandler, ExoPlayerWrapper player);

    @Override
    public void buildRenderers(ExoPlayerWrapper player, int stream) {
        Handler mainHandler = player.getMainHandler();
        // The meter is made first because the data source is given it as its listener. The player
        // receives the same meter at the end.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, player);
        DataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent, true, TIMEOUT_MS, TIMEOUT_MS, connId);
        // Called once per build, so each build gets a new source built on this build's data source
        // and meter.
        SampleSource sampleSource = sampleSource(dataSource, bandwidthMeter, mainHandler, player);
        // Any slot that the three assignments below don't fill stays null.
        TrackRenderer[] renderers = new TrackRenderer[ExoPlayerWrapper.RENDERER_COUNT];
        // All three renderers read from this one sample source.
        renderers[ExoPlayerWrapper.TYPE_VIDEO] = new MediaCodecVideoTrackRenderer(context, sampleSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, null, true,
                mainHandler, player, 50, connId);
        // stream and connId are passed to the audio renderer unchanged.
        renderers[ExoPlayerWrapper.TYPE_AUDIO] = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT, null, true, mainHandler, player,
                AudioCapabilities.getCapabilities(context), stream, connId);
        // Text output is delivered on the main thread's looper.
        renderers[ExoPlayerWrapper.TYPE_TEXT] = new TextTrackRenderer(sampleSource, player, mainHandler.getLooper());
        player.onRenderers(renderers, bandwidthMeter);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void setVideoFlags(int flags) {
        videoFlags = flags;
    }

    @Override
    public void setAudioFlags(int flags) {
        audioFlags = flags;
    }

    @Override
    public SubtitleProvider getSubtitleProvider() {
        // These builders offer no subtitle provider, so callers always get null here.
        return null;
    }

    @Override
    public void setPlaybackModes(int playbackMode) {
        this.playbackMode = playbackMode;
    }
}

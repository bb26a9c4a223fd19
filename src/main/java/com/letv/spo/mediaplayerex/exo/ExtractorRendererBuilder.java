package com.letv.spo.mediaplayerex.exo;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.letv.spo.subtitle.SubtitleProvider;

/**
 * Builds the renderers of a stream in one file (MP4, FLV, ...): one sample source for its video,
 * audio and text.
 */
public class ExtractorRendererBuilder implements ExoPlayerWrapper.RendererBuilder {
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;
    private static final int TIMEOUT_MS = 10 * 1000;

    private final Context context;
    private final String userAgent;
    private final Uri uri;
    private final int connId;
    private int videoFlags;
    private int audioFlags;
    private int playbackMode;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, int connId) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
        this.connId = connId;
    }

    @Override
    public void buildRenderers(ExoPlayerWrapper player, int stream) {
        Handler mainHandler = player.getMainHandler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, player);
        DataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent, true, TIMEOUT_MS, TIMEOUT_MS, connId);
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource,
                new DefaultAllocator(BUFFER_SEGMENT_SIZE), BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, mainHandler, player, 0);
        TrackRenderer[] renderers = new TrackRenderer[ExoPlayerWrapper.RENDERER_COUNT];
        renderers[ExoPlayerWrapper.TYPE_VIDEO] = new MediaCodecVideoTrackRenderer(context, sampleSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, null, true,
                mainHandler, player, 50, connId);
        renderers[ExoPlayerWrapper.TYPE_AUDIO] = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT, null, true, mainHandler, player,
                AudioCapabilities.getCapabilities(context), stream, connId);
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
        return null;
    }

    @Override
    public void setPlaybackModes(int playbackMode) {
        this.playbackMode = playbackMode;
    }
}

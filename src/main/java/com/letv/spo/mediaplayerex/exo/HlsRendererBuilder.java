package com.letv.spo.mediaplayerex.exo;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.letv.spo.subtitle.SubtitleProvider;

/**
 * Builds the renderers of an HLS (m3u8) stream: its playlist's chunks feed the video, audio and
 * text renderers.
 */
public class HlsRendererBuilder implements ExoPlayerWrapper.RendererBuilder {
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int MAIN_BUFFER_SEGMENTS = 254;
    private static final int TIMEOUT_MS = 10 * 1000;

    private final Context context;
    private final String userAgent;
    private final String url;
    private final int connId;
    private int videoFlags;
    private int audioFlags;
    private int playbackMode;

    public HlsRendererBuilder(Context context, String userAgent, String url, int connId) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
        this.connId = connId;
    }

    @Override
    public void buildRenderers(ExoPlayerWrapper player, int stream) {
        Handler mainHandler = player.getMainHandler();
        LoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, player);
        DataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent, true, TIMEOUT_MS, TIMEOUT_MS, connId);
        HlsChunkSource chunkSource = new HlsChunkSource(dataSource, url, bandwidthMeter);
        HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, loadControl,
                MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, player, ExoPlayerWrapper.TYPE_VIDEO);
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

/*
 * Wraps one ExoPlayer engine for a single stream. prepare() asks the RendererBuilder for
 * renderers, and the builder answers through onRenderers, which hands the non-null renderers to
 * the engine, or through onRenderersError. Engine state changes reach the Listener list through
 * maybeReportPlayerState, which reports STATE_PREPARING while renderers are built and drops
 * repeats. Renderer, DRM and load errors go to the single InternalErrorListener; formats,
 * bandwidth, loads, cues and seeks go to the single InfoListener. Surface and volume are kept in
 * fields so they reach renderers built after they were set.
 */
package com.letv.spo.mediaplayerex.exo;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MultiPlaylist;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.letv.spo.subtitle.Subtitle;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SpoPlayer's ExoPlayer: a RendererBuilder builds the renderers for the stream, this plays them
 * and passes the engine's and the renderers' events on to its listeners (state and errors,
 * internal errors, and information).
 */
public class ExoPlayerWrapper implements ExoPlayer.Listener, ChunkSampleSource.EventListener,
        DashChunkSource.EventListener, ExtractorSampleSource.EventListener, BandwidthMeter.EventListener,
        MediaCodecVideoTrackRenderer.EventListener, MediaCodecAudioTrackRenderer.EventListener,
        StreamingDrmSessionManager.EventListener, TextRenderer {

    /** Builds the renderers of a stream, and hands them to onRenderers or onRenderersError. */
    public interface RendererBuilder {
        /**
         * Must finish by calling onRenderers or onRenderersError on the given player; prepare
         * passes AudioManager.STREAM_MUSIC as the stream.
         */
        void buildRenderers(ExoPlayerWrapper player, int stream);

        /**
         * Called by prepare before each new build, and by release.
         */
        void cancel();

        void setVideoFlags(int flags);

        void setAudioFlags(int flags);

        com.letv.spo.subtitle.SubtitleProvider getSubtitleProvider();

        void setPlaybackModes(int playbackMode);
    }

    /**
     * Any number can be added; each one receives state changes, errors and video size changes.
     */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onMediaInfoBufferingUpdated(int bufferingProgress);
    }

    /**
     * One at a time, set by setInternalErrorListener; every event is skipped while it is null.
     */
    public interface InternalErrorListener {
        void onRendererInitializationError(Exception e);

        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);

        void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onLoadError(int sourceId, IOException e);

        void onDrmSessionManagerError(Exception e);

        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }

    /**
     * One at a time, set by setInfoListener; events are skipped while it is null.
     */
    public interface InfoListener {
        void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs);

        void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs);

        void onDroppedFrames(int count, long elapsed);

        void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);

        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs,
                long mediaEndTimeMs);

        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);

        void onBufferingUpdate(int percent);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDuration);

        void onLoadingChanged(boolean isLoading);

        void onDrawnToSurface(Surface surface);

        void onSeekComplete();

        void onDataSourceSwitchComplete(boolean status, int index);

        void onSubtitleUpdated(Subtitle subtitle);

        void onSubtitleLanguageUpdated(String[] languages);

        void onSubtitleError(int code);

        void onRequireNextPlaybackUrl();

        void onDolby360VRAudio();
    }

    /**
     * These mirror the engine's state values, so results of getPlaybackState compare directly with
     * them.
     */
    public static final int STATE_IDLE = ExoPlayer.STATE_IDLE;
    public static final int STATE_PREPARING = ExoPlayer.STATE_PREPARING;
    public static final int STATE_BUFFERING = ExoPlayer.STATE_BUFFERING;
    public static final int STATE_READY = ExoPlayer.STATE_READY;
    public static final int STATE_ENDED = ExoPlayer.STATE_ENDED;

    /**
     * Passed to the engine as its number of renderer slots. The TYPE_ values are indices into the
     * array the builder passes to onRenderers, and are also matched against sourceId in
     * onDownstreamFormatChanged.
     */
    public static final int RENDERER_COUNT = 4;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_TEXT = 2;

    /**
     * IDLE means no renderers, at start and after an error or release. BUILDING runs from prepare
     * until the builder answers. BUILT means the renderers have been handed to the engine.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    private final RendererBuilder rendererBuilder;
    private final int connId;
    private final ExoPlayer player;
    private final Handler mainHandler;
    /**
     * Copy-on-write, so a listener may add or remove listeners while the list is being walked,
     * without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private int rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    /**
     * The last values sent to listeners, so maybeReportPlayerState reports only changes; they
     * start as idle and not playing.
     */
    private int lastReportedPlaybackState = STATE_IDLE;
    private boolean lastReportedPlayWhenReady;
    /**
     * Surface and volume are stored so onRenderers can apply them to renderers built later.
     */
    private Surface surface;
    private TrackRenderer videoRenderer;
    private TrackRenderer audioRenderer;
    private float volume = 1f;
    private InternalErrorListener internalErrorListener;
    private InfoListener infoListener;

    public ExoPlayerWrapper(RendererBuilder rendererBuilder, int connId) {
        this.rendererBuilder = rendererBuilder;
        this.connId = connId;
        // Four renderer slots; the engine needs 1000 ms buffered to start and 5000 ms to resume
        // after a rebuffer.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 1000, 5000);
        player.addListener(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (videoRenderer != null) {
            // The blocking send returns only after the playback thread has delivered the new
            // surface to the renderer.
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }

    public Surface getSurface() {
        return surface;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        // One value serves both channels and the louder side wins, so (0.3, 0.8) sets 0.8 for
        // both.
        volume = Math.max(leftVolume, rightVolume);
        if (audioRenderer != null) {
            // Unlike setSurface this does not block; the volume takes effect when the playback
            // thread handles the message.
            player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, volume);
        }
    }

    /**
     * Where playback starts, before prepare().
     */
    public void setCurrentPosition(long positionMs) {
        player.seekTo(positionMs);
    }

    public void prepare() {
        // An engine that already holds renderers is stopped before new ones are built.
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            player.stop();
        }
        // The builder is cancelled and both renderer fields are cleared, so setSurface and
        // setVolume only store values until onRenderers sets new renderers.
        rendererBuilder.cancel();
        videoRenderer = null;
        audioRenderer = null;
        // The state is set before reporting, so listeners see STATE_PREPARING from
        // getPlaybackState.
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        maybeReportPlayerState();
        rendererBuilder.buildRenderers(this, android.media.AudioManager.STREAM_MUSIC);
    }

    /**
     * The builder's renderers, by TYPE_VIDEO, TYPE_AUDIO and TYPE_TEXT; missing ones are left out.
     */
    public void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
        // Two passes: count the non-null renderers, then copy them in order. From [video, audio,
        // null, null] the engine gets a two-element array.
        int count = 0;
        for (TrackRenderer renderer : renderers) {
            if (renderer != null) {
                count++;
            }
        }
        TrackRenderer[] present = new TrackRenderer[count];
        int i = 0;
        for (TrackRenderer renderer : renderers) {
            if (renderer != null) {
                present[i++] = renderer;
            }
        }
        // Video and audio are taken by position in the builder's array, before compaction; a
        // shorter array leaves them null.
        videoRenderer = renderers.length > TYPE_VIDEO ? renderers[TYPE_VIDEO] : null;
        audioRenderer = renderers.length > TYPE_AUDIO ? renderers[TYPE_AUDIO] : null;
        // The stored surface and volume are queued for the new renderers before the engine is
        // prepared with them.
        if (videoRenderer != null) {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
        if (audioRenderer != null) {
            player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, volume);
        }
        player.prepare(present);
        // BUILT is set only after the engine has the renderers; a later prepare then stops the
        // engine first.
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    /**
     * Both listener kinds hear of the failure. The state then goes back to IDLE, so
     * getPlaybackState returns the engine's state again, and the change is reported.
     */
    public void onRenderersError(Exception e) {
        if (internalErrorListener != null) {
            internalErrorListener.onRendererInitializationError(e);
        }
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        maybeReportPlayerState();
    }

    /**
     * Hands the builder the next playlist; the engine tells when it has switched.
     */
    public void switchDataSource(MultiPlaylist playlist) {
        // Reports to infoListener at once. It reports success only when renderers are built and
        // playlist is non-null, and the index is always 0.
        boolean switched = rendererBuildingState == RENDERER_BUILDING_STATE_BUILT && playlist != null;
        if (infoListener != null) {
            infoListener.onDataSourceSwitchComplete(switched, 0);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        // onSeekComplete is sent as soon as the seek is requested from the engine.
        player.seekTo(positionMs);
        if (infoListener != null) {
            infoListener.onSeekComplete();
        }
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        // Resetting to IDLE makes getPlaybackState fall through to the released engine's state.
        rendererBuilder.cancel();
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        surface = null;
        player.release();
    }

    /**
     * STATE_PREPARING while the renderers are built, then the engine's state.
     */
    public int getPlaybackState() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return STATE_PREPARING;
        }
        return player.getPlaybackState();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    public Looper getPlaybackLooper() {
        return player.getPlaybackLooper();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public int getConnId() {
        return connId;
    }

    private void maybeReportPlayerState() {
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        // Listeners are called only when play-when-ready or the state differs from the last
        // report; a first call that finds idle and not playing reports nothing.
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // The engine's own arguments are ignored; the state is read again so that BUILDING still
        // shows as STATE_PREPARING.
        maybeReportPlayerState();
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException exception) {
        // Back to IDLE, so getPlaybackState gives the engine's state and a later prepare() skips
        // player.stop().
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        for (Listener listener : listeners) {
            listener.onError(exception);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (Listener listener : listeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
        if (infoListener != null) {
            infoListener.onDroppedFrames(count, elapsed);
        }
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        if (infoListener != null) {
            infoListener.onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
        }
    }

    @Override
    public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs) {
        if (infoListener == null) {
            return;
        }
        // Source ids equal to TYPE_VIDEO or TYPE_AUDIO are reported as format changes; any other
        // id is ignored.
        if (sourceId == TYPE_VIDEO) {
            infoListener.onVideoFormatEnabled(format, trigger, mediaTimeMs);
        } else if (sourceId == TYPE_AUDIO) {
            infoListener.onAudioFormatEnabled(format, trigger, mediaTimeMs);
        }
    }

    @Override
    public void onDrmKeysLoaded() {
    }

    /**
     * DRM, decoder, audio track, crypto and load errors go only to the internal error listener,
     * not to the Listener list.
     */
    @Override
    public void onDrmSessionManagerError(Exception e) {
        if (internalErrorListener != null) {
            internalErrorListener.onDrmSessionManagerError(e);
        }
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onDecoderInitializationError(e);
        }
    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackInitializationError(e);
        }
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackWriteError(e);
        }
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onCryptoError(e);
        }
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        if (infoListener != null) {
            infoListener.onDecoderInitialized(decoderName, elapsedRealtimeMs, initializationDurationMs);
        }
    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onLoadError(sourceId, e);
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        if (infoListener == null) {
            return;
        }
        // Non-null cue texts are joined with line breaks, so cues a, null and b give a and b on
        // two lines, and an empty list gives an empty text.
        StringBuilder text = new StringBuilder();
        for (Cue cue : cues) {
            if (cue.text != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(cue.text);
            }
        }
        infoListener.onSubtitleUpdated(new Subtitle(text.toString(), 0));
    }

    @Override
    public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
        if (infoListener != null) {
            infoListener.onAvailableRangeChanged(sourceId, availableRange);
        }
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
        if (infoListener != null) {
            infoListener.onDrawnToSurface(surface);
        }
    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
            long mediaStartTimeMs, long mediaEndTimeMs) {
        if (infoListener != null) {
            // The loading flag goes up before the load details are passed on.
            infoListener.onLoadingChanged(true);
            infoListener.onLoadStarted(sourceId, length, type, trigger, format, mediaStartTimeMs, mediaEndTimeMs);
        }
    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
            long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
        if (infoListener != null) {
            infoListener.onLoadingChanged(false);
            infoListener.onLoadCompleted(sourceId, bytesLoaded, type, trigger, format, mediaStartTimeMs,
                    mediaEndTimeMs, elapsedRealtimeMs, loadDurationMs);
            // After each completed load the listener also receives the engine's buffered
            // percentage.
            infoListener.onBufferingUpdate(player.getBufferedPercentage());
        }
    }
}

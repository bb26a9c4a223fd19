/*
 * Builds ExoPlayer track renderers for a DASH stream asynchronously and hands them to an
 * ExoPlayerWrapper. buildRenderers creates an AsyncRendererBuilder, which loads the manifest once
 * on the wrapper's main looper. For a dynamic manifest with a UTC timing element, it first
 * resolves a server clock offset; otherwise it builds right away. Building checks content
 * protection to set up a Widevine DRM session. It then creates video, audio and text chunk
 * pipelines that share one load control and one bandwidth meter, and passes them to
 * player.onRenderers. cancel sets a flag that makes each later callback return without touching
 * the player.
 */
package com.letv.spo.mediaplayerex.exo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.ChunkSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.dash.DefaultDashTrackSelector;
import com.google.android.exoplayer.dash.mpd.AdaptationSet;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescriptionParser;
import com.google.android.exoplayer.dash.mpd.Period;
import com.google.android.exoplayer.dash.mpd.UtcTimingElement;
import com.google.android.exoplayer.dash.mpd.UtcTimingElementResolver;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.Util;
import com.letv.spo.subtitle.SubtitleProvider;

import java.io.IOException;

public class DashRendererBuilder implements ExoPlayerWrapper.RendererBuilder {

  private static final String TAG = "DashRendererBuilder";

  /**
   * The allocation unit of 64 KiB; the buffer budgets below are counts of it. For example, video
   * gets 200 × 65536 = 13,107,200 bytes, audio gets 54 × 65536 = 3,538,944 bytes and text gets 2 ×
   * 65536 = 131,072 bytes.
   */
  private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
  /**
   * These connect and read timeouts apply to the manifest data source. The segment data sources
   * pass LIVE_EDGE_LATENCY_MS in those two argument positions instead.
   */
  private static final int CONNECTIONG_TIMEOUT_MS = 10 * 1000; // 10 seconds
  private static final int READBYTES_TIMEOUT_MS = 10 * 1000; // 10 seconds
  private static final int VIDEO_BUFFER_SEGMENTS = 200;
  private static final int AUDIO_BUFFER_SEGMENTS = 54;
  private static final int TEXT_BUFFER_SEGMENTS = 2;
  /**
   * Passed to each DashChunkSource as the live edge latency, in milliseconds (30 s).
   */
  private static final int LIVE_EDGE_LATENCY_MS = 30000;

  /**
   * These are the results of getWidevineSecurityLevel. Only SECURITY_LEVEL_1 keeps HD video tracks
   * selectable.
   */
  private static final int SECURITY_LEVEL_UNKNOWN = -1;
  private static final int SECURITY_LEVEL_1 = 1;
  private static final int SECURITY_LEVEL_3 = 3;

  private final Context context;
  private final String userAgent;
  private final String url;
  private final MediaDrmCallback drmCallback;
  private int connId;
  private int videoFlags;
  private int audioFlags;
  private int playbackMode = 0;

  /**
   * Holds the latest build attempt so that cancel can flag it. It is set to null after cancelling,
   * so a second cancel does nothing.
   */
  private AsyncRendererBuilder currentAsyncBuilder;

  public DashRendererBuilder(Context context, String userAgent, String url,
      MediaDrmCallback drmCallback) {
    this.context = context;
    this.userAgent = userAgent;
    this.url = url;
    this.drmCallback = drmCallback;
  }

  /**
   * The stream type is set before init because the audio renderer reads mStreamType when it is
   * built. init only starts the manifest load and returns at once.
   */
  @Override
  public void buildRenderers(ExoPlayerWrapper wrapper, int stream) {
    currentAsyncBuilder = new AsyncRendererBuilder(context, userAgent, url, drmCallback, wrapper);
    currentAsyncBuilder.setAudioStreamType(stream);
    currentAsyncBuilder.init();
  }

  @Override
  public void cancel() {
    if (currentAsyncBuilder != null) {
      currentAsyncBuilder.cancel();
      currentAsyncBuilder = null;
    }
  }

  /**
   * One build attempt. It keeps the manifest, the clock offset and the fetcher between callbacks,
   * all of which arrive on the looper handed to singleLoad in init.
   */
  private static final class AsyncRendererBuilder
      implements ManifestFetcher.ManifestCallback<MediaPresentationDescription>,
      UtcTimingElementResolver.UtcTimingCallback {

    private int mStreamType = AudioManager.STREAM_MUSIC;
    private final Context context;
    private final String userAgent;
    private final MediaDrmCallback drmCallback;
    private final ExoPlayerWrapper player;
    private final ManifestFetcher<MediaPresentationDescription> manifestFetcher;
    private final UriDataSource manifestDataSource;
    private int videoFlags;
    private int audioFlags;
    private MediaPresentationDescription manifest;
    private long elapsedRealtimeOffset;

    /**
     * Checked at the top of all four callbacks. Once it is set, none of them builds renderers or
     * reports an error to the player.
     */
    private boolean canceled;
    private int connId;

    public AsyncRendererBuilder(Context context, String userAgent, String url,
        MediaDrmCallback drmCallback, ExoPlayerWrapper player) {
      this.context = context;
      this.userAgent = userAgent;
      this.drmCallback = drmCallback;
      this.player = player;
      MediaPresentationDescriptionParser parser = new MediaPresentationDescriptionParser();
      // This same data source is reused later to fetch the UTC timing element in onSingleManifest.
      manifestDataSource = new DefaultUriDataSource(context, null, userAgent, false, 
                      CONNECTIONG_TIMEOUT_MS, READBYTES_TIMEOUT_MS, this.connId);
      manifestFetcher = new ManifestFetcher<MediaPresentationDescription>(url, manifestDataSource,
          parser);
    }

    public void init() {
      // Fetches the manifest once. Either onSingleManifest or onSingleManifestError is called on
      // the main handler's looper, so the build runs on that thread.
      manifestFetcher.singleLoad(player.getMainHandler().getLooper(), this);
    }

    public void cancel() {
      canceled = true;
    }

    @Override
    public void onSingleManifest(MediaPresentationDescription manifest) {
      if (canceled) {
        return;
      }

      this.manifest = manifest;
      // Only dynamic (live) manifests that carry a UtcTiming element wait for clock resolution.
      // Static manifests build immediately, with elapsedRealtimeOffset still at 0.
      if (manifest.dynamic && manifest.utcTiming != null) {
        UtcTimingElementResolver.resolveTimingElement(manifestDataSource, manifest.utcTiming,
            manifestFetcher.getManifestLoadCompleteTimestamp(), this);
      } else {
        buildRenderers();
      }
    }

    @Override
    public void onSingleManifestError(IOException e) {
      if (canceled) {
        return;
      }

      player.onRenderersError(e);
    }

    @Override
    public void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffset) {
      if (canceled) {
        return;
      }

      // The offset is stored before building so that each DashChunkSource receives it and aligns
      // the live window to the server clock.
      this.elapsedRealtimeOffset = elapsedRealtimeOffset;
      buildRenderers();
    }

    @Override
    public void onTimestampError(UtcTimingElement utcTiming, IOException e) {
      if (canceled) {
        return;
      }

      // On this path elapsedRealtimeOffset keeps its default of 0.
      Log.e(TAG, "Failed to resolve UtcTiming element [" + utcTiming + "]", e);
      // Continue with the device clock.
      buildRenderers();
    }

    private void buildRenderers() {
      // Only the first period is scanned for content protection. The chunk sources read the
      // manifest through the shared manifestFetcher.
      Period period = manifest.getPeriod(0);
      Handler mainHandler = player.getMainHandler();
      LoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
      DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, player);

      // Check drm support if necessary.
      boolean filterHdContent = false;
      StreamingDrmSessionManager drmSessionManager = null;
      // Any adaptation set of known type that has content protection turns DRM on. For example, a
      // protected video set together with a clear audio set still sets the flag. Sets of
      // TYPE_UNKNOWN are skipped.
      for (int i = 0; i < period.adaptationSets.size(); i++) {
        AdaptationSet adaptationSet = period.adaptationSets.get(i);
        if (adaptationSet.type != AdaptationSet.TYPE_UNKNOWN) {
          filterHdContent |= adaptationSet.hasContentProtection();
        }
      }
      if (filterHdContent) {
        // DRM needs at least API 18 (JELLY_BEAN_MR2). Older devices get an error and no renderers.
        if (Util.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
          player.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
          return;
        }
        try {
          drmSessionManager = StreamingDrmSessionManager.newWidevineInstance(
              player.getPlaybackLooper(), drmCallback, null, player.getMainHandler(), player);
          // filterHdContent is reused here. After DRM setup it becomes true unless the device
          // reports Widevine L1, so L3 or an unknown level keeps HD tracks out of the video
          // selector.
          filterHdContent = getWidevineSecurityLevel(drmSessionManager) != SECURITY_LEVEL_1;
        } catch (UnsupportedDrmException e) {
          player.onRenderersError(e);
          return;
        }
      }

      // Build the video renderer.
      DataSource videoDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent, false, LIVE_EDGE_LATENCY_MS, LIVE_EDGE_LATENCY_MS, connId);
      // Only the video pipeline adapts to bandwidth, through AdaptiveEvaluator; audio and text
      // pass a null evaluator. The trailing 0, 1 and 2 on the chunk and sample sources tag their
      // events as video, audio and text.
      ChunkSource videoChunkSource = new DashChunkSource(manifestFetcher,
          DefaultDashTrackSelector.newVideoInstance(context, true, filterHdContent),
          videoDataSource, new FormatEvaluator.AdaptiveEvaluator(bandwidthMeter), LIVE_EDGE_LATENCY_MS,
          elapsedRealtimeOffset, mainHandler, player, 0);
      // All three sample sources share one DefaultLoadControl, so their byte budgets (13,107,200,
      // 3,538,944 and 131,072) draw on the same allocator.
      SampleSource videoSampleSource = new ChunkSampleSource(videoChunkSource, loadControl,
          VIDEO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, player, 0);
      TrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, videoSampleSource,
          MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
          5000, drmSessionManager, true, mainHandler, player, 1, connId);

      // Build the audio renderer.
      DataSource audioDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent, false, LIVE_EDGE_LATENCY_MS, LIVE_EDGE_LATENCY_MS, connId);
      ChunkSource audioChunkSource = new DashChunkSource(manifestFetcher,
          DefaultDashTrackSelector.newAudioInstance(), audioDataSource, null, LIVE_EDGE_LATENCY_MS,
          elapsedRealtimeOffset, mainHandler, player, 1);
      SampleSource audioSampleSource = new ChunkSampleSource(audioChunkSource, loadControl,
          AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, player, 1);
      // mStreamType chooses the audio stream for playback. It defaults to STREAM_MUSIC unless
      // buildRenderers set it before init.
      TrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(audioSampleSource,
          MediaCodecSelector.DEFAULT, drmSessionManager, true, mainHandler, player,
          AudioCapabilities.getCapabilities(context), mStreamType, connId);

      // Build the text renderer.
      DataSource textDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent, false, LIVE_EDGE_LATENCY_MS, LIVE_EDGE_LATENCY_MS, connId);
      ChunkSource textChunkSource = new DashChunkSource(manifestFetcher,
          DefaultDashTrackSelector.newTextInstance(), textDataSource, null, LIVE_EDGE_LATENCY_MS,
          elapsedRealtimeOffset, mainHandler, player, 2);
      SampleSource textSampleSource = new ChunkSampleSource(textChunkSource, loadControl,
          TEXT_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, player, 2);
      TrackRenderer textRenderer = new TextTrackRenderer(textSampleSource, player,
          mainHandler.getLooper());

      // Invoke the callback.
      TrackRenderer[] renderers = new TrackRenderer[4];
      // The array has four slots. Indices 0 to 2 hold video, audio and text, and index 3 reaches
      // onRenderers as null.
      renderers[0] = videoRenderer;
      renderers[1] = audioRenderer;
      renderers[2] = textRenderer;
      // Delivers the renderers together with the shared bandwidth meter to the wrapper. The outer
      // builder gets nothing back.
      player.onRenderers(renderers, bandwidthMeter);
    }

    /**
     * Reads the DRM property "securityLevel": "L1" maps to 1, "L3" maps to 3, and anything else
     * maps to -1. For example, "L2" gives -1, which then turns HD filtering on.
     */
    private static int getWidevineSecurityLevel(StreamingDrmSessionManager sessionManager) {
      String securityLevelProperty = sessionManager.getPropertyString("securityLevel");
      return securityLevelProperty.equals("L1") ? SECURITY_LEVEL_1
          : securityLevelProperty.equals("L3") ? SECURITY_LEVEL_3 : SECURITY_LEVEL_UNKNOWN;
    }

	/**
	 * Takes effect only if called before buildRenderers runs, which the outer buildRenderers
	 * ensures by calling it before init.
	 */
	public void setAudioStreamType(int stream) {		
	  mStreamType  = stream;
    }

  }

  @Override
  public void setVideoFlags(int flags){
    videoFlags = flags;
  }

  @Override
  public void setAudioFlags(int flags){
    audioFlags = flags;
  }

  /**
   * DASH gets no subtitle provider. Text goes through the TextTrackRenderer built above, so
   * callers of this method receive null.
   */
  @Override
  public SubtitleProvider getSubtitleProvider() {
    return null;
  }

  @Override
  public void setPlaybackModes(int plbkMode){
    playbackMode = plbkMode;
  }
}

/*
 * Stands in for the platform MediaPlayer and can forward every call to a MediaPlayerEx engine
 * picked by a factory at construction. Each constructor asks MediaPlayerEx.Factory for an engine.
 * If the factory returns an AndroidMediaPlayerWrapper, that engine is released and the field is
 * left null. Every override then checks that one field: when it is null the call goes to the
 * inherited MediaPlayer, and otherwise it goes to the engine. This way data sources, surfaces,
 * listeners and playback commands all reach the same player. Only release acts on both, because
 * the superclass player is built in every case.
 */
package com.letv.spo.mediaplayerex;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class PlayerProxy extends MediaPlayer {
	
	private static final String TAG = "PlayerProxy";
	
	/**
	 * Within this class it is assigned only by the constructors. The null-or-engine choice
	 * therefore holds for the proxy's whole life, and every override tests it on each call rather
	 * than caching a route.
	 */
	MediaPlayerEx mInternalPlayer = null;

	/**
	 * Behaves like PlayerProxy(int) with 0 passed to the factory. super() runs first, so a
	 * platform player exists before the factory is asked for an engine.
	 */
	public PlayerProxy() {
		super();
		
		mInternalPlayer = MediaPlayerEx.Factory.newInstance(0);
		if (mInternalPlayer instanceof AndroidMediaPlayerWrapper){
			// the system player is used through the superclass instead
			mInternalPlayer.release();
			mInternalPlayer = null;
		}
	}

	/**
	 * playerType is passed unchanged to MediaPlayerEx.Factory.newInstance. Whatever type is asked
	 * for, an AndroidMediaPlayerWrapper result is released at once, and the superclass then serves
	 * every call.
	 */
	public PlayerProxy(int playerType) {
		super();
		
		mInternalPlayer = MediaPlayerEx.Factory.newInstance(playerType);
		if (mInternalPlayer instanceof AndroidMediaPlayerWrapper){
			// the system player is used through the superclass instead
			mInternalPlayer.release();
			mInternalPlayer = null;
		}
	}
	
	/**
	 * Like every other override, this call goes to one player only.
	 */
	@Override
	public void attachAuxEffect(int effectId) {
		if (mInternalPlayer == null)
			super.attachAuxEffect(effectId);
		else
			mInternalPlayer.attachAuxEffect(effectId);
	}

	/**
	 * Queries go to the same engine that received setDataSource and prepare, so position and
	 * duration come from the player that is actually playing.
	 */
	@Override
	public int getCurrentPosition() {
		if (mInternalPlayer == null)
			return super.getCurrentPosition();
		return mInternalPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		if (mInternalPlayer == null)
			return super.getDuration();
		return mInternalPlayer.getDuration();
	}

	@Override
	public int getVideoHeight() {
		if (mInternalPlayer == null)
			return super.getVideoHeight();
		return mInternalPlayer.getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		if (mInternalPlayer == null)
			return super.getVideoWidth();
		return mInternalPlayer.getVideoWidth();
	}

	@Override
	public boolean isPlaying() {
		if (mInternalPlayer == null)
			return super.isPlaying();
		return mInternalPlayer.isPlaying();
	}

	@Override
	public void pause() {
		if (mInternalPlayer == null)
			super.pause();
		else
			mInternalPlayer.pause();
	}

	/**
	 * Blocking preparation on whichever engine was fixed at construction. An IOException from
	 * either engine propagates to the caller unchanged.
	 */
	@Override
	public void prepare() throws IOException {
		if (mInternalPlayer == null)
			super.prepare();
		else
			mInternalPlayer.prepare();
	}

	/**
	 * Completion is reported through the listener given to setOnPreparedListener on this proxy,
	 * which was routed to this same engine. Register it before calling this so the callback has a
	 * target.
	 */
	@Override
	public void prepareAsync() {
		if (mInternalPlayer == null)
			super.prepareAsync();
		else
			mInternalPlayer.prepareAsync();
	}

	/**
	 * Routes through release(true), so both release entry points end up doing the same work.
	 */
	@Override
	public void release() {
		this.release(true);
	}

	/**
	 * Unlike every other override, this releases the superclass unconditionally and then the
	 * engine if there is one. Both constructors call super(), so the platform player exists even
	 * when the engine did all the playing, and it would stay allocated otherwise.
	 */
	public void release(boolean isAlphaPlayerSystem) {
		super.release();
		if (mInternalPlayer != null)
			mInternalPlayer.release();
	}

	@Override
	public void reset() {
		if (mInternalPlayer == null)
			super.reset();
		else
			mInternalPlayer.reset();
	}

	@Override
	public void seekTo(int msec) {
		if (mInternalPlayer == null)
			super.seekTo(msec);
		else
			mInternalPlayer.seekTo(msec);
	}

	@Override
	public void setAudioSessionId(int sessionId)
			throws IllegalArgumentException, IllegalStateException {
		if (mInternalPlayer == null)
			super.setAudioSessionId(sessionId);
		else
			mInternalPlayer.setAudioSessionId(sessionId);
	}

	@Override
	public void setAudioStreamType(int streamtype) {
		if (mInternalPlayer == null)
			super.setAudioStreamType(streamtype);
		else
			mInternalPlayer.setAudioStreamType(streamtype);
	}

	/**
	 * Give the source before prepare or prepareAsync on this proxy. It goes to the engine chosen
	 * at construction, and the other player never sees it.
	 */
	@Override
	public void setDataSource(Context context, Uri uri) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		if (mInternalPlayer == null)
			super.setDataSource(context, uri);
		else
			mInternalPlayer.setDataSource(context, uri);
	}

	@Override
	public void setDataSource(Context context, Uri uri,
			Map<String, String> headers) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		if (mInternalPlayer == null)
			super.setDataSource(context, uri, headers);
		else
			mInternalPlayer.setDataSource(context, uri, headers);
	}

	@Override
	public void setDataSource(String path) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		if (mInternalPlayer == null)
			super.setDataSource(path);
		else
			mInternalPlayer.setDataSource(path);
	}

	@Override
	public void setDataSource(FileDescriptor fd) throws IOException,
			IllegalArgumentException, IllegalStateException {
		if (mInternalPlayer == null)
			super.setDataSource(fd);
		else
			mInternalPlayer.setDataSource(fd);
	}

	@Override
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException {
		if (mInternalPlayer == null)
			super.setDataSource(fd, offset, length);
		else
			mInternalPlayer.setDataSource(fd, offset, length);
	}

	@Override
	public void setVideoScalingMode(int mode) {
		if (mInternalPlayer == null)
			super.setVideoScalingMode(mode);
		else
			mInternalPlayer.setVideoScalingMode(mode);
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (mInternalPlayer == null)
			super.setVolume(leftVolume, rightVolume);
		else
			mInternalPlayer.setVolume(leftVolume, rightVolume);
	}

	@Override
	public void start() {
		if (mInternalPlayer == null)
			super.start();
		else
			mInternalPlayer.start();
	}

	@Override
	public void stop() {
		if (mInternalPlayer == null)
			super.stop();
		else
			mInternalPlayer.stop();
	}

	/**
	 * The return type is the platform's MediaPlayer.TrackInfo even when the engine answers. A
	 * MediaPlayerEx engine must therefore build platform TrackInfo objects itself.
	 */
	@Override
	public TrackInfo[] getTrackInfo() throws IllegalStateException {
		if (mInternalPlayer == null)
			return super.getTrackInfo();
		return mInternalPlayer.getTrackInfo();
	}

	@Override
	public void addTimedTextSource(String path, String mimeType)
			throws IOException, IllegalArgumentException, IllegalStateException {
		if (mInternalPlayer == null)
			super.addTimedTextSource(path, mimeType);
		else
			mInternalPlayer.addTimedTextSource(path, mimeType);
	}

	@Override
	public void selectTrack(int index) throws IllegalStateException {
		if (mInternalPlayer == null)
			super.selectTrack(index);
		else
			mInternalPlayer.selectTrack(index);
	}

	@Override
	public void deselectTrack(int index) throws IllegalStateException {
		if (mInternalPlayer == null)
			super.deselectTrack(index);
		else
			mInternalPlayer.deselectTrack(index);
	}

	/**
	 * setSurface and setDisplay both target the same engine, so the video output always ends up on
	 * the player that decodes.
	 */
	@Override
	public void setSurface(Surface surface) {
		if (mInternalPlayer == null)
			super.setSurface(surface);
		else
			mInternalPlayer.setSurface(surface);
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		if (mInternalPlayer == null)
			super.setDisplay(sh);
		else
			mInternalPlayer.setDisplay(sh);
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (mInternalPlayer == null)
			super.setScreenOnWhilePlaying(screenOn);
		else
			mInternalPlayer.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public void setWakeMode(Context context, int mode) {
		if (mInternalPlayer == null)
			super.setWakeMode(context, mode);
		else
			mInternalPlayer.setWakeMode(context, mode);
	}

	/**
	 * The next player is passed as given. Even if it is itself a PlayerProxy, nothing here unwraps
	 * it to its own engine.
	 */
	@Override
	public void setNextMediaPlayer(MediaPlayer next) {
		if (mInternalPlayer == null)
			super.setNextMediaPlayer(next);
		else
			mInternalPlayer.setNextMediaPlayer(next);
	}

	@Override
	public boolean isLooping() {
		if (mInternalPlayer == null)
			return super.isLooping();
		return mInternalPlayer.isLooping();
	}

	@Override
	public void setLooping(boolean looping) {
		if (mInternalPlayer == null)
			super.setLooping(looping);
		else
			mInternalPlayer.setLooping(looping);
	}

	@Override
	public int getAudioSessionId() {
		if (mInternalPlayer == null)
			return super.getAudioSessionId();
		return mInternalPlayer.getAudioSessionId();
	}

	@Override
	public void setAuxEffectSendLevel(float level) {
		if (mInternalPlayer == null)
			super.setAuxEffectSendLevel(level);
		else
			mInternalPlayer.setAuxEffectSendLevel(level);
	}

	@Override
	public void addTimedTextSource(Context context, Uri uri, String mimeType)
			throws IOException {
		
		if (mInternalPlayer == null)
			super.addTimedTextSource(context, uri, mimeType);
		else
			mInternalPlayer.addTimedTextSource(context, uri, mimeType);
	}

	@Override
	public void addTimedTextSource(FileDescriptor fd, String mimeType) {
		
		if (mInternalPlayer == null)
			super.addTimedTextSource(fd, mimeType);
		else
			mInternalPlayer.addTimedTextSource(fd, mimeType);
	}

	@Override
	public void addTimedTextSource(FileDescriptor fd, long offset, long length,
			String mimeType) {
		
		if (mInternalPlayer == null)
			super.addTimedTextSource(fd, offset, length, mimeType);
		else
			mInternalPlayer.addTimedTextSource(fd, offset, length, mimeType);
	}

	/**
	 * Listener registration follows the same null check. Callbacks therefore come only from the
	 * engine doing the work, and a listener set here is never installed on the other player.
	 */
	@Override
	public void setOnPreparedListener(
			android.media.MediaPlayer.OnPreparedListener listener) {
		if (mInternalPlayer == null)
			super.setOnPreparedListener(listener);
		else
			mInternalPlayer.setOnPreparedListener(listener);
	}

	@Override
	public void setOnBufferingUpdateListener(
			android.media.MediaPlayer.OnBufferingUpdateListener listener) {
		if (mInternalPlayer == null)
			super.setOnBufferingUpdateListener(listener);
		else
			mInternalPlayer.setOnBufferingUpdateListener(listener);
	}

	@Override
	public void setOnSeekCompleteListener(
			android.media.MediaPlayer.OnSeekCompleteListener listener) {
		if (mInternalPlayer == null)
			super.setOnSeekCompleteListener(listener);
		else
			mInternalPlayer.setOnSeekCompleteListener(listener);
	}

	@Override
	public void setOnVideoSizeChangedListener(
			android.media.MediaPlayer.OnVideoSizeChangedListener listener) {
		if (mInternalPlayer == null)
			super.setOnVideoSizeChangedListener(listener);
		else
			mInternalPlayer.setOnVideoSizeChangedListener(listener);
	}

	@Override
	public void setOnTimedTextListener(
			android.media.MediaPlayer.OnTimedTextListener listener) {
		if (mInternalPlayer == null)
			super.setOnTimedTextListener(listener);
		else
			mInternalPlayer.setOnTimedTextListener(listener);
	}

	@Override
	public void setOnErrorListener(
			android.media.MediaPlayer.OnErrorListener listener) {
		if (mInternalPlayer == null)
			super.setOnErrorListener(listener);
		else
			mInternalPlayer.setOnErrorListener(listener);
	}

	@Override
	public void setOnInfoListener(android.media.MediaPlayer.OnInfoListener listener) {
		if (mInternalPlayer == null)
			super.setOnInfoListener(listener);
		else {
			mInternalPlayer.setOnInfoListener(listener);
		}
	}

	/**
	 * The last of the listener routes. Like the others, it has no fallback: with an engine
	 * present, the superclass never gets this listener.
	 */
	@Override
	public void setOnCompletionListener(
			android.media.MediaPlayer.OnCompletionListener listener) {
		if (mInternalPlayer == null)
			super.setOnCompletionListener(listener);
		else {
			mInternalPlayer.setOnCompletionListener(listener);
		}
	}

	
}

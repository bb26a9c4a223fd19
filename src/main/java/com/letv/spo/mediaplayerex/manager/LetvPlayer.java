/*
 * Routes every MediaPlayer call of this class either to an internal MediaPlayerEx engine or, when
 * the engine factory returns the plain Android wrapper, to the inherited MediaPlayer itself. The
 * choice is made once in the constructor: a null mInternalPlayer means super handles calls for the
 * rest of the object's life. Most forwarding methods first check mState and become a logged no-op,
 * returning 0, false or null, once release has run. The surface, display, wake, screen-on, looping
 * query, session id, aux send level and listener setters have no such check. Release frees both
 * players and then tells the released and removed listeners, and the factory uses the removed
 * listener to drop the player from its registry.
 */
package com.letv.spo.mediaplayerex.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.letv.spo.mediaplayerex.AndroidMediaPlayerWrapper;
import com.letv.spo.mediaplayerex.MediaPlayerEx;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class LetvPlayer extends MediaPlayer {

    private static final String TAG = "LetvPlayer";
    /**
     * Only IDLE and RELEASE are ever stored in mState. doNotify also passes them as the reason
     * code to OnInstantiateListener.
     */
    private final int IDLE = 0;
    private final int RELEASE = 10;
    /**
     * Set only by the PlayerArgs constructor; the no-argument constructor leaves it null. The
     * factory reads args.id when a registered player is removed.
     */
    public PlayerArgs args;
    /**
     * A null value sends calls to the inherited MediaPlayer, and a non-null value sends them to
     * this engine; it is fixed after construction.
     */
    MediaPlayerEx mInternalPlayer = null;
    private OnRemovedListener mOnRemovedListener;
    private OnReleasedListener mOnReleasedListener;
    private OnInstantiateListener mOnInstantiateListener;
    /**
     * Moves from IDLE to RELEASE once, in release(boolean), and never back; reset leaves it
     * unchanged.
     */
    private int mState = IDLE;

    public LetvPlayer() {
        // Asks the engine factory with argument 0, the same request a PlayerArgs of any type other
        // than OnlySub makes.
        mInternalPlayer = MediaPlayerEx.Factory.newInstance(0);
        // the plain Android wrapper is dropped in favour of this class's own MediaPlayer implementation
        if(mInternalPlayer instanceof AndroidMediaPlayerWrapper){
            Log.d(TAG, "call LetvPlayer, use android media player.");
            // The unused wrapper is released before the reference is dropped, because nothing else
            // holds it afterwards.
            mInternalPlayer.release();
            mInternalPlayer = null;
        }
    }

    /**
     * args must not be null, since its type is read at once; the factory always passes its own
     * fresh copy here.
     */
    public LetvPlayer(PlayerArgs args) {
        this.args = args;
        // OnlySub requests newInstance(1) and every other type requests newInstance(0); the same
        // wrapper check as the default constructor then applies.
        if (this.args.type == PlayerArgs.Type.OnlySub) {
            mInternalPlayer = MediaPlayerEx.Factory.newInstance(1);
        } else {
            mInternalPlayer = MediaPlayerEx.Factory.newInstance(0);
        }
        if(mInternalPlayer instanceof AndroidMediaPlayerWrapper){
            Log.d(TAG, "call LetvPlayer, use android media player.");
            mInternalPlayer.release();
            mInternalPlayer = null;
        }
    }

    @Override
    public void attachAuxEffect(int effectId) {
        // Like the other forwarding methods, this applies the effect to the active player only.
        if (mState == RELEASE) {
            Log.w(TAG, "call attachAuxEffect, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.attachAuxEffect(effectId);
            }else{
                mInternalPlayer.attachAuxEffect(effectId);
            }
        }
    }

    /**
     * Reports 0 after release instead of querying. Otherwise it reads from whichever player was
     * chosen at construction.
     */
    @Override
    public int getCurrentPosition() {
        if (mState == RELEASE) {
            Log.w(TAG, "call getCurrentPosition, but already released!");
            return 0;
        } else {
            return mInternalPlayer==null?super.getCurrentPosition():mInternalPlayer.getCurrentPosition();
        }
    }

    /**
     * Like the position, the duration falls back to 0 once released, so a caller cannot tell it
     * apart from a zero-length source.
     */
    @Override
    public int getDuration() {
        if (mState == RELEASE) {
            Log.w(TAG, "call getDuration, but already released!");
            return 0;
        } else {
            return mInternalPlayer==null?super.getDuration():mInternalPlayer.getDuration();
        }
    }

    @Override
    public int getVideoHeight() {
        if (mState == RELEASE) {
            Log.w(TAG, "call getVideoHeight, but already released!");
            return 0;
        } else {
            return mInternalPlayer==null?super.getVideoHeight():mInternalPlayer.getVideoHeight();
        }
    }

    @Override
    public int getVideoWidth() {
        if (mState == RELEASE) {
            Log.w(TAG, "call getVideoWidth, but already released!");
            return 0;
        } else {
            return mInternalPlayer==null?super.getVideoWidth():mInternalPlayer.getVideoWidth();
        }
    }

    /**
     * False after release, so polling loops that wait on isPlaying end instead of throwing.
     */
    @Override
    public boolean isPlaying() {
        if (mState == RELEASE) {
            Log.w(TAG, "call isPlaying, but already released!");
            return false;
        } else {
            return mInternalPlayer==null?super.isPlaying():mInternalPlayer.isPlaying();
        }
    }

    @Override
    public void pause() {
        if (mState == RELEASE) {
            Log.w(TAG, "call pause pause, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.pause();
            }else{
                mInternalPlayer.pause();
            }
        }
    }

    /**
     * After release this returns normally without preparing or throwing, so only the log shows
     * that the step was skipped.
     */
    @Override
    public void prepare() throws IOException {
        if (mState == RELEASE) {
            Log.w(TAG, "call prepare, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.prepare();
            }else{
                mInternalPlayer.prepare();
            }
        }
    }

    /**
     * When skipped after release, no onPrepared callback will follow.
     */
    @Override
    public void prepareAsync() {
        if (mState == RELEASE) {
            Log.w(TAG, "call prepareAsync, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.prepareAsync();
            }else{
                mInternalPlayer.prepareAsync();
            }
        }
    }

    /**
     * Counts as a user release, so the released listener receives true.
     */
    @Override
    public void release() {
        release(true);
    }

    /**
     * A second call only logs, so each listener fires at most once per player.
     */
    public void release(boolean userRelease) {
        if (mState == RELEASE) {
            Log.w(TAG, "call release, but already released!");
            return;
        } else {
            // The state is set before anything else, so a listener that calls back into this
            // player, or a nested release, hits the guard.
            mState = RELEASE;
            // The inherited player was constructed even when the engine is in use, so it is freed
            // on both paths.
            super.release();
            if (mInternalPlayer != null){
                mInternalPlayer.release();
            }
            // userRelease is false only for direct callers of release(false); the shown code
            // passes true, both here and through the factory.
            if (mOnReleasedListener != null){
                mOnReleasedListener.onRelease(userRelease);
            }
            // Runs last, after both players are freed; the factory's listener then deletes this
            // player from its registry by args.id.
            if (mOnRemovedListener != null){
                mOnRemovedListener.onRemoved(this);
            }
        }
    }

    /**
     * Reset does not touch mState, so a reset player stays usable and released() stays false.
     */
    @Override
    public void reset() {
        if (mState == RELEASE) {
            Log.w(TAG, "call reset, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.reset();
            }else{
                mInternalPlayer.reset();
            }
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mState == RELEASE) {
            Log.w(TAG, "call seekTo, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.seekTo(msec);
            }else{
                mInternalPlayer.seekTo(msec);
            }
        }
    }

    /**
     * The declared exceptions can only come from the active player; after release nothing is
     * thrown.
     */
    @Override
    public void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call setAudioSessionId, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setAudioSessionId(sessionId);
            }else{
                mInternalPlayer.setAudioSessionId(sessionId);
            }
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (mState == RELEASE) {
            Log.w(TAG, "call setAudioStreamType, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setAudioStreamType(streamtype);
            }else{
                mInternalPlayer.setAudioStreamType(streamtype);
            }
        }
    }

    /**
     * The five setDataSource overloads differ only in their arguments and in the number in the
     * warning, which shows in the log which overload was dropped after release.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call setDataSource1, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setDataSource(context, uri);
            }else{
                mInternalPlayer.setDataSource(context, uri);
            }
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call setDataSource2, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setDataSource(context, uri, headers);
            }else{
                mInternalPlayer.setDataSource(context, uri, headers);
            }
        }
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call setDataSource3, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setDataSource(path);
            }else{
                mInternalPlayer.setDataSource(path);
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
            IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call setDataSource4, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setDataSource(fd);
            }else{
                mInternalPlayer.setDataSource(fd);
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
            IllegalArgumentException, IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call setDataSource5, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setDataSource(fd, offset, length);
            }else{
                mInternalPlayer.setDataSource(fd, offset, length);
            }
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        if (mState == RELEASE) {
            Log.w(TAG, "call setVideoScalingMode, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setVideoScalingMode(mode);
            }else{
                mInternalPlayer.setVideoScalingMode(mode);
            }
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mState == RELEASE) {
            Log.w(TAG, "call setVolume, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setVolume(leftVolume, rightVolume);
            }else{
                mInternalPlayer.setVolume(leftVolume, rightVolume);
            }
        }
    }

    @Override
    public void start() {
        if (mState == RELEASE) {
            Log.w(TAG, "call start, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.start();
            }else{
                mInternalPlayer.start();
            }
        }
    }

    @Override
    public void stop() {
        if (mState == RELEASE) {
            Log.w(TAG, "call stop, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.stop();
            }else{
                mInternalPlayer.stop();
            }
        }
    }

    /**
     * Returns null after release, not an empty array, so callers must check for null before
     * iterating.
     */
    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call getTrackInfo, but already released!");
            return null;
        } else {
            return mInternalPlayer==null?super.getTrackInfo():mInternalPlayer.getTrackInfo();
        }
    }

    /**
     * Like the other addTimedTextSource overloads, this silently skips after release, so no
     * timed-text track is added.
     */
    @Override
    public void addTimedTextSource(String path, String mimeType) throws IOException, IllegalArgumentException, IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call addTimedTextSource, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.addTimedTextSource(path, mimeType);
            }else{
                mInternalPlayer.addTimedTextSource(path, mimeType);
            }
        }
    }

    @Override
    public void selectTrack(int index) throws IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call selectTrack, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.selectTrack(index);
            }else{
                mInternalPlayer.selectTrack(index);
            }
        }
    }

    @Override
    public void deselectTrack(int index) throws IllegalStateException {
        if (mState == RELEASE) {
            Log.w(TAG, "call deselectTrack, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.deselectTrack(index);
            }else{
                mInternalPlayer.deselectTrack(index);
            }
        }
    }

    /**
     * True only after release has run; reset and stop do not affect it.
     */
    public boolean released(){
        return mState == RELEASE;
    }

    /**
     * Replaces any earlier listener, and null turns the callback off. When set after release, the
     * listener never fires.
     */
    public void setOnReleasedListener(OnReleasedListener listener) {
        this.mOnReleasedListener = listener;
    }

    /**
     * No release guard here, so after release the call still goes to the chosen player.
     */
    @Override
    public void setSurface(Surface surface) {
        if(mInternalPlayer == null){
            super.setSurface(surface);
        }else{
            mInternalPlayer.setSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if(mInternalPlayer == null){
            super.setDisplay(sh);
        }else{
            mInternalPlayer.setDisplay(sh);
        }
    }

    /**
     * The factory calls this on every registered player after creating one. Only a player whose
     * instantiate listener is set reports: a released one reports null with RELEASE, and a live
     * one reports itself with IDLE.
     */
    void doNotify() {
        if (mOnInstantiateListener != null) {
            if (mState == RELEASE) {
                mOnInstantiateListener.onInstantiate(null, RELEASE);
            } else {
                mOnInstantiateListener.onInstantiate(this, IDLE);
            }
        }
    }

    /**
     * The factory sets this only for a single notify pass and then clears it with null.
     */
    void setOnInstantiateListener(OnInstantiateListener listener) {
        this.mOnInstantiateListener = listener;
    }

    /**
     * Package-private, so only code in this package can register for removal.
     */
    void setOnRemovedListener(OnRemovedListener listener) {
        this.mOnRemovedListener = listener;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if(mInternalPlayer == null){
            super.setScreenOnWhilePlaying(screenOn);
        }else{
            mInternalPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        if(mInternalPlayer == null){
            super.setWakeMode(context, mode);
        }else{
            mInternalPlayer.setWakeMode(context, mode);
        }

    }

    /**
     * The next player is passed unchanged to whichever player is active here.
     */
    @Override
    public void setNextMediaPlayer(MediaPlayer next) {
        if (mState == RELEASE) {
            Log.w(TAG, "call setNextMediaPlayer, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setNextMediaPlayer(next);
            }else{
                mInternalPlayer.setNextMediaPlayer(next);
            }
        }

    }

    /**
     * No release guard, unlike setLooping below.
     */
    @Override
    public boolean isLooping() {
        if(mInternalPlayer == null){
            return super.isLooping();
        }else{
            return mInternalPlayer.isLooping();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mState == RELEASE) {
            Log.w(TAG, "call setLooping, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.setLooping(looping);
            }else{
                mInternalPlayer.setLooping(looping);
            }
        }
    }

    /**
     * No release guard, so this still queries the chosen player after release.
     */
    @Override
    public int getAudioSessionId() {
        if(mInternalPlayer == null){
            return super.getAudioSessionId();
        }else{
            return mInternalPlayer.getAudioSessionId();
        }
    }

    @Override
    public void setAuxEffectSendLevel(float level) {
        if(mInternalPlayer == null){
            super.setAuxEffectSendLevel(level);
        }else{
            mInternalPlayer.setAuxEffectSendLevel(level);
        }
    }

    @Override
    public void addTimedTextSource(Context context, Uri uri, String mimeType)
            throws IOException {
        if (mState == RELEASE) {
            Log.w(TAG, "call addTimedTextSource1, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.addTimedTextSource(context, uri, mimeType);
            }else{
                mInternalPlayer.addTimedTextSource(context, uri, mimeType);
            }
        }
    }

    @Override
    public void addTimedTextSource(FileDescriptor fd, String mimeType) {
        if (mState == RELEASE) {
            Log.w(TAG, "call addTimedTextSource2, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.addTimedTextSource(fd, mimeType);
            }else{
                mInternalPlayer.addTimedTextSource(fd, mimeType);
            }
        }
    }

    @Override
    public void addTimedTextSource(FileDescriptor fd, long offset, long length,
            String mime) {
        if (mState == RELEASE) {
            Log.w(TAG, "call addTimedTextSource3, but already released!");
            return;
        } else {
            if(mInternalPlayer == null){
                super.addTimedTextSource(fd, offset, length, mime);
            }else{
                mInternalPlayer.addTimedTextSource(fd, offset, length, mime);
            }
        }
    }

    /**
     * Each listener setter registers on the active player only, so events are raised by that
     * player and not by the other one.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        if(mInternalPlayer == null){
            super.setOnPreparedListener(listener);
        }else{
            mInternalPlayer.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if(mInternalPlayer == null){
            super.setOnBufferingUpdateListener(listener);
        }else{
            mInternalPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if(mInternalPlayer == null){
            super.setOnSeekCompleteListener(listener);
        }else{
            mInternalPlayer.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if(mInternalPlayer == null){
            super.setOnVideoSizeChangedListener(listener);
        }else{
            mInternalPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        if(mInternalPlayer == null){
            super.setOnTimedTextListener(listener);
        }else{
            mInternalPlayer.setOnTimedTextListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if(mInternalPlayer == null){
            super.setOnErrorListener(listener);
        }else{
            mInternalPlayer.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        if(mInternalPlayer == null){
            super.setOnInfoListener(listener);
        }else{
            mInternalPlayer.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if(mInternalPlayer == null){
            super.setOnCompletionListener(listener);
        }else{
            mInternalPlayer.setOnCompletionListener(listener);
        }
    }

    /**
     * The reason is IDLE (0) when player is a live instance, and RELEASE (10) when player is null.
     */
    public interface OnInstantiateListener {
        void onInstantiate(LetvPlayer player, int reason);
    }

    /**
     * Receives true for release() and whatever flag was passed to release(boolean).
     */
    public interface OnReleasedListener {
        void onRelease(boolean userRelease);
    }

    /**
     * Package-private hook, fired after both players are released.
     */
    interface OnRemovedListener {
        void onRemoved(LetvPlayer player);
    }


}

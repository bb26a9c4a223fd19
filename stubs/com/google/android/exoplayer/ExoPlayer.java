// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): the playback engine, plain: no decoding; it keeps the state, the play-when-ready flag and a position that runs while it plays.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;
    long UNKNOWN_TIME = -1;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    int getPlaybackState();

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void stop();

    void release();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    int getBufferedPercentage();

    Looper getPlaybackLooper();

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            // The arguments are ignored, while ExoPlayer v1 sizes its renderers and buffers from
            // them.
            return new Plain();
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new Plain();
        }
    }

    /** The plain engine. */
    final class Plain implements ExoPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
        private int state = STATE_IDLE;
        private boolean playWhenReady;
        private long position;
        private long playingSince = -1;

        private void setState(int newState) {
            state = newState;
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }

        private void updateClock() {
            boolean running = state == STATE_READY && playWhenReady;
            if (playingSince >= 0) {
                position += SystemClock.elapsedRealtime() - playingSince;
                playingSince = -1;
            }
            if (running) {
                playingSince = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public int getPlaybackState() {
            return state;
        }

        @Override
        public void prepare(TrackRenderer... renderers) {
            setState(STATE_PREPARING);
            // The renderers are ignored, and READY follows on the next main-looper turn with no
            // playback thread.
            handler.post(() -> {
                if (state == STATE_PREPARING) {
                    setState(STATE_READY);
                    updateClock();
                }
            });
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            updateClock();
            this.playWhenReady = playWhenReady;
            updateClock();
            // Both callbacks fire at once, even when the flag is unchanged; ExoPlayer v1 reports
            // only a change and commits it later.
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
            for (Listener listener : listeners) {
                listener.onPlayWhenReadyCommitted();
            }
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        @Override
        public void seekTo(long positionMs) {
            updateClock();
            position = positionMs;
            updateClock();
        }

        @Override
        public void stop() {
            updateClock();
            playingSince = -1;
            setState(STATE_IDLE);
        }

        @Override
        public void release() {
            stop();
            listeners.clear();
        }

        @Override
        public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
            handler.post(() -> {
                try {
                    target.handleMessage(messageType, message);
                } catch (ExoPlaybackException e) {
                    for (Listener listener : listeners) {
                        listener.onPlayerError(e);
                    }
                }
            });
        }

        @Override
        public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
            // Runs on the caller's thread; ExoPlayer v1 hands the message to its playback thread
            // and waits.
            try {
                target.handleMessage(messageType, message);
            } catch (ExoPlaybackException e) {
                for (Listener listener : listeners) {
                    listener.onPlayerError(e);
                }
            }
        }

        @Override
        public long getDuration() {
            // Fixed at unknown here; ExoPlayer v1 reports the media's duration once it is known.
            return UNKNOWN_TIME;
        }

        @Override
        public long getCurrentPosition() {
            // Wall-clock time while READY and playing, not a media clock: seekTo(5000) followed by
            // 2000 ms of play gives 7000.
            return position + (playingSince >= 0 ? SystemClock.elapsedRealtime() - playingSince : 0);
        }

        @Override
        public long getBufferedPosition() {
            return getCurrentPosition();
        }

        @Override
        public int getBufferedPercentage() {
            return 0;
        }

        @Override
        public Looper getPlaybackLooper() {
            return Looper.getMainLooper();
        }
    }
}

/*
 * Polls a local state endpoint derived from a loopback play URL on a background thread, and
 * reports changes in the downloaded duration to a listener on a chosen Looper's thread. start
 * builds the state URL and launches the polling thread, and stop ends it. doGetStateHandle loops
 * until stop clears the flag or interrupts its sleep, or until five failures in a row, and posts
 * each changed value through StateHandler. getDownloadDuration returns the last value seen.
 */
package com.letv.pp.func;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.letv.pp.listener.CdeStateListener;

import org.json.JSONObject;

public class CdeStateHelper {
    private static final String TAG = "CdeStateHelper";
    private static final int MSG_STATE_CHANGE = 1;
    private long mLastDuration;
    String mStateUrl;
    private long mSleepTime = 1000;
    private boolean mIsLooper;
    private Thread mStateThread;
    private final CdeStateListener mListener;
    private final StateHandler mStateHandler;

    public CdeStateHelper(CdeStateListener listener, Looper looper) {
        mListener = listener;
        // A null looper falls back to the calling thread's Looper, so listener callbacks then run
        // on the thread that built the helper.
        mStateHandler = new StateHandler(looper == null ? Looper.myLooper()
                : looper);
    }

    public boolean start(String playUrl) {
        return start(playUrl, mSleepTime);
    }

    public boolean start(String playUrl, long sleepTime) {
        boolean result = false;
        if (!TextUtils.isEmpty(playUrl)
                && playUrl.startsWith("http://127.0.0.1")) {
            mStateUrl = playUrl.replace("/play?", "/state/play?")
                    + "&cde=1&simple=1&maxDuration=1000";
            // Intervals under 500 ms are ignored and the previous interval, 1000 ms by default, is
            // kept.
            if (sleepTime >= 500) {
                mSleepTime = sleepTime;
            }

            // Only one poller runs at a time, so a second start returns false, although the URL
            // and interval set above already take effect for the running thread.
            if (mStateThread != null) {
                LogTool.e(TAG, "start. thread already running, play url(%s)",
                        playUrl);
            } else {
                // start thread
                mIsLooper = true;
                mStateThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doGetStateHandle();
                    }
                });
                try {
                    mStateThread.start();
                    result = true;
                } catch (Exception e) {
                    LogTool.e(TAG, "start. " + e.toString());
                }
            }
        } else {
            LogTool.e(TAG, "start. state url(null), play url(%s)", playUrl);
            mStateUrl = null;
        }
        return result;
    }

    public boolean stop() {
        boolean result = false;
        if (mStateThread != null) {
            // Clearing the flag ends the loop at its next check, and the interrupt wakes it from
            // sleep at once; dropping the reference lets start run again before the old thread
            // exits.
            mIsLooper = false;
            try {
                mStateThread.interrupt();
            } catch (Exception e) {
            }
            mStateThread = null;
            result = true;
        }
        return result;
    }

    public long getDownloadDuration() {
        return mLastDuration;
    }

    final void doGetStateHandle() {
        int failCount = 0;
        while (mIsLooper) {
            String response = Func.doHttpGet(mStateUrl, true, 5, 5);
            if (TextUtils.isEmpty(response)) {
                // The counter is reset only after a parsed response, so empty responses and JSON
                // errors add up together toward the limit of five.
                if (++failCount >= 5) {
                    LogTool.e(TAG,
                            "doGetStateHandle. http failed count(%s)",
                            failCount);
                    break;
                }
            } else {
                try {
                    int cdeDuration = new JSONObject(response)
                            .getJSONObject("data").getInt("downloadedDuration");
                    // Only changes are posted; since mLastDuration starts at 0 and is never reset,
                    // a first reading of 0 is not reported.
                    if (mLastDuration != cdeDuration) {
                        mLastDuration = cdeDuration;
                        // The flag check keeps a poll that finishes after stop from reaching the
                        // listener.
                        if (mListener != null && mIsLooper) {
                            mStateHandler.sendMessage(mStateHandler
                                    .obtainMessage(MSG_STATE_CHANGE,
                                            cdeDuration, 0));
                        }
                    }
                    failCount = 0;
                } catch (Exception e) {
                    if (++failCount >= 5) {
                        LogTool.e(TAG,
                                "doGetStateHandle. json failed count(%s)",
                                failCount);
                        break;
                    }
                }
            }
            try {
                Thread.sleep(mSleepTime);
            } catch (InterruptedException e) {
                // An interrupt from stop ends the thread here.
                break;
            }
        }
    }

    private class StateHandler extends Handler {
        public StateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_STATE_CHANGE:
                if (mListener != null) {
                    // arg1 carries the duration read from the JSON field downloadedDuration.
                    mListener.onDownloadDurationChange(msg.arg1);
                }
                break;
            }
        }
    }
}

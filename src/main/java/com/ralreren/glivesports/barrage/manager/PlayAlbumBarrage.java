/*
 * Drives the on-screen comment (barrage) overlay for album video playback. It decides what to hide
 * when the player resumes, starts comment requests for the current video and play time, and keeps
 * re-polling while playback continues. Requests are built from the pid, cid and vid that an
 * AlbumBarrageCallBack supplies, so that callback must be set before showAlbumBarrageContent,
 * seekTo, onSendBarrage or the polling task use it. After each request finishes, a daemon Timer is
 * rebuilt; it waits for the danmaku view to run past its last comment and then issues the next
 * request, and the first three consecutive failures lengthen the first wait. The static
 * GetBarrageParse.requestTime, tryNum, the timer and the pending request are shared by these paths
 * and cleared together by cancelCurrentTimer.
 */
package com.ralreren.glivesports.barrage.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.barrage.bean.BarrageBean;
import com.ralreren.glivesports.barrage.callback.AlbumBarrageCallBack;
import com.ralreren.glivesports.barrage.parse.GetBarrageParse;
import com.ralreren.glivesports.barrage.ui.BarrageFragment;
import com.ralreren.glivesports.barrage.utils.BarrageUtil;
import com.ralreren.glivesports.barrage.utils.UIs;

import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

public class PlayAlbumBarrage implements BarrageControl.PlayAlbumBarrageControl, DanmakuBarrageEngine.DanmakuBarrageEngineCallBack {
    private static final String TAG = BarrageFragment.TAG;
    private Context mContext;
    private BarrageFragment mBarrageFragment;
    private BarragePlayControl mBarrageEngine;
    private IDanmakuView mIDanmakuView;
    private AlbumBarrageCallBack mAlbumBarrageCallBack;

    //弹幕的主体内容的数据
    private boolean isHasBarrageData = false;

    private Timer mTimer;
    private RequestAlbumBarrage mRequestAlbumBarrage;
    /**
     * Counts consecutive requests treated as failed. It is reset to 0 by initBarrageData,
     * cancelCurrentTimer, a successful result and the give-up runnable. Once it passes 3, the
     * polling task stops re-requesting while no comment has been shown.
     */
    private int tryNum = 0;

    /**
     * Set once the tip animation has started, so onDanmakuShown starts it at most once until
     * resetDanmakuShownFlag clears it.
     */
    private boolean mIsDanmakuShownFlag;

    /**
     * The danmaku view and engine are read from the fragment once, so references the fragment
     * assigns later are not picked up here.
     */
    public PlayAlbumBarrage(BarrageFragment barrageFragment) {
        this.mContext = ClientApplication.instance;
        mIsDanmakuShownFlag = false;

        this.mBarrageFragment = barrageFragment;
        this.mIDanmakuView = mBarrageFragment.mIDanmakuView;
        this.mBarrageEngine = mBarrageFragment.mBarrageEngine;
    }

    @Override
    public boolean onInterceptResume() {
        boolean isIntercept = false;
        if (!mBarrageFragment.isLandscape()) {
            if (!mBarrageFragment.isOpenBarrage()) {
            } else {
                //hiden barrageinput
                if (mBarrageFragment.isShowBarrageInput())
                    mBarrageFragment.hideBarrageInputView(false);

                BarragePlayControl barragePlayControl = mBarrageFragment.getBarragePlayControl();

                if (barragePlayControl != null) {
                    barragePlayControl.hideBarrage();
                }
                isIntercept = true;
            }
        } else {
            if(mBarrageFragment.isOpenBarrage() &&
                    mBarrageFragment.isShowBarrageInput())
                mBarrageFragment.hideBarrageInputView(false);
        }
        LogUtil.d(TAG, ">>onInterceptResume isIntercept " + isIntercept);
        return isIntercept;
    }

    @Override
    public boolean isHasBarrageData() {
        return isHasBarrageData;
    }

    @Override
    public void setAlbumCallBack(AlbumBarrageCallBack albumBarrageCallBack) {
        this.mAlbumBarrageCallBack = albumBarrageCallBack;
    }

    public AlbumBarrageCallBack getAlbumCallBack() {
        return mAlbumBarrageCallBack;
    }

    @Override
    public void showAlbumBarrageContent() {
        LogUtil.d(TAG, "PlayAlbumBarrage showAlbumBarrageContent >> ");
        // The vid and play time for the first request come from this callback, so a missing
        // callback is rejected with an exception.
        if (mAlbumBarrageCallBack == null)
            throw new IllegalArgumentException("PlayAlbumBarrage mAlbumBarrageCallBack == null !!!");
        else {
            boolean isOpenBarrage = mBarrageFragment.isBarrageOpen();
            if (!isOpenBarrage) {
                LogUtil.d(TAG, " PlayAlbumBarrage showAlbumBarrageContent is not open ");
            } else {
                //barrage init request
                initBarrageData(mAlbumBarrageCallBack.onGetCurrentVid(), mAlbumBarrageCallBack.onGetCurrentVideoPlayTime());
            }
        }
    }

    @Override
    public void onPlayEnd() {
        LogUtil.d(TAG, "PlayAlbumBarrage onPlayEnd >> ");
        cancelCurrentTimer();
        isHasBarrageData = false;
        if (mIDanmakuView != null)
            mIDanmakuView.removeAllDanmakus();
        BarrageUtil.setInputBarrageContent("");
    }

    /**
     * get barrage data
     */
    private void initBarrageData(String vid, float time) {
        LogUtil.d(TAG, "PlayAlbumBarrage initBarrageData >> ");
        // Resetting tryNum here makes each fresh start, including one from seekTo, begin the
        // backoff at the shortest delay.
        tryNum = 0;
        GetBarrageParse.requestTime = time;
        // The amount is fixed at "1500"; the polling task uses the same value when it re-requests.
        mRequestAlbumBarrage = new RequestAlbumBarrage(mAlbumBarrageCallBack.onGetCurrentPid(), mAlbumBarrageCallBack.onGetCurrentCid(), vid, "1500", GetBarrageParse.requestTime);
        mRequestAlbumBarrage.execute();
    }

    /**
     * The background step only returns true. The follow-up work runs in onPostExecute on the main
     * thread, where it arranges the next poll.
     */
    public class RequestAlbumBarrage extends AsyncTask<Void, Void, Boolean> {

        private String vid;
        private String amount;
        private float time;
        private String cid;
        private String pid;
        private int danmakusSize = 0;

        public RequestAlbumBarrage(String pid, String cid, String vid, String amount, float time) {
            this.vid = vid;
            this.amount = amount;
            this.time = time;
            this.cid = cid;
            this.pid = pid;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // The check is skipped when the player is already paused, so a paused barrage is
                // not resumed here. Any exception, for example from a null play control, is
                // printed and does not stop the scheduling below.
                if (mBarrageFragment != null
                        && !UIs.isLandscape(mBarrageFragment.getActivity())
                        && !mBarrageFragment.getBarragePlayControl().isPause()) {
                    mBarrageFragment.getBarragePlayControl().pauseBarrage();
                    mBarrageFragment.getBarragePlayControl().resumeBarrage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int delay = 3000;
            // Backoff example: the first failure sets tryNum to 1 and the delay to 5000 ms, the
            // second to 15000 and the third to 60000. A fourth keeps the default 3000 with tryNum
            // at 4, which lets the polling task give up if no comment has been shown.
            if (danmakusSize == 0 || !result) {
                switch (++tryNum) {
                    case 1:
                        delay = 5000;
                        break;
                    case 2:
                        delay = 15000;
                        break;
                    case 3:
                        delay = 60000;
                        break;
                }

                LogUtil.d(TAG, " RequestAlbumBarrage onPostExecute  failed trynum : " + tryNum + " delay : " + delay);
            } else if (result) {
                tryNum = 0;
            }
            // The give-up runnable runs on the timer thread. It resets tryNum and posts run
            // through mHandle, so polling restarts 200 seconds later without a give-up handler.
            initRequestAlbumBarrageTimer(delay, new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, " try 3 barrage failed wait next time !!!!!! ");
                    //超过3次请求不到数据
                    tryNum = 0;
                    // retry after 200 seconds
                    mHandle.postDelayed(run, 200000);
                }
            });
        }
    }

    /**
     * Restarts polling with no delay. It is posted after giving up and removed by
     * cancelCurrentTimer.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            initRequestAlbumBarrageTimer(0, null);
        }
    };

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this object.
     */
    private Handler mHandle = new Handler();

    /**
     * 初始化请求弹幕定时器
     */
    public void initRequestAlbumBarrageTimer(int delay, final Runnable tryFailRunnable) {
        LogUtil.d(TAG, "PlayAlbumBarrage initRequestAlbumBarrageTimer start mTimer :>> " + mTimer + " delay : " + delay);
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                boolean isDanmakuStop;

                // A last comment time of 0 counts as idle, meaning nothing has been shown.
                // Otherwise the view is idle once the current time exceeds the last comment time
                // plus the longest comment duration; for example, with a last time of 10000 and a
                // maximum of D, it is idle after 10000 + D.
                if (mIDanmakuView.getLastDanmakuTimer() == 0)
                    isDanmakuStop = true;
                else
                    isDanmakuStop = mIDanmakuView.getCurrentTime() > mIDanmakuView.getLastDanmakuTimer() + DanmakuBarrageEngine.sDanmakuContext.mDanmakuFactory.MAX_DANMAKU_DURATION;

                LogUtil.d(TAG, " barrage is stop : " + isDanmakuStop
                        + " getCurrentTime : " + mIDanmakuView.getCurrentTime() + " lasttimer: " + mIDanmakuView.getLastDanmakuTimer()
                        + " tryNum : " + tryNum);

                if (isDanmakuStop) {
                    // Gives up only when nothing has been shown and more than three consecutive
                    // failures are counted. Once a comment has been shown, requests continue
                    // whatever tryNum is.
                    if (mIDanmakuView.getLastDanmakuTimer() == 0 && tryNum > 3) {
                        LogUtil.d(TAG, "!!!!!!!!!!!!! initRequestAlbumBarrageTimer  lasttimer == 0 or tryFail ");
                        if (tryFailRunnable != null)
                            tryFailRunnable.run();
                        cancel();
                    } else {
                        // The play time is cast to long, which drops any fraction, and is stored
                        // in the shared static before the new request is built.
                        long requestAlbumBarrageTime = (long) mAlbumBarrageCallBack.onGetCurrentVideoPlayTime();
                        GetBarrageParse.requestTime = requestAlbumBarrageTime;
                        // Cancelling the previous request leaves at most one request pending.
                        if (mRequestAlbumBarrage != null)
                            mRequestAlbumBarrage.cancel(true);
                        mRequestAlbumBarrage = new RequestAlbumBarrage(mAlbumBarrageCallBack.onGetCurrentPid(), mAlbumBarrageCallBack.onGetCurrentCid(), mAlbumBarrageCallBack.onGetCurrentVid(), "1500", requestAlbumBarrageTime);
                        mRequestAlbumBarrage.execute();
                        cancel();
                    }
                }
            }
        };
        try {
            // Cancelling first stops the old timer's thread and task, so two polling tasks never
            // run side by side.
            if (mTimer != null) {
                mTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //守护线程
        mTimer = new Timer(true);
        // Fires first after the given delay, then every 3000 ms until the task cancels itself.
        // A backoff delay of 60000 means one minute before the first check.
        mTimer.schedule(task, delay, 3000);
    }

    /**
     * Shared teardown for onPlayEnd and startSeek. It clears the static request time, the retry
     * count, the timer, a pending delayed restart and the in-flight request.
     */
    public void cancelCurrentTimer() {
        LogUtil.d(TAG, "PlayAlbumBarrage Barrage destroyCurrentBarrage >> ");
        GetBarrageParse.requestTime = 0;
        tryNum = 0;

        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandle.removeCallbacks(run);
        if (mRequestAlbumBarrage != null) {
            mRequestAlbumBarrage.cancel(true);
            mRequestAlbumBarrage = null;
        }
    }

    @Override
    public void startSeek() {
        LogUtil.d(TAG, "PlayAlbumBarrage Barrage startSeek >> ");
        // With the barrage open, polling stops and the shown comments are removed; seekTo then
        // starts a fresh request at the new time.
        boolean isOpenBarrage = mBarrageFragment.isBarrageOpen();
        if (!isOpenBarrage) {
            LogUtil.d(TAG, " PlayAlbumBarrage startSeek barrage is not open ");
        } else {
            cancelCurrentTimer();
            if (mBarrageFragment.mIDanmakuView != null)
                mBarrageFragment.mIDanmakuView.removeAllDanmakus();
        }
    }

    @Override
    public void seekTo(float requestTime) {
        LogUtil.d(TAG, "PlayAlbumBarrage Barrage seekTo time >> " + requestTime);
        // A target time of 0 is ignored, so seeking to the very start issues no request here.
        if (requestTime != 0) {
            boolean isOpenBarrage = mBarrageFragment.isBarrageOpen();
            if (!isOpenBarrage) {
                LogUtil.d(TAG, " PlayAlbumBarrage seekTo barrage is not open ");
            } else {
                initBarrageData(mAlbumBarrageCallBack.onGetCurrentVid(), requestTime);
            }
        }
    }

    @Override
    public void onDanmakuShown() {
        // The tip count is kept by BarrageUtil. The animation starts only while fewer than five
        // tips have been counted, and each start raises the count by one.
        int count = BarrageUtil.getZanAnimatorTipCount();
        if (!mIsDanmakuShownFlag && count < 5 && mBarrageFragment != null) {
            LogUtil.d(TAG, "onDanmakuShown >>>>>>>>>>> count " + count);
            BarrageUtil.setZanAnimatorTipCount();
            mIsDanmakuShownFlag = true;
            mBarrageFragment.getZanAnimatorContainer().startZanAnimatorTip();
        }
    }

    @Override
    public void resetDanmakuShownFlag() {
        mIsDanmakuShownFlag = false;
    }

    public void onHandleAddZan(String uid) {

    }

    @Override
    public void onSendBarrage(BarrageBean barrageBean) {
        // The bean's color string is parsed to an int key and looked up in BarrageUtil's color
        // table. A key that is not in the table gives null, which leads only to a log line below.
        final String color = BarrageUtil.getColorSparseArray().get(UIs.stringToInt(barrageBean.color));
        final String uid = PreferencesManager.getInstance().getUserId();
        LogUtil.d(TAG, " PlayAlbumBarrage onSendBarrage colorStr >>>" + color + " uid " + uid);
        String startTime = String.valueOf(mAlbumBarrageCallBack.onGetCurrentVideoPlayTime());
        // The bean's start is overwritten with the current play time as text; for example, a play
        // time of 12.5f becomes "12.5".
        barrageBean.start = startTime;
        if (TextUtils.isEmpty(color))
            LogUtil.d(TAG, "onSendBarrage colorStr is null");
        else {
            // Playback resumes only when a color was found.
            mAlbumBarrageCallBack.onResumePlay();
        }

    }
}

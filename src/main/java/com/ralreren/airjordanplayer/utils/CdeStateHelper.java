package com.ralreren.airjordanplayer.utils;

import android.net.Proxy;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CdeStateHelper {

    /**
     * Value of msg.what for duration updates; arg1 carries the new duration.
     */
    private static final int MSG_STATE_CHANGE   = 0x0001;
    private final String mPlayUrl;
    private String mStateUrl;
    /**
     * Poll interval in milliseconds, replaced by start(long) only with values of 500 or more.
     */
    private long mSleepTime = 1000;
    /**
     * Loop flag checked by the polling thread on each pass and cleared by stop.
     */
    private boolean mIsLooper;

    private Thread mStateThread;
    private long mLastDuration;

    private StateHandler mStateHandler;

    private CdeStateListener mListener;
    private final static Logger logger = LoggerFactory.getLogger(CdeStateHelper.class);


    /**
     * Runs on the looper given to the constructor, so listener callbacks happen on that thread
     * rather than on the polling thread.
     */
    private class StateHandler extends Handler {

        public StateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_STATE_CHANGE:
                    if(mListener != null) {
                        mListener.onDownloadDurationChange(msg.arg1);
                    }
                    break;
            }
        }

    }

    /**
     * cde state 辅助器
     * @param url
     *        播放器播放url，当url为本地代理url时有效
     *
     * @param listener
     *        接收状态改变的listener
     *
     * @param looper
     *        处理消息的looper对象，如果为null，则用当前线程的looper
     */
    public CdeStateHelper(String url, CdeStateListener listener, Looper looper) {

        mListener = listener;
        if(!TextUtils.isEmpty(url) && url.startsWith("http://127.0.0.1")) {
            // The handler is created only for local-proxy URLs; for other URLs start returns false
            // before any message could be sent. A null looper falls back to the constructing
            // thread's looper, so that thread needs one.
            mStateHandler = new StateHandler(looper == null ? Looper.myLooper() : looper);

            mPlayUrl = url;
            mStateUrl = url.replace("/play?", "/state/play?") + "&cde=1&simple=1&maxDuration=1000";
        }
        else {
            mPlayUrl = url;
            mStateUrl = null;
        }
    }

    /**
     * 开始获取cde state数据
     * @return
     *        是否成功
     */
    public boolean start() {
        return start(mSleepTime);
    }

    /**
     * 开始获取cde state数据
     * @param timeInterval
     *        间隔时间
     * @return
     *        是否成功
     */
    public boolean start(long timeInterval) {

        boolean result = false;

        if(TextUtils.isEmpty(mStateUrl)) {

            logger.error("[CdeStateHelper.start] state url is null, play url: " + mPlayUrl);
            return result;
        }

        // Smaller intervals are ignored and the previous one is kept, so start(200) on a new
        // helper polls every 1000 ms.
        if(timeInterval >= 500) {
            mSleepTime = timeInterval;
        }

        // Only one polling thread runs per helper; a second start returns false, although the
        // interval set just above still takes effect at the running thread's next sleep.
        if(mStateThread != null) {

            logger.error("[CdeStateHelper.start] thread already running, play url: " + mPlayUrl);
            return result;
        }

        mIsLooper = true;
        mStateThread = new Thread() {

            @Override
            public void run() {

                logger.info("CdeStateHelper thread run, state url: " + mStateUrl);
                doGetStateHandle();
                logger.info("CdeStateHelper thread end, state url: " + mStateUrl);

            };
        };

        try {

            mStateThread.start();
            return true;
        }
        catch(Exception ex) {

            logger.error("[CdeStateHelper.start] thread start exception: " + ex.toString());
        }

        return result;
    }

    private void doGetStateHandle() {

        // Counts consecutive failures, either empty responses or unparsable JSON; five in a row
        // end the loop, and any successful parse resets the count to 0.
        int errorCount = 0;

        while(mIsLooper) {

            String content = doHttpGet(mStateUrl);

            if(TextUtils.isEmpty(content)) {

                if(++errorCount >= 5) {

                    logger.error("[CdeStateHelper.doGetStateHandle] http failed count :" + errorCount );
                    break;
                }
            }
            else {
                try {

                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    int downloadDuration = jsonData.getInt("downloadedDuration");
                    // mLastDuration starts at 0, so a first reading of 0 sends no message.
                    if(mLastDuration != downloadDuration) {

                        mLastDuration = downloadDuration;

                        // Re-checks the loop flag so a reading fetched just before stop is not
                        // delivered.
                        if(mListener != null && mIsLooper) {
                            mStateHandler.sendMessage(mStateHandler.obtainMessage(MSG_STATE_CHANGE, downloadDuration, 0));
                        }
                    }

                    errorCount = 0;
                }
                catch(Exception ex) {

                    if(++errorCount >= 5) {

                        logger.error("[CdeStateHelper.doGetStateHandle] json failed count :" + errorCount);
                        break;
                    }
                }
            }

            try {
                Thread.sleep(mSleepTime);
            }
            catch(InterruptedException ex) {
                // stop interrupts the thread, so polling ends during the sleep rather than after
                // it.
                break;
            }
        }
    }

    /**
     * 停止获取cde state数据
     * @return
     *        是否成功
     */
    public boolean stop() {

        // Returns false when nothing was started or the helper was already stopped.
        if(mStateThread != null) {
            mIsLooper = false;
            try{
                mStateThread.interrupt();
            }
            catch(Exception ex) {}

            mStateThread = null;
            mStateUrl = "";
            return true;
        }

        return false;
    }

    /**
     * cde 下载进度
     */
    public long getDownloadDuration() {
        // Last value read by the polling thread; it stays 0 until the first change arrives.
        return mLastDuration;
    }

    private String doHttpGet(String url) {

        String result = null;
        HttpURLConnection con = null;
        InputStream inStream = null;
        BufferedReader reader = null;

        try {

            // A null connection, such as for the blanked state URL after stop, returns null, which
            // the polling loop counts as a failure.
            con = getHttpURLConnection(url);
            if(null == con)
                return null;

            con.addRequestProperty("Connection", "close");
            con.setReadTimeout(10 * 1000);
            // A non-200 response leaves the result null; on success each line is re-joined with a
            // trailing newline before being returned.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {

                StringBuffer buf = new StringBuffer();
                inStream = con.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inStream));

                String line;
                while ((line = reader.readLine()) != null)
                    buf.append(line + "\n");

                result = buf.toString();
            }
        }
        catch(IOException ex) {
            logger.error("[CdeStateHelper.doHttpGet] " + ex.toString());
        }
        finally {

            if(reader != null) {
                try { reader.close(); } catch(IOException ex) { logger.error("[CdeStateHelper.doHttpGet] " + ex.toString()); }
            }
            if(inStream != null) {
                try { inStream.close(); } catch(IOException ex) { logger.error("[CdeStateHelper.doHttpGet] " + ex.toString()); }
            }
            if(con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    private HttpURLConnection getHttpURLConnection(final String urlStr) {

        if (TextUtils.isEmpty(urlStr)) return null;
        HttpURLConnection con = null;

        try {

            // With no system proxy host set, a direct connection is used; otherwise local-proxy
            // URLs bypass the proxy and other URLs go through it as an HTTP proxy.
            if(TextUtils.isEmpty(Proxy.getDefaultHost())){

                con = (HttpURLConnection) new URL( urlStr ).openConnection();
            }
            else {

                if(urlStr.startsWith("http://127.0.0.1")) {
                    con = (HttpURLConnection) new URL( urlStr ).openConnection(java.net.Proxy.NO_PROXY);
                }
                else {
                    con = (HttpURLConnection) new URL( urlStr ).openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort())));
                }
            }
            con.setUseCaches(true);
            con.setRequestMethod("GET");
            con.setConnectTimeout(5000);
        }
        catch(Exception ex) {
            // Returns whatever connection was created before the failure, possibly null.
            logger.error("[CdeStateHelper.getHttpURLConnection] " + ex.toString());
        }
        return con;
    }
}

/*
 * Downloads one file over HTTP into a temporary ".download" file beside the target, resuming from
 * an existing temporary file with a Range request, and renames it to the final name when it
 * succeeds. The constructor derives both file names from the URL path and saves a record through
 * DownloadDao. doInBackground runs download(), which checks the network, the size and free
 * storage, then copy() streams the body into ProgressReportingRandomAccessFile, whose writes
 * publish progress. Progress and result callbacks write status codes through the DAO and notify
 * the listener, while pause and delete set the shared mInterrupt flag that the copy loop checks
 * between reads.
 */
package com.letv.sport.game.sdk.loadservice.service;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.error.DownloadException;
import com.letv.sport.game.sdk.loadservice.model.Downloader;
import com.letv.sport.game.sdk.loadservice.utils.NetworkUtils;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Runs with no parameters, publishes Integer progress values and returns the number of bytes
 * fetched in this run, or -1 when one of the caught exceptions ends the download.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Long> {
    /**
     * AsyncTask invokes these from onProgressUpdate and onPostExecute on the main thread;
     * errorDownload may receive a null error when the task was only interrupted.
     */
    public interface DownloadTaskListener {
        public void updateProgress(DownloadTask task);

        public void finishDownload(DownloadTask task);

        public void errorDownload(DownloadTask task, Throwable error);
    }

    private static final int BUFFER_SIZE = 8192;
    private static final String TEMP_SUFFIX = ".download";
    private String game_imagepath;
    private String game_packageName;
    private String game_version;
    private String mUrl, appName;
    private File mFile, mTempFile;
    private Context mContext;
    /**
     * Written by onCancelled and read by the copy loop on the background thread and by
     * onPostExecute.
     */
    private boolean mInterrupt = false;
    /**
     * Set in doInBackground and read in onPostExecute to pick the failure branch and the status
     * codes.
     */
    private Throwable mError = null;
    private HttpURLConnection mHttpClient;
    /**
     * mDownloadSize counts bytes written in this run, mPreviousFileSize is the offset resumed
     * from, and mTotalSize is the expected full length.
     */
    private long mDownloadSize, mPreviousFileSize, mTotalSize;
    private long mStartTime;
    private long mDownloadPercent, mDownloadSpeed;
    private DownloadTaskListener mListener;
    private String mGameid;
    private DownloadDao mDao;
    int bytesCopied = 0;

    public DownloadTask(Context context, String gameid, String appName,
            String urlString, String savePath, String game_imagepath,
            String game_version, String game_packageName,
            DownloadTaskListener listener) throws MalformedURLException {
        this.mGameid = gameid;
        this.appName = appName;
        this.mContext = context;
        this.mUrl = urlString;
        this.mListener = listener;
        this.game_imagepath = game_imagepath;
        this.game_version = game_version;
        this.game_packageName = game_packageName;
        URL url = new URL(urlString);

        String fileName = new File(url.getFile()).getName();

        mFile = new File(savePath, fileName);
        mTempFile = new File(savePath, fileName + TEMP_SUFFIX);

        mDao = new DownloadDao(context);
        Downloader tempa = new Downloader();
        tempa.setUrl(urlString);
        tempa.setAppName(appName);
        tempa.setFileName(fileName);
        tempa.setSavedPath(savePath);
        tempa.setSaveGameId(gameid);
        tempa.setSaveGame_imagepath(game_imagepath);
        tempa.setSaveGame_version(game_version);
        tempa.setSaveGame_packageName(game_packageName);
        // A record is saved each time a task is constructed, before any download starts.
        mDao.save(tempa);
    }

    protected void onPreExecute() {
        // Baseline for the speed figure and the 500 ms wait before the first percent update.
        mStartTime = System.currentTimeMillis();
    }

    protected Long doInBackground(Void... params) {
        // Stays -1 if any of the three caught exceptions occurs; other exceptions are not caught
        // here.
        long result = -1;
        try {
            result = download();
        } catch (NetworkErrorException e) {
            mError = e;
        } catch (DownloadException e) {
            mError = e;
        } catch (IOException e) {
            mError = e;
        }
        return result;
    }

    protected void onPostExecute(Long result) {
        // A paused task reaches this branch with mInterrupt set and a null mError.
        if (result == -1 || mInterrupt || mError != null) {
            mDao.updateStatusBygameid(mGameid, 3);
            // instanceof is false for null, so an interrupted task with no error also gets code 6.
            if (!(mError instanceof DownloadException)) {
                mDao.updateUndownloaderBygameid(mGameid, 6);
            }
            if (mListener != null) {

                mListener.errorDownload(this, mError);
            }
        } else {
            // Reached on success and also when download() found the final file already complete
            // and returned 0.
            mTempFile.renameTo(mFile);
            mDao.updateStatusBygameid(mGameid, 2);
            mDao.updateUndownloaderBygameid(mGameid, 5);
            if (mListener != null) {

                mListener.finishDownload(this);
            }
        }

    }

    public void pause() {

        // Calling onCancelled directly only sets mInterrupt; the copy loop stops at its next read
        // and onPostExecute then takes the failure branch.
        onCancelled();
        mDao.updateStatusBygameid(mGameid, 3);
        mDao.updateUndownloaderBygameid(mGameid, 6);
    }

    public void delete() {

        onCancelled();
        // Only the database record is removed here; files on disk are left as they are.
        mDao.deleteBygameid(mGameid);

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        mInterrupt = true;
    }

    private void completeTask(DownloadTask task) {
        // completeTask, pauseTask and continueTask send the same action and differ only in the
        // "type" extra (1, 2 or 4) next to the game id.
        Intent in = new Intent("com.letv.sport.game.sdk.loadservice.receiver");
        in.putExtra("type", 1);
        in.putExtra("game_id", task.getGameid());
        mContext.sendBroadcast(in);
    }

    private void pauseTask(DownloadTask task) {
        Intent in = new Intent("com.letv.sport.game.sdk.loadservice.receiver");
        in.putExtra("type", 2);
        in.putExtra("game_id", task.getGameid());
        mContext.sendBroadcast(in);
    }

    private void continueTask(DownloadTask task) {
        Intent in = new Intent("com.letv.sport.game.sdk.loadservice.receiver");
        in.putExtra("type", 4);
        in.putExtra("game_id", task.getGameid());
        mContext.sendBroadcast(in);
    }

    protected void onProgressUpdate(Integer... values) {
        // Two values come from the single start call in download() and carry the total size; one
        // value is the running byte count from ProgressReportingRandomAccessFile.
        if (values.length > 1) {
            mTotalSize = values[1];
            mDao.updateStatusBygameid(mGameid, 1);
            mDao.updateUndownloaderBygameid(mGameid, 6);
            mDao.updateTotalSizeBygameid(mGameid, mTotalSize);
        } else {
            mDownloadSize = values[0];
            long currentTime = System.currentTimeMillis();
            long useTime = currentTime - mStartTime;
            // Adds the resumed offset: with 1,000,000 bytes resumed, 500,000 written and a
            // 2,000,000 total, progress is 1,500,000 * 100 / 2,000,000 = 75.
            long newProgress = mDownloadSize + mPreviousFileSize;
            // Speed and percent are left unchanged until 500 ms after onPreExecute, and the
            // listener fires only when the whole percent changes; speed is bytes per millisecond.
            if (currentTime - mStartTime >= 500) {
                mDownloadSpeed = mDownloadSize / useTime;
                long progress = (newProgress * 100) / mTotalSize;
                if (mDownloadPercent != progress) {
                    mDownloadPercent = progress;
                    if (mListener != null) {
                        mListener.updateProgress(this);
                    }
                }
            }
        }
    }

    private long download() throws NetworkErrorException, IOException,
            DownloadException {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            throw new NetworkErrorException();
        }
        URL url = new URL(mUrl);
        mHttpClient = (HttpURLConnection) url.openConnection();
        mHttpClient.setRequestMethod("GET");
        mHttpClient.setRequestProperty("User-Agent", "NetFox");
        // The offset is one less than the temporary file's length, so a 5000-byte file requests
        // "bytes=4999-" and its last byte is fetched again.
        if (mTempFile.exists() && mTempFile.length() > 0) {
            mPreviousFileSize = mTempFile.length() - 1;
        } else {
            mPreviousFileSize = 0;
        }
        // The connection is opened below, so Range must be set before it.
        mHttpClient.setRequestProperty("Range", "bytes="
                        + mPreviousFileSize + "-");
        // getResponseCode sends the request; a reply other than 206 means the body starts at byte
        // 0, so the offset is reset and the file is rewritten from the start.
        if (mPreviousFileSize > 0
                && mHttpClient.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            mPreviousFileSize = 0;
        }
        // getContentLength is the length of this response only, so 4999 resumed plus 5001 returned
        // gives a 10000-byte total; an unknown length returns -1.
        mTotalSize = mPreviousFileSize + mHttpClient.getContentLength();
        // A final file of exactly the expected size fetches nothing: it is marked complete and
        // onPostExecute reports it finished.
        if (mFile.exists()) {
        	if ( mFile.length() == mTotalSize){
                mDao.updateStatusBygameid(mGameid, 2);
                mDao.updateUndownloaderBygameid(mGameid, 5);
                return 0;
        	}
        	
        }
        // Totals under 1024 bytes, including an unknown length with nothing resumed, fail with an
        // error and status 0 before any file is opened.
        if (mTotalSize < 1024) {
            mDao.updateStatusBygameid(mGameid, 0);
            throw new DownloadException("UrL\u5730\u5740\u4e0d\u6b63\u786e");
        }
        long storage = StorageUtils.getAvailableStorage();
        // Space needed is the total minus what the temporary file already holds.
        long newMemery = mTotalSize - mTempFile.length();
        if (newMemery > storage) {
            throw new DownloadException("\u6ca1\u6709\u5185\u5b58\u4e86");
        }
        RandomAccessFile oSavedFile = new ProgressReportingRandomAccessFile(
                mTempFile, "rw");
        // The two-element form tells onProgressUpdate to record the total and the started status.
        publishProgress(new Integer[] { 0, (int) mTotalSize });
        pauseTask(this);
      
        // copy() returns -1 when given a null stream, which then fails the size check below.
        int newDownloadSize = copy(mHttpClient.getInputStream(), oSavedFile);
        Log.i("oyys", "boolean="+(mPreviousFileSize + newDownloadSize != mTotalSize));
        // A short or long body is an error unless the task was interrupted or the total is zero.
        if (mPreviousFileSize + newDownloadSize != mTotalSize
                && mTotalSize != 0 && !mInterrupt) {
            throw new DownloadException("103");
        }
        return newDownloadSize;
    }

    /**
     * Writes from the resume offset until end of stream or until mInterrupt is set, and returns
     * the bytes written in this call.
     */
    private int copy(final InputStream in, RandomAccessFile out)
            throws IOException {
        if (in == null || out == null) {
            return -1;
        }
        int newDownloadSize = 0;
        byte[] b = new byte[BUFFER_SIZE];
        BufferedInputStream bin = new BufferedInputStream(in, BUFFER_SIZE);
        try {
            int read;
            // Seeking to the offset makes a resumed body overwrite the temporary file from that
            // byte onward.
            out.seek(mPreviousFileSize);
            while (!mInterrupt) {
                read = in.read(b, 0, BUFFER_SIZE);
                if (read == -1) {
                    break;
                }
                out.write(b, 0, read);
                newDownloadSize += read;
            }
        } finally {
            // Runs on normal end, interruption or failure: sends the type-4 broadcast, disconnects
            // and closes both streams.
            continueTask(this);
            mHttpClient.disconnect();
            out.close();
            in.close();
            bin.close();
        }
        return newDownloadSize;
    }

    /**
     * Counts bytes written through this file and publishes the running total after each write,
     * which onProgressUpdate adds to mPreviousFileSize.
     */
    private final class ProgressReportingRandomAccessFile extends
            RandomAccessFile {
        private int progress = 0;

        public ProgressReportingRandomAccessFile(File file, String mode)
                throws FileNotFoundException {
            super(file, mode);
        }

        @Override
        public void write(byte[] buffer, int offset, int count)
                throws IOException {
            super.write(buffer, offset, count);
            progress += count;
            publishProgress(progress);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public String getGameid() {
        return mGameid;
    }

    public String getAppName() {
        return appName;
    }

    public long getDownloadPercent() {
        return mDownloadPercent;
    }

    public long getDownloadSpeed() {
        return mDownloadSpeed;
    }

    /**
     * Absolute position in the file, counting the resumed part as well as this run's bytes.
     */
    public long getDownloadSize() {
        return mDownloadSize + mPreviousFileSize;
    }

    public long getTotalSize() {

        return mTotalSize;
    }

    public String getGame_imagepath() {
        return game_imagepath;
    }

    public String getGame_version() {
        return game_version;
    }

    public String getGame_packageName() {
        return game_packageName;
    }

}

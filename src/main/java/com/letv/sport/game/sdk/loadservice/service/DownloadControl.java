/*
 * Runs as a background thread that schedules game downloads, running at most three at a time.
 * Public addTask, pauseTask, deleteTask and continueTask change three collections: the waiting
 * TaskQueue, the downloading list and the paused list. They hold this object's monitor while doing
 * so. The run loop takes tasks through TaskQueue.poll, which moves each task into the downloading
 * list before it executes. Each task's listener writes progress to the DAO and sends broadcasts
 * with an integer "type" code. Finish, error and delete take the task out of the downloading list,
 * which frees a slot for the next poll.
 */
package com.letv.sport.game.sdk.loadservice.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.utils.NetworkUtils;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;

public class DownloadControl extends Thread {
    private static final String TAG = DownloadControl.class.getSimpleName();

    /**
     * Bytes per megabyte (1024 * 1024), used to turn byte counts into the "M" text of progress
     * broadcasts.
     */
    private static final float SIZE_M = 1048576.0F;

    /**
     * The public addTask checks this against the sum of waiting, downloading and paused tasks.
     */
    private static final int MAX_TASK_COUNT = 100;// 100最大的下载任务数量

    /**
     * TaskQueue.poll checks this against the size of the downloading list.
     */
    private static final int MAX_DOWNLOAD_THREAD_COUNT = 3;// 3 下载线程

    /**
     * Set true in addTask just before the thread starts; the run loop keeps going while it stays
     * true.
     */
    private boolean isRunning = false;

    private List<DownloadTask> mDownloadingTasks;

    private List<DownloadTask> mPausedTasks;

    private TaskQueue mTaskQueue;

    private Context mContext;

    private DownloadDao mDao;

    /**
     * Static, so every instance shares one formatter, and each constructor sets it up again.
     */
    protected static DecimalFormat mDecimalFormat = new DecimalFormat();

    public DownloadControl(Context context) {
        // Context
        this.mContext = context;

        // Dao
        this.mDao = new DownloadDao(context);

        // 等待中的任务队列
        this.mTaskQueue = new TaskQueue();

        // 正在下载的列表
        this.mDownloadingTasks = new ArrayList<DownloadTask>();

        // 暂停的任务列表
        this.mPausedTasks = new ArrayList<DownloadTask>();

        // With one fraction digit, 1572864 bytes / SIZE_M = 1.5 is shown as "1.5", and 10.0 is
        // shown as "10".
        mDecimalFormat.setMaximumFractionDigits(1);

        // 创建下载目录
        try {
            // A failure is only printed, and construction still completes.
            StorageUtils.mkdir();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        super.run();
        // Each pass blocks inside poll until a slot and a task are both free, so the loop does not
        // spin; execute runs outside the monitor.
        while (isRunning) {
            DownloadTask task = mTaskQueue.poll();// Poll the task you want to be run
            // poll lists the task as downloading before it runs, so the next poll already counts it
            // against the limit of 3.
            task.execute();
        }
    }

    // //////////////////////////////////////////////////////
    // //////////////// Control Download Task ////////////////
    // //////////////////////////////////////////////////////

    private DownloadTask newDownloadTask(String gameid, String appName, String url, String game_imagepath,String game_version ,String package_name )
            throws MalformedURLException {
        // A new listener is made for each task, and its callbacks reach back into this control's
        // DAO, lists and context.
        DownloadTask.DownloadTaskListener listener = new DownloadTask.DownloadTaskListener() {

            @Override
            public void updateProgress(DownloadTask task) {
                // 准备发送广播信息
                Intent intent = new Intent("com.letv.sport.game.sdk.loadservice.receiver");
                // Type codes sent by this class are 0 progress, 1 finished, 3 deleted, 5 waiting
                // and 6 error.
                intent.putExtra("type", 0);
                intent.putExtra("process_speed", String.valueOf(task.getDownloadSpeed()));
                // The DAO rows are keyed by game id and updated before the broadcast goes out.
                mDao.updateCurrentSizeBygameid(task.getGameid(), task.getDownloadSize());// bytes
                // The DAO stores the percent cut to an int, while the broadcast below carries the
                // full value as text.
                mDao.updatePercentBygameid(task.getGameid(), (int)task.getDownloadPercent());//% 

                intent.putExtra("process_progress", String.valueOf(task.getDownloadPercent()));
                // For example, 1572864 bytes of 10485760 gives "1.5M/10M".
                intent.putExtra("percent_M", new StringBuilder().append(
                        mDecimalFormat.format((task.getDownloadSize() / SIZE_M))).append("M/").append(
                        mDecimalFormat.format((task.getTotalSize() / SIZE_M))).append("M").toString());
                intent.putExtra("game_id", task.getGameid());
                mContext.sendBroadcast(intent);
            }

            @Override
            public void finishDownload(DownloadTask task) {
                // 完成下载
                completeTask(task, 1);
            }

            @Override
            public void errorDownload(DownloadTask task, Throwable error) {
                // 错误下载
                errorTask(task, error);
            }
        };
        // Every task saves its file under StorageUtils.FILE_ROOT.
        return new DownloadTask(mContext, gameid, appName, url, StorageUtils.FILE_ROOT, game_imagepath ,game_version ,package_name ,listener);
    }

    /**
     * 添加一个下载任务
     * 
     * @param gameid
     * @param url
     */
    public void addTask(String gameid, String appName, String url, String game_imagepath ,String game_version ,String game_version_id) {
    	Log.e("wbk","addTask in Download Control----start");
        // Checks run in order, and the first failure shows a toast; in that case nothing is queued
        // and the caller gets no signal.
        if (!StorageUtils.isSDCardPresent()) {
            Toast.makeText(mContext, "未发现SD卡", Toast.LENGTH_LONG).show();
        } else if (!StorageUtils.isSdCardWrittenable()) {
            Toast.makeText(mContext, "SD卡不能读写", Toast.LENGTH_LONG).show();
        } else if (getTotalTaskCount() >= MAX_TASK_COUNT) {
            Toast.makeText(mContext, "任务列表已满", Toast.LENGTH_LONG).show();
        } else {
            try {
                // 添加任务
                addTask(newDownloadTask(gameid, appName, url, game_imagepath ,game_version ,game_version_id));
            } catch (MalformedURLException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        	Log.e("wbk","addTask in Download Control----end");
        }
    }

    /**
     * 添加一个下载任务
     * 
     * @param task
     */
    private synchronized void addTask(DownloadTask task) {
    	Log.e("wbk","addTask(DownloadTask task)  in Download Control----start999");
        // Only the paused list is searched here, and every entry with the same game id is removed
        // so the game is not held as paused while queued.
        if (mPausedTasks != null && mPausedTasks.size() > 0) {
            // 遍历移除暂停的任务列表里面的的该下载任务
            ListIterator<DownloadTask> iterator = mPausedTasks.listIterator();
            while (iterator.hasNext()) {
                DownloadTask next = iterator.next();
                if (next != null && next.getGameid().equals(task.getGameid())) {
                    iterator.remove();// 移除
                }
            }
        }
        // 生成等待的通知
        Log.e("wbk","addTask(DownloadTask task) waitTask(task) in Download Control 1000");
        // The waiting broadcast (type 5) goes out before the task joins the queue.
        waitTask(task);// 等待的通知
        Log.e("wbk","addTask(DownloadTask task) mTaskQueue.offer(task) in Download Control 1001");
        mTaskQueue.offer(task);
        Log.e("wbk","addTask(DownloadTask task) mTaskQueue.offer(task) finshed in Download Control 1002");
        // The first add starts the thread; isRunning is set first so that run enters its loop.
        if (!isAlive()) {// 线程尚未启动时启动
            isRunning = true;
            this.start();
        }
    }

    /**
     * 暂停一个下载任务
     * 
     */
    public synchronized void pauseTask(String gameid, String busname, String url, String game_imagepath,String game_version,String game_version_id) {
        // A game still waiting is moved straight to the paused list, and the method returns
        // without touching any running download.
        for (int i = 0; i < mTaskQueue.size(); i++) {
            DownloadTask queued = mTaskQueue.get(i);
            if (queued != null && queued.getGameid().equals(gameid)) {
                mTaskQueue.remove(queued);
                mPausedTasks.add(queued);
                return;
            }
        }
        // When nothing is downloading, a fresh task for the game is put in the paused list so a
        // later continue or delete can find it.
        if (mDownloadingTasks.size() == 0) {
            // 没有正在下载的任务，直接加入暂停列表
            Log.e("doe", "pauseTask in Download Control 1003");
            try {
                DownloadTask newDownloadTask = newDownloadTask(gameid, busname, url, game_imagepath ,game_version,game_version_id);
                mPausedTasks.add(newDownloadTask);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // Otherwise the running task with this game id, if there is one, is paused.
        for (int i = 0; i < mDownloadingTasks.size(); i++) {
            DownloadTask next = mDownloadingTasks.get(i);
            if (next != null && next.getGameid().equals(gameid)) {
                Log.e("doe", "333333333333");
                pauseTask(next);
                break;
            }
        }
    }

    /**
     * 暂停一个下载任务
     * 
     * @param task
     */
    private void pauseTask(DownloadTask task) {
    	Log.e("wbk","1004");
        if (task != null) {
        	 Log.e("wbk","1005");
            // The running task is stopped and removed from the downloading list, which frees a
            // slot for poll. A new task built from its fields goes into the paused list. The
            // removal happens even if building the new task throws.
            task.pause();
            String url = task.getUrl();
            String gameid = task.getGameid();
            String appName = task.getAppName();
            String game_imagepath = task.getGame_imagepath();
            String game_version = task.getGame_version();
            String package_name =task.getGame_packageName();
            try {
                // 添加到停止列表与移除task
                mDownloadingTasks.remove(task);
                DownloadTask newtask = newDownloadTask(gameid, appName, url, game_imagepath ,game_version ,package_name );
                mPausedTasks.add(newtask);
            } catch (MalformedURLException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            Log.e("wbk","1006");
        }
    }

    /**
     * 删除一个下载任务
     * 
     * @param gameid
     * @param url
     */
    public synchronized void deleteTask(String gameid, String url) {
        // 先从正在下载中移除
        for (int i = 0; i < mDownloadingTasks.size(); i++) {
            DownloadTask next = mDownloadingTasks.get(i);
            if (next != null && next.getGameid().equals(gameid)) {
                // The partial file path is FILE_ROOT plus the file name that NetworkUtils takes
                // from the task's URL.
                File file = new File(StorageUtils.FILE_ROOT + NetworkUtils.getFileNameFromUrl((next.getUrl())));
                if (file.exists()) {
                    file.delete();
                }
                next.delete();
                // Type 3 takes the task out of the downloading list and broadcasts the deletion.
                completeTask(next, 3);
                break;
            }
        }

        // Queued and paused entries are matched by URL, not game id, and at most one entry is
        // removed from each.
        for (int i = 0; i < mTaskQueue.size(); i++) {
            DownloadTask next = mTaskQueue.get(i);
            if (next != null && next.getUrl().equals(url)) {
                mTaskQueue.remove(next);
                break;
            }
        }
        for (int i = 0; i < mPausedTasks.size(); i++) {
            DownloadTask next = mPausedTasks.get(i);
            if (next != null && next.getUrl().equals(url)) {
                mPausedTasks.remove(next);
                break;
            }
        }
    }

    /**
     * 用户等待时候的广播通知
     * 
     * @param task
     */
    private void waitTask(DownloadTask task) {
    	Log.e("wbk","1007");
        // 准备发送广播信息
        Intent intent = new Intent("com.letv.sport.game.sdk.loadservice.receiver");
        intent.putExtra("type", 5);// 等待
        intent.putExtra("game_id", task.getGameid());
        mContext.sendBroadcast(intent);

    }

    /**
     * 用户完成时候的广播通知
     * 
     * @param task
     * @param type
     */
    private synchronized void completeTask(DownloadTask task, int type) {
        // The contains check means a broadcast only goes out while the task is still listed as
        // downloading. A task already paused or deleted sends nothing when its callbacks fire
        // later.
        if (mDownloadingTasks.contains(task)) {
            mDownloadingTasks.remove(task);
            // 准备发送广播信息
            Intent intent = new Intent("com.letv.sport.game.sdk.loadservice.receiver");
            intent.putExtra("type", type);
            intent.putExtra("game_id", task.getGameid());
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 下载错误时候的广播
     * 
     * @param task
     * @param error
     */
    private synchronized void errorTask(DownloadTask task, Throwable error) {
        // Same rule as completeTask; error_info is only added when an error object is present.
        if (mDownloadingTasks.contains(task)) {
            mDownloadingTasks.remove(task);

            // 准备发送广播信息
            Intent intent = new Intent("com.letv.sport.game.sdk.loadservice.receiver");
            intent.putExtra("type", 6);// 错误下载
            if (error != null) {
                intent.putExtra("error_info", error.getMessage());
            }
            intent.putExtra("game_id", task.getGameid());
            mContext.sendBroadcast(intent);
        }
    }

    // ////////////////////////////////////////////
    // //////////////// Operation ////////////////
    // ////////////////////////////////////////////

    /**
     * 继续执行该次下载任务
     * 
     * @param gameid
     * @param url
     */
    public void continueTask(String gameid, String busname, String url, String game_imagepath,String game_version ,String game_verson_id) {
        // A fresh task is built and sent through the private addTask, which skips the SD-card and
        // capacity checks of the public addTask.
        try {
			addTask(newDownloadTask(gameid, busname, url, game_imagepath ,game_version ,game_verson_id));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    }

    /**
     * 继续执行该次下载任务
     * 
     * @param task
     */
    private void continueTask(DownloadTask task) {
        // Moves the given object from the paused list back to the queue, with no waiting broadcast
        // and no thread start.
        if (task != null) {
            mPausedTasks.remove(task);
            mTaskQueue.offer(task);
        }
    }

    // //////////////////////////////////////////////
    // //////////////// Task Queue ////////////////
    // //////////////////////////////////////////////

    class TaskQueue {
        /**
         * A LinkedList backs this queue so that get(index) can cast it and read by position.
         */
        private Queue<DownloadTask> taskQueue;

        public TaskQueue() {
            taskQueue = new LinkedList<DownloadTask>();
        }

        public void offer(DownloadTask task) {
            taskQueue.offer(task);
        }

        /**
         * The lock is held only while checking for a free slot and taking a task, and the task
         * joins the downloading list under that same lock. The one-second sleep happens outside
         * the lock, so other synchronized methods can run meanwhile. An interrupt is printed and
         * the wait goes on.
         */
        public DownloadTask poll() {
            DownloadTask task = null;
            while (true) {
                synchronized (DownloadControl.this) {
                    if (mDownloadingTasks.size() < MAX_DOWNLOAD_THREAD_COUNT) {
                        task = taskQueue.poll();
                        if (task != null) {
                            mDownloadingTasks.add(task);
                            break;
                        }
                    }
                }
                try {
                    Thread.sleep(1000);// 排队
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return task;
        }

        public DownloadTask get(int index) {
            // An index past the end returns null instead of throwing.
            return index >= size() ? null : ((LinkedList<DownloadTask>) taskQueue).get(index);
        }

        public int size() {
            return taskQueue.size();// 返回大小
        }

        public boolean remove(int index) {
            // An index out of range passes null to remove, which returns false unless a null task
            // was queued.
            return taskQueue.remove(get(index));
        }

        public boolean remove(DownloadTask task) {
            return taskQueue.remove(task);
        }
    }

    private synchronized int getTotalTaskCount() {
        // This total is what addTask compares with MAX_TASK_COUNT.
        return mTaskQueue.size() + mDownloadingTasks.size() + mPausedTasks.size();
    }

    public synchronized String getTaskCount() {
        // Each replaceFirst fills the next "a" in order: downloading, paused, then waiting. For
        // example, 2, 1 and 0 tasks give the counts 2, 1 and 0 in that order.
        return "正在运行的任务数：a, 暂停的任务数：a ,等待中的任务数：a".replaceFirst("a",
                mDownloadingTasks == null ? "0" : String.valueOf(mDownloadingTasks.size())).replaceFirst("a",
                mPausedTasks == null ? "0" : String.valueOf(mPausedTasks.size())).replaceFirst("a",
                mTaskQueue == null ? "0" : String.valueOf(mTaskQueue.size()));
    }

}

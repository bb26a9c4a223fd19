/*
 * Keeps download and install progress in a game list on screen. One eagerly created instance holds
 * the list, its adapter and a map from game id to row view. init registers two broadcast receivers
 * on the given Activity, setData must follow before any broadcast arrives, and delegateView fills
 * the map. Download status broadcasts are routed by game id to the mapped view through a
 * GameViewHolder, while completion, failure and package-install events change the matching
 * GameInfo status and refresh the adapter. destroy drops the data, disconnects the service and
 * unregisters both receivers.
 */
package com.letv.sport.game.sdk.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.widget.GameViewHolder;

import java.util.HashMap;
import java.util.List;

public class DownloadUIUpdater {

    /**
     * Set by setData; each receiver checks it first and throws a RuntimeException if setData has
     * not been called.
     */
    private boolean mHasSetData = false;

    /**
     * Row views keyed by game id. A view is only updated while its tag still equals its key, so a
     * view rebound to another game is skipped.
     */
    private HashMap<String, View> mViewMap = new HashMap<String, View>();

    private BaseAdapter mAdapter;
    private List<GameInfo> mGames;

    private Activity mContext;
    private ServiceManager mServiceManager;

    private DownloadStatusReceiver mDownloadReceiver;
    private InstallReceiver mInstallReceiver;
    private DownloadDao mDownloadDao;

    private static DownloadUIUpdater mInstance = new DownloadUIUpdater();

    private DownloadUIUpdater() {
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static DownloadUIUpdater getInstance() {
        return mInstance;
    }

    /**
     * 初始化，注册下载与安装广播
     *
     * @param context
     */
    public void init(Activity context) {
        // The Activity is kept for unregistering the receivers, for toasts and for the install
        // dialog; both receivers stay registered on it until destroy runs.
        mContext = context;
        mServiceManager = ServiceManager.getInstance(mContext);
        mDownloadDao = new DownloadDao(context);
        mDownloadReceiver = new DownloadStatusReceiver();
        IntentFilter downloadIntent = new IntentFilter();
        downloadIntent.addAction("com.letv.sport.game.sdk.loadservice.receiver");
        context.registerReceiver(mDownloadReceiver, downloadIntent);

        //初始化安装广播
        mInstallReceiver = new InstallReceiver();
        IntentFilter install = new IntentFilter();
        install.addAction(Intent.ACTION_PACKAGE_ADDED);
        install.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed intents carry a package: URI, so without this data scheme the
        // filter would match none of them.
        install.addDataScheme("package");
        context.registerReceiver(mInstallReceiver, install);
    }

    /**
     * 设置数据，该方法必须首先调用
     *
     * @param games
     * @param adapter
     */
    public void setData(List<GameInfo> games, BaseAdapter adapter) {

        mHasSetData = true;

        mGames = games;
        mAdapter = adapter;
    }

    /**
     * 托管某一个View
     *
     * @param gameid
     * @param v
     */
    public void delegateView(String gameid, View v) {
        v.setTag(gameid);
        mViewMap.put(gameid, v);
    }

    /**
     * 托管一组View
     *
     * @param views
     */
    public void delegateView(HashMap<String, View> views) {
        // Unlike the single-view overload, this does not set tags, so these views are only updated
        // if their tag already equals their key.
        mViewMap.putAll(views);
    }

    private void assertDataInited() {
        if (!mHasSetData) {
            throw new RuntimeException("必须调用setData方法！！");
        }
    }

    //清除数据
    private void clearData() {
        mGames = null;
        mAdapter = null;
        mViewMap.clear();
    }

    //回收内存，断开服务并停止广播接收器
    public void destroy() {
        // clearData runs before the try, so data is dropped even if a later step throws; a throw
        // from any step in the block skips the steps after it.
        clearData();

        try {
            mServiceManager.disConnectService();
            mContext.unregisterReceiver(mDownloadReceiver);
            mContext.unregisterReceiver(mInstallReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听软件状态的改变
     */
    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            assertDataInited();
            String action = intent.getAction();
            String data = intent.getDataString();

            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                //安装成功
                if (data != null) {
                    // The data string has the form "package:<name>", so "package:com.example.game"
                    // yields "com.example.game"; only the first game with that package is updated.
                    String packagename = data.split(":")[1];
                    for (GameInfo s : mGames) {
                        if (s.getPackageName().equals(packagename)) {
                            // Its download record is deleted and its status set to 5 before the
                            // list is redrawn.
                            mDownloadDao.deleteBygameid(s.getGame_Id());
                            s.setStatus(5);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            }
        }
    }

    /**
     * 下载相关广播
     */
    public class DownloadStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            assertDataInited();
            if (intent != null && "com.letv.sport.game.sdk.loadservice.receiver".equals(intent.getAction())) {
                String gameid = intent.getStringExtra("game_id");
                if (gameid != null) {
                    View v = mViewMap.get(gameid);
                    // Every action below, including the GameInfo updates for completion and
                    // failure, runs only when a delegated view is tagged with this game id.
                    if (v != null && gameid.equals(v.getTag())) {
                        GameViewHolder holder = new GameViewHolder(v);
                        // A missing type defaults to -1 and falls to the default branch, which
                        // does nothing.
                        int type = intent.getIntExtra("type", -1);
                        switch (type) {
                            case 5://等待
                                holder.download.setTexts("等待中");
                                break;
                            case 0://下载中
                                String speed = intent.getStringExtra("process_speed");
                                String progress = intent.getStringExtra("process_progress");
                                String process_m = intent.getStringExtra("percent_M");
                                // Speed, progress and size strings are passed to the holder as
                                // sent; getStringExtra gives null for any that are absent.
                                holder.setData(gameid, speed, progress, process_m);
                                holder.download.setTexts("暂停");
                                holder.download.setStatus(1);
                                break;
                            case 1://下载完成
                                // Marks the first game with this id as status 2, redraws the list
                                // and shows the install dialog from the Activity.
                                for (GameInfo s : mGames) {
                                    if (s.getGame_Id().equals(gameid)) {
                                        s.setStatus(2);
                                        mAdapter.notifyDataSetChanged();
                                        holder.download.showInstallDialog(mContext);
                                        break;
                                    }
                                }
                                break;
                            case 4://继续
                                holder.download.setTexts("继续");
                                holder.download.setStatus(3);
                                break;
                            case 2://暂停
                                holder.download.setTexts("暂停");
                                holder.download.setStatus(1);
                                break;
                            case 6://下载失败
                                String error = intent.getStringExtra("error_info");
								// The error text is logged and shown only when non-empty; the
								// status change below happens either way.
								if(!TextUtils.isEmpty(error)){
									LogUtil.d(error);
									Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
								}
                                for (GameInfo s : mGames) {
                                    if (s.getGame_Id().equals(gameid)) {
                                        s.setStatus(3);
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }


}

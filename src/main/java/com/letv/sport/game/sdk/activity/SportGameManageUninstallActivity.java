/*
 * Lists installed packages with a count header and keeps the list in step with package install and
 * removal broadcasts. onCreate sets up the adapter and registers the receiver, then runs a
 * PackageInfoTask that reads the installed packages off the main thread and gives them to the
 * adapter. A removal broadcast deletes the matching row in place and keeps the scroll position. An
 * added broadcast starts a new task that reloads the whole list. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.letv.sport.game.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.adapter.ManageUninstallAdapter;
import com.letv.sport.game.sdk.bean.PackageinstalledInfo;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.SDKUtil;
import com.letv.sport.game.sdk.widget.GameCenterTitleBar;
import com.letv.sport.game.sdk.widget.ReloadView;

import java.util.List;

/**
 * 类说明：已安装应用卸载界面
 */
public class SportGameManageUninstallActivity extends BaseActivity {
    private GameCenterTitleBar mTitleBar;
    private TextView mInstalledCountText;
    private ReloadView mReloadView;
    private PullToRefreshListView mPullRefreshListView;
    private ManageUninstallAdapter mAdapter;

    private PackageInfoTask mPackageInfoTask;
    /**
     * Created when the field is initialised, so the same instance is both registered and later
     * unregistered.
     */
    private BroadcastReceiver mPackgeBroadcastReceiver = new PackgeBroadcastReceiver();

    public static void launch(Context context) {
        Intent i = new Intent(context, SportGameManageUninstallActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d("ManageUninstallActivity-onCreate()");

        setContentView(R.layout.game_center_manager_uninstall_activity);
        mTitleBar = (GameCenterTitleBar) findViewById(R.id.game_center_common_titlebar);
        mInstalledCountText = (TextView) findViewById(R.id.game_center_manager_uninstall_category_installed_count);

        mReloadView = (ReloadView) findViewById(R.id.game_center_common_reloadView);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh is switched off; the widget is used as a plain list.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView listView = mPullRefreshListView.getRefreshableView();

        mAdapter = new ManageUninstallAdapter(this);
        // The adapter keeps the ListView so that removeUninstalledPackage can read and restore the
        // scroll position through it.
        mAdapter.setListView(listView);
        listView.setAdapter(mAdapter);

        mTitleBar.setBtnBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered before the first load starts, so installs or removals that happen during
        // loading still reach the receiver.
        registerPackgeReceiver();

        mPackageInfoTask = new PackageInfoTask();
        executePackageInfoTask();
    }

    /**
     * Each call runs mPackageInfoTask, so callers must put a new PackageInfoTask in the field
     * first, as onCreate and the receiver both do.
     */
    private void executePackageInfoTask() {
        LogUtil.d("executePackageInfoTask()");

        mPackageInfoTask.execute();
    }

    private void registerPackgeReceiver() {
        LogUtil.d("registerPackgeReceiver()");

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so the filter needs this scheme or it will
        // not match them.
        intentFilter.addDataScheme("package");

        registerReceiver(mPackgeBroadcastReceiver, intentFilter);
    }

    private void unregisterPackgeReceiver() {
        LogUtil.d("unregisterPackgeReceiver()");

        unregisterReceiver(mPackgeBroadcastReceiver);
    }

    /**
     * 移除被卸载的包信息
     *
     * @param packageName 被卸载的包名
     */
    private void removeUninstalledPackage(String packageName) {
        // A null package name, or an empty or missing adapter list, leaves everything as it is.
        if (packageName == null) {
            return;
        }

        List<PackageinstalledInfo> list = mAdapter.getList();

        if (list == null || list.size() == 0) {
            return;
        }

        int count = list.size();
        int position = -1;
        // The loop keeps going after a match, so the last match wins. For example, with rows [a,
        // b, a], removing "a" gives position 2, and only that row is removed.
        for (int i = 0; i < count; i++) {
            if (list.get(i).pname.equals(packageName)) {
                position = i;
            }
        }

        if (position == -1) {
            return;
        }

        // The row is removed from the list that getList returns, the count header is updated, and
        // then the adapter is notified.
        list.remove(position);
        setInstalledCountText(list.size());

        // The first visible position is read before notifyDataSetChanged and restored after it, so
        // the list does not jump back to the top.
        int first = mAdapter.getListView().getFirstVisiblePosition();

        mAdapter.notifyDataSetChanged();

        mAdapter.getListView().setSelection(first);
    }

    /**
     * 设置已安装应用个数
     *
     * @param count
     */
    private void setInstalledCountText(int count) {
        mInstalledCountText.setText(getString(R.string.game_center_manager_uninstall_category_installed_count, count));
    }

    private void addListData() {
        List<PackageinstalledInfo> list = SDKUtil.getInstalledPackgeInfo(this, false);
        mAdapter.setList(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.d("ManageUninstallActivity-onDestroy()");

        // Paired with the registration in onCreate; the same receiver instance is released here.
        unregisterPackgeReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("ManageUninstallActivity-onResume()");
    }

    /**
     * 在后台读取已安装应用列表
     */
    private class PackageInfoTask extends AsyncTask<Void, Integer, List<PackageinstalledInfo>> {

        @Override
        protected List<PackageinstalledInfo> doInBackground(Void... params) {
            // doInBackground runs on a worker thread, so the loading-view changes are posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mReloadView.setStatusLoad();
                    mReloadView.setVisibility(View.VISIBLE);
                }
            });

            return SDKUtil.getInstalledPackgeInfo(SportGameManageUninstallActivity.this, false);
        }

        @Override
        protected void onPostExecute(List<PackageinstalledInfo> result) {
            super.onPostExecute(result);

            // A null or empty result keeps the previous list and count. The loading view is hidden
            // either way.
            if (result != null && result.size() > 0) {
                mAdapter.setList(result);
                setInstalledCountText(result.size());
            }

            mReloadView.setVisibility(View.GONE);
            // Called even though refresh mode is disabled, which ends any refresh state on the
            // widget.
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 监听应用的安装与卸载
     */
    private class PackgeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            LogUtil.d("PackgeBroadcastReceiver-onReceive()");

            // Broadcasts without an action are ignored.
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                LogUtil.d("onReceive()-卸载成功");
                // The data string has the form package:name. For example,
                // "package:com.example.app" becomes "com.example.app" once the prefix is cut off.
                String packageName = intent.getDataString().substring("package:".length());
                LogUtil.d("packageName = " + packageName);

                removeUninstalledPackage(packageName);
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                LogUtil.d("onReceive()-安装成功");

                // An AsyncTask can only run once
                mPackageInfoTask = new PackageInfoTask();
                executePackageInfoTask();
            }
        }
    }
}

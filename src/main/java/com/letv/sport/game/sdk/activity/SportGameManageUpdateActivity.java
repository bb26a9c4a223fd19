/*
 * Lists games that have updates available, taken from the application's can-update list, with an
 * update-all button that shows the total size and a traffic figure. onCreate reads the list, fills
 * the adapter and hands the list and adapter to the DownloadUIUpdater singleton. That singleton is
 * initialised with this activity and destroyed in onDestroy. Update-all checks each game's status
 * in DownloadDao and either adds a new download or continues an existing one through
 * ServiceManager.
 */
package com.letv.sport.game.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.adapter.ManageUpdateAdapter;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.manager.DownloadUIUpdater;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.widget.GameCenterTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：可升级应用列表界面
 */

public class SportGameManageUpdateActivity extends BaseActivity {
    private GameCenterTitleBar mTitleBar;
    private TextView mAllUpdateTextView;
    private List<GameInfo> mCanUpdateGames;
    private PullToRefreshListView mPullRefreshListView;
    private ManageUpdateAdapter mAdapter;
    public List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();

    /**
     * The manager tab starts this from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, SportGameManageUpdateActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_center_manager_update_activity);
        mTitleBar = (GameCenterTitleBar) findViewById(R.id.game_center_common_titlebar);
        mAllUpdateTextView = (TextView) findViewById(R.id.game_center_manager_update_btn_all_update);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView listView = mPullRefreshListView.getRefreshableView();

        mAdapter = new ManageUpdateAdapter(this);
        listView.setAdapter(mAdapter);
        // The adapter also handles list item clicks.
        listView.setOnItemClickListener(mAdapter);

        mTitleBar.setBtnBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAllUpdateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no updatable games, the button does nothing.
                if (mCanUpdateGames == null || mCanUpdateGames.size() == 0) {
                    return;
                }

                ServiceManager serviceManager = ServiceManager.getInstance(SportGameManageUpdateActivity.this);
                DownloadDao dao = new DownloadDao(SportGameManageUpdateActivity.this);

                for (GameInfo gameInfo : mCanUpdateGames) {
                    LogUtil.d("startDownload()， url: " + gameInfo.getFile_Path());

                    // Only status 0 (addTask) and status 3 (continueTask) lead to action; a game
                    // with any other status is skipped.
                    int downloadStatus = dao.getStatusBygameid(gameInfo.getGame_Id());
                    if (downloadStatus == 0) {
                        // When a game has no version name, "1.0" is passed in its place.
                        serviceManager.addTask(gameInfo.getGame_Id(), gameInfo.getGame_Name(), gameInfo.getFile_Path(),
                                gameInfo.getIcon_Path(),
                                gameInfo.getVersionName() != null ? gameInfo.getVersionName() : "1.0", gameInfo.getPackageName());
                    } else if (downloadStatus == 3) {
                        serviceManager.continueTask(gameInfo.getGame_Id(), gameInfo.getGame_Name(),
                                gameInfo.getFile_Path(), gameInfo.getIcon_Path(),
                                gameInfo.getVersionName() != null ? gameInfo.getVersionName() : "1.0", gameInfo.getPackageName());
                    }
                }
            }
        });

        // initData may call finish, but onCreate carries on. With an empty list, addListData does
        // nothing and the button shows a total of 0.
        initData();
        addListData();
        updateBottomButtonInfo();

        DownloadUIUpdater mDownloadUIUpdater = DownloadUIUpdater.getInstance();
        mDownloadUIUpdater.init(this);
    }

    private void initData() {
        mCanUpdateGames = LetvSportGameApplication.getInstance().getCanUpdateGames();

        if (mCanUpdateGames == null || mCanUpdateGames.size() == 0) {
            // finish only schedules the close; the rest of onCreate still runs afterwards.
            finish();
        }
    }

    private void addListData() {
        if (mCanUpdateGames != null && mCanUpdateGames.size() > 0) {
            mAdapter.setList(mCanUpdateGames);
            DownloadUIUpdater.getInstance().setData(mCanUpdateGames, mAdapter);
        }
    }

    /**
     * Adds up getFile_Size over all games. For example, sizes 10.0 and 20.0 give a total of 30.0,
     * and the flow string is formatNumber(1, 9.0).
     */
    public void updateBottomButtonInfo() {
        double totalFileSize = 0;
        if (mCanUpdateGames != null && mCanUpdateGames.size() > 0) {
            for (GameInfo gameInfo : mCanUpdateGames) {
                totalFileSize += gameInfo.getFile_Size();
            }
        }

        String downloadFlow = ServiceUtil.formatNumber(1, totalFileSize * 0.3);
        // The string resource gets the raw double total and the formatted flow string as its two
        // arguments.
        mAllUpdateTextView.setText(getString(R.string.game_center_manager_update_category_btn_text, totalFileSize, downloadFlow));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the init call in onCreate on the same singleton.
        DownloadUIUpdater.getInstance().destroy();
    }
}

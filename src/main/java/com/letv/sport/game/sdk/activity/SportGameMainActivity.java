/*
 * Runs the game center's main screen: five page views from testUI01 to testUI05 sit in a ViewPager
 * that is bound to a sliding tab strip. Activity lifecycle events and page selections go through
 * onViewCycle to the lifecycle controller held by ControllerManager, always tagged with the
 * pager's current index. For that reason initAppFromHere has to register the controllers before
 * the first onViewCycle call. On each resume the screen refreshes the search box text and re-reads
 * the updatable-games list. When the network is up and SharedPreferencesUtils.existToday returns
 * false, it also starts a PopGamesTask, which opens a pop-up games screen if the fetched list is
 * non-empty.
 */
package com.letv.sport.game.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.adapter.TabPagerAdapter;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.GameListData;
import com.letv.sport.game.sdk.controllerlyer.ControllerManager;
import com.letv.sport.game.sdk.controllerlyer.imp.MainActivityControllerImp;
import com.letv.sport.game.sdk.controllerlyer.imp.MainViewLiefCycleImp;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.parser.GameListParser;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.ui.imp.testUI01;
import com.letv.sport.game.sdk.ui.imp.testUI02;
import com.letv.sport.game.sdk.ui.imp.testUI03;
import com.letv.sport.game.sdk.ui.imp.testUI04;
import com.letv.sport.game.sdk.ui.imp.testUI05;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.MyLogger;
import com.letv.sport.game.sdk.utils.SDKUtil;
import com.letv.sport.game.sdk.utils.SharedPreferencesUtils;
import com.letv.sport.game.sdk.widget.GameCenterTitleBar;
import com.letv.sport.game.sdk.widget.SlidingTabLayout1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportGameMainActivity extends BaseActivity implements View.OnClickListener{

    private GameCenterTitleBar mTitleBar;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private List<View> mViews;
    private ImageView titlebar_arrow_left;
    private RelativeLayout rl_common_titlebar_left_expand;
    private TextView mManagerUpdateCounterText;
    SlidingTabLayout1 stl_main;
    public static boolean hasUpdatesApp = false;
    public static boolean hasDownloadApp = false;
    /**
     * onGameUpdateInfoResult reads this reference and does nothing while it is null or the
     * activity is finishing.
     */
    private static SportGameMainActivity sActivity;

    /**
     * Holds PopGamesTask instances that are still running. Each task adds itself in its
     * constructor and removes itself in onPostExecute or in any of the four failure callbacks.
     */
    public List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();
    /**
     * These four keys are the only status values onViewCycle acts on; any other string falls
     * through all its branches and is ignored.
     */
    public static final String ON_CREATE = "onCreate";
    public static final String ON_RESUME = "onResume";
    public static final String ON_PAUSE = "onPause";
    public static final String ON_DESTROY = "onDestroy";
    /**
     * Set only when the pop-up request returns a non-empty list; the same list is passed as an
     * extra to the pop-up activity.
     */
    public List<GameInfo> gameInfos;
    public static void launchSportGameMainActivity(Context context) {
        Intent intent = new Intent(context, SportGameMainActivity.class);

        if (!(context instanceof Activity)) {
            // 如果context不是Activity的子类，则需要加入此标识符。
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // 如果不需要多次启动此界面，则可以加入此标识符。
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTranslucentStatus(false);

        setContentView(R.layout.game_center_activity_main);

        mTitleBar = (GameCenterTitleBar) findViewById(R.id.game_center_main_titlebar);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        titlebar_arrow_left = (ImageView) mTitleBar.findViewById(R.id.game_center_common_titlebar_arrow_left);
        rl_common_titlebar_left_expand = (RelativeLayout) mTitleBar.findViewById(R.id.rl_common_titlebar_left_expand);
        stl_main = (SlidingTabLayout1) findViewById(R.id.stl_main);


        initAppFromHere();
        initView();
        rl_common_titlebar_left_expand.setOnClickListener(this);
        LogUtil.i("devA,MainActivity onCreate");
        // There is no pause for the page being left. Every selection replays create and then
        // resume for the page that is now current.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                onViewCycle(ON_CREATE);
                onViewCycle(ON_RESUME);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Tapping the search box opens the search screen instead of letting the user type here.
        mTitleBar.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SportGameSearchMainActivity.launchSearchMainActivity(SportGameMainActivity.this);
            }
        });
        // Sends the first create event for the starting page, index 0. Its resume event comes
        // later from onResume.
        onViewCycle(ON_CREATE);
    }

    /**
     * Every index reaches the default branch, so any index replays create and resume for the
     * pager's current page. resetTabBtn has an empty body.
     */
    protected void switchTabBtn(int index) {
        resetTabBtn();
        switch (index) {
            default:
                onViewCycle(ON_CREATE);
                onViewCycle(ON_RESUME);
                break;
        }
    }

    /**
     * Static, so the list is shared by all instances. It is overwritten on each
     * handleGameUpdateInfoResult call.
     */
    private static List<GameInfo> mCanUpdateGames;

    private void initView() {
        mManagerUpdateCounterText = (TextView) findViewById(R.id.game_center_home_tab_5_counter_text);

        mViews = new ArrayList<View>();
        View view1 = testUI01.getInstance(this).onCreateView();
        View view2 = testUI02.getInstance(this).onCreateView();
        View view3 = testUI03.getInstance(this).onCreateView();
        View view4 = testUI04.getInstance(this).onCreateView();
        View view5 = testUI05.getInstance(this).onCreateView();
        mViews.add(view1);
        mViews.add(view2);
        mViews.add(view3);
        mViews.add(view4);
        mViews.add(view5);

        final String[] tiltles = new String[]{"首页", "单机", "网游", "微游戏", "管理"};
        mAdapter = new TabPagerAdapter(mViews, tiltles);
        stl_main.setCustomTabView(R.layout.item_tabview, R.id.page_title);
        stl_main.setBackgroundColor(getResources().getColor(R.color.white));
        stl_main.setmTextColor_default(getResources().getColor(R.color.detail_detault_font));
        stl_main.setmTextColor_selected(getResources().getColor(R.color.index_choose_font));
        // Matches the five views and five titles; changing the number of pages means changing all
        // three together.
        stl_main.setItemCount(5);
        stl_main.setSelectedIndicatorColors(getResources().getColor(R.color.index_choose_font));
        mViewPager.setAdapter(mAdapter);
        stl_main.setViewPager(mViewPager);
    }


    @Override
    protected void onResume() {
        LogUtil.d("MainActivity-onResume()");
        super.onResume();
        onViewCycle(ON_RESUME);

        // Shows the application's stored word, or sets empty text so that an old word does not
        // remain in the box.
        if(mTitleBar != null){
            if (!TextUtils.isEmpty(LetvSportGameApplication.getInstance().getWord())) {
                mTitleBar.setEditText(LetvSportGameApplication.getInstance().getWord());
            } else {
                mTitleBar.setEditText("");
            }
        }

        // A network state of NETWORK_NONE counts as offline. The pop-up request is skipped and a
        // toast is shown instead.
        int netWorkState = SDKUtil.getNetworkState(getApplicationContext());
        if(netWorkState != SDKUtil.NETWORK_NONE){
            //判断是否是今天第一次启动
            if(!SharedPreferencesUtils.existToday(getApplicationContext())){
                // Only reached when the network check passes and existToday returns false; each
                // call starts a new task.
                requestPopData();
            }
        }else{
            Toast.makeText(getApplicationContext(),"当前无网络",Toast.LENGTH_SHORT).show();
        }
        // Re-reads the updatable-games list every time the screen comes back to the foreground.
        handleGameUpdateInfoResult();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and destroy events are also tagged with the current page index, not with every
        // page.
        onViewCycle(ON_PAUSE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        onViewCycle(ON_DESTROY);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_tab_bottom_01){
            // Passing false jumps to the page without animation. onPageSelected still fires when
            // the index changes, which replays create and resume for that page.
            mViewPager.setCurrentItem(0, false);
        } else if (view.getId() == R.id.id_tab_bottom_02){
            mViewPager.setCurrentItem(1, false);
        } else if (view.getId() == R.id.id_tab_bottom_03){
            mViewPager.setCurrentItem(2, false);
        } else if (view.getId() == R.id.id_tab_bottom_04){
            mViewPager.setCurrentItem(3, false);
        } else if (view.getId() == R.id.id_tab_bottom_05){
            mViewPager.setCurrentItem(4, false);
        } else if (view.getId() == R.id.rl_common_titlebar_left_expand){
            finish();
        }
    }

    /**
     * 功能：控制器的相关操作
     *
     * @param status
     */
    public void onViewCycle(String status) {
        // A null status would throw here, since equals is called on status.
        if (status.equals(ON_CREATE)) {
            ControllerManager.getMainViewLiefCycle().liefCycle_Create(mViewPager.getCurrentItem());
        } else if (status.equals(ON_RESUME)) {
            ControllerManager.getMainViewLiefCycle().liefCycle_Resume(mViewPager.getCurrentItem());
        } else if (status.equals(ON_PAUSE)) {
            ControllerManager.getMainViewLiefCycle().liefCycle_Pause(mViewPager.getCurrentItem());
        } else if (status.equals(ON_DESTROY)) {
            ControllerManager.getMainViewLiefCycle().liefCycle_Destroy(mViewPager.getCurrentItem());
        }
    }

    protected void resetTabBtn() {
    }

    /**
     * Creates new controller instances on every call. It then passes this activity to the main
     * controller's creat method.
     */
    public void initAppFromHere() {
        ControllerManager.setMainViewLiefCycle(new MainViewLiefCycleImp());
        ControllerManager.setmMainActivityController(new MainActivityControllerImp());
        ControllerManager.getmMainActivityController().creat(this);
    }

    /**
     * A static entry point, so other code can trigger a refresh without holding this activity.
     */
    public static void onGameUpdateInfoResult() {
        LogUtil.d("MainActivity-onGameUpdateInfoResult()");
        if (sActivity != null && !sActivity.isFinishing())
            sActivity.handleGameUpdateInfoResult();
    }

    /**
     * Only caches the list in the static field and changes no views.
     */
    private void handleGameUpdateInfoResult() {
        LogUtil.d("MainActivity-handleGameUpdateInfoResult()");
        mCanUpdateGames = LetvSportGameApplication.getInstance().getCanUpdateGames();
    }


    /**
     * Has no local cache: loadLocalData returns null and loadLocalDataComplete returns false, so
     * the data has to come from the network request.
     */
    private class PopGamesTask extends LetvHttpAsyncTask<GameListData>{

        public PopGamesTask(Context context) {
            super(context);
            // Registered at construction, before start is called, so the task is in the list for
            // its whole run.
            tasks.add(this);
        }

        @Override
        public GameListData loadLocalData() {
            return null;
        }

        @Override
        public boolean loadLocalDataComplete(GameListData data) {
            MyLogger.i("LetvParser", " loadLocalDataComplete ");
            return false;
        }

        @Override
        public boolean onPreExecute() {
            return super.onPreExecute();
        }

        @Override
        public LetvDataHull<GameListData> doInBackground() {
            MyLogger.i("LetvParser", " doInBackground ");
            LetvDataHull dataHull = LetvHttpApi.requestPopGamesData(0, new GameListParser());
            if (dataHull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY) {

            }
            return dataHull;
        }
        @Override
        public void onPostExecute(int statusCode, GameListData data) {
            // Drops the task from the list before handling the data, so the list no longer holds
            // it even if handling throws.
            tasks.remove(this);
            onDataLoadCompeleted(data);
            Log.d("devB","使用的是最新的数据");
        }

        private void onDataLoadCompeleted(GameListData data) {
            // An empty list only logs. A non-empty one is stored in gameInfos and opens the pop-up
            // screen.
            if (data.getGames().size() != 0) {
                gameInfos = data.getGames();
                Log.d("devC","gameInfos.size is " + gameInfos.size());
                Intent intent = new Intent(getApplicationContext(),SportGamePopGamesActivity.class);
                // The cast requires the list's runtime class to implement Serializable (an
                // ArrayList does); any other list would throw ClassCastException here.
                intent.putExtra("gameInfos", (Serializable) gameInfos);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity is started through BaseActivity.instance, with NEW_TASK set on the
                // intent that was built from the application context.
                BaseActivity.instance.startActivity(intent);
            }else{
                Log.d("devC","gameInfos.size is zero");
            }
        }
        /**
         * Each failure callback runs the parent's handling first and then removes the task from
         * the list, just as onPostExecute does.
         */
        @Override
        public void netNull() {
            super.netNull();
            tasks.remove(this);
        }

        @Override
        public void netErr(int code, String message) {
            super.netErr(code, message);
            tasks.remove(this);
        }

        @Override
        public void dataNull(int code, String message) {
            super.dataNull(code, message);
            tasks.remove(this);
        }

        @Override
        public void noUpdate() {
            super.noUpdate();
            tasks.remove(this);
        }
    }

    private void requestPopData(){
        new PopGamesTask(this).start();
    }
}

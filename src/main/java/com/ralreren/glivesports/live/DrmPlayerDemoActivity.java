/*
 * Hosts a full-screen player screen that keeps the display on and drives playback through a player
 * view controller. onCreate builds the controller and its listeners in initUI, then star2Play
 * immediately starts a live stream using the current user's id and SSO token. Lifecycle, focus,
 * configuration and back-press events are each forwarded to the controller, which is destroyed
 * with the activity. A permission result that leaves READ_PHONE_STATE denied closes the screen.
 */
package com.ralreren.glivesports.live;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.airjordanplayer.utils.LogOut;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.personal.login.UserCenter;

public class DrmPlayerDemoActivity extends Activity {

    private final static String TAG = "DrmPlayerDemoActivity";
   // 布局管理器
    private RelativeLayout      mLayoutViewPlayerkit;
   // 播放器控制类
    private PlayerViewController mPlayerViewController;
    /**
     * Created in initUI and handed to the controller's constructor, so it must exist before the
     * controller is built.
     */
    private VideoPlayerSetting mplayerSetting;
    private TextView           mLogsTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Hides the status bar and stops the screen from sleeping while a video plays in this
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_airjordan_playerkit);
        mLayoutViewPlayerkit = (RelativeLayout) findViewById(R.id.videoplayer_container);
        mLayoutViewPlayerkit.setSystemUiVisibility(8);

        // initUI must run first: star2Play calls mPlayerViewController, which is only assigned
        // inside initUI and would be null otherwise.
        initUI();
        star2Play();
    }


    /**
     * Creates the settings and the controller bound to the videoplayer_container_view group, then
     * registers button, album and play-state listeners; the controller calls back into these
     * listeners later.
     */
    public void initUI()
    {
        mplayerSetting = new VideoPlayerSetting(this);

        ViewGroup videoPlayView = (ViewGroup) findViewById(R.id.videoplayer_container_view);

        mPlayerViewController = new PlayerViewController(videoPlayView, this, mplayerSetting);

        // 初始化调试信息相关UI
        mLogsTextView = (TextView) findViewById(R.id.txt_player_logs);
        // Of these callbacks only back, album-state and completion do anything visible; the login
        // and VIP callbacks just write a log line.
        mPlayerViewController.setPlayerButtonClickListener(new PlayerViewController.PlayerButtonClickListener() {
            @Override
            public void onBackClick() {
                // Playback is stopped before finish so the controller halts the stream while the
                // activity is still alive.
                mPlayerViewController.stop();
                DrmPlayerDemoActivity.this.finish();
            }

            @Override
            public void onShareClick(VideoStreamItem.VideoStreamItemType itemType, String shareTitle, RelativeLayout parentLayout) {

            }

            @Override
            public void onDanmakuEditClick() {
                // 弹幕编辑按钮点击

            }

            @Override
            public void onUserLoginClick(Boolean beVip, String userIcon, String userLoginName) {
                // 用户登录按钮点击
                LogOut.e("OWEN","click user login");

            }

            @Override
            public void onBecomeVipUserClick(Boolean buy, String phone, String price, String VideoUUID, String location) {
                //购买vip的相关信息
                LogOut.e("OWEN","become vip user");
            }

            @Override
            public void onSingVideoBuyClick(String levelStr, String priceStr, String videoId) {

            }

            @Override
            public void onUserVouchersClick(boolean isFullScreen) {
            }

            @Override
            public void onNavVisibilityChanged(boolean isDanmuEnable, int navHeight) {
            }

            @Override
            public void onMakeVouchersClick(RaceTipsEntity race) {

            }
        });
        mPlayerViewController.setOnAlbumsItemStateChangedListener(new PlayerViewController.OnAlbumItemStateChangedListener() {
            @Override
            public void onAlbumsItemStateChanged(AlbumsItem albumsItem, PlayerViewController.AlbumItemState state) {
                // Shows the album item's title and the new state's name, e.g. a title and state
                // joined as "title, STATE".
                Toast.makeText(DrmPlayerDemoActivity.this, "专辑item播放状态变化: " + albumsItem.getTitle() + ", " + state.toString(), Toast.LENGTH_LONG).show();
            }
        });
        mPlayerViewController.setOnPlayStateChangedListener(new PlayerViewController.OnPlayStateChangedListener() {
            @Override
            public void onVideoPlayComplete(String videoId) {
                Toast.makeText(DrmPlayerDemoActivity.this, "播放完成：" + videoId, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the user id and SSO token from a fresh UserCenter on every call and builds a LIVE
     * request with a fixed video id and title. The controller then starts playback from that
     * request.
     */
    public void star2Play() {

        UserCenter user = new UserCenter(this);

        // 以下是直播的参数
        String userId = user.getId();
        String ssotoken = user.getSSO_TOKEN();
        PlayRequest playRequest = new PlayRequest("1020160729175702","测试直播视频",userId, ssotoken,VideoStreamItem.VideoStreamItemType.LIVE) ;

        mPlayerViewController.startToPlay(playRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the player whenever the activity returns to the foreground, including right
        // after onCreate.
        mPlayerViewController.resume();
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the player whenever the activity leaves the foreground.
        mPlayerViewController.pause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i(TAG, "onWindowFocusChanged");
        // The controller is told about both gaining and losing window focus.
        mPlayerViewController.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // The controller is destroyed before super.onDestroy runs.
        mPlayerViewController.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged");
        // The controller receives every configuration change the activity is notified of, such as
        // an orientation change.
        mPlayerViewController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onConfigurationChanged");
    }

    @Override
    public void onBackPressed() {
        // The controller gets first chance at the back key; when it returns true it has consumed
        // the press and the activity stays open.
        if (mPlayerViewController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
        mPlayerViewController.stop();
        DrmPlayerDemoActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // checkSelfPermission only exists from API 23, so older devices skip the check entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String str : permissions) {
                // For a READ_PHONE_STATE entry the current grant state is re-read instead of using
                // grantResults; if it is still not granted a toast is shown and the activity
                // finishes.
                if (str.equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "   finish ", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        }
    }
}

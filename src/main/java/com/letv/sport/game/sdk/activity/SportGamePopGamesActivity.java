/*
 * Shows a pop-up offering exactly three games passed in through the launching intent: a featured
 * game in a banner at index 0, and two regular games in rows at indexes 1 and 2. onCreate inflates
 * the layout, binds the views and then reads the list; any list that does not hold three games
 * closes the screen at once. initContentView fills in the banner, names, remarks and icons, and
 * hides each download button whose game lacks a file path, icon path, version name or package
 * name. A tap either opens the detail screen for one game or queues downloads through the download
 * service and a local download table, and every handled tap then finishes the activity.
 */
package com.letv.sport.game.sdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ResourceUtil;
import com.letv.sport.game.sdk.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Description:
 * 弹出多游戏
 */

public class SportGamePopGamesActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "SportGamePopGamesActivity";
    public static final String ON_CREATE = "onCreate";
    public static final String ON_RESUME = "onResume";
    public static final String ON_PAUSE = "onPause";
    public static final String ON_DESTROY = "onDestroy";

    //组件
    private RelativeLayout layout_close;
    private RelativeLayout banner_topic;

    //top
    private ImageView tag_topic_game;
    private TextView topic_game_remark;
    private Button btn_topic_download;
    private ImageView bg_topic_game;

    //comm_game1
    private ImageView iv_comm_logo1;
    private TextView comm_game1_name;
    private TextView comm_game1_remark;
    private Button btn_download_game1;

    //comm_game2
    private ImageView iv_comm_logo2;
    private TextView comm_game2_name;
    private TextView comm_game2_remark;
    private Button btn_download_game2;

    private Button btn_download_games;
    private RelativeLayout content_view;

    /**
     * Holds the three games in display order: index 0 feeds the banner, and 1 and 2 feed the two
     * rows. onClick and initContentView index into it directly, so it must hold three entries
     * before any tap is handled.
     */
    public List<GameInfo> gameInfos;

    DownloadDao mDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(false);
        setContentView(R.layout.game_center_popgames);
        // Built with the shared instance context before the views are bound; startDownloads still
        // checks it for null before each use.
        mDao = new DownloadDao(instance);
        // initView must run before initData, because initContentView writes into the view fields
        // that initView fills.
        initView();
        initData();
        // The pop-up date is stored even when initData has just called finish for a bad list,
        // since finish does not stop the rest of onCreate.
        SharedPreferencesUtils.addPopDate(this);
        LogUtil.i("oyys,SportGamePopGamesActivity onCreate");

    }

    private void initData(){

        //获取到传过来的数据
        gameInfos = (List<GameInfo>) getIntent().getExtras().getSerializable("gameInfos");
        // Exactly three entries are required to match one banner slot and two game rows; a null
        // list, or one with two or four entries, closes the screen without drawing anything.
        if (null != gameInfos && gameInfos.size() == 3){
            initContentView();
        } else {
            finish();
        }

    }

    private void initView() {

        layout_close = (RelativeLayout) findViewById(R.id.layout_close);

        banner_topic = (RelativeLayout) findViewById(R.id.banner_topic);
        tag_topic_game = (ImageView) findViewById(R.id.tag_topic_game);
        topic_game_remark = (TextView) findViewById(R.id.topic_game_remark);
        btn_topic_download = (Button) findViewById(R.id.btn_topic_download);
        bg_topic_game = (ImageView) findViewById(R.id.bg_topic_game);

        iv_comm_logo1 = (ImageView) findViewById(R.id.iv_comm_logo1);
        comm_game1_name = (TextView) findViewById(R.id.comm_game1_name);
        comm_game1_remark = (TextView) findViewById(R.id.comm_game1_remark);
        btn_download_game1 = (Button) findViewById(R.id.btn_download_game1);

        iv_comm_logo2 = (ImageView) findViewById(R.id.iv_comm_logo2);
        comm_game2_name = (TextView) findViewById(R.id.comm_game2_name);
        comm_game2_remark = (TextView) findViewById(R.id.comm_game2_remark);
        btn_download_game2 = (Button) findViewById(R.id.btn_download_game2);

        btn_download_games = (Button) findViewById(R.id.btn_download_games);
        content_view = (RelativeLayout) findViewById(R.id.content_view);

        layout_close.setOnClickListener(this);
        banner_topic.setOnClickListener(this);
        btn_topic_download.setOnClickListener(this);
        iv_comm_logo1.setOnClickListener(this);
        btn_download_game1.setOnClickListener(this);
        iv_comm_logo2.setOnClickListener(this);
        btn_download_game2.setOnClickListener(this);
        btn_download_games.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        LogUtil.d("SportGamePopGamesActivity-onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.layout_close) {
            finish();

        } else if (v.getId() == R.id.banner_topic) {

            // The banner and the two logos open the detail screen with the source code "3" and
            // that game's id; the banner maps to index 0 and the logos to 1 and 2.
            String gameName = gameInfos.get(0).getGame_Name();

            SportGameDetailActivity.launchDetailActivity(instance, "3", gameInfos.get(0).getGame_Id());

        } else if (v.getId() == R.id.iv_comm_logo1) {

            String gameName = gameInfos.get(1).getGame_Name();

            SportGameDetailActivity.launchDetailActivity(instance, "3", gameInfos.get(1).getGame_Id());

        } else if (v.getId() == R.id.iv_comm_logo2) {

            String gameName = gameInfos.get(2).getGame_Name();

            SportGameDetailActivity.launchDetailActivity(instance, "3", gameInfos.get(2).getGame_Id());

        } else if (v.getId() == R.id.btn_topic_download) {

            // Each download button sends its single game to startDownload, which wraps it in a
            // one-element list for startDownloads.
            String gameName = gameInfos.get(0).getGame_Name();

            startDownload(gameInfos.get(0));

        } else if (v.getId() == R.id.btn_download_game1) {

            String gameName = gameInfos.get(1).getGame_Name();

            startDownload(gameInfos.get(1));

        } else if (v.getId() == R.id.btn_download_game2) {

            String gameName = gameInfos.get(2).getGame_Name();

            startDownload(gameInfos.get(2));

        }else if (v.getId() == R.id.btn_download_games) {

            // Queues all three games in list order, including any whose own download button was
            // hidden because of missing fields.
            startDownloads(gameInfos);

        }

        // Reached after every branch, so a single tap both performs its action and closes the
        // pop-up.
        finish();
    }
    private void initContentView(){

        // Repeats the size check from initData so that the fixed get(0), get(1) and get(2) calls
        // below cannot go out of range.
        if (null != gameInfos && gameInfos.size() == 3){

            GameInfo topicGame = gameInfos.get(0);
            GameInfo game1  = gameInfos.get(1);
            GameInfo game2 = gameInfos.get(2);

            //top--topicGame
            int publish_Type = topicGame.getPublish_Type();
            // Only types 1 to 6 get a tag. The drawable name is built by appending the type, so
            // type 4 loads "melvatro_game_sdk_topic_tag_4". Other types leave the layout's tag
            // background.
            if (publish_Type > 0 && publish_Type < 7){
                    tag_topic_game.setBackgroundResource(ResourceUtil.getDrawableResource(getApplicationContext(), "melvatro_game_sdk_topic_tag_" + topicGame.getPublish_Type()));
            }

            //简介
            if (!TextUtils.isEmpty(topicGame.getGame_Name())){
                topic_game_remark.setText(topicGame.getGame_Name());
            } else {
                // An empty or null name falls back to a fixed placeholder title instead of leaving
                // the layout's text.
                topic_game_remark.setText("专题游戏");
            }

            //根据地址显示按钮是否可用
            if (TextUtils.isEmpty(topicGame.getFile_Path())
                    ||TextUtils.isEmpty(topicGame.getIcon_Path())
                    || TextUtils.isEmpty(topicGame.getVersionName())
                    || TextUtils.isEmpty(topicGame.getPackageName())){
                // A download needs all four fields, because addTask is given the file path, icon
                // path, version and package name. INVISIBLE rather than GONE keeps the button's
                // space, so the layout does not shift.
                btn_topic_download.setVisibility(View.INVISIBLE);
            }else {
                btn_topic_download.setVisibility(View.VISIBLE);
            }

            //底部背景图
            if (!TextUtils.isEmpty(topicGame.getPop_img_path())) {
                // Loads only when a pop image path is set; otherwise the ImageView keeps whatever
                // the layout gives it. The banner placeholder covers loading and failure.
                LetvCacheMannager.getInstance().loadImage(topicGame.getPop_img_path(), bg_topic_game, getSimpleOptions());
            }
            Log.d("zi", "topicGame.getPop_img_path()" + topicGame.getPop_img_path());

            //center---game1
            LetvCacheMannager.getInstance().loadImage(game1.getIcon_Path(), iv_comm_logo1, getSimpleCommOptions());
            // Unlike the banner image, the icon above is loaded with no empty check, and an empty
            // URI shows the horizontal default icon. An empty name or remark keeps the layout's
            // default text.
            if (!TextUtils.isEmpty(game1.getGame_Name())){
                comm_game1_name.setText(game1.getGame_Name());
            }
            if (!TextUtils.isEmpty(game1.getRemark())){
                comm_game1_remark.setText(game1.getRemark());
            }

            // Same rule as the banner button: any of the four fields missing hides this row's
            // download button.
            if (TextUtils.isEmpty(game1.getFile_Path())
                    ||TextUtils.isEmpty(game1.getIcon_Path())
                    || TextUtils.isEmpty(game1.getVersionName())
                    || TextUtils.isEmpty(game1.getPackageName())){
                btn_download_game1.setVisibility(View.INVISIBLE);
            }else {
                btn_download_game1.setVisibility(View.VISIBLE);
            }

            //bottom---game2
            LetvCacheMannager.getInstance().loadImage(game2.getIcon_Path(),iv_comm_logo2, getSimpleCommOptions());
            if (!TextUtils.isEmpty(game2.getGame_Name())){
                comm_game2_name.setText(game2.getGame_Name());
            }
            if (!TextUtils.isEmpty(game2.getRemark())){
                comm_game2_remark.setText(game2.getRemark());
            }

            if (TextUtils.isEmpty(game2.getFile_Path())
                    ||TextUtils.isEmpty(game2.getIcon_Path())
                    || TextUtils.isEmpty(game2.getVersionName())
                    || TextUtils.isEmpty(game2.getPackageName())){
                btn_download_game2.setVisibility(View.INVISIBLE);
            }else {
                btn_download_game2.setVisibility(View.VISIBLE);
            }

            //下载全部的按钮
            double allFileSize = Double.valueOf(topicGame.getFile_Size())
                    + Double.valueOf(game1.getFile_Size())
                    + game2.getFile_Size();
            // The three file sizes are added as doubles before formatting, so sizes 12.5, 30 and
            // 7.5 give 50.0 as the argument to the pop_games_download_alls format string.
            btn_download_games.setText(String.format(getString(R.string.pop_games_download_alls),allFileSize));


        }

    }

    /**
     * 默认的图片显示选项
     */
    private DisplayImageOptions getSimpleOptions() {
        // Builds a new option set on each call. The banner drawable is shown while loading, for an
        // empty URI and on failure, and results are cached in both memory and disk. RGB_565 uses
        // two bytes per pixel, half of ARGB_8888, and drops transparency.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.game_center_common_default_banner_icon)// 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.game_center_common_default_banner_icon)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.game_center_common_default_banner_icon)// 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)//图片加载前恢复图片大小
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()//创建配置过得DisplayImageOption对象
                ;
    }

    /**
     * Same settings as getSimpleOptions except that the placeholder is the horizontal game icon;
     * used for the two row logos.
     */
    private DisplayImageOptions getSimpleCommOptions(){
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.game_center_common_default_game_icon_horizontal)// 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.game_center_common_default_game_icon_horizontal)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.game_center_common_default_game_icon_horizontal)// 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)//图片加载前恢复图片大小
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()//创建配置过得DisplayImageOption对象
                ;
    }

    /**
     * 启动下载服务,开启下载
     * @param item
     */
    private void startDownload(GameInfo item) {
        // Wrapping the item lets single and batch downloads share one path; a null item gives an
        // empty list, so no task is queued.
        List<GameInfo> downloadItems = new ArrayList<GameInfo>() ;
        if (item != null) {
            downloadItems.add(item);
        }
        startDownloads(downloadItems);
    }

    /**
     * 下载全部
     * @param downloadItems
     */
    private void startDownloads(List<GameInfo> downloadItems) {
        // For each game in order: report a statistic, queue a task in the download service, then
        // make sure the local table has a row and mark its status.
        for (int i = 0; i < downloadItems.size() && downloadItems != null; i++) {
            GameInfo item = downloadItems.get(i);
            Log.d("zi", "startDownload()， name: " + item.getGame_Name() + ", URL:" + item.getFile_Path()+" ,game id"+item.getGame_Id());

            //统计信息
            Properties props = new Properties();
            props.setProperty("down_click", "start");
            // The statistic is sent only when the game has an id, with the fixed arguments "99"
            // and "false".
            if (item != null &&null!=item.getGame_Id()) {
                String gameId = item.getGame_Id();
                LetvHttpApi.statisData(gameId, "99", "false");
            }

            LogUtil.d("startDownload()， url: " + item.getFile_Path());
            ServiceManager service_manager = ServiceManager.getInstance(getApplicationContext());
            // Games without a version name are queued as version "1.0".
            String versionName="1.0";
            if (!TextUtils.isEmpty(item.getVersionName())){
                versionName = item.getVersionName();
            }
            // The service receives the id, name, file URL, icon URL, resolved version and package
            // name; a second tap on the same game reaches this call again.
            service_manager.addTask(item.getGame_Id(), item.getGame_Name(),
                    item.getFile_Path(), item.getIcon_Path(), versionName, item.getPackageName());
            if (mDao != null) {
                // A row is saved only when none exists for this game id, so repeated downloads do
                // not add duplicates; the status update below runs whether the row is new or
                // existing.
                if (mDao.getDownloaderByGameId(item.getGame_Id()) == null) {
                    mDao.save(item.toDownloader());
                }
                // 1: download started
                mDao.updateStatusBygameid(item.getGame_Id(), 1);
            }
        }
    }

}

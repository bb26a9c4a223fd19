/*
 * Shows one video screen for either an album card (type 1) or a topic (type 3), chosen by the
 * launching intent, with a player on top and the text, grids and comments below. Content setup
 * waits for the READ_PHONE_STATE check. initContent then injects the views, builds the player,
 * reads the intent and fires network requests. Each response comes back through success or
 * mistake, routed by request code. These fill the shared fields mAlbumEpisodes,
 * mAlbumDetailVideos, mTopicItem and albumCurrentEpisodesEntity, and start playback. mPlayPosition
 * is the index of the playing video, kept in step by grid clicks, ad completion and the player's
 * item-start callback. When ads are enabled, an ad controller wraps the player and is given ad
 * parameters before each play call.
 */
package com.ralreren.glivesports.discover.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ContentView;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdConstant;
import com.ralreren.glivesports.ad.AdPlayerController;
import com.ralreren.glivesports.ad.AdUser;
import com.ralreren.glivesports.ad.DefaultAdShowListener;
import com.ralreren.glivesports.base.RaceTipsCallBack;
import com.ralreren.glivesports.base.RaceTipsService;
import com.ralreren.glivesports.base.RaceTipsServiceImp;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.comments.ui.CommentsListFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.adapter.GridLineRecycleAdapter;
import com.ralreren.glivesports.discover.entity.AlbumCurrentEpisodesEntity;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.discover.entity.TopicItem;
import com.ralreren.glivesports.discover.entity.TopicMeta;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.FullLinearLayoutManager;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.GuideDialogService;
import com.ralreren.glivesports.utils.MarketUtils;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_video_content)
public class VideoContentActivity extends BaseActivity implements PlayerViewController.OnAlbumItemStateChangedListener, AdUser {

    /**
     * Fragment tags looked up with findFragmentByTag; the two video-list tags both go into
     * list_fragment_container, while the comments fragment goes into scroll_container.
     */
    private static final String FRAGMENT_KEY_DETAIL_VIDEOS = "videos";
    private static final String FRAGMENT_KEY_RECOMMENDED_VIDEOS = "recommended_videos";
    private static final String FRAGMENT_KEY_COMMENTS = "comments";

    /**
     * Intent extra holding a recommendation id; onPause sends an exit report only when this and
     * the inherited page-from value are both non-empty.
     */
    public static final String KEY_NEW_ID = "extra_new_id";

    /**
     * Intent extra selecting the content kind; any value other than the two below (the default
     * read is 0) starts no content request.
     */
    public static final String TYPE = "type";
    public static final int TYPE_ALBUM_CARD = 1;
    public static final int TYPE_TOPIC = 3;
    /**
     * Intent extra keys; an album card screen is launched either with ALBUM_ITEM plus an optional
     * ALBUM_EPISODE, or with ALBUM_ID plus EPISODE_ID.
     */
    public static final String TOPIC_META = "topic_meta";
    public static final String TOPIC_ID = "topic_id";
    public static final String ALBUM_ITEM = "album_item";
    public static final String ALBUM_EPISODE = "album_episode";
    public static final String ALBUM_ID = "album_id";
    public static final String EPISODE_ID = "episode_id";
    /**
     * Request codes returned to success and mistake, which switch on them to pick the parser and
     * the update step.
     */
    private static final int REQUEST_GET_TOPIC_DETAIL = 4;
    private static final int REQUEST_GET_TOPIC_VIDEOS = 5;

    private static final int REQUEST_GET_ALBUM_DETAIL = 6;
    private static final int REQUEST_GET_ALBUM_VIDEOS = 7;
    private static final int REQUEST_GET_ALBUM_EPISODES = 8;
    /**
     * Used when only an album id is known: its response also picks the current episode and chains
     * further requests.
     */
    private static final int REQUEST_GET_ALBUM_EPISODES_ONLY_ID = 9;
    private static final int REQUEST_GET_ALBUM_CURRENT_EPISODE = 16;

    /**
     * Page ids; PAGE_ID_TOPICS gates the topic-detail analytics event, and PAGE_ID_NEWS_TOPICS is
     * sent with click reports.
     */
    public static final String PAGE_ID_HOME = "pageHome";
    public static final String PAGE_ID_TOPICS = "pageTopics";
    public static final String PAGE_ID_NEWS_TOPICS = "pageNewsTopic";

    /**
     * Holds TYPE_ALBUM_CARD, TYPE_TOPIC or the 0 default; tryRefresh and getContentId branch on
     * it.
     */
    private int mContentType;
    private TopicMeta mTopicMeta;
    private AlbumListSummary.AlbumCardItem mAlbumCardItem;
    /**
     * Episode list of the album, set from either episodes response and bound to
     * grid_previous_episodes.
     */
    private AlbumEpisodes mAlbumEpisodes;
    private TopicItem mTopicItem;
    /**
     * Videos of the current episode; mPlayPosition indexes its entries when there is no topic.
     */
    private AlbumEpisodes.AlbumVideosSummary mAlbumDetailVideos;
    /**
     * The episode being shown: it comes from the intent extra, the card's latest episode, or the
     * fetched list (first entry or the pushed id).
     */
    private AlbumEpisodes.Episode currentEpisode;
    private AlbumCurrentEpisodesEntity albumCurrentEpisodesEntity;
    private String mChannelId;
    private String mPageId;
    /**
     * Starts empty rather than null so the TextUtils.isEmpty check in onPause is enough.
     */
    private String mNewId = "";

    /**
     * Set only on the album-id launch path; 0 means no album id was given.
     */
    private long mAlbumId;
    /**
     * Episode id from the intent on the album-id path; 0 keeps the first fetched episode as
     * current.
     */
    private long mPushedEpisodeId;
    private long mTopicId;

    /**
     * Cached display strings, filled by the refresh methods and pushed to the views together by
     * refreshText.
     */
    private String strContentTitle = "";
    private String strVideoTitle = "";
    private String strDescription = "";
    private String strDetailVideos = "";
    private String strPublishFrom = "";

    @ViewInject(R.id.scroll)
    private View scroll;
    @ViewInject(R.id.cover_view)
    private ViewGroup coverView;
    private RelativeLayout videoPlayerContainer;
    private PlayerViewController mPlayerViewController;
    @ViewInject(R.id.layout_recommended_videos)
    private ViewGroup layout_recommended_videos;
    @ViewInject(R.id.list_fragment_container)
    private View list_fragment_container;
    @ViewInject(R.id.img_all_detail_videos)
    private View img_all_detail_videos;
    @ViewInject(R.id.img_all_recommended_videos)
    private View img_all_recommended_videos;
    @ViewInject(R.id.txt_detail_videos_title)
    private TextView txt_detail_videos_title;
    @ViewInject(R.id.grid_detail_videos)
    private RecyclerView grid_detail_videos;
    /**
     * Bound to the recommended-videos view id but given the album's episode list in
     * bindEpisodesGrid.
     */
    @ViewInject(R.id.grid_recommended_videos)
    private RecyclerView grid_previous_episodes;
    @ViewInject(R.id.txt_video_title)
    private TextView txt_video_title;
    @ViewInject(R.id.img_content_share)
    private ImageView img_content_share;
    @ViewInject(R.id.txt_description)
    private TextView txt_description;
    @ViewInject(R.id.img_video_content_description_troggle)
    private ImageView img_video_content_description_troggle;
    @ViewInject(R.id.txt_publish_from)
    private TextView txt_publish_from;
    @ViewInject(R.id.txt_content_title)
    private TextView txt_content_title;
    @ViewInject(R.id.layout_news_others)
    private View layout_news_others;
    /**
     * Index into mTopicItem.videos when a topic is loaded, otherwise into
     * mAlbumDetailVideos.entries; it must stay below that list's size.
     */
    private int mPlayPosition = 0;
    /**
     * False until a whole list has been handed to the player; changeToVideo uses it to choose
     * between switching one item and starting a list.
     */
    private boolean isVideoPlaying = false;
    /**
     * Created only when AdPlayerController.ENABLE_AD is true; every use checks for null.
     */
    private AdPlayerController mAdPlayerController;

    /**
     * Created fresh on each loadRaceTips call for non-VIP users.
     */
    RaceTipsService raceTipsService;

    /**
     * Exposes the episode chosen as current, or null before one is picked.
     */
    public AlbumEpisodes.Episode getCurrentEpisode() {
        return currentEpisode;
    }

    /**
     * The null check covers focus changes that arrive before the permission check has let initUI
     * build the controller.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mPlayerViewController != null) {
            mPlayerViewController.windowFocusChanged(hasFocus);
        }
    }

    /**
     * Content setup is deferred to the permission helper's success callback; when the helper has
     * to ask the user, initContent runs from onRequestPermissionsResult instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]
                        {
                                Manifest.permission.READ_PHONE_STATE,
                        },
                new PermissionUtil.CheckPre() {
                    @Override
                    public void checkPermSuccess() {
                        VideoContentActivity.this.initContent();
                    }
                });
    }

    /**
     * If the helper still sees a missing permission it handles the result itself; otherwise
     * request code 1, the one passed in onCreate, with a first grant starts initContent. On denial
     * nothing is initialized, which is why the lifecycle methods null-check the controllers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.getInstance().isNeedCheckPermission(this, permissions)) {
            PermissionUtil.getInstance().permissionResultHandle(this, permissions);
        } else {
            if (requestCode == 1) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initContent();
                }
            }
        }
    }

    /**
     * The order matters: injection must precede initUI, which uses injected views; initUI creates
     * mPlayerViewController, which initByIntent configures; initAd runs last because it needs both
     * videoPlayerContainer and the player controller.
     */
    private void initContent() {
        setNetDisconnectAvailble(true);   //设置当前界面允许显示错误
        ViewInjectUtils.inject(this);               //注入
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //绑定竖屏模式
        initUI(); //初始化ui
        // An empty id sets the scroll view's bottom margin to 0 until a real comment id arrives.
        loadCommitBar(""); //评论输入界面的显示
        initByIntent(getIntent()); //根据intent初始化内容
        initAd();  //初始化广告
    }

    /**
     * Builds the ad controller over the same container as the player and routes its events back
     * into the activity.
     */
    @Override

    public void initAd() {
        if (AdPlayerController.ENABLE_AD) {
            mAdPlayerController = new AdPlayerController(this, videoPlayerContainer);
            // When the ad finishes, main playback starts: the album path through changeToVideo,
            // the topic path through playTopic.
            mAdPlayerController.setAdPlayerListener(new AdPlayerController.AdPlayerListener() {
                @Override
                public void onComplete(PlayRequest request) {
                    AmLogger.i("ad play complete, start play " + mPlayPosition);

                    if (TYPE_ALBUM_CARD == mContentType) {
                        if (mAlbumCardItem != null) {
                        } else if (mAlbumId != 0) {
                        }
                        // forceChange is true so playback starts even though mPlayPosition has not
                        // moved, for example from 0 to 0.
                        changeToVideo(mPlayPosition, true);
                    } else if (TYPE_TOPIC == mContentType) {
                        if (mTopicMeta != null) {
                        } else if (mTopicId != 0) {
                        }
                        // Starts the topic's whole list at mPlayPosition; it does nothing if the
                        // topic detail has not arrived yet.
                        playTopic();
                    }

                }

                @Override
                public void onBackClick() {
                    AmLogger.i("ad back click");
                    // Goes through onBackPressed, which asks the ad controller first whether it
                    // consumes the back press.
                    onBackPressed();
                }

                @Override
                public void onError() {
                    AmLogger.i("ad error");
                }

                @Override
                public void onClickChangeOrientation() {
                    AmLogger.i("on change orientation");
                    mPlayerViewController.changeScreenOrientation();
                }
            });

            // The player reports ad display through this listener, which drives the ad controller
            // created above.
            mPlayerViewController.setAdShowListener(new DefaultAdShowListener(mAdPlayerController));
        }
    }

    /**
     * Sets up the grids, the player controller and its button callbacks, and the 16:9 cover area;
     * it expects injected views to be in place.
     */
    public void initUI() {
        // Both grids scroll horizontally; the grids get their adapters later, from the network
        // responses.
        grid_detail_videos.setLayoutManager(new FullLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        grid_previous_episodes.setLayoutManager(new FullLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VideoPlayerSetting setting = new VideoPlayerSetting(this);
        videoPlayerContainer = (RelativeLayout) findViewById(R.id.content_video_layout);
        mPlayerViewController = new PlayerViewController(videoPlayerContainer, this, setting);
        // The overrides with empty bodies make those player buttons do nothing on this screen.
        mPlayerViewController.setPlayerButtonClickListener(new PlayerViewController.PlayerButtonClickListener() {
            @Override
            public void onSingVideoBuyClick(String pid, String pc, String flags) {
            }

            @Override
            public void onMakeVouchersClick(RaceTipsEntity mRaceTipsEntity) {
            }

            @Override
            public void onUserVouchersClick(boolean hasVouchers) {
            }

            // Shows the login layout over this activity and logs the login source together with
            // the player's VIP flag, type and page id.
            @Override
            public void onUserLoginClick(Boolean isVip, String type, String pageId) {
                LoginService.addLetvLoginLayout(VideoContentActivity.this);
                LoginService loginService = new LoginService();
                loginService.loginAnalytics(pageId, isVip, type, "VideoContentActivity");
            }

            // With no network a toast is shown, but the member dialog and exposure report are
            // still issued either way.
            @Override
            public void onBecomeVipUserClick(Boolean isVip, String type, String pageId, String extra, String orderType) {
                if (!NetworkUtil.isNetworkAvailable(VideoContentActivity.this)) {
                    ToastUtil.shortShow(VideoContentActivity.this, getString(R.string.toast_no_net));
                }
                MemberService.getInstance().addMemberDialog(VideoContentActivity.this, orderType, type, pageId);
                MemberService.getInstance().memberCashierExposeReport(pageId, isVip, type, extra, "12");
            }

            @Override
            public void onNavVisibilityChanged(boolean isVisible, int source) {
            }

            @Override
            public void onShareClick(VideoStreamItem.VideoStreamItemType type, String id, RelativeLayout layout) {
                // Maps the stream type to a share type string: LIVE to "1", VOD to "2", STATION to
                // "5", anything else stays "-1".
                String mType = "-1";
                if (type.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                    mType = "1";
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                    mType = "2";
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                    mType = "5";
                }
                // The static share source is set before the share layout is added, so the share is
                // tagged with this screen.
                ShareService.shareResource = "VideoContentActivity";
                ShareService.addPlayerShareLayout(VideoContentActivity.this, id, mType);
            }

            // Stops playback before finishing, so the player is halted before the activity's own
            // stop and destroy steps.
            @Override
            public void onBackClick() {
                mPlayerViewController.stop();
                finish();
            }

            @Override
            public void onDanmakuEditClick() {
            }
        });

        // The player calls back here when an item starts, which keeps mPlayPosition and the
        // highlights in step with autoplay.
        mPlayerViewController.setOnAlbumsItemStateChangedListener(this);
        // Sizes the cover to 16:9 of the screen width; for example, a width of 1080 gives 1080 * 9
        // / 16 = 607, with integer division dropping the .5.
        coverView.getLayoutParams().height = DeviceUtil.getWidth(this) * 9 / 16;

        // A touch down on the cover hides the comment post window if the comments fragment exists;
        // returning false leaves the event for the views underneath.
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        CommentsListFragment commentsFragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_KEY_COMMENTS);
                        if (commentsFragment != null) {
                            commentsFragment.hidePostWindow();
                        }
                        break;
                    default:  /* other touch operations*/
                        break;

                }
                return false;
            }
        });

    }

    /**
     * Shows the up arrow while the description is visible and the down arrow while it is hidden;
     * it is skipped if either view is not injected.
     */
    private void updateTroggle() {
        if (txt_description != null && img_video_content_description_troggle != null) {
            img_video_content_description_troggle.setImageResource(txt_description.getVisibility() == View.VISIBLE ?
                    R.drawable.bt_up2_selector : R.drawable.bt_drop2_selector);
        }
    }

    /**
     * Reads name, description and creation time from the entry at mPlayPosition; an empty list
     * returns early and keeps the previous strings.
     */
    private void refreshAlbumVideoText() {
        if (mAlbumDetailVideos != null && mAlbumDetailVideos.entries != null) {
            if (mAlbumDetailVideos.entries.size() == 0) {
                return;
            }

            strVideoTitle = mAlbumDetailVideos.entries.get(mPlayPosition).name;
            strDescription = mAlbumDetailVideos.entries.get(mPlayPosition).desc;
            strDetailVideos = getString(R.string.episodes);
            strPublishFrom = mAlbumDetailVideos.entries.get(mPlayPosition).createTime;
            // Reformats the raw time to month-day hour:minute before it is displayed.
            strPublishFrom = Utils.formateUpdateDate(strPublishFrom, "MM-dd HH:mm");
            refreshText();
        }
    }

    /**
     * Fills the texts from the current-episode response instead of the video entries, using its
     * start time as the publish time.
     */
    private void initAlbumVideoText() {
        if (albumCurrentEpisodesEntity != null) {
            strVideoTitle = albumCurrentEpisodesEntity.getName();
            strDescription = albumCurrentEpisodesEntity.getDesc();
            strDetailVideos = getString(R.string.episodes);
            strPublishFrom = albumCurrentEpisodesEntity.getStartTime();
            strPublishFrom = Utils.formateUpdateDate(strPublishFrom, "MM-dd HH:mm");
            refreshText();
        }
    }

    /**
     * With no topic videos, the video title becomes "" and the publish time falls back to the
     * topic's own update time; otherwise both come from the video at mPlayPosition.
     */
    private void refreshTopicText() {
        if (mTopicItem != null) {
            strContentTitle = mTopicItem.title;
            strDescription = mTopicItem.desc;
            strVideoTitle = mTopicItem.videos != null && mTopicItem.videos.size() != 0 ? mTopicItem.videos.get(mPlayPosition).name : "";
            strDetailVideos = getString(R.string.episodes);
            strPublishFrom = mTopicItem.videos != null && mTopicItem.videos.size() != 0 ? mTopicItem.videos.get(mPlayPosition).updateTime : mTopicItem.updateTime;
            strPublishFrom = Utils.formateUpdateDate(strPublishFrom, "MM-dd HH:mm");
            refreshText();
        }
    }

    /**
     * Only the video title is parsed as HTML; the other texts are set as plain strings.
     */
    private void refreshText() {
        txt_content_title.setText(strContentTitle);
        txt_video_title.setText(Html.fromHtml(strVideoTitle));
        txt_publish_from.setText(strPublishFrom);
        txt_description.setText(strDescription);
        txt_detail_videos_title.setText(strDetailVideos);
    }

    /**
     * Renders the topic texts from mTopicItem once the topic detail has arrived.
     */
    private void loadTopicItem() {
        refreshTopicText();
    }

    /**
     * Binds the episode grid and the share button for album screens; it does nothing when the
     * episode list is null or empty.
     */
    private void bindEpisodesGrid() {
        if (mAlbumEpisodes != null && mAlbumEpisodes.episodes != null) {
            if (mAlbumEpisodes.episodes.size() == 0) {
                return;
            }
            GridLineRecycleAdapter adapter = new GridLineRecycleAdapter(mAlbumEpisodes.episodes);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //判断当前是哪一个
                    if (currentEpisode == null || mAlbumEpisodes == null || currentEpisode.id != mAlbumEpisodes.episodes.get(position).id) {
                        // Clicking a different episode opens a new instance of this activity. With
                        // a card item it passes the card and episode objects, so the new screen
                        // skips the episode-list request; without one it passes album and episode
                        // ids, so the new screen takes the id-only path.
                        if (mAlbumCardItem != null) {
                            startActivity(new Intent().setClass(VideoContentActivity.this, VideoContentActivity.class)
                                    .putExtra(TYPE, VideoContentActivity.TYPE_ALBUM_CARD)
                                    .putExtra(ALBUM_ITEM, mAlbumCardItem)
                                    .putExtra(ALBUM_EPISODE, mAlbumEpisodes.episodes.get(position)));
                        } else {
                            startActivity(new Intent().setClass(VideoContentActivity.this, VideoContentActivity.class)
                                    .putExtra(TYPE, VideoContentActivity.TYPE_ALBUM_CARD)
                                    .putExtra(ALBUM_ID, mAlbumEpisodes.episodes.get(position).aid)
                                    .putExtra(EPISODE_ID, mAlbumEpisodes.episodes.get(position).id));
                        }

                        // Reports the click with the episode id as newsid before this screen
                        // closes.
                        if (mAlbumEpisodes.episodes.get(position) != null) {
                            HashMap<String, String> videoHashMap = new HashMap<String, String>();
                            videoHashMap.put("pageid", PAGE_ID_NEWS_TOPICS);
                            videoHashMap.put("newstype", "topic");
                            videoHashMap.put("newsid", mAlbumEpisodes.episodes.get(position).id + "");
                            ORAnalyticUtil.SubmitEvent(EventType.Click.name(), videoHashMap);
                        }
                        // Finishes after starting the new instance, so back does not return to the
                        // previous episode.
                        finish();
                    }
                }
            });
            grid_previous_episodes.setAdapter(adapter);
            // The listener reads currentEpisode when clicked, not when bound, and shares it with
            // type "3".
            img_content_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareService.shareResource = "VideoContentActivity";
                    ShareService.addShareLayout(VideoContentActivity.this, currentEpisode.id + "", "3");
                }
            });
            // Selects the grid cell whose id matches currentEpisode, stopping at the first match;
            // any exception here is printed and the grid stays unselected.
            try {
                if (currentEpisode != null) {
                    for (int i = 0; i < mAlbumEpisodes.episodes.size(); i++) {
                        if (mAlbumEpisodes.episodes.get(i).id == currentEpisode.id) {
                            GridLineRecycleAdapter grid_previous_episodes_adapter = (GridLineRecycleAdapter) grid_previous_episodes.getAdapter();
                            grid_previous_episodes_adapter.select(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the episode from the current-episode response as VOD by its recorded id; it returns
     * early if the controller or the entity is missing.
     */
    private void playAlbumCurrentEpisode() {
        if (mPlayerViewController == null || albumCurrentEpisodesEntity == null) {
            return;
        }

        String recordedId = albumCurrentEpisodesEntity.getRecordedId();
        String name = albumCurrentEpisodesEntity.getName();


        String arkId;
        // Ad parameters are set before startToPlay so the ad controller can play its ad ahead of
        // the episode; the ark id comes from the game type and tags.
        if (mAdPlayerController != null) {
            arkId = AdConstant.ArkId.getArkId(false, albumCurrentEpisodesEntity.getGameFType(), albumCurrentEpisodesEntity.tags);
            mAdPlayerController.setAdParams(false, new UserCenter(this).getId(), arkId, albumCurrentEpisodesEntity.getCid() + "", "", albumCurrentEpisodesEntity.getRecordedId(), albumCurrentEpisodesEntity.getDuration());
        }

        PlayRequest request = new PlayRequest(recordedId, name, new UserCenter(this).getId(),
                VideoStreamItem.VideoStreamItemType.VOD);
        mPlayerViewController.startToPlay(request);
    }

    /**
     * Highlights the cell at mPlayPosition in the detail-videos grid; before that grid has an
     * adapter it does nothing.
     */
    private void highLightVideo() {
        GridLineRecycleAdapter grid_detail_videos_adapter = (GridLineRecycleAdapter) grid_detail_videos.getAdapter();
        if (grid_detail_videos_adapter != null) {
            grid_detail_videos_adapter.select(mPlayPosition);
        }
    }


    /**
     * An empty comment id clears the bottom margin; otherwise the margin is raised to the comment
     * bar height and the comments fragment is added once. An existing fragment found by tag is
     * kept, so the first id it received stays in use.
     */
    private void loadCommitBar(String commentId) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scroll.getLayoutParams();
        if (StringUtil.isEmpty(commentId)) {
            lp.bottomMargin = 0;
        } else {
            // The float dimension is cast to int, dropping any fractional pixel.
            lp.bottomMargin = (int) (getResources().getDimension(R.dimen.commet_bar_height));
            CommentsListFragment _fragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_KEY_COMMENTS);
            if (_fragment == null) {
                _fragment = new CommentsListFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_comment_id", commentId + "");
                arguments.putBoolean("extra_has_commment_count", true);
                arguments.putBoolean("extra_hide_commment", true);
                _fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.scroll_container, _fragment, FRAGMENT_KEY_COMMENTS)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped when a configuration change arrives before initUI has created the controller.
        if (mPlayerViewController != null) {
            mPlayerViewController.onConfigurationChanged(newConfig);
        }
        // The ad controller gets the same configuration change so an ad that is showing can follow
        // the rotation.
        if (mAdPlayerController != null) {
            mAdPlayerController.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Back presses are handled in this order: the ad controller, the player, the detail-videos
     * list, the recommended list, a visible comment list, and only then the guide-dialog flag
     * followed by the default finish.
     */
    @Override
    public void onBackPressed() {
        if (mAdPlayerController != null && mAdPlayerController.onBackPressed()) {
            return;
        }

        // Looked up before the player is asked, so the checks below use the fragments that exist
        // at the moment of the press.
        final CommentsListFragment commentsFragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_KEY_COMMENTS);

        VideoListFragment videoListFragment = (VideoListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_KEY_DETAIL_VIDEOS);
        VideoListFragment recommendedVideoListFragment = (VideoListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_KEY_RECOMMENDED_VIDEOS);
        if (mPlayerViewController == null || !mPlayerViewController.onBackPressed()) {
            if (videoListFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(videoListFragment).commitAllowingStateLoss();
            } else if (recommendedVideoListFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(recommendedVideoListFragment).commitAllowingStateLoss();
            } else if (commentsFragment != null && commentsFragment.isCommentListVisible()) {
                commentsFragment.setCommentListVisiablity(View.GONE);
            } else {
                // Before leaving, the guide dialog is flagged to show when the market helper
                // reports that a message should be sent.
                if (MarketUtils.isSendMessage()) {
                    GuideDialogService.getInstance().setShow(true);
                    GuideDialogService.getInstance().updateDialogState("guide_dialog_state_observable");
                }
                super.onBackPressed();
            }
        }
    }

    /**
     * Shows the progress dialog and the disconnect view and hides the list container; onSuccess or
     * updateTopicDetail later shows the container again. With a null intent only the description
     * toggle is wired.
     */
    private void initByIntent(Intent intent) {
        showProgressDialog(true);
        this.showNetDisconnectView();
        list_fragment_container.setVisibility(View.INVISIBLE);
        if (intent != null) {
            mContentType = intent.getIntExtra(TYPE, 0);            //获取当前是什么类型---专辑/发现
            mNewId = intent.getStringExtra(KEY_NEW_ID) == null ? "" : intent.getStringExtra(KEY_NEW_ID);  // 获取对应ID
            // mPageFrom is an inherited field; a missing extra becomes "" so the onPause check
            // only needs an emptiness test.
            mPageFrom = intent.getStringExtra("extra_page_from") == null ? "" : intent.getStringExtra("extra_page_from");

            if (TYPE_ALBUM_CARD == mContentType) {
                initAlbum(intent);
            } else if (TYPE_TOPIC == mContentType) {
                mTopicMeta = (TopicMeta) intent.getSerializableExtra(TOPIC_META);
                mTopicId = intent.getLongExtra(TOPIC_ID, 0);
                mPageId = intent.getStringExtra("pageid");
                mChannelId = intent.getStringExtra("channelid");
                initTopic();
            }
            // Missing page and channel ids become "unknown" before they are copied to the player;
            // on the album path neither is read from the intent, so both are "unknown" there.
            if (mPlayerViewController != null) {
                //将是否是从点击推送进来的  从intent中拿出，并存入至mPlayerControllerView.fromPush里，之后回传数据，表示当前从push进来的
                mPlayerViewController.fromPush = intent.getBooleanExtra("from_push", false);
                if (StringUtil.isEmpty(mPageId)) {
                    mPageId = "unknown";
                }
                if (StringUtil.isEmpty(mChannelId)) {
                    mChannelId = "unknown";
                }
                mPlayerViewController.pageId = mPageId;
                mPlayerViewController.channelId = mChannelId;
            }
        }
        updateTroggle();
        // Tapping the arrow flips the description between VISIBLE and GONE and then updates the
        // arrow to match.
        img_video_content_description_troggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isVisible = txt_description.getVisibility() == View.VISIBLE;
                txt_description.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                updateTroggle();
            }
        });
    }

    /**
     * Handles the two album launch forms: from a card, with an optional episode defaulting to the
     * card's latest episode, or from an album id with an optional pushed episode id.
     */
    private void initAlbum(Intent intent) {
        mAlbumCardItem = (AlbumListSummary.AlbumCardItem) intent.getSerializableExtra(ALBUM_ITEM);
        if (mAlbumCardItem != null) {
            AlbumEpisodes.Episode tempEpisode = (AlbumEpisodes.Episode) intent.getSerializableExtra(ALBUM_EPISODE);
            currentEpisode = tempEpisode == null ? mAlbumCardItem.latestEpisodeVo : tempEpisode;
            // The album requests and the title are issued only for a positive card id, but the
            // comment bar and analytics below run in any case.
            if (mAlbumCardItem.id > 0) {
                refreshAlbum(mAlbumCardItem.id, currentEpisode.id, false);
                setContentTitle(mAlbumCardItem.name);
            }
            loadCommitBar(currentEpisode.commentId);
            ORAnalyticUtil.SubmitEvent("app.discovery_program_detail", "id", mAlbumCardItem.id + "");
        } else {
            mAlbumId = intent.getLongExtra(ALBUM_ID, 0);//获取albumid与episodeid
            // An album id of 0 starts no request, so the screen stays on its progress state.
            if (mAlbumId != 0) {
                mPushedEpisodeId = intent.getLongExtra(EPISODE_ID, 0);
                refreshEpisodes(mAlbumId, true);
            }
            ORAnalyticUtil.SubmitEvent("app.discovery_program_detail", "id", mAlbumId + "");
        }

        // The "all" button opens the full list with key 3, tagged as the recommended list, in
        // list_fragment_container.
        img_all_recommended_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListFragment fragment = new VideoListFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("key", 3);
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.list_fragment_container, fragment, FRAGMENT_KEY_RECOMMENDED_VIDEOS)
                        .commitAllowingStateLoss();
                ORAnalyticUtil.SubmitEvent("app.discovery_program_past");
            }
        });
    }

    /**
     * Requests the album's episode list with the fixed strings "1" and "20" formatted into the
     * URL; the track parameter repeats the request code's name.
     */
    private void refreshEpisodes(long albumId, boolean isOnlyId) {
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("track", isOnlyId ? "REQUEST_GET_ALBUM_EPISODES_ONLY_ID" : "REQUEST_GET_ALBUM_EPISODES");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_PREVIOUS_ALBUM_EPISODES, albumId + "", "1", "20"))
                .setRequestCode(isOnlyId ? REQUEST_GET_ALBUM_EPISODES_ONLY_ID : REQUEST_GET_ALBUM_EPISODES)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(map)
                .build().execute();
    }

    /**
     * Fires three independent requests whose responses can arrive in any order; each is handled on
     * its own in success. isOnlyId is false here, so the episodes response only rebinds the grid.
     */
    private void refreshAlbum(long albumId, long episodeId, boolean isOnlyId) {
        requestAlbumVideos(episodeId);
        requestEpisodes(albumId, isOnlyId);
        // The episode id is what gets formatted into the current-episode URL.
        requestAlbumCurrentEpisode(episodeId);
    }

    /**
     * The response goes to updateAlbumDetail, which sets the content title from the album name.
     */
    public void refreshAlbumTitle(long albumId) {
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_RASE_DETAIL, albumId + "", "1", "20"))
                .setRequestCode(REQUEST_GET_ALBUM_DETAIL)
                .setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
    }

    /**
     * Fetches the videos of one episode; the response goes to updateVideos, which builds the
     * detail grid.
     */
    public void requestAlbumVideos(long episodeId) {
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("track", "REQUEST_GET_ALBUM_VIDEOS");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_VIDEOS_BY_ID, episodeId + "", "1", "20"))
                .setRequestCode(REQUEST_GET_ALBUM_VIDEOS)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(map)
                .build().execute();
    }


    /**
     * With isOnlyId true, the response also picks the current episode and chains the next
     * requests, not just the grid.
     */
    public void requestEpisodes(long albumId, boolean isOnlyId) {
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("track", isOnlyId ? "REQUEST_GET_ALBUM_EPISODES_ONLY_ID" : "REQUEST_GET_ALBUM_EPISODES");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_PREVIOUS_ALBUM_EPISODES, albumId + "", "1", "20"))
                .setRequestCode(isOnlyId ? REQUEST_GET_ALBUM_EPISODES_ONLY_ID : REQUEST_GET_ALBUM_EPISODES)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(map)
                .build().execute();
    }

    /**
     * The given id is formatted into the URL; the response goes to updateCurrentEpisode, which
     * starts playback.
     */
    public void requestAlbumCurrentEpisode(long albumId) {
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("track", "REQUEST_ALBUM_CURRENT_EPISODE");

        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_ALBUM_CURRENT_EPISODE, albumId))
                .setRequestCode(REQUEST_GET_ALBUM_CURRENT_EPISODE)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(map)
                .build().execute();
    }

    /**
     * Hides the recommended row and requests the topic detail from the meta id or the topic id. On
     * the first call mTopicItem is still null, so refreshTopicText renders nothing until the
     * detail arrives; on a retry it redraws from the cached item.
     */
    private void initTopic() {
        layout_recommended_videos.setVisibility(View.GONE);
        HashMap<String, String> map;
        map = new HashMap<String, String>(2);
        if (mTopicMeta != null) {
            refreshTopicDetail(mTopicMeta.id);
            // The play position comes from the meta, so playback can resume at the item that was
            // opened; the id-only path always starts at 0.
            mPlayPosition = mTopicMeta.playPosition;
            strContentTitle = mTopicMeta.topicName;
            refreshTopicText();


            map.put("id", mTopicMeta.id + "");
            map.put("pageid", mPageId);

            // The detail analytics event is sent only when the screen was opened from the topics
            // page.
            if (PAGE_ID_TOPICS.equals(mPageId)) {
                ORAnalyticUtil.SubmitEvent("app.discovery_topic_detail", map);
            }
        } else if (mTopicId != 0) {
            refreshTopicDetail(mTopicId);
            mPlayPosition = 0;
            refreshTopicText();
            map.put("id", mTopicId + "");
            map.put("pageid", mPageId);

            if (PAGE_ID_TOPICS.equals(mPageId)) {
                ORAnalyticUtil.SubmitEvent("app.discovery_topic_detail", map);
            }
        }
    }

    /**
     * Its success handler requests the topic's videos next, so the videos are always fetched after
     * the detail.
     */
    private void refreshTopicDetail(long topicId) {
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("track", "REQUEST_GET_TOPIC_DETAIL");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_TOPIC_DETAIL, topicId))
                .setRequestCode(REQUEST_GET_TOPIC_DETAIL)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(map)
                .build().execute();
    }

    /**
     * The response replaces mTopicItem.videos and starts playback through updateTopicVideos.
     */
    private void refreshTopicVideos(long topicId) {
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("track", "REQUEST_GET_TOPIC_VIDEOS");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_TOPIC_VIDEOS, topicId, "1", "20"))
                .setRequestCode(REQUEST_GET_TOPIC_VIDEOS)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(map)
                .build().execute();
    }

    /**
     * Responses after the activity has finished are ignored. onSuccess clears the progress state
     * for every request code before the code-specific step.
     */
    @Override
    public void success(final int requestCode, final String result) {
        super.success(requestCode, result);
        if (isFinished()) {
            return;
        }


        onSuccess();
        switch (requestCode) {
            case REQUEST_GET_TOPIC_DETAIL:
                // A parsed detail is rendered and then chained into the videos request using the
                // detail's own id.
                TopicItem topicItem = Dao.getTopicDetail(result);
                if (topicItem != null) {
                    updateTopicDetail(topicItem);
                    refreshTopicVideos(topicItem.id);
                }
                break;
            case REQUEST_GET_TOPIC_VIDEOS:
                TopicItem.TopicVideosSummary topicVideoSummary = Dao.getTopicVideos(result);
                if (topicVideoSummary != null) {
                    updateTopicVideos(topicVideoSummary);
                }
                break;
            case REQUEST_GET_ALBUM_DETAIL:
                AlbumListSummary.AlbumCardItem albumItem = Dao.getAlbumDetail(result);
                if (albumItem != null) {
                    updateAlbumDetail(albumItem);
                }
                break;
            case REQUEST_GET_ALBUM_CURRENT_EPISODE:
                // The parsed entity may be null; each step of updateCurrentEpisode returns early
                // in that case.
                albumCurrentEpisodesEntity = Dao.getAlbumCurrentEpisodesEnity(result);
                updateCurrentEpisode();
                break;
            case REQUEST_GET_ALBUM_EPISODES:
                AlbumEpisodes episodes = Dao.getAlbumEpisodes(result);
                if (episodes != null) {
                    updateEpisodes(episodes);
                }
                break;
            // updateEpisodesAndInitVideo sets currentEpisode before its id is read below; the
            // extra request runs only for a non-empty list.
            case REQUEST_GET_ALBUM_EPISODES_ONLY_ID:
                AlbumEpisodes episodes2 = Dao.getAlbumEpisodes(result);
                if (episodes2 != null) {
                    updateEpisodesAndInitVideo(episodes2);
                    if (episodes2.episodes.size() > 0) {
                        // The current-episode request uses the episode chosen as current.
                        requestAlbumCurrentEpisode(currentEpisode.id);
                    }
                }
                break;
            case REQUEST_GET_ALBUM_VIDEOS:
                AlbumEpisodes.AlbumVideosSummary albumDetailVideos = Dao.getAlbumVideos(result);
                if (albumDetailVideos != null) {
                    updateVideos(albumDetailVideos);
                }
                break;
        }

    }

    /**
     * Failures after finishing are ignored; every failure shows the failed state and a toast, and
     * topic-detail failures also go through updateTopicMistake.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String error) {
        super.mistake(requestCode, status, error);
        if (isFinished()) {
            return;
        }

        onMistake(status);
        switch (requestCode) {
            case REQUEST_GET_TOPIC_DETAIL:
                updateTopicMistake(status);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both controllers are resumed only if they exist; neither does before initContent has
        // run.
        if (mPlayerViewController != null) {
            mPlayerViewController.resume();
        }

        if (mAdPlayerController != null) {
            mAdPlayerController.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerViewController != null) {
            mPlayerViewController.pause();
        }

        if (mAdPlayerController != null) {
            mAdPlayerController.pause();
        }
        // Reports the exit with the inherited stay time, only when the screen carries both a
        // recommendation id and a page-from value.
        if (!TextUtils.isEmpty(mNewId) && !TextUtils.isEmpty(mPageFrom)) {
            RecommendDataReportUtils.newRecommendReport(VideoContentActivity.this, NewPropsEntity.EXIT, mNewId, mPageFrom, mStayTime + "");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayerViewController != null) {
            // Stops playback whenever the activity leaves the foreground, not only on finish.
            mPlayerViewController.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerViewController != null) {
            // Releases the player after the base class has finished its own teardown.
            mPlayerViewController.destroy();
        }
    }

    /**
     * Returns the card passed in the intent, or null on the album-id path.
     */
    public AlbumListSummary.AlbumCardItem getAlbumCardItem() {
        return mAlbumCardItem;
    }

    /**
     * Returns the last episodes response, or null before one arrives.
     */
    public AlbumEpisodes getAlbumEpisodes() {
        return mAlbumEpisodes;
    }

    /**
     * Returns the topic detail with its videos once those have arrived, otherwise null.
     */
    public TopicItem getTopicItem() {
        return mTopicItem;
    }

    /**
     * Sets the title from the album-detail response; a null item leaves the title unchanged.
     */
    public void updateAlbumDetail(AlbumListSummary.AlbumCardItem albumItem) {
        if (albumItem != null) {
            setContentTitle(albumItem.name);
        }
    }

    /**
     * Marks the network view as succeeded, closes the progress dialog and shows the list
     * container.
     */
    public void onSuccess() {
        this.setNetDisconnectViewSuccessed();
        closeProgressDialog();
        list_fragment_container.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the race tips, fills the texts from the entity and then plays it; the entity may be
     * null, and each step checks for that.
     */
    public void updateCurrentEpisode() {
        loadRaceTips();
        initAlbumVideoText();
        playAlbumCurrentEpisode();
    }

    /**
     * Skipped for VIP users (a value of 1) or when there is no current-episode entity; on success
     * the player shows the race-end tips, and a failure is ignored.
     */
    private void loadRaceTips() {
        UserCenter mUserCenter = new UserCenter(this);
        if (mUserCenter.getIsVip() == 1 || albumCurrentEpisodesEntity == null) {
            return;
        }
        raceTipsService = new RaceTipsServiceImp();

        raceTipsService.getTipsContent(this, albumCurrentEpisodesEntity.getCid() + "", new RaceTipsCallBack() {

            @Override
            public void success(RaceTipsEntity info) {
                if (mPlayerViewController != null) {
                    mPlayerViewController.setIsShowRaceEndTips(true, info);
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * Picks the current episode, defaulting to the first; a pushed id that matches overrides it.
     * For example, with ids [31, 27, 19], a pushed 27 selects 27, while a pushed 5 or 0 keeps 31.
     * It then binds the grid and requests the comments, the episode's videos and the album title
     * from the episode's album id.
     */
    public void updateEpisodesAndInitVideo(AlbumEpisodes episodes) {
        mAlbumEpisodes = episodes;
        if (mAlbumEpisodes != null) {
            if (mAlbumEpisodes.episodes.size() > 0) {
                currentEpisode = mAlbumEpisodes.episodes.get(0);
                if (mPushedEpisodeId != 0) {
                    for (AlbumEpisodes.Episode _episode : mAlbumEpisodes.episodes) {
                        if (_episode.id == mPushedEpisodeId) {
                            currentEpisode = _episode;
                            break;
                        }
                    }
                }
                bindEpisodesGrid();
                if (currentEpisode != null) {
                    loadCommitBar(currentEpisode.commentId);
                    requestAlbumVideos(currentEpisode.id);
                    refreshAlbumTitle(currentEpisode.aid);
                }
            }
        }
    }

    /**
     * Stores the list and rebinds the episode grid when it is non-empty; it does not change
     * currentEpisode.
     */
    public void updateEpisodes(AlbumEpisodes episodes) {
        mAlbumEpisodes = episodes;
        if (mAlbumEpisodes != null) {
            if (mAlbumEpisodes.episodes.size() > 0) {
                bindEpisodesGrid();
            }
        }
    }

    /**
     * Builds the detail grid from the episode's videos without starting playback; playback starts
     * from the current-episode response or a grid click. An empty or null list leaves the grid and
     * button as they were.
     */
    public void updateVideos(AlbumEpisodes.AlbumVideosSummary albumDetailVideos) {
        mAlbumDetailVideos = albumDetailVideos;
        if (mAlbumDetailVideos != null) {
            if (mAlbumDetailVideos.entries != null && mAlbumDetailVideos.entries.size() > 0) {
                layout_news_others.setVisibility(View.VISIBLE);
                GridLineRecycleAdapter grid_detail_videos_adapter = new GridLineRecycleAdapter(mAlbumDetailVideos.entries);
                grid_detail_videos_adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The switch happens before the report; changeToVideo returns early when
                        // the clicked position is already playing.
                        changeToVideo(position);

                        changeViewReport(position);

                    }
                });
                grid_detail_videos.setAdapter(grid_detail_videos_adapter);

                img_all_detail_videos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoListFragment fragment = new VideoListFragment();
                        Bundle arguments = new Bundle();
                        // The full list opened from the detail button gets key 1 on album screens.
                        arguments.putInt("key", 1);
                        fragment.setArguments(arguments);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.list_fragment_container, fragment, FRAGMENT_KEY_DETAIL_VIDEOS)
                                .commitAllowingStateLoss();
                        ORAnalyticUtil.SubmitEvent("app.discovery_program_slice");
                    }
                });
            }
        }
    }

    /**
     * The reported id is taken from the topic videos first, then from the album entries' vid; when
     * neither has an item at that position, newsid "0" is still sent. Exceptions are printed and
     * the report is dropped.
     */
    private void changeViewReport(int position) {
        long newsId = 0;
        try {
            if (mTopicItem != null && mTopicItem.videos != null && position < mTopicItem.videos.size() && mTopicItem.videos.get(position) != null) {
                newsId = mTopicItem.videos.get(position).id;
            } else if (mAlbumDetailVideos != null && mAlbumDetailVideos.entries != null && position < mAlbumDetailVideos.entries.size() && mAlbumDetailVideos.entries.get(position) != null) {
                newsId = mAlbumDetailVideos.entries.get(position).vid;
            }

            HashMap<String, String> videoHashMap = new HashMap<String, String>();
            videoHashMap.put("newsid", newsId + "");
            videoHashMap.put("pageid", PAGE_ID_NEWS_TOPICS);
            videoHashMap.put("newstype", "topic");
            ORAnalyticUtil.SubmitEvent(EventType.Click.name(), videoHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared failure handling: closes the dialog, marks the network view failed and shows a toast
     * for the response status.
     */
    public void onMistake(FProtocol.NetDataProtocol.ResponseStatus status) {
        closeProgressDialog();
        this.setNetDisconnectViewFailed();
        NetRequestExpToast.shortShowNetRequestExp(this, status);
    }

    /**
     * Keeps the cached title in step with the view, so later refreshText calls redraw the same
     * text.
     */
    private void setContentTitle(String contentTitle) {
        strContentTitle = contentTitle;
        txt_content_title.setText(strContentTitle);
    }

    /**
     * A null detail marks the view failed and stops there; otherwise it stores the item, renders
     * its texts, shares it with type "6" and loads its comments.
     */
    public void updateTopicDetail(TopicItem topicItem) {
        list_fragment_container.setVisibility(View.VISIBLE);
        if (topicItem == null) {
            this.setNetDisconnectViewFailed();
            return;
        } else {
            setNetDisconnectViewSuccessed();
        }

        mTopicItem = topicItem;
        loadTopicItem();
        img_content_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareService.shareResource = "VideoContentActivity";
                ShareService.addShareLayout(VideoContentActivity.this, mTopicItem.id + "", "6");
            }
        });
        // The numeric comment id is turned into a string so loadCommitBar can test it for
        // emptiness.
        loadCommitBar(mTopicItem.commentId + "");
    }

    /**
     * Needs mTopicItem from the detail response, which arrives first through the request chain. A
     * non-null entries list replaces the topic's videos and starts playback, even when that list
     * is empty.
     */
    public void updateTopicVideos(TopicItem.TopicVideosSummary topicVideoSummary) {
        if (mTopicItem != null) {
            if (topicVideoSummary != null) {
                if (topicVideoSummary.entries != null) {
                    setNetDisconnectViewSuccessed();
                    layout_news_others.setVisibility(View.VISIBLE);
                    mTopicItem.videos = topicVideoSummary.entries;
                    if (mTopicItem != null) {
                        if (mTopicItem.videos != null && mTopicItem.videos.size() > 0) {
                            GridLineRecycleAdapter grid_detail_videos_adapter = new GridLineRecycleAdapter(mTopicItem.videos);
                            grid_detail_videos_adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    changeToVideo(position);

                                    changeViewReport(position);
                                }
                            });
                            grid_detail_videos.setAdapter(grid_detail_videos_adapter);
                        }
                    }
                    // Playback starts at mPlayPosition, which came from the topic meta or 0.
                    playTopic();
                    img_all_detail_videos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoListFragment fragment = new VideoListFragment();
                            Bundle arguments = new Bundle();
                            // The full list opened from topic screens gets key 2 and the same
                            // detail-videos tag as the album list.
                            arguments.putInt("key", 2);
                            fragment.setArguments(arguments);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.list_fragment_container, fragment, FRAGMENT_KEY_DETAIL_VIDEOS)
                                    .commitAllowingStateLoss();
                            ORAnalyticUtil.SubmitEvent("app.discovery_topic_slice");
                        }
                    });
                }
            }
        }
    }


    /**
     * Called for topic-detail failures; it closes the dialog, marks the view failed and shows a
     * toast.
     */
    public void updateTopicMistake(FProtocol.NetDataProtocol.ResponseStatus status) {
        closeProgressDialog();
        this.setNetDisconnectViewFailed();
        NetRequestExpToast.shortShowNetRequestExp(this, status);
    }


    /**
     * Starts the topic's full list at mPlayPosition, then highlights that cell and sets
     * isVideoPlaying, so later clicks switch single items.
     */
    private void playTopic() {
        if (mPlayerViewController != null && mTopicItem != null) {
            if (mAdPlayerController != null) {
                List<AlbumsItem> adAlbums = mTopicItem.toPlayerAlbums();
                // The ad parameters use the first converted item; an empty list gives an empty vid
                // and a duration of 0.
                AlbumsItem albumsItem = adAlbums.isEmpty() ? null : adAlbums.get(0);
                mAdPlayerController.setAdParams(false, new UserCenter(this).getId(), AdConstant.ArkId.getArkId(false, "", mTopicItem.tags), "", "", (albumsItem == null) ? "" : albumsItem.getVid(), (albumsItem == null) ? 0 : albumsItem.getDuration());
            }

            mPlayerViewController.startToPlayAlbums(mTopicItem.toPlayerAlbums(), strContentTitle,
                    new UserCenter(this).getId(),
                    new UserCenter(this).getSSO_TOKEN(), mPlayPosition);
            highLightVideo();
            isVideoPlaying = true;
        }
    }

    /**
     * A grid click with the same position as mPlayPosition is ignored by the overload below.
     */
    public void changeToVideo(int position) {
        changeToVideo(position, false);
    }

    /**
     * Returns early when the position is already playing, unless forceChange is set. For example,
     * with mPlayPosition 2, a click on 2 does nothing, while the ad-complete call with 2
     * continues. Topic videos take precedence over album entries, and the position must be within
     * the chosen list.
     */
    public void changeToVideo(int position, boolean forceChange) {
        if (mPlayPosition == position && !forceChange) {
            return;
        }

        long vid = 0;
        long duration = 0;
        // The default ark id is used when neither list has items.
        String arkId = AdConstant.ArkId.ARK_ID_FOR_OTHER.id();
        if (mTopicItem != null) {
            if (mTopicItem.videos != null && mTopicItem.videos.size() > 0) {
                vid = mTopicItem.videos.get(position).id;
                duration = mTopicItem.videos.get(position).duration;
                arkId = AdConstant.ArkId.getArkId(false, "", mTopicItem.tags);
            }
        } else if (mAlbumDetailVideos != null) {
            if (mAlbumDetailVideos.entries != null && mAlbumDetailVideos.entries.size() > 0) {
                vid = mAlbumDetailVideos.entries.get(position).vid;
                duration = mAlbumDetailVideos.entries.get(position).duration;
                if (currentEpisode != null){
                    arkId = AdConstant.ArkId.getArkId(false, "", currentEpisode.tags);
                }
            }
        }

        if (mAdPlayerController != null) {
            mAdPlayerController.setAdParams(false, new UserCenter(this).getId(), arkId, "", "", vid + "", duration);
        }
        // While a list is playing, it switches by vid and updates mPlayPosition only when a vid
        // was found. Otherwise only the album list can be started, from this position; with no
        // album videos nothing starts.
        if (isVideoPlaying) {
            if (vid != 0) {
                mPlayerViewController.startToPlayAlbumsItem(vid + "");
                mPlayPosition = position;
                highLightVideo();
            }
        } else {
            if (mAlbumDetailVideos != null) {
                mPlayerViewController.startToPlayAlbums(mAlbumDetailVideos.toPlayerAlbums(), strContentTitle,
                        new UserCenter(this).getId(),
                        new UserCenter(this).getSSO_TOKEN(), position);
                mPlayPosition = position;
                highLightVideo();
                isVideoPlaying = true;
            }
        }
    }

    /**
     * Returns the current episode's video list, or null before it has arrived.
     */
    public AlbumEpisodes.AlbumVideosSummary getAlbumDetailVideos() {
        return mAlbumDetailVideos;
    }

    /**
     * Returns the index of the playing item in the list that is in use.
     */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * Appends items to the player's list; this needs the controller, which exists only after
     * initUI.
     */
    public void addPlayList(List<AlbumsItem> albumsItems) {
        mPlayerViewController.addAlbumItems(albumsItems);
    }

    /**
     * On an item START, finds that vid in the topic videos, or else in the album entries, and
     * syncs mPlayPosition, the texts, the full-list fragment and the grid. If there is no match,
     * nothing changes. The vid is parsed as a long, so it must be numeric.
     */
    @Override
    public void onAlbumsItemStateChanged(AlbumsItem albumsItem,
                                         PlayerViewController.AlbumItemState state) {
        if (PlayerViewController.AlbumItemState.START == state) {
            long nowVid = Long.valueOf(albumsItem.getVid());
            if (mTopicItem != null && mTopicItem.videos != null) {
                for (int i = 0; i < mTopicItem.videos.size(); i++) {
                    if (mTopicItem.videos.get(i).id == nowVid) {
                        mPlayPosition = i;
                        refreshTopicText();
                        refreshVideoListSelect();
                        highLightVideo();
                        break;
                    }
                }
            } else if (mAlbumDetailVideos != null && mAlbumDetailVideos.entries != null) {
                for (int i = 0; i < mAlbumDetailVideos.entries.size(); i++) {
                    if (mAlbumDetailVideos.entries.get(i).vid == nowVid) {
                        mPlayPosition = i;
                        refreshAlbumVideoText();
                        refreshVideoListSelect();
                        highLightVideo();
                        break;
                    }
                }
            }

        }
    }

    /**
     * Locks the player's orientation while the red-package overlay is shown and unlocks it when
     * the overlay is hidden.
     */
    @Override
    protected void onRedPackageChanged(boolean isShow) {
        super.onRedPackageChanged(isShow);
        if (mPlayerViewController != null) {
            mPlayerViewController.lockOrientent(isShow);
        }
    }

    /**
     * Moves the selection in the open full-list fragment, if there is one, to mPlayPosition.
     */
    private void refreshVideoListSelect() {
        VideoListFragment fragment = (VideoListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_KEY_DETAIL_VIDEOS);
        if (fragment != null) {
            fragment.select(mPlayPosition);
        }
    }

    /**
     * Re-issues the launch requests for the current type. The card path also redraws the texts
     * from any cached video list. The album-id path repeats the id-only episode request, and
     * topics re-run initTopic.
     */
    @Override
    public void tryRefresh() {
        super.tryRefresh();
        if (TYPE_ALBUM_CARD == mContentType) {
            if (mAlbumCardItem != null) {
                if (mAlbumCardItem.id > 0) {
                    refreshAlbum(mAlbumCardItem.id, currentEpisode.id, false);
                    setContentTitle(mAlbumCardItem.name);
                    refreshAlbumVideoText();
                }
                loadCommitBar(currentEpisode.commentId);
            } else if (mAlbumId != 0) {
                refreshEpisodes(mAlbumId, true);
            }
            // Wires the "all" button again with key 3 so it works after a retry; unlike initAlbum,
            // this path sends no analytics event.
            img_all_recommended_videos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoListFragment fragment = new VideoListFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("key", 3);
                    fragment.setArguments(arguments);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.list_fragment_container, fragment, FRAGMENT_KEY_RECOMMENDED_VIDEOS)
                            .commitAllowingStateLoss();
                }
            });

        } else if (TYPE_TOPIC == mContentType) {
            initTopic();
        }
    }

    /**
     * Returns the card id or the album id for albums, the meta id or the topic id for topics, and
     * 0 for any other type.
     */
    public long getContentId() {
        long contentId = 0;
        if (TYPE_ALBUM_CARD == mContentType) {
            contentId = mAlbumCardItem != null ? mAlbumCardItem.id : mAlbumId;
        } else if (TYPE_TOPIC == mContentType) {
            if (mTopicMeta != null) {
                contentId = mTopicMeta.id;
            } else if (mTopicId != 0) {
                contentId = mTopicId;
            }
        }
        return contentId;
    }
}

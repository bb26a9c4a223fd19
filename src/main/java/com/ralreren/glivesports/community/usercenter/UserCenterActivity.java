/*
 * Shows a user's profile page: a header with avatar, name, motto, recent visitors, joined groups
 * and activity counts sits above a pull-to-refresh list of that user's activity entries. onCreate
 * wires the list, the header and a scroll effect that fades the header, then starts four GET
 * requests; every answer comes back through success, which switches on the request code to fill
 * the header or one of two cached lists (all activity and released posts). A pop-up sets
 * currentDynamicState to pick which cached list the shared adapter shows, and pull-up paging sends
 * the record time of the last loaded entry as a cursor. When the viewed uid equals the logged-in
 * user's id, tapping the background runs camera or gallery, a system crop, an upload and a profile
 * update, and long-pressing a row lets the owner hide or show that entry.
 */
package com.ralreren.glivesports.community.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.widget.CustomPopWindow;
import com.ralreren.glivesports.base.widget.SpaceItemDecoration;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.feed.ui.GallerySelectActivity;
import com.ralreren.glivesports.community.feed.ui.PhotosActivity;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.community.service.UcConditionOperationService;
import com.ralreren.glivesports.community.usercenter.adapter.TopicTagsAdapter;
import com.ralreren.glivesports.community.usercenter.entity.UserConditionInfo;
import com.ralreren.glivesports.community.usercenter.entity.UserInfo;
import com.ralreren.glivesports.community.usercenter.entity.UserPageInfo;
import com.ralreren.glivesports.community.usercenter.ui.RecentVisitorActivity;
import com.ralreren.glivesports.community.usercenter.widget.BlurredView;
import com.ralreren.glivesports.community.usercenter.widget.ChangeBackgroundDialog;
import com.ralreren.glivesports.community.usercenter.widget.FlowLayout;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.UploadPictureService;
import com.ralreren.glivesports.utils.BlurBitmap;
import com.ralreren.glivesports.utils.FileUtils;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the activity back button and the header background, and as
 * the ChangeBackgroundDialog listener that receives the camera, gallery and cancel choices.
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, ChangeBackgroundDialog.ChooseActionListener {
    private static final String TAG = UserCenterActivity.class.getSimpleName() + "devx";
    /**
     * Network request codes for the two header loads. success dispatches on the code alone, so
     * these must stay distinct from the list codes 1 to 4.
     */
    private static final int REQUEST_GET_USER_INFO = 16;
    private static final int REQUEST_GET_SELF_PAGE_INFO = 9;
    private static final String IMAGE_DIRECTORY_NAME = "ralreren_photo_edit";
    /**
     * Cap on visitor avatars drawn in the header. With more visitors only the first three appear
     * and the arrow opens the full list.
     */
    private static final int MAX_USER_HEAD_NUM = 3;
    private SimpleDraweeView home_page_user_icon;
    private TextView home_page_user_name;
    private TextView home_page_user_moto;
    private ImageView home_page_user_gender;
    /**
     * Filled by ViewInjectUtils.inject in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.home_page_list)
    private PullToRefreshListView home_page_list;
    private BlurredView home_page_user_background;
    private FlowLayout home_page_user_visitor;
    private ImageView home_page_user_vip;
    private LayoutInflater inflater;
    private ImageView recent_visitor_more;
    private View home_page_user_no_visitor;
    private TextView tv_join_groups;
    private View tv_no_groups;
    private TextView tv_topic_count;
    private TextView tv_reply_count;
    private TextView tv_up_count;
    private TextView tv_upped_count;
    private TextView tv_good_count;
    private TextView tv_top_count;
    private TextView showPopWindowBtn;
    //头部背景View
    private View mHeader;
    /**
     * Empty-state text inside the header. It is looked up near the end of initView, after the
     * pop-up callback that uses it is registered; that callback only fires on a later user tap.
     */
    private TextView mErrorDynamicView;
    //导航栏高度
    private int mTitleHeight;
    //头部背景移动的最大距离
    private int mHeadHeight;
    //标题栏背景在头部背景图中的起始位置比例与高度比例
    private float startRatio;
    /**
     * Share of the background's height that the title bar covers. headViewBgBlur uses it with
     * startRatio to cut the strip of the background that is drawn behind the title bar.
     */
    private float heightRatio;
    /**
     * Title-bar strip that holds the cropped original and blurred background. It is shown only
     * after the header has scrolled far enough.
     */
    @ViewInject(R.id.home_title_image)
    private BlurredView home_title_image;
    /**
     * Back button in the activity layout, handled by onClick. The header holds its own button with
     * the same id, kept in back_btn.
     */
    @ViewInject(R.id.img_back_btn)
    private View img_back_btn;
    /**
     * The back button inside the header, found in mHeader rather than the activity layout.
     * setHeaderAlpha fades it in as the list scrolls.
     */
    private ImageView back_btn;
    private View home_page_user_alpha;
    private CustomPopWindow customPopWindow;
    private RecyclerView rv_topic_tags;

    /**
     * Extra key put on the gallery intent in openGallerySelectActivity.
     */
    public static final String USER_CENTER_CHOOSE_IMAGE = "usercenter_choose_image";
    /**
     * Preference key, inside the PREFS_FIRST_ENTRANCE file, that records whether the one-time hint
     * overlay has been handled.
     */
    public static final String KEY_FIRST_ENTRANCE = "first_entrance";
    public static final String PREFS_FIRST_ENTRANCE = "first_entrance_name";
    /**
     * Intent extra with the uid of the profile to show. It is read in initByIntent and also set
     * when opening a visitor's profile or the visitor list.
     */
    public static final String VISITE_USERCENTER_UID = "visite_usercenter_uid";
    /**
     * Activity result code for the gallery pick. Network codes are dispatched separately in
     * success, so sharing the value 2 with REQUEST_COMMUNITY_CONDITION_MORE causes no clash.
     */
    public static final int USER_CENTER_REQUEST_CODE_PICK_IMAGE = 2;
    /**
     * List request codes: 1 and 3 replace the first page of the all-activity and released lists,
     * while 2 and 4 append a further page to them.
     */
    public static final int REQUEST_COMMUNITY_CONDITION = 1;
    public static final int REQUEST_COMMUNITY_CONDITION_MORE = 2;
    public static final int REQUEST_COMMUNITY_RELEASED_CONDITION = 3;
    public static final int REQUEST_COMMUNITY_RELEASED_CONDITION_MORE = 4;
    /**
     * Static, so one value is shared by every instance of this activity. Each initByIntent
     * overwrites it with its own intent's "page_from" extra, which may be null, and onResume
     * reports it.
     */
    private static String FROM_PAGE = "";
    /**
     * Starts as the empty list handed to the adapter at construction. Each list response later
     * reassigns it to the page just parsed.
     */
    private List<UserConditionInfo> userConditionInfo = new ArrayList<>();
    /**
     * Every all-activity entry loaded so far. The pop-up callback copies it back into the adapter
     * when state 0 is chosen, so switching lists needs no request.
     */
    private List<UserConditionInfo> userAllInfo = new ArrayList<>();
    /**
     * Every released-post entry loaded so far, replayed into the adapter when the pop-up picks
     * state 1.
     */
    private List<UserConditionInfo> userReleasedInfo = new ArrayList<>();
    private PersonalConditionAdapter personalConditionAdapter;
    /**
     * Uid of the profile being viewed, or null when the extra is missing. It is compared with the
     * logged-in id to enable the owner-only features: background change, list switching and the
     * context menu.
     */
    private String uId;
    @ViewInject(R.id.center_text)
    private TextView userName;
    /**
     * Activity result code for the system crop started in cropImage.
     */
    private int REQUEST_CROP_PICTURE = 7;
    /**
     * Set in captureImage and read when the camera returns. On Android N and above the path comes
     * from this file, because cameraUri is then a content uri.
     */
    private File cameraFile;
    private Uri cameraUri;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 4;
    /**
     * Cursor for paging the all-activity list: the record time of its last loaded entry. A value
     * of 0 means no cursor, and pull-up then sends no request.
     */
    private long ctime = 0;
    /**
     * The same kind of cursor for the released-post list. It is reset to 0 by each first-page
     * response and advanced by each non-empty page.
     */
    private long dynamicReleasedCtime = 0;
    /**
     * Uri of the copied image that the crop app reads and writes. If the crop output cannot be
     * decoded, it is pointed at the source image instead.
     */
    private Uri tempUri = null;
    /**
     * Bitmap decoded from the crop result. It is kept until the profile update succeeds and is
     * then blurred into the header.
     */
    private Bitmap bitmap;
    /**
     * File path of the copy made for cropping. On Android N and above this path, not tempUri, is
     * what gets uploaded.
     */
    private String CropPicPath;
    private View userNameMask;
    /**
     * True only until the first onResume, so that call does not repeat the self-page request that
     * onCreate has already sent.
     */
    private boolean isOnResumeFrist = true;
    /**
     * Created on the first background tap and reused afterwards.
     */
    private ChangeBackgroundDialog dialog;
    private RelativeLayout floatViewContainer;
    /**
     * Which list the adapter shows: 0 for all activity, 1 for released posts. The refresh
     * listeners and the released-list response read it to decide what to load or display.
     */
    private int currentDynamicState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Must run before initView and the listener setup, because home_page_list and the other
        // injected views are null until then.
        ViewInjectUtils.inject(this);
        showProgressDialog();
        // initByIntent runs before initView because the uid it reads decides whether owner-only
        // listeners are attached. checkFirstEntrance follows initView because it needs
        // floatViewContainer.
        initByIntent();
        initView();
        checkFirstEntrance();
        loadData();
        // The adapter is built on the initial empty userConditionInfo list. Later data reaches it
        // only through clear, addAll and addDatas, not by reassigning the field.
        personalConditionAdapter = new PersonalConditionAdapter(this, userConditionInfo);
        home_page_list.setAdapter(personalConditionAdapter);
        //导航栏高度
        mTitleHeight = (int) getResources().getDimension(R.dimen.menu_bar_height);
        //计算头部背景移动的最大距离 = 内容高度-背景下边距-背景上边距 + 背景下边距
        int head_padding = (int) getResources().getDimension(R.dimen.home_page_head_bottom);
        int head_topMargin = (int) getResources().getDimension(R.dimen.home_page_head_margin_top);
        int head_height = (int) getResources().getDimension(R.dimen.home_page_head_background_height);
        // Example: a 300 px background, 50 px top margin and 20 px bottom padding give 300 - 50 +
        // 20 = 270 px of scrolling before the header effect is complete.
        mHeadHeight = head_height - head_topMargin + head_padding;
        // With the same numbers and a 48 px title bar, startRatio = (20 + 252) / 300 ≈ 0.907 and
        // heightRatio = 48 / 300 = 0.16. headViewBgBlur clamps the first value to 1 - 0.16 = 0.84
        // so the strip fits inside the bitmap.
        startRatio = (float) (head_padding + (head_height - mTitleHeight)) / head_height;
        heightRatio = (float) mTitleHeight / head_height;
        // BOTH enables pull-down, which refreshes the page, and pull-up, which loads the next
        // page; both are handled by the OnRefreshListener2 set below.
        home_page_list.setMode(PullToRefreshBase.Mode.BOTH);
        home_page_list.setShowViewWhileRefreshing(true);
        home_page_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //头部背景移动距离 = 内容移动距离 相反数
                int distance = -mHeader.getTop();
                // A negative distance means the header has moved down rather than up. The zero
                // check keeps the percent division from running when mHeadHeight is 0.
                if (distance < 0 || mHeadHeight == 0) {
                    //内容向下移动时, 不处理
                } else {
                    //最大距离百分比
                    float percent = (float) distance / mHeadHeight;
                    //移动的最大距离 = 内容高度-背景下边距-背景上边距 + 背景下边距 - 导航栏高度
                    if (distance >= mHeadHeight - mTitleHeight) {
                        // Example with mHeadHeight 270 and a 48 px title bar: from a scroll of 222
                        // px the title strip shows, with setTransparency(0). Below that it is
                        // hidden.
                        home_title_image.setVisibility(View.VISIBLE);
                        home_title_image.setTransparency(0);
                        setHeaderAlpha(percent);
                    } else {
                        home_title_image.setVisibility(View.INVISIBLE);
                        setHeaderAlpha(percent);
                    }
                }
            }
        });

        // Pull-down reloads both header requests but only the list that is currently shown. The
        // other list's cache stays as it was until a later load or a switch.
        home_page_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadUserInfo();
                loadSelfInfo();
                if (currentDynamicState == 0) {
                    loadAllDynamicData();
                } else if (currentDynamicState == 1) {
                    loadReleasedData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A cursor of 0 means the first page was empty or has not arrived, so no request
                // is sent in that case.
                if (currentDynamicState == 0 && ctime != 0) {
                    loadMoreDynamicData(ctime + "");
                } else if (currentDynamicState == 1 && dynamicReleasedCtime != 0) {
                    loadMoreReleasedData();
                }
            }
        });
        img_back_btn.setOnClickListener(this);
    }

    /**
     * Fades the header out twice as fast as the title fades in. Example: at percent 0.25 the
     * background, mask, icon and overlay get 1 - 0.5 = 0.5, and the back button and title get 0.25
     * / 4 = 0.0625. At 0.5 the header parts reach 0 and the title 0.5. At 1.2 the title is clamped
     * to 1.
     */
    private void setHeaderAlpha(float percent) {
        //背景图片,头像渐变消失
        home_page_user_background.setTransparency(Math.max(1f - percent * 2, 0));
        userNameMask.setAlpha(Math.max(1f - percent * 2, 0));
        home_page_user_icon.setAlpha(Math.max(1f - percent * 2, 0));
        home_page_user_alpha.setAlpha(Math.max(1f - percent * 2, 0));
        float f;
        //返回按钮和标题渐变出现
        if (percent < 0.3) {
            f = percent / 4;
        } else {
            f = Math.min(percent, 1);
        }
        back_btn.setAlpha(f);
        userName.setAlpha(f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, for example after returning from a visitor's profile or a group page,
        // only the self-page data is reloaded: visitors, joined groups and counts.
        if (!isOnResumeFrist) {
            loadSelfInfo();
        }
        isOnResumeFrist = false;
        // Sends an exposure analytics event on every resume, tagged with the shared FROM_PAGE
        // value.
        ORAnalyticUtil.SubmitEvent("communityUserCenterExpose", Key.From.name(), FROM_PAGE);
    }

    private void initByIntent() {
        if (getIntent() != null) {
            // Either extra may be missing, in which case its field becomes null.
            uId = getIntent().getStringExtra(VISITE_USERCENTER_UID);
            FROM_PAGE = getIntent().getStringExtra("page_from");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, resultCode + " onActivityResult " + data);
        // Camera result. On Android N and above cameraUri is a FileProvider content uri whose path
        // is not a file path, so the file's absolute path is used instead.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) { //拍照
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cropImage(cameraFile.getAbsolutePath());
                } else {
                    cropImage(cameraUri.getPath());
                }
            }
        } else if (requestCode == USER_CENTER_REQUEST_CODE_PICK_IMAGE) {        //相册
            // Gallery result. The first path in the "images_paths" list is copied and cropped, and
            // the selector's shared selection is cleared afterwards.
            if (resultCode == RESULT_OK && data != null) {
                //选择完图片后进行裁剪
                List<String> images = data.getStringArrayListExtra("images_paths");
                cropImage(images.get(0));
                ImageSelector.clearSelect();
            }
        } else if (requestCode == REQUEST_CROP_PICTURE) {   //裁剪背景
            try {
                // The crop was abandoned, so only the dialog is closed.
                if (resultCode == RESULT_CANCELED) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    LogUtil.d(TAG, "REQUEST_CROP_PICTURE " + tempUri);
                    // tempUri stays null when cropImage returned before setting it, for example
                    // after a failed copy. In that case nothing is decoded or uploaded.
                    if (null != tempUri) {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(tempUri));
                        LogUtil.d(TAG, "decodeStream " + bitmap);
                        // If the crop output cannot be decoded, the source image at
                        // mSelectImagePath is decoded instead, and tempUri is pointed at it. Below
                        // Android N the upload then uses that source path.
                        if (bitmap == null) {
                            if (mSelectImagePath != null) {
                                tempUri = Uri.fromFile(new File(mSelectImagePath));
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(tempUri));
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ArrayList<String> cropUserBackgroundResult = new ArrayList<>();
                        // Exactly one path is uploaded. On Android N and above it is the crop
                        // copy's file path, because tempUri is then a content uri. Otherwise it is
                        // tempUri's file path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cropUserBackgroundResult.add(CropPicPath);
                        } else {
                            cropUserBackgroundResult.add(tempUri.getPath());
                        }
                        if (cropUserBackgroundResult.size() > 0) {
                            uploadUserBackground(cropUserBackgroundResult);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        // Inflated without a parent and added as the list's header view, so it scrolls with the
        // rows. The scroll listener reads its getTop to drive the fade.
        mHeader = LayoutInflater.from(this).inflate(R.layout.home_page_header, null);
        home_page_user_background = (BlurredView) mHeader.findViewById(R.id.home_page_user_background);
        // Only the owner's own page makes the background clickable. A null uid leaves it without a
        // listener.
        if (uId != null) {
            if (new UserCenter(this).getId().equals(uId)) {
                home_page_user_background.setOnClickListener(this);
            }
        }
        userNameMask = mHeader.findViewById(R.id.img_group_background_cover);
        home_page_user_visitor = (FlowLayout) mHeader.findViewById(R.id.home_page_user_visitor);
        recent_visitor_more = (ImageView) mHeader.findViewById(R.id.home_page_user_more_visitor);
        rv_topic_tags = (RecyclerView) mHeader.findViewById(R.id.rv_topic_tags);
        rv_topic_tags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Joined-group tags scroll horizontally with 12 dp of space on the left of each item.
        rv_topic_tags.addItemDecoration(new SpaceItemDecoration(DeviceUtil.dp_to_px(this, 12), SpaceItemDecoration.SPACE.LEFT));
        tv_topic_count = (TextView) mHeader.findViewById(R.id.tv_topic_count);
        tv_reply_count = (TextView) mHeader.findViewById(R.id.tv_reply_count);
        tv_up_count = (TextView) mHeader.findViewById(R.id.tv_up_count);
        tv_upped_count = (TextView) mHeader.findViewById(R.id.tv_upped_count);
        tv_good_count = (TextView) mHeader.findViewById(R.id.tv_good_count);
        tv_top_count = (TextView) mHeader.findViewById(R.id.tv_top_count);
        home_page_user_icon = (SimpleDraweeView) mHeader.findViewById(R.id.home_page_user_icon);
        home_page_user_alpha = mHeader.findViewById(R.id.home_page_user_alpha);
        tv_join_groups = (TextView) mHeader.findViewById(R.id.tv_join_groups);
        home_page_user_gender = (ImageView) mHeader.findViewById(R.id.home_page_user_gender);
        home_page_user_name = (TextView) mHeader.findViewById(R.id.home_page_user_name);
        home_page_user_moto = (TextView) mHeader.findViewById(R.id.home_page_user_moto);
        home_page_user_vip = (ImageView) mHeader.findViewById(R.id.home_page_user_vip);
        home_page_user_no_visitor = mHeader.findViewById(R.id.home_page_user_no_visitor);
        tv_no_groups = mHeader.findViewById(R.id.tv_no_groups);
        back_btn = (ImageView) mHeader.findViewById(R.id.img_back_btn);
        home_page_list.getRefreshableView().addHeaderView(mHeader);
        floatViewContainer = (RelativeLayout) findViewById(R.id.float_view_container);
        // The pop-up content is inflated without a parent. CustomPopWindow anchors it to the "all"
        // button found in the header.
        RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.user_center_popwindow, null);
        showPopWindowBtn = (TextView) mHeader.findViewById(R.id.post_feed_all);
        customPopWindow = new CustomPopWindow(linearLayout, showPopWindowBtn);
        // Switching lists swaps the adapter's contents from the cached lists without a network
        // request, and shows the empty text when the chosen cache is empty.
        customPopWindow.setCallBack(new CustomPopWindow.CallBack() {
            @Override
            public void onStateChanged(int state) {
                currentDynamicState = state;
                switch (state) {
                    case 0: //所有动态
                        showPopWindowBtn.setText(R.string.all);
                        if (personalConditionAdapter != null) {
                            personalConditionAdapter.clear();
                            personalConditionAdapter.addDatas(userAllInfo);
                            if (userAllInfo.size() == 0) {
                                mErrorDynamicView.setText(R.string.no_dynamic);
                                mErrorDynamicView.setVisibility(View.VISIBLE);
                            } else {
                                mErrorDynamicView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 1: //我的帖子
                        showPopWindowBtn.setText(R.string.usercenter_dynamic_released);
                        if (personalConditionAdapter != null) {
                            personalConditionAdapter.clear();
                            personalConditionAdapter.addDatas(userReleasedInfo);
                        }
                        if (userReleasedInfo.size() == 0) {
                            mErrorDynamicView.setText(R.string.no_personal_post);
                            mErrorDynamicView.setVisibility(View.VISIBLE);
                        } else {
                            mErrorDynamicView.setVisibility(View.GONE);
                        }
                        // Analytics event sent each time the released-post list is chosen.
                        ORAnalyticUtil.SubmitEvent("communityUserCenterMypost");
                        break;
                }
            }
        });

        showPopWindowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button toggles the pop-up: it closes if showing and opens otherwise.
                if (customPopWindow.isShowing()) {
                    customPopWindow.dismiss();
                } else customPopWindow.showPopWindow();
            }
        });
        // On another user's page the switch button is hidden, so currentDynamicState stays 0 and
        // only all activity is shown.
        if (uId != null) {
            if (!new UserCenter(this).getId().equals(uId)) {//访问他人主页
                showPopWindowBtn.setVisibility(View.GONE);
            }
        }
        mErrorDynamicView = (TextView) mHeader.findViewById(R.id.bottom_empty_info);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void checkFirstEntrance() {
        // Runs for the owner's page or when no uid was given. Another user's page neither shows
        // the hint nor touches the preference.
        if (uId != null && !new UserCenter(this).getId().equals(uId)) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences(PREFS_FIRST_ENTRANCE, Context.MODE_PRIVATE);
        boolean firstEntrance = prefs.getBoolean(KEY_FIRST_ENTRANCE, true);
        if (firstEntrance) {
            // The overlay is shown only if it is currently GONE, and it hides itself on tap.
            if (floatViewContainer != null && floatViewContainer.getVisibility() == View.GONE) {
                floatViewContainer.setVisibility(View.VISIBLE);
                floatViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floatViewContainer.setVisibility(View.GONE);
                    }
                });
            }
            // The flag is written as false on the first run even if the overlay was not GONE and
            // so was not shown.
            prefs.edit().putBoolean(KEY_FIRST_ENTRANCE, false).apply();
        }
    }

    /**
     * Sends four independent requests. Their answers may arrive in any order, and success handles
     * each one by its request code.
     */
    private void loadData() {
        loadUserInfo();
        loadSelfInfo();
        loadAllDynamicData();
        loadReleasedData();
    }

    private void loadUserInfo() {
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_USER_INFORMATION, uId)).setRequestCode(REQUEST_GET_USER_INFO)
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    /**
     * The self-page response carries the big-V flag, visitors, joined topic tags and counts, which
     * loadView(UserPageInfo) renders. The logged-in user's SSO token is sent along with the viewed
     * uid.
     */
    private void loadSelfInfo() {
        getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_SELF_PAGE_INFO, uId, new UserCenter(this).getSSO_TOKEN()))
                .setRequestCode(REQUEST_GET_SELF_PAGE_INFO)
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    private void loadAllDynamicData() {
        String url = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_USERCENTER_CONDITION, uId, new UserCenter(this).getSSO_TOKEN());
        getNewTaskBuilder().setPath(url).setRequestCode(REQUEST_COMMUNITY_CONDITION)
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    /**
     * time is the record time of the last loaded entry, as a string. The server page that follows
     * it is appended by the REQUEST_COMMUNITY_CONDITION_MORE branch.
     */
    private void loadMoreDynamicData(String time) {
        String url = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_USERCENTER_CONDITION_MORE, uId, new UserCenter(this).getSSO_TOKEN(), time);
        getNewTaskBuilder().setPath(url).setRequestCode(REQUEST_COMMUNITY_CONDITION_MORE)
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    private void loadReleasedData() {
        String url = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_RELEASED_CONDITION, uId, new UserCenter(this).getSSO_TOKEN(), "1");
        getNewTaskBuilder().setPath(url).setRequestCode(REQUEST_COMMUNITY_RELEASED_CONDITION)
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    private void loadMoreReleasedData() {
        // Sends dynamicReleasedCtime as the cursor for the next released-post page.
        String url = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_RELEASED_CONDITION_MORE, uId, new UserCenter(this).getSSO_TOKEN(),
                dynamicReleasedCtime, "1");
        getNewTaskBuilder().setPath(url).setRequestCode(REQUEST_COMMUNITY_RELEASED_CONDITION_MORE)
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    @Override
    public void success(int requestCode, String values) {
        // Responses that arrive after the activity has finished are dropped before any view is
        // touched.
        if (isFinished()) {
            return;
        }
        // Any successful response, header ones included, ends the pull-to-refresh animation.
        home_page_list.onRefreshComplete();
        super.success(requestCode, values);
        switch (requestCode) {
            case REQUEST_GET_USER_INFO: {
                // A null parse result leaves the header unchanged.
                UserInfo userInfo = Dao.getUserInfo(values);
                if (userInfo != null) {
                    loadView(userInfo);
                }
            }
            break;
            case REQUEST_GET_SELF_PAGE_INFO: {
                UserPageInfo userPageInfo = Dao.getUserPagerInfo(values);
                if (userPageInfo != null) {
                    loadView(userPageInfo);
                }
            }
            break;
            case REQUEST_COMMUNITY_CONDITION: {
                // The progress dialog from onCreate is closed only here, by the first all-activity
                // page, or by mistake on any failure.
                closeProgressDialog();
                // Reset first, so an empty first page leaves the cursor at 0 and pull-up loading
                // stays off.
                ctime = 0;
                // Every list response replaces this field. The adapter keeps its own list from
                // construction, so reassigning the field does not change what it shows. The
                // context menu handler uses the adapter's row entity instead.
                userConditionInfo = Dao.getUserConditionInfos(values);
                // Resets the adapter's page counter to 1. The more-branch advances it from
                // getTotalPage.
                personalConditionAdapter.setPage(1);
                if (userConditionInfo == null || userConditionInfo.size() == 0) {
                    // Stretches the empty text to fill the visible space. Example: a 1920 px
                    // screen, a current height of 200 px, a 1000 px header and 100 dp = 300 px
                    // give 1920 - 200 - 1000 + 300 = 1020 px. A WRAP_CONTENT height of -2 would
                    // add 2 px instead of subtracting.
                    ViewGroup.LayoutParams layoutParams = mErrorDynamicView.getLayoutParams();
                    layoutParams.height = DeviceUtil.getHeight(this) - layoutParams.height - mHeader.getHeight() +
                            DeviceUtil.dp_to_px(this, 100);
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mErrorDynamicView.setLayoutParams(layoutParams);
                    mErrorDynamicView.setText(R.string.no_dynamic);
                    mErrorDynamicView.setVisibility(View.VISIBLE);
                } else {
                    // The last entry's record time becomes the paging cursor.
                    ctime = userConditionInfo.get(userConditionInfo.size() - 1).getRecordTime();
                    // Both the adapter and the cache are replaced rather than appended, so a
                    // pull-down refresh does not duplicate rows.
                    personalConditionAdapter.clear();
                    personalConditionAdapter.addAll(userConditionInfo);
                    userAllInfo.clear();
                    userAllInfo.addAll(userConditionInfo);
                }
            }
            break;
            // An empty further page leaves the cursor unchanged, so the next pull-up sends the
            // same request again.
            case REQUEST_COMMUNITY_CONDITION_MORE:
                userConditionInfo = Dao.getUserConditionInfos(values);
                if (userConditionInfo != null && userConditionInfo.size() > 0) {
                    ctime = userConditionInfo.get(userConditionInfo.size() - 1).getRecordTime();
                    // Advances the adapter's page counter by one before the new rows are added.
                    int page = personalConditionAdapter.getTotalPage();
                    personalConditionAdapter.setPage(page + 1);
                    userAllInfo.addAll(userConditionInfo);
                    personalConditionAdapter.addDatas(userConditionInfo);
                    personalConditionAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_COMMUNITY_RELEASED_CONDITION:  //个人的帖子
                // Reset the cursor before parsing. On an empty response userReleasedInfo keeps
                // whatever it held before.
                dynamicReleasedCtime = 0;
                userConditionInfo = Dao.getUserConditionInfos(values);
                if (userConditionInfo != null && userConditionInfo.size() > 0) {
                    dynamicReleasedCtime = userConditionInfo.get(userConditionInfo.size() - 1).getRecordTime();
                    userReleasedInfo.clear();
                    userReleasedInfo.addAll(userConditionInfo);
                    // The adapter is only changed when the released list is showing. Otherwise the
                    // page waits in the cache until the pop-up switches to it.
                    if (currentDynamicState == 1) {
                        personalConditionAdapter.clear();
                        personalConditionAdapter.addDatas(userConditionInfo);
                    }
                }
                break;
            case REQUEST_COMMUNITY_RELEASED_CONDITION_MORE:
                userConditionInfo = Dao.getUserConditionInfos(values);
                if (userConditionInfo != null && userConditionInfo.size() > 0) {
                    dynamicReleasedCtime = userConditionInfo.get(userConditionInfo.size() - 1).getRecordTime();
                    // Appends to both the cache and the adapter, so a later switch back to this
                    // list replays every page loaded so far.
                    userReleasedInfo.addAll(userConditionInfo);
                    personalConditionAdapter.addDatas(userConditionInfo);
                    personalConditionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String values) {
        // On any failure the progress dialog is closed and the refresh animation stopped, so
        // neither stays on screen.
        super.mistake(requestCode, status, values);
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        home_page_list.onRefreshComplete();
    }

    private void loadView(UserInfo userInfo) {
        // A response without data leaves the whole header unchanged.
        if (userInfo.getData() != null) {
            if (userInfo.getData().getPicture() != null) {
                // Takes the element at index 1 of the comma-split picture string as the avatar
                // URL, so the value must contain at least one comma.
                final String portraitUri = userInfo.getData().getPicture().split(",")[1];
                home_page_user_icon.setImageURI(Uri.parse(userInfo.getData().getPicture().split(",")[1]));
                // Tapping the avatar opens PhotosActivity with that single URL at position 0 and
                // sends an analytics event.
                home_page_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(portraitUri);
                        final Intent intent = new Intent(UserCenterActivity.this, PhotosActivity.class);
                        intent.putStringArrayListExtra("photo_url", list);
                        intent.putExtra("photos_position", 0);
                        startActivity(intent);
                        ORAnalyticUtil.SubmitEvent("communityUserCenterPortraitClick");
                    }
                });
            }
            home_page_user_name.setText(userInfo.getData().getNickname());
            userName.setText(userInfo.getData().getNickname());
            // A gender value of 2 picks the female drawable; any other value picks the male one.
            if (userInfo.getData().getGender() == 2) {
                home_page_user_gender.setImageResource(R.drawable.community_visitor_gender_female);
            } else {
                home_page_user_gender.setImageResource(R.drawable.community_personal_gender_man);
            }
            // An empty self-description shows the no_moto string instead.
            if (TextUtils.isEmpty(userInfo.getData().getSelfDesc())) {
                home_page_user_moto.setText(R.string.no_moto);
            } else {
                home_page_user_moto.setText(userInfo.getData().getSelfDesc());
            }
            // With no stored header image a fixed default URL is loaded. Either way UpdateBgImage
            // fetches the bitmap off the main thread and then blurs it into the header.
            if (TextUtils.isEmpty(userInfo.getData().getHeadImg())) {
                UpdateBgImage updateBgImage = new UpdateBgImage("http://images.example/default_user_center_bg.jpg");
                updateBgImage.execute();
            } else {
                String headImg = userInfo.getData().getHeadImg();
                UpdateBgImage updateBgImage = new UpdateBgImage(headImg);
                updateBgImage.execute();
            }
        }
    }

    /**
     * A null bitmap, as when the image load fails, leaves the background unchanged. Otherwise the
     * original and a blurred copy go to the header view, and a matching strip of each goes to the
     * title-bar view.
     */
    private void headViewBgBlur(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Bitmap bmBlurred = BlurBitmap.blur(getApplication(), bitmap);
                home_page_user_background.setOriginImg(bitmap);
                home_page_user_background.setBlurredImg(bmBlurred);

                // The clamp keeps the strip inside the bitmap. Example: startRatio 0.907,
                // heightRatio 0.16 and a 1000 px bitmap give top = min(0.907, 0.84) × 1000 = 840
                // and height 160, which ends exactly at row 1000. Unclamped, 907 + 160 would run
                // past the bitmap and make createBitmap throw.
                float originTop = Math.min(startRatio, 1f - heightRatio) * bitmap.getHeight();
                float originHeight = heightRatio * bitmap.getHeight();
                // Computed again from the blurred bitmap's own height, since BlurBitmap.blur may
                // return a bitmap of a different size.
                float blurTop = Math.min(startRatio, 1f - heightRatio) * bmBlurred.getHeight();
                float blurHeight = heightRatio * bmBlurred.getHeight();
                Bitmap bitmapOrigin = Bitmap.createBitmap(bitmap, 0, (int) originTop, bitmap.getWidth(), (int) originHeight);
                Bitmap bitmapBlur = Bitmap.createBitmap(bmBlurred, 0, (int) blurTop, bmBlurred.getWidth(), (int) blurHeight);
                home_title_image.setOriginImg(bitmapOrigin);
                home_title_image.setBlurredImg(bitmapBlur);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadView(final UserPageInfo userPageInfo) {
        if (userPageInfo.getUserInfo() != null) {
            // Boolean.valueOf turns the isBigV value into a boolean. When it is false the badge is
            // hidden.
            if (Boolean.valueOf(userPageInfo.getUserInfo().isBigV)) {
                home_page_user_vip.setImageResource(R.drawable.community_visitor_is_v);
            } else {
                home_page_user_vip.setVisibility(View.GONE);
            }
        }
        // The visitor avatars are rebuilt from scratch on each call, because onResume and
        // pull-down call this again.
        if (userPageInfo.getFootRecords() != null && userPageInfo.getFootRecords().size() > 0) {
            home_page_user_visitor.removeAllViews();
            recent_visitor_more.setVisibility(View.VISIBLE);
            home_page_user_visitor.setVisibility(View.VISIBLE);
            home_page_user_no_visitor.setVisibility(View.GONE);
            // Example: 5 visitors draw the first 3 avatars, while 2 visitors draw both. In either
            // case the more arrow is shown.
            if (userPageInfo.getFootRecords().size() > MAX_USER_HEAD_NUM) {
                for (int i = 0; i < MAX_USER_HEAD_NUM; i++) {
                    View view = inflater.inflate(R.layout.home_page_user_header, home_page_user_visitor, false);
                    SimpleDraweeView imgUserHead = (SimpleDraweeView) view.findViewById(R.id.img_user_head);
                    imgUserHead.setImageURI(Uri.parse(userPageInfo.getFootRecords().get(i).getFigurl()));
                    // The uid is captured per iteration, so each avatar opens its own profile in a
                    // new instance of this activity, with "page_from" set.
                    final int userId = userPageInfo.getFootRecords().get(i).getUid();
                    imgUserHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent().setClass(UserCenterActivity.this, UserCenterActivity.class);
                            intent.putExtra(VISITE_USERCENTER_UID, userId + "");
                            intent.putExtra("page_from", "UserCenterActivity");
                            startActivity(intent);
                        }
                    });
                    home_page_user_visitor.addView(view);
                }
            } else {
                for (int i = 0; i < userPageInfo.getFootRecords().size(); i++) {
                    View view = inflater.inflate(R.layout.home_page_user_header, home_page_user_visitor, false);
                    SimpleDraweeView imgUserHead = (SimpleDraweeView) view.findViewById(R.id.img_user_head);
                    imgUserHead.setImageURI(Uri.parse(userPageInfo.getFootRecords().get(i).getFigurl()));
                    final int userId = userPageInfo.getFootRecords().get(i).getUid();
                    imgUserHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent().setClass(UserCenterActivity.this, UserCenterActivity.class);
                            intent.putExtra(VISITE_USERCENTER_UID, userId + "");
                            intent.putExtra("page_from", "UserCenterActivity");
                            startActivity(intent);
                        }
                    });
                    home_page_user_visitor.addView(view);
                }
            }
            // The arrow opens the full visitor list for the uid being viewed.
            recent_visitor_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ORAnalyticUtil.SubmitEvent("communityViewVisitorMoreClick");
                    startActivity(new Intent().setClass(UserCenterActivity.this, RecentVisitorActivity.class)
                            .putExtra(VISITE_USERCENTER_UID, uId));
                }
            });
        } else {
            recent_visitor_more.setVisibility(View.GONE);
            home_page_user_visitor.setVisibility(View.GONE);
            home_page_user_no_visitor.setVisibility(View.VISIBLE);
        }
        if (userPageInfo.getTopicTags() != null && userPageInfo.getTopicTags().size() > 0) {
            // A new adapter is created for each response. Tapping a tag opens GroupContentActivity
            // with the id of the tag at that position.
            TopicTagsAdapter adapter = new TopicTagsAdapter(userPageInfo.getTopicTags(), rv_topic_tags, new TopicTagsAdapter.onItemClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(UserCenterActivity.this, GroupContentActivity.class);
                    intent.putExtra("group_tag", userPageInfo.getTopicTags().get(position).getTopicTag().get_id());
                    intent.putExtra(Key.From.name(), "pageUserCenterJoinedCamps");
                    startActivity(intent);
                }
            });
            rv_topic_tags.setAdapter(adapter);
            // The joined-groups label shows the tag count, and 0 when there are no tags.
            tv_join_groups.setText(String.format(getString(R.string.join_groups), userPageInfo.getTopicTags().size()));
        } else {
            tv_join_groups.setText(String.format(getString(R.string.join_groups), 0));
            tv_no_groups.setVisibility(View.VISIBLE);
        }
        // Counts are only updated when statistics are present; otherwise they keep their earlier
        // text.
        if (userPageInfo.getUserStatisticsInfo() != null) {
            tv_topic_count.setText(String.valueOf(userPageInfo.getUserStatisticsInfo().getTopicCount()));
            tv_reply_count.setText(String.valueOf(userPageInfo.getUserStatisticsInfo().getReplyCount()));
            tv_up_count.setText(String.valueOf(userPageInfo.getUserStatisticsInfo().getUpCount()));
            tv_upped_count.setText(String.valueOf(userPageInfo.getUserStatisticsInfo().getUppedCount()));
            tv_good_count.setText(String.valueOf(userPageInfo.getUserStatisticsInfo().getGoodCount()));
            tv_top_count.setText(String.valueOf(userPageInfo.getUserStatisticsInfo().getTopCount()));
        }
    }


    @Override
    public void onClick(View v) {
        // The background case can only occur for the owner, because initView attaches that
        // listener only when the uid matches.
        switch (v.getId()) {
            case R.id.img_back_btn:
                finish();
                break;
            case R.id.home_page_user_background:
                // Created once and reused. Its choices come back through takePhoto, choosePhoto
                // and cancelAction.
                if (dialog == null) {
                    dialog = new ChangeBackgroundDialog(this, this);
                }
                dialog.show();
                ORAnalyticUtil.SubmitEvent("communityChangeBackground");
                break;
            default:
                break;
        }
    }

    @Override
    public void takePhoto() {
        captureImage();
    }

    @Override
    public void choosePhoto() {
        openGallerySelectActivity();
    }

    @Override
    public void cancelAction() {
        // Skips dismissing when the activity has already finished.
        if (isFinished()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Loads a background image with Glide. The blocking get() runs in doInBackground, and the
     * result is handed to headViewBgBlur on the main thread.
     */
    class UpdateBgImage extends AsyncTask<Void, Bitmap, Bitmap> {
        String imgUrl;

        UpdateBgImage(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap;
            try {
                // The bitmap is requested at screen width by 340 dp, in ARGB_8888, for the blur.
                // Any exception gives null, which headViewBgBlur ignores.
                bitmap = Glide.with(UserCenterActivity.this).load(imgUrl).asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                        .into(DeviceUtil.getWidth(UserCenterActivity.this), DeviceUtil.dp_to_px(UserCenterActivity.this, 340)).get();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            headViewBgBlur(bitmap);
        }
    }

    /**
     * Opens the app's gallery picker. It answers with USER_CENTER_REQUEST_CODE_PICK_IMAGE and an
     * "images_paths" list.
     */
    private void openGallerySelectActivity() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), GallerySelectActivity.class);
        intent.putExtra(USER_CENTER_CHOOSE_IMAGE, "tag");
        startActivityForResult(intent, USER_CENTER_REQUEST_CODE_PICK_IMAGE);
    }

    private void uploadUserBackground(final ArrayList<String> cropResult) {
        // The upload runs in doInBackground, and onPostExecute parses its JSON on the main thread.
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return UploadPictureService.uploadImages(UserCenterActivity.this, Constants.CommunityUrls.URL_GET_COMMUNITY_UPLOAD, cropResult);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    LogUtil.i(TAG, "imgUrlJson= " + s);
                    // The expected shape is an array whose first object has "origin" with a "url".
                    // That URL is passed to doUpload to update the profile.
                    JSONArray jsonArray = new JSONArray(s);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // A first object without "origin" ends the flow with no message.
                        if (jsonObject.opt("origin") != null) {
                            String url = jsonObject.getJSONObject("origin").optString("url");
                            if (url != null) {
                                doUpload(url);
                            } else {
                                Toast.makeText(UserCenterActivity.this, getString(R.string.personal_page_bg_image_change_fail), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(UserCenterActivity.this, getString(R.string.personal_page_bg_image_change_fail), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Sends a GET that stores the uploaded image URL in the logged-in user's profile, using that
     * user's SSO token and id.
     */
    private void doUpload(String imgUrl) {
        new RequestHelper(UserCenterActivity.this, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String values) {
                // The result is posted with runOnUiThread, so the header and toast updates run on
                // the main thread whichever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The header is only redrawn when a cropped bitmap was decoded earlier in
                        // onActivityResult. Otherwise the update succeeds without any visible
                        // change or toast.
                        if (bitmap != null) {
                            headViewBgBlur(bitmap);
                            Toast.makeText(UserCenterActivity.this, getString(R.string.personal_page_bg_image_change_success), Toast.LENGTH_LONG).show();
                            ORAnalyticUtil.SubmitEvent("communityChangeBackgroundSuccess");
                            if (bitmap != null && bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    }
                });
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus statusCode, String values) {
                Toast.makeText(UserCenterActivity.this, getString(R.string.personal_page_bg_image_change_fail), Toast.LENGTH_LONG).show();
            }
        }).getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_CHANGE_USER_INFORMATION, new UserCenter(UserCenterActivity.this).getSSO_TOKEN(), imgUrl, new UserCenter(UserCenterActivity.this).getId())).setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {
        // Asks a camera app to write the photo into cameraFile. Both fields are kept for
        // onActivityResult.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = FileUtils.getOutputMediaFile(this, IMAGE_DIRECTORY_NAME, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and above a FileProvider content uri is used, and its authority must
            // match a provider declared for this package. The read grant below lets the camera app
            // use it.
            cameraUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", cameraFile);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        LogUtil.d(TAG, cameraUri + " captureImage " + cameraFile.getAbsolutePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Path of the image chosen for cropping. onActivityResult decodes it if the crop output cannot
     * be decoded.
     */
    private String mSelectImagePath;

    /**
     * Copies the source image to a new file and starts the system crop on that copy, so the crop
     * writes into the copy rather than the original.
     */
    private void cropImage(String path) {

        mSelectImagePath = path;

        File cropFile = FileUtils.getOutputMediaFile(this, IMAGE_DIRECTORY_NAME, true);
        CropPicPath = cropFile.getPath();

        LogUtil.d(TAG, mSelectImagePath + " cropImage__ " + CropPicPath);

        // A null path skips the copy and starts the crop with whatever tempUri held before. A
        // failed copy returns without cropping.
        if (null != path) {
            if (Utils.copyFile(path, CropPicPath, true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tempUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", new File(CropPicPath));
                } else {
                    tempUri = Uri.fromFile(new File(CropPicPath));
                }

                // Asks the media scanner to index the new copy.
                Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(tempUri);
                sendBroadcast(intent);
            } else {
                return;
            }
        }

        LogUtil.d(TAG, mSelectImagePath + " cropImage " + tempUri);

        // Starts the system crop action for a 1:1 square of screen-width size. return-data is
        // false, so the result is written to tempUri through EXTRA_OUTPUT and read back in
        // onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Read and write grants let the crop app open the content uri used on Android N and above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(tempUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", DeviceUtil.getWidth(this));
        intent.putExtra("outputY", DeviceUtil.getWidth(this));
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete: //隐藏或显示动态
                // Acts on the row whose context menu was opened, whichever list is showing.
                final UserConditionInfo target = tempDeleteEntity;
                // tempDeleteEntity is null until some row's context menu has been created, and
                // then nothing is sent.
                if (target != null) {
                    // Sends the entry's current shown flag to the service. On success the local
                    // flag is flipped and the list redrawn, so the row's hidden marker updates
                    // without a reload.
                    UcConditionOperationService.getInstance().operationUcCondition(getApplicationContext(),
                            target.get_id(), target.isShow(),
                            new UcConditionOperationService.OperationResultListener() {
                                @Override
                                public void success() {
                                    // The message is chosen before the flag is flipped: an entry
                                    // that was shown reports a hide success, and a hidden one
                                    // reports a show success.
                                    String msg = target.isShow()
                                            ? getString(R.string.community_usercenter_dynamic_hiden_success)
                                            : getString(R.string.community_usercenter_dynamic_show_success);
                                    Toast.makeText(UserCenterActivity.this, msg, Toast.LENGTH_LONG).show();
                                    target.setShow(!target.isShow());
                                    personalConditionAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void failed() {
                                    Toast.makeText(UserCenterActivity.this, getString(R.string.community_usercenter_dynamic_hiden_faile), Toast.LENGTH_LONG).show();
                                }
                            });
                }
                break;
            default:
                break;
        }
        // Returns the superclass result whether or not the delete item was handled.
        return super.onContextItemSelected(item);
    }

    /**
     * Row entity whose context menu was opened last. It is set by the listener in setViewData and
     * read by onContextItemSelected.
     */
    private UserConditionInfo tempDeleteEntity;
    /**
     * Position of the row whose context menu is open. It is an adapter position.
     */
    private int temPosition;

    /**
     * Binds UserConditionInfo entries to list rows. Each row is laid out by entry type: joined
     * topic, post, comment or reply.
     */
    class PersonalConditionAdapter extends BaseAdapterNew<UserConditionInfo> {
        /**
         * Two row layouts are reported: the empty layout and the message item layout.
         */
        private final static int TYPE_COUNT = 2;
        private int spanLen;

        public PersonalConditionAdapter(Context context, List<UserConditionInfo> mDatas) {
            super(context, mDatas);
        }

        @Override
        protected int getResourceId(int position) {
            // The layout depends only on the first item. If getItem(0) returns null, every row
            // uses the empty layout.
            return getItem(0) == null ? R.layout.personal_dynamic_empty : R.layout.mine_message_list_item;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        /**
         * Views are recycled, so each bind first resets visibility, margins, name and drawables
         * before the type switch sets what that entry needs.
         */
        @Override
        protected void setViewData(View view, final int position) {
            final UserConditionInfo entity = getItem(position);

            final SimpleDraweeView userIcon = (SimpleDraweeView) ViewHolder.get(view,
                    R.id.action_user_icon);

            TextView userName = (TextView) ViewHolder.get(view, R.id.action_user_name);
            TextView messageTime = (TextView) ViewHolder.get(view, R.id.message_time);
            TextView messageTitle = (TextView) ViewHolder.get(view, R.id.message_title);
            ImageView messageIcon = (ImageView) ViewHolder.get(view, R.id.message_icon);
            View feedContent = ViewHolder.get(view, R.id.feed_content);
            TextView feedTitle = (TextView) ViewHolder.get(view, R.id.feed_title);
            LinearLayout messageContent = (LinearLayout) ViewHolder.get(view, R.id.message_content);

            View postFeedContainer = ViewHolder.get(view, R.id.feed_detail_content_container);
            TextView conditionIsShow = (TextView) ViewHolder.get(view, R.id.condition_isshow);
            View bottomDivider = ViewHolder.get(view, R.id.uc_divider);

            // Hides all three content areas first; the type switch below shows the ones the entry
            // uses.
            bottomDivider.setVisibility(View.VISIBLE);
            feedContent.setVisibility(View.GONE);
            postFeedContainer.setVisibility(View.GONE);
            messageContent.setVisibility(View.GONE);

            // Message content gets 14 dp side margins and 10 dp on top. Feed content gets 14 dp on
            // every side, converted to pixels for the current screen.
            RelativeLayout.LayoutParams messageContentParams = (RelativeLayout.LayoutParams) messageContent.getLayoutParams();
            messageContentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            messageContentParams.setMargins(DeviceUtil.dp_to_px(getContext(), 14), DeviceUtil.dp_to_px(getContext(), 10),
                    DeviceUtil.dp_to_px(getContext(), 14), 0);
            messageContent.setLayoutParams(messageContentParams);

            RelativeLayout.LayoutParams feedContentParams = (android.widget.RelativeLayout.LayoutParams) feedContent.getLayoutParams();
            feedContentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            feedContentParams.setMargins(DeviceUtil.dp_to_px(getContext(), 14), DeviceUtil.dp_to_px(getContext(), 14),
                    DeviceUtil.dp_to_px(getContext(), 14), DeviceUtil.dp_to_px(getContext(), 14));
            feedContent.setLayoutParams(feedContentParams);

            TextView title = (TextView) ViewHolder.get(view, R.id.community_feed_list_feed_title);
            TextView Content = (TextView) ViewHolder.get(view, R.id.community_feed_list_feed_content);

            SimpleDraweeView imageView1 = (SimpleDraweeView) ViewHolder.get(view, R.id.imageView1);
            SimpleDraweeView imageView2 = (SimpleDraweeView) ViewHolder.get(view, R.id.imageView2);
            SimpleDraweeView imageView3 = (SimpleDraweeView) ViewHolder.get(view, R.id.imageView3);
            final SimpleDraweeView[] iv = new SimpleDraweeView[]{imageView1, imageView2, imageView3};
            ImageView iconGif1 = (ImageView) ViewHolder.get(view, R.id.group_gif_icon1);
            ImageView iconGif2 = (ImageView) ViewHolder.get(view, R.id.group_gif_icon2);
            ImageView iconGif3 = (ImageView) ViewHolder.get(view, R.id.group_gif_icon3);

            // 0 means no drawable for setCompoundDrawablesWithIntrinsicBounds, so a name without
            // badges shows no icons.
            int bigVIdentity = 0;
            int roleIdentity = 0;

            if (entity.isBigV()) {
                bigVIdentity = R.drawable.community_is_bigv;
            }

            // The constants are on the left, so a null role simply matches neither.
            if (Constants.CommunityUrls.COMMUNITY_ROLE_OWNER.equals(entity.getRole())) {
                roleIdentity = R.drawable.community_is_role_owner;
            } else if (Constants.CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(entity.getRole())) {
                roleIdentity = R.drawable.community_is_role_manager;
            }

            // Uri.EMPTY clears an avatar left on a recycled view when the entry has no picture
            // URL.
            if (TextUtils.isEmpty(entity.getFigurl())) {
                userIcon.setImageURI(Uri.EMPTY);
            } else {
                userIcon.setImageURI(Uri.parse(entity.getFigurl()));
            }

            // Clears the text and badges left from a recycled row. The name and badges are set
            // again only when a name is present.
            userName.setText("");
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            userName.setCompoundDrawablePadding(5);

            if (!TextUtils.isEmpty(entity.getUname())) {
                userName.setText(entity.getUname());
                userName.setCompoundDrawablesWithIntrinsicBounds(roleIdentity, 0, bigVIdentity, 0);
                userName.setGravity(Gravity.CENTER_VERTICAL);
            }

            // Tapping the message area opens the feed detail. A deleted entry shows a toast
            // instead, and an empty thread id does nothing.
            messageContent.setClickable(true);
            messageContent.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("prod", "bbs");
                    map.put("buttonname", "my_notification_community_topost");
                    ORAnalyticUtil.SubmitEvent("my_notification_community_topost", map);

                    if (entity.isDeleted()) {
                        ToastUtil.longShow(getContext(), getString(R.string.message_feed_deleted_notify));
                    } else {
                        if (TextUtils.isEmpty(entity.getTid()))
                            return;
                        final Intent i = new Intent();
                        i.setClass(getContext(), FeedDetailActivity.class);
                        i.putExtra("feedId", entity.getTid());
                        i.putExtra(Key.From.name(), "UserCenterActivity");
                        getContext().startActivity(i);
                    }
                }
            });

            // A hidden entry shows the marker that tells the owner it is not shown.
            if (entity.isShow()) {
                conditionIsShow.setVisibility(View.GONE);
            } else {
                conditionIsShow.setVisibility(View.VISIBLE);
            }

            // A record time of 0 leaves the time blank; otherwise it is shown as friendly relative
            // text.
            messageTime.setText("");
            if (entity.getRecordTime() != 0) {
                messageTime.setText(TimeUtil.getFriendlyTime2(getContext(), entity.getRecordTime()));
            }

            SpannableString replyTitleSpan = null;
            List<UserConditionInfo.MsgContentBean.PictureInfosEntity> picList = null;

            // Types 0, 2 and 3 use the message and feed areas, type 1 uses the post container, and
            // any other type hides all of them.
            switch (entity.getType()) {
                case 0: //加入了话题
                    messageContent.setVisibility(View.VISIBLE);
                    feedContent.setVisibility(View.VISIBLE);
                    postFeedContainer.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(entity.getTagname())) {
                        messageTitle.setText(getString(R.string.usercenter_condition_join));
                        feedTitle.setText(entity.getTagname());
                    }

                    // The tag area opens the group page only when the entry carries a tag.
                    if (!TextUtils.isEmpty(entity.getTag())) {
                        feedContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), GroupContentActivity.class);
                                intent.putExtra("group_tag", entity.getTag());
                                intent.putExtra(Key.From.name(), "pageUserCenterLatestNews");
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case 1: //发帖
                    messageContent.setVisibility(View.GONE);
                    feedContent.setVisibility(View.GONE);
                    postFeedContainer.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(entity.getTopicThreadTitle())) {
                        title.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title.setText(entity.getTopicThreadTitle());
                    }
                    if (entity.getMsgContent() == null || TextUtils.isEmpty(entity.getMsgContent().getContent())) {
                        Content.setVisibility(View.GONE);
                    } else {
                        Content.setVisibility(View.VISIBLE);
                        // The post content is rendered from HTML.
                        Content.setText(Html.fromHtml(entity.getMsgContent().getContent()));
                    }
                    LinearLayout picture = (LinearLayout) ViewHolder.get(view, R.id.feed_list_picture);
                    final FrameLayout.LayoutParams params;
                    if (entity.getMsgContent() != null) {
                        if (entity.getMsgContent().getPictureInfos() != null && entity.getMsgContent().getPictureInfos().size() != 0) {
                            picture.setVisibility(View.VISIBLE);
                            List<UserConditionInfo.MsgContentBean.PictureInfosEntity> fList = entity.getMsgContent().getPictureInfos();
                            // A single image is sized by showPic from its thumbnail dimensions,
                            // and the gif badge comes from the origin URL. Two or three images use
                            // fixed square cells, and their gif badges come from the thumbnail
                            // URLs.
                            if (fList.size() == 1) {
                                imageView1.setVisibility(View.VISIBLE);
                                imageView2.setVisibility(View.GONE);
                                imageView3.setVisibility(View.GONE);
                                if (fList.get(0).getOrigin().getUrl().endsWith("gif")) {
                                    iconGif1.setVisibility(View.VISIBLE);
                                } else {
                                    iconGif1.setVisibility(View.GONE);
                                }
                                iconGif2.setVisibility(View.GONE);
                                iconGif3.setVisibility(View.GONE);
                                showPic(imageView1, fList.get(0).getOrigin().getUrl(), fList.get(0).getThumb().getHeight(), fList.get(0).getThumb().getWidth());
                            } else {
                                imageView1.setVisibility(View.VISIBLE);
                                imageView2.setVisibility(View.VISIBLE);
                                if (fList.get(0).getThumb().getUrl().endsWith("gif")) {
                                    iconGif1.setVisibility(View.VISIBLE);
                                } else {
                                    iconGif1.setVisibility(View.GONE);
                                }
                                if (fList.get(1).getThumb().getUrl().endsWith("gif")) {
                                    iconGif2.setVisibility(View.VISIBLE);
                                } else {
                                    iconGif2.setVisibility(View.GONE);
                                }
                                // In multi-image mode the gif badges get right and bottom padding
                                // of 11 dp and 4 dp.
                                iconGif1.setPadding(0, 0, Utils.dip2px(getContext(), 11), Utils.dip2px(getContext(), 4));
                                iconGif2.setPadding(0, 0, Utils.dip2px(getContext(), 11), Utils.dip2px(getContext(), 4));

                                if (fList.size() == 2) {
                                    imageView3.setVisibility(View.GONE);
                                    iconGif3.setVisibility(View.GONE);
                                } else {
                                    imageView3.setVisibility(View.VISIBLE);
                                    if (fList.get(2).getThumb().getUrl().endsWith("gif")) {
                                        iconGif3.setVisibility(View.VISIBLE);
                                    } else {
                                        iconGif3.setVisibility(View.GONE);
                                    }
                                }
                                // Example: a 1080 px screen at density 3 gives (1080 - 126) / 3 =
                                // 318 px per square cell.
                                int scaleSize = (DeviceUtil.getWidth(getContext()) - DeviceUtil.dp_to_px(getContext(), 42)) / 3;
                                params = new FrameLayout.LayoutParams(scaleSize, scaleSize);
                                //最多显示三张图
                                for (int i = 0; i < fList.size() && i != 3; i++) {
                                    int height = fList.get(i).getThumb().getHeight();
                                    int width = fList.get(i).getThumb().getWidth();
                                    if (i != 2) {
                                        params.setMargins(0, 0, DeviceUtil.dp_to_px(getContext(), 7), 0);
                                    }
                                    params.height = scaleSize;
                                    params.width = scaleSize;
                                    iv[i].setLayoutParams(params);
                                    // Integer ratios pick the scale type. A 1000×200 thumbnail
                                    // gives 5, so it is center-cropped; 400×300 gives 1 and 0, so
                                    // it is drawn from the start.
                                    if (height / width <= 3 && width / height <= 3) {
                                        iv[i].setScaleType(ImageView.ScaleType.FIT_START);
                                    } else {
                                        iv[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                    iv[i].setImageURI(Uri.parse(fList.get(i).getThumb().getUrl()));
                                }
                            }
                        } else {
                            picture.setVisibility(View.GONE);
                        }
                    }

                    // The post opens the feed detail only when it has a thread id; deleted posts
                    // show a toast instead.
                    if (!TextUtils.isEmpty(entity.getTid())) {
                        postFeedContainer.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (entity.isDeleted()) {
                                    ToastUtil.longShow(getContext(), getString(R.string.message_feed_deleted_notify));
                                } else {
                                    final Intent i = new Intent();
                                    i.setClass(getContext(), FeedDetailActivity.class);
                                    i.putExtra("feedId", entity.getTid());
                                    i.putExtra(Key.From.name(), "UserCenterActivity");
                                    startActivity(i);
                                }
                            }
                        });
                    }
                    break;
                case 2://评论
                    messageContent.setVisibility(View.VISIBLE);
                    feedContent.setVisibility(View.VISIBLE);
                    postFeedContainer.setVisibility(View.GONE);
                    SpannableString commentTitleSpan = null;
                    // The comment line is the comment label plus two spaces and the content. With
                    // no msgContent the title is null and the text is cleared.
                    if (entity.getMsgContent() != null) {
                        if (TextUtils.isEmpty(entity.getMsgContent().getContent())) {
                            commentTitleSpan = new SpannableString(getContext().getResources().getString(R.string.message_comment) + "  ");
                        } else {
                            commentTitleSpan = new SpannableString(getContext().getResources().getString(R.string.message_comment)
                                    + "  " + entity.getMsgContent().getContent());
                        }
                    }
                    messageTitle.setText(commentTitleSpan);
                    // Long comments are cut at four lines with an ellipsis at the end.
                    messageTitle.setMaxLines(4);
                    messageTitle.setEllipsize(TextUtils.TruncateAt.END);

                    if (entity.getMsgContent() != null) {
                        picList = entity.getMsgContent().getPictureInfos();
                    }
                    // A thumbnail is shown only when the first picture has a non-empty thumbnail
                    // URL; showPic sizes it.
                    if (picList != null && picList.size() > 0 && !TextUtils.isEmpty(picList.get(0).getThumb().getUrl())) {
                        messageIcon.setVisibility(View.VISIBLE);

                        int generitorWidth = picList.get(0).getThumb().getWidth();
                        int generitorHeight = picList.get(0).getThumb().getHeight();

                        showPic(messageIcon, picList.get(0).getThumb().getUrl(), generitorHeight, generitorWidth);
                    } else {
                        messageIcon.setVisibility(View.GONE);
                    }

                    SpannableString snameSpan;
                    // With no thread title, a fixed text suffix follows the origin label instead
                    // of the title.
                    if (TextUtils.isEmpty(entity.getTopicThreadTitle())) {
                        snameSpan = new SpannableString(getContext().getString(R.string.message_origin_feed) + "  图片");
                    } else {
                        snameSpan = new SpannableString(getContext().getString(R.string.message_origin_feed)
                                + "  " + entity.getTopicThreadTitle());
                    }
                    // Only the label prefix is colored. Example: a 4-character label colors
                    // characters 0 to 3.
                    spanLen = getString(R.string.message_origin_feed).length();
                    snameSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(
                            R.color.font_light_color_bg_secondary)), 0, spanLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    feedTitle.setText(snameSpan);

                    if (!TextUtils.isEmpty(entity.getTid())) {
                        feedContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (entity.isDeleted()) {
                                    ToastUtil.longShow(getContext(), getString(R.string.message_feed_deleted_notify));
                                } else {
                                    final Intent i = new Intent();
                                    i.setClass(getContext(), FeedDetailActivity.class);
                                    i.putExtra("feedId", entity.getTid());
                                    i.putExtra(Key.From.name(), "UserCenterActivity");
                                    startActivity(i);
                                }
                            }
                        });
                    }
                    break;
                case 3://回复
                    messageContent.setVisibility(View.VISIBLE);
                    feedContent.setVisibility(View.VISIBLE);
                    postFeedContainer.setVisibility(View.GONE);
                    SpannableStringBuilder replyTitle = new SpannableStringBuilder();
                    // The reply text is cut to 100 characters plus "...". Example: a 150-character
                    // reply keeps its first 100.
                    if (TextUtils.isEmpty(entity.getReplyContent())) {
                        replyTitleSpan = new SpannableString(getContext().getResources().getString(R.string.message_reply) + "  ");
                    } else {
                        int replyLength = entity.getReplyContent().length();
                        String replyShortStr = entity.getReplyContent();
                        if (replyLength > 100) {
                            replyShortStr = entity.getReplyContent().substring(0, 100) + "...";
                        }
                        replyTitleSpan = new SpannableString(getContext().getResources().getString(R.string.message_reply)
                                + "  " + replyShortStr);
                    }
                    if (entity.getMsgContent() != null) {
                        picList = entity.getMsgContent().getPictureInfos();
                    }
                    if (picList != null && picList.size() > 0 && !TextUtils.isEmpty(picList.get(0).getThumb().getUrl())) {
                        messageIcon.setVisibility(View.VISIBLE);
                        int generitorWidth = picList.get(0).getThumb().getWidth();
                        int generitorHeight = picList.get(0).getThumb().getHeight();
                        showPic(messageIcon, picList.get(0).getThumb().getUrl(), generitorHeight, generitorWidth);
                    } else {
                        messageIcon.setVisibility(View.GONE);
                    }

                    // The quote prefix reads " //name: " when the replied-to user is known, and "
                    // // : " otherwise.
                    String toUserPrefix = " // : ";

                    if (!TextUtils.isEmpty(entity.getToUserName())) {
                        toUserPrefix = " //" + entity.getToUserName() + ": ";
                    }

                    SpannableString replyContentSpan;
                    // The quoted content is cut to 20 characters. Example: 35 characters keep the
                    // first 20 plus "...", placed after the prefix and two spaces.
                    if (entity.getMsgContent() != null && !TextUtils.isEmpty(entity.getMsgContent().getContent())) {
                        int replyContentLen = entity.getMsgContent().getContent().length();
                        String contentShortStr = toUserPrefix + "  " + entity.getMsgContent().getContent();
                        if (replyContentLen > 20) {
                            contentShortStr = toUserPrefix + "  " + entity.getMsgContent().getContent().substring(0, 20) + "...";
                        }
                        replyContentSpan = new SpannableString(contentShortStr);
                    } else {
                        replyContentSpan = new SpannableString(toUserPrefix + "  ");
                    }

                    // Only the prefix part of the quoted content is colored.
                    replyContentSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(
                            R.color.font_light_color_bg_secondary)), 0, toUserPrefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The row title is the reply line followed by the colored quote, joined in one
                    // builder.
                    replyTitle.append(replyTitleSpan);
                    replyTitle.append(replyContentSpan);

                    messageTitle.setText(replyTitle);

                    SpannableString origTitle;
                    if (TextUtils.isEmpty(entity.getTopicThreadTitle())) {
                        origTitle = new SpannableString(getContext().getString(R.string.message_origin_feed) + "  图片");
                    } else {
                        origTitle = new SpannableString(getContext().getString(R.string.message_origin_feed)
                                + "  " + entity.getTopicThreadTitle());
                    }
                    spanLen = getString(R.string.message_origin_feed).length();
                    origTitle.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(
                            R.color.font_light_color_bg_secondary)), 0, spanLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    feedTitle.setText(origTitle);

                    // As with comments, the origin area opens the feed detail only when a thread
                    // id exists, and deleted threads get a toast.
                    if (!TextUtils.isEmpty(entity.getTid())) {
                        feedContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (entity.isDeleted()) {
                                    ToastUtil.longShow(getContext(), getString(R.string.message_feed_deleted_notify));
                                } else {
                                    final Intent i = new Intent();
                                    i.setClass(getContext(), FeedDetailActivity.class);
                                    i.putExtra("feedId", entity.getTid());
                                    i.putExtra(Key.From.name(), "UserCenterActivity");
                                    startActivity(i);
                                }
                            }
                        });
                    }
                    break;
                default:
                    feedContent.setVisibility(View.GONE);
                    postFeedContainer.setVisibility(View.GONE);
                    messageContent.setVisibility(View.GONE);
            }
            // Only the owner of the page gets the hide or show menu. A null uid never equals the
            // logged-in id, so no menu is offered then.
            if (new UserCenter(getContext()).getId().equals(uId)) {
                view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        // Records the row when its menu is created, so onContextItemSelected acts
                        // on that entry whichever list is showing.
                        tempDeleteEntity = entity;
                        temPosition = position;
                        getMenuInflater().inflate(R.menu.rss_list_menu, menu);
                        // The first menu item's title is set to hide or to show, depending on the
                        // entry's current flag.
                        if (tempDeleteEntity.isShow()) {
                            menu.getItem(0).setTitle(getString(R.string.usercenter_condition_hidden));
                        } else {
                            menu.getItem(0).setTitle(getString(R.string.usercenter_condition_show));
                        }
                    }
                });
            }
        }

        /**
         * Sizes a thumbnail by its aspect ratio using integer division. Very tall or very wide
         * images get a fixed 45 by 135 dp center-cropped box. Other images get 135 dp on one side
         * and the other side scaled, checked against 360 px.
         */
        private void showPic(ImageView imageView, String url, int generitorHeight, int generitorWidth) {
            final FrameLayout.LayoutParams params;
            // Example: height 1200 and width 300 give 4, which is over 3, and 1200 is over 360, so
            // the box is 45 dp wide and 135 dp tall.
            if (generitorHeight / generitorWidth > 3 && generitorHeight > 360) {
                params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 45),
                        DeviceUtil.dp_to_px(getContext(), 135));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (generitorWidth / generitorHeight > 3 && generitorWidth > 360) {
                params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 135),
                        DeviceUtil.dp_to_px(getContext(), 45));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // Example: height 600 and width 300 give 270 dp, which is 810 px at density 3 and
                // over 360. The box is then 300 × 135 / 600 = 67 dp wide and 135 dp tall. Height
                // 300 and width 400 give 101 dp, which is 303 px and not over 360, so the box is
                // 135 by 101 dp.
                if (generitorHeight >= generitorWidth) {
                    if (DeviceUtil.dp_to_px(getContext(), generitorHeight * 135 / generitorWidth) > 360) {
                        params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), generitorWidth * 135 / generitorHeight),
                                DeviceUtil.dp_to_px(getContext(), 135));
                    } else {
                        params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 135),
                                DeviceUtil.dp_to_px(getContext(), generitorHeight * 135 / generitorWidth));
                    }
                } else {
                    if (DeviceUtil.dp_to_px(getContext(), generitorHeight * 135 / generitorWidth) > 360) {
                        params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), generitorWidth * 135 / generitorHeight),
                                DeviceUtil.dp_to_px(getContext(), 135));
                    } else {
                        params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 135),
                                DeviceUtil.dp_to_px(getContext(), generitorHeight * 135 / generitorWidth));
                    }
                }
            }
            // Every thumbnail sits 10 dp below the text above it.
            params.setMargins(0, DeviceUtil.dp_to_px(getContext(), 10), 0, 0);
            imageView.setLayoutParams(params);
            imageView.setImageURI(Uri.parse(url));
        }
    }
}

/*
 * Shows one community post with its replies and lets the user like it, share it, report it,
 * moderate it and reply to it. onCreate injects the views, reads the intent in initByIntent and
 * starts the detail request in loadData. success() parses the response through Dao and fills
 * hotReplyList and topicReplyList, then updateView redraws the header, toolbar, body, likes,
 * comment bar and reply list in a fixed order. FeedReplyAdapter shows hot replies followed by
 * topic replies in one list with header rows, and FeedReplyReplyAdapter shows the nested replies
 * under each one. The showPostWindow overloads open one shared input layer and set which target
 * doSendEvent posts to. A post comment goes through startUploadImage and startUploadFeed, then
 * loadReply(false) fetches the detail again to refresh the replies.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.view.ListViewForInner;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.base.utils.FrescoImgLoadListener;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.base.widget.LoadingDrawable;
import com.ralreren.glivesports.base.widget.ResizeLayout;
import com.ralreren.glivesports.base.widget.periscope.PeriscopeLayout;
import com.ralreren.glivesports.community.CommunityDialog;
import com.ralreren.glivesports.community.feed.adapter.FeedDetailPictureListAdapter;
import com.ralreren.glivesports.community.feed.entity.FeedDetailEntity;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity.ReplyReplyEntity;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.community.grandstand.ui.GrandstandFragment;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.community.group.ui.PostFeedActivity;
import com.ralreren.glivesports.community.service.CommentService;
import com.ralreren.glivesports.community.service.FeedService;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.community.service.UpService;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Constants.CommunityUrls;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.services.UploadPictureService;
import com.ralreren.glivesports.utils.ImageSpanCenter;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * 帖子详情activity
 */
public class FeedDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the first full detail load. success() rebuilds the whole page for it and
     * resets reply paging to the first page.
     */
    private final static int REQUESTCODE_FEED_DETAIL = 1;
    /**
     * Request code used by loadReply(false). It hits the same detail URL, but success() only
     * refreshes the reply data and counts for it and leaves the header and body as they are.
     */
    public final static int REQUESTCODE_REPLY = 2;
    /**
     * Request code for the next page of topic replies. success() appends that page to the lists
     * already shown.
     */
    public final static int REQUESTCODE_REPLY_MORE = 3;
    /**
     * Intent extra keys. CHANNEL_ID and RANK_ID are read in initByIntent only to be sent with the
     * analytics event in onResume, and FEED_ID gives the post to load.
     */
    public static final String RANK_ID = "RANK_ID";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String FEED_ID = "feedId";
    public static final String KEY_FEED_ENTITY = "feed";
    public static final String IS_FORBIDDEN = "isForbidden";
    public static final String AUTHORITY = "authority";
    public static final String FOR_COLLECTION = "for_collection";
    /**
     * Values of the Key.From extra that name the calling page. Only "pageCampsHome" is compared in
     * this class, as a literal in initByIntent and refreshToolbar, and it hides the group header.
     */
    public static final String FROM_NOTIFICATION = "pageMyNotification";
    public static final String FROM_RECOMMENDATION = "pageRecommendation";
    public static final String FROM_PAGE_HOME = "pageHome";
    public static final String FROM_CAMPS_HOME = "pageCampsHome";
    public static final String FROM_FABU = "pageMyPosts_fabu";
    public static final String FROM_CANYU = "pageMyPosts_canyu";

    @ViewInject(R.id.img_group_join_plus)
    private ImageView img_group_join_plus;
    @ViewInject(R.id.back_arrow)
    private View back_arrow;
    @ViewInject(R.id.share_image)
    private ImageView share_image;
    @ViewInject(R.id.more_image)
    private ImageView more_image;
    /**
     * The like icon of the post. onClick uses its clickable state to block a second like request
     * while one is in flight.
     */
    @ViewInject(R.id.up_label)
    private ImageView up_image;
    @ViewInject(R.id.txt_up_count)
    private TextView txt_up_count;
    @ViewInject(R.id.tv_group_join)
    private TextView tv_group_join;
    @ViewInject(R.id.tv_comment_num)
    private TextView tv_comment_num;
    @ViewInject(R.id.edit_comment)
    private EditText edit_comment;
    @ViewInject(R.id.bottom_comment_txt)
    private TextView bottomBarMsg;
    /**
     * The outer scroll container. Its PULL_FROM_END mode is the only way more topic replies get
     * loaded, and success() and updateReplyListView switch that mode on and off.
     */
    @ViewInject(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView pull_refresh_scrollview;
    /**
     * The reply list sits inside the scroll view. openKeyboard and hideKeyboard change its height
     * while the input layer is open.
     */
    @ViewInject(R.id.reply_list_view)
    private ListViewForInner replyListView;
    /**
     * A tap here closes the input layer once initPostWindow has attached its listener. The group
     * header mask forwards its own taps here.
     */
    @ViewInject(R.id.white_space)
    private View blankSpace;
    @ViewInject(R.id.group_img)
    private SimpleDraweeView group_img;
    @ViewInject(R.id.layout_join_group)
    private View layout_join_group;
    @ViewInject(R.id.layout_comment)
    private View layout_comment;
    @ViewInject(R.id.feed_operation_container)
    private LinearLayout feed_operation_container;
    @ViewInject(R.id.group_container)
    private View group_container;
    /**
     * A mask over the group header, shown while the input layer is open, so that a tap on the
     * header closes the input instead of opening the group.
     */
    @ViewInject(R.id.group_container_mask)
    private View mGroupContainerMask;
    @ViewInject(R.id.group_name)
    private TextView group_name;
    @ViewInject(R.id.comment_image_post)
    private SimpleDraweeView postBarImg;//评论输入框的图片预览
    @ViewInject(R.id.comments_toolbar_post_container)
    private ResizeLayout postWindow; //输入层
    /**
     * Hosts the floating heart animation that addZanAnimal starts when the post is liked.
     */
    @ViewInject(R.id.feed_like_periscope)
    private PeriscopeLayout periscopeLayout;
    @ViewInject(R.id.follow_person_count)
    private TextView follow_person_count;

    /**
     * These views are not injected. updateDetailHeaderInfo looks them up after the first
     * successful detail load, so they stay null until then.
     */
    private TextView feed_title;
    /**
     * Rich-text rows are appended to this container by addImage and addText. The view is looked up
     * only when the post is rich text.
     */
    private LinearLayout feedContentContainer;
    // number of children feedContentContainer has before any rich-text rows are added
    private int feedContentChildCount = -1;
    private TextView feed_txt_content;
    private View user_info_container;
    private SimpleDraweeView user_img;
    private TextView user_name;
    private TextView feed_ctime;
    /**
     * A TextView used as the report button. refreshToolbar shows it or hides it depending on the
     * viewer's role and on who wrote the post.
     */
    private TextView report_image;
    /**
     * The last parsed detail response. It is null until the first success, and each
     * REQUESTCODE_REPLY response replaces it wholesale.
     */
    private FeedDetailEntity feedEntity;
    /**
     * Moderation flags copied from the thread on each full load. The popup menu builds its labels
     * and colours from them, and isForbidden also gates every showPostWindow overload.
     */
    private boolean isGood;
    private boolean isTop;
    private boolean isForbidden;
    /**
     * The moderation popup is built on the first openPopupMenu call and then reused. After that,
     * only the success callbacks change its rows.
     */
    private PopupWindow popUpMenu;
    private PopupAdapter popMenuAdapter;
    /**
     * Created once by updateReplyListView over mReplyList, which is later cleared and refilled in
     * place so the adapter keeps the same list object.
     */
    private FeedReplyAdapter mFeedReplyAdapter; //帖子回复adapter
    /**
     * Controls where the adapter's header rows sit. With 0 there is one header at position 0; with
     * n hot replies the headers are at 0 and at n + 1.
     */
    private int hotReplyCount;//热门回复数量
    /**
     * The thread's reply count from the server. Paging compares it with topicReplyList.size() to
     * decide whether more pages may exist.
     */
    private long topicReplyCount;//topicReply的回复数量
    /**
     * Set by computeTotalReplyCount, and also incremented locally after a nested reply is posted
     * so the shown count moves without a reload.
     */
    private long totalRepyCount;//总回复数量
    /**
     * Holds SystemClock.elapsedRealtime() taken at the very start of onCreate.
     */
    private long dynamicDuration;
    private String feedId;//帖子ID
    private List<ReplyEntity> hotReplyList = new ArrayList<ReplyEntity>();  //最热评论集合
    private List<ReplyEntity> topicReplyList = new ArrayList<ReplyEntity>();    //帖子的评论集合
    private List<ReplyEntity> mReplyList = new ArrayList<ReplyEntity>();    //显示的评论集合，最热集合+帖子的评论集合
    /**
     * Maps replyId to entity. updateReplyListView rebuilds it, adding hot replies first and then
     * topic replies, so a topic reply with the same id overwrites the hot one.
     */
    private HashMap<String, ReplyEntity> replyMap = new HashMap<String, ReplyEntity>();
    /**
     * Set in refreshToolbar when the viewer's role is not the normal role. The reply adapter then
     * shows a delete icon on every reply row.
     */
    protected boolean isManager;

    // page index of the loaded replies
    private int replyPage;

    /**
     * copyReply and tempId are set by the long-press handler on a reply row. onContextItemSelected
     * reads them when the user picks Copy or Report.
     */
    private String copyReply;// for copy
    private String tempId;
    private boolean isRecommended;
    /**
     * Parallel lists indexed by popup position: 0 good, 1 top, 2 delete, 3 forbidden, 4 recommend.
     * A true entry in colorMenuList draws that row in the highlight colour.
     */
    List<String> menuList=new ArrayList<String>(); //每个选项的文字集合
    List<Boolean> colorMenuList= new ArrayList<Boolean>();//每个选项的颜色
    private String channelId="";
    private String rankId="";
    private String mFrom="";
    private static final String TAG = FeedDetailActivity.class.getSimpleName() + "devA";
    /**
     * Read once in onCreate. GIFs in the post body and animated reply images autoplay only when
     * this is true.
     */
    private boolean isWifi;
    /**
     * Page size the paging checks assume. With replyPage 0 a page is treated as full at 10
     * replies, and with replyPage 1 at 20.
     */
    private final int REPLY_COUNT_PER_PAGE=10;
    /**
     * This request code is only logged in success() and mistake().
     */
    private static final int GET_COMMUNITY_POST_FEED = 4;
    /**
     * The thread's picture infos. In plain mode they feed the picture list; in rich mode
     * parseFeedContent uses them by image index to fill in missing sizes.
     */
    private List<FeedDetailEntity.TopicThreadEntity.PicInfo> picList;
    // 用于显示原图的url
    private TreeMap<Integer, String> postReplyImagUrls = new TreeMap<Integer, String>();
    /**
     * URLs handed to PhotosActivity. The list is cleared for each load and filled in display
     * order, so an image's index equals the position passed to showPhotos.
     */
    private ArrayList<String> urls = new ArrayList<>();//点击放大图片的url集合

    /**
     * Returns the id read from the intent, or null when the intent had no FEED_ID extra.
     */
    public String getFeedId() {
        return feedId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate so the timestamp covers the base class setup as well.
        dynamicDuration = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_feed_detail);
        ViewInjectUtils.inject(this);
        // Registered here and removed in onDestroy, so join and leave events reach this screen
        // only while it exists.
        JoinGroupService.getInstance().addObserver(joinGroupObserver);
        isWifi = NetWorkUtil.isWifiConnect(FeedDetailActivity.this);

        // ImageSelector holds a static selection shared across screens. Clearing it here and in
        // onDestroy keeps an image picked elsewhere from being attached to a reply on this post.
        ImageSelector.clearSelect();
        initByIntent(getIntent());
        initBottomView();
    }

    /**
     * Sets the listeners that do not depend on loaded data. Listeners that dereference feedEntity
     * are attached after the load, in refreshToolbar and updateUps.
     */
    private void initBottomView() {
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedDetailActivity.this.finish();
            }
        });
        bottomBarMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event needs the group tag, so it is sent only once the thread is
                // loaded. The input layer opens either way.
                if(feedEntity!=null&&feedEntity.getTopicThread()!=null
                    && !TextUtils.isEmpty(feedEntity.getTopicThread().getTag())) {
                    HashMap<String, String> pageMap = new HashMap<String, String>();
                    pageMap.put("prod", "bbs");
                    pageMap.put("widget_id", feedEntity.getTopicThread().getTag());
                    pageMap.put("buttonname", "reply_posts");
                    pageMap.put("postid", feedId);
                    ORAnalyticUtil.SubmitEvent("reply_posts", pageMap);
                }
                // The no-argument overload opens the input layer for a comment on the post itself,
                // with image attachment allowed.
                showPostWindow();
            }
        });
        // Forwards the tap to blankSpace. Before initPostWindow has run after the first load,
        // blankSpace has no listener yet and the tap has no effect.
        mGroupContainerMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blankSpace != null) {
                    blankSpace.performClick();
                }
            }
        });
    }



    /**
     * Starts the GET for the post detail. The URL is formatted from feedId and the current SSO
     * token, and the answer arrives in success() under REQUESTCODE_FEED_DETAIL. The login
     * callbacks call this again so the like, join and role state reflect the user who just signed
     * in.
     */
    private void loadData() {
        // An empty parameter map is required by the builder even though the request is a GET.
        HashMap<String, String> map = new HashMap<String, String>();
        getNewTaskBuilder().setPath(String.format(CommunityUrls.URL_GET_COMMUNITY_FEED_DETAIL,
                feedId, new UserCenter(FeedDetailActivity.this).getSSO_TOKEN()))
                .setMethod(FProtocol.HttpMethod.GET).setRequestCode(REQUESTCODE_FEED_DETAIL)
                .setPostParameters(map).build().execute();
    }

    /**
     * A null intent closes the screen at once. Otherwise this method reads the source page,
     * channel, rank and post id, sets up the group header and starts the load.
     */
    private void initByIntent(Intent intent) {
        if(intent == null) {
            finish();
            return;
        }
        mFrom = intent.getStringExtra(Key.From.name());
        // Coming from the camps home page, the group header is hidden and the camp list is not
        // loaded. Otherwise LoginService.loadAllCamp runs, whose follower counts updateGroupInfo
        // reads later.
        if (mFrom != null && mFrom.equals("pageCampsHome")) {
            group_container.setVisibility(View.GONE);
        } else {
            LoginService.loadAllCamp(FeedDetailActivity.this);
            group_container.setVisibility(View.VISIBLE);
            mGroupContainerMask.setVisibility(View.GONE);
        }
        channelId = intent.getStringExtra(CHANNEL_ID);
        rankId = intent.getStringExtra(RANK_ID);
        feedId=intent.getStringExtra(FEED_ID);
        // mPageFrom defaults to an empty string, so onPause sends its exit report only when the
        // caller supplied "extra_page_from".
        mPageFrom = getIntent().getStringExtra("extra_page_from")==null?
                "":getIntent().getStringExtra("extra_page_from");
        // Without a feed id no request is made and the page stays empty.
        if(feedId!=null){
            loadData();
        }
    }

    /**
     * 显示加入使用的除评论之外的功能 隐藏不可使用的功能
     */
    private void refreshToolbar() {
        // Runs on each full load from updateView. It shows the operation bar, attaches the report,
        // more and share listeners, fills the group header outside camps home, and picks report or
        // more by role. Because the listeners are attached here, those buttons do nothing before
        // data arrives.
        feed_operation_container.setVisibility(View.VISIBLE);
        report_image.setOnClickListener(this);
        more_image.setOnClickListener(this);
        if(!(mFrom != null && mFrom.equals("pageCampsHome"))) {
            group_container.setOnClickListener(this);
            updateGroupInfo();
        }
        // Any role other than the normal one counts as a manager. Managers get the moderation
        // popup ("more") instead of the report button.
        if (!CommunityUrls.COMMUNITY_ROLE_NORMAL.equals(feedEntity.getRole())) {
            isManager = true;
            report_image.setVisibility(View.GONE);
            more_image.setVisibility(View.VISIBLE);
        } else {
            isManager = false;
            report_image.setVisibility(View.VISIBLE);
            more_image.setVisibility(View.GONE);
        }
        // Authors never see the report button on their own post, whatever their role, because the
        // logged-in user id is compared with the thread's uid.
        if (new UserCenter(FeedDetailActivity.this).isLogin()
                && feedEntity != null
                && feedEntity.getTopicThread()!=null
                && new UserCenter(FeedDetailActivity.this).getId().equals(feedEntity.getTopicThread().getUid()) ) {
            report_image.setVisibility(View.GONE);
        }
        share_image.setOnClickListener(this);
    }

    /**
     * Opens the moderation popup under the more icon. The label strings are computed on every call
     * but used only when the popup is first built. After that, each success callback swaps its own
     * row in place, so a row's position always matches its case in the switch.
     */
    private void openPopupMenu() {
        if (feedEntity == null) {
            return;
        }
        String good = getString(!isGood ? R.string.good_feed : R.string.no_good_feed);
        String top = getString(!isTop ? R.string.top_feed : R.string.no_top_feed);
        String forbidden = getString(!isForbidden ? R.string.forbidden_feed : R.string.no_forbidden_feed);
        String delete = getString(R.string.delete_feed);
        String recommended = getString(isRecommended ? R.string.cancel_recommended_post : R.string.recommended_post);

        // First open only: fills the two parallel lists in menu order and creates the adapter,
        // window and item listener. A second call skips this block, so the lists are never filled
        // twice.
        if(popUpMenu == null) {
            View popView = View.inflate(FeedDetailActivity.this, R.layout.community_feed_detail_popup_menu_layout, null);
            ListView listView = (ListView)popView.findViewById(R.id.popup_listview);
            menuList.add(good);
            menuList.add(top);
            menuList.add(delete);
            menuList.add(forbidden);
            menuList.add(recommended);
            colorMenuList.add(isGood);
            colorMenuList.add(isTop);
            colorMenuList.add(false);
            colorMenuList.add(isForbidden);
            colorMenuList.add(isRecommended);

            popMenuAdapter = new PopupAdapter();
            listView.setAdapter(popMenuAdapter);

            // The popup size is fixed in dp (107 by 219) and converted to pixels, which sets the
            // space available for the five rows.
            popUpMenu = new PopupWindow(popView, Utils.dip2px(FeedDetailActivity.this, 107), Utils.dip2px(FeedDetailActivity.this, 219));
            popUpMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.feed_detail_pop_background));
            popUpMenu.setOutsideTouchable(true);
            // Focusable plus outside-touchable makes a tap outside the popup dismiss it.
            popUpMenu.setFocusable(true);
            popUpMenu.update();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Asks the server for the opposite of the current state and flips
                            // isGood only on success. For example, with isGood false the request
                            // sends true, and success turns the row into "no good" and highlights
                            // it.
                            FeedService.getInstance().good(FeedDetailActivity.this, feedId, !isGood, new FeedService.FeedServiceCallBack() {
                                @Override
                                public void success() {
                                    isGood = !isGood;
                                    if (isGood) {
                                        // Removing and re-adding at index 0 in both lists keeps
                                        // menuList and colorMenuList aligned, so the adapter reads
                                        // the matching text and colour.
                                        menuList.remove(0);
                                        colorMenuList.remove(0);
                                        menuList.add(0, getString(R.string.no_good_feed));
                                        colorMenuList.add(0, isGood);
                                        popMenuAdapter.notifyDataSetChanged();
                                        ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.good_success));
                                    } else {
                                        menuList.remove(0);
                                        colorMenuList.remove(0);
                                        menuList.add(0, getString(R.string.good_feed));
                                        colorMenuList.add(0, isGood);
                                        popMenuAdapter.notifyDataSetChanged();
                                        ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.no_good_success));
                                    }
                                }

                                @Override
                                public void mistake() {
                                    // isGood has not changed on failure, so it still says which
                                    // action failed: false means setting "good" failed, true means
                                    // removing it failed.
                                    if (!isGood) {
                                        ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.good_fail));
                                    } else {
                                        ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.no_good_fail));
                                    }
                                 }
                             });
                             break;
                         case 1:
                             // Same toggle pattern for pinning, on row 1. isTop is derived from
                             // the thread's order being non-zero.
                             FeedService.getInstance().top(FeedDetailActivity.this, feedId, !isTop, new FeedService.FeedServiceCallBack() {
                                 @Override
                                 public void success() {
                                     isTop = !isTop;
                                     if (isTop) {
                                         menuList.remove(1);
                                         menuList.add(1, getString(R.string.no_top_feed));
                                         colorMenuList.remove(1);
                                         colorMenuList.add(1, isTop);
                                         popMenuAdapter.notifyDataSetChanged();
                                         ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.top_success));
                                     } else {
                                         menuList.remove(1);
                                         menuList.add(1, getString(R.string.top_feed));
                                         colorMenuList.remove(1);
                                         colorMenuList.add(1, isTop);
                                         popMenuAdapter.notifyDataSetChanged();
                                         ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.no_top_success));
                                     }
                                 }

                                 @Override
                                 public void mistake() {
                                     // isTop is unchanged on failure, so true means unpinning
                                     // failed and false means pinning failed.
                                     if (isTop) {
                                         ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.no_top_fail));
                                     } else {
                                         ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.top_fail));
                                     }
                                 }
                             });
                             break;
                        // Deleting needs confirmation in a CommunityDialog. Only the btn_ok id
                        // triggers the request, and success closes this screen.
                        case 2:
                            new CommunityDialog(FeedDetailActivity.this, getString(R.string.dialog_delete_feed_title),
                                    getString(R.string.dialog_delte_feed_content),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.btn_ok:
                                                    FeedService.getInstance().delete(FeedDetailActivity.this, feedId, new FeedService.FeedServiceCallBack() {
                                                        @Override
                                                        public void success() {
                                                            ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.delete_success));
                                                            FeedDetailActivity.this.finish();
                                                        }

                                                        @Override
                                                        public void mistake() {
                                                            ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.delete_fail));
                                                        }
                                                    });
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }).show();
                            break;
                        // Forbidding comments asks for confirmation first, while lifting the ban
                        // sends the request directly.
                        case 3:
                            if (!isForbidden) {
                                new CommunityDialog(FeedDetailActivity.this, getString(R.string.dialog_forbidden_feed_title),
                                        getString(R.string.dialog_forbidden_feed_content),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (v.getId()) {
                                                    case R.id.btn_ok:
                                                        FeedService.getInstance().forbidden(FeedDetailActivity.this, feedId, true, new FeedService.FeedServiceCallBack() {
                                                            @Override
                                                            public void success() {
                                                                // The flag is flipped before setForbidden(true)
                                                                // runs, and setForbidden writes the same value again
                                                                // and also updates the bottom bar hint.
                                                                isForbidden = !isForbidden;
                                                                menuList.remove(3);
                                                                menuList.add(3, getString(R.string.no_forbidden_feed));
                                                                colorMenuList.remove(3);
                                                                colorMenuList.add(3, isForbidden);
                                                                popMenuAdapter.notifyDataSetChanged();
                                                                ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.forbidden_success));
                                                                setForbidden(true);
                                                            }

                                                            @Override
                                                            public void mistake() {
                                                                ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.forbidden_fail));
                                                            }
                                                        });

                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }).show();
                            }else {
                                // Lifting the ban needs no dialog. Success flips the flag back,
                                // relabels row 3 and restores the normal comment hint through
                                // setForbidden(false).
                                FeedService.getInstance().forbidden(FeedDetailActivity.this, feedId, false, new FeedService.FeedServiceCallBack() {
                                    @Override
                                    public void success() {
                                        isForbidden = !isForbidden;
                                        menuList.remove(3);
                                        menuList.add(3, getString(R.string.forbidden_feed));
                                        colorMenuList.remove(3);
                                        colorMenuList.add(3, isForbidden);
                                        popMenuAdapter.notifyDataSetChanged();
                                        ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.no_forbidden_success));
                                        setForbidden(false);
                                    }

                                    @Override
                                    public void mistake() {
                                        ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.forbidden_fail));
                                    }
                                });
                            }
                            break;
                        case 4:
                            // Recommending asks for confirmation, while revoking goes straight to
                            // the server. Both success paths set the static
                            // GrandstandFragment.NeedRefresh flag.
                            if (!isRecommended) {
                                new CommunityDialog(FeedDetailActivity.this, getString(R.string.dialog_recommended_feed_title),
                                        getString(R.string.dialog_recomended_feed_content),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (v.getId()) {
                                                    case R.id.btn_ok:
                                                        FeedService.getInstance().recommend(FeedDetailActivity.this, feedId, true, new FeedService.FeedServiceCallBack() {
                                                            @Override
                                                            public void success() {
                                                                isRecommended = !isRecommended;
                                                                menuList.remove(4);
                                                                menuList.add(4, getString(R.string.revoke_recommended));
                                                                colorMenuList.remove(4);
                                                                colorMenuList.add(4, isRecommended);
                                                                popMenuAdapter.notifyDataSetChanged();
                                                                ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.recommended_success));
                                                                GrandstandFragment.NeedRefresh = true;
                                                            }

                                                            @Override
                                                            public void mistake() {
                                                                ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.recommended_fail));
                                                            }
                                                        });

                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }).show();
                            }else {
                                FeedService.getInstance().recommend(FeedDetailActivity.this, feedId, false, new FeedService.FeedServiceCallBack() {
                                    @Override
                                    public void success() {
                                        isRecommended = !isRecommended;
                                        menuList.remove(4);
                                        menuList.add(4, getString(R.string.recommended_post));
                                        colorMenuList.remove(4);
                                        colorMenuList.add(4, isRecommended);
                                        popMenuAdapter.notifyDataSetChanged();
                                        ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.revoke_recommended_success));
                                        GrandstandFragment.NeedRefresh = true;
                                    }

                                    @Override
                                    public void mistake() {
                                        ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.revoke_recommended_fail));
                                    }
                                });
                            }
                            break;
                            default:
                                break;
                    }
                }
            });
        }
        // Anchors the popup below the more icon, shifted 5 pixels to the left.
        popUpMenu.showAsDropDown(more_image, -5, 0);
    }


    /**
     * Draws the popup rows straight from menuList and colorMenuList. getItem and getItemId return
     * placeholders, so the click handler works from the position alone.
     */
    class PopupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View popupLayout = null;
            // Each row is inflated fresh and convertView is ignored. There are only five rows.
            popupLayout = View.inflate(FeedDetailActivity.this, R.layout.community_popupmenu_list_item, null);
            TextView v = (TextView)popupLayout.findViewById(R.id.text);
            v.setText(menuList.get(position));
            // A true colour entry means the action is active and uses the selected colour.
            // Otherwise a selector colour list gives the pressed-state feedback.
            if (colorMenuList.get(position)) {
                v.setTextColor(getResources().getColor(R.color.match_for_total_type_list_selected));
            }else {
                v.setTextColor(getResources().getColorStateList(R.color.popmenu_list_item_text_selector));
            }
            return popupLayout;
        }
    }

    /**
     * Handles every request the base builder sends. The base method runs first, and responses that
     * arrive after the activity finished are dropped before any view is touched.
     */
    @Override
    public void success(int requestId, String result) {
        super.success(requestId, result);
        if (isFinished()) {
            return;
        }
        // Ends the pull indicator for every response, so a more-replies pull stops spinning even
        // when the answer belongs to another request.
        pull_refresh_scrollview.onRefreshComplete();
        switch (requestId) {
            case REQUESTCODE_FEED_DETAIL:
                // Dao returns null for a response it cannot parse, and then nothing below changes.
                feedEntity = Dao.getFeedDetailEntity(result);
                if (feedEntity != null) {
                    // A null hot list becomes empty so that size() and iteration are safe. The
                    // topic list may stay null here; updateReplyListView replaces it with an empty
                    // list.
                    hotReplyList = feedEntity.getHotReplys();
                    if (hotReplyList == null) {
                        hotReplyList = new ArrayList<ReplyEntity>();
                    }
                    topicReplyList = feedEntity.getTopicReplys();
                    if(feedEntity.getTopicThread()!=null) {
                        topicReplyCount = feedEntity.getTopicThread().getReply();
                    }
                    // Computed before the deleted check, so the count field is set even when the
                    // screen is about to close.
                    computeTotalReplyCount();
                    hotReplyCount = hotReplyList.size();
                    // A deleted thread shows a hint and closes the screen without drawing any
                    // content.
                    if(feedEntity.getTopicThread()!=null && feedEntity.getTopicThread().isIsDeleted()){
                        ToastUtil.shortShow(FeedDetailActivity.this,getString(R.string.feed_delete_hint));
                        finish();
                    }else{
                        // updateView runs before the moderation flags below are read. Only the
                        // popup and later taps depend on those flags, and they run after this
                        // method returns.
                        updateView();
                        if (feedEntity.getTopicThread() != null) {
                            isGood = feedEntity.getTopicThread().isGood();
                            // Any non-zero order value counts as pinned.
                            isTop = feedEntity.getTopicThread().getOrder() != 0;
                            isForbidden = feedEntity.getTopicThread().isForbidComment();
                            isRecommended = feedEntity.getTopicThread().isSuggest();
                        }
                        // Paging restarts at page 0 on every full load.
                        replyPage = 0;
                        // Pull-up is enabled only if fewer replies are loaded than the server
                        // reports and the loaded count fills whole pages. For example, with 25
                        // replies and 10 loaded, 10 == (0 + 1) * 10, so paging is on; with 8
                        // loaded it is off. This overrides the mode updateReplyListView set inside
                        // updateView.
                        if (topicReplyList != null && topicReplyList.size() < topicReplyCount
                                    && topicReplyList.size() == (replyPage + 1) * REPLY_COUNT_PER_PAGE) {
                            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }
                }
                break;
            case REQUESTCODE_REPLY:
                // This reload applies only once a detail has been shown. The whole response is
                // parsed again, but only the reply data, counts and list are refreshed.
                if (feedEntity != null) {
                    feedEntity = Dao.getFeedDetailEntity(result);
                    if (feedEntity != null) {
                        hotReplyList = feedEntity.getHotReplys();
                        if (hotReplyList == null) {
                            hotReplyList = new ArrayList<ReplyEntity>();
                        }
                        topicReplyList = feedEntity.getTopicReplys();
                        // This branch dereferences getTopicThread() without a null check, unlike
                        // the full-load branch.
                        topicReplyCount = feedEntity.getTopicThread().getReply();
                        hotReplyCount = hotReplyList.size();
                        computeTotalReplyCount();
                        replyPage = 0;
                        // updateReplyListView sets a paging mode, and the check below replaces it
                        // with the page-size rule used by the other branches.
                        updateReplyListView();
                        if (topicReplyList.size() < topicReplyCount
                                    && topicReplyList.size() == (replyPage + 1) * REPLY_COUNT_PER_PAGE) {
                            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }
                }
                break;
            case REQUESTCODE_REPLY_MORE://加载更多评论
                // An empty or unparseable page ends paging by disabling pull-up.
                List<ReplyEntity> moreList = Dao.getReplyList(result);
                if(moreList==null||0==moreList.size()){
                    pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
                }else {
                    // A new page is appended both to topicReplyList, which the paging math and the
                    // next page's cursor use, and to mReplyList, the adapter's backing list.
                    // hotReplyCount does not change, so the header rows keep their positions.
                    topicReplyList.addAll(moreList);
                    mReplyList.addAll(moreList);
                    for (ReplyEntity entity : moreList) {
                        replyMap.put(entity.replyId, entity);
                    }
                    // After the second page replyPage is 1. With 20 replies loaded and a count of
                    // 30, 20 == (1 + 1) * 10 keeps pull-up enabled.
                    replyPage++;
                    if (topicReplyList.size() < topicReplyCount
                            && topicReplyList.size() == (replyPage + 1) * REPLY_COUNT_PER_PAGE) {
                        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                    // The adapter was created in the first full load, and this branch runs only
                    // after pull-up, which that load enabled.
                    mFeedReplyAdapter.notifyDataSetChanged();
                }
                break;
            // The response is only logged; no view changes.
            case GET_COMMUNITY_POST_FEED:
                LogUtil.e("DEVC", "POST FEED:" + result);
                break;
        }

    }

    @Override
    public void mistake(int requestId, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage) {
        super.mistake(requestId, status, errorMessage);
        if (isFinished()) {
            return;
        }
        // Shows a toast chosen by the response status for any failed request. The pull indicator
        // is not reset here.
        NetRequestExpToast.shortShowNetRequestExp(FeedDetailActivity.this, status);
        if (requestId == GET_COMMUNITY_POST_FEED) {
            Log.e("devc", "post erro" + errorMessage);
        }
    }

    /**
     * The order matters: updateDetailHeaderInfo must run first because it looks up the views the
     * next steps write to. refreshCommentNum reads the total that success() computed before this
     * call.
     */
    private void updateView() {
        updateDetailHeaderInfo();
        refreshToolbar();
        updateUserInfo();
        updateFeedContent();
        updateUps();
        updateCommentBar();
        updateReplyListView();
        refreshJoinButton();
        refreshCommentNum();
    }

    /**
     * Fills the group header from the thread: the tag picture, the name and a follower count
     * looked up by tag in LoginService's static map. The count shows 0 when the tag is missing.
     */
    private void updateGroupInfo() {
        FeedDetailEntity.TopicThreadEntity threadEntityMsg = feedEntity.getTopicThread();
        if (threadEntityMsg != null) {
            if (threadEntityMsg.getTagpicture() != null) {
                group_img.setImageURI(Uri.parse(threadEntityMsg.getTagpicture()));
            }
            group_name.setText(threadEntityMsg.getTagname());
            Long tagCollectCount = 0L;
            if (LoginService.allCampForFeed != null
                    && LoginService.allCampForPerson.containsKey(threadEntityMsg.getTag())) {
                tagCollectCount = LoginService.allCampForPerson.get(threadEntityMsg.getTag());
            }
            follow_person_count.setText(tagCollectCount.toString());
            // The follower label is shown only once a thread is present.
            findViewById(R.id.txt_person_follow).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only looks up the header views by id. It runs on every full load and finds the same views
     * each time.
     */
    private void updateDetailHeaderInfo() {
        user_info_container = findViewById(R.id.user_info_container);
        user_img = (SimpleDraweeView)findViewById(R.id.user_img);
        user_name = (TextView)findViewById(R.id.user_name);
        feed_ctime = (TextView)findViewById(R.id.feed_ctime);
        feed_title = (TextView)findViewById(R.id.feed_title);
        feed_txt_content = (TextView)findViewById(R.id.feed_txt_content);
        report_image=(TextView)findViewById(R.id.report_image);
    }

    /**
     * Draws the avatar, the name with role and big-V icons, the creation time as "MM-dd HH:mm",
     * and a click-through to the author's user center. A resource id of 0 means no icon for that
     * slot.
     */
    private void updateUserInfo() {
        FeedDetailEntity.TopicThreadEntity topicThread = feedEntity.getTopicThread();
        if (topicThread != null) {
            if (feedEntity != null && topicThread != null && topicThread.getFigurl() != null) {
                user_img.setImageURI(Uri.parse(topicThread.getFigurl()));
            }
            int isBigV = topicThread.isBigV()? R.drawable.community_is_bigv : 0;
            int role = 0;
            if (CommunityUrls.COMMUNITY_ROLE_OWNER.equals(topicThread.getRole())) {
                role = R.drawable.community_is_role_owner;
            } else if (CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(topicThread.getRole())) {
                role = R.drawable.community_is_role_manager;
            }
            // An empty name is replaced by a single space so the helper still has text to place
            // the icons after.
            if (TextUtils.isEmpty(topicThread.getUname())) {
                user_name.setText(Utils.leftNameAndRightImage(FeedDetailActivity.this, role, isBigV, " "));
            }else {
                user_name.setText(Utils.leftNameAndRightImage(FeedDetailActivity.this, role, isBigV, Utils.formatString(topicThread.getUname().trim())));
            }

            user_name.setGravity(Gravity.CENTER_VERTICAL);
            feed_ctime.setText(TimeUtil.formatTime(topicThread.getCtime(), "MM-dd HH:mm"));
            // The profile click is attached only when the thread has an author uid.
            if (!TextUtils.isEmpty(topicThread.getUid())) {
                user_info_container.setOnClickListener(new UserInfoClickListener(topicThread.getUid()));
            }
        }
    }

    /**
     * Fills the post body in one of two modes. Plain posts show a text view and a picture list,
     * while rich-text posts are parsed into image and text rows. Both modes rebuild urls in
     * display order so photo indexes line up.
     */
    private void updateFeedContent() {
        FeedDetailEntity.TopicThreadEntity topicThread = feedEntity.getTopicThread();
        if (topicThread != null) {
            feed_title.setText(topicThread.getTitle());
            // Cleared so that a second load through the login callback does not append a duplicate
            // set of URLs.
            urls.clear();
            picList = topicThread.getMsgContent().getPicInfos();
            if (!topicThread.getRichTxt()) {//纯文本
                feed_txt_content.setVisibility(View.VISIBLE);
                feed_txt_content.setText(topicThread.getMsgContent().getContent());
                //图片
                if (picList != null && picList.size() > 0) {
                    // Plain mode takes the original-size URL of each picture, so row i of the list
                    // opens urls[i] in the viewer.
                    for (FeedDetailEntity.TopicThreadEntity.PicInfo pic : picList) {
                        urls.add(pic.getOriginPic().getUrl());
                    }
                    FeedDetailPictureListAdapter adapter = new FeedDetailPictureListAdapter(FeedDetailActivity.this, picList);
                    ListViewForInner listViewForInner = (ListViewForInner)findViewById(R.id.image_container);
                    listViewForInner.setVisibility(View.VISIBLE);
                    listViewForInner.setAdapter(adapter);
                    listViewForInner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            showPhotos(position);
                        }
                    });
                }
            }else {
                feedContentContainer = (LinearLayout)findViewById(R.id.feed_content_container);
                // The static child count is recorded on the first rich load only. Later loads
                // remove everything after it; for example, with 3 static children and 8 present,
                // removeViews(3, 5) drops the old rows before parsing again.
                if (feedContentChildCount < 0) {
                    feedContentChildCount = feedContentContainer.getChildCount();
                }
                feedContentContainer.removeViews(feedContentChildCount,
                        feedContentContainer.getChildCount() - feedContentChildCount);
                parseFeedContent(topicThread.getMsgContent().getContent());
            }
        }
     }



    /**
     * Walks only the p elements of the HTML. Each img child becomes one image row, and every other
     * child node becomes its own text row, so a paragraph of text, a link and more text gives
     * three rows. type counts the images seen so far; it indexes picList and is the position
     * passed to showPhotos.
     */
    private void parseFeedContent(String html) {
        int type = 0;
        // 遍历帖子内容中的每个段落
        for (Element element : Jsoup.parse(html).select("p")) {
            List<Node> list = element.childNodes();
            if (list !=null && list.size() > 0) {
                 for (Node node : list) {
                    if (node instanceof Element && ((Element)node).tagName().equals("img")) {//如果是图片
                        // The src, data-height and data-width attributes drive the image row. The
                        // alt value is read and not used.
                        Attributes bl = node.attributes();
                        String src = bl.get("src");
                        bl.get("alt");
                        String height = bl.get("data-height");
                        String width = bl.get("data-width");
                        // urls gets each src in the same order the image rows are added, so the
                        // row's position opens the matching image.
                        urls.add(src);
                        // 处理图片信息为空的情况
                        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
                            // Missing sizes come first from the picList entry with the same index,
                            // using thumbnail dimensions. Failing that, the content width is used
                            // with a 16:9 height: on a 1080 pixel screen where 28 dp is 84 pixels,
                            // that is 996 by 1770.
                            if (picList!=null && type <= picList.size() -1) {
                                FeedDetailEntity.TopicThreadEntity.PicInfo picInfo = picList.get(type);
                                width = picInfo.getThumbPic().getWidth()+"";
                                height = picInfo.getThumbPic().getHeight()+"";
                            } else {
                                int screenWidth = DeviceUtil.getWidth(FeedDetailActivity.this);
                                screenWidth = screenWidth - Utils.dip2px(this, 28);
                                width = screenWidth+"";
                                height = screenWidth*16/9+"";
                            }
                        }
                        // The width and height strings go into the parameters named record and
                        // duration, which addImage parses as integers.
                        addImage(src, "", width, height, type);
                        type++;
                    } else {
                        SpannableStringBuilder spanBuild = new SpannableStringBuilder();
                        // An anchor keeps only its text, with a LinkClick span over it that opens
                        // the href. An anchor without href adds an empty text row.
                        if(node instanceof Element && "a".equals(((Element)node).tagName())){
                            String url= node.attributes().get("href");
                            if(url!=null) {
                                int spanstart = spanBuild.length();
                                spanBuild.append(((Element)node).text());
                                spanBuild.setSpan(new LinkClick(url), spanstart, spanBuild.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }else {
                            // Other nodes go through Html.fromHtml on their outer HTML, so basic
                            // inline formatting survives in the row.
                            spanBuild.append(Html.fromHtml(node.outerHtml()));
                        }
                        // addText looks for LinkClick spans to decide whether the row needs link
                        // movement handling.
                        LinkClick[] onclick = spanBuild.getSpans(0, spanBuild.length(), LinkClick.class);
                        addText(spanBuild, onclick);
                    }
                }
            }
        }
    }

    /**
     * 富文本链接点击处理
     */
    private class LinkClick extends ClickableSpan {
        /**
         * The href from the anchor. It is passed to WebViewActivity both as the page to open and
         * as the share URL.
         */
        private String mUrl;
        LinkClick(String url) {
            super();
            mUrl = url;
        }

        /**
         * Opens the link in WebViewActivity and tags the launch with from "richtext".
         */
        @Override
        public void onClick(View widget) {
                Intent intent = new Intent().setClass(FeedDetailActivity.this, WebViewActivity.class)
                        .putExtra("URL", mUrl).putExtra("from", "richtext").putExtra(
                                "extra_share_url", mUrl);
                startActivity(intent);
        }
    }

    /**
     * 添加图片
     * @param url
     */
    private void addImage(String url, String altro,  String record, String duration, final int position) {
        // Builds one image row: a Fresco request for the URL, a display size fitted to the content
        // width, and a click that opens the viewer at this image's position. GIFs also get a
        // loading drawable, tap-to-retry and a reload button.
        View view = View.inflate(FeedDetailActivity.this, R.layout.feed_detail_img_item, null);
        final SimpleDraweeView mImg = (SimpleDraweeView) view.findViewById(R.id.feed_content_fresco_img);
        final SimpleDraweeView mSimpleDraweeViewMask = (SimpleDraweeView) view.findViewById(R.id.feed_content_fresco_mask);
        final View mReloadImg = view.findViewById(R.id.feed_fresco_reload);
        // GIF detection goes by the URL ending. It turns on progressive rendering, autoplay on
        // Wi-Fi, the loading drawable and the retry handling.
        boolean isGif = Utils.endWithGif(url);

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setProgressiveRenderingEnabled(isGif)
                .build();

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setImageRequest(imageRequest);
        // Animations autoplay only for GIFs on Wi-Fi. Otherwise a GIF shows its first frame.
        controller.setAutoPlayAnimations(isGif && isWifi);
        // Clears the default progress bar so the custom LoadingDrawable, set only for GIFs, is the
        // one shown.
        mImg.getHierarchy().setProgressBarImage(null);
        if (isGif) {
            LoadingDrawable loadingDrawable = new LoadingDrawable.DrawableBuild().build();
            loadingDrawable.injectFresco(mImg);
            controller.setTapToRetryEnabled(true);
            // For GIFs, a failed load shows the reload button and a successful final image hides
            // it again.
            controller.setControllerListener(new FrescoImgLoadListener(){
                @Override
                public void onFailure(String s, Throwable throwable) {
                    super.onFailure(s, throwable);
                    mReloadImg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    mReloadImg.setVisibility(View.GONE);
                }
            });
            mReloadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReloadImg.setVisibility(View.GONE);
                    // Setting the view's existing controller again makes Fresco submit the request
                    // once more.
                    mImg.setController(mImg.getController());
                }
            });
        }
        // The GIF badge exists in some layouts only, hence the null check.
        View gifIcon = view.findViewById(R.id.group_gif_icon);
        if (gifIcon != null) {
            gifIcon.setVisibility(isGif ? View.VISIBLE : View.GONE);
        }

        // Integer.valueOf throws NumberFormatException if the width or height text is not a plain
        // integer.
        int imageW = Integer.valueOf(record);
        int imageH = Integer.valueOf(duration);
        int videoReallyWidth = 0; //图片的显示宽度
        int videoReallyHeight = 0;//图片的显示高度
        // The content width is the screen width minus 28 dp of side space. Both branches below
        // clamp the row to it.
        int allWidth = DeviceUtil.getWidth(FeedDetailActivity.this) - Utils.dip2px(FeedDetailActivity.this, 28);
        //拉伸图片
        if(imageW > allWidth) {
            // An image wider than the content is scaled down to fit. For example, 1200 by 800 with
            // 996 available becomes 996 by 664.
            videoReallyHeight = (int) ( 1.0 * imageH * allWidth / imageW);
            videoReallyWidth = allWidth;
        }else {
            // A narrower image is first scaled by screen density. With density 3, 400 by 300
            // becomes 1200 pixels, which exceeds 996, so the row is 996 by 747; 200 by 100 becomes
            // 600 by 300 and fits. A width of 0 leads to a 0 by 0 view.
            int hd = (int) (DeviceUtil.getDensity(FeedDetailActivity.this) * imageW);
            if (hd > allWidth) {
                videoReallyWidth = allWidth;
                videoReallyHeight = (int) (1.0 * imageH * allWidth / Integer.valueOf(record));
            } else {
                videoReallyWidth = hd;
                videoReallyHeight = (int) (1.0 * imageH * hd / Integer.valueOf(record));
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoReallyWidth, videoReallyHeight);
        mImg.setLayoutParams(layoutParams);
        // The mask uses the same layout params so it covers the image exactly.
        mSimpleDraweeViewMask.setLayoutParams(layoutParams);

        // With an empty URL no controller is attached and the row keeps its placeholder.
        if (!TextUtils.isEmpty(url)) {
            mImg.setController(controller.build());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotos(position);
            }
        });
        // The tag records the image's index among the rich-text images.
        view.setTag(position);

        // Rows are appended in parse order under the static children kept by updateFeedContent.
        feedContentContainer.addView(view);
    }

    /**
     * 添加文字
     */
    private void addText(CharSequence text, LinkClick[] onclick) {
        // Each text node gets its own inflated TextView row.
        View view = View.inflate(FeedDetailActivity.this, R.layout.community_feed_richtext_txt_layout, null);
        TextView tv = (TextView)view;
        tv.setText(text);
        // LinkMovementMethod is installed only when the text carries a LinkClick span, so plain
        // rows keep normal touch behaviour.
        for(int i=0; i<onclick.length;i++) {
            if(onclick[i] instanceof LinkClick) {
                LogUtil.i("devB", "LinkClick");
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        feedContentContainer.addView(view);
    }
    /**
     * Shows the post's like count and icon. The filled icon appears only for a logged-in viewer
     * who has already liked it, and the click listener set here also makes up_image clickable
     * again after onClick disabled it.
     */
    private void updateUps() {
        up_image.setVisibility(View.VISIBLE);
        txt_up_count.setVisibility(View.VISIBLE);
        FeedDetailEntity.TopicThreadEntity topicThread = feedEntity.getTopicThread();
        if (topicThread != null) {
            txt_up_count.setText("" + topicThread.getUp());
            if(new UserCenter(FeedDetailActivity.this).isLogin() && topicThread.isUpped()) {
                up_image.setImageResource(R.drawable.gamehome_team_like_pre);
            }else {
                up_image.setImageResource(R.drawable.community_feed_detail_like_selector);
            }
            up_image.setOnClickListener(this);
        }
    }

    /**
     * Applies the thread's comment ban to the bottom bar, then sets up the input layer listeners
     * through initPostWindow.
     */
    public void updateCommentBar() {
        if (feedEntity.getTopicThread() != null) {
            setForbidden(feedEntity.getTopicThread().isForbidComment());
        }
        initPostWindow();
    }

    /**
     * Opens UserCenterActivity for a fixed uid. It is used for the post author, reply authors and
     * the names inside nested replies.
     */
    class UserInfoClickListener implements View.OnClickListener {
        String uid;

        public UserInfoClickListener(String uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent().setClass(FeedDetailActivity.this, UserCenterActivity.class);
            intent.putExtra("visite_usercenter_uid", uid);
            intent.putExtra("page_from", "FeedDetailActivity");
            startActivity(intent);
        }
    }

    // sizes the view to the decoded bitmap, limited to the content width
    private void showImageInOriginalSize(final SimpleDraweeView mSimpleDraweeView, Uri source) {
        // The postprocessor gets the decoded bitmap on Fresco's worker, and the layout change is
        // posted to the UI thread.
        BasePostprocessor basePostprocessor = new BasePostprocessor() {
            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }

            @Override
            public void process(final Bitmap bitmap) {
                FeedDetailActivity.this.runOnUiThread (new Runnable() {
                    @Override
                    public void run() {
                        int originWidth = bitmap.getWidth();
                        int originHeight = bitmap.getHeight();
                        int maxWidth = DeviceUtil.getWidth(FeedDetailActivity.this);
                        maxWidth = maxWidth - Utils.dip2px(FeedDetailActivity.this, 28);
                        int finalWidth;
                        int finalHeight;
                        // A bitmap wider than the content is scaled to fit; for example, 1200 by
                        // 900 with 996 available becomes 996 by 747. A narrower one keeps its
                        // pixel size.
                        if( originWidth > maxWidth) {
                            finalHeight = (int) (1.0 * originHeight * maxWidth /originWidth);
                            finalWidth = maxWidth;
                        } else {
                            finalHeight = originHeight;
                            finalWidth = originWidth;
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(finalWidth, finalHeight);
                        mSimpleDraweeView.setLayoutParams(layoutParams);
                    }
                });
            }
        };

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(source)
                .setPostprocessor(basePostprocessor)
                .build();

        // Passing the old controller lets Fresco reuse it for the view.
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(mSimpleDraweeView.getController())
                        .build();
        mSimpleDraweeView.setController(controller);
    }

    /**
     * 图片放大功能
     */
    private void showPhotos(int position) {
        // Opens the viewer over all of the post's image URLs at the given index, which matches the
        // order urls was filled in.
        Intent intent = new Intent(this, PhotosActivity.class);
        intent.putStringArrayListExtra("photo_url", urls);
        intent.putExtra("photos_position", position);
        startActivity(intent);
    }

    /**
     * 回复图片预览
     * @param position
     */
    private void showPostReplyPhotos(int position) {
        // Opens the viewer over the reply images collected so far. The TreeMap values come out in
        // ascending row position, and position is an index into that sequence, not a row number.
        ORAnalyticUtil.SubmitEvent("communityCommentImagePreview");
        Intent intent = new Intent(this, PhotosActivity.class);
        intent.putStringArrayListExtra("photo_url", new ArrayList<String>(postReplyImagUrls.values()));
        intent.putExtra("photos_position", position);
        startActivity(intent);
    }

    /**
     * Handles the share, more, group, report and like buttons. Their listeners are attached only
     * after the detail has loaded, so the getTopicThread() calls here see a loaded thread.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_image:
                HashMap<String, String> pageMap = new HashMap<String, String>();
                pageMap.put("prod", "bbs");
                pageMap.put("widget_id", feedEntity.getTopicThread().getTag());
                pageMap.put("buttonname", "share_posts_button");
                ORAnalyticUtil.SubmitEvent("share_posts_button", pageMap);
                hideKeyboard(FeedDetailActivity.this);
                // ShareService reads static fields, so the post id and source are set before the
                // share layout is added.
                ShareService.postid = feedId;
                ShareService.shareResource = "FeedDetailActivity";
                ShareService.addShareLayout(FeedDetailActivity.this,feedId,"13");
                break;
            case R.id.more_image:
                openPopupMenu();
                break;
            case R.id.group_container:
                //点击小组详情入口
                HashMap<String, String> pageMap1 = new HashMap<String, String>();
                pageMap1.put("prod", "bbs");
                pageMap1.put("widget_id", feedEntity.getTopicThread().getTag());
                pageMap1.put("buttonname", "camps_entrance");
                ORAnalyticUtil.SubmitEvent("camps_entrance", pageMap1);

                // Opens the group page for the thread's tag and marks the launch as coming from
                // the post header.
                Intent intent = new Intent(this, GroupContentActivity.class);
                intent.putExtra("group_tag", feedEntity.getTopicThread().getTag());
                intent.putExtra(Key.From.name(), "postHead");
                startActivity(intent);
                break;
            case R.id.report_image:
                HashMap<String, String> pageMap2 = new HashMap<String, String>();
                pageMap2.put("prod", "bbs");
                pageMap2.put("widget_id", feedEntity.getTopicThread().getTag());
                pageMap2.put("buttonname", "inform_posts_button");
                ORAnalyticUtil.SubmitEvent("inform_posts_button", pageMap2);
                // A logged-out user gets the login layout, and a successful login reloads the
                // page. The report screen is not opened automatically afterwards.
                if(!new UserCenter(FeedDetailActivity.this).isLogin()){
                    LoginService.addLetvLoginLayout(this, new LoginService.LetvLoginCallBack(){
                        @Override
                        public void success() {
                            loadData();
                        }
                    });
                }else {
                    Intent reportIntent = new Intent(FeedDetailActivity.this, ReportActivity.class);
                    reportIntent.putExtra("reporttype", "thread");
                    reportIntent.putExtra("", feedId);
                    startActivity(reportIntent);
                }
                break;
            case R.id.up_label:
                HashMap<String, String> pageMap3 = new HashMap<String, String>();
                pageMap3.put("prod", "bbs");
                pageMap3.put("widget_id", feedEntity.getTopicThread().getTag());
                pageMap3.put("buttonname", "up_posts_button");
                pageMap3.put("postid", feedId);
                ORAnalyticUtil.SubmitEvent("up_posts_button", pageMap3);
                // As with reporting, logging in only reloads the page; the user has to tap like
                // again.
                if(!new UserCenter(FeedDetailActivity.this).isLogin()){
                    LoginService.addLetvLoginLayout(this, new LoginService.LetvLoginCallBack(){
                        @Override
                        public void success() {
                            loadData();
                        }
                    });
                }else {
                    final FeedDetailEntity.TopicThreadEntity topicThread = feedEntity.getTopicThread();
                    // Disables further taps at once. Only upSuccessd or the next updateUps
                    // re-enables the icon through setOnClickListener, so after a failure or the
                    // already-liked hint it stays disabled until the page reloads.
                    up_image.setClickable(false);
                    if(topicThread.isUpped()){
                        ToastUtil.shortShow(FeedDetailActivity.this,getString(R.string.has_upped_hint));
                    }else {
                        // The heart animation starts before the server answers, so it plays even
                        // if the like later fails.
                        addZanAnimal();
                        UpService.upFeed(FeedDetailActivity.this, feedId, new UpService.UpCallBack() {
                            @Override
                            public void upSuccessd() {
                                up_image.setImageResource(R.drawable.gamehome_team_like_pre);
                                topicThread.setUpped(true);
                                // The count is increased locally rather than reloaded. For
                                // example, 41 becomes 42 on success.
                                topicThread.setUp(topicThread.getUp() + 1);
                                txt_up_count.setText("" + topicThread.getUp());
                                up_image.setOnClickListener(FeedDetailActivity.this);
                            }

                            @Override
                            public void upfailed() {

                            }
                        });
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends one floating heart built from the liked drawable, passed as a res: URI made from its
     * resource id. It uses the like icon's size and a 25 dp value.
     */
    private void addZanAnimal(){
        ArrayList<Uri> list = new ArrayList<Uri>();
        list.add(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.gamehome_team_like_pre)).build());
        periscopeLayout.setFrom(FeedDetailActivity.class.getName());
        periscopeLayout.init(list, up_image.getHeight(), up_image.getWidth(), DeviceUtil.dp_to_px(this,25));
        periscopeLayout.addHeart();
    }
    /**
     * Used by the nested reply spans: a click opens the input layer to answer that nested reply,
     * unless it was written by the current user.
     */
    class ReplyClickListener implements View.OnClickListener {
        ReplyReplyEntity replyReplyEntity;
        ReplyEntity replyEntity;

        public ReplyClickListener(ReplyReplyEntity replyReplyEntity, ReplyEntity replyEntity) {
            this.replyReplyEntity = replyReplyEntity;
            this.replyEntity = replyEntity;
        }

        @Override
        public void onClick(View v) {
                if(feedEntity!=null&&feedEntity.getTopicThread()!=null){
                    HashMap<String, String> pageMap = new HashMap<String, String>();
                    pageMap.put("prod", "bbs");
                    pageMap.put("buttonname", "reply_comments_button");
                    pageMap.put("widget_id", feedEntity.getTopicThread().getTag());
                    pageMap.put("postid", feedId);
                    ORAnalyticUtil.SubmitEvent("reply_comments_button",pageMap);
                }
                // A nested reply is matched to the viewer by uid. Replying to yourself only shows
                // a warning.
                if(replyReplyEntity.uid != null && replyReplyEntity.uid .equals(new UserCenter(FeedDetailActivity.this).getId())){
                    ToastUtil.shortShow(FeedDetailActivity.this,getString(R.string.reply_self_warn));
                }else {
                    showPostWindow(replyEntity, replyReplyEntity);
                }
        }
    }

    /**
     * 刷新评论数字函数
     */
    private void refreshCommentNum() {
        // Shows the total reply count. A tap on the comment button smooth-scrolls the outer scroll
        // view to the top of the reply list.
        tv_comment_num.setText("" + totalRepyCount);
        layout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pull_refresh_scrollview != null) {
                    int topPosition = replyListView.getTop();
                    pull_refresh_scrollview.getRefreshableView().smoothScrollTo(0, topPosition);
                }
            }
        });
    }

    /**
     * 刷新是否加入小组函数
     */
    private void refreshJoinButton() {
        // Sets the join button's text, colour, icon and background from isHasJoin. A joined state
        // makes it unclickable, and the unjoined state re-attaches a listener that checks the
        // network and login before joining.
        FeedDetailEntity.TopicThreadEntity topicThread = feedEntity.getTopicThread();
        if (topicThread != null) {
            if (tv_group_join != null) {
                tv_group_join.setText(topicThread.isHasJoin() ? R.string.group_joint : R.string.join_group);
                ColorStateList csCompact = getResources().getColorStateList(topicThread.isHasJoin()
                        ? R.color.color_ffbc0c : R.color.white);
                tv_group_join.setTextColor(csCompact);
            }
            if (img_group_join_plus != null) {
                img_group_join_plus.setImageResource(topicThread.isHasJoin()?
                        R.drawable.attention_was_sel : R.drawable.add_group_icon);
            }
            if (layout_join_group != null) {
                layout_join_group.setBackgroundResource(topicThread.isHasJoin()?
                        R.drawable.feed_joined_group : R.drawable.community_bg_join_group);
            }

            if(topicThread.isHasJoin()){
                layout_join_group.setClickable(false);
            }else {
                layout_join_group.setClickable(true);
                layout_join_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no network, the user gets a long toast and nothing is sent.
                        if (!NetworkUtil.isNetworkAvailable(FeedDetailActivity.this)) {
                            Toast.makeText(FeedDetailActivity.this, R.string.no_available_net, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A logged-in user joins at once; otherwise the join runs from the login
                        // success callback.
                        if (LoginService.isAppLogin(FeedDetailActivity.this)) {
                            joinGroup();
                        }else{
                            LoginService.addLetvLoginLayout(FeedDetailActivity.this, new LoginService.LetvLoginCallBack(){
                                @Override
                                public void success() {
                                    joinGroup();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * 观察者模式 如果小组加入信息有变化 动态更新显示按钮
     */
    private Observer joinGroupObserver = new Observer() {
        // JoinGroupService notifies with a GroupDescEntity after a join and with a String after
        // leaving. Either one updates the local flag and the button.
        @Override
        public void update(Observable observable, Object data) {
            LogUtil.i("devB", "FeedDetailActivity.joinGroupObserver");
            if (data instanceof GroupDescEntity) {
                if (feedEntity != null && feedEntity.getTopicThread() != null) {
                    feedEntity.getTopicThread().setHasJoin(true);
                    refreshJoinButton();
                }
            }
            if (data instanceof String) {
                feedEntity.getTopicThread().setHasJoin(false);
                refreshJoinButton();
            }
        }
    };

    /**
     * 加入小组
     */
    private void joinGroup() {
        // Joins the thread's group by tag. Only success updates the flag and button; failure
        // leaves the button as it was.
        JoinGroupService.getInstance().joinGroup(FeedDetailActivity.this, null, feedEntity.getTopicThread().getTag(), new JoinGroupService.JGroupServiceCallback() {
            @Override
            public void success() {
                LogUtil.i("devB", "joinGroup success");
                feedEntity.getTopicThread().setHasJoin(true);
                refreshJoinButton();
            }

            @Override
            public void fail() {
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inflates the copy and report menu for the reply row that the long-press handler registered
     * and opened.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.community_comment_list_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.copy:
                // Copies the long-pressed reply's text. The toast appears only if reading the
                // clipboard back returns the same text.
                if (!StringUtil.isEmpty(copyReply)) {
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (manager != null) {
                        manager.setText(copyReply);
                        if(manager.getText().equals(copyReply)) {
                            Toast.makeText(this, R.string.content_has_been_copied, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            // Reports the long-pressed reply, whose id the long-press handler stored in tempId.
            case R.id.report:
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("", tempId).putExtra("reporttype", "reply");
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Sends the exit report only when both the post id and the source page are known, using
        // the base class's stay time.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(mPageFrom)) {
            RecommendDataReportUtils.newRecommendReport(this,
                    NewPropsEntity.EXIT, feedId, mPageFrom, mStayTime + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the comment image preview from the current selection. ImageChooseActivity and
        // ImagePreviewActivity, started from that preview, return here.
        setBottomImageTag();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(Key.From.name(), mFrom == null ? "" : mFrom);
        map.put("widget_id", "");
        map.put("postid",  feedId);
        // The channel and rank ids are added to the view event only when present.
        if(!TextUtils.isEmpty(channelId))
            map.put("channelid", channelId);
        if(!TextUtils.isEmpty(rankId))
            map.put("rankid", rankId);
        ORAnalyticUtil.SubmitEvent("posts_detail", map);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared image selection and unregisters the observer that onCreate added.
        ImageSelector.clearSelect();
        JoinGroupService.getInstance().deleteObserver(joinGroupObserver);
    }


    /**
     * Gives the reply list its full height back, then hides the keyboard for the given view's
     * window.
     */
    private void hideKeyboard(final Context context, final View v) {
        ViewGroup.LayoutParams layoutParams = replyListView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
        replyListView.setLayoutParams(layoutParams);
        replyListView.requestLayout();

        // Posted through runOnUiThread; on the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    /**
     * Shrinks the reply list while the keyboard is up to the screen height minus 120 dp. For
     * example, 1920 minus 360 pixels at density 3 gives 1560.
     */
    private void openKeyboard(final Context context, final View v) {
        ViewGroup.LayoutParams layoutParams = replyListView.getLayoutParams();
        layoutParams.height = DeviceUtil.getHeight(context) - DeviceUtil.dp_to_px(context, 120);
        replyListView.setLayoutParams(layoutParams);
        replyListView.requestLayout();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Public entry used by the share button. It does nothing until edit_comment has been injected.
     */
    public void hideKeyboard(Activity activity) {
        if (edit_comment != null) {
            hideKeyboard(activity, edit_comment);
        }
    }

    /**
     * 隐藏输入层
     */
    public void hidePostWindow() {
        // Rebuilds the preview, hides the input layer and its mask, then hides the keyboard.
        // doSendEvent calls it before each send.
        setBottomImageTag();
        postWindow.setVisibility(View.GONE);
        if (group_container.getVisibility() == View.VISIBLE) {
            mGroupContainerMask.setVisibility(View.GONE);
        }
        hideKeyboard(FeedDetailActivity.this, edit_comment);
    }

    /**
     * 显示输入层(给贴子的评论)
     */
    public void showPostWindow() {
        // A comment ban blocks the input layer entirely. A logged-out user gets the login layout,
        // and success reloads the page instead of opening the input.
        if (!isForbidden) {
            if (!new UserCenter(FeedDetailActivity.this).isLogin()) {
                LoginService.addLetvLoginLayout(this, new LoginService.LetvLoginCallBack() {
                    @Override
                    public void success() {
                        loadData();
                    }
                });
            } else {
                // With an image selected, the preview shows the first one, decoded as a 52 by 46
                // single frame.
                if(ImageSelector.hasSelectedImage() && ImageSelector.getSelectedImages().get(0) != null) {
                    Uri imageUri = Uri.parse("file://" + ImageSelector.getSelectedImages().get(0));
                    ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                            .setDecodeAllFrames(false)
                            .build();
                    ImageRequest request = ImageRequestBuilder
                            .newBuilderWithSource(imageUri).setLocalThumbnailPreviewsEnabled(true)
                            .setImageDecodeOptions(decodeOptions).setAutoRotateEnabled(true)
                            .setResizeOptions(new ResizeOptions(52, 46)).build();
                    AbstractDraweeController mSimpleController =
                            Fresco.newDraweeControllerBuilder().setImageRequest(request)
                                    .setOldController(postBarImg.getController()).build();
                    postBarImg.setController(mSimpleController);
                }
                // The preview stays visible even without a selection, because tapping it is how an
                // image gets chosen.
                postBarImg.setVisibility(View.VISIBLE);
                postWindow.setVisibility(View.VISIBLE);
                // The mask covers the group header only when that header is shown.
                if (group_container.getVisibility() == View.VISIBLE) {
                    mGroupContainerMask.setVisibility(View.VISIBLE);
                }
                // Focus, keyboard and cursor placement happen in this order so typing continues at
                // the end of any draft kept from before.
                edit_comment.requestFocus();
                openKeyboard(FeedDetailActivity.this, edit_comment);
                edit_comment.setSelection(edit_comment.getText().length());
                // Every showPostWindow overload sets the send action again, so the most recent one
                // decides where the text goes while the draft text is kept.
                onClickByPostKey(true, null, null);
                postBarImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // With an image already selected the tap opens the preview screen with
                       // resource "comment"; otherwise it opens the chooser.
                       if(ImageSelector.hasSelectedImage()) {
                           Intent intent = new Intent(FeedDetailActivity.this, ImagePreviewActivity.class);
                           intent.putExtra("resource", "comment");
                           startActivity(intent);
                       }else {
                           Intent intent = new Intent(FeedDetailActivity.this, ImageChooseActivity.class);
                           startActivity(intent);
                       }
                        statisticsReport("communityCommentPostImageClick");
                    }
                });
            }
        }
    }

    /**
     * 设置输入框发送键的处理
     */
    private void onClickByPostKey(final boolean isFeed, final ReplyEntity replyEntity,
                                  final ReplyReplyEntity replyReplyEntity) {
        // Binds the send target given by the current showPostWindow call to the keyboard's send
        // action.
        edit_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on IME_ACTION_SEND or on any Enter key event, and returns true so the
                // editor does not handle the key itself.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSendEvent(isFeed, replyEntity, replyReplyEntity);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 发送对帖子的评论、对回复的回复或对回复的回复的回复
     */
    private void doSendEvent(final boolean isFeed, final ReplyEntity replyEntity,
                             final ReplyReplyEntity replyReplyEntity) {
        // Sending needs either a selected image or non-blank text. Text over 500 characters is
        // refused with a toast and stays in the box.
        if (ImageSelector.hasSelectedImage() ||(edit_comment.getText() != null && !TextUtils.isEmpty(edit_comment.getText().toString().trim()))) {
            if(edit_comment.getText().length() > 500) {
                ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.reply_length_out_of_limit));
                return;
            }
            // The input layer closes before the request starts, so the text stays in edit_comment
            // for the request to read.
            hidePostWindow();
            // A post comment goes through the upload path. A reply with no nested target answers
            // the reply, and a pair of targets answers a nested reply.
            if (isFeed) {
                startUploadImage();
            } else if(replyEntity != null && replyReplyEntity == null) {//对回复的回复
                String content = edit_comment.getText().toString();
                // Replies to a reply are text only; the selected image is ignored on this path.
                CommentService.getInstance().commentReply(FeedDetailActivity.this, replyEntity.replyId, content, new CommentService.CommentCallback() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            jsonObject.getString("desc");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The input box is cleared only after the server accepts, so a failure
                        // keeps the draft.
                        edit_comment.setText("");
                        ToastUtil.shortShow(FeedDetailActivity.this, getResources().getString(R.string.comment_success));
                        // The new nested reply is appended locally only when every existing one is
                        // already loaded. For example, with reply 3 and 3 loaded it is added and
                        // reply becomes 4; with reply 10 and 3 loaded nothing is added and the
                        // more button keeps its count.
                        if (replyEntity.replyCommentEntityList == null
                                || replyEntity.reply <= replyEntity.replyCommentEntityList.size()) {
                            ReplyReplyEntity entity = Dao.getReplyReply(result);
                            if (entity == null)
                                return;
                            if (replyEntity.replyCommentEntityList == null) {
                                replyEntity.replyCommentEntityList = new ArrayList<ReplyReplyEntity>();
                            }
                            replyEntity.replyCommentEntityList.add(entity);
                            replyEntity.reply++;
                        }
                        // The total goes up even when the nested list was not changed.
                        totalRepyCount++;
                        tv_comment_num.setText("" + totalRepyCount);
                        mFeedReplyAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void fail(String result) {
                        ToastUtil.shortShow(FeedDetailActivity.this, getResources().getString(R.string.comment_failed));
                    }
                });
                statisticsReport("communityReplyCommentPublish");
            } else if (replyEntity != null && replyReplyEntity != null) {
                String content = edit_comment.getText().toString();
                CommentService.getInstance().commentReplyReply(FeedDetailActivity.this, replyEntity.replyId, replyReplyEntity.id, content, new CommentService.CommentCallback() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            jsonObject.getString("desc");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        edit_comment.setText("");
                        ToastUtil.shortShow(FeedDetailActivity.this, getResources().getString(R.string.comment_success));

                        // The parent has at least the nested reply being answered, so its list is
                        // not null on this path.
                        if (replyEntity.reply <= replyEntity.replyCommentEntityList.size()) {
                            ReplyReplyEntity entity = Dao.getReplyReply(result);
                            if (entity == null)
                                return;
                            replyEntity.replyCommentEntityList.add(entity);
                            replyEntity.reply++;
                        }
                        totalRepyCount++;
                        tv_comment_num.setText("" + totalRepyCount);
                        mFeedReplyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(String result) {
                        ToastUtil.shortShow(FeedDetailActivity.this, getResources().getString(R.string.comment_failed));
                    }
                });
            }
            // This event is sent for every target once the request has been dispatched, while the
            // reply-specific event above is sent for direct replies only.
            statisticsReport("communityReplyPostPublish");
        }else {
            // Neither text nor an image was given, so a hint is shown and nothing is sent.
            ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.comment_null_hint));
        }
    }

    /**
     * Shows the progress dialog, then posts the comment with either no image or the uploaded
     * image's id. Only the first selected image is used.
     */
    private void startUploadImage(){
        showProgressDialog();
        String path = null;
        if(ImageSelector.hasSelectedImage()) {
            path = ImageSelector.getSelectedImages().get(0);
        }
        // With no image the comment is posted at once with an empty image id.
        if(path == null) {
            startUploadFeed("");
        }else {
            final ArrayList<String> imgList = new ArrayList<>();
            imgList.add(path);
            // The upload runs in an AsyncTask because uploadImages works synchronously.
            // onPostExecute then continues on the UI thread.
            new AsyncTask<Object, Object, String>(){
                @Override
                protected String doInBackground(Object... params) {
                    return UploadPictureService.uploadImages(FeedDetailActivity.this, Constants.CommunityUrls.URL_GET_COMMUNITY_UPLOAD, imgList);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The returned id is URL-encoded as UTF-8 before posting. If encoding fails,
                    // the raw value is sent.
                    try {
                        s = URLEncoder.encode(s, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    startUploadFeed(s);
                }
            }.execute();
        }
    }

    /**
     * Posts the comment text and image id to the post. On success it clears the draft, preview and
     * selection, reloads the replies through loadReply(false) and sets the static
     * GroupContentActivity.onTopicReplied flag.
     */
    private void startUploadFeed(final String id){
        CommentService.getInstance().commentFeed(FeedDetailActivity.this, feedId, edit_comment.getText(), id,
                new CommentService.CommentCallback() {
                    @Override
                    public void success(String result) {
                        // The activity-ready check keeps callbacks that arrive after the screen
                        // closed from touching views. The progress dialog is closed only inside
                        // this check.
                        if (Utils.isActivityReady(FeedDetailActivity.this)) {
                            edit_comment.setText("");
                            bottomBarMsg.setText("");
                            postBarImg.setImageURI("");
                            ImageSelector.clearSelect();
                            ToastUtil.shortShow(FeedDetailActivity.this, getResources().getString(R.string.comment_success));
                            // A reload, not a local insert, brings the new comment in with the
                            // counts the server computed.
                            loadReply(false);
                            GroupContentActivity.onTopicReplied = true;
                            if(!StringUtil.isEmpty(id)) {
                                statisticsReport("communityCommentPostImageSuccess");
                            }
                            closeProgressDialog();
                        }
                    }

                    @Override
                    public void fail(String result) {
                        if (Utils.isActivityReady(FeedDetailActivity.this)) {
                            ToastUtil.shortShow(FeedDetailActivity.this, getResources().getString(R.string.comment_failed));
                            closeProgressDialog();
                        }
                    }
                });
    }

    /**
     * 回复某个回复
     */
    public void showPostWindow(ReplyEntity replyEntity) {
        // Same flow as the post overload, but with the image preview hidden, since direct replies
        // go out text only, and with the reply as the send target.
        if (!isForbidden) {
            String replyId = replyEntity.replyId;
            if (!new UserCenter(FeedDetailActivity.this).isLogin()) {
                LoginService.addLetvLoginLayout(this, new LoginService.LetvLoginCallBack() {
                    @Override
                    public void success() {
                        loadData();
                    }
                });
            } else {
                postBarImg.setVisibility(View.GONE);
                postWindow.setVisibility(View.VISIBLE);
                if (group_container.getVisibility() == View.VISIBLE) {
                    mGroupContainerMask.setVisibility(View.VISIBLE);
                }
                edit_comment.requestFocus();
                openKeyboard(FeedDetailActivity.this, edit_comment);
                edit_comment.setSelection(edit_comment.getText().length());
                onClickByPostKey(false, replyEntity, null);
            }
        }
    }

    /**
     * 回复某个回复回复
     */
    public void showPostWindow(ReplyEntity replyEntity, ReplyReplyEntity replyReplyEntity) {
        // Opens the input layer to answer a nested reply, sending both ids through doSendEvent.
        if (!isForbidden) {
            String replyId = replyEntity.replyId;
            String replyReplyId = replyReplyEntity.id;
            if (!new UserCenter(FeedDetailActivity.this).isLogin()) {
                LoginService.addLetvLoginLayout(this, new LoginService.LetvLoginCallBack() {
                    @Override
                    public void success() {
                        loadData();
                    }
                });
            } else {
                postBarImg.setVisibility(View.GONE);
                postWindow.setVisibility(View.VISIBLE);
                if (group_container.getVisibility() == View.VISIBLE) {
                    mGroupContainerMask.setVisibility(View.VISIBLE);
                }
                edit_comment.requestFocus();
                openKeyboard(FeedDetailActivity.this, edit_comment);
                edit_comment.setSelection(edit_comment.getText().length());
                onClickByPostKey(false, replyEntity, replyReplyEntity);
            }
        }
    }

    /**
     * Runs from updateCommentBar on each full load. It wires the layer's resize callback, the
     * focus and blank-area hiding, the mirror of the draft into the bottom bar, and the length
     * warning.
     */
    private void initPostWindow() {
        // ResizeLayout calls onInputGone when the input area goes away, and the layer and mask are
        // hidden with it.
        ResizeLayout.ResizeCallBack resizeCallBack = new ResizeLayout.ResizeCallBack() {
            @Override
            public void onInputGone() {
                postWindow.setVisibility(View.GONE);
                if (group_container.getVisibility() == View.VISIBLE) {
                    mGroupContainerMask.setVisibility(View.GONE);
                }
            }
        };

        postWindow.setCallback(resizeCallBack);
        // Losing focus hides the keyboard but leaves the layer shown.
        edit_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(FeedDetailActivity.this, edit_comment);
                }
            }
        });

        // A tap in the blank area closes both the keyboard and the input layer.
        blankSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(FeedDetailActivity.this, edit_comment);
                postWindow.setVisibility(View.GONE);
                if (group_container.getVisibility() == View.VISIBLE) {
                    mGroupContainerMask.setVisibility(View.GONE);
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The collapsed bottom bar shows the current draft, so it replaces the comment
                // hint while typing.
                bottomBarMsg.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast repeats on every edit while the text stays over 500 characters. The
                // text is not cut; doSendEvent refuses to send it.
                if(edit_comment.getText().length() > 500) {
                    ToastUtil.shortShow(FeedDetailActivity.this, getString(R.string.reply_length_out_of_limit));
                }
            }
        };

        edit_comment.addTextChangedListener(textWatcher);
        edit_comment.addTextChangedListener(new PostFeedActivity.ForbidEmojiTextWatcher(edit_comment));
    }

    /**
     * @param isForbidden 是否禁止评论
     */
    public void setForbidden(boolean isForbidden) {
        // Stores the ban and swaps the bottom bar text between the banned message and the normal
        // hint. Every showPostWindow overload checks the flag.
        this.isForbidden = isForbidden;
        if (isForbidden) {
            bottomBarMsg.setText(getString(R.string.forbidden_feed_comment_bar_content));
        } else {
            bottomBarMsg.setText(getString(R.string.publish_comment_hint));
        }

    }

    /**
     * @param isMore true 加载更多评论，false 重新加载帖子详情
     */
    private void loadReply(boolean isMore) {
        // false fetches the full detail again under REQUESTCODE_REPLY; true asks for the next
        // topic replies after the last one loaded.
        if (!isMore) {
            HashMap<String, String> map = new HashMap<String, String>();
            getNewTaskBuilder().setPath(String.format(CommunityUrls.URL_GET_COMMUNITY_FEED_DETAIL,
                    feedId, new UserCenter(FeedDetailActivity.this).getSSO_TOKEN()))
                    .setMethod(FProtocol.HttpMethod.GET).setRequestCode(REQUESTCODE_REPLY)
                    .setPostParameters(map).build().execute();

        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            // The cursor is the cTime of the last topic reply. Pull-up is enabled only when that
            // list is non-empty, so get(size() - 1) is in range.
            getNewTaskBuilder().setPath(String.format(CommunityUrls.URL_GET_COMMUNITY_FEED_MORE_REPLY,
                    feedId,
                    topicReplyList.get(topicReplyList.size() - 1).cTime,
                    new UserCenter(FeedDetailActivity.this).getSSO_TOKEN()))
                    .setMethod(FProtocol.HttpMethod.GET).setRequestCode(REQUESTCODE_REPLY_MORE)
                    .setPostParameters(map).build().execute();
        }
    }

    public void updateReplyListView() {
        // Both maps describe adapter positions or ids from the previous list, so they are rebuilt
        // here. The adapter fills the image map again as rows are bound.
        postReplyImagUrls.clear();
        replyMap.clear();
        // A missing topic list is replaced by an empty one so the loops and size checks below are
        // safe.
        if (topicReplyList == null) {
            topicReplyList = new ArrayList<ReplyEntity>();
        }
        for (ReplyEntity entity : hotReplyList) {
            replyMap.put(entity.replyId, entity);
        }
        for (ReplyEntity entity : topicReplyList) {
            replyMap.put(entity.replyId, entity);
        }
        if(mReplyList==null){
            mReplyList = new ArrayList<ReplyEntity>();
        }else {
            mReplyList.clear();
        }
        // Hot replies come first, then topic replies. This order is what the adapter's position
        // offsets assume.
        mReplyList.addAll(hotReplyList);
        hotReplyCount = hotReplyList.size();
        mReplyList.addAll(topicReplyList);
        // The adapter is created once. Later calls only notify it, because mReplyList is refilled
        // in place.
        if(mFeedReplyAdapter != null) {
            mFeedReplyAdapter.notifyDataSetChanged();
        }else {
            mFeedReplyAdapter = new FeedReplyAdapter(FeedDetailActivity.this, mReplyList);
            replyListView.setAdapter(mFeedReplyAdapter);
        }

        // This check uses topic replies alone, as success() does when it decides again. The
        // pull-up listener that calls loadReply(true) is attached only when this branch enables
        // paging.
        if(topicReplyList.size()<= 0 || topicReplyList.size() >= topicReplyCount) {
            // For example, none loaded or 25 of 25 loaded disables paging, while 10 of 25 enables
            // it.
            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
        }else {
            pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // onPullUpToRefresh loads the next page; a pull from the top does nothing.
            pull_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    loadReply(true);
                }
            });
        }
   }

    /**
     * 加载某个回复下更多的回复
     */
    public void requestReplyRepply(final ReplyEntity replyEntity, long lastTime) {
        // Uses its own RequestHelper callback instead of success(). On success the new nested
        // replies are appended to the given reply and the adapter is refreshed on the UI thread,
        // and failures are ignored.
        new RequestHelper(this, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String result) {
                List<ReplyReplyEntity> moreList = Dao.getReplyReplyList(result);
                if (moreList != null && moreList.size() > 0) {
                    // Only the nested list grows; reply stays as the server sent it. The more
                    // button hides once the list size reaches that count.
                    replyEntity.replyCommentEntityList.addAll(moreList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFeedReplyAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage) {
            }
        }).getNewTaskBuilder().setPath(String.format(CommunityUrls.URL_GET_COMMUNITY_FEED_MORE_MORE_REPLY,
                replyEntity.replyId, lastTime, new UserCenter(FeedDetailActivity.this).getSSO_TOKEN()))
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    /**
     * Uses the ctime of the last loaded nested reply as the cursor. The more button that calls
     * this is shown only for a non-empty list.
     */
    public void requestReplyReplyListMore(ReplyEntity replyEntity) {
        List<ReplyReplyEntity> replyList = replyEntity.replyCommentEntityList;
        requestReplyRepply(replyEntity, replyList.get(replyList.size() - 1).ctime);
    }

    public void requestReplyReplyList(String replyId) {
        System.currentTimeMillis();
    }

    /**
     * 总回复数 = 帖子的回复数 + 每条回复下的回复数
     */
    private void computeTotalReplyCount() {
        // Adds each loaded topic reply's nested count to the thread count; hot replies are not
        // added. For example, 12 with nested counts 2, 0 and 3 gives 17.
        totalRepyCount = topicReplyCount;
        if (feedEntity.getTopicReplys() != null) {
            for (ReplyEntity entity : feedEntity.getTopicReplys()) {
                totalRepyCount += entity.reply;
            }
        }
        // Writes the count straight to the comment button, so even a deleted thread's load sets
        // it.
        tv_comment_num.setText("" + totalRepyCount);
    }

    /**
     * 评论输入框的图片预览
     */
    private void setBottomImageTag() {
        // Builds a 52 by 46 single-frame request for the first selected image's file path.
        Uri imageUri = Uri.parse("file://" + (ImageSelector.hasSelectedImage()
                ? ImageSelector.getSelectedImages().get(0) : null));
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(false)
                .build();
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(imageUri).setLocalThumbnailPreviewsEnabled(true)
                .setImageDecodeOptions(decodeOptions).setAutoRotateEnabled(true)
                .setResizeOptions(new ResizeOptions(52, 46)).build();
        AbstractDraweeController mSimpleController =
                Fresco.newDraweeControllerBuilder().setImageRequest(request)
                        .setOldController(postBarImg.getController()).build();
        postBarImg.setController(mSimpleController);
        // Adds a 1-pixel border to the preview's existing rounding params.
        GenericDraweeHierarchy hierarchy = postBarImg.getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = hierarchy.getRoundingParams();
            roundingParams.setBorder(Color.parseColor("#a8a8a8"), 1.0f);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * Sends an analytics event tagged with the group tag and post id. It is skipped without a
     * loaded thread, and any exception is printed and swallowed so reporting never breaks the
     * caller.
     */
    private void statisticsReport(String event) {
        try {
            if (feedEntity != null && feedEntity.getTopicThread() != null) {
                HashMap<String, String> pageMap = new HashMap<String, String>();
                pageMap.put("widget_id", feedEntity.getTopicThread().getTag());
                pageMap.put("postid", feedId);
                ORAnalyticUtil.SubmitEvent(event, pageMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lays out header rows and replies over mReplyList. With hotReplyCount 0 the rows are [all
     * header][topic...]. With 2 hot and 3 topic they are 0 hot header, 1 and 2 hot, 3 all header,
     * 4 to 6 topic, giving a count of 7.
     */
    public class FeedReplyAdapter extends BaseAdapterNew<ReplyEntity> {

        public FeedReplyAdapter(Context context, List<ReplyEntity> list) {
            super(context, list);
        }

        /**
         * Two view types, 0 for headers and 1 for replies, must agree with getResourceId so
         * recycled views get the right layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        protected int getResourceId(int position) {
            int resId = 0;
            if (hotReplyCount == 0) {
                resId = R.layout.community_feed_comment_list_item;
                if (position == 0) {
                    resId = R.layout.community_feed_comment_list_title_item;
                }
            } else {
                resId = R.layout.community_feed_comment_list_item;
                if (position == 0 || position == hotReplyCount + 1) {
                    resId = R.layout.community_feed_comment_list_title_item;
                }
            }
            return resId;
        }

        /**
         * One or two header rows are added to the list size, depending on whether there are hot
         * replies.
         */
        @Override
        public int getCount() {
            if (hotReplyCount == 0) {
                return super.getCount() + 1;
            } else {
                return super.getCount() + 2;
            }
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            if (hotReplyCount == 0) {
                if (position == 0) {
                    type = 0;
                } else {
                    type = 1;
                }
            } else {
                if (position == 0 || position == (hotReplyCount + 1)) {
                    type = 0;
                } else {
                    type = 1;
                }
            }
            return type;
        }

        /**
         * Header positions return null. Hot rows sit one past their list index, and topic rows two
         * past it. In the example with 2 hot, position 5 reads list index 3.
         */
        @Override
        public ReplyEntity getItem(int position) {
            if (hotReplyCount == 0) {
                if (position == 0) {
                    return null;
                } else {
                    return super.getItem(position - 1);
                }
            } else {
                if (position == 0 || position == hotReplyCount + 1) {
                    return null;
                } else if (position > 0 && position < hotReplyCount + 1) {
                    return super.getItem(position - 1);
                } else {
                    return super.getItem(position - 2);
                }
            }
        }


        /**
         * Header rows get their title and count and return early. Reply rows bind the avatar,
         * image, name with icons, time, likes, content and listeners, and then the nested list.
         */
        @Override
        protected void setViewData(final View view, final int position) {
            if (hotReplyCount == 0) {
                if (position == 0) {
                    TextView tv_comment = (TextView)ViewHolder.get(view, R.id.txt_comment);
                    TextView txt_count_replies = (TextView)ViewHolder.get(view, R.id.txt_count_replies);
                    TextView reply_list_empty = (TextView)ViewHolder.get(view, R.id.reply_list_empty);
                    tv_comment.setText(R.string.all_replies);
                    txt_count_replies.setText("(" + totalRepyCount + ")");
                    // The empty hint appears only in the single-header layout, when the total is
                    // 0.
                    if (totalRepyCount == 0) {
                        reply_list_empty.setVisibility(View.VISIBLE);
                    } else {
                        reply_list_empty.setVisibility(View.GONE);
                    }
                    return;
                }

            } else {
                if (position == 0) {
                    TextView tv_comment = (TextView)ViewHolder.get(view, R.id.txt_comment);
                    TextView txt_count_replies = (TextView)ViewHolder.get(view, R.id.txt_count_replies);
                    tv_comment.setText(R.string.those_hot_replies);
                    txt_count_replies.setText("(" + hotReplyCount + ")");
                    return;
                } else if (position == hotReplyCount + 1) {
                    TextView tv_comment = (TextView) ViewHolder.get(view, R.id.txt_comment);
                    TextView txt_count_replies = (TextView)ViewHolder.get(view, R.id.txt_count_replies);
                    tv_comment.setText(R.string.all_replies);
                    txt_count_replies.setText("(" + totalRepyCount + ")");
                    return;
                }
            }
                final ReplyEntity replyEntity;
                replyEntity = getItem(position);
                final TextView up_count = (TextView) ViewHolder.get(view, R.id.up_count);
                SimpleDraweeView user_img = (SimpleDraweeView) ViewHolder.get(view, R.id.user_img);
                SimpleDraweeView commentImg = (SimpleDraweeView)ViewHolder.get(view, R.id.comment_replay_img);
                TextView user_name = (TextView) ViewHolder.get(view, R.id.user_name);
                TextView create_time = (TextView) ViewHolder.get(view, R.id.create_time);
                TextView reply_content = (TextView) ViewHolder.get(view, R.id.reply_content);
                final ImageView up_image = (ImageView) ViewHolder.get(view, R.id.up_image);
                ImageView delete_image = (ImageView) ViewHolder.get(view, R.id.delete_image);
                View reply_up_container = ViewHolder.get(view, R.id.reply_up_container);
                if (replyEntity != null) {
                    int isBigV = replyEntity.isBigV ? R.drawable.community_is_bigv : 0;
                    int isServantOrUsher=0;
                    if (CommunityUrls.COMMUNITY_ROLE_OWNER.equals(replyEntity.role)) {
                        isServantOrUsher=R.drawable.community_is_role_owner;
                    } else if (CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(replyEntity.role)) {
                        isServantOrUsher=R.drawable.community_is_role_manager;
                    }
                    if (isManager) {
                        delete_image.setVisibility(View.VISIBLE);
                    } else {
                        delete_image.setVisibility(View.GONE);
                    }
                    if (replyEntity.figUrl != null) {
                        user_img.setImageURI(Uri.parse(replyEntity.figUrl));
                    }
                    // Only the first picture of a reply is shown, and only when its thumbnail is
                    // present.
                    if(replyEntity.msgContent != null && replyEntity.msgContent.pictureInfos != null && replyEntity.msgContent.pictureInfos.size() != 0
                            && replyEntity.msgContent.pictureInfos.get(0) != null
                            && replyEntity.msgContent.pictureInfos.get(0).thumb != null) {
                        int w = replyEntity.msgContent.pictureInfos.get(0).thumb.width;
                        int h = replyEntity.msgContent.pictureInfos.get(0).thumb.height;
                        // An unknown size falls back to a 0.75 aspect ratio. For example, 400 by
                        // 300 gives 1.33.
                        float aspectRatio = (w == 0 || h == 0) ? 0.75f : w * 1.0f / h;
                        String thumb = replyEntity.msgContent.pictureInfos.get(0).thumb.url;
                        // GIF detection is by suffix. Autoplay on Wi-Fi loads the original instead
                        // of the thumbnail and decodes all frames.
                        boolean isGif = thumb.endsWith("gif");
                        boolean autoPlay = isWifi && isGif;
                        String origin = replyEntity.msgContent.pictureInfos.get(0).origin != null
                                ? replyEntity.msgContent.pictureInfos.get(0).origin.url : null;
                        String uri = replyEntity.msgContent.pictureInfos.get(0).origin != null && autoPlay
                                && !TextUtils.isEmpty(origin) ? origin: thumb;
                        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                                .setDecodeAllFrames(autoPlay)
                                .build();

                        ImageRequest request = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(uri))
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setImageDecodeOptions(decodeOptions)
                                .setAutoRotateEnabled(true)
                                .build();

                        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                        controller.setImageRequest(request);
                        controller.setAutoPlayAnimations(autoPlay);
                        commentImg.setVisibility(View.VISIBLE);
                        commentImg.setAspectRatio(aspectRatio);
                        commentImg.setController(controller.build());

                        if (replyEntity.msgContent.pictureInfos.get(0).origin != null && origin != null) {
                            // Positions with an original URL are recorded as they are bound. The
                            // click walks the keys in ascending order to find this row's rank;
                            // with keys 3, 5 and 8, a click on row 5 opens index 1.
                            postReplyImagUrls.put(position, origin);
                            commentImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int i = 0;
                                    for(Integer positionKey : postReplyImagUrls.keySet()) {
                                        if(positionKey == position) {
                                            showPostReplyPhotos(i);
                                            break;
                                        }
                                        i ++;
                                    }
                                }
                            });
                        }
                    } else {
                        // Clearing the URI keeps a recycled row from showing the previous reply's
                        // image.
                        commentImg.setImageURI("");
                        commentImg.setVisibility(View.GONE);

                    }

                    // The formatted name is written back into the entity, so it is formatted again
                    // on every bind.
                    if (TextUtils.isEmpty(replyEntity.uname)) {
                        replyEntity.uname = " ";
                    }else {
                        replyEntity.uname = Utils.formatString(replyEntity.uname);
                    }
                    user_name.setText(Utils.leftNameAndRightImage(getContext(),isServantOrUsher,isBigV,replyEntity.uname));
                    user_name.setGravity(Gravity.CENTER_VERTICAL);
                    // The creation time is shown in relative form, unlike the post header's fixed
                    // format.
                    create_time.setText(TimeUtil.getFriendlyTime2(getContext(), replyEntity.cTime));
                    up_count.setText(String.valueOf(replyEntity.upCount));
                    // msgContent is dereferenced without a null check here, though the image check
                    // above tolerates null.
                    if (StringUtil.isEmpty(replyEntity.msgContent.content)) {
                        reply_content.setText(null);
                        reply_content.setVisibility(View.GONE);
                    }else {
                        reply_content.setVisibility(View.VISIBLE);
                        reply_content.setText(replyEntity.msgContent.content);
                    }
                    // The liked state picks both the icon and the count colour.
                    if(replyEntity.upped){
                        up_image.setImageResource(R.drawable.match_ic_favourite_press);
                        up_count.setTextColor(getContext().getResources().getColor(R.color.community_title_text_color));
                    }else{
                        up_image.setImageResource(R.drawable.match_ic_favourite_selector);
                        up_count.setTextColor(getContext().getResources().getColor(R.color.font_light_color_bg_secondary));
                    }
                    if (!TextUtils.isEmpty(replyEntity.uid)) {
                        user_img.setOnClickListener(new UserInfoClickListener(replyEntity.uid));
                        user_name.setOnClickListener(new UserInfoClickListener(replyEntity.uid));
                    }
                    // Liking a reply checks the local upped flag. Success updates the captured row
                    // views and the entity, and failure does nothing.
                    reply_up_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(replyEntity.upped){
                                ToastUtil.shortShow(FeedDetailActivity.this,getString(R.string.reply_has_upped));
                            }else {
                                UpService.upReply(getContext(), replyEntity.replyId, new UpService.UpCallBack() {
                                    @Override
                                    public void upSuccessd() {
                                        up_image.setImageResource(R.drawable.match_ic_favourite_press);
                                        up_count.setTextColor(getContext().getResources().getColor(R.color.community_title_text_color));
                                        replyEntity.upped = true;
                                        replyEntity.upCount++;
                                        up_count.setText(String.valueOf(replyEntity.upCount));
                                        ToastUtil.shortShow(FeedDetailActivity.this,getString(R.string.reply_upped_success));
                                        statisticsReport("upComment");
                                    }

                                    @Override
                                    public void upfailed() {

                                    }
                                });
                            }
                        }
                    });
                    // Deleting asks for confirmation. On success the server's message is toasted
                    // and the reply data is reloaded through loadReply(false).
                    delete_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ConfirmDialog(FeedDetailActivity.this, getString(R.string.delete_reply),
                                    getString(R.string.delete_reply_hint), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.btn_ok:
                                            CommentService.getInstance().deleteFeed(getContext(),
                                                    replyEntity.replyId, new CommentService.CommentCallback() {
                                                        @Override
                                                        public void success(String result) {
                                                            ToastUtil.shortShow(getContext(), result);
                                                            loadReply(false);
                                                        }

                                                        @Override
                                                        public void fail(String result) {
                                                            ToastUtil.shortShow(getContext(), result);
                                                        }
                                                    });
                                            break;
                                        default:
                                            break;

                                    }
                                }
                            }).show();
                        }
                    });
                    // Tapping a reply row opens the input layer to answer that reply.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> pageMap = new HashMap<String, String>();
                            pageMap.put("prod", "bbs");
                            pageMap.put("buttonname", "reply_comments_button");
                            pageMap.put("widget_id", feedEntity.getTopicThread().getTag());
                            pageMap.put("postid", feedId);
                            ORAnalyticUtil.SubmitEvent("reply_comments_button",pageMap);
                            showPostWindow(replyEntity);
                        }
                    });
                    // Registers and opens the context menu for this row. tempId and copyReply are
                    // read only when an item is chosen, after this handler has returned.
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            registerForContextMenu(view);
                            openContextMenu(view);
                            tempId = replyEntity.replyId;
                            copyReply = replyEntity.msgContent.content;
                            return true;
                        }
                    });
                    ListViewForInner innerListview = (ListViewForInner)ViewHolder.get(view, R.id.replyList);
                    View moreButton = ViewHolder.get(view, R.id.replyreplylist_more_button);
                    TextView more = (TextView) ViewHolder.get(view, R.id.txt_footer_more);
                    View divider = ViewHolder.get(view, R.id.divider_blank);
                    List<ReplyReplyEntity> replyLit = replyEntity.replyCommentEntityList;
                    // Without nested replies the inner list, more button and divider are hidden
                    // and binding ends here.
                    if (replyLit == null || replyLit.size() == 0) {
                        innerListview.setVisibility(View.GONE);
                        moreButton.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        return;
                    } else {
                        innerListview.setVisibility(View.VISIBLE);
                        moreButton.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                    }
                    // The more button appears while the server count exceeds the loaded list. For
                    // example, reply 5 with 3 loaded shows the total of 5.
                    if (replyEntity.reply <= replyLit.size()) {
                        moreButton.setVisibility(View.GONE);
                    } else {
                        moreButton.setVisibility(View.VISIBLE);
                        more.setText(String.format(getString(R.string.total_reply),
                                replyEntity.reply + ""));
                        moreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestReplyReplyListMore(replyEntity);
                            }
                        });
                    }
                    // A new nested adapter is made on each bind, bound to the entity's own list so
                    // appended nested replies show after a notify.
                    FeedReplyReplyAdapter adapter = new FeedReplyReplyAdapter(getContext(),
                            replyEntity.replyCommentEntityList, replyEntity);
                    innerListview.setAdapter(adapter);
                }
            }
        }

    /**
     * Renders each nested reply as one spanned line. Without commentReplyReplyInfo it is "name
     * icons : content"; with it, it is "name icons reply name2 icons : content".
     */
    public class FeedReplyReplyAdapter extends BaseAdapterNew<ReplyReplyEntity> { //回复的回复的adapter 就是内部回复的adapter

        /**
         * The parent reply, passed on so that clicks on spans and rows answer inside the right
         * thread.
         */
        ReplyEntity replyEntity = null;

        public FeedReplyReplyAdapter(Context context, List<ReplyReplyEntity> list, ReplyEntity replyEntity) {
            super(context, list);
            this.replyEntity = replyEntity;
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.community_reply_reply_list_item;
        }

        @Override
        protected void setViewData(View view, int position) {
            final ReplyReplyEntity replyReplyEntity = getItem(position);
            TextView textView = (TextView) ViewHolder.get(view, R.id.reply_content);
            final SpannableStringBuilder stringBuilder= new SpannableStringBuilder();
            // commentReplyReplyInfo is set when the nested reply answers another person, which
            // picks the two-name layout.
            if (replyReplyEntity.commentReplyReplyInfo == null) {
                // Both icon slots fall back to the normal drawable instead of 0, so the helper's
                // non-zero checks pass and two icons are always appended.
                int isBigV = replyReplyEntity.isBigV?R.drawable.community_is_bigv:R.drawable.community_feed_reply_normal;
                int isServantOrUsher=R.drawable.community_feed_reply_normal;
                if (CommunityUrls.COMMUNITY_ROLE_OWNER.equals(replyReplyEntity.role)) {
                    isServantOrUsher=R.drawable.community_is_role_owner;
                } else if (CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(replyReplyEntity.role)) {
                    isServantOrUsher=R.drawable.community_is_role_manager;
                }
                if(TextUtils.isEmpty(replyReplyEntity.uname)){
                    replyReplyEntity.uname = " ";
                }else {
                    replyReplyEntity.uname = Utils.formatString(replyReplyEntity.uname.trim());
                }
                stringBuilder.append(leftNameAndRightImage(isServantOrUsher,isBigV,replyReplyEntity.uname,
                        replyReplyEntity.content,replyReplyEntity.uid,replyReplyEntity,replyEntity));
            }else {
                int isBigVPW = replyReplyEntity.isBigV ? R.drawable.community_is_bigv : R.drawable.community_feed_reply_normal;
                int isServantOrUsher =R.drawable.community_feed_reply_normal;
                if (CommunityUrls.COMMUNITY_ROLE_OWNER.equals(replyReplyEntity.role)) {
                    isServantOrUsher=R.drawable.community_is_role_owner;
                } else if (CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(replyReplyEntity.role)) {
                    isServantOrUsher=R.drawable.community_is_role_manager;
                }
                // The second person's icons use the same fallback, so all four icon checks in
                // leftNameAndRightTow pass.
                int isBigVPW1 =  replyReplyEntity.commentReplyReplyInfo.isBigV
                        ?R.drawable.community_is_bigv
                        : R.drawable.community_feed_reply_normal;
                int isServantOrUsher1 = R.drawable.community_feed_reply_normal;
                if (CommunityUrls.COMMUNITY_ROLE_OWNER.equals(replyReplyEntity.commentReplyReplyInfo.role)) {
                    isServantOrUsher1=R.drawable.community_is_role_owner;
                } else if (CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(replyReplyEntity.commentReplyReplyInfo.role)) {
                    isServantOrUsher1=R.drawable.community_is_role_manager;
                }
                if(TextUtils.isEmpty(replyReplyEntity.uname)){
                    replyReplyEntity.uname = " ";
                }else {
                    replyReplyEntity.uname = Utils.formatString(replyReplyEntity.uname.trim());
                }
                if(TextUtils.isEmpty(replyReplyEntity.commentReplyReplyInfo.uname)){
                    replyReplyEntity.commentReplyReplyInfo.uname = " ";
                }else {
                    replyReplyEntity.commentReplyReplyInfo.uname = Utils.formatString(replyReplyEntity.commentReplyReplyInfo.uname.trim());
                }
                stringBuilder.append(leftNameAndRightTow(isServantOrUsher,isBigVPW,
                        isServantOrUsher1,isBigVPW1,
                        replyReplyEntity.uname,
                        replyReplyEntity.commentReplyReplyInfo.uname ,
                        replyReplyEntity.content,
                        replyReplyEntity.uid,
                        replyReplyEntity.commentReplyReplyInfo.uid,replyReplyEntity,replyEntity));
            }
            // The whole line goes into one TextView. LinkMovementMethod is needed for its
            // ClickableSpans to get touches.
            textView.setText(stringBuilder);

            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // Tapping outside the spans also answers this nested reply, with the same self-reply
            // check.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> pageMap = new HashMap<String, String>();
                    pageMap.put("prod", "bbs");
                    pageMap.put("buttonname", "reply_comments_button");
                    pageMap.put("widget_id", feedEntity.getTopicThread().getTag());
                    pageMap.put("postid", feedId);
                    ORAnalyticUtil.SubmitEvent("reply_comments_button", pageMap);
                    if(replyReplyEntity.uid != null && replyReplyEntity.uid .equals(new UserCenter(FeedDetailActivity.this).getId())){
                        ToastUtil.shortShow(FeedDetailActivity.this,getString(R.string.reply_self_warn));
                    }else {
                        showPostWindow(replyEntity, replyReplyEntity);
                    }
                }
            });
        }

        /**
         * Builds "name [role icon] [V icon] : content". The name and content are ClickableSpans in
         * their own colours, and each icon is an image span over one appended space.
         */
        private SpannableStringBuilder  leftNameAndRightImage(
                final int isServantOrUsher,final int vipid,
                final String name,
                final String replyCommentText,final String uid,
                final ReplyReplyEntity replyReplyEntity,final ReplyEntity replyEntity){
            SpannableStringBuilder strbuilder=new SpannableStringBuilder();
            SpannableStringBuilder strbul1d= new SpannableStringBuilder(name);
            // The span's click replaces the TextView's own click listener with one that opens this
            // user's page.
            strbul1d.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#24a3fb"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    widget.setOnClickListener(new UserInfoClickListener(uid));
                }
            },0,name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if(isServantOrUsher != 0) {
                strbul1d.append(" ");
                final Drawable drawable = getResources().getDrawable(isServantOrUsher);
                // Each icon is drawn 5 pixels right of its space, which leaves a gap after the
                // text before it.
                drawable.setBounds(5, 0, (drawable.getIntrinsicWidth()+5), drawable.getIntrinsicHeight());
                ImageSpanCenter span =  new ImageSpanCenter() {
                    @Override
                    public Drawable getDrawable() {
                        return drawable;
                    }
                };
                strbul1d.setSpan(span,strbul1d.length()-1,strbul1d.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            }
            if(vipid != 0 ) {
                strbul1d.append(" ");
                final Drawable drawable = getResources().getDrawable(vipid);
                drawable.setBounds(5, 0, drawable.getIntrinsicWidth()+5, drawable.getIntrinsicHeight());
                ImageSpanCenter span=new ImageSpanCenter() {
                    @Override
                    public Drawable getDrawable() {
                        return drawable;
                    }
                };
                strbul1d.setSpan(span, strbul1d.length()-1, strbul1d.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The content is wrapped as " : content " so it stays apart from the icons and ends
            // with a trailing space.
            final String name2=" : "+replyCommentText+" ";
            // The content span starts one past contentStart, skipping the leading space of " : ".
            // With contentStart = 5 and content "hi", name2 is " : hi " and the span covers 6 to 11.
            int contentStart=strbul1d.length();
            strbul1d.append(name2);
            // Content clicks install a ReplyClickListener on the TextView, which answers this
            // nested reply.
            strbul1d.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#333333"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    widget.setOnClickListener( new ReplyClickListener(replyReplyEntity, replyEntity));
                }
            },contentStart+1,strbul1d.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            strbuilder.append(strbul1d);
            return strbuilder;
        }

        /**
         * The two-name version of the line. mineId and peopleUuid are the writer's and the
         * addressee's uids, and the second pair of drawable ids are the addressee's icons.
         */
        private SpannableStringBuilder leftNameAndRightTow(final int isServantOrUsher, final int vipid,
                                                           final int replyidcomment, final int vipidcomment,
                                                           final String name1,final String name2,
                                                           final String replytextcontent, final String mineId,
                                                           final String peopleUuid,
                                                           final ReplyReplyEntity replyReplyEntity, final ReplyEntity replyEntity) {
            SpannableStringBuilder spannableStringBuilder1=new SpannableStringBuilder();
            final SpannableStringBuilder s1d= new SpannableStringBuilder(name1);
            s1d.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#24a3fb"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    widget.setOnClickListener(new UserInfoClickListener(mineId));
                }
            },0,name1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The writer's role and V icons follow the first name exactly as in the one-name
            // layout.
            if(isServantOrUsher != 0) {
                s1d.append(" ");
                final Drawable drawable = getResources().getDrawable(isServantOrUsher);
                drawable.setBounds(5, 0, (drawable.getIntrinsicWidth()+5), drawable.getIntrinsicHeight());
                ImageSpanCenter span =  new ImageSpanCenter() {
                    @Override
                    public Drawable getDrawable() {
                        return drawable;
                    }
                };
                s1d.setSpan(span,s1d.length()-1,s1d.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            }
            if(vipid != 0 ) {
                s1d.append(" ");
                final Drawable drawable = getResources().getDrawable(vipid);
                drawable.setBounds(5, 0, drawable.getIntrinsicWidth()+5, drawable.getIntrinsicHeight());
                ImageSpanCenter span=new ImageSpanCenter() {
                    @Override
                    public Drawable getDrawable() {
                        return drawable;
                    }
                };
                s1d.setSpan(span, s1d.length()-1, s1d.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

           final String s2d= getString(R.string.reply)+" ";
            // The reply word gets its own dark span, from replyStart to replyStart + s2d.length().
            int replyStart=s1d.length();
            // The reply word is followed by a space before the addressee's name is appended.
            s1d.append(s2d);
            s1d.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#333333"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    widget.setOnClickListener(new ReplyClickListener(replyReplyEntity, replyEntity));
                }
            },replyStart,replyStart+s2d.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            // The second name's span starts at name2Start - 1, one character early, on the trailing
            // space of the reply word. With name2Start = 10 and the name "Ann", it covers 9 to 13.
            int name2Start=s1d.length();
            // The second name's span ends at name2Start plus its length, just before the
            // addressee's icons.
            s1d.append(name2);
            s1d.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#24a3fb"));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                    widget.setOnClickListener(new UserInfoClickListener(peopleUuid));
                }
            },name2Start-1,name2Start+name2.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The addressee's icons are appended after the second name, each over its own space.
            if(replyidcomment !=0) {
                s1d.append(" ");
                final Drawable drawable = getResources().getDrawable(replyidcomment);
                drawable.setBounds(5, 0, (drawable.getIntrinsicWidth()+5), drawable.getIntrinsicHeight());
                ImageSpanCenter imageSpan =  new ImageSpanCenter() {
                    @Override
                    public Drawable getDrawable() {
                        return drawable;
                    }
                };
                s1d.setSpan(imageSpan,s1d.length()-1,s1d.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            }

            if(vipidcomment != 0) {
                s1d.append(" ");
                final Drawable drawable2 = getResources().getDrawable(vipidcomment);
                drawable2.setBounds(5, 0, drawable2.getIntrinsicWidth()+5, drawable2.getIntrinsicHeight());
                ImageSpanCenter span2 =new ImageSpanCenter() {
                    @Override
                    public Drawable getDrawable() {
                        return drawable2;
                    }
                };
                s1d.setSpan(span2, s1d.length()-1, s1d.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The content part uses the same " : content " form and offset as the one-name layout.
            final String additional=" : "+replytextcontent+" ";
            int contentStart=s1d.length();
            s1d.append(additional);
            s1d.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#333333"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    widget.setOnClickListener(new ReplyClickListener(replyReplyEntity, replyEntity));
                }
            },contentStart+1,s1d.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The finished line is copied into a new builder for the caller.
            spannableStringBuilder1.append(s1d);
            return spannableStringBuilder1;
        }





        /**
         * Builds "icon name before after icon : content" with colour spans. Each image span's
         * range is computed from the lengths of the strings joined so far.
         */
        private SpannableStringBuilder leftAndRightName(final int left, final int right,
                                                        final String before, final String content,
                                                        final String name,
                                                        final String after) {
            final String head = " "+name;
            SpannableStringBuilder s = new SpannableStringBuilder(head);
            final Drawable drawableName = getResources().getDrawable(left);
            drawableName.setBounds(0, 0, drawableName.getIntrinsicWidth(), drawableName.getIntrinsicHeight());
            // s2 ends with a space, and the right icon's span later covers that character.
            final String s2 = before + after + " ";
            ImageSpanCenter span = new ImageSpanCenter() {
                @Override
                public Drawable getDrawable() {
                    return drawableName;
                }
            };
            // The left icon span covers head from 0 up to but not including its last character.
            // With name "Ann", head is " Ann" and the span covers 0 to 3.
            s.setSpan(span, 0, head.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.append(s2);
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, s2.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            final String s3 = " : " + content + " ";
            final Drawable drawableVip = getResources().getDrawable(right);
            drawableVip.setBounds(0, 0, drawableVip.getIntrinsicWidth(), drawableVip.getIntrinsicHeight());
            ImageSpanCenter spanVip = new ImageSpanCenter() {
                @Override
                public Drawable getDrawable() {
                    return drawableVip;
                }
            };
            // With head " Ann" and s2 "xy ", the right icon spans 6 to 7, the trailing space of
            // s2.
            s.setSpan(spanVip, head.length() + s2.length() - 1, head.length() + s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.append(s3);
            // The content colour starts at s2.length() + 2, measured from the start of the whole
            // string.
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), s2.length() + 2, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return s;
        }

        /**
         * Builds "icon name2 … reply … firstName … : content" from five joined segments. Each icon
         * is an image span over the last character of the preceding segment, and the colour spans
         * are measured from the lengths of toName, replyTo and sfirstName.
         */
        private SpannableStringBuilder leftAndRightNameTow(final int left, final int middle,
                                                           final int right2d,
                                                           final int right,
                                                           final String before,
                                                           final String firstName,
                                                           final String content,
                                                           final String name2,
                                                           final String name2After,
                                                           final String after,
                                                           final String mid) {
            final String head =" "+name2;
            final SpannableStringBuilder s                   = new SpannableStringBuilder(head);
            final Drawable drawableName                      = getResources().getDrawable(left);
            drawableName.setBounds(0, 0, drawableName.getIntrinsicWidth(), drawableName.getIntrinsicHeight());
            // toName ends with the space that the middle icon's span later covers.
            final String toName                              = before + name2After + " ";
            final ImageSpanCenter spanName                   = new ImageSpanCenter() {
                                                                   @Override
                                                                   public Drawable getDrawable() {
                                                                       return drawableName;
                                                                   }
                                                               };
            s.setSpan(spanName, 0, head.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.append(toName);
            final String replyTo                             = getString(R.string.reply) + " ";
            final Drawable drawableReplyTo                   = getResources().getDrawable(middle);
            drawableReplyTo.setBounds(0, 0, drawableReplyTo.getIntrinsicWidth(), drawableReplyTo.getIntrinsicHeight());
            final ImageSpanCenter spanReplyTo                = new ImageSpanCenter() {
                                                                   @Override
                                                                   public Drawable getDrawable() {
                                                                       return drawableReplyTo;
                                                                   }
                                                               };
            // The middle icon sits on the last character of toName, at head plus toName length
            // minus 1.
            s.setSpan(spanReplyTo, head.length() + toName.length() - 1, head.length() + toName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.append(replyTo);
            // sfirstName ends with the space that carries the right icon.
            final String sfirstName                          = after + firstName + mid + " ";
            final Drawable drawableVip1                      = getResources().getDrawable(right2d);
            drawableVip1.setBounds(0, 0, drawableVip1.getIntrinsicWidth(), drawableVip1.getIntrinsicHeight());
            final ImageSpanCenter spanVip1                   = new ImageSpanCenter() {
                                                                   @Override
                                                                   public Drawable getDrawable() {
                                                                       return drawableVip1;
                                                                   }
                                                               };
            s.setSpan(spanVip1, head.length() + toName.length() + replyTo.length() - 1,
                    head.length() + toName.length() + replyTo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.append(sfirstName);
            // s3 is the text after head, and it is used only to measure where the colour spans
            // end.
            final String s3 = toName + replyTo + sfirstName;
            // Three colour spans split the middle: toName, then the reply word, then the first
            // name part, each offset by 1.
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, toName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), toName.length() + 1,
                    toName.length() + 1 + replyTo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), toName.length() + 1 + replyTo.length(),
                    s3.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            final String afterFirstName                      = " : " + content + " ";
            final Drawable drawableVip                       = getResources().getDrawable(right);
            drawableVip.setBounds(0, 0, drawableVip.getIntrinsicWidth(), drawableVip.getIntrinsicHeight());
            final ImageSpanCenter spanVip                    = new ImageSpanCenter() {
                                                                   @Override
                                                                   public Drawable getDrawable() {
                                                                       return drawableVip;
                                                                   }
                                                               };
            // The last icon sits on the trailing space of sfirstName, just before the content is
            // appended.
            s.setSpan(spanVip, head.length() + toName.length() + replyTo.length() + sfirstName.length() - 1,
                    head.length() + toName.length() + replyTo.length() + sfirstName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.append(afterFirstName);
            // The content colour runs from s3.length() + 1 to the end of the built string.
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), s3.length() + 1, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return s;
        }

    }

}

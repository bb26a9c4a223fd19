/*
 * Shows the comment thread for one item through the Cyan SDK. It resolves a topic id from the
 * comment id in its arguments, then loads comments page by page into a pull-to-refresh list, keeps
 * the comment count current and wires the posting toolbar. Top-level comments bind through
 * CommentAdapter, and each row nests a CommentReplyAdapter for its replies. Both adapters fill the
 * shared CacheName map so a reply can show whose comment it answers. Tapping reply stores the
 * target adapter in tempCommentReplyAdapter and the target id in the CommentService, and
 * onCommentResult later routes the posted comment back into that adapter.
 */
package com.ralreren.glivesports.comments.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.widget.ResizeLayout;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.services.CommentService;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 评论处理类
 */
public class CommentsListFragment extends BaseFragment {
    /**
     * Inflated once and reused on later onCreateView calls, so injected views, listeners and
     * loaded data survive the fragment's view being torn down and recreated.
     */
    private View rootView;

    @ViewInject(R.id.comment_list)
    private FootLoadingListView mPullRefreshListView;

    /**
     * Shown by the list when the first page returns no comments.
     */
    private View emptyView;

    @ViewInject(R.id.comment_bt)
    private ImageView mCommnetCloseImageView;

    @ViewInject(R.id.comments_toolbar_post_container)
    ResizeLayout postWindow;

    // 评论入口
    @ViewInject(R.id.publish_comment)
    View commentBar;

    @ViewInject(R.id.publish_comment_container)
    View commentBarContainer;

    // 展开 数据
    @ViewInject(R.id.comment_data)
    ViewGroup comment_data_root;

    // 评论header
    @ViewInject(R.id.comment_list_header)
    private RelativeLayout commentListHeader;

    /**
     * Stays null until the topic lookup succeeds. refreshCommentCount checks for this, and the
     * load and refresh paths are only wired after it is set.
     */
    private CyanSdk sdk;

    private CommentService mCommentService;

    /**
     * The reply list that the next posted reply belongs to. It is set when a reply is started,
     * then consumed and cleared by onCommentResult.
     */
    private CommentReplyAdapter tempCommentReplyAdapter;

    /**
     * Cyan topic id resolved from mCommentId. It is -1 until getTopicId succeeds, and it is used
     * for page loads, the toolbar and like actions.
     */
    private long topicId = -1;
    public static final String KEY_COMMENT_ID = "extra_comment_id";

    private CommentAdapter commentAdapter;

    public static final String KEY_HAS_COMMENT_COUNT = "extra_has_commment_count";

    public static final String KEY_HIDE_COMMENT_LIST = "extra_hide_commment";

    public static final String KEY_COMMENT_CATOGORY = "extra_comment_catogory";

    public static final String KEY_RESOURCE_ID = "extra_resource_id";

    /**
     * External id of the commented item, used to look up the topic, to query the comment count and
     * as an analytics field.
     */
    private String mCommentId = "";

    /**
     * When true, the tappable comment count bar is shown and toggles the list.
     */
    private boolean hasCommentCount = false;

    private OnCommentVisibilityChangeListener onCommentVisibilityChangeListener;

    /**
     * Initial visibility of the comment list: true starts with the list collapsed.
     */
    private boolean hideComment = false;

    /**
     * Either NEWS_COMMENT or RACE_COMMENT. Race comments never show the list header and leave the
     * close button without a handler.
     */
    private String commentCatogory = "news_comment";

    /**
     * 资源ID，发表评论后用于统计上报
     */
    private String resourceId;

    @ViewInject(R.id.comment_count_container)
    private View commentCountContainer;

    @ViewInject(R.id.comment_count)
    private TextView commentCount;

    private List<Comment> commentList = new ArrayList<Comment>();

    /**
     * Holds the nickname of every comment added through either adapter, keyed by comment id, so a
     * reply can name the author of the comment it answers.
     */
    private Map<Long, String> CacheName = new HashMap<Long, String>();

    /**
     * Ids of comments liked in this fragment instance. The set is kept only in memory, so the
     * pressed icon resets when the fragment is recreated.
     */
    private HashSet<Long> alreadySupportSet = new HashSet<Long>();

    /**
     * Gives the absolute date that formatTime shows for comments older than one day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Millisecond thresholds for formatTime: 60,000, 3,600,000 and 86,400,000.
     */
    private long oneMinute = 1 * 60 * 1000L;

    private long oneHour = 60 * oneMinute;

    private long oneDay = 24 * oneHour;

    public static final String RACE_COMMENT = "race_comment";
    public static final String NEWS_COMMENT = "news_comment";

    @ViewInject(R.id.comment_count_in_header)
    private TextView commnetCountInHeaderTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds and wires the view; later calls return the cached rootView
        // untouched.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.comments_list, null);
            ViewInjectUtils.inject(this, rootView);
            emptyView = inflater.inflate(R.layout.comments_emptyview, null);
            // Arguments are read after the saved state, so when both exist the arguments' values
            // win. A missing category falls back to NEWS_COMMENT.
            if (null != savedInstanceState) {
                mCommentId = savedInstanceState.getString(KEY_COMMENT_ID);
                hasCommentCount = savedInstanceState.getBoolean(KEY_HAS_COMMENT_COUNT, false);
                hideComment = savedInstanceState.getBoolean(KEY_HIDE_COMMENT_LIST, false);
                commentCatogory = savedInstanceState.getString(KEY_COMMENT_CATOGORY, NEWS_COMMENT);
                resourceId = savedInstanceState.getString(KEY_RESOURCE_ID);

            }
            if (null != getArguments()) {
                mCommentId = getArguments().getString(KEY_COMMENT_ID);
                hasCommentCount = getArguments().getBoolean(KEY_HAS_COMMENT_COUNT, false);
                hideComment = getArguments().getBoolean(KEY_HIDE_COMMENT_LIST, false);
                commentCatogory = getArguments().getString(KEY_COMMENT_CATOGORY, NEWS_COMMENT);
                resourceId = getArguments().getString(KEY_RESOURCE_ID);
            }
            // Tapping the count bar flips the list between shown and hidden, and sends an
            // analytics event only when the list opens.
            if (hasCommentCount) {
                commentCountContainer.setVisibility(View.VISIBLE);
                commentCountContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment_data_root.getVisibility() == View.VISIBLE) {
                            setCommentListVisiablity(View.GONE);
                        } else {
                            setCommentListVisiablity(View.VISIBLE);
                            ORAnalyticUtil.SubmitEvent("app.read_comments", "id", mCommentId + "");
                        }
                    }
                });

            } else {
                commentCountContainer.setVisibility(View.GONE);
            }
            // 隐藏评论
            if (hideComment) {
                // The header follows the list's visibility only in the news category; the race
                // check below hides it regardless.
                comment_data_root.setVisibility(View.GONE);
                if (commentCatogory.equals(NEWS_COMMENT)) {
                    commentListHeader.setVisibility(View.GONE);
                }
            } else {
                comment_data_root.setVisibility(View.VISIBLE);
                if (commentCatogory.equals(NEWS_COMMENT)) {
                    commentListHeader.setVisibility(View.VISIBLE);
                }
            }
            // For races the header stays hidden and the close button gets no listener. Otherwise
            // the close button collapses the list through setCommentListVisiablity, so the
            // visibility listener is also told.
            if (commentCatogory.equals(RACE_COMMENT)) {
                commentListHeader.setVisibility(View.GONE);
            } else {
                mCommnetCloseImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCommentListVisiablity(View.GONE);
                    }
                });
            }

            mCommentService = new CommentService(this.getActivity());

            // Everything that needs the SDK or the topic id is set up inside this success
            // callback, in order: SDK, count, first page, refresh listener, posting toolbar. A
            // failed lookup leaves the list empty with no refresh handling.
            mCommentService.getTopicId(this.getActivity(), mCommentId, "", "", new CyanRequestListener<TopicLoadResp>() {
                @Override
                public void onRequestFailed(CyanException arg0) {

                }

                @Override
                public void onRequestSucceeded(TopicLoadResp arg0) {
                    topicId = arg0.topic_id;
                    // The callback may arrive after the fragment has left its activity; in that
                    // case nothing more is wired.
                    if (getActivity() != null) {
                        sdk = mCommentService.getCyanSdk(getActivity());
                        refreshCommentCount();
                        loadData(false);

                        // Pull-down reloads page 0 and the count; pull-up appends the next page.
                        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                loadData(false);
                                refreshCommentCount();
                                // This extra count query pushes the raw number into the race
                                // detail activity's title, without the ten-thousand shortening
                                // used after posting.
                                sdk.getCommentCount(mCommentId, "", 0, new CyanRequestListener<TopicCountResp>() {

                                    @Override
                                    public void onRequestFailed(CyanException arg0) {

                                    }

                                    @Override
                                    public void onRequestSucceeded(TopicCountResp arg0) {
                                        if (getActivity() instanceof RaceDetailActivity && getActivity() != null) {
                                            RaceDetailActivity mContext = (RaceDetailActivity) getActivity();
                                            mContext.refreshCommentTitle(arg0.count + "");
                                        }
                                    }

                                });
                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                loadData(true);
                            }
                        });

                        // postSuccess runs after a comment or reply is posted. It inserts the
                        // comment, refreshes the count, updates a race title when no count bar is
                        // shown, and reports analytics.
                        mCommentService.initToolBar(getActivity(), commentBarContainer, postWindow, topicId, new CommentService.PostCallBack() {

                            @Override
                            public void postSuccess(Comment comment, CommentService.CommentType type) {
                                onCommentResult(comment, type);
                                refreshCommentCount();
                                if (!hasCommentCount && RACE_COMMENT.equals(commentCatogory)) {
                                    CommentService mService = new CommentService(getActivity());
                                    CyanSdk sdk = mService.getCyanSdk(getActivity());
                                    sdk.getCommentCount(mCommentId, "", 0, new CyanRequestListener<TopicCountResp>() {

                                        @Override
                                        public void onRequestFailed(CyanException arg0) {
                                        }

                                        @Override
                                        public void onRequestSucceeded(TopicCountResp arg0) {
                                            String count = "";
                                            // Counts of 10,000 and above are shortened with
                                            // integer division, e.g. 25,300 becomes 2 followed by
                                            // the ten-thousands string.
                                            if (arg0.count >= 10000) {
                                                count = arg0.count / 10000 + getString(R.string.ten_thousands);
                                            } else {
                                                count = arg0.count + "";
                                            }
                                            boolean isReady = getActivity() instanceof RaceDetailActivity;
                                            RaceDetailActivity mContext = isReady ? (RaceDetailActivity) getActivity() : null;
                                            if (isReady && mContext != null && !isDetached()) {
                                                mContext.refreshCommentTitle(count);
                                            }
                                        }

                                    });
                                }
                                try {
                                    // When no resource id was passed and the host is a video page,
                                    // the video's content id is used and kept in resourceId for
                                    // later posts.
                                    if (TextUtils.isEmpty(resourceId) && getActivity() instanceof VideoContentActivity) {
                                        resourceId = ((VideoContentActivity) getActivity()).getContentId() + "";
                                    }

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", resourceId);
                                    map.put("commentId", mCommentId);
                                    // Replies and new comments report different event names, each
                                    // with the same id and commentId fields.
                                    if (type == CommentService.CommentType.COMMENT_TYPE_REPLY) {
                                        ORAnalyticUtil.SubmitEvent("app.reply_comments", map);

                                    } else {

                                        ORAnalyticUtil.SubmitEvent("app.post_comments", map);
                                    }
                                } catch (Exception e) {
                                    // Analytics failures are only logged; the comment has already
                                    // been shown above.
                                    e.printStackTrace();
                                }
                            }

                        });

                    }
                }

            });

        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the settings under the same keys that onCreateView reads back.
        super.onSaveInstanceState(outState);
        outState.putString(KEY_COMMENT_ID, mCommentId);
        outState.putBoolean(KEY_HAS_COMMENT_COUNT, hasCommentCount);
        outState.putBoolean(KEY_HIDE_COMMENT_LIST, hideComment);
        outState.putString(KEY_COMMENT_CATOGORY, commentCatogory);
    }

    /**
     * Fetches one page of comments for topicId using the SDK's configured page size, order, style
     * and nesting depth. A first load replaces the adapter, while a load-more appends to the
     * existing one. In both cases a page shorter than the page size turns off further loading.
     */
    private void loadData(boolean isLoadMore) {

        if (isLoadMore) {
            // The next page is one past the adapter's current page; with no adapter yet, page 1 is
            // requested.
            int page = 0;
            if (commentAdapter != null) {
                page = commentAdapter.getPage();
            }
            sdk.getTopicComments(topicId, CyanSdk.config.comment.pagesize, page + 1, CyanSdk.config.ui.style, CyanSdk.config.ui.order, CyanSdk.config.ui.depth, CyanSdk.config.ui.sub_size, new CommentService.CommentRequestListener<TopicCommentsResp>() {
                @Override
                public void requestFailed(CyanException arg0) {
                    // The footer's loading state is cleared on failure too, so the list can try
                    // again.
                    mPullRefreshListView.setOnLoadMoreComplete();
                }

                @Override
                public void requestSucceeded(TopicCommentsResp arg0) {
                    mPullRefreshListView.setOnLoadMoreComplete();
                    // commentList is overwritten with just the new page, not the full list; the
                    // adapter holds the accumulated data.
                    commentList = arg0.comments;

                    if (commentList == null) {
                        commentList = new LinkedList<Comment>();
                    }

                    // A load-more that returns before the first page has created an adapter drops
                    // its results.
                    if (null != commentAdapter) {
                        commentAdapter.addDatas(commentList);
                    }

                    // E.g. with a page size of 10, a page of 7 comments means there is nothing
                    // more to fetch.
                    if (commentList.size() < CyanSdk.config.comment.pagesize) {
                        mPullRefreshListView.setCanAddMore(false);
                    }
                }

            });

        } else {
            // The initial load asks for page 0.
            sdk.getTopicComments(topicId, CyanSdk.config.comment.pagesize, 0, CyanSdk.config.ui.style, CyanSdk.config.ui.order, CyanSdk.config.ui.depth, CyanSdk.config.ui.sub_size, new CommentService.CommentRequestListener<TopicCommentsResp>() {
                @Override
                public void requestFailed(CyanException arg0) {
                    mPullRefreshListView.setOnLoadMoreComplete();
                }

                @Override
                public void requestSucceeded(TopicCommentsResp arg0) {
                    mPullRefreshListView.setOnLoadMoreComplete();
                    commentList = arg0.comments;

                    if (commentList == null) {
                        commentList = new LinkedList<Comment>();
                    }
                    // A fresh adapter replaces any previous one, so a pull-down refresh discards
                    // appended pages and page counting starts over.
                    commentAdapter = new CommentAdapter(getActivity(), commentList);
                    mPullRefreshListView.setAdapter(commentAdapter);
                    mPullRefreshListView.setEmptyView(emptyView);
                    // Load-more is re-enabled first, then switched off again if this page is
                    // already short.
                    mPullRefreshListView.setCanAddMore(true);

                    if (commentList.size() < CyanSdk.config.comment.pagesize) {
                        mPullRefreshListView.setCanAddMore(false);
                    }
                }

            });
        }
    }

    /**
     * 评论回传
     *
     * @param comment
     * @param type
     */
    public void onCommentResult(Comment comment, CommentService.CommentType type) {
        // A reply goes into the reply list recorded when the reply was started. Clearing that
        // reference afterwards keeps a later top-level comment from being routed there.
        if (type == CommentService.CommentType.COMMENT_TYPE_REPLY) {
            if (tempCommentReplyAdapter != null) {
                tempCommentReplyAdapter.addData(comment);
                tempCommentReplyAdapter = null;
            }
            if (commentAdapter != null) {
                // The outer list is notified so its rows redraw around the grown reply list.
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            if (commentAdapter != null) {
                // New top-level comments are inserted at position 0, the top of the list.
                commentAdapter.addData(0, comment);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes focus from the comment input when the fragment pauses.
        View view = getView();
        View et = view.findViewById(R.id.edit_comment);
        et.clearFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached rootView is detached from its old parent, so the next onCreateView can return
        // it without it already having a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape closes the posting window; any failure is only logged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                hidePostWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Binds top-level comments. Every comment passed in, at construction or appended later, has
     * its author recorded in CacheName.
     */
    private class CommentAdapter extends BaseAdapterNew<Comment> {

        public CommentAdapter(Context context, List<Comment> datas) {
            super(context, datas);
            for (Comment comment : datas) {
                CacheName.put(comment.comment_id, comment.passport.nickname);
            }
        }

        @Override
        public void addDatas(List<Comment> datas) {
            for (Comment comment : datas) {
                CacheName.put(comment.comment_id, comment.passport.nickname);
            }
            super.addDatas(datas);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.comments_list_item;
        }

        @Override
        protected void setViewData(View convertView, int position) {
            final Comment comment = getItem(position);
            final long reply_id = comment.comment_id;
            final ListView replyListView = ViewHolder.get(convertView, R.id.replyList);

            // A new reply adapter is made on every bind. It is keyed by the parent comment id so
            // that replies made directly to the parent omit the reply-to name.
            CommentReplyAdapter commentAdapter = new CommentReplyAdapter(getContext(), comment.comments, comment.comment_id);
            replyListView.setAdapter(commentAdapter);
            if (comment.comments != null && comment.comments.size() > 0) {
                replyListView.setVisibility(View.VISIBLE);
            } else {
                replyListView.setVisibility(View.GONE);
            }

            // 设置用户头像
            ImageView user_img = ViewHolder.get(convertView, R.id.user_img);
            // Parses the avatar URL string into a Uri for the ImageView.
            user_img.setImageURI(Uri.parse(comment.passport.img_url));

            // 设置昵称
            TextView nicknameTextView = ViewHolder.get(convertView, R.id.nickname);
            nicknameTextView.setText(comment.passport.nickname);

            // 回复按钮
            ImageView reply = ViewHolder.get(convertView, R.id.reply);
            // Replying needs both an app login and a comment login; if the comment login is
            // missing it is attempted first and then checked again. Replying to one's own comment
            // is blocked by comparing the account's isv_refer_id with the author's. Otherwise this
            // row's reply adapter becomes the target, the comment entry bar is clicked, and the
            // reply id is set to this top-level comment.
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserCenter center = new UserCenter(getActivity());
                    if (center.isLogin()) {
                        if (!LoginService.isCommentLogin()) {
                            LoginService.commentLogin(getActivity(), null);
                        }
                        if (LoginService.isCommentLogin()) {
                            // 不允许自己回复自己的评论
                            if (sdk.getAccountInfo().isv_refer_id.equals(comment.passport.isv_refer_id)) {
                                return;
                            }
                            tempCommentReplyAdapter = (CommentReplyAdapter) replyListView.getAdapter();
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    commentBar.performClick();
                                }

                            });
                            mCommentService.setReplyId(reply_id);

                            ORAnalyticUtil.SubmitEvent("app.prepare_reply_comments");
                        }
                    } else {
                        // Without an app login, the login layout is shown instead.
                        LoginService.addLetvLoginLayout(getActivity());
                    }
                }
            });

            // 设置评论距现在的时间
            TextView createTime = ViewHolder.get(convertView, R.id.create_time);
            // Renders the creation time as relative text; see formatTime.
            createTime.setText(formatTime(getContext(), comment.create_time));

            // 设置评论的文字内容
            TextView commentContent = ViewHolder.get(convertView, R.id.comment_content);
            commentContent.setText(comment.content);
            commentContent.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                @Override
                public void onCreateContextMenu(
                        ContextMenu menu,
                        View v,
                        ContextMenu.ContextMenuInfo menuInfo) {
                    MenuInflater inflater = getActivity().getMenuInflater();
                    inflater.inflate(R.menu.comment_list_menu, menu);
                    // Remembered so onContextItemSelected knows which comment's text to copy.
                    contextMenuView = v;
                }

            });

            final TextView supportCountTextView = ViewHolder.get(convertView, R.id.supportCount);
            supportCountTextView.setText(comment.support_count + "");

            final ImageView supportImageView = ViewHolder.get(convertView, R.id.supportImage);
            // The pressed heart shows only for comments liked in this session whose count is above
            // zero.
            if (alreadySupportSet.contains(reply_id) && comment.support_count > 0) {
                supportImageView.setImageResource(R.drawable.match_ic_favourite_press);
            } else {
                supportImageView.setImageResource(R.drawable.match_ic_favourite_nor);
            }
            supportImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends a like through the SDK. Only on success is the local count incremented
                    // and the icon and set updated, so a failed request changes nothing on screen.
                    sdk.commentAction(topicId, comment.comment_id, CyanSdk.CommentActionType.DING, new CyanRequestListener() {

                        @Override
                        public void onRequestFailed(CyanException arg0) {

                        }

                        @Override
                        public void onRequestSucceeded(Object arg0) {
                            ++comment.support_count;
                            supportCountTextView.setText("" + comment.support_count);
                            supportImageView.setImageResource(R.drawable.match_ic_favourite_press);
                            alreadySupportSet.add(reply_id);
                            try {
                                if (getActivity() instanceof RaceDetailActivity) {
                                    // Race pages report the like with their episode id; failures
                                    // here are only logged.
                                    ORAnalyticUtil.SubmitEvent("app.comments_tap_like", "episodeId", ((RaceDetailActivity) getActivity()).getEpisodeId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                }

            });

        }
    }

    /**
     * 隐藏输入框
     */
    public void hidePostWindow() {
        // Hides the keyboard for the comment input and then the posting window. Any exception,
        // such as from a call when there is no view, is swallowed.
        try {
            View view = getView();
            View view2 = view.findViewById(R.id.edit_comment);
            mCommentService.hideKeyboard(getActivity(), view2);
            postWindow.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unused")
    private void hideKeyboard(Activity activity, View view) {
        // Asks the input method service to close the soft keyboard attached to the view's window.
        InputMethodManager inputManger = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Turns an epoch-millisecond creation time into relative text. A difference up to one minute
     * gives the just string, including future times, whose difference is negative. Up to an hour
     * gives whole minutes; up to a day gives hours plus leftover minutes, e.g. 90 minutes gives 1,
     * the hour string, 30 and the minutes-ago string. Anything older shows the yyyy-MM-dd date.
     */
    private String formatTime(Context context, long time) {
        long timeDistance = System.currentTimeMillis() - time;
        if (timeDistance <= oneMinute) {
            return context.getString(R.string.just);
        } else if (timeDistance <= oneHour) {
            return timeDistance / (oneMinute) + context.getString(R.string.minutes_ago);
        } else if (timeDistance <= oneDay) {
            return timeDistance / (oneHour) + context.getString(R.string.hour) + timeDistance / (oneMinute) % 60 + context.getString(R.string.minutes_ago);
        } else {
            return sdf.format(new Date(time)).toString();
        }
    }

    public void setCommentListVisiablity(int visiablity) {
        // Does nothing while the fragment is not attached. Otherwise it shows or hides the list,
        // toggles the header only for news comments, and passes the same visibility value to the
        // listener.
        if (isAdded()) {
            if (null != comment_data_root) {
                comment_data_root.setVisibility(visiablity);
            }
            if (commentCatogory.equals(NEWS_COMMENT)) {
                if (null != commentListHeader) {
                    commentListHeader.setVisibility(visiablity);
                }
            }
            if (null != onCommentVisibilityChangeListener) {
                onCommentVisibilityChangeListener.onVisibilityChanged(visiablity);
            }
        }

    }

    public boolean isCommentListVisible() {
        // Reports false when the fragment is detached or the list root has not been injected.
        if (isAdded()) {
            if (null != comment_data_root) {
                return comment_data_root.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    private void refreshCommentCount() {
        // Queries only once the SDK is ready and the count view reports itself visible. It then
        // writes the number to the count bar and, in parentheses, to the header, e.g. 42 becomes
        // (42).
        if (sdk != null && commentCount.getVisibility() == View.VISIBLE) {
            sdk.getCommentCount(mCommentId, "", 0, new CyanRequestListener<TopicCountResp>() {

                @Override
                public void onRequestFailed(CyanException arg0) {

                }

                @Override
                public void onRequestSucceeded(TopicCountResp arg0) {
                    commentCount.setText(String.valueOf(arg0.count));
                    commnetCountInHeaderTextView.setText("(" + String.valueOf(arg0.count) + ")");
                }

            });
        }
    }

    /**
     * 评论的回复内容
     *
     */
    public class CommentReplyAdapter extends BaseAdapterNew<Comment> {

        /**
         * Id of the parent top-level comment. Replies whose reply_id equals it or is 0 are shown
         * as plain nickname:content.
         */
        public long commentId = 0;

        public CommentReplyAdapter(Context context, List<Comment> datas, long commentId) {
            super(context, datas);
            this.commentId = commentId;
            // A comment with no replies may pass null data; then nothing is cached.
            if (datas != null) {
                for (Comment comment : datas) {
                    CacheName.put(comment.comment_id, comment.passport.nickname);
                }
            }
        }

        @Override
        public void addDatas(List<Comment> datas) {
            for (Comment comment : datas) {
                CacheName.put(comment.comment_id, comment.passport.nickname);
            }
            super.addDatas(datas);
        }

        @Override
        public void addData(Comment data) {
            // Caching the posted reply's author lets later replies to it show that name.
            CacheName.put(data.comment_id, data.passport.nickname);
            super.addData(data);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.comments_reply_list_item;
        }

        @Override
        protected void setViewData(final View convertView, int position) {
            final Comment comment = getItem(position);
            // Tapping a reply starts a reply to that reply, with the same login and self-reply
            // checks as the top-level reply button. Here the reply id is this reply's own id and
            // this adapter is the target, and no analytics event is sent.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UserCenter center = new UserCenter(getActivity());
                    if (center.isLogin()) {
                        if (!LoginService.isCommentLogin()) {
                            LoginService.commentLogin(getActivity(), null);
                        }
                        if (LoginService.isCommentLogin()) {
                            // 不允许自己回复自己的评论
                            if (sdk.getAccountInfo().isv_refer_id.equals(comment.passport.isv_refer_id)) {
                                return;
                            }
                            tempCommentReplyAdapter = CommentReplyAdapter.this;
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    commentBar.performClick();
                                }

                            });
                            mCommentService.setReplyId(comment.comment_id);
                        }
                    } else {
                        LoginService.addLetvLoginLayout(getActivity());
                    }
                }
            });

            // Builds the nickname, then, for replies to another reply whose author is cached, the
            // reply string and that author's name, then a colon and the content.
            String tempContentString = comment.passport.nickname;
            if (comment.reply_id != 0 && comment.reply_id != commentId) {
                int totallength = 0;
                try {
                    // An uncached id makes get return null, and the resulting exception leaves
                    // totallength at 0, so the reply-to part is left out.
                    totallength = CacheName.get(comment.reply_id).toString().length();
                } catch (Exception e) {

                }
                if (!(totallength == 0)) {
                    tempContentString = tempContentString + getString(R.string.reply);
                    tempContentString = tempContentString + CacheName.get(comment.reply_id).toString();
                }
                tempContentString = tempContentString + ":" + comment.content;
            } else {
                tempContentString = tempContentString + ":" + comment.content;
            }
            // Spans are placed by character offsets into that text. Example: nickname Amy, a
            // two-character reply string, target Bob and content hi give Amy at [0,3) grey, the
            // reply string at [3,5) dark, Bob at [5,8) grey, the colon at [8,9) grey and the
            // content at [9,11) dark. The offsets take the reply string as two characters long.
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder(tempContentString);
            int index = comment.passport.nickname.length();
            ForegroundColorSpan nicknameSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            contentBuilder.setSpan(nicknameSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (comment.reply_id != 0 && comment.reply_id != commentId) {
                int totallength = 0;
                try {
                    totallength = CacheName.get(comment.reply_id).toString().length();
                } catch (Exception e) {

                }
                if (!(totallength == 0)) {
                    int nameIndex = index + 2;
                    ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                    contentBuilder.setSpan(nameSpan, nameIndex - 2, nameIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = nameIndex + totallength;
                    ForegroundColorSpan replySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    contentBuilder.setSpan(replySpan, index - totallength, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = index + 1;
                ForegroundColorSpan replySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                contentBuilder.setSpan(replySpan, index - 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                index = index + 1;
                ForegroundColorSpan replySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                contentBuilder.setSpan(replySpan, index - 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // ContentIndex is the end of the text, so the content span covers its last
            // content.length() characters.
            int ContentIndex = index + comment.content.length();
            ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            contentBuilder.setSpan(contentSpan, ContentIndex - comment.content.length(), ContentIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView replyTextView = ViewHolder.get(convertView, R.id.reply_content);
            replyTextView.setText(contentBuilder);
        }
    }

    /**
     * Last view whose context menu was built; read by onContextItemSelected.
     */
    private View contextMenuView;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Copy puts the long-pressed comment text on the clipboard and shows a toast only when
            // reading the clipboard back matches. Every item still falls through to the
            // superclass.
            case R.id.copy:
                if (null != contextMenuView) {
                    if (contextMenuView instanceof TextView) {
                        String content = "" + ((TextView) contextMenuView).getText();
                        if (!StringUtil.isEmpty(content)) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboard != null) {// 将TextView上的文字复制到剪贴板
                                clipboard.setText(content);
                                if (clipboard.getText().equals(content)) {
                                    Toast.makeText(getActivity(), R.string.content_has_been_copied, Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        }

                    }
                }

                break;

            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Holds at most one listener: a later call replaces it, and null stops notifications.
     */
    public void setOnCommentVisibilityChangeListener(OnCommentVisibilityChangeListener mlistener) {
        this.onCommentVisibilityChangeListener = mlistener;
    }

    /**
     * Receives the visibility value passed to setCommentListVisiablity, such as View.VISIBLE or
     * View.GONE.
     */
    public interface OnCommentVisibilityChangeListener {

        void onVisibilityChanged(int visibility);
    }

}

package com.ralreren.glivesports.services;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.widget.ResizeLayout;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.ToastUtil;

import java.util.ArrayList;

/**
 * The match and news comments, through the comment service's SDK: making it ready, finding a
 * page's topic, signing the app's user in to it, and the post window that writes a comment, or a
 * reply to the comment set with setReplyId.
 */
public class CommentService {
    private static final String TAG = "CommentService";
    private static final String APP_ID = "YOUR_CYAN_APP_ID";
    private static final String APP_KEY = "YOUR_CYAN_APP_KEY";
    private static final String REDIRECT_URL = "http://www.sportsportal.example/";

    /** The comment the next post answers; 0 for a new comment. */
    private static long replyId;

    public enum CommentType {
        COMMENT_TYPE_COMMENT, COMMENT_TYPE_REPLY
    }

    public interface PostCallBack {
        void postSuccess(Comment comment, CommentType type);
    }

    /**
     * A listener of the SDK's requests with the app's method names.
     */
    public abstract static class CommentRequestListener<T> implements CyanRequestListener<T> {
        public abstract void requestSucceeded(T result);

        public abstract void requestFailed(CyanException e);

        @Override
        public void onRequestSucceeded(T result) {
            requestSucceeded(result);
        }

        @Override
        public void onRequestFailed(CyanException e) {
            LogUtil.e(TAG, "comment request failed: " + e);
            requestFailed(e);
        }
    }

    /**
     * Makes the SDK ready for the app (once per run).
     */
    public CommentService(Context context) {
        if (CyanSdk.getAppId(context) == null) {
            CyanSdk.register(context.getApplicationContext(), APP_ID, APP_KEY, REDIRECT_URL, null);
        }
    }

    public static CyanSdk getCyanSdk(Context context) {
        return CyanSdk.getInstance(context);
    }

    /**
     * Loads the topic of a page by its source id (and url, title), which gives its topic id.
     */
    public static void getTopicId(Context context, String topicSourceId, String topicUrl, String topicTitle,
                                  CyanRequestListener<TopicLoadResp> listener) {
        CyanSdk.getInstance(context).statListLoadTopic(topicSourceId, topicUrl, topicTitle, null,
                CyanSdk.config.comment.latestsize, CyanSdk.config.comment.hotssize, CyanSdk.config.ui.style,
                CyanSdk.config.ui.order, CyanSdk.config.ui.depth, CyanSdk.config.ui.sub_size, listener);
    }

    /**
     * Signs the app's user in to the comment service.
     */
    public static void ssoLogin(Context context, AccountInfo accountInfo, CallBack callBack) {
        CyanSdk.getInstance(context).setAccountInfo(accountInfo, callBack);
    }

    public static void setReplyId(long id) {
        replyId = id;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The bar opens the post window for a new comment; the window sends what is written.
     */
    public void initToolBar(final Activity activity, View commentBar, final ResizeLayout postWindow, final long topicId,
                            final PostCallBack callBack) {
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening starts a new comment; a reply sets its comment with setReplyId after this.
                replyId = 0;
                showPostWindow(activity, postWindow, topicId, callBack);
            }
        };
        commentBar.setOnClickListener(open);
        // The bar's entry (publish_comment) opens it too; a reply taps the entry.
        View entry = commentBar.findViewById(R.id.publish_comment);
        if (entry != null) {
            entry.setOnClickListener(open);
        }
    }

    /**
     * Shows the post window (edit_comment, post_comment) with the keyboard; post_comment submits the
     * text as a comment, or as a reply to the comment set with setReplyId, then closes the window
     * and tells the callback.
     */
    public void showPostWindow(final Activity activity, final ResizeLayout postWindow, final long topicId,
                               final PostCallBack callBack) {
        if (postWindow.findViewById(R.id.post_comment) == null) {
            LayoutInflater.from(activity).inflate(R.layout.comment_post_window, postWindow, true);
        }
        final EditText editText = (EditText) postWindow.findViewById(R.id.edit_comment);
        postWindow.setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        postWindow.findViewById(R.id.post_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String content = editText.getText() == null ? "" : editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.shortShow(activity, activity.getString(R.string.core_comment_empty));
                    return;
                }
                final long replyTo = replyId;
                v.setEnabled(false);
                try {
                    getCyanSdk(activity).submitComment(topicId, content, replyTo, null, 0, 0, null,
                            new CyanRequestListener<SubmitResp>() {
                                @Override
                                public void onRequestSucceeded(SubmitResp result) {
                                    v.setEnabled(true);
                                    Comment comment = new Comment();
                                    comment.comment_id = result.id;
                                    comment.reply_id = replyTo;
                                    comment.topic_id = topicId;
                                    comment.content = content;
                                    comment.create_time = System.currentTimeMillis();
                                    // Like the server's comments: no replies yet, and its writer.
                                    comment.comments = new ArrayList<>();
                                    comment.passport = new Passport();
                                    AccountInfo me = getCyanSdk(activity).getAccountInfo();
                                    comment.passport.nickname = me == null ? "" : me.nickname;
                                    comment.passport.img_url = me == null || me.img_url == null ? "" : me.img_url;
                                    comment.passport.isv_refer_id = me == null ? null : me.isv_refer_id;
                                    replyId = 0;
                                    editText.setText("");
                                    hideKeyboard(activity, editText);
                                    postWindow.setVisibility(View.GONE);
                                    if (callBack != null) {
                                        callBack.postSuccess(comment, replyTo != 0
                                                ? CommentType.COMMENT_TYPE_REPLY : CommentType.COMMENT_TYPE_COMMENT);
                                    }
                                }

                                @Override
                                public void onRequestFailed(CyanException e) {
                                    v.setEnabled(true);
                                    ToastUtil.shortShow(activity, activity.getString(R.string.core_comment_failed));
                                }
                            });
                } catch (CyanException e) {
                    v.setEnabled(true);
                    ToastUtil.shortShow(activity, activity.getString(R.string.core_comment_failed));
                }
            }
        });
    }
}

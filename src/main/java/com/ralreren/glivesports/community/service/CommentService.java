/*
 * Builds each request as a GET URL from a format constant, the URL-encoded text and the user's SSO
 * token, then sends it through RequestHelper. All four actions go through send. It passes the raw
 * answer to the callback, except for delete, which passes the answer's "desc". Every failure
 * reaches fail with non-empty text, falling back to a string resource.
 */
package com.ralreren.glivesports.community.service;

import android.content.Context;
import android.text.TextUtils;

import com.ralreren.glivesports.R;
import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.personal.login.UserCenter;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Replies in the community: reply to a post (with an optional uploaded image), reply to a reply,
 * reply to a reply's reply, and delete a reply. Answers arrive on the main thread.
 */
public class CommentService {

    /**
     * Created lazily in the synchronized getInstance. The class has no instance fields, so sharing
     * it shares no request state.
     */
    private static CommentService instance;

    public static synchronized CommentService getInstance() {
        if (instance == null) {
            instance = new CommentService();
        }
        return instance;
    }

    /** Replies to the post feedId; imageId is the uploaded image's id (already URL-encoded), or empty. */
    public void commentFeed(Context context, String feedId, CharSequence content, String imageId, CommentCallback callback) {
        // A null imageId becomes "", since String.format would otherwise insert "null" into the
        // URL.
        send(context, String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_COMMENT_FEED, feedId,
                encode(content), imageId == null ? "" : imageId, token(context)), callback, false);
    }

    public void commentReply(Context context, String replyId, String content, CommentCallback callback) {
        send(context, String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_COMMENT_REPLY, replyId,
                encode(content), token(context)), callback, false);
    }

    public void commentReplyReply(Context context, String replyId, String replyReplyId, String content,
                                  CommentCallback callback) {
        // replyId and replyReplyId must stay in the order the URL constant's placeholders expect.
        send(context, String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_COMMENT_REPLY_REPLY, replyId,
                replyReplyId, encode(content), token(context)), callback, false);
    }

    /** Deletes the reply replyId; the callback gets the server's message. */
    public void deleteFeed(Context context, String replyId, CommentCallback callback) {
        send(context, String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_DELETE_COMMENT, replyId,
                token(context)), callback, true);
    }

    private static String token(Context context) {
        // A new UserCenter on each call reads the token as it is at request time.
        return new UserCenter(context).getSSO_TOKEN();
    }

    private static String encode(CharSequence text) {
        try {
            // Null text is sent as "". Spaces become "+" and other characters are percent-encoded
            // as UTF-8, so "a b" becomes "a+b".
            return URLEncoder.encode(text == null ? "" : text.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch exists only to satisfy
            // the checked exception.
            return "";
        }
    }

    private static void send(Context context, String path, final CommentCallback callback, final boolean message) {
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String data) {
                if (callback != null) {
                    // Only deleteFeed sets message, which pulls "desc" out of the answer.
                    callback.success(message ? desc(data) : data);
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
                if (callback != null) {
                    String text = message ? desc(msg) : msg;
                    // A null or empty message, or a body whose desc lookup yields empty text, ends
                    // in the request-failed string.
                    callback.fail(TextUtils.isEmpty(text) ? context.getString(R.string.core_request_failed) : text);
                }
            }
        }).getNewTaskBuilder()
                .setPath(path)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }

    /** The "desc" of an answer, or the answer itself when it has none. */
    private static String desc(String body) {
        try {
            // optString gives "" when "desc" is missing, so {"desc":"deleted"} yields "deleted",
            // while {"code":0} yields the whole body.
            String desc = new JSONObject(body).optString("desc");
            return TextUtils.isEmpty(desc) ? body : desc;
        } catch (Exception e) {
            // A body that is not JSON, or is null, is returned unchanged.
            return body;
        }
    }

    /**
     * Receives either the server's answer or a failure text.
     */
    public interface CommentCallback {
        void success(String result);

        void fail(String result);
    }
}

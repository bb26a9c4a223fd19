/*
 * Wraps the comment service's HTTP API behind one shared instance per application context. Public
 * calls build a sorted parameter map: app() starts it with client_id, and signedIn() also adds the
 * stored access token for calls that need a user. request() then runs call() and parse() on a
 * pooled worker thread and posts the result or a CyanException to the listener on the main thread.
 * The signed-in user's token lives in the instance and in shared preferences, so it survives
 * restarts. register() sets the static app id, key, address and settings that every instance
 * reads.
 */
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralreren.standin.server.StandInHttps;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.http.response.UserCommentResp;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the comment service: topics and their comments, posting and supporting comments,
 * the signed-in user's comments and the replies to them. Requests run on a worker thread and
 * answer on the main thread. The service answers JSON documents holding the response's fields,
 * or {"error_code":n,"error_msg":"..."} when a call fails.
 */
public class CyanSdk {

    /** Where the comment service is. */
    public static String API_BASE = "https://cmt.sportsapp.example/api/";

    /** Request code of the login screen that a comment opens when nobody is signed in. */
    public static final int OAUTH_RESULT_CODE = 0x2A01;

    /**
     * Shared by all instances; register replaces it only when given a non-null Config, so a null
     * conf keeps whatever Config is already here.
     */
    public static Config config = new Config();

    /** The comment screens' small icons (plain placeholders in two colours). */
    public static Bitmap ico05, ico07, ico09, ico11, ico20, ico21, ico23, ico24, ico32, ico33, ico37;
    /**
     * Unlike the bitmaps, these two are ColorDrawables that fill whatever bounds they are given.
     */
    public static Drawable ico22, ico27;

    /**
     * commentAction sends DING as action_type 1 and CAI as 2.
     */
    public enum CommentActionType {
        DING, CAI
    }

    /**
     * Name of the private preferences file holding access_token and expired_in; refresh_token is
     * never saved there.
     */
    private static final String PREFS = "accesstoken";
    /**
     * Rebuilt by getInstance when the application context changes; register and getInstance both
     * hold the class lock while touching it.
     */
    private static CyanSdk instance;
    /**
     * Static, so every instance reads the same values at call time; null until register runs, and
     * a null client_id is left out of requests because call() skips null values.
     */
    private static String appId;
    private static String appKey;
    private static String redirectUrl;

    /**
     * The application context when one is available, so the static instance does not hold on to an
     * activity.
     */
    private final Context context;
    private final Gson gson = new Gson();
    /**
     * Cached pool: each request takes an idle thread or a new one, so parallel requests do not
     * wait for each other; the pool is never shut down.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Both null when nobody is signed in; accountInfo is set only by a successful setAccountInfo
     * and is not restored from preferences, so after a restart the token may be present while
     * accountInfo is null.
     */
    private AccessToken accessToken;
    private AccountInfo accountInfo;

    /**
     * Restores a saved token: only access_token and expired_in are read, with expired_in
     * defaulting to 0; without a saved token, accessToken stays null.
     */
    private CyanSdk(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString("access_token", null);
        if (token != null) {
            accessToken = new AccessToken();
            accessToken.access_token = token;
            accessToken.expired_in = sp.getLong("expired_in", 0);
        }
        // Icons are static and filled once per process, by whichever instance is built first.
        loadIcons();
    }

    /** Sets the app's id, key and login address at the comment service, and the settings. */
    public static synchronized CyanSdk register(Context context, String id, String key, String redirect, Config conf) {
        // A later register call overwrites these values for every instance, including one that
        // already exists.
        appId = id;
        appKey = key;
        redirectUrl = redirect;
        if (conf != null) {
            config = conf;
        }
        // When an instance already exists for the same application context, it is returned as is
        // and keeps its signed-in token.
        return getInstance(context);
    }

    public static synchronized CyanSdk getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity with the stored application context; a different context builds a
        // fresh instance, which reloads the token from that context's preferences.
        if (instance == null || instance.context != app) {
            // The raw context is passed in; the constructor reduces it to the application context
            // itself.
            instance = new CyanSdk(context);
        }
        return instance;
    }

    /**
     * The context argument is not read; the value is whatever register last set, or null before
     * register runs.
     */
    public static String getAppId(Context context) {
        return appId;
    }

    public static String getAppKey(Context context) {
        return appKey;
    }

    public static String getRedirectUrl(Context context) {
        return redirectUrl;
    }

    private static void loadIcons() {
        // The guard checks one icon only: all of them are assigned together below, so a non-null
        // ico05 means the whole set is done.
        if (ico05 != null) {
            return;
        }
        Bitmap grey = plain(Color.GRAY);
        Bitmap red = plain(Color.parseColor("#E63A3A"));
        ico05 = grey;
        ico07 = grey;
        ico09 = red;
        ico11 = grey;
        ico20 = grey;
        ico21 = red;
        ico22 = new ColorDrawable(Color.GRAY);
        ico23 = red;
        ico24 = grey;
        ico27 = new ColorDrawable(Color.GRAY);
        ico32 = grey;
        ico33 = red;
        ico37 = grey;
    }

    private static Bitmap plain(int color) {
        // Each icon is a 24 by 24 ARGB bitmap filled with one colour; several fields share the
        // same grey and red bitmaps.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    // ---- the signed-in user ----

    public void setAccessToken(AccessToken token) {
        // The token changes in memory at once, while apply() writes the preferences
        // asynchronously.
        accessToken = token;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // Signing out (null) also forgets accountInfo and removes both saved keys.
        if (token == null) {
            accountInfo = null;
            editor.remove("access_token").remove("expired_in");
        } else {
            editor.putString("access_token", token.access_token).putLong("expired_in", token.expired_in);
        }
        editor.apply();
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /** Single sign-on: hands the app's signed-in user to the service, which answers a token. */
    public void setAccountInfo(final AccountInfo info, final CallBack callBack) {
        // info must not be null, because its fields are read here on the calling thread; any of
        // its fields that is null is later dropped from the request.
        Map<String, String> params = new TreeMap<>();
        params.put("client_id", appId);
        params.put("isv_refer_id", info.isv_refer_id);
        params.put("nickname", info.nickname);
        params.put("img_url", info.img_url);
        params.put("profile_url", info.profile_url);
        request("POST", "user/sso", params, null, AccessToken.class, new CyanRequestListener<AccessToken>() {
            @Override
            public void onRequestSucceeded(AccessToken token) {
                // accountInfo is assigned before setAccessToken, which clears it only when handed
                // a null token; on failure neither field changes.
                accountInfo = info;
                setAccessToken(token);
                if (callBack != null) {
                    callBack.success();
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
                if (callBack != null) {
                    callBack.error(e);
                }
            }
        });
    }

    /**
     * When no token is stored, this throws CE_NOT_LOGIN on the calling thread before any request
     * is made; the listener sees only service and network failures.
     */
    public void getUserInfo(CyanRequestListener<UserInfoResp> listener) throws CyanException {
        request("GET", "user/info", signedIn(), null, UserInfoResp.class, listener);
    }

    /**
     * page and pageSize go to the service unchecked, as page_no and page_size.
     */
    public void getUserComments(int page, int pageSize, CyanRequestListener<UserCommentResp> listener) throws CyanException {
        Map<String, String> params = signedIn();
        params.put("page_no", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        request("GET", "user/comments", params, null, UserCommentResp.class, listener);
    }

    public void getUserNewReply(int page, int pageSize, CyanRequestListener<UserReplyResp> listener) throws CyanException {
        Map<String, String> params = signedIn();
        params.put("page_no", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        request("GET", "user/replies", params, null, UserReplyResp.class, listener);
    }

    // ---- topics and comments ----

    /** Loads a topic by the app's own id (topicSourceId) with its first hot and latest comments. */
    public void statListLoadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategory,
                                  int latestSize, int hotSize, String style, String order, int depth, int subSize,
                                  CyanRequestListener<TopicLoadResp> listener) {
        // latestSize is sent as page_size, the first page of latest comments, next to hot_size hot
        // comments.
        Map<String, String> params = app();
        params.put("topic_source_id", topicSourceId);
        params.put("topic_url", topicUrl);
        params.put("topic_title", topicTitle);
        params.put("topic_category", topicCategory);
        params.put("page_size", String.valueOf(latestSize));
        params.put("hot_size", String.valueOf(hotSize));
        params.put("style", style);
        params.put("order_by", order);
        params.put("depth", String.valueOf(depth));
        params.put("sub_size", String.valueOf(subSize));
        request("GET", "topic/load", params, null, TopicLoadResp.class, listener);
    }

    /**
     * pageSize comes before page in the arguments; for example, page 2 with pageSize 20 sends
     * page_no=2 and page_size=20.
     */
    public void getTopicComments(long topicId, int pageSize, int page, String style, String order, int depth,
                                 int subSize, CyanRequestListener<TopicCommentsResp> listener) {
        Map<String, String> params = app();
        params.put("topic_id", String.valueOf(topicId));
        params.put("page_size", String.valueOf(pageSize));
        params.put("page_no", String.valueOf(page));
        params.put("style", style);
        params.put("order_by", order);
        params.put("depth", String.valueOf(depth));
        params.put("sub_size", String.valueOf(subSize));
        request("GET", "topic/comments", params, null, TopicCommentsResp.class, listener);
    }

    /** The number of comments of a topic, by the app's own id, its address or the service's id. */
    public void getCommentCount(String topicSourceId, String topicUrl, long topicId, CyanRequestListener<TopicCountResp> listener) {
        Map<String, String> params = app();
        params.put("topic_source_id", topicSourceId);
        params.put("topic_url", topicUrl);
        // topic_id is sent only when positive, so a value of 0 or below leaves topicSourceId and
        // topicUrl to name the topic; either of those may be null and is then left out.
        if (topicId > 0) {
            params.put("topic_id", String.valueOf(topicId));
        }
        request("GET", "topic/count", params, null, TopicCountResp.class, listener);
    }

    public void commentAction(long topicId, long commentId, CommentActionType type, CyanRequestListener<CommentActionResp> listener) {
        Map<String, String> params = app();
        // Unlike signedIn(), the token is optional here: without it the action goes out with
        // client_id alone.
        if (accessToken != null) {
            params.put("access_token", accessToken.access_token);
        }
        params.put("topic_id", String.valueOf(topicId));
        params.put("comment_id", String.valueOf(commentId));
        // Any value other than DING, CAI included, sends "2".
        params.put("action_type", type == CommentActionType.DING ? "1" : "2");
        request("POST", "comment/action", params, null, CommentActionResp.class, listener);
    }

    /** Posts a comment to a topic, or a reply to the comment replyId (0: none). */
    public void submitComment(long topicId, String content, long replyId, String attachUrl, int from, int score,
                              String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
        // replyId is always sent, 0 included; call() drops attachUrl or metadata when they are
        // null.
        Map<String, String> params = signedIn();
        params.put("topic_id", String.valueOf(topicId));
        params.put("content", content);
        params.put("reply_id", String.valueOf(replyId));
        params.put("attach_url", attachUrl);
        params.put("cmt_from", String.valueOf(from));
        params.put("score", String.valueOf(score));
        params.put("metadata", metadata);
        request("POST", "comment/submit", params, null, SubmitResp.class, listener);
    }

    public void attachUpload(File file, CyanRequestListener<AttachementResp> listener) throws CyanException {
        Map<String, String> params = signedIn();
        // With a file, call() puts the parameters in the query string and the raw file bytes in
        // the body.
        request("POST", "attachment/upload", params, file, AttachementResp.class, listener);
    }

    /** Asks the service to notify the user userId of a reply; the answer is not needed. */
    public void pushMessage(String userId, String content) {
        Map<String, String> params = app();
        params.put("to_user_id", userId);
        params.put("content", content);
        // With no listener, the answer is parsed into a plain Object and any failure is dropped on
        // the main thread.
        request("POST", "push/message", params, null, Object.class, null);
    }

    // ---- requests ----

    private Map<String, String> app() {
        // TreeMap keeps the keys in alphabetical order, so the encoded query lists them in a fixed
        // order, e.g. access_token before client_id.
        Map<String, String> params = new TreeMap<>();
        params.put("client_id", appId);
        return params;
    }

    private Map<String, String> signedIn() throws CyanException {
        // Thrown synchronously to the caller rather than through a listener.
        if (accessToken == null || accessToken.access_token == null) {
            throw new CyanException(CyanException.CE_NOT_LOGIN, "not signed in");
        }
        Map<String, String> params = app();
        params.put("access_token", accessToken.access_token);
        return params;
    }

    private <T> void request(final String method, final String path, final Map<String, String> params, final File file,
                             final Class<T> type, final CyanRequestListener<T> listener) {
        // Network and parsing run on a pooled thread, never on the caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                CyanException error = null;
                try {
                    // call() fetches the body, and parse() turns a non-zero error_code into a
                    // CyanException carrying the service's own code.
                    result = parse(call(method, path, params, file), type);
                } catch (CyanException e) {
                    error = e;
                } catch (IOException | RuntimeException e) {
                    error = new CyanException(CyanException.CE_NETWORK, String.valueOf(e.getMessage()));
                }
                final T answer = result;
                final CyanException failure = error;
                // Results are handed over on the main looper, so listeners may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener (as in pushMessage) still runs the request; only the
                        // delivery is skipped.
                        if (listener == null) {
                            return;
                        }
                        if (failure != null) {
                            listener.onRequestFailed(failure);
                        } else {
                            listener.onRequestSucceeded(answer);
                        }
                    }
                });
            }
        });
    }

    private <T> T parse(String body, Class<T> type) throws CyanException {
        // Throws JsonSyntaxException or IllegalStateException, which request catches as
        // RuntimeException, when the body is not a JSON object.
        JsonObject json = new JsonParser().parse(body).getAsJsonObject();
        // An error_code of 0 or none at all counts as success. For example,
        // {"error_code":10,"error_msg":"bad"} throws CyanException(10, "bad"), and a missing
        // error_msg gives an empty message.
        if (json.has("error_code") && json.get("error_code").getAsInt() != 0) {
            String msg = json.has("error_msg") ? json.get("error_msg").getAsString() : "";
            throw new CyanException(json.get("error_code").getAsInt(), msg);
        }
        // The whole object, error fields included, is mapped onto type; Gson ignores keys the
        // class lacks.
        return gson.fromJson(json, type);
    }

    private static String call(String method, String path, Map<String, String> params, File file) throws IOException {
        // Uri.Builder percent-encodes each key and value; getEncodedQuery returns null when
        // nothing was appended.
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                query.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        String encoded = query.build().getEncodedQuery();
        String url = API_BASE + path;
        boolean get = "GET".equals(method);
        // GET and file uploads carry the parameters in the address, while a form POST carries them
        // in the body. Example: GET topic/count with client_id=a and topic_id=5 gives API_BASE +
        // "topic/count?client_id=a&topic_id=5".
        if ((get || file != null) && encoded != null) {
            url += "?" + encoded;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(StandInHttps.plain(url)).openConnection();
        // 15-second limits apply to connecting and to each read; exceeding either throws a
        // SocketTimeoutException, which is an IOException.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        if (!get) {
            conn.setDoOutput(true);
            byte[] body;
            if (file != null) {
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                // The whole file is read into memory before sending, and read() closes the stream.
                body = read(new FileInputStream(file));
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // A POST with no parameters sends an empty body.
                body = (encoded == null ? "" : encoded).getBytes("UTF-8");
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        int code = conn.getResponseCode();
        // From status 400 up, the body is on the error stream, which is null when the server sent
        // no body.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + code);
        }
        // The text is decoded only after all bytes are read, so a multi-byte UTF-8 character split
        // across reads stays whole.
        String text = new String(read(in), "UTF-8");
        // A JSON error body is returned so that parse() can report the service's own error_code;
        // anything else becomes a plain HTTP error.
        if (code >= 400 && !text.trim().startsWith("{")) {
            throw new IOException("HTTP " + code);
        }
        return text;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; with a non-empty buffer it does not return
            // 0 before that.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream even when a read fails, so each caller hands ownership of the
            // stream to this method.
            in.close();
        }
    }
}

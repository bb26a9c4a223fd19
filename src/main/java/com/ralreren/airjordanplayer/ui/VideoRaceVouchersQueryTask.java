/*
 * Asks a user API about vouchers for a given live id and reports the isHave and isUsed flags from
 * the response to a listener as an IsUseVouchers. The constructor, or create, stores the session
 * token and live id and fixes the target to the production endpoint. execute builds four query
 * parameters, sends a GET with device headers and a 15-second timeout, and keeps the future so
 * that cancel can stop it. The callback turns a transport exception or a non-200 status into
 * onFailure. Otherwise it reads the "data" object of the JSON body.
 */
package com.ralreren.airjordanplayer.ui;

import android.content.Context;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.ralreren.airjordanplayer.analytics.TimeInterval;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.airjordanplayer.utils.LogOut;

import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoRaceVouchersQueryTask {

    /**
     * 15 * 1000 gives 15000 ms, which is passed to setTimeout in execute.
     */
    private static final int TIMEOUT_REQUEST_URL_MS = 15 * 1000;//网络请求15秒超时

    /**
     * Set once in the constructor to matchVouchersUrl. Both the request and its log line use it.
     */
    private String URL_DOMAIN;
    private Context mContext;
    private String ssoTk;
    private String liveId;
    /**
     * Null until execute assigns it; cancel reads it.
     */
    private Future<Response<JsonObject>> mActualTask;
    private VideoRaceVouchersQueryTaskListener mVouchersTaskListener;
    private final Logger logger = LoggerFactory.getLogger(VideoRaceVouchersQueryTask.class);
    /**
     * The full endpoint is the user API base address joined with the isMatchUseful path.
     */
    private String matchVouchersUrl = Domain.BASE_URL.BASE_URL_API_U + "user/v1/tvpay/memberactivity/isMatchUseful";//正式
    private String matchVouchersUrlTest = Domain.BASE_URL.BASE_URL_API_U_STAGING + "user/v1/tvpay/memberactivity/isMatchUseful";//测试
    private TimeInterval mCurrentFetchMetadataDuration;

    /**
     * The token and live id are stored as given and sent unchanged by buildQueries.
     */
    public VideoRaceVouchersQueryTask(Context context, String ssoTk, String liveId, VideoRaceVouchersQueryTaskListener listener) {
        this.ssoTk = ssoTk;
        this.liveId = liveId;
        this.mContext = context;
        this.mVouchersTaskListener = listener;
        URL_DOMAIN = matchVouchersUrl;
    }

    /**
     * Adds four fixed parameters in order: caller, country, liveId and ssoTk.
     */
    private Multimap buildQueries() {
        Multimap queries = new Multimap();

        queries.add("caller", "1003");
        queries.add("country", "86");
        queries.add("liveId", liveId);
        queries.add("ssoTk", ssoTk);

        // Rebuilds the query string only for logging, with the ssoTk value masked as "***".
        Iterator<NameValuePair> iterator = queries.iterator();
        StringBuilder requestBuilder = new StringBuilder();

        while (iterator.hasNext()) {
            NameValuePair pair = iterator.next();
            // the session token is masked so it never reaches the log
            requestBuilder.append(pair.getName()).append("=")
                    .append("ssoTk".equals(pair.getName()) ? "***" : pair.getValue()).append("&");

        }
        LogOut.i("jdoe", "查询观赛券=" + URL_DOMAIN + "?" + requestBuilder.toString());

        return queries;
    }

    /**
     * The request is sent when the chain is built. buildQueries runs during that build, so its log
     * line comes first.
     */
    public void execute() {
        mCurrentFetchMetadataDuration = new TimeInterval();
        mActualTask = Ion.with(mContext)
                .load("GET", URL_DOMAIN)
                .setHeader("device_model", android.os.Build.MODEL)
                .setHeader("system_version", android.os.Build.VERSION.RELEASE)
                .setHeader("system_name", "Android")
                .setHeader("devcice_id", android.os.Build.SERIAL)
                .addQueries(buildQueries())
                .setTimeout(TIMEOUT_REQUEST_URL_MS)
                .setLogging("VideoStreamMetadataFetchTask", 3)
                .asJsonObject()
                .withResponse();

        mActualTask.setCallback(new FutureCallback<Response<JsonObject>>() {
            @Override
            public void onCompleted(Exception e, Response<JsonObject> result) {
                // Any exception, not only a timeout, takes this path. Its description begins with
                // "timeout:", followed by the elapsed duration and the exception message.
                if (e != null) {
                    logger.info("jdoe", "timeout: mVouchersMetadataDuration = " + mCurrentFetchMetadataDuration.getDuration());
                    // Logs the address actually requested when the response carries its request;
                    // otherwise it logs the configured endpoint.
                    if (result != null && result.getRequest() != null) {
                        logger.error("Request facade server %s error occurred with Exception.  requst uri:" + result.getRequest().getUri(), e);
                    } else {
                        logger.error("Request facade server error occurred with Exception. Uri:" + matchVouchersUrl + "," + e.getMessage(), e);
                    }

                    if (mVouchersTaskListener != null) {
                        mVouchersTaskListener.onFailure(e, "timeout:" + mCurrentFetchMetadataDuration.getDuration() + ", " + e.getMessage());
                    }

                } else {
                    logger.info("mVouchersMetadataDuration = " + mCurrentFetchMetadataDuration.getDuration());
                    // For example, a 503 status reaches the listener as "code=503" together with
                    // the response's exception.
                    if (result.getHeaders().code() != 200 && mVouchersTaskListener != null) {

                        logger.error("Request facade server error. return head code= " + result.getHeaders().code());
                        if (result.getResult() != null) {
                            logger.error("Request result: " + result.getResult().toString());
                        }
                        mVouchersTaskListener.onFailure(result.getException(), "code=" + String.valueOf(result.getHeaders().code()));
                    } else {
                        JsonObject rootElement = result.getResult();
                        IsUseVouchers isUserVouchers = new IsUseVouchers();
                        // A missing "data" key or a non-object value throws inside the try. The
                        // catch reports that to the listener as "invalid data".
                        try {
                            JsonObject dataObject = rootElement.get("data").getAsJsonObject();
                            // "isHave" is optional and keeps the IsUseVouchers default when
                            // absent. "isUsed" is required, so a body without it is reported
                            // to the listener as a failure.
                            if (dataObject.has("isHave")) {
                                isUserVouchers.setIsHave(dataObject.get("isHave").getAsBoolean());
                            }
                            isUserVouchers.setIsUsed(dataObject.get("isUsed").getAsBoolean());
                        } catch (RuntimeException ex) {
                            logger.error("Request result has no usable data: " + rootElement, ex);
                            if (mVouchersTaskListener != null) {
                                mVouchersTaskListener.onFailure(ex, "invalid data");
                            }
                            // Returning here keeps onCompletion from also running after the
                            // failure has been reported.
                            return;
                        }
                        // At this point isUsed has been set from the body, and isHave has been set
                        // only if the body contained it.
                        if (mVouchersTaskListener != null) {
                            mVouchersTaskListener.onCompletion(isUserVouchers);
                        }
                    }
                }

            }
        });

    }

    /**
     * Receives the query outcome: the parsed flags on success, or an exception together with a
     * description on failure.
     */
    public interface VideoRaceVouchersQueryTaskListener {
        void onCompletion(IsUseVouchers isUserVouchers);

        void onFailure(Exception e, String failureDescription);
    }

    public static VideoRaceVouchersQueryTask create(Context context, String ssoTk, String liveId, VideoRaceVouchersQueryTaskListener listener) {
        return new VideoRaceVouchersQueryTask(context, ssoTk, liveId, listener);
    }

    /**
     * Does nothing before execute, when the future is null, or once the request has finished.
     */
    public void cancel() {
        if (mActualTask != null && !mActualTask.isDone()) {
            mActualTask.cancel();
        }
    }

}

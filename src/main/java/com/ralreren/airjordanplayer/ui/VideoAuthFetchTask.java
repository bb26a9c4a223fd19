/*
 * Requests playback authorization for a live or on-demand stream and hands the parsed result to a
 * listener. create calls the private constructor, which copies the stream identifiers out of an
 * AuthRequest. execute then picks the endpoint by stream type, builds the query parameters, and
 * sends a GET with device headers and a 15-second timeout. It keeps the pending future so that
 * cancelDrm can stop it. The completion callback reports a transport error or a non-200 status as
 * a failure; otherwise it parses the JSON body with AuthDataParser into VideoAuthData. Until
 * execute has run, cancelDrm has nothing to cancel.
 */
package com.ralreren.airjordanplayer.ui;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.ralreren.airjordanplayer.VideoPlayerInfrastructureContext;
import com.ralreren.airjordanplayer.analytics.TimeInterval;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.parser.AuthDataParser;
import com.ralreren.airjordanplayer.utils.DeviceUtil;
import com.ralreren.airjordanplayer.utils.LogOut;

import java.util.Iterator;

import org.apache.http.NameValuePair;

public class VideoAuthFetchTask {

    /**
     * Passed to setTimeout in execute: 15 * 1000 gives 15000 ms.
     */
    private static final int TIMEOUT_REQUEST_URL_MS = 15 * 1000;//网络请求15秒超时

    private VideoStreamDrmAuthTaskListener mDrmAuthListener;
    private Context mContext;
    private VideoStreamItem.VideoStreamItemType mVideoStreamItemType;
    /**
     * Holds the in-flight request. It is null until execute assigns it, and cancelDrm reads it.
     */
    private Future<Response<JsonObject>> mDrmActualTask;
    /**
     * getRequestUri returns this constant for VOD streams and FORMAL_LIVE_DRM_URI for LIVE
     * streams.
     */
    private static final String FORMAL_VOD_DRM_URI = "https://p.api.media-portal.example/sms/v1/play/validate/drmVod";
    private static final String FORMAL_VOD_DRM_URI_TEST = "https://staging.api.media-portal.example/sms/v1/play/validate/drmVod";
    private static final String FORMAL_LIVE_DRM_URI = "https://p.api.media-portal.example/sms/v1/play/validate/drmLive";

    private String ssToken;
    private String mResourceId;
    private String streamName;
    private String screenings;
    private String encodeId;
    private String storyPath;
    /**
     * Created at the start of execute and given its end time in the callback, so the logged
     * duration spans the request.
     */
    private TimeInterval authDuration;

    /**
     * The resource id, session token and media type come from the nested request; the stream name,
     * screenings, encode id and story path come from the AuthRequest itself. A null token later
     * means no ssotk parameter is sent.
     */
    private VideoAuthFetchTask(Context context, AuthRequest request, VideoStreamDrmAuthTaskListener drmAuthTaskListener) {
        this.mContext = context;
        this.mResourceId = request.getRequest().getResourceIdentifier();
        this.ssToken = request.getRequest().getSsToken();
        this.mVideoStreamItemType = request.getRequest().getMediaType();
        this.streamName = request.getStreamName();
        this.screenings = request.getScreeings();
        this.encodeId = request.getEncodeId();
        this.storyPath = request.getStoryPath();
        this.mDrmAuthListener = drmAuthTaskListener;
    }

    public static VideoAuthFetchTask create(Context context, AuthRequest request
            , VideoStreamDrmAuthTaskListener drmAuthTaskListener) {
        return new VideoAuthFetchTask(context, request, drmAuthTaskListener);
    }

    /**
     * Does nothing before execute, when the future is still null, or after the request has already
     * finished.
     */
    public void cancelDrm() {
        if (mDrmActualTask != null && !mDrmActualTask.isDone()) {
            mDrmActualTask.cancel();
        }
    }

    /**
     * A LIVE stream is identified by liveId plus streamName, screenings and splatId, with activate
     * 0. A VOD stream is identified by vid plus storepath, with activate 1. Both add ssotk only
     * when a token exists, and always add deviceId. Any other stream type yields an empty map.
     */
    private Multimap buildDrmQueries() {
        Multimap queries = new Multimap();

        StringBuilder logBuilder = new StringBuilder();
        switch (mVideoStreamItemType) {
            case LIVE: {
                // Read from the current infrastructure configuration at call time, so each request
                // uses whatever configuration is active then.
                String splatId = VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedSubplatformID();
                queries.add("caller", "1003");
                queries.add("screenings",screenings);
                queries.add("activate", "0");
                queries.add("country", "CN");
                queries.add("from", "141003");
                queries.add("streamName",streamName);
                queries.add("splatId", splatId);
                queries.add("isDrm","0");
                queries.add("liveId",mResourceId);

                if (ssToken != null) {
                    queries.add("ssotk",ssToken);
                }

                queries.add("deviceId", DeviceUtil.getIMEI(mContext));

                // Builds a readable copy of the LIVE parameters for the log, in the same order
                // they were added.
                logBuilder.append("caller=").append("1003").append("&").append("screenings=").append(screenings).append("&")
                        .append("activate=").append("0").append("&").append("country=").append("CN").append("&")
                        .append("from=").append("141003").append("&").append("streamName=").append(streamName);
                logBuilder.append("&").append("splatId=").append(splatId).append("&").append("isDrm=").append("0");
                // the session token is masked so it never reaches the log
                logBuilder.append("&").append("liveId=").append(mResourceId).append("&").append("ssotk=").append(ssToken != null ? "***" : null);
                logBuilder.append("&").append("deviceId=").append(DeviceUtil.getIMEI(mContext));

                LogOut.e("ALEX","AuthRequest Request="+logBuilder.toString());
                break;
            }
            case VOD:
                queries.add("caller", "1003");
                queries.add("vid", mResourceId);
                queries.add("activate", "1");
                queries.add("country", "CN");
                queries.add("from", "141003");
                queries.add("storepath", storyPath);
                queries.add("isDrm","0");
                if (ssToken != null) {
                    queries.add("ssotk",ssToken);
                }

                queries.add("deviceId", DeviceUtil.getIMEI(mContext));
                break;
            default:
        }

        // Walks every pair actually added, for either stream type, to log the full request
        // address; only the ssotk value is replaced by "***".
        Iterator<NameValuePair> iterator = queries.iterator();
        StringBuilder requestBuilder = new StringBuilder();

        while (iterator.hasNext()) {
            NameValuePair pair = iterator.next();
            requestBuilder.append(pair.getName()).append("=")
                    .append("ssotk".equals(pair.getName()) ? "***" : pair.getValue()).append("&");
        }

        LogOut.i("jdoe", "VideoAuth=" + getRequestUri() + "?" + requestBuilder.toString());

        return queries;
    }

    /**
     * Returns null for any stream type other than LIVE or VOD.
     */
    private String getRequestUri() {
        String uri = null;
        switch (mVideoStreamItemType) {
            case LIVE:
                uri = FORMAL_LIVE_DRM_URI;
                break;
            case VOD:
                uri = FORMAL_VOD_DRM_URI;
                break;
            default:
        }

        return uri;
    }

    /**
     * getRequestUri is called here for the log and again inside the request chain. buildDrmQueries
     * runs while the chain is being built, so its log line appears before the request is sent.
     */
    public void execute() {
        authDuration = new TimeInterval();
        LogOut.i("jdoe", "Auth Request Url=" + getRequestUri());
        // The returned future completes with the JSON body together with its response headers,
        // which the callback needs for the status code.
        mDrmActualTask = Ion.with(mContext)
                .load("GET", getRequestUri())
                .setHeader("device_model", android.os.Build.MODEL)
                .setHeader("system_version", android.os.Build.VERSION.RELEASE)
                .setHeader("system_name", "Android")
                .setHeader("devcice_id", android.os.Build.SERIAL)
                .addQueries(buildDrmQueries())
                .setTimeout(TIMEOUT_REQUEST_URL_MS)
                .setLogging("FetchAuthDetailsTask", 3)
                .asJsonObject()
                .withResponse();

        mDrmActualTask.setCallback(new FutureCallback<Response<JsonObject>>() {
            @Override
            public void onCompleted(Exception e, Response<JsonObject> result) {
                // The end time is set before any branch, so the duration is logged for success and
                // failure alike.
                authDuration.setEndTime(System.currentTimeMillis());
                LogOut.e("ALEX","Get AuthRequest Details Last : "+authDuration.getDuration());
                if(result != null &&result.getResult()!=null){
                    Log.i("ALEX"," AuthRequest request result:"+result.getResult().toString());
                }
                // A null exception with a response goes on to the status check. Any other
                // combination goes to onFailure with e as given.
                if (e == null && result != null) {
                    // For example, a 404 status gives the description "鉴权失败 code:404".
                    if(result.getHeaders().code()!=200&&mDrmAuthListener!=null){
                        mDrmAuthListener.onFailure(result.getException(), "鉴权失败 code:"+String.valueOf(result.getHeaders().code()));
                    }else{
                        // onCompletion runs inside this try, so an exception thrown by the
                        // listener is caught here as well and reported through onFailure.
                        try {
                            VideoAuthData videoAuthData = AuthDataParser.parse(result.getResult());
                            if (mDrmAuthListener != null) {
                                mDrmAuthListener.onCompletion(videoAuthData);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            if (mDrmAuthListener != null) {
                                mDrmAuthListener.onFailure(e1, "鉴权失败");
                            }
                        }
                    }

                } else {
                    if (mDrmAuthListener != null) {
                        mDrmAuthListener.onFailure(e, "鉴权失败");
                    }
                }
            }
        });
    }

    /**
     * Receives the task outcome: either the parsed authorization data, or an exception together
     * with a description.
     */
    public interface VideoStreamDrmAuthTaskListener {
        void onCompletion(VideoAuthData drmData);

        void onFailure(Exception e, String failureDescription);
    }

}

/*
 * Fetches playback metadata for one play request over HTTP and hands the parsed result to a
 * listener. create stores the request's resource id, user id, media type, token and name. execute
 * picks an endpoint by media type and configured API environment, builds type-specific query
 * parameters, and starts an asynchronous Ion GET with device headers and a 15-second timeout. The
 * callback reports Ion exceptions and non-200 statuses through onFailure, with statuses also sent
 * to analytics. Otherwise it parses the JSON with a parser chosen by media type and stamps the
 * request's id and name on the result before onCompletion. cancel stops a request that execute has
 * started and that has not yet finished.
 */
package com.ralreren.airjordanplayer.ui;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.ralreren.airjordanplayer.VideoPlayerInfrastructureContext;
import com.ralreren.airjordanplayer.analytics.TimeInterval;
import com.ralreren.airjordanplayer.data.DeviceInfo;
import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.parser.LiveStreamMetadataParserImpl;
import com.ralreren.airjordanplayer.ui.parser.StationStreamMetadataParserImpl;
import com.ralreren.airjordanplayer.ui.parser.VODStreamMetadataParserImpl;
import com.ralreren.airjordanplayer.ui.parser.VideoStreamMetadataParser;
import com.ralreren.airjordanplayer.utils.LogOut;
import com.ralreren.component.analytics.AnalyticsAgent;
import com.ralreren.component.analytics.measure.AnalyticsEvent;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance serves one request: call create, then execute, and optionally cancel. execute
 * replaces mActualTask and mCurrentFetchMetadataDuration each time it runs.
 */
public class VideoStreamMetadataFetchTask {
    private final Logger logger = LoggerFactory.getLogger(VideoStreamMetadataFetchTask.class);
    /**
     * Sent unchanged as the vtype query parameter, and only for VOD requests.
     */
    private String mRequestVODTypes = "58,21,13,22,51,52";

    /**
     * Production endpoints keyed by media type, filled once in the static block below and shared
     * by all instances. getRequestUri reads this map for every API type other than DEVELOP and
     * STAGING.
     */
    private static ConcurrentHashMap<VideoStreamItem.VideoStreamItemType, String> streamMetadataFetcherUriMap = new ConcurrentHashMap<VideoStreamItem.VideoStreamItemType, String>();

    static {
        streamMetadataFetcherUriMap.put(VideoStreamItem.VideoStreamItemType.VOD, "https://p.api.videoportal.example/sms/app/v1/play2/drmVod");
        streamMetadataFetcherUriMap.put(VideoStreamItem.VideoStreamItemType.LIVE, "https://p.api.videoportal.example/sms/app/v1/play2/drmLive");
        streamMetadataFetcherUriMap.put(VideoStreamItem.VideoStreamItemType.STATION, "https://p.api.videoportal.example/sms/app/v1/carousels/stream");

    }

    /**
     * Endpoints used when the configured API type is DEVELOP or STAGING. It has the same three
     * keys as the production map, so VOD, LIVE and STATION resolve in both environments.
     */
    private static ConcurrentHashMap<VideoStreamItem.VideoStreamItemType, String> streamMetadataFetcherDebugUriMap =
            new ConcurrentHashMap<VideoStreamItem.VideoStreamItemType, String>();

    static {
        streamMetadataFetcherDebugUriMap.put(VideoStreamItem.VideoStreamItemType.VOD, "https://staging.api.videoportal.example/sms/app/v1/play2/drmVod");
        streamMetadataFetcherDebugUriMap.put(VideoStreamItem.VideoStreamItemType.LIVE, "https://staging.api.videoportal.example/sms/app/v1/play2/drmLive");
        streamMetadataFetcherDebugUriMap.put(VideoStreamItem.VideoStreamItemType.STATION, "https://staging.api.videoportal.example/sms/app/v1/carousels/stream");
    }

    private String mResourceId, mUserId;

    private VideoStreamItem.VideoStreamItemType mVideoStreamItemType;

    /**
     * Receives the outcome of execute from the request callback. Failures carry the exception and
     * a short printable message, such as code=404 or one starting with timeout.
     */
    public interface VideoStreamMetadataFetchTaskListener {
        void onCompletion(VideoStreamMetadata metadata);

        void onFailure(Exception e, String errorMessagePrintable);
    }

    private VideoStreamMetadataFetchTaskListener mFetchTaskListener;
    private Context mContext;
    /**
     * Null until execute runs, so cancel does nothing when called before execute.
     */
    private Future<Response<JsonObject>> mActualTask;
    /**
     * 15 * 1000 = 15000 ms, passed to Ion's setTimeout for the metadata request.
     */
    private static final int TIMEOUT_REQUEST_URL_MS = 15 * 1000;

    /**
     * Started when execute creates it and ended at the top of the callback. The logged duration
     * therefore covers the request and excludes parsing.
     */
    private TimeInterval mCurrentFetchMetadataDuration;

    /**
     * Optional. When null, the ssotk parameter is left out of VOD and LIVE queries; STATION
     * queries never send it.
     */
    private String ssToken;
    private String mResourceName;

    /**
     * Private, so instances come only from create. Every request value is read once here, and the
     * PlayRequest is not consulted again.
     */
    private VideoStreamMetadataFetchTask(Context context, PlayRequest videoQueryRequest, VideoStreamMetadataFetchTaskListener fetchTaskListener) {
        this.mResourceId = videoQueryRequest.getResourceIdentifier();
        this.mUserId = videoQueryRequest.getUserId();
        this.mVideoStreamItemType = videoQueryRequest.getMediaType();
        this.mFetchTaskListener = fetchTaskListener;
        this.mContext = context;
        ssToken = videoQueryRequest.getSsToken();
        this.mResourceName = videoQueryRequest.getResourceName();
    }

    public static VideoStreamMetadataFetchTask create(Context context, PlayRequest videoQueryRequest, VideoStreamMetadataFetchTaskListener fetchTaskListener) {
        return new VideoStreamMetadataFetchTask(context, videoQueryRequest, fetchTaskListener);
    }

    /**
     * Cancels only a future that exists and is not done, so repeated calls or calls after
     * completion do nothing.
     */
    public void cancel() {
        if (mActualTask != null && !mActualTask.isDone()) {
            mActualTask.cancel();
        }
    }

    /**
     * Every query starts with caller, then the media type adds its own parameters. VOD takes its
     * platform ids from the VRS backend configuration, while LIVE and STATION use the live backend
     * ids. The result feeds addQueries in execute, and the query is logged with the token masked.
     */
    private Multimap buildQueries() {
        Multimap multimap = new Multimap();
        new DeviceInfo(mContext);
        StringBuilder stringBuilder;
        multimap.add("caller", "1003");
        // Only VOD, LIVE and STATION add parameters here; any other value leaves just the caller
        // parameter.
        switch (mVideoStreamItemType) {
            case VOD:
                multimap.add("vid", mResourceId);
                multimap.add("tss", "ios");
                multimap.add("vtype", mRequestVODTypes);
                multimap.add("platid", VideoPlayerInfrastructureContext.getCurrentConfiguration().getmVrsBackendAssignedPlatformID());
                multimap.add("splatid", VideoPlayerInfrastructureContext.getCurrentConfiguration().getmVrsBackendAssignedSubplatformID());
                // The token is added only when the request supplied one.
                if (this.ssToken != null) {
                    multimap.add("ssotk", this.ssToken);
                }
                multimap.add("dvtype", "flv_1000");
                multimap.add("activate", "0");
                multimap.add("from", "141003");
                multimap.add("country", "CN");
                multimap.add("highVtypePay", "1");
                break;
            case LIVE:
                // LIVE starts a fresh map and re-adds caller, so its parameters begin with caller
                // and then liveid. The case returns directly and skips the generic log below,
                // logging its hand-built copy instead.
                multimap = new Multimap();
                multimap.add("caller", "1003");
                multimap.add("liveid", mResourceId);
                multimap.add("hwtype", "un");
                multimap.add("ostype", "android");
                multimap.add("platid", VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedPlatformID());
                multimap.add("splatid", VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedSubplatformID());
                if (this.ssToken != null) {
                    multimap.add("ssotk", this.ssToken);
                }
                multimap.add("dvtype", "flv_1000");
                multimap.add("activate", "0");
                multimap.add("from", "141003");
                multimap.add("country", "CN");
                multimap.add("termid", "2");
                // Log-only copy of the query; the token is masked
                stringBuilder = new StringBuilder();
                stringBuilder.append("?")
                        .append("caller=").append("1003").append("&")
                        .append("liveid=").append(mResourceId).append("&")
                        .append("hwtype=").append("un").append("&")
                        .append("ostype=").append("android").append("&")
                        .append("platid=").append(VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedPlatformID()).append("&")
                        .append("splatid=").append(VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedSubplatformID()).append("&")
                        .append("ssotk=").append(this.ssToken != null ? "***" : null).append("&")
                        .append("dvtype=").append("flv_1000").append("&")
                        .append("activate=").append("0").append("&")
                        .append("from=").append("141003").append("&")
                        .append("country=").append("CN").append("&")
                        .append("termid=").append("2");
                LogOut.e("PlayRequest", "Play Request Request=" + getRequestUri() + stringBuilder.toString());
                return multimap;
            case STATION:
                // STATION sends the live subplatform id as both clientId and splatid.
                multimap.add("clientId", VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedSubplatformID());
                multimap.add("channelId", mResourceId);
                multimap.add("platid", VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedPlatformID());
                multimap.add("splatid", VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedSubplatformID());
                break;
        }
        // Rebuilds the pairs as name=value text, each followed by &, for example
        // caller=...&vid=...&. The ssotk value is replaced by ***.
        Iterator<NameValuePair> i = multimap.iterator();
        stringBuilder = new StringBuilder();
        while (i.hasNext()) {
            NameValuePair nameValuePair = i.next();
            stringBuilder.append(nameValuePair.getName()).append("=")
                    .append("ssotk".equals(nameValuePair.getName()) ? "***" : nameValuePair.getValue()).append("&");
        }
        LogOut.i("QueryLog", "stringBuilder=" + getRequestUri() + "?" + stringBuilder.toString());
        return multimap;
    }

    /**
     * DEVELOP and STAGING both select the debug map, and every other API type selects production;
     * for example, LIVE under STAGING yields the staging live endpoint. It is called from execute,
     * buildQueries logging and the error path, so each call adds a log line.
     */
    private String getRequestUri() {
        String uri;
        switch (VideoPlayerInfrastructureContext.getCurrentConfiguration().getApiType()) {
            case DEVELOP:
            case STAGING:
                uri = streamMetadataFetcherDebugUriMap.get(mVideoStreamItemType);
                break;
            default:
                uri = streamMetadataFetcherUriMap.get(mVideoStreamItemType);
                break;
        }
        logger.info("getRequestUri():" + uri);
        return uri;
    }

    /**
     * getRequestUri and buildQueries run while the request is being assembled, before it is sent.
     * The Ion future is kept in mActualTask so cancel can reach it. The callback then decides
     * between onFailure and onCompletion.
     */
    public void execute() {
        mCurrentFetchMetadataDuration = new TimeInterval();
        mActualTask = Ion.with(mContext).load("GET", getRequestUri()).setHeader("device_model", Build.MODEL).setHeader("system_version", Build.VERSION.RELEASE).setHeader("system_name", "Android").setHeader("devcice_id", Build.SERIAL).addQueries(buildQueries()).setTimeout(TIMEOUT_REQUEST_URL_MS).setLogging("VideoStreamMetadataFetchTask", 3).asJsonObject().withResponse().setCallback(new FutureCallback<Response<JsonObject>>() {
            @Override
            public void onCompleted(final Exception e, final Response<JsonObject> result) {
                // The end time is recorded first, so every branch below reports the same duration.
                mCurrentFetchMetadataDuration.setEndTime(System.currentTimeMillis());

                String errorMessageString = "";
                // Any exception from Ion takes this branch, and the message always starts with
                // timeout, whatever the cause. For example, a duration D and an exception message
                // m give timeout:D, m.
                if (e != null) {
                    logger.error("timeout: mCurrentFetchMetadataDuration = " + mCurrentFetchMetadataDuration.getDuration());
                    // When the response exposes its request, the full request URI with its query
                    // is logged; otherwise only the base endpoint is logged.
                    if (result != null && result.getRequest() != null) {
                        logger.error("Request facade server %s error occurred with Exception.  requst uri:" + result.getRequest().getUri(), e);
                    } else {
                        logger.error("Request facade server error occurred with Exception. Uri:" + getRequestUri() + "," + e.getMessage(), e);
                    }
                    if (mFetchTaskListener != null) {
                        errorMessageString = errorMessageString + "timeout";
                        errorMessageString = errorMessageString + ":" + mCurrentFetchMetadataDuration.getDuration();
                        if (e != null) {
                            errorMessageString = errorMessageString + ", " + e.getMessage();
                        }
                        mFetchTaskListener.onFailure(e, errorMessageString);
                    }
                } else {
                    logger.info("mCurrentFetchMetadataDuration = " + mCurrentFetchMetadataDuration.getDuration());

                    // A value other than 200 is counted as analytics error_event "1", with that
                    // value as error_code, and the listener gets result.getException() as the exception.
                    if (result.getHeaders().code() != 200 && mFetchTaskListener != null) {
                        AnalyticsAgent.submitEvent(mContext, AnalyticsEvent.builder().identified("airjordanpalyer.requestError")
                                .withParameter("error_event", "1")
                                .withParameter("error_code", String.valueOf(result.getHeaders().code())).create());
                        logger.error("Request facade server error. return head code= " + result.getHeaders().code());
                        if (result.getResult() != null) {
                            logger.error("Request result: " + result.getResult().toString());
                        }
                        // For example, status 404 gives the printable message code=404.
                        errorMessageString = errorMessageString + "code=" + String.valueOf(result.getHeaders().code());
                        mFetchTaskListener.onFailure(result.getException(), errorMessageString);
                    } else {
                        // This path is reached with a 200 status, or with any status when no
                        // listener is set.
                        logger.info("Fetch metadata from facade server consumed " + mCurrentFetchMetadataDuration.getDuration() + "milliseconds: " + result.getRequest().getUri());
                        VideoStreamMetadataParser parser = null;

                        // The parser matches the media type used to choose the endpoint, so VOD,
                        // LIVE and STATION responses each go to their own format reader.
                        switch (mVideoStreamItemType) {
                            case VOD:
                                parser = new VODStreamMetadataParserImpl();
                                break;
                            case LIVE:
                                parser = new LiveStreamMetadataParserImpl();
                                break;
                            case STATION:
                                parser = new StationStreamMetadataParserImpl();
                                break;
                        }

                        VideoStreamMetadata videoStreamMetadata = null;
                        try {
                            // The request's id and name overwrite whatever the parser set, on the
                            // metadata and on every quality entry in its map.
                            videoStreamMetadata = parser.parse(result.getResult());
                            videoStreamMetadata.setId(mResourceId);
                            videoStreamMetadata.setName(mResourceName);
                            for (StreamQualityType streamQualityType : videoStreamMetadata.getAvailableQualifiedStreamItems().keySet()) {
                                VideoStreamItem videoStreamItem = videoStreamMetadata.getAvailableQualifiedStreamItems().get(streamQualityType);
                                videoStreamItem.setId(mResourceId);
                                videoStreamItem.setName(mResourceName);
                                // Only STATION items with at least one scheduling URL are changed,
                                // and only the first URL. A URL u becomes u&platid=P&splatid=S,
                                // using the live backend ids.
                                if (mVideoStreamItemType == VideoStreamItem.VideoStreamItemType.STATION
                                        && videoStreamItem.getSchedulingUriCollection().size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder(videoStreamItem.getSchedulingUriCollection().get(0).getUrl());
                                    stringBuilder.append("&platid=").append(VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedPlatformID());
                                    stringBuilder.append("&splatid=").append(VideoPlayerInfrastructureContext.getCurrentConfiguration().getmLiveBackendAssignedSubplatformID());
                                    videoStreamItem.getSchedulingUriCollection().get(0).setUrl(stringBuilder.toString());
                                }
                            }
                        } catch (Exception parseException) {
                            // Any exception from parsing or from the stamping loop lands here.
                            // Analytics records error_event 2 with an empty error_code, and the
                            // listener receives the message parse failed.
                            AnalyticsAgent.submitEvent(mContext, AnalyticsEvent.builder().identified("airjordanpalyer.requestError")
                                    .withParameter("error_event", "2")
                                    .withParameter("error_code", "").create());
                            mFetchTaskListener.onFailure(parseException, "parse failed");
                            logger.error(new StringBuilder()
                                    .append("parse data failed.")
                                    .append(parseException != null ? parseException.getMessage() : "exception is null")
                                    .append(",")
                                    .append(result.getResult()).toString());
                        }

                        // onCompletion is called only when a listener is set and the parser
                        // returned a metadata object.
                        if (mFetchTaskListener != null && videoStreamMetadata != null) {
                            mFetchTaskListener.onCompletion(videoStreamMetadata);
                        }
                    }
                }
            }
        });
    }
}

/*
 * Drives the network steps before playback: fetching stream metadata for a play request,
 * authorising a chosen stream item, and querying the user's vouchers for a match. Each step runs
 * as an async task whose outcome is forwarded to an IAuthenticatorListener. Each step keeps only
 * its latest task and cancels the previous one before starting another. queryVideoMetadata has to
 * run first, because it stores the PlayRequest that metadata responses are checked against, and
 * the metadata it returns supplies the screenings that auth and queryVouchers use. The metadata
 * fetch is also bracketed by try_playurl and end_try_playurl report events.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.Context;

import com.ralreren.airjordanplayer.data.StreamInfoItem;
import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.playreport.PlayerReportService;
import com.ralreren.airjordanplayer.playreport.entity.CommonEventPropertyEntity;
import com.ralreren.airjordanplayer.playreport.entity.EndTryGetPlayUrl;
import com.ralreren.airjordanplayer.statistic.StringUtils;
import com.ralreren.airjordanplayer.ui.AuthRequest;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.VideoAuthData;
import com.ralreren.airjordanplayer.ui.VideoAuthFetchTask;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.airjordanplayer.ui.VideoRaceVouchersQueryTask;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadata;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadataFetchTask;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.airjordanplayer.utils.DeviceUtil;

public class Authenticator {
    private Context mContext;
    private IAuthenticatorListener mAuthenticatorListener;
    private VideoStreamMetadataFetchTask mStreamMetadataFetchTask;
    private VideoAuthFetchTask mAuthFetchTask;
    private VideoRaceVouchersQueryTask mVouchersQueryTask;
    /**
     * Set when a metadata fetch starts; both the reported duration and the time passed to
     * onVideoStreamMetadata are measured from it.
     */
    private long mFetchTaskStartTime;
    /**
     * The request of the latest metadata query; a response whose id differs from it is rejected as
     * stale.
     */
    private PlayRequest mPlayRequest;
    private VideoPlayerSetting mVideoPlayerSetting;

    /**
     * Callbacks for every outcome; each is made only when a listener was given, so a null listener
     * drops the results.
     */
    public interface IAuthenticatorListener {
        void onVideoStreamMetadata(VideoStreamMetadata streamMetadata, int time, boolean isChange);
        void onMetadataError();
        void onMetadataFailure(String msg);
        void onStatusError(int status);
        void onAuthData(VideoAuthData authData, VideoStreamItem videoStreamItem, StreamQualityType qualityType);
        void onAuthError();
        void onUserVouchers(IsUseVouchers isUseVouchers);
        void onUseVouchersError();
        void onError();
    }

    public Authenticator(Context context, IAuthenticatorListener authenticatorListener, VideoPlayerSetting videoPlayerSetting) {
        mContext = context;
        mAuthenticatorListener = authenticatorListener;
        mVideoPlayerSetting = videoPlayerSetting;
    }

    public void queryVideoMetadata(PlayRequest videoRequest, final boolean isChange, final PlayerViewController.AdShowListener adShowListener) {
        mPlayRequest = videoRequest;
        AmLogger.d("query video metadata");
        // Only one metadata fetch runs at a time, so the previous one is cancelled first.
        if (mStreamMetadataFetchTask != null) {
            AmLogger.d("cancel metadata task");
            mStreamMetadataFetchTask.cancel();
        }

        //开始打点
        CommonEventPropertyEntity entity = new CommonEventPropertyEntity();
        entity.setContent_id(videoRequest.getResourceIdentifier());
        entity.setHas_authority("1");
        entity.setUid(videoRequest.getUserId());
        entity.setIs_pay(videoRequest.isPay() ? "1" : "0");
        PlayerReportService.reportPlayEvent(mContext, "try_playurl", entity);

        // The end event copies the start event's properties, so both reports describe the same
        // request.
        final EndTryGetPlayUrl endTryGetPlayUrl = new EndTryGetPlayUrl();
        endTryGetPlayUrl.cloneFrom(entity);

        mFetchTaskStartTime = System.currentTimeMillis();
        mStreamMetadataFetchTask = VideoStreamMetadataFetchTask.create(mContext, videoRequest, new VideoStreamMetadataFetchTask.VideoStreamMetadataFetchTaskListener() {
            @Override
            public void onCompletion(VideoStreamMetadata streamMetadata) {
                AmLogger.d("VideoStreamFetchTask complete");
                onVideoStreamMetadata(streamMetadata, isChange, adShowListener);

                //结束打点
                long tryEndTime = System.currentTimeMillis();
                // Reported as "success" whenever the task completes, even if onVideoStreamMetadata
                // then rejects the data.
                endTryGetPlayUrl.setMessage("success");
                // Duration in ms since the fetch began: a start at 1000 and an end at 1450 give
                // 450.
                endTryGetPlayUrl.setTry_playurl_duration((int) ((tryEndTime - mFetchTaskStartTime)));
                PlayerReportService.reportPlayEvent(mContext, "end_try_playurl", endTryGetPlayUrl);
            }

            @Override
            public void onFailure(Exception error, String message) {
                AmLogger.d("VideoStreamFetchTask failed %s", message);
                onVideoStreamMetadataFailure(message);

                //结束打点
                long tryEndTime = System.currentTimeMillis();
                endTryGetPlayUrl.setMessage("net_error");
                endTryGetPlayUrl.setTry_playurl_duration((int) ((tryEndTime - mFetchTaskStartTime)));
                PlayerReportService.reportPlayEvent(mContext, "end_try_playurl", endTryGetPlayUrl);
            }
        });

        mStreamMetadataFetchTask.execute();
        AmLogger.d("execute VideoStreamFetchTask");
    }

    private void onVideoStreamMetadata(VideoStreamMetadata streamMetadata, boolean isChange, PlayerViewController.AdShowListener adShowListener) {
        // Elapsed ms since the fetch started, handed to the listener on success.
        int time = (int) (System.currentTimeMillis() - mFetchTaskStartTime);

        AmLogger.d("query video stream metadata complete %s", time);

        // The checks run in order and the first match decides: missing fields, an id that no
        // longer matches the current request, an unaccepted status, then no usable streams.
        if (streamMetadata == null || streamMetadata.getId() == null || streamMetadata.getStatus() == null) {
            onVideoStreamMetadataError();
        } else if (!streamMetadata.getId().equals(mPlayRequest.getResourceIdentifier())) {
            AmLogger.d("resource changed!");
            onVideoStreamMetadataError();
        } else if (!streamMetadata.getStatus().equals("10000")
				&& !streamMetadata.getStatus().equals("-1")) {
            // Any status other than "10000" or "-1" goes to onStatusError rather than
            // onMetadataError.
            AmLogger.d("error metadata status: %s", streamMetadata.getStatus());

            // A status that is not an integer is reported as -1.
            int statusCode = -1;
            try{
                statusCode = Integer.parseInt(streamMetadata.getStatus());
            }
            catch(Exception e){
                e.printStackTrace();
            }

            if (mAuthenticatorListener != null) {
                mAuthenticatorListener.onStatusError(statusCode);
            }
        } else if (streamMetadata.getAvailableQualifiedStreamItems() == null
                || streamMetadata.getAvailableQualifiedStreamItems().isEmpty()) {
            AmLogger.d("metadata do not have available streamItems");
            onVideoStreamMetadataError();
        } else {
            AmLogger.d("on metadata success");
            if (mAuthenticatorListener != null) {
                mAuthenticatorListener.onVideoStreamMetadata(streamMetadata, time, isChange);
            }
        }
    }

    private void onError(){
        if (mAuthenticatorListener != null) {
            mAuthenticatorListener.onError();
        }
    }

    private void onVideoStreamMetadataError() {
        AmLogger.d("query video stream metadata error");
        if (mAuthenticatorListener != null) {
            mAuthenticatorListener.onMetadataError();
        }
    }

    private void onVideoStreamMetadataFailure(String message) {
        AmLogger.d("query video stream metadata failure: %s", message);
        if (mAuthenticatorListener != null) {
            mAuthenticatorListener.onMetadataFailure(message);
        }
    }

    public void auth(PlayRequest videoRequest, VideoStreamMetadata streamMetadata,
                     final VideoStreamItem streamItem, final StreamQualityType qualityType) {
        AmLogger.d("auth");
        // Uses the item's first scheduling URI, which must be a StreamInfoItem; an empty
        // collection throws before any task starts.
        StreamInfoItem infoItem = (StreamInfoItem) streamItem.getSchedulingUriCollection().get(0);
        AuthRequest authRequest = new AuthRequest(streamMetadata.getScreenings(),
                infoItem.getStreamName(),
                infoItem.getStorePath(),
                infoItem.getEncodeId(),
                videoRequest);

        // A running auth task is stopped through cancelDrm before it is replaced.
        if (mAuthFetchTask != null) {
            AmLogger.d("cancel VideoAuthFetchTask");
            mAuthFetchTask.cancelDrm();
        }

        mAuthFetchTask = VideoAuthFetchTask.create(mContext, authRequest, new VideoAuthFetchTask.VideoStreamDrmAuthTaskListener() {
            @Override
            public void onCompletion(VideoAuthData authData) {
                AmLogger.d("VideoAuthFetchTask onCompletion");
                onAuthData(authData, streamItem, qualityType);
            }

            @Override
            public void onFailure(Exception error, String message) {
                AmLogger.d("VideoAuthFetchTask onFailure");
                onAuthError();
            }
        });

        mAuthFetchTask.execute();
        AmLogger.d("execute VideoAuthFetchTask");

    }

    /**
     * A null authData counts as an auth error, so onAuthData never gets null.
     */
    private void onAuthData(VideoAuthData authData, VideoStreamItem streamItem, StreamQualityType qualityType) {
        AmLogger.d("on auth data");
        if (authData == null) {
            onAuthError();
        } else if (mAuthenticatorListener != null) {
            mAuthenticatorListener.onAuthData(authData, streamItem, qualityType);
        }
    }

    private void onAuthError() {
        AmLogger.d("on auth error");
        if (mAuthenticatorListener != null) {
            mAuthenticatorListener.onAuthError();
        }
    }

    public void queryVouchers(VideoStreamMetadata streamMetadata, String productIds) {
        AmLogger.d("query vouchers");
        if (mVouchersQueryTask != null) {
            AmLogger.d("cancel VouchersQueryTask");
            mVouchersQueryTask.cancel();
        }

        // Vouchers are looked up by the comma-joined product ids and the metadata's screenings.
        mVouchersQueryTask = new VideoRaceVouchersQueryTask(mContext, productIds, streamMetadata.getScreenings(), new VideoRaceVouchersQueryTask.VideoRaceVouchersQueryTaskListener() {
            @Override
            public void onCompletion(IsUseVouchers isUseVouchers) {
                AmLogger.d("VideoRaceVouchersQueryTask onCompletion");
                onUseVouchers(isUseVouchers);
            }

            @Override
            public void onFailure(Exception error, String message) {
                AmLogger.d("VideoRaceVouchersQueryTask onFailure");
                onUseVouchersError();
            }
        });
        mVouchersQueryTask.execute();
        AmLogger.d("execute VouchersQueryTask");
    }

    private void onUseVouchers(IsUseVouchers isUseVouchers) {
        AmLogger.d("on use vouchers");
        // A null result is treated as a query error, so onUserVouchers never receives null.
        if (isUseVouchers == null) {
            onUseVouchersError();
        } else {
            if (mAuthenticatorListener != null) {
                mAuthenticatorListener.onUserVouchers(isUseVouchers);
            }
        }
    }

    private void onUseVouchersError() {
        AmLogger.d("on use vouchers error");
        if (mAuthenticatorListener != null) {
            mAuthenticatorListener.onUseVouchersError();
        }
    }

    /**
     * Prefers the request's user id. When the request is null, or StringUtils.isEmpty finds the id
     * empty, it falls back to the device IMEI from DeviceUtil.
     */
    public static String getUserId(Context context, PlayRequest videoRequest) {
        String userId = "";

        if (videoRequest != null) {
            userId = videoRequest.getUserId();
        }
        if (StringUtils.isEmpty(userId)) {
            userId = DeviceUtil.getIMEI(context);
        }

        return userId;
    }
}

/*
 * Reports ad playback events. Most methods build an android.os.Message whose what field is an
 * event code from the ad SDK. They put the AdElementMime into a Bundle under "adInfo", add any
 * event-specific int or string, and pass the message to MessageUtil.sendMessage. onAdImpress
 * instead delivers its message straight to the SDK's ADEventListener. The two video methods send
 * only the event code. The remaining methods log adElement.adId first, so adElement must be
 * non-null there.
 */
package com.ralreren.glivesports.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.ralreren.airjordanplayer.utils.AmLogger;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.constant.ADEventConstant.BaseEventConstant;
import com.letv.ads.constant.ADEventConstant.PatchAdEventConstant;
import com.letv.ads.client.ADEventListener;

public class PatchStatisticsUtil {
	private static final String TAG = "PatchStatisticsUtil";

	public static void onAdPlayStarted(Context content, AdElementMime adElement) {
		AmLogger.d("stat on ad play start %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PLAY_START;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	/**
	 * The progress value is stored as an int under key_ad_current_play_progress, unchanged, in
	 * whatever unit the caller supplies.
	 */
	public static void onAdPlayProgress(Context content,
			AdElementMime adElement, int progress) {
		AmLogger.d("stat on ad play progress %s, %s", adElement.adId, progress);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_CURRENT_PLAY_PROGRESS;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		data.putInt("key_ad_current_play_progress",
				progress);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	public static void onAdPlayPause(Context content, AdElementMime adElement) {
		AmLogger.d("stat on ad play pause %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PLAY_PAUSED;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	public static void onAdPlayResume(Context content, AdElementMime adElement) {
		AmLogger.d("stat on ad play resume %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PLAY_RESUMED;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	/**
	 * Logs at both debug and info level before sending the completion event.
	 */
	public static void onAdPlayComplete(Context content,
			AdElementMime adElement) {
		AmLogger.d("stat on ad play complete %s", adElement.adId);
		AmLogger.i("onAdPlayComplete ");
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PLAY_COMPLETE;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	public static void onAdPlayStoppedAbnormal(Context content,
			AdElementMime adElement) {
		AmLogger.d("stat on ad play stop abnormal %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_ABNORMAL_STOPPED;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	public static void onAdSkipClicked(Context content, AdElementMime adElement) {
		AmLogger.d("stat on ad skip click %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_SKIP_CLICK;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	/**
	 * Uses the SDK's base click code rather than a patch-ad code, unlike the other player events
	 * here.
	 */
	public static void onAdContentClicked(Context content,
			AdElementMime adElement) {
		AmLogger.d("stat on ad content click %s", adElement.adId);
		Message message = new Message();
		message.what = BaseEventConstant.MSG_AD_CLICK;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	/**
	 * Bypasses MessageUtil and calls the SDK listener directly on the calling thread. With no
	 * registered listener the message is built and dropped, so the impression is not reported.
	 */
	public static void onAdImpress(AdElementMime adElement) {
		Message message = new Message();
		message.what = BaseEventConstant.MSG_AD_PLAYSTATE;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		data.putInt("ad_play_state", 3);// 播放中
		message.setData(data);
		ADEventListener listener = AdSDKManagerProxy.getInstance()
				.getAdEventListener();
		if (listener != null) {
			listener.onADEvent(message);
		}
	}

	/**
	 * playedTime is stored under key_ad_played_time next to the element.
	 */
	public static void onAdCloseClicked(Context content,
			AdElementMime adElement, int playedTime) {
		AmLogger.d("stat on ad close click %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_CLOSE_CLICK;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		data.putInt("key_ad_played_time", playedTime);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	public static void onAdPageBack(Context content, AdElementMime adElement) {
		AmLogger.d("stat on ad page back %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PAGE_BACK;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	public static void onAdBlockStarted(Context content,
			AdElementMime adElement) {
		AmLogger.d("stat on ad block start %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_BLOCK_START;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	public static void onAdBlockEnd(Context content, AdElementMime adElement) {
		AmLogger.d("stat on ad block end %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_BLOCK_END;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	/**
	 * The load duration goes under key_ad_load_time_consuming as given by the caller.
	 */
	public static void onAdLoadComplete(Context content,
			AdElementMime adElement, int time) {
		AmLogger.d("stat on ad load complete %s, %s", adElement.adId, time);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_LOAD_COMPLETE;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		data.putInt("key_ad_load_time_consuming", time);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	public static void onAdLoadError(Context content, AdElementMime adElement) {
		AmLogger.d("stat on ad load error %s", adElement.adId);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_LOAD_ERROR;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	/**
	 * 请求日志上报MERG失败状态;
	 */
	public static void onAdMergeError(AdElementMime adElement, String adTags) {
		// adTags is the flag string built by AdRequestAsyncTask.getAdList, with one 0 or 1 per ahs
		// entry such as "0,1,0"; it is stored under key_adTags.
		AmLogger.d("stat on ad merge error %s, %s", adElement.adId, adTags);
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_MERGE_ERROR;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", adElement);
		data.putString("key_adTags", adTags);
		message.setData(data);
		MessageUtil.sendMessage(message);
	}

	/**
	 * Carries no Bundle, so this event and onVideoEnd send only their event code.
	 */
	public static void onVideoStarted(Context content) {
		AmLogger.d("stat on ad video start");
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_VIDEO_START;
		MessageUtil.sendMessage(message);
	}

	public static void onVideoEnd(Context content) {
		AmLogger.d("stat on ad video end");
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_VIDEO_END;
		MessageUtil.sendMessage(message);
	}
}

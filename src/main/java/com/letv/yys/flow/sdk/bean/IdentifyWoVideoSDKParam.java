/*
 * Carries the user, the video's id, name, URL and stream code, a tag and an SMS-number flag, on
 * top of the context and callback inherited from BaseParam. Every field starts null or false and
 * is only changed through its setter; nothing here checks the values.
 */
package com.letv.yys.flow.sdk.bean;

/**
 * 播放前验证流量和提示参数
 */
public class IdentifyWoVideoSDKParam extends BaseParam {
	/**
	 * User identity, whose type says which kind of id the value holds.
	 */
	private User user;
	private String videoid;
	private String videoname;
	private String videourl;
	private String tag;
	private boolean needSmsMobile;
	private String streamCode;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getVideoname() {
		return videoname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isNeedSmsMobile() {
		return needSmsMobile;
	}

	public void setNeedSmsMobile(boolean needSmsMobile) {
		this.needSmsMobile = needSmsMobile;
	}

	public String getStreamCode() {
		return streamCode;
	}

	public void setStreamCode(String streamCode) {
		this.streamCode = streamCode;
	}
}

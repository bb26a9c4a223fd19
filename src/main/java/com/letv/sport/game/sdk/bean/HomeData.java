/*
 * Carries the home page response as a LetvBaseBean. The banner list and the section list are held
 * exactly as their setters give them, and each is null until set.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.util.List;

/**
 * The home page: its banners and its sections in order.
 */
public class HomeData implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private List<BannerInfo> bannerInfos;
	private List<HomeItemData> itemDatas;

	public List<BannerInfo> getBannerInfos() {
		return bannerInfos;
	}

	public void setBannerInfos(List<BannerInfo> bannerInfos) {
		this.bannerInfos = bannerInfos;
	}

	public List<HomeItemData> getItemDatas() {
		return itemDatas;
	}

	public void setItemDatas(List<HomeItemData> itemDatas) {
		this.itemDatas = itemDatas;
	}
}

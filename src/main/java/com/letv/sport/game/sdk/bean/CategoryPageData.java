/*
 * Carries the category list of one response as a LetvBaseBean. The list is held exactly as set and
 * is null until a setter runs.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.util.List;

public class CategoryPageData implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private List<CategoryInfo> categoryInfos;

	public List<CategoryInfo> getCategoryInfos() {
		return categoryInfos;
	}

	public void setCategoryInfos(List<CategoryInfo> categoryInfos) {
		this.categoryInfos = categoryInfos;
	}
}

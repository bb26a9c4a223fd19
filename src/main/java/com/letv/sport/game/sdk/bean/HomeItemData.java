/*
 * Holds one home section as a type plus three optional parts. The setters are independent, so
 * nothing here keeps the parts in step with the type. Readers pick the part to read by getType.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.enums.HomeItemDataType;
import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

/**
 * One section of the home page; the field its type names is set.
 */
public class HomeItemData implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, so code that switches on it must handle null.
	 */
	private HomeItemDataType type;
	private HomeBoutique boutique;
	private HomeTopic topic;
	private HomeTag tag;

	public HomeItemDataType getType() {
		return type;
	}

	public void setType(HomeItemDataType type) {
		this.type = type;
	}

	public HomeBoutique getBoutique() {
		return boutique;
	}

	public void setBoutique(HomeBoutique boutique) {
		this.boutique = boutique;
	}

	public HomeTopic getTopic() {
		return topic;
	}

	public void setTopic(HomeTopic topic) {
		this.topic = topic;
	}

	public HomeTag getTag() {
		return tag;
	}

	public void setTag(HomeTag tag) {
		this.tag = tag;
	}
}

/*
 * Holds one board's cached response together with its key, name, order, checksum text and two
 * timestamps. It computes nothing itself: setting content leaves MD5Content and the timestamps
 * unchanged.
 */
package com.letv.sport.game.sdk.bean;

/**
 * A row of the board cache: the last raw response of one board.
 */
public class BoardCacheBean {
	/**
	 * Boxed, so unlike the int and long fields it can be null.
	 */
	private Integer id;
	private String key;
	private String name;
	private int order;
	private String content;
	private String MD5Content;
	private long timestampCreate;
	private long timestampLastUpdate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMD5Content() {
		return MD5Content;
	}

	public void setMD5Content(String MD5Content) {
		this.MD5Content = MD5Content;
	}

	public long getTimestampCreate() {
		return timestampCreate;
	}

	public void setTimestampCreate(long timestampCreate) {
		this.timestampCreate = timestampCreate;
	}

	public long getTimestampLastUpdate() {
		return timestampLastUpdate;
	}

	public void setTimestampLastUpdate(long timestampLastUpdate) {
		this.timestampLastUpdate = timestampLastUpdate;
	}
}

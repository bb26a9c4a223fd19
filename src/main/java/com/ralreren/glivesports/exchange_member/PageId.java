/*
 * String constants, each equal to its own name, usable as the page id a list fragment returns from
 * getPageId.
 */
package com.ralreren.glivesports.exchange_member;

public class PageId {
	public static final String pageid_exchage_member_unused = "pageid_exchage_member_unused";//未使用
	public static final String pageid_exchage_member_used = "pageid_exchage_member_used"; //已使用
	public static final String pageid_exchage_member_expried = "pageid_exchage_member_expried"; //已失效
}

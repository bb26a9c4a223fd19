/*
 * Carries the search page's keyword list as a LetvBaseBean. It is null until setWords runs, and
 * then it is the given list itself.
 */
package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import java.util.List;

/**
 * The keywords the search page offers.
 */
public class SearchKeywordData implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private List<String> words;

	public List<String> getWords() {
		return words;
	}

	public void setWords(List<String> words) {
		this.words = words;
	}
}

package com.letv.sport.game.sdk.http.impl;

import android.os.Bundle;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;
import com.letv.sport.game.sdk.http.parse.LetvMainParser;

/**
 * One request: URL, query values, request type, the parser of its answer and the caller's code.
 */
public abstract class LetvHttpBaseParameter<T extends LetvBaseBean, D, P> {

	/** The request type every game request uses: a GET with the values in the query string. */
	public static final int TYPE_GET = 8193;

	private final String baseUrl;
	private final Bundle params;
	private final int type;
	private final LetvMainParser<T, D> parser;
	private final int updataId;

	public LetvHttpBaseParameter(String baseUrl, Bundle params, int type,
			LetvMainParser<T, D> parser, int updataId) {
		this.baseUrl = baseUrl;
		this.params = params;
		this.type = type;
		this.parser = parser;
		this.updataId = updataId;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public Bundle getParams() {
		return params;
	}

	public int getType() {
		return type;
	}

	public LetvMainParser<T, D> getParser() {
		return parser;
	}

	public int getUpdataId() {
		return updataId;
	}

	/** The query string built from the values, e.g. "gameId=1&ralreren_app=y". */
	public abstract String encodeParams();
}

/*
 * Builds the query string for game requests. Each Bundle entry becomes a URL-encoded key=value
 * pair, and the pairs are joined by '&' in the Bundle's key order.
 */
package com.letv.sport.game.sdk.http.impl;

import android.os.Bundle;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;
import com.letv.sport.game.sdk.http.parse.LetvMainParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LetvHttpParameter<T extends LetvBaseBean, D, P> extends LetvHttpBaseParameter<T, D, P> {

	public LetvHttpParameter(String baseUrl, Bundle params, int type, LetvMainParser<T, D> parser,
			int updataId) {
		super(baseUrl, params, type, parser, updataId);
	}

	@Override
	public String encodeParams() {
		Bundle params = getParams();
		// With no values the result is an empty string, and requsetData then uses the base URL as
		// it is.
		if (params == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=');
				// A null value still emits its key with an empty value, e.g. "page=".
				if (value != null) {
					sb.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required of every Java platform, so this is not expected to run.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}

package com.letv.sport.game.sdk.http.parse;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

/**
 * Parser of the game server's responses, whose body is the JSON payload itself.
 */
public abstract class LetvSportParser<T extends LetvBaseBean, D> extends LetvMainParser<T, D> {

	@SuppressWarnings("unchecked")
	@Override
	protected D getData(String body) throws Exception {
		return (D) body;
	}
}

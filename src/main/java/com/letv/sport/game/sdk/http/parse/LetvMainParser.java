/*
 * Template for parsing a response. initialParse rejects an empty body, runs getData and then
 * parse, and converts whatever they throw into the checked exceptions that requsetData maps to
 * DataType values.
 */
package com.letv.sport.game.sdk.http.parse;

import android.text.TextUtils;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;
import com.letv.sport.game.sdk.http.exception.DataIsErrException;
import com.letv.sport.game.sdk.http.exception.DataIsNullException;
import com.letv.sport.game.sdk.http.exception.DataNoUpdateException;
import com.letv.sport.game.sdk.http.exception.JsonCanNotParseException;
import com.letv.sport.game.sdk.http.exception.ParseException;

import org.json.JSONException;

/**
 * Turns a response body into an entity: getData takes the payload D out of the body, parse turns
 * it into T.
 */
public abstract class LetvMainParser<T extends LetvBaseBean, D> {

	public abstract T parse(D data) throws Exception;

	protected abstract D getData(String body) throws Exception;

	public T initialParse(String body) throws JsonCanNotParseException, DataIsNullException,
			ParseException, DataIsErrException, DataNoUpdateException {
		if (TextUtils.isEmpty(body)) {
			throw new DataIsNullException("body is empty");
		}
		T result;
		try {
			result = parse(getData(body));
		} catch (JSONException e) {
			throw new JsonCanNotParseException(e.getMessage());
		} catch (ParseException | DataIsNullException | DataIsErrException | DataNoUpdateException
				| JsonCanNotParseException e) {
			throw e;
		} catch (Exception e) {
			// String.valueOf turns a null message into the text "null".
			throw new ParseException(String.valueOf(e.getMessage()));
		}
		// A parser that returns null, as SearchKeywordsParser does for empty data, is reported as
		// DATA_IS_NULL.
		if (result == null) {
			throw new DataIsNullException("nothing parsed");
		}
		return result;
	}
}

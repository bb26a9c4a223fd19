/*
 * Runs one blocking GET. It builds the URL from the base and the query, opens it with the shared
 * timeout, reads the whole body as UTF-8 and hands it to the parameter's parser. Transport errors
 * and statuses other than 200 end early as CONNECTION_FAIL, while each parser exception maps to
 * its own DataType. Every outcome gets errorInfo holding the url, the status and the elapsed ms.
 */
package com.letv.sport.game.sdk.http.impl;

import android.text.TextUtils;

import com.letv.sport.game.sdk.http.LetvLogApiTool;
import com.letv.sport.game.sdk.http.bean.LetvBaseBean;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.http.exception.DataIsErrException;
import com.letv.sport.game.sdk.http.exception.DataIsNullException;
import com.letv.sport.game.sdk.http.exception.DataNoUpdateException;
import com.letv.sport.game.sdk.http.exception.JsonCanNotParseException;
import com.letv.sport.game.sdk.http.exception.ParseException;
import com.letv.sport.game.sdk.utils.MyLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request with HttpURLConnection and fills a hull with its outcome.
 */
public class LetvHttpTool<T extends LetvBaseBean> {

	public <D> LetvDataHull<T> requsetData(LetvHttpBaseParameter<T, D, ?> parameter) {
		LetvDataHull<T> hull = new LetvDataHull<T>();
		hull.setUpdataId(parameter.getUpdataId());
		String query = parameter.encodeParams();
		// Appends with '&' when the base already has a query, e.g. "a?x=1" plus "y=2" gives
		// "a?x=1&y=2".
		String url = TextUtils.isEmpty(query) ? parameter.getBaseUrl()
				: parameter.getBaseUrl() + (parameter.getBaseUrl().contains("?") ? "&" : "?") + query;
		long start = System.currentTimeMillis();
		String status = null;
		String body;
		HttpURLConnection connection = null;
		try {
			// The timeout is held in seconds as a double, so 10 becomes 10000 ms, used for both
			// connect and read.
			int timeout = (int) (LetvLogApiTool.getInstance().getTimeOutValue() * 1000);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			int code = connection.getResponseCode();
			// Kept as text for errorInfo; it stays null if no response code was received.
			status = String.valueOf(code);
			// A status other than 200 returns before the body is read, so sourceData and message
			// stay unset.
			if (code != HttpURLConnection.HTTP_OK) {
				hull.setDataType(LetvDataHull.DataType.CONNECTION_FAIL);
				return hull;
			}
			body = read(connection.getInputStream());
		} catch (IOException e) {
			MyLogger.i("LetvHttpTool", url + " " + e);
			hull.setMessage(e.getMessage());
			hull.setDataType(LetvDataHull.DataType.CONNECTION_FAIL);
			return hull;
		} finally {
			// This runs on every exit, early returns included, so failures also carry errorInfo,
			// though status may be null there.
			hull.setErrorInfo(new String[] { url, status, String.valueOf(System.currentTimeMillis() - start) });
			if (connection != null) {
				connection.disconnect();
			}
		}
		// The raw body is kept even when parsing fails below.
		hull.setSourceData(body);
		try {
			hull.setDataEntity(parameter.getParser().initialParse(body));
			hull.setDataType(LetvDataHull.DataType.DATA_IS_INTEGRITY);
		} catch (DataIsNullException e) {
			hull.setDataType(LetvDataHull.DataType.DATA_IS_NULL);
		} catch (DataNoUpdateException e) {
			hull.setDataType(LetvDataHull.DataType.DATA_NO_UPDATE);
		} catch (JsonCanNotParseException e) {
			hull.setMessage(e.getMessage());
			hull.setDataType(LetvDataHull.DataType.DATA_CAN_NOT_PARSE);
		} catch (DataIsErrException e) {
			hull.setMessage(e.getMessage());
			hull.setDataType(LetvDataHull.DataType.DATA_IS_ERR);
		} catch (ParseException e) {
			hull.setMessage(e.getMessage());
			hull.setDataType(LetvDataHull.DataType.DATA_PARSE_EXCEPTION);
		}
		return hull;
	}

	/**
	 * Reads the stream to its end and closes it in finally, even when reading throws.
	 */
	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

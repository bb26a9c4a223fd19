/*
 * Sends a form-encoded POST and reads the reply, unzipping it when it is gzip-encoded. When a
 * Decrypt header asks for it, the body goes through AES.decode with a key derived from the app
 * key. A non-200 status is not thrown but is returned as an error result string from ResultConfig.
 * Other failures are logged and rethrown. The reader and connection are closed in finally.
 */
package com.letv.yys.flow.sdk.utils;

import com.letv.yys.flow.sdk.config.ResultConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.zip.GZIPInputStream;

public class HttpPostUtil {
	
	// 超时时长
	private static final int TIMEOUT = 30000;
	
	/**
	 * 向服务发送post请求并接收返回结果
	 */
	public static String sendPostRequest(String serviceURL, String paramsString, int timeout, String appKey) throws Exception {
		long time = System.currentTimeMillis();
		HttpURLConnection connection = null;
		BufferedReader buffereader = null;
		// Zero or negative falls back to 30 seconds, used for both the connect and the read
		// timeout.
		if (timeout <= 0) {
			timeout = TIMEOUT;
		}
		StringBuffer responseval = new StringBuffer();
		try {
			URL url = new URL(serviceURL);
			LogUtil.info("url : " + url);
			LogUtil.info("params : " + paramsString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			// post方式请求
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			connection.setRequestProperty("Accept-Encoding", "gzip, deflate, encrypt");
			connection.setRequestProperty("Date", Calendar.getInstance().getTime().toString());
			
			OutputStream out = connection.getOutputStream();
			
			// The body is sent as UTF-8, matching the charset named in the Content-Type header.
			out.write(paramsString.getBytes("UTF-8"));
			out.flush();
			out.close();
			
			connection.connect();
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				LogUtil.info("HTTP 请求出错，错误代码：" + responseCode);
				LogUtil.info("HTTP 请求出错，错误消息：" + connection.getResponseMessage());
				return ResultConfig.httpCodeError("错误码:[" + responseCode + "] 错误消息:[" + connection.getResponseMessage() + "]").toString();
			} else {
				// The match is case-insensitive and by substring, so "GZIP" or "x-gzip" also takes
				// the gzip path.
				String contentEncoding = connection.getHeaderField("Content-Encoding");
				if (contentEncoding != null && contentEncoding.toLowerCase().contains("gzip")) {
					LogUtil.info("gzip解压返回数据");
					responseval.append(dealGzipResponse(connection.getInputStream()));
				} else {
					LogUtil.info("不需要gzip解压，返回原始数据");
					buffereader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf8"));
					String s;
					// readLine strips line breaks, so a multi-line body is joined with no
					// separators; dealGzipResponse does the same.
					while ((s = buffereader.readLine()) != null) {
						responseval.append(s);
					}
				}
				LogUtil.info("返回结果：" + responseval.toString());
				LogUtil.info("返回结果size：" + responseval.length());
				String result = responseval.toString();
				// Only a Decrypt header equal to "decrypt", in any case, triggers decryption;
				// otherwise the body is returned as read.
				if("decrypt".equalsIgnoreCase(connection.getHeaderField("Decrypt"))) {
					// 密钥不足16位时依次追加序号补长，否则截取前16位
					if (appKey.length() < 16) {
						// For "abcde" the loop appends 0 through 4, giving "abcde01234"; an
						// 8-character key becomes exactly 16 characters. A null appKey throws
						// here.
						int connt = appKey.length();
						for (int j = 0; j < connt; j++) {
							appKey += j;
						}
					} else {
						appKey = appKey.substring(0, 16);
					}
					result = AES.decode(result, appKey);
					LogUtil.info("解密后结果：" + result);
				}
				LogUtil.info("本次请求花费时间:" + (System.currentTimeMillis() - time) + "ms");
				return result;
			}
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
			e.printStackTrace();
			// The exception is rethrown unchanged after logging, so callers still see the failure.
			throw e;
		} finally {
			// Each close is guarded separately, so a failure closing the reader still lets the
			// connection disconnect.
			if(buffereader != null) {
				try {
					buffereader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 解压接收到的gzip请求内容
	 */
	public static String dealGzipResponse(InputStream response) throws IOException {
		// Reads the gzip stream as UTF-8 lines. Closing the reader also closes the wrapped
		// streams, so the later gzip close acts on a stream that is already closed.
		StringBuffer responseval = new StringBuffer();
		GZIPInputStream gzip = null;
		InputStreamReader reader = null;
		try {
			gzip = new GZIPInputStream(response);
			reader = new InputStreamReader(gzip, "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(reader);
			String s;
			while((s = bufferedReader.readLine()) != null) {
				responseval.append(s);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if(reader != null) {
				reader.close();
			}
			if(gzip != null) {
				gzip.close();
			}
		}
		return responseval.toString();
    }
	
}

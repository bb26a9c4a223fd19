/*
 * Performs blocking HTTP calls with HttpURLConnection and returns response bodies as strings.
 * openUrl delegates to openUrlWithTimeout for a plain GET. post sends a UTF-8 body and, depending
 * on the response headers, passes the body through dealGzipResponse and then AES.decode.
 * postNoReturn sends a JSON POST and only prints the status code. Each method opens its own
 * connection and shares no mutable state, so calls need no particular order.
 */
package com.letv.yys.flow.sdk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.zip.GZIPInputStream;

/**
 * @Description:封装http请求工具类
 */
public class HttpUtil {
	/**
	 * Default connect and read timeout in milliseconds (30 seconds), used whenever a caller passes
	 * zero or less.
	 */
	private static final int TIMEOUT=30000;
	public static String openUrl(String url,int timeout) throws IOException {
		return openUrlWithTimeout(url,timeout);
	}
	/**
	 * Reads the whole response as UTF-8 text and joins lines with "\n" with no trailing
	 * terminator, so a body of "a\r\nb\n" comes back as "a\nb". IOExceptions, including those
	 * getInputStream raises for error statuses, reach the caller after the streams are closed.
	 */
	public static String openUrlWithTimeout(String url, int timeout)
			throws IOException {
		HttpURLConnection c = null;
		InputStream is = null;
		BufferedReader br = null;
		String result = null;
		if (timeout <= 0) {
			timeout = TIMEOUT;
		}
		StringBuffer bs = new StringBuffer();
		try {
			URL u = new URL(url);
			c = (HttpURLConnection) u.openConnection();
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.connect();
			is = c.getInputStream();
			br = new BufferedReader(new InputStreamReader(is,
					"utf8"));
			String str = null;
			// i counts the lines already appended, so a separator goes only between lines and
			// never before the first one.
			int i = 0;
			while ((str = br.readLine()) != null) {
				if (i > 0) {
					bs.append("\n");
				}
				bs.append(str);
				i++;
			}
			result = bs.toString();
		} catch (IOException e) {
			throw e;
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (Exception e) {

				}
			if (is != null)
				try {
					is.close();
				} catch (Exception e) {

				}
		}
		return result;
	}

	/**
	 * The body is written before connect(); because getOutputStream already opens the connection,
	 * the later connect() has no further effect. Any status other than 200 prints the code and
	 * message and throws a bare Exception. Otherwise the body is read, logged with its length and,
	 * if the Decrypt header equals "decrypt" in any case, decoded with AES.decode using a key
	 * derived from key.
	 */
	public static String post(String url,String param,int timeout,String key) throws Exception {
		HttpURLConnection con=null;
		String result = null;
       long now = System.currentTimeMillis();
		if (timeout <= 0) {
			timeout = TIMEOUT;
		}
		BufferedReader br=null;
		StringBuffer bs = new StringBuffer();
		 try {
			byte[] content = param.getBytes("utf8");
		    con = (HttpURLConnection) new URL(url).openConnection();
		    con.setConnectTimeout(timeout);
		    con.setReadTimeout(timeout);
		    con.setRequestProperty("Content-Type", "application/text;charset=UTF-8"); //设置发送数据的格式
		    con.setRequestProperty("Accept-Encoding", "gzip, deflate, encrypt");
		    con.setRequestProperty("Date", Calendar.getInstance().getTime().toString()); //设置系统时间
		    con.setRequestMethod("POST");
		    con.setDoOutput(true);
		    con.getOutputStream().write(content);
			con.connect();
			int status  = con.getResponseCode();
	    	// Only exactly 200 counts as success, so a 204 also throws.
	    	if (status != HttpURLConnection.HTTP_OK) {
	    		System.out.println("HTTP 请求出错，错误代码：" + status);
	    		String error = con.getResponseMessage();
	    		System.out.println("HTTP 请求出错，错误消息：" + error);
	    		throw new Exception();
	    	}
	    	String gzip=con.getHeaderField("Content-Encoding");
    		// The gzip check is case-insensitive and matches a substring, so "GZIP" or "x-gzip"
    		// also select decompression.
    		if (null!=gzip&&gzip.toLowerCase().contains("gzip")) {
    			System.out.println("gzip解压返回数据");
    			bs.append(dealGzipResponse(con.getInputStream()));
			}	else{
				System.out.println("不需要gzip解压，返回原始数据");
				br = new BufferedReader(new InputStreamReader(con.getInputStream(),"utf8"));
				String str = null;
				int i = 0;
				while ((str = br.readLine()) != null) {
					if (i > 0) {
						bs.append("\n");
					}
					bs.append(str);
					i++;
				}
			}
			System.out.println("url : "+ url);
			System.out.println("返回结果：" + bs.toString());
			System.out.println("返回结果size："+bs.length());
			result = bs.toString();
			
			//解密处理
			String decrypt=con.getHeaderField("Decrypt");
			if (null!=decrypt&&"decrypt".equalsIgnoreCase(decrypt)) {
				// Key derivation: a key of 16 or more chars is cut to its first 16. A shorter key
				// gets the indices 0 to length-1 appended as digits, so "abc" becomes "abc012" and
				// a 10-char key gains "0123456789", reaching 20 chars.
				String k=key;
				if (k.length()<16) {
					int l=k.length();
					for (int i = 0; i < l; i++) {
						k=k+i;
					}
				}else {
					k=k.substring(0, 16);
				}
				result = AES.decode(result,k);
			}
			long end = System.currentTimeMillis();
			System.out.println("本次请求花费时间:"+(end-now)+"ms");
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (br != null){
					br.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (con != null){
					con.disconnect();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Decompresses a gzip stream and decodes it as UTF-8. Lines are appended with no separator, so
	 * "a\nb" comes back as "ab", unlike the other readers here. Closing the reader also closes the
	 * gzip stream and inputStream, and a close failure propagates as an IOException.
	 */
	public static String dealGzipResponse(InputStream inputStream) throws IOException {
        InputStreamReader reader = null;
        GZIPInputStream gin = null;
        String result=null;
        StringBuffer sb=new StringBuffer();
        BufferedReader br=null;
        try {
            gin = new GZIPInputStream(inputStream);
            reader = new InputStreamReader(gin,"UTF-8");
            br = new BufferedReader(reader);
            String readerdata=null;
            while((readerdata=br.readLine())!=null){
                //一行一行读取
            	sb.append(readerdata);
            }
            result=sb.toString();
        } catch (IOException e) {
            throw e;
        }finally{
            if(reader!=null) reader.close();
            if(gin!=null) gin.close();
        }
        return result;
    }
	
	/**
	 * Sends param as a UTF-8 JSON POST with the default timeout. getResponseCode forces the
	 * request out and waits for the status line. Every exception is printed and swallowed, so the
	 * caller gets no sign of success or failure.
	 */
	public static void postNoReturn(String url,String param) {
			BufferedReader br=null;
		  HttpURLConnection con=null;
		  try {
			    byte[] content = param.getBytes("utf8");
			    con = (HttpURLConnection) new URL(url).openConnection();
			    con.setConnectTimeout(TIMEOUT);
			    con.setReadTimeout(TIMEOUT);
			    con.setRequestProperty("Content-Type", "application/json;charset=UTF-8"); //设置发送数据的格式
	        	con.setRequestProperty("Date", Calendar.getInstance().getTime().toString()); //设置系统时间
			    con.setRequestMethod("POST");
			    con.setDoOutput(true);
			    OutputStream os = con.getOutputStream();
			    os.write(content);
			    // Closing the output stream ends the request body before the status is requested.
			    os.close();
			    int responseCode = con.getResponseCode();
		        System.out.println("................responseCode:"+responseCode);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if(br!=null)br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	try {
					if(con!=null)con.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}

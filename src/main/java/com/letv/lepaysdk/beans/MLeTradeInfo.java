/*
 * Builds signed, URL-encoded request strings for two calls: an app-key sync request (toSyncString)
 * and a cashier request (toString(Context)). Each builder adds only the fields that are non-null
 * and non-blank, trimming their values. getUrlParams then sorts the shared list in place by name.
 * The raw sorted string is passed with signKey to SignUtil and the result is hashed with MD5Util.
 * A second pass over the same sorted list URL-encodes the values, and the hash is appended as a
 * trailing "sign" parameter.
 */
package com.letv.lepaysdk.beans;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.letv.lepaysdk.model.LePayTradeInfo;
import com.letv.lepaysdk.utils.MD5Util;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/***
 * @ClassName: MLeTradeInfo <BR>
 * @Description: 数据签名模块,乐Pay接口安全验证架构 <BR>
 */
public class MLeTradeInfo extends LePayTradeInfo {
	private static final String TAG = "MLeTradeInfo";

	private String version; // 版本号
	/**
	 * toSyncString sends this default unless setService replaces it; toString(Context) ignores
	 * this field and always sends its own fixed service name.
	 */
	private String service = "lepay.api.synch.app.key";

	// --------------
	private String business_id;
	private String app_id;
	private String app_key;
	private String secret_key;
	private String app_name;
	private String app_descrition;
	/**
	 * Because this default is non-blank, submit_time is always sent by toSyncString unless a
	 * caller sets it to null or whitespace.
	 */
	private String submit_time = "2015-07-31 13:25:10";;
	private String developer;
	private String sign_type = "MD5";

	/**
	 * Key handed to SignUtil together with the sorted parameter string. It is never added to the
	 * parameter list, so it is absent from the returned query string.
	 */
	private String signKey;//用于参与签名

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String getService() {
		return service;
	}

	@Override
	public void setService(String service) {
		this.service = service;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	@Override
	public String getApp_key() {
		return app_key;
	}

	@Override
	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	public String getSecret_key() {
		return secret_key;
	}

	public void setSecret_key(String secret_key) {
		this.secret_key = secret_key;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getApp_descrition() {
		return app_descrition;
	}

	public void setApp_descrition(String app_descrition) {
		this.app_descrition = app_descrition;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	@Override
	public String getSign_type() {
		return sign_type;
	}

	@Override
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}



	/**
	 * Returns the encoded, sorted parameters followed by "&sign=<hash>". It needs signKey to be
	 * set before the call, because the hash is computed from the parameters together with that
	 * key.
	 */
	public String toSyncString(){

		// 声明对象
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// 加入请求参数
		if (getVersion() != null && !TextUtils.isEmpty(getVersion().trim())) {
			// Each optional parameter follows the same rule: a null, empty or whitespace-only
			// value is skipped entirely, rather than being sent as "name=".
			params.add(new BasicNameValuePair("version", getVersion().trim()));
		}
		if (getService() != null && !TextUtils.isEmpty(getService().trim())) {
			params.add(new BasicNameValuePair("service", getService().trim()));
		}
		if (getBusiness_id() != null && !TextUtils.isEmpty(getBusiness_id().trim())) {
			params.add(new BasicNameValuePair("business_id", getBusiness_id().trim()));
		}
		if (getApp_id() != null && !TextUtils.isEmpty(getApp_id().trim())) {
			params.add(new BasicNameValuePair("app_id", getApp_id().trim()));
		}
		if (getApp_key() != null && !TextUtils.isEmpty(getApp_key().trim())) {
			params.add(new BasicNameValuePair("app_key", getApp_key().trim()));
		}
		if (getSecret_key() != null && !TextUtils.isEmpty(getSecret_key().trim())) {
			params.add(new BasicNameValuePair("secret_key", getSecret_key().trim()));
		}
		if (getApp_name() != null && !TextUtils.isEmpty(getApp_name().trim())) {
			params.add(new BasicNameValuePair("app_name", getApp_name().trim()));
		}
		if (getApp_descrition() != null && !TextUtils.isEmpty(getApp_descrition().trim())) {
			params.add(new BasicNameValuePair("app_descrition", getApp_descrition().trim()));
		}
		if (getSubmit_time() != null && !TextUtils.isEmpty(getSubmit_time().trim())) {
			params.add(new BasicNameValuePair("submit_time", getSubmit_time().trim()));
		}
		if (getDeveloper() != null && !TextUtils.isEmpty(getDeveloper().trim())) {
			params.add(new BasicNameValuePair("developer", getDeveloper().trim()));
		}
		if (getSign_type() != null && !TextUtils.isEmpty(getSign_type().trim())) {
			params.add(new BasicNameValuePair("sign_type", getSign_type().trim()));
		}

		// getUrlParams sorts params in place, so the encoded string built next lists the
		// parameters in the same alphabetical order as the signed string.
		String sortUrlParamsStr = getUrlParams(params);

		Log.i("lepaytest", "按字母升序排列参数个数=" + params.size());

        StringBuffer sbBuffer = new StringBuffer(getUrlParamsWithEncoder(params));

		//sign md5 encript
		String s = SignUtil.getAscSignDataInfo(getUrlParams(params), getSignKey());
		// The signed input is the unencoded sorted string, so the server must decode the
		// parameters before it can verify the signature.
		String mysign = MD5Util.MD5(s);
		Log.i("mysign", mysign);
		//添加到请求url
		try {
			// Added after sorting, so sign is always the last parameter and is never part of the
			// string it signs.
			sbBuffer.append("&").append("sign").append("=").append(URLEncoder.encode(mysign, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this branch is not reached in
			// practice.
			e.printStackTrace();
		}
		String json2 =sbBuffer.toString();

		Log.d(TAG, "sync params length=" + json2.length());
		return json2;
	}

	/**
	 * @Title: toString
	 * @Description: 生成收银台请求参数串并附加签名
	 * @param @return    参数
	 * @return String    返回类型
	 */
	public String toString(Context context) {
		// 声明对象
		List<NameValuePair> params = new LinkedList<NameValuePair>();

		// 加入请求参数
		if (getVersion() != null && !TextUtils.isEmpty(getVersion().trim())) {
			params.add(new BasicNameValuePair("version", getVersion().trim()));
		}
		// The service value is fixed here, independent of getService(), so setService has no
		// effect on the cashier string.
		params.add(new BasicNameValuePair("service", "lepay.app.api.show.cashier"));

		if (getMerchant_business_id() != null && !TextUtils.isEmpty(getMerchant_business_id().trim())) {
			params.add(new BasicNameValuePair("merchant_business_id", getMerchant_business_id().trim()));
		}
		if (getUser_id() != null && !TextUtils.isEmpty(getUser_id().trim())) {
			params.add(new BasicNameValuePair("user_id", getUser_id().trim()));
		}
		if (getUser_name() != null && !TextUtils.isEmpty(getUser_name().trim())) {
			params.add(new BasicNameValuePair("user_name", getUser_name().trim()));
		}
		if (getNotify_url() != null && !TextUtils.isEmpty(getNotify_url().trim())) {
			params.add(new BasicNameValuePair("notify_url", getNotify_url().trim()));
		}
		if (getMerchant_no() != null && !TextUtils.isEmpty(getMerchant_no().trim())) {
			params.add(new BasicNameValuePair("merchant_no", getMerchant_no().trim()));
		}
		if (getOut_trade_no() != null && !TextUtils.isEmpty(getOut_trade_no().trim())) {
			params.add(new BasicNameValuePair("out_trade_no", getOut_trade_no().trim()));
		}
		if (getPrice() != null && !TextUtils.isEmpty(getPrice().trim())) {
			params.add(new BasicNameValuePair("price", getPrice().trim()));
		}
		if (getCurrency() != null && !TextUtils.isEmpty(getCurrency().trim())) {
			params.add(new BasicNameValuePair("currency", getCurrency().trim()));
		}
		if (getPay_expire() != null && !TextUtils.isEmpty(getPay_expire().trim())) {
			params.add(new BasicNameValuePair("pay_expire", getPay_expire().trim()));
		}
		if (getProduct_id() != null && !TextUtils.isEmpty(getProduct_id().trim())) {
			params.add(new BasicNameValuePair("product_id", getProduct_id().trim()));
		}
		if (getProduct_name() != null && !TextUtils.isEmpty(getProduct_name().trim())) {
			params.add(new BasicNameValuePair("product_name", getProduct_name().trim()));
		}
		if (getProduct_desc() != null && !TextUtils.isEmpty(getProduct_desc().trim())) {
			params.add(new BasicNameValuePair("product_desc", getProduct_desc().trim()));
		}
		if (getProduct_urls() != null && !TextUtils.isEmpty(getProduct_urls().trim())) {
			params.add(new BasicNameValuePair("product_urls", getProduct_urls().trim()));
		}
		// The timestamp is taken on every call and is always sent, so two calls made in different
		// seconds produce different signatures.
		params.add(new BasicNameValuePair("timestamp",getSystemTimestamp()));
		if (getKey_index() != null && !TextUtils.isEmpty(getKey_index().trim())) {
			params.add(new BasicNameValuePair("key_index", getKey_index().trim()));
		}
		if (getInput_charset() != null && !TextUtils.isEmpty(getInput_charset().trim())) {
			params.add(new BasicNameValuePair("input_charset", getInput_charset().trim()));
		}
		// The device IP is optional: when NetworkUtils returns null or empty, the ip parameter is
		// left out instead of being sent blank.
		String localIpAddress = NetworkUtils.getLocalIpAddress(context);
		if (!TextUtils.isEmpty(localIpAddress)){
			params.add(new BasicNameValuePair("ip", localIpAddress));
		}
		if (getSign_type() != null && !TextUtils.isEmpty(getSign_type().trim())) {
			params.add(new BasicNameValuePair("sign_type", getSign_type().trim()));
		}

		// This call also sorts params in place; the encoding on the following lines depends on
		// that order.
		String sortUrlParamsStr = getUrlParams(params);

		Log.i("lepaytest", "按字母升序排列参数原串=" + sortUrlParamsStr);

        StringBuffer sbBuffer = new StringBuffer(getUrlParamsWithEncoder(params));

		//sign md5 encript
		String s = SignUtil.getAscSignDataInfo(getUrlParams(params), getSignKey());
		String mysign = MD5Util.MD5(s);
		Log.i("mysign", mysign);
		//添加到请求url
		try {
			sbBuffer.append("&").append("sign").append("=").append(URLEncoder.encode(mysign, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String json2=sbBuffer.toString();

		Log.d(TAG, json2);
		return json2;
	}

	/**
	 * Orders parameters by name, ignoring case. Because Collections.sort is stable, names that
	 * differ only in case keep their insertion order.
	 */
	private static final Comparator<NameValuePair> DICCOMPARATOR = new Comparator<NameValuePair>() {

		@Override
		public int compare(NameValuePair lhs, NameValuePair rhs) {
			// The exact-match check returns 0 early. Otherwise the result is the same as
			// compareToIgnoreCase.
			if (lhs.getName().equals(rhs.getName()))
				return 0;
			else
				return lhs.getName().compareToIgnoreCase(rhs.getName());
		}

	};


	/**
	 * @Title: getAscSignDataInfoWithEncoder
	 * @Description: 将payargs解码后按字母升序排列，并附加签名key
	 * @param @param payargs
	 * @param @return
	 * @return String
	 */
    public static String getAscSignDataInfoWithEncoder(String payargs, String md5key) {
        // Rebuilds a parameter list from a query string so that it can be re-sorted and paired
        // with an MD5 key.
        List<NameValuePair> payparamns = new LinkedList<NameValuePair>();
        String[] params = payargs.split("&");
        for (int i = 0; i < params.length; i++) {
            // Splitting on "=" and requiring exactly two non-empty parts drops some pairs. For
            // "a=1&b=&c=x=y", only a=1 survives: b has an empty value and c splits into three
            // parts.
            String[] arr = params[i].split("=");
            if (arr.length == 2 && arr[0] != null && !"".equals(arr[0])
                    && arr[1] != null && !"".equals(arr[1])) {
            	// The one-argument URLDecoder.decode uses the platform default charset, and it
            	// turns "+" into a space.
            	payparamns.add(new BasicNameValuePair(arr[0], URLDecoder.decode(arr[1])));
            }
        }
		Log.i("mysign", getUrlParams(payparamns) + "&key=***");
        // Output is the sorted "name=value" string plus "&key=" and the key. The log line above
        // masks the key as "***".
        return getUrlParams(payparamns) + "&key=" + md5key;
    }


	/**
	 * @Title: getUrlParams
	 * @Description: 输出字符串
	 * @param @param params
	 * @param @return
	 * @return String
	 */
	public static String getUrlParams(List<NameValuePair> params) {
		// Returns "" for a null or empty list. Any other list passed in is sorted in place, so the
		// caller's list order changes.
		if (params == null || params.size() == 0) {
			return "";
		}
		URLEncodedUtils.format(params, "UTF-8");

		// Example: [("version","1.0"), ("app_id","a b")] sorts to app_id, then version, giving
		// "app_id=a b&version=1.0".
		Collections.sort(params, DICCOMPARATOR);
		StringBuffer sbBuffer = new StringBuffer();
		int i = 0, j = params.size();
		for (i = 0; i < j; i++) {
			if (i != 0) {
				sbBuffer.append("&");
			}
			sbBuffer.append(params.get(i).getName());
			sbBuffer.append("=");
			// Names and values are appended raw here; this is the form used as signing input.
			sbBuffer.append(params.get(i).getValue());
		}

		return sbBuffer.toString();
	}

	/**
	 * Same ordering as getUrlParams, but each value is URL-encoded. Names are not encoded. The
	 * list from the earlier example gives "app_id=a+b&version=1.0".
	 */
	public static String getUrlParamsWithEncoder(List<NameValuePair> params) {
		if (params == null || params.size() == 0) {
			return "";
		}
		URLEncodedUtils.format(params, "UTF-8");

		Collections.sort(params, DICCOMPARATOR);
		StringBuffer sbBuffer = new StringBuffer();
		int i = 0, j = params.size();
		for (i = 0; i < j; i++) {
			if (i != 0) {
				sbBuffer.append("&");
			}
			sbBuffer.append(params.get(i).getName());
			sbBuffer.append("=");
			try {
				// URLEncoder throws on a null value. The builders in this class only add values
				// that passed a non-null check.
				sbBuffer.append(URLEncoder.encode(params.get(i).getValue(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return sbBuffer.toString();
	}

	/**
	 * @Title: getSystemTimestamp
	 * @Description:时间戳默认为当前时间，格式为yyyy-MM-dd HH:mm:ss 例(2014-10-20 17:33:30)
	 * @param @return
	 * @return String
	 */
	private String getSystemTimestamp() {
		// A new formatter is created on each call, and the time comes out in the device's default
		// time zone with second precision.
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timestamp = timeFormat.format(new Date());
		Log.i("tsdebug", "timestamp=" + timestamp);
		return timestamp;
	}
}

/*
 * Builds query strings for API requests and offers helpers for resources and connectivity.
 * buildRequestParams and buildRequestParamsWithoutUser append appId to the caller's list, and the
 * former also appends the current user's id and token. getUrlParamsWithEncoder then sorts the list
 * by name and yields both a URL-encoded query and a concatenation of raw values. That
 * concatenation is wrapped with characters taken from the app key, hashed with MD5Utils, and
 * appended as the sign parameter. String lookups all go through the static application context.
 */
package me.fenrinor.architecture.data.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.data.application.DataApplication;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestUtils {
    public final static String SSO_TK_TEST = "YOUR_TEST_SSO_TOKEN";
    public final static String USER_ID_TEST = "YOUR_TEST_USER_ID";

    /**
     * 获取字符串资源
     *
     * @param resId 资源Id
     * @return 对应的String
     */
    public static String getStringResource(int resId) {
        return DataApplication.context.getResources().getString(resId);
    }

    /**
     * 获取接口请求基础地址
     */
    public static String getApiUri() {
        return getStringResource(R.string.jc_api_base_uri);
    }

    /**
     * 获取接口对应的错误信息
     */
    public static String getErrorMessage(int resId) {
        return DataApplication.context.getResources().getString(resId);
    }

    /**
     * 是否有网络链接
     *
     * @return 有 true 否 false
     */
    public static boolean isThereInternetConnection() {
        boolean isConnected;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) DataApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection; a network that is still connecting counts as
        // connected.
        isConnected = (activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting());

        return isConnected;
    }

    public static String buildRequestParamsWithoutUser(List<NameValuePair> urlParams) {

        String appId = MetaDataUtil.getLePayMetaData("jc_lepay_appid",
                DataApplication.context);

        String appKey = MetaDataUtil.getLePayMetaData("jc_lepay_appkey",
                DataApplication.context);

        D.d("[appid is " + appId + "]");

        // Adds to the caller's list, changing it in place; reusing one list for two calls adds
        // appId twice.
        urlParams.add(new BasicNameValuePair("appId", appId));

        Map<String, String> params = getUrlParamsWithEncoder(urlParams, true);

        StringBuffer beforeSha = new StringBuffer();

        // Example with key "abcdefgh": indices 0, 2 and 4 give "ace" before the raw values, and
        // indices 6, 4 and 2 give "gec" after them, so the string hashed is "ace" + signParam +
        // "gec". The key needs at least six characters.
        beforeSha.append(appKey.charAt(0))
                .append(appKey.charAt(2))
                .append(appKey.charAt(4))
                .append(params.get("signParam"));

        Log.d("wbk", "signParams is " + params.get("signParam"));

        String signStr = beforeSha.append(appKey.charAt(appKey.length() - 2))
                .append(appKey.charAt(appKey.length() - 4))
                .append(appKey.charAt(appKey.length() - 6)).toString();

        // The MD5 hex digest becomes the sign value; it is appended last and is not itself part of
        // the signed text.
        String sign = MD5Utils.Md5(signStr);

        StringBuffer strParams = new StringBuffer(params.get("urlParam"));

        Log.d("wbk", "urlParams is " + params.get("urlParam"));

        try {
            // Hex digits pass through URL encoding unchanged, so the result is urlParam followed
            // by &sign= and 32 hex characters.
            strParams.append("&").append("sign").append("=").append(URLEncoder.encode(sign, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strParams.toString();
    }

    /**
     * Same as buildRequestParamsWithoutUser but also signs the current user's id and token; unlike
     * that method, this one does not log the intermediate strings.
     */
    public static String buildRequestParams(List<NameValuePair> urlParams) {

        String appId = MetaDataUtil.getLePayMetaData("jc_lepay_appid",
                DataApplication.context);

        String appKey = MetaDataUtil.getLePayMetaData("jc_lepay_appkey",
                DataApplication.context);

        D.d("[appid is " + appId + "]");

        urlParams.add(new BasicNameValuePair("appId", appId));

        // Reads the user from the application instance, so a user must be present before calling.
        urlParams.add(new BasicNameValuePair("userId", DataApplication.getInstance().getUser().getId()));
        urlParams.add(new BasicNameValuePair("token", DataApplication.getInstance().getUser().getSsoToken()));

        Map<String, String> params = getUrlParamsWithEncoder(urlParams, true);

        StringBuffer beforeSha = new StringBuffer();

        beforeSha.append(appKey.charAt(0))
                .append(appKey.charAt(2))
                .append(appKey.charAt(4))
                .append(params.get("signParam"));

        String signStr = beforeSha.append(appKey.charAt(appKey.length() - 2))
                .append(appKey.charAt(appKey.length() - 4))
                .append(appKey.charAt(appKey.length() - 6)).toString();

        String sign = MD5Utils.Md5(signStr);

        StringBuffer strParams = new StringBuffer(params.get("urlParam"));

        try {
            strParams.append("&").append("sign").append("=").append(URLEncoder.encode(sign, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strParams.toString();
    }

    /**
     * 将请求参数转为Map集合
     *
     * @param params 请求参数集合
     * @return 请求参数Map集合
     */
    private static Map<String, String> getUrlParamsWithEncoder(List<NameValuePair> params, boolean isDic) {
        // Null or empty input gives null rather than an empty map.
        if (null == params || params.size() == 0) {
            return null;
        }

        URLEncodedUtils.format(params, "UTF-8");
        // 字典排序
        if (isDic) {
            // Sorting by name reorders the caller's list; both builders pass true, so values enter
            // the signature in name order.
            Collections.sort(params, DICCOMPARATOR);
        }

        final Map<String, String> urlParams = new HashMap<>();
        StringBuffer url = new StringBuffer();
        StringBuffer sign = new StringBuffer();
        String name = null;
        String value = null;
        // Example: pairs b=2 and a="x y" sort to a, b, giving urlParam "a=x+y&b=2" and signParam
        // "x y2"; values are joined without separators.
        for (int i = 0, l = params.size(); i < l; i++) {

            if (i != 0) {
                url.append("&");
            }
            name = params.get(i).getName();
            url.append(name);
            value = params.get(i).getValue();
            url.append("=");
            // An empty or null value still writes "name=" into the URL but adds nothing to
            // signParam.
            if (!TextUtils.isEmpty(value)) {
                try {
                    url.append(URLEncoder.encode(params.get(i).getValue(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sign.append(params.get(i).getValue());
            }
        }

        urlParams.put("signParam", sign.toString());

        urlParams.put("urlParam", url.toString());

        return urlParams;
    }

    private static final Comparator<NameValuePair> DICCOMPARATOR = new NameValuePairComparator();
}

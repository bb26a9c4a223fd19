/*
 * Sends a request to a URL and returns the OkHttp Response from the ResponseUtil method that
 * matches the HTTP method. A "track" entry is first taken out of the parameters and passed on
 * separately. For GET, the parameters themselves are never sent: either a saved LastModified value
 * or the custom headers decide which httpGet overload runs.
 */
package com.velnolio.responsedata;

import android.content.Context;
import android.text.TextUtils;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.LastModified;
import com.velnolio.utils.LogUtil;
import com.squareup.okhttp.Response;

import java.util.HashMap;

import org.json.JSONException;

public class DataResponseUtil {
    private static final String TAG = DataResponseUtil.class.getSimpleName();
    public static final String KEY_TRACK = "track";

    /**
     * 网络请求获取数据
     *
     * @param url        请求URL
     * @param context    上下文
     * @param httpMethod 请求方式
     * @param params     请求参数(如果track存在并不为空，传到ResponseUtil,其他方式不传)
     * @param hHeader    请求头信息
     * @return
     * @throws JSONException
     */
    public static Response getResponseFromServer(String url, Context context, FProtocol.HttpMethod httpMethod, HashMap<String, String> params,HashMap<String,String> hHeader) throws JSONException {
        LogUtil.i(TAG, "getJsonFromServer " + url);
        Response response;
        String track=null;
        // When params is null or empty, track stays null. Removing the entry changes the caller's
        // own map, so track is not sent as an ordinary parameter.
        if(params!=null&&params.size()>0){
            track=params.get(KEY_TRACK);
            params.remove(KEY_TRACK);//去除掉track
        }
        if (httpMethod == FProtocol.HttpMethod.POST) {
            response = ResponseUtil.httpPost(url, params, context,track);
        } else if(httpMethod== FProtocol.HttpMethod.PUT) {
            response = ResponseUtil.httpPut(url, params, context, track);
        }else if(httpMethod== FProtocol.HttpMethod.DELETE) {
            response = ResponseUtil.httpDelete(url, params, context, track);
        }else{//GET方式
            // The Etag entry's value, not the URL, is used as the key when looking up
            // LastModified.
            String value="";
            if(params!=null) {
                //LastModified防缓存：服务器返回Last-modified头信息作为响应头，以后发送请求时包含If-Modified-Since 如果存在并且相匹配则返回304状态码
                value = params.get("Etag");//取Etag值
            }
            // The Etag branch runs before the header check, so hHeader is not passed on when an
            // Etag is present. If no value was saved under that key, httpGet receives an empty
            // string.
            if (!TextUtils.isEmpty(value)) {
                String lastModified = LastModified.getLastModified(context, value);
                response = ResponseUtil.httpGet(url, lastModified, context,track);
            } else {
                // A null or empty header map falls back to the plain overload.
                if(hHeader!=null&&hHeader.size()>0) {//自定义请求头信息
                    response = ResponseUtil.httpGet(url, context, track, hHeader);
                }else {
                    response = ResponseUtil.httpGet(url, context, track);
                }
            }
        }
        return response;
    }

}

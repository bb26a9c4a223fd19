/*
 * Static helpers for network tasks. One asks the system ConnectivityManager whether any network is
 * up, one derives a local file name for a download URL, and one performs a blocking HTTP GET and
 * reads an integer "state" field from its JSON reply. The methods share no state and can be called
 * in any order.
 */
package com.letv.sport.game.sdk.loadservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 处理网络请求相关操作工具类
 * <p/>
 */
public class NetworkUtils {
    /**
     * 检查网络连接状态
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED or CONNECTING, so a link still
        // being set up counts as available; a missing service or a null array gives false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo infos[] = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED
                            || infos[i].getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据URL 请求地址获取文件名字
     *
     * @param URL
     * @return
     */
    public static String getFileNameFromUrl(String URL) {
        String name = null;
        if (URL.lastIndexOf('?') > 1) {
            name = URL.substring(URL.lastIndexOf('/') + 1,
                    URL.lastIndexOf('?'));
        } else {
            name = URL.substring(URL.lastIndexOf('/') + 1);
        }
        if (name == null || "".equals(name.trim())) {// 如果获取不到文件名称
            // A URL ending in '/' leaves an empty name, which is replaced by a random UUID
            // followed by ".apk".
            name = UUID.randomUUID() + ".apk";
        }
        return name;
    }

    //get请求
    public static int requestByHttpGet() {
        // 0 is returned for a non-200 reply, for any exception, or for a reply without an integer
        // "state", since that is optInt's default.
        int state = 0;
        try {
            //启动一个httpGet请求对象
            HttpGet request = new HttpGet("http://demo-server.example/servlet/ServletTest");
            //获取HttpClient接口对象
            HttpClient client = new DefaultHttpClient();
            //client接口对象的execute()方法获取返回的结果，参数为HttpUriRequest类的实例，返回HttpResponse接口实例，
            HttpResponse response = client.execute(request);
            //返回值是200时，连接成功
            if (response.getStatusLine().getStatusCode() == 200) {

                //读取返回结果
                String strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
                //解析json获取state
                JSONObject jsonNode = new JSONObject(strResult);
                state = jsonNode.optInt("state");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }
}

/*
 * Fetches a captcha image on a background thread and passes the decoded bitmap and its captcha
 * cookie id back on the UI thread. doInBackground sends a GET to the URL given as the first
 * argument, and on status 200 reads the Set-Cookie id and then the whole body into memory before
 * decoding it. onPostExecute calls the callback only when a bitmap was decoded. Non-200 responses,
 * exceptions and undecodable bodies all end silently without a callback.
 */
package com.ralreren.glivesports.exchange_member;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.ralreren.standin.server.StandInHttps;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 根据URL地址请求验证码图片
 */
public class GetverificationTask extends AsyncTask<String, Void, GetverificationTask.RequestImageData> {

    /**
     * Carries both results from doInBackground to onPostExecute, and its private constructor keeps
     * creation inside this task.
     */
    public class RequestImageData{
        public Bitmap bitmap;
        public String cookeid;

        private RequestImageData() {}
    }
    /**
     * cookiestr is the empty string when no captcha cookie was found.
     */
    public interface ResultCallback{
        public void responseBitmap(Bitmap bitmap, String cookiestr);
    }

    private ResultCallback mCallBack;
    /**
     * A null callback is allowed, and the result is then dropped.
     */
    public GetverificationTask(ResultCallback callBack) {
        this.mCallBack = callBack;
    }


    @Override
    protected RequestImageData doInBackground(String... params) {
        RequestImageData data = null;
        // Only the first argument is used, so at least one must be passed to execute.
        String URL = params[0];
        HttpResponse response = null;
        HttpGet get = new HttpGet(URL);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        StandInHttps.useProxySetting(httpClient);
        try {
            response = httpClient.execute(get);
            EMLog.printLog("get verification=" +response.getStatusLine().getStatusCode());
            // Any status other than 200 skips this block and ends at the null return below.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                data = new RequestImageData();
                // The cookie id comes from the response headers, so it is read before the body
                // stream is consumed.
                data.cookeid = getverificationCookieId(response);

                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    EMLog.printLog(" get verification HttpEntity is null");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream content = null;
                try {
                    content = entity.getContent();
                    // Copies the body in 1024-byte chunks until read returns -1 at end of stream,
                    // which holds the whole image in memory.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int ch = content.read(buffer);
                        if (ch == -1) {
                            break;
                        }
                        out.write(buffer, 0, ch);
                    }
                } finally {
                    // The finally block closes both streams even if reading fails. Closing a
                    // ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
                    if (out != null) {
                        out.close();
                    }
                    if (content != null) {
                        content.close();
                    }
                }

                byte[] bytes = out.toByteArray();
                // decodeByteArray returns null for bytes that are not a decodable image, and data
                // is still returned with a null bitmap.
                data.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return data;
            }
        }
        catch(ClientProtocolException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            EMLog.printLog( "get verification  error: " + e.getMessage());
            e.printStackTrace();
        }
        catch(Exception e) {
            EMLog.printLog("get verification  error: " + e.getMessage());
            e.printStackTrace();
        }
        // Reached after a non-200 status or any caught exception.
        return null;
    }

    @Override
    protected void onPostExecute(RequestImageData data) {
        super.onPostExecute(data);
        // A null result and a null bitmap are treated alike, so the caller gets no failure signal.
        if(data != null && data.bitmap != null){
            EMLog.printLog("get verification cookie= " +data.cookeid);
            if(mCallBack != null){
                mCallBack.responseBitmap(data.bitmap ,data.cookeid );
            }
        }
    }

    /**
     * 获取cookie的id
     *
     * @param response 返回http的头信息从中获取cookie
     * @return cookie的id
     */
    private String getverificationCookieId(HttpResponse response) {
        // Stays empty when no Set-Cookie part contains ralreren_captchaid.
        String cookie = "";
        if (response != null) {
            Header[] headers = response.getHeaders("Set-Cookie");
            if (headers != null) {
                for (int i = 0; i < headers.length; i++) {
                    Header target = headers[i];
                    final String name = target.getName();
                    if (!TextUtils.isEmpty(name) && name.equals("Set-Cookie")) {
                        String value = target.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            // For example, "ralreren_captchaid=abc; Path=/" splits into
                            // "ralreren_captchaid=abc", which splits on "=" into two parts and
                            // returns "abc". A part holding more than one "=" is skipped, and the
                            // first match across all headers wins.
                            String[] cookies = value.split(";");
                            if (cookies != null) {
                                for (String text : cookies) {
                                    // The check is a substring match, so any cookie whose text
                                    // contains the name also matches, and a leading space left by
                                    // the split stays on the name part.
                                    if (!TextUtils.isEmpty(text) && text.contains("ralreren_captchaid")) {
                                        String[] texts = text.split("=");
                                        if (texts != null && texts.length == 2) {
                                            return texts[1];
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return cookie;
    }
}

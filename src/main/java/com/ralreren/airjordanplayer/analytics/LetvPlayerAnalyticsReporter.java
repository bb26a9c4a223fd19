/*
 * Sends one analytics record to a fixed stats endpoint as an asynchronous GET, with the record's
 * kept fields as query parameters. It then logs whether the server answered with status 200.
 */
package com.ralreren.airjordanplayer.analytics;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 播放器数据统计上报
 * android播放器业务数据统计
 */
public class LetvPlayerAnalyticsReporter {

    static final Logger logger = LoggerFactory.getLogger(LetvPlayerAnalyticsReporter.class);
    private static final String TAG = "utils/AnalyticsReporter";

    private  Context mContext;

    private final String BASE_PLAY_COMMIT_URL = "http://stats.example/pl/?";

    public LetvPlayerAnalyticsReporter(Context context) {
        this.mContext = context;
    }

    /**
     * 记录播放信息
     */
    public int reportPlay(LetvPlayerAnalyticsEventDetails analyticsDetails) {

        // The parameters are captured as strings now, so changes to analyticsDetails after this
        // call do not reach the request.
        Multimap params = analyticsDetails.toMultimap();

        Ion.with(mContext)
                .load(BASE_PLAY_COMMIT_URL)
                .addQueries(params)
                .setLogging("debug : ", Log.DEBUG)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // A null result or null headers means no HTTP response arrived, for
                        // example when there is no connection. Any status other than 200 is logged
                        // with the request URI.
                        if (result != null && result.getHeaders() != null) {
                            if (result.getHeaders().code() == 200) {
                                logger.info("reportPlay(), ok!");
                            } else {
                                logger.error("reportPlay(), net error。code=" + result.getHeaders().code() + ", uri=" + result.getRequest().getUri()
                                        .toString());
                            }
                        } else {
                            logger.error("reportPlay() failed！无法连接服务器。");
                        }
                    }

                });
        // Returns 0 at once, before the request finishes, so the value says nothing about
        // delivery; the outcome appears only in the log.
        return 0;
    }
}

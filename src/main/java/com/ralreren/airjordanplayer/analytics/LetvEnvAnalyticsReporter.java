/*
 * Sends the device environment report as one asynchronous GET, with each non-empty field of the
 * details as a query parameter, and logs whether the server answered 200.
 */
package com.ralreren.airjordanplayer.analytics;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备环境数据统计上报, like LetvPlayerAnalyticsReporter for the play reports.
 */
public class LetvEnvAnalyticsReporter {
    static final Logger logger = LoggerFactory.getLogger(LetvEnvAnalyticsReporter.class);

    private final String BASE_ENV_COMMIT_URL = "http://stats.example/env/?";

    private Context mContext;

    public LetvEnvAnalyticsReporter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns 0 at once, before the request completes; the outcome only reaches the log.
     */
    public int reportEnv(LetvEnvAnalyticsEventDetails details) {
        Ion.with(mContext)
                .load(BASE_ENV_COMMIT_URL)
                .addQueries(details.toMultimap())
                .setLogging("debug : ", Log.DEBUG)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // The exception e is not checked. A missing result or missing headers, or
                        // any status other than 200, is logged as failed.
                        if (result != null && result.getHeaders() != null && result.getHeaders().code() == 200) {
                            logger.info("reportEnv(), ok!");
                        } else {
                            logger.error("reportEnv() failed.");
                        }
                    }
                });
        return 0;
    }
}

/*
 * Background task that uploads the captured image list to the community upload URL. Back on the UI
 * thread, it URL-encodes the returned string and passes it to startUploadFeed, which continues the
 * post.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.os.AsyncTask;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.services.UploadPictureService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

class FeedDetailActivity$24 extends AsyncTask<Object, Object, String> {
    final FeedDetailActivity this$0;
    final ArrayList val$imgList;

    FeedDetailActivity$24(FeedDetailActivity activity, ArrayList imgList) {
        this$0 = activity;
        val$imgList = imgList;
    }

    @Override
    protected String doInBackground(Object... params) {
        // Runs on a worker thread, so the blocking upload does not stall the UI.
        return UploadPictureService.uploadImages(this.this$0, Constants.CommunityUrls.URL_GET_COMMUNITY_UPLOAD, this.val$imgList);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // onPostExecute runs on the UI thread after doInBackground returns.
        String encoded;
        try {
            // The result is URL-encoded because it is passed on as a request value.
            encoded = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Java requires every platform to support UTF-8, so this fallback to the raw result is
            // not reached in practice.
            encoded = result;
        }
        this.this$0.startUploadFeed(encoded);
    }
}

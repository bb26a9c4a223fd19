/*
 * Deletes the cache file off the UI thread, then reports back on the UI thread, where
 * onPostExecute shows a toast only when the delete succeeded.
 */
package com.ralreren.glivesports.personal.setting;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.utils.Utils;

import java.io.File;

class ClearCacheTask extends AsyncTask<File, Integer, Integer> {
    final ClearCacheConfirmListener confirmListener;
    final int DELETED = 1;

    ClearCacheTask(ClearCacheConfirmListener o) {
        confirmListener = o;
    }

    @Override
    protected Integer doInBackground(File... files) {
        int ret = 0;
        try {
            // Exceptions from the delete are caught below, so ret stays 0, the same result as a
            // delete that returned false.
            ret = Utils.delete(confirmListener.clickListener.cacheFile) ? DELETED : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == DELETED) {
            Toast.makeText(confirmListener.clickListener.activity, R.string.cache_cleared, Toast.LENGTH_LONG).show();
        }
        // Runs whether or not the delete succeeded, so the shown cache size is refreshed either
        // way.
        confirmListener.clickListener.activity.refreshCacheSize(confirmListener.clickListener.cacheFile);
    }
}

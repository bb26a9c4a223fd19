/*
 * Handles the buttons of the clear-cache confirm dialog: only the OK button acts, by starting a
 * ClearCacheTask and logging an analytics event.
 */
package com.ralreren.glivesports.personal.setting;

import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

class ClearCacheConfirmListener implements View.OnClickListener {
    final ClearCacheClickListener clickListener;

    ClearCacheConfirmListener(ClearCacheClickListener o) {
        clickListener = o;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // When the cache file is already gone, nothing happens at all, not even a size
                // refresh or an event.
                if (clickListener.cacheFile.exists()) {
                    new ClearCacheTask(this).execute(clickListener.cacheFile);
                    ORAnalyticUtil.SubmitEvent("app.clearcache");
                }
                break;
        }
    }

}

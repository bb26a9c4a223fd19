/*
 * Contract for fetching race tips for a pid, answered through a callback.
 */
package com.ralreren.glivesports.base;

import android.content.Context;

public interface RaceTipsService {
    public void getTipsContent(Context mContext,String pid, RaceTipsCallBack raceTipsCallBack);

}

package com.letv.sport.game.sdk.task.inter;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;

/**
 * The steps of a request task: checked on the caller's thread, run on a pool thread, answered on
 * the UI thread.
 */
public interface LetvHttpAsyncTaskInterface<T extends LetvBaseBean> {

	boolean onPreExecute();

	LetvDataHull<T> doInBackground();

	void onPostExecute(int updataId, T result);
}

/*
 * Runs a background HTTP task that can first show local data, then fetches from the network and
 * reports the outcome through overridable callbacks. start() checks onPreExecute and queues the
 * task on the inherited thread pool; the pool then calls run(), which loads local data, checks
 * connectivity, calls doInBackground for a LetvDataHull and dispatches on its data type. Result
 * callbacks are posted to the main looper through postUI, except the timeout DataError call, which
 * runs on the worker thread. The last hull is kept so getErrorString can format its url, status
 * and elapsed time.
 */
package com.letv.sport.game.sdk.task.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.letv.sport.game.sdk.http.LetvLogApiTool;
import com.letv.sport.game.sdk.http.bean.LetvBaseBean;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.task.inter.LetvHttpAsyncTaskInterface;

import java.lang.ref.WeakReference;

/**
 * 有状态返回Task
 */
public abstract class LetvHttpAsyncTask<T extends LetvBaseBean> extends
		LetvBaseTaskImpl implements LetvHttpAsyncTaskInterface<T> {

	/**
	 * Held weakly so a queued task does not keep a Context alive; onPreExecute, doInBackground and
	 * hasNet treat a cleared reference as failure.
	 */
	protected WeakReference<Context> context;

	/**
	 * Bound to the main looper; postUI uses it to move callbacks off the pool thread.
	 */
	private Handler handler;

	/**
	 * message and errcode are copied from the hull on the main thread just before the result
	 * callbacks, so the getters are valid inside them.
	 */
	private String message;
	private int errcode;
	/** 本地数据是否加载成功 */
	private boolean isLocalSucceed = false;

	public LetvHttpAsyncTask(Context context) {
		this.context = new WeakReference<Context>(context);
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Set on the worker thread; read by getErrorString and by the exception handler, which calls
	 * DataError only if a request returned before the failure.
	 */
	private LetvDataHull<T> hull = null;

	@Override
	public boolean onPreExecute() {
		return context.get() != null;
	}

	@Override
	public LetvDataHull<T> doInBackground() {
		if (context.get() != null) {
			return doInBackground();
		}
		return null;
	}

	/**
	 * Runs inline when already on the main thread, otherwise queues on the main looper, so the
	 * runnable may finish before postUI returns.
	 */
	private void postUI(Runnable runnable) {
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			handler.post(runnable);
		} else {
			runnable.run();
		}
	}

	public String getMessage() {
		return message;
	}

	public int getErrCode() {
		return errcode;
	}

	/**
	 * The task is queued even when onPreExecute fails; isCancel then makes run() skip local
	 * loading and the request, and preFail is sent to the main thread.
	 */
	public final void start() {
		isCancel = !onPreExecute();
		if (isCancel) {
			postUI(new Runnable() {

				@Override
				public void run() {
					preFail();
				}
			});
		}
		mThreadPool.addNewTask(this);
	}

	public void preFail() {

	}

	@Override
	public final boolean run() {
		// 从本地读取数据
		final T t;
		try {
			// Posted before the network check, so the main thread sees loadLocalDataComplete
			// before netNull or the request result; its return value replaces the provisional true
			// set here.
			if (!isCancel && (t = loadLocalData()) != null) {
				isLocalSucceed = true;
				postUI(new Runnable() {

					@Override
					public void run() {
						isLocalSucceed = loadLocalDataComplete(t);
					}
				});
			}

			// netNull fires only if no local data was shown.
			if (!hasNet()) {
				cancel();// 没有网络直接就取消了
				postUI(new Runnable() {

					@Override
					public void run() {
						if (!isLocalSucceed) {
							netNull();// 没有数据并且也没有网络调数据失败
						}
					}
				});
			} else if (!isCancel) {
				final LetvDataHull<T> dataHull = doInBackground();
				this.hull = dataHull;

				if (null != hull && hull.getErrorInfo() != null
						&& hull.getErrorInfo().length == 3) {
					// getErrorInfo() 依次为 url、status、耗时，耗时超过超时时间时上报错误
					String costTime = hull.getErrorInfo()[2];
					if (!TextUtils.isEmpty(costTime)) {
						try {
							// With a timeout of 10.0 seconds the limit is 10000 ms, so a cost of
							// "12500" calls DataError; a non-numeric cost is printed and ignored.
							if (Integer.parseInt(costTime) > (int) (LetvLogApiTool.getInstance()
									.getTimeOutValue() * 1000.0)) {
								DataError();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}

				// Checked again because the task can be cancelled while the request runs.
				if (!isCancel) {
					postUI(new Runnable() {

						@Override
						public void run() {
							try {
								isCancel = true;
								if (dataHull == null) {
									// A null hull reports netErr(0, null) unless local data was
									// shown.
									if(!isLocalSucceed)
									 netErr(0, null);
								} else {
									message = dataHull.getMessage();
									errcode = dataHull.getErrMsg();
									if (dataHull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY) {// 请求成功
										onPostExecute(dataHull.getUpdataId(),
												dataHull.getDataEntity());
									} else if (dataHull.getDataType() == LetvDataHull.DataType.DATA_IS_NULL) {// 没有更多信息
										// dataNull and netErr are skipped when local data was
										// shown, but DataError still fires in both branches;
										// noUpdate never triggers it.
										if (!isLocalSucceed)
											dataNull(dataHull.getUpdataId(),
													message);
										DataError();
									} else if (dataHull.getDataType() == LetvDataHull.DataType.DATA_NO_UPDATE) {// 无更新
										noUpdate();
									} else {
										if (!isLocalSucceed)
											netErr(dataHull.getUpdataId(), message);
										DataError();
									}
								}
								cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception reports netErr(0, null), even if local data was shown.
			postUI(new Runnable() {

				@Override
				public void run() {
					try {
						netErr(0, null);
						if (hull != null) {
							DataError();// exception
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		// Always true; failures reach callers only through the callbacks.
		return true;
	}

	/**
	 * Default null skips the local phase; a subclass returns cached data to show it before the
	 * request.
	 */
	public T loadLocalData() {
		return null;
	}

	/**
	 * The result becomes isLocalSucceed; returning false keeps the later error callbacks active.
	 */
	public boolean loadLocalDataComplete(T t) {
		return false;
	}

	/**
	 * 网络获取数据环节抛出异常或者数据错误
	 */
	public void DataError() {
	}

	public void netNull() {
	}

	public void netErr(int updataId, String title) {
	}

	public void dataNull(int updataId, String title) {
	}

	public void noUpdate() {
	}

	public boolean isLocalSucceed(){
		return isLocalSucceed;
	}
	/**
	 * False when the context is gone or the service lookup throws; otherwise requires an active
	 * network that reports itself available.
	 */
	public boolean hasNet() {
		if (context.get() == null) {
			return false;
		}
		NetworkInfo info = null;
		try {
			info = ((ConnectivityManager) context.get().getSystemService(
					Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return info != null && info.isAvailable();
	}

	/**
	 * 根据Hull 返回相应错误信息
	 */
	public String getErrorString() {
		String[] errorInfo;
		String url = "-";
		String status = "-";
		String ut = "-";

		// With errorInfo {"u", "500", "1200"} and errMsg 3 this yields
		// "url=u&status=500_3&ut=1200"; a wrong length keeps "-" and gives "status=-_3"; with no
		// hull, "url=-&status=-&ut=-".
		if (hull != null && hull.getErrorInfo() != null) {
			errorInfo = hull.getErrorInfo();
			if (errorInfo.length == 3) {
				url = errorInfo[0];
				status = errorInfo[1];
				ut = errorInfo[2];
			}

			if (TextUtils.isEmpty(status) || status.equals("null")) {
				status = "-";
			}
			if (TextUtils.isEmpty(ut) || ut.equals("null")) {
				ut = "-";
			}
			if (hull.getErrMsg() != -1) {
				status = status + "_" + hull.getErrMsg();
			} else {
				status = status + "_-";
			}
		}

		StringBuilder builder = new StringBuilder();
		builder.append("url=").append(url).append("&");
		builder.append("status=").append(status).append("&");
		builder.append("ut=").append(ut);
		return builder.toString();
	}

	/**
	 * 根据传入的错误信息和错误码返回相应错误信息
	 */
	public String getErrorString(String[] errors, int errCode) {
		String[] errorInfo;
		String url = "-";
		String status = "-";
		String ut = "-";

		// Same format as the hull version, using the given array and code; null errors give all
		// dashes.
		if (errors != null) {
			errorInfo = errors;
			if (errorInfo.length == 3) {
				url = errorInfo[0];
				status = errorInfo[1];
				ut = errorInfo[2];
			}
			if (TextUtils.isEmpty(status) || status.equals("null")) {
				status = "-";
			}
			if (TextUtils.isEmpty(ut) || ut.equals("null")) {
				ut = "-";
			}
			if (errCode != -1) {
				status = status + "_" + errCode;
			} else {
				status = status + "_-";
			}
		}

		StringBuilder builder = new StringBuilder();
		builder.append("url=").append(url).append("&");
		builder.append("status=").append(status).append("&");
		builder.append("ut=").append(ut);
		return builder.toString();
	}
}

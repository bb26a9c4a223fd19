/*
 * Callback for one HTTP request, reporting either a successful response wrapper or a failure.
 */
package letv.plugin.protocal.api;

import letv.plugin.protocal.bean.ResponseDataWrapper;

/**
 * 联网请求的回调
 *
 */
public interface HttpNetworkSeviceCallBack {

	/**
	 * 服务器没有数据
	 */
	public static final int ERROR_NO_DATA = 8;
	/**
	 * 网络错误
	 */
	public static final int ERROR_NETWORK = 2;
	/**
	 * 系统错误
	 */
	public final static int ERROR_SYSTEM = 16;

	public void onHttpServiceFinished(ResponseDataWrapper wrapper);

	/**
	 * Reports a failure with a numeric code, such as the ERROR_ constants here, and an untyped
	 * extra object.
	 */
	public void onHttpServiceError(int errorCode, Object o);

}

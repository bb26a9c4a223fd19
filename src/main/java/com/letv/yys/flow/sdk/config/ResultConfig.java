/*
 * Defines the string result codes of the SDK and builds result objects from them: each factory
 * method calls createJSONObject with one fixed code and either a fixed message or one taken from
 * its argument, giving a JSONObject with a code and a msg entry. The success, isYysGetPlayUrlFail
 * and isNetError checks compare a received code with one constant each, and VideoResultConfig uses
 * the last two when rewriting results for the player.
 */
package com.letv.yys.flow.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 返回值定义
 */
public class ResultConfig {
	/** 成功 */
	public final static String CODE_SUCCESS = "0000";

	/** 参数错误 */
	public final static String CODE_FAIL_2000 = "2000";

	/** 用户未注册 */
	public final static String CODE_FAIL_2010 = "2010";

	/** 不存在可订购产品 */
	public final static String CODE_FAIL_2024 = "2024";

	/** 不再弹出提示订购窗口 */
	public final static String CODE_FAIL_2025 = "2025";

	/** 停止并关闭返回 */
	public final static String CODE_FAIL_2027 = "2027";

	/** 存在有效的定向流量产品 */
	public final static String CODE_FAIL_2028 = "2028";

	/** 检查是否存在有效产品错误 */
	public final static String CODE_FAIL_2029 = "2029";

	/** 不再弹出提示窗口 */
	public final static String CODE_FAIL_2030 = "2030";

	/** 用户未登录 */
	public final static String CODE_FAIL_2061 = "2061";

	/** WIFI环境不可获取网络环境和手机号 */
	public final static String CODE_FAIL_2063 = "2063";

	/** 不存在可使用流量产品 */
	public final static String CODE_FAIL_2065 = "2065";

	/** 服务端控制启动APP不再弹出订购弹框 */
	public final static String CODE_FAIL_2066 = "2066";

	/** 服务端控制启动APP不再弹出已订购弹框 */
	public final static String CODE_FAIL_2067 = "2067";

	/** 接口系统异常 */
	public final static String CODE_FAIL_4000 = "4000";

	/** 网络异常 */
	public final static String CODE_FAIL_4001 = "4001";

	/** 操作太频繁，请稍候再试 */
	public final static String CODE_FAIL_4002 = "4002";

	/** HTTP返回异常 */
	public final static String CODE_FAIL_4003 = "4003";

	/** 运营商获取播放地址失败 */
	public final static String CODE_FAIL_10010 = "10010";

	/**
	 * @param code
	 * @return
	 * @description 结果是否成功
	 */
	public static boolean success(String code) {
		// equals is called on the constant, so a null code gives false rather than an exception;
		// only the exact string "0000" counts, so "0" or " 0000" are failures.
		return CODE_SUCCESS.equals(code);
	}

	/**
	 * @param msg
	 * @return
	 * @description 参数错误
	 */
	public static JSONObject paramsError(String msg) {
		// The caller's message goes in as is; with a null msg, org.json's put removes the key, so
		// the object holds only code.
		return createJSONObject(CODE_FAIL_2000, msg);
	}

	/**
	 * @return
	 * @description 用户未注册
	 */
	public static JSONObject nonRegisterError() {
		return createJSONObject(CODE_FAIL_2010, "\u672a\u6ce8\u518c");
	}

	/**
	 * @return
	 * @description 不存在可订购产品
	 */
	public static JSONObject neverProduct() {
		return createJSONObject(CODE_FAIL_2024, "\u4e0d\u5b58\u5728\u53ef\u8ba2\u8d2d\u4ea7\u54c1");
	}

	/**
	 * @return
	 * @description 不再弹出提示订购窗口
	 */
	public static JSONObject noShowOrderDialog() {
		return createJSONObject(CODE_FAIL_2025, "\u4e0d\u518d\u5f39\u51fa\u63d0\u793a\u8ba2\u8d2d\u7a97\u53e3");
	}

	/**
	 * @return
	 * @description 停止并关闭返回
	 */
	public static JSONObject closeAndReturn() {
		return createJSONObject(CODE_FAIL_2027, "\u505c\u6b62\u5e76\u5173\u95ed\u8fd4\u56de");
	}

	/**
	 * @return
	 * @description 存在有效的产品
	 */
	public static JSONObject hasValidProduct() {
		return createJSONObject(CODE_FAIL_2028, "\u5b58\u5728\u6709\u6548\u7684\u5b9a\u5411\u6d41\u91cf\u4ea7\u54c1");
	}

	/**
	 * @return
	 * @description 检查是否存在有效产品错误
	 */
	public static JSONObject checkHasValidProductError() {
		return createJSONObject(CODE_FAIL_2029, "\u68c0\u67e5\u662f\u5426\u5b58\u5728\u6709\u6548\u8ba2\u8d2d\u4ea7\u54c1\u51fa\u9519");
	}

	/**
	 * @return
	 * @description 不再弹出已存在流量产品提示窗口
	 */
	public static JSONObject noShowHasFlowDialog() {
		return createJSONObject(CODE_FAIL_2030, "\u4e0d\u518d\u5f39\u51fa\u5df2\u5b58\u5728\u6d41\u91cf\u4ea7\u54c1\u63d0\u793a\u7a97\u53e3");
	}

	/**
	 * @return
	 * @description 用户未登录
	 */
	public static JSONObject noLogin() {
		return createJSONObject(CODE_FAIL_2061, "\u7528\u6237\u672a\u767b\u5f55");
	}

	/**
	 * @return
	 * @description WIFI环境下不可获取网络环境和手机号
	 */
	public static JSONObject isWifi() {
		return createJSONObject(CODE_FAIL_2063, "wifi\u73af\u5883\u4e0d\u53ef\u83b7\u53d6\u7f51\u7edc\u73af\u5883\u548c\u624b\u673a\u53f7");
	}

	/**
	 * @return
	 * @description 不存在可使用流量产品
	 */
	public static JSONObject noHasUseProduct() {
		return createJSONObject(CODE_FAIL_2065, "\u4e0d\u5b58\u5728\u53ef\u4f7f\u7528\u6d41\u91cf\u4ea7\u54c1");
	}

	/**
	 * @return
	 * @description 服务端控制启动APP不再弹出订购弹框
	 */
	public static JSONObject noShowOrderDialogByServer() {
		return createJSONObject(CODE_FAIL_2066, "\u670d\u52a1\u7aef\u63a7\u5236\u542f\u52a8APP\u4e0d\u518d\u5f39\u51fa\u8ba2\u8d2d\u5f39\u6846");
	}

	/**
	 * @return
	 * @description 服务端控制启动APP不再弹出已存在订购产品弹框
	 */
	public static JSONObject noShowHasFlowDialogByServer() {
		return createJSONObject(CODE_FAIL_2067, "\u670d\u52a1\u7aef\u63a7\u5236\u542f\u52a8APP\u4e0d\u518d\u5f39\u51fa\u5df2\u8ba2\u8d2d\u5f39\u6846");
	}

	/**
	 * @param e
	 * @return
	 * @description 系统异常
	 */
	public static JSONObject systemError(Exception e) {
		// e must not be null, since getMessage is called on it; an exception without a message
		// yields an object with no msg key, because put with a null value removes the mapping.
		return createJSONObject(CODE_FAIL_4000, e.getMessage());
	}

	/**
	 * @return
	 * @description 网络异常
	 */
	public static JSONObject netError() {
		return createJSONObject(CODE_FAIL_4001, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
	}

	/**
	 * @return
	 * @description 操作太频繁，请稍候再试
	 */
	public static JSONObject tryAgainLaterError() {
		return createJSONObject(CODE_FAIL_4002, "\u64cd\u4f5c\u592a\u9891\u7e41\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
	}

	/**
	 * @param msg
	 * @return
	 * @description HTTP返回异常
	 */
	public static JSONObject httpCodeError(String msg) {
		// Same shape as paramsError but under code 4003, with the message supplied by the caller.
		return createJSONObject(CODE_FAIL_4003, msg);
	}

	/**
	 * @param code
	 * @return
	 * @description 运营商获取播放地址失败
	 */
	public static boolean isYysGetPlayUrlFail(String code) {
		// VideoResultConfig.createVideoResultObject turns this code into its own 4004 code.
		return CODE_FAIL_10010.equals(code);
	}

	/**
	 * @param code
	 * @return
	 * @description 网络错误
	 */
	public static boolean isNetError(String code) {
		// VideoResultConfig leaves results carrying this code unchanged when rewriting them for
		// the player.
		return CODE_FAIL_4001.equals(code);
	}

	/**
	 * @param code
	 * @param msg
	 * @return
	 * @description 生成对象
	 */
	public static JSONObject createJSONObject(String code, String msg){
		// A new object per call, so callers can add or overwrite fields without touching other
		// results.
		JSONObject resultObject = new JSONObject();
		try {
			// With constant keys and String values put should not fail; the catch satisfies the
			// checked exception, and the object is returned either way, even if only partly
			// filled.
			resultObject.put("code", code);
			resultObject.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultObject;
	}
}

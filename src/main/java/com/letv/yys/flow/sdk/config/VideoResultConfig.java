/*
 * Translates SDK results into the code set the video player expects: its own codes and messages
 * are built the same way as ResultConfig's, and createVideoResultObject rewrites a result object
 * in place, mapping failures to one of these player codes while passing successes through.
 */
package com.letv.yys.flow.sdk.config;

import com.letv.yys.flow.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 乐视获取播放地址返回值定义 
 */
public class VideoResultConfig {
	/** 成功 */
	public final static String CODE_SUCCESS = "0000";
	
	/** 参数错误 */
	public final static String CODE_FAIL_4000 = "4000";
	
	/** 网络异常 */
	public final static String CODE_FAIL_4001 = "4001";
	
	/** 运营商内部异常 */
	public final static String CODE_FAIL_4004 = "4004";
	
	/** 使用非免流量地址播放 */
	public final static String CODE_FAIL_8001 = "8001";
	
	/** 未定购流量产品，弹窗提示订购 */
	public final static String CODE_FAIL_8002 = "8002";
	
    /**
     * @param code
     * @return
     * @description 结果是否成功
     */
    public static boolean success(String code) {
        // Same "0000" as ResultConfig.CODE_SUCCESS, so a successful result passes through
        // createVideoResultObject untouched.
        return CODE_SUCCESS.equals(code);
    }
    
    /**
     * @return
     * @description 系统异常
     */
    public static JSONObject systemError() {
    	return createJSONObject(CODE_FAIL_4000, "参数或者后台错误");
    }
    
    /**
     * @return
     * @description 网络异常
     */
    public static JSONObject netError() {
    	return createJSONObject(CODE_FAIL_4001, "网络异常");
    }
    
    /**
     * @return
     * @description 运营商内部异常
     */
    public static JSONObject yysError() {
    	return createJSONObject(CODE_FAIL_4004, "运营商内部异常");
    }
    
    /**
     * @return
     * @description 使用非免流地址播放
     */
    public static JSONObject playNotOrder() {
    	return createJSONObject(CODE_FAIL_8001, "使用非免流地址播放,不可订购");
    }
    
    /**
     * @return
     * @description 未定购流量产品，弹窗提示订购
     */
    public static JSONObject needOrder() {
    	return createJSONObject(CODE_FAIL_8002, "未订购流量产品，弹窗提示订购");
    }
    
    /**
     * @param code
     * @param msg
     * @return
     * @description 生成对象
     */
    public static JSONObject createJSONObject(String code, String msg){
    	JSONObject resultObject = new JSONObject();
		try {
			resultObject.put("code", code);
			resultObject.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resultObject;
    }
    
    /**
     * @return 构造最终返回给乐视播放器的对象
     */
    public static JSONObject createVideoResultObject(JSONObject resultObject){
    	// Modifies and returns the very object passed in rather than a copy; null input returns
    	// null.
    	if(null != resultObject){
    		String code = resultObject.optString("code");
    		
    		if(!VideoResultConfig.success(code)){
    			// temp stays null for codes 4001, 4004, 8001 and 8002 without a needOrder flag;
    			// any other failure becomes 4000, e.g. {"code":"2010"} turns into code 4000 with
    			// the systemError message.
    			JSONObject temp = null;
    			String needOrder = resultObject.optString("needOrder");
    			// needOrder is checked before the code, so a "y" or "n" flag wins even when code
    			// is 10010; a missing flag reads as an empty string and falls through to the code
    			// checks.
    			if("y".equals(needOrder)){
    				temp = VideoResultConfig.needOrder();
    			} else if("n".equals(needOrder)){
    				temp = VideoResultConfig.playNotOrder();
    			} else if(ResultConfig.isYysGetPlayUrlFail(code)){
    				// Code 10010 is reported to the player as 4004 with the yysError message.
    				temp = VideoResultConfig.yysError();
    			} else if(!ResultConfig.isNetError(code) && !VideoResultConfig.CODE_FAIL_4004.equals(code)
    					&& !VideoResultConfig.CODE_FAIL_8001.equals(code) && !VideoResultConfig.CODE_FAIL_8002.equals(code)){
    				// 已定义的播放错误码保持原有的code和msg
    				temp = VideoResultConfig.systemError();
    			}
    			
    			// Only code and msg are overwritten; other entries such as needOrder stay in the
    			// object.
    			if(null != temp){
    				try {
						resultObject.put("code", temp.optString("code"));
						resultObject.put("msg", temp.optString("msg"));
					} catch (JSONException e) {
						LogUtil.error(e.getMessage(), e);
					}
    			}
    		}
    	}
    	
    	return resultObject;
    }

    private void putResult() {
    }
}

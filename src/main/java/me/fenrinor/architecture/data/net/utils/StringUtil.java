package me.fenrinor.architecture.data.net.utils;

import java.util.Random;
import java.util.UUID;

public class StringUtil {
	
	private final static String APPKEY = "";
	
	private final static String APPSECRET = "";
	
	/**生成请求id
	 * @return  生成的UUID
	 */
	public static String getRequestId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
	
	/**get appKey
	 * @return appKey
	 */
	public static String getAppKey() {
		return APPKEY;
	}
	
	/**get appSecret
	 * @return appSecret
	 */
	public static String getAppSecret() {
		return APPSECRET;
	}
	
	/**签名类型
	 * @return  签名类型
	 */
	public static String getSignType() {
		return "SHA";
	}
	
	/**生成随机数
	 * @param numInt 随机数的位数
	 * @return 生成的随机数
	 */
	public static String getRandomNum(int numInt) {
		StringBuilder str = new StringBuilder();
		Random random = new Random();
		for(int i = 0; i < numInt; i++){
			str.append(random.nextInt(10));
		}
		return str.toString();
	}
	
	/**
	 * 
	 * @return 发起请求的客户端类型
	 */
	public static String getCustom() {
		return "Ralreren";
	}
}

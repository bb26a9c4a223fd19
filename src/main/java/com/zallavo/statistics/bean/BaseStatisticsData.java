package com.zallavo.statistics.bean;

/**
 * Common fields for every statistics record, with default version, p1 and p2.
 */
public class BaseStatisticsData {

	public String version = "v3.7.3"; // ver 版本号
	public String p1 = "a";
	public String p2 = "a0";
	public String auid; // auid 当前设备唯一标识
	public String r; // r 请求时间ms
	public String im; // im imei
	public String uid; // uid 用户ID
	public String appName;
	public String uuid;
	public String mac;


}

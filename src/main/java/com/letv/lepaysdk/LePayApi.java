package com.letv.lepaysdk;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.model.LePayTradeInfo;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.NetworkUtils;

/**
 * 提供给cp调用接口的方法类
 * 
 */
public class LePayApi {
	
	/**
	 * 初始化sdk配置初始化
	 * @param context
	 * @param lePayConfig
	 */
	public static void initConfig(Context context,LePayConfig lePayConfig){
		LePay.getInstance(context).setConfig(lePayConfig);
	}
	
	/**
	 * 调用支付接口
	 * @param context
	 * @param prepayInfo 预支付信息 
	 * @param lePayCallback 支付结果回调
	 */
	public static void doPay(Context context, String prepayInfo,LePay.ILePayCallback lePayCallback) {
		if(context == null || TextUtils.isEmpty(prepayInfo))
			throw new RuntimeException("[context  params callback is null]");
		LePay.getInstance(context).payTask(prepayInfo, lePayCallback);
	}

	/**
	 * 调用支付接口
	 * @param context
	 * @param tradeInfo 预支付信息 
	 * @param lePayCallback 支付结果回调
	 */
	public static void doPay(Context context, LePayTradeInfo tradeInfo,LePay.ILePayCallback lePayCallback) {
		if(context == null || tradeInfo == null || lePayCallback == null)
			throw new RuntimeException("[context,tradeInfo or callback is null]");
		tradeInfo.setIp(NetworkUtils.getLocalIpAddress(context));
		tradeInfo.setService("lepay.app.api.show.cashier");
		String prepayInfo = tradeInfo.toString();
		LePay lePay = LePay.getInstance(context);
		lePay.setSign(tradeInfo.getApp_key());
		lePay.payTask(prepayInfo, lePayCallback);

	}
	
	
	/**
	 * 硬件支付接口
	 * @param context
	 * @param prepayInfo 预支付信息 
	 * @param lePayCallback 支付结果回调
	 */
	public static void doPayHW(Context context, String prepayInfo,LePay.ILePayCallback lePayCallback) {
		if(context == null || TextUtils.isEmpty(prepayInfo))
			return;
		LePay.getInstance(context).payHW(prepayInfo, lePayCallback);
	}
	
	
	/**
	 * 调用支付接口，半屏界面
	 * @param context  
	 * @param prepayInfo 预支付信息 
	 * @param lePayCallback 支付结果回调
	 */
	public static void doHalfPay(FragmentActivity context, String prepayInfo, LePay.ILePayCallback lePayCallback) {
		if(context == null || TextUtils.isEmpty(prepayInfo))
			return;
		LePay lePay = LePay.getInstance(context);
		lePay.doHalfPay(context, prepayInfo, lePayCallback);
	}

	
	
	/**
	 * 刷新上次支付方式
	 * @param context
	 * @param paramsStr 请求参数
	 * @param callback  回调
	 */
	public static void createGetShowcashier(Context context,String paramsStr,ILePayNetWorkCallback callback){
		if(context == null || TextUtils.isEmpty(paramsStr)
				|| callback == null){
			LOG.logD("params is null.");
			return;
		}
		NetworkManager.getInstance(context).createGetShowcashier(paramsStr, callback);
	}
	
	
	/**
	 * 直接调起指定的支付方式
	 * @param activity 
	 * @param paytypeId 支付方式
	 * @param prepayInfo 预支付信息 
	 * @param lePayCallback 支付结果回调
	 */
	public static void createGetdirectpay(Activity activity,String paytypeId,String prepayInfo,LePay.ILePayCallback lePayCallback){
		if(activity == null || TextUtils.isEmpty(paytypeId) || TextUtils.isEmpty(prepayInfo)
				|| lePayCallback == null){
			LOG.logD("params is null.");
			return;
		}
		LePay.getInstance(activity).createGetdirectpay(activity,paytypeId, prepayInfo, lePayCallback);
	}
	
}

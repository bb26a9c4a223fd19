/*
 * Reports the SDK's analytics events through the Agnes tracker library, using one process-wide
 * instance. initialize must run first: it picks the tracker region and app name from the country,
 * starts and reports the app, and sets the agnes and app fields that every other method uses.
 * Launch and quit are app-level events. View and click events go through addWidgetProps, which
 * creates a widget named after a data version string and reports one event on it. Property maps
 * may hold null values, and entries whose key or value is null are left out of the event.
 */
package com.letv.lepaysdk;

import android.content.Context;

import com.letv.tracker2.agnes.Agnes;
import com.letv.tracker2.agnes.App;
import com.letv.tracker2.agnes.Event;
import com.letv.tracker2.enums.Area;
import com.letv.tracker2.enums.EventType;
import com.letv.tracker2.enums.HwType;
import com.letv.tracker2.enums.Operation;

import java.util.HashMap;
import java.util.Map;

public class LePayAgnesManger {
	/**
	 * Created lazily by getInstance on the first call and reused after that, so initialize affects
	 * every later caller.
	 */
	private static LePayAgnesManger lePayAgnesManger;
	private Agnes agnes;
	private App app;
	private Context context;
	/**
	 * Set only when addAc receives acStart, then reused by later addAc calls until the next
	 * acStart. Until the first acStart it is null, so page_uuid becomes, for example, "2.0-null".
	 */
	private String page_uuid_time;

	public static LePayAgnesManger getInstance() {
		if (lePayAgnesManger == null) {
			lePayAgnesManger = new LePayAgnesManger();
		}
		return lePayAgnesManger;
	}

	/**
	 * Must run before any add* method, because agnes and app stay null until this assigns them.
	 */
	public void initialize(Context context, ELePayCountry domain) {
		this.context = context;
		if(ELePayCountry.HK.equals(domain)){
            agnes = Agnes.getInstance(HwType.PHONE_COMMON, Area.HK);
            app = agnes.getApp("HKLePaySDK-Android");
		}else if(ELePayCountry.US.equals(domain)){
            agnes = Agnes.getInstance(HwType.PHONE_COMMON, Area.US);
            app = agnes.getApp("USLePaySDK-Android");
		}else if(ELePayCountry.IN.equals(domain)){
            agnes = Agnes.getInstance(HwType.PHONE_COMMON, Area.IN);
            app = agnes.getApp("INLePaySDK-Android");
        }else if(ELePayCountry.RU.equals(domain)){
            agnes = Agnes.getInstance(HwType.PHONE_COMMON, Area.RU);
            app = agnes.getApp("RULePaySDK-Android");
		}else {
            agnes = Agnes.getInstance(HwType.PHONE_COMMON, Area.CN);
            app = agnes.getApp("LePaySDK-Android");
		}
		
		agnes.setContext(context);
        agnes.getConfig().enableLog();
		
		app.getVersion().setVersion("3.3.4");
		
		// The app is started before its first report, so this report sends the running app.
		app.run();
		agnes.report(app);// 发送数据
	}

	public void addAppLaunch(String uid, String businessId, String isContinuousMonth) {
		Map<String, String> pros = new HashMap<String, String>();
		pros.put("uid", uid);
		pros.put("type", "1");// default:1
		pros.put("business_id", businessId);
		// Epoch milliseconds written as a decimal string, because properties are string-only.
		pros.put("launchTime", System.currentTimeMillis() + "");
		pros.put("isContinuousmonth", isContinuousMonth);

		// 事件初始化
		Event sdklaunch = addAppProps("launch", pros);
		// 发送数据
		agnes.report(sdklaunch);
	}

	public void addAppQuit(String uid) {
		Map<String, String> pros = new HashMap<String, String>();
		pros.put("quitTime", System.currentTimeMillis() + "");
		pros.put("uid", uid);

		// 事件初始化
		Event sdkquit = addAppProps("quit", pros);
		
		// The quit event is created while the app is still running and is reported only after
		// exit.
		app.exit();
		// 发送数据
		agnes.report(sdkquit);
	}

	/**
	 * Builds an app-level event named eventname. Entries are copied in HashMap iteration order, so
	 * property order is not fixed.
	 */
	private Event addAppProps(String eventname, Map<String, String> pros) {
		Event eventsdkquit = app.createEvent(eventname);
		
		for(Map.Entry<String, String> entry : pros.entrySet()){
			String key = entry.getKey();
			String value = entry.getValue();
			System.out.println("key="+key + " value="+value);
			// A null uid, businessId or other argument silently drops that property instead of
			// failing.
			if(key != null && value != null)
				eventsdkquit.addProp(key, value);
		}
		return eventsdkquit;
	}
	
	//-----------------------------------------视图数据----------------------------------
	public void addAc(String data_version,EventType resume){
		// On acStart a new timestamp is taken, so a later event on the same page reuses it. For
		// example, acStart at 1700 then another type with "3.0" both give page_uuid "3.0-1700".
		if(EventType.acStart.equals(resume)){
			page_uuid_time = String.valueOf(System.currentTimeMillis());
		}
		Map<String,String> pros = new HashMap<String, String>();
		pros.put("page_uuid", data_version+"-"+page_uuid_time);
		pros.put("page_id", data_version);
		
		addWidgetProps(resume,data_version,pros);
	}
	
	/**
	 * The public addClick_* wrappers differ only in which of addClick's twelve slots they fill.
	 * The rest are null, so those keys never reach the event.
	 */
	public void addClick_version_pay2(String data_version,String button_id,String button_name,String paytype_id,String iPhonetype) {
		addClick(data_version, button_id, button_name, null, null, paytype_id, null, null, null, null,null,iPhonetype);
	}
	
	public void addClick_version_pay(String data_version,String button_id,String button_name,String paytype_id,String paytype_name) {
		addClick(data_version, button_id, button_name, null, null, paytype_id, paytype_name, null, null, null,null,null);
	}
	
	
	public void addClick_version_4(String button_id,String button_name,String hbfq_channelid_num){
		addClick(IDataVersion.data_vserion_4, button_id, button_name, null, null, null, null, null, null, null,hbfq_channelid_num,null);
	}
	
	public void addClick_version(String data_version,String button_id,String button_name,String iPhonetype){
		addClick(data_version, button_id, button_name, null, null, null, null, null, null, null,null,iPhonetype);
	}
	
	public void addClick_version_1_2(String button_id,String button_name,String paymentChannel_id,String paymentChannel_name,
			String paytype_id,String paytype_name,String bankcode,String bankname,String save_card_status){
		
		addClick(IDataVersion.data_vserion_1_2, button_id, button_name, paymentChannel_id, paymentChannel_name, paytype_id, paytype_name, bankcode, bankname, save_card_status,null,null);
	}
	
	/**
	 * The caller's map is reported as it stands; a null map reports nothing.
	 */
	public void addClick_payTypelist(String data_version,Map<String,String> maps){
		addWidgetProps(EventType.Click, data_version, maps);
	}
	
	/**
	 * For example, addClick_version_4("b1","Pay","6") reports, on widget "4.0", only button_id=b1,
	 * button_name=Pay and hbfq_channelid_num=6.
	 */
	private void addClick(String data_version,String button_id,String button_name,String paymentChannel_id,String paymentChannel_name,String paytype_id,String paytype_name,
			String bankcode,String bankname,String save_card_status, String hbfq_channelid_num,String iPhonetype){
		Map<String,String> pros = new HashMap<String, String>();
		pros.put("button_id", button_id);
		pros.put("button_name", button_name);
		
		pros.put("paymentchanel_id", paymentChannel_id);
		pros.put("paymentchanel_name", paymentChannel_name);
		pros.put("paytype_id", paytype_id);
		pros.put("paytype_name", paytype_name);
		pros.put("bankcode", bankcode);
		pros.put("bankname", bankname);
		pros.put("save_card_status", save_card_status);
		pros.put("hbfq_channelid_num", hbfq_channelid_num );
		pros.put("iphoneNoType", iPhonetype);
		
		addWidgetProps(EventType.Click, data_version, pros);
	}
	
	private void addWidgetProps(EventType eventType,String data_version,Map<String,String> pros){
		// With no map there is no event, so nothing is reported.
		if(pros == null )
			return;
		// Each call creates the widget again from data_version, and the event type (acStart,
		// Click, and so on) comes from the caller.
		Event widgetEvent = app.createWidget(data_version).createEvent(eventType);//  数据版本作为 widget name
		
		for(Map.Entry<String,String> entry : pros.entrySet()){
			String key = entry.getKey();
			String value = entry.getValue();
			System.out.println("key="+key + " value="+value);
			if(key != null && value != null)
				widgetEvent.addProp(key, value);
		}
		// The operation is set to Click for every event type, including page lifecycle events
		// passed in by addAc.
		widgetEvent.setOperationMethod(Operation.Click);
		agnes.report(widgetEvent);
	}
	
	/**
	 * These values serve as both page_id and widget name. The number before the dot groups a
	 * screen, and the number after it names a sub-screen or step.
	 */
	public interface IDataVersion {
		
		/**
		 * 乐币充值
		 * */
		public static final String data_vserion_1 = "1.0";
			/**
			 * 乐币充值支付完成后页面*/
			public static final String data_vserion_1_1 = "1.1";
			/**
			 * 乐币充值支付渠道列表*/
			public static final String data_vserion_1_2 = "1.2";
			/**
			 * 乐币充值支付渠道列表跳转二维码*/
			public static final String data_vserion_1_3 = "1.3";
			
		/***
		 * 首次收银台
		 */
		public static final String data_vserion_2 = "2.0";
			/**
			 * 银行卡支付*/
			public static final String data_vserion_2_1 = "2.1";
		
		/**
		 * 新卡支付收银台
		 * */
		public static final String data_vserion_3 = "3.0";
	
		/**
		 * 之前绑定银行卡支付收银台
		 * */
		public static final String data_vserion_4= "4.0";
		
		/**
		 *  获取上次选中默认支付界面，并判断是否需要弹框
		 * */
		public static final String data_vserion_5 = "5.0";
			/**
			 * 默认未绑定支付方式的选择框跳转界面
			 * */
			public static final String data_vserion_5_1 = "5.1";
			
		
		/**
		 * 默认已绑定其他支持卡支付渠道的选择框
		 * */
		public static final String data_vserion_6 = "6.0";
		
		/**
		 *  web支付
		 * */
		public static final String data_vserion_7 = "7.0";
		
		
		/**
		 *   其他支付方式
		 * */
		public static final String data_vserion_8 = "8.0";
			/**
			 * 其他支付方式选择银行卡支付
			 * */
			public static final String data_vserion_8_1 = "8.1";
			/***
			 * 其他支付方式选择网银支付
			 * */
			public static final String data_vserion_8_2 = "8.2";
			
			public static final String data_vserion_9 = "9.0";
			public static final String data_vserion_9_1 = "9.1";
			public static final String data_vserion_9_2 = "9.2";
			public static final String data_vserion_9_3 = "9.3";
			
			public static final String data_vserion_10 = "10.0";
			public static final String data_vserion_10_1 = "10.1";
			public static final String data_vserion_10_2 = "10.2";
			
			public static final String data_vserion_11 = "11.0";
			public static final String data_vserion_11_1 = "11.1";
			public static final String data_vserion_11_2 = "11.2";

			public static final String data_vserion_12 = "12.0";
			public static final String data_vserion_12_1 = "12.1";
			public static final String data_vserion_12_2 = "12.2";
	}
}

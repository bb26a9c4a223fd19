/*
 * Runs a half-screen payment checkout: it reads the order string, a LePayConfig and a context key
 * from the launching intent, then gets the trade info, either already stored under that key or
 * fetched over the network for the configured country. It then picks a main payment panel by
 * locale and config and stacks detail panels over it. After a payment, it polls the order state
 * every two seconds until it gets success, an error or the retry limit. The outcome is shown on a
 * result screen or returned to the caller through finishPay plus an activity result that closes
 * the screen. mTradeInfo, contextKey and runCount are shared by these steps.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.callback.RefreshDataCallback;
import com.letv.lepaysdk.fragment.AbroadCashierFragment;
import com.letv.lepaysdk.fragment.CNCashierFragment;
import com.letv.lepaysdk.fragment.CustomVideoCashierFragment;
import com.letv.lepaysdk.fragment.HalfCNCashierFragment;
import com.letv.lepaysdk.fragment.HalfPayResultFragment.PayResultState;
import com.letv.lepaysdk.fragment.HalfUPPayBindFragment;
import com.letv.lepaysdk.fragment.HalfUPPayQuickFragment;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.PackageUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.MProgressDialog;

import java.util.Map;

public class HalfCashierAcitivity extends BaseActivity {

    CardPayHelper payHelper;
    MProgressDialog mProgressDialog;
    final Handler handler = new Handler();
    private Fragment mainFragment;
    private Fragment otherFragment;
    private CardPayHelper cardPayHelper;
    private LePayConfig config;
    String lepayinfo;
    int runCount = 0;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_cashier_acitivity"));

        initCardPayHelper();
        checkData();
        payTask();
    }


	void checkData() {
		if (getIntent().hasExtra("lepayinfo")) {
			lepayinfo = getIntent().getStringExtra("lepayinfo");
		}
		if (getIntent().hasExtra("lepay_config")) {
			config = (LePayConfig) getIntent().getSerializableExtra("lepay_config");
		}
		if (getIntent().hasExtra("lepay_context")) {
			contextKey = getIntent().getStringExtra("lepay_context");
		}
		// contextKey may still hold the BaseActivity value if the intent has no "lepay_context"
		// extra.
		cardPayHelper = new CardPayHelper(this, contextKey);
	}

	/**
	 * 选择主计费面板
	 */
	public void initFragment() {
		// An order in "America" or "hk" locale always gets the abroad panel; the custom and
		// mainland choices apply only to other locales.
		String locale = mTradeInfo.getLocale();
		if("America".equals(locale)){
			mainFragment = new AbroadCashierFragment();//USD
		}else if("hk".equals(locale)){
              mainFragment =  new AbroadCashierFragment();//HKD
		}else{//非美元、港币
			if(config.eCustomPayType!=null){
				mainFragment = new CustomVideoCashierFragment();
			}else{
				// The full mainland cashier unless the caller asks for the half one (hasHalfPay,
				// which the phone-bill screens read to tell the two apart).
				RefreshDataCallback refresh = new RefreshDataCallback() {

					@Override
					public void onRefresh(boolean hasRepay) {
						LOG.logD("onRefresh()");
						// A refresh asks the server again for the trade info. Its answer goes
						// through onResult, which calls initFragment again and adds a new main
						// panel.
						if(lepayinfo!=null){
							cnPay(lepayinfo);
						}
					}
				};
				if(config.hasHalfPay){
					mainFragment = new HalfCNCashierFragment();
					((HalfCNCashierFragment)mainFragment).setRefreshDataCallback(refresh);
				}else{
					mainFragment = new CNCashierFragment();
					((CNCashierFragment)mainFragment).setRefreshDataCallback(refresh);
				}
			}
		}

		// The main panel is added with flag false, so nothing is hidden underneath it.
		buildFragment(mainFragment, null, false);
	}

  /**
   * Fragment切换处理
   * @param payresultFragment
   * @param paymodes
   * @param flag
   */
	void buildFragment(Fragment payresultFragment,Paymodes paymodes,boolean flag) {
		try{
			// Every fragment added here, the main panel included, is recorded as otherFragment.
			// backMainFragment later removes whichever fragment was added last.
			otherFragment = payresultFragment;
			Bundle bu = new Bundle();
			bu.putSerializable("TradeinfoTAG", mTradeInfo);
			bu.putString("lepay_context", contextKey);
			bu.putSerializable("lepay_config",config);
			if (paymodes != null) {
				bu.putSerializable("PaymodesTAG", paymodes);
			}
			payresultFragment.setArguments(bu);
			FragmentTransaction bt = getSupportFragmentManager().beginTransaction();

			// add stacks the fragment into the container rather than replacing what is there. With
			// flag true the main panel is hidden but kept, so backMainFragment can show it again.
			bt.add(ResourceUtil.getIdResource(context,"lepay_content"), payresultFragment);
            if(flag){//刷新内容处理
                bt.hide(mainFragment);
            }
			bt.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

   /**
    * 返回主计费面板通知
    */
	public void backMainFragment(){
		// Requires otherFragment to be non-null, meaning a panel was added since the last call.
		// After the removal it is cleared, so a second call in a row has no fragment to remove.
		FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
		bt.remove(otherFragment);
		bt.show(mainFragment);
		bt.commit();
		otherFragment = null;
	}

  /**
   * (non-Javadoc)
   * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
   */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK){

			// Reports the cancellation to the payment callback first, then returns RESULT_CANCELED
			// to the caller and finishes. The key still reaches super afterwards.
			LePay.getInstance(this).finishPay(contextKey,ELePayState.CANCEL,"用户取消");
			setResult(RESULT_CANCELED,ELePayState.CANCEL,"用户取消");

	    }
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 是否通知状态回调支付结果
	 * @param registTAG
	 * @param eLepayStatus
	 * @param msg
	 */
	private void hasShowPaySuccess(String registTAG,ELePayState eLepayStatus, String msg) {
		// When a result screen is configured, the success screen is shown whatever eLepayStatus
		// is. Otherwise the state goes to the callback and the activity closes with RESULT_OK.
		if(config.hasShowPaySuccess){
			payResultState(msg,PayResultState.paySuccess);
		}else{
			LePay.getInstance(this).finishPay(registTAG,eLepayStatus,msg);
			setResult(RESULT_OK,eLepayStatus,msg);
		}
	}

	/**
	 * 如果已支付状态，直接通知
	 */
	void payOrderStatus(){

		int orderstatus = mTradeInfo.getOrderstatus();
		// An order status of 1 shows the already-paid success screen over the panel that was just
		// built.
		if(orderstatus==1){
			String payMsg = "订单已支付，请勿重复支付";
			payResultState(payMsg,PayResultState.paySuccess);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		LOG.logD("onActivityResult");
		// Results without a "pay_result" extra take the first branch. Only RESULT_OK is handled
		// there, and any other code is ignored.
		if(data == null|| data.getExtras() == null || !data.getExtras().containsKey("pay_result")){
			if(resultCode == RESULT_OK){
				//支付成功处理
				LOG.logD("data:"+data);
				if(data!=null){
					String lepaypaymentNo =  data.getStringExtra("key_lepay_payment_no");
					LOG.logD("lepay_payment_no:"+lepaypaymentNo);

					String merchantBusinessId = mTradeInfo.getMerchant_business_id();
					String lepayOrderNo = mTradeInfo.getLepay_order_no(); 
					String price = mTradeInfo.getPrice();
					// Prefers the payment number returned by the payment screen. If it is empty or
					// missing, the trade's own order number is polled instead.
					String lepay_order_no = TextUtils.isEmpty(lepaypaymentNo)? lepayOrderNo : lepaypaymentNo ;
					loopOrderState(lepay_order_no, merchantBusinessId,null,false,price,null);
					
				}else{
					payResultState("支付失败", PayResultState.payFailt);
				}
			}
		}else{
			// The match ignores case, so "SUCCESS" also starts polling. Any other value leaves the
			// screen as it is.
			if("success".equalsIgnoreCase(data.getExtras().getString("pay_result"))){
				//pay result
				String merchantBusinessId = mTradeInfo.getMerchant_business_id();
				String lepayOrderNo = mTradeInfo.getLepay_order_no();
				String price = mTradeInfo.getPrice();
				loopOrderState(lepayOrderNo, merchantBusinessId,null,false,price,null);
			}
		}
	}


	/**********************************************选择处理任务*****************************************************/

	
	private void payTask() {

		if (config.hasMultiTask) {// 扫描要响应数据请求
			payMultiTask(lepayinfo);
		}else{//单步任务
			paySingleton();
		}
	}

	void paySingleton(){
		// Single-task mode expects the trade info to be stored under contextKey already. If it is
		// missing, no panel is built and the screen stays empty.
		mTradeInfo = mTradeManager.getTradeInfo(contextKey);
		if (mTradeInfo != null) {
			initFragment();
			payOrderStatus();//当前订单状态检测
			 //dispanch to run startlepay point
			uploadLaunchPoint();
		}
	}

	/**
	 * queue task
	 * @param lepayinfo
	 */

	public void payMultiTask(String lepayinfo) {
		
		// The host is chosen for the configured country before any request is sent, so both hkPay
		// and cnPay talk to that region's server.
		Constants.NetWorkURl.chooseHost(context,config.eLePayCountry);
		
		if (ELePayCountry.HK.equals(config.eLePayCountry)) {
			hkPay(lepayinfo);
		} else if(ELePayCountry.US.equals(config.eLePayCountry)){
			hkPay(lepayinfo);//US 同步了香港版本逻辑
		}else{
			cnPay(lepayinfo);
		}
	}

	final void cnPay(String lepayinfo) {
		final Map<String, String> map = NetworkUtils.extractUrlMaps(lepayinfo);
		// The request runs only when the "com.letv.lepaysdk" package is not installed on the
		// device.
		if (!PackageUtils.isPkgInstalled(HalfCashierAcitivity.this,
				"com.letv.lepaysdk")) {// 判断是否安装支付控件
			// onPreExcuete opens the progress dialog, and onResult closes it when the task
			// finishes.
			lePayHelper.cnPay(lepayinfo, new TaskListener<Message>() {
				@Override
				public void onPreExcuete() {
					MProgressDialog.showProgressDialog(context);
				}
				@Override
				public void onFinish(TaskResult<Message> result) {
					Message msg = result.getResult();
					onResult(msg, map);
				}
			});
		}
	}

	private void hkPay(String key_LePayInfo) {

		final Map<String, String> map = NetworkUtils
				.extractUrlMaps(key_LePayInfo);
		
		NetworkUtils.keysToValues(map, "merchant_no");
		// If the package is installed, nothing is requested.
		if (PackageUtils.isPkgInstalled(HalfCashierAcitivity.this,
				"com.letv.lepaysdk")) {

		} else {// 未安装支付控件，sdk端构造固定参数
			
			lePayHelper.hkPay(key_LePayInfo, new TaskListener<Message>() {
				@Override
				public void onPreExcuete() {
					MProgressDialog.showProgressDialog(context);
				}

				@Override
				public void onFinish(TaskResult<Message> result) {
					Message msg = result.getResult();
					onResult(msg, map);
				}
			});

		}

	}

	final void onResult(Message msg, final Map<String, String> map) {
		MProgressDialog.dismissProgressDialog();
		// arg1 is the outcome code: -1, or no message at all, means a network failure, 0 means
		// success, and anything else is a failure.
		if (msg == null || msg.arg1 == -1) {
			ToastUtils.makeText(context, "网络异常");
			// The closing step still runs when msg is null, but with no message text.
			this.setResult(RESULT_CANCELED, ELePayState.NONETWORK,
					msg == null ? null : msg.getData().getString(ResultConstant.errormsg));
	
		} else if (msg.arg1 == 0) {
			TradeInfo tmepInfo = (TradeInfo) msg.obj;
			if (tmepInfo == null) {
			    setResult(RESULT_CANCELED,ELePayState.FAILT,msg.getData().getString(ResultConstant.errormsg));
			} else {
				// Fields parsed from the order string override or complete the server's TradeInfo.
				// merchant_no is kept from the server unless the string supplies a non-empty one.
				String merchant_no = NetworkUtils.keysToValues(map, "merchant_no");
				String locale = NetworkUtils.keysToValues(map, "locale");
				String language = NetworkUtils.keysToValues(map, "language");
				String product_desc = NetworkUtils.keysToValues(map, "product_desc");
				String isContinuousmonth = NetworkUtils.keysToValues(map, "isContinuousmonth");
				String rpdId = NetworkUtils.keysToValues(map, "product_id");
				
				if(!TextUtils.isEmpty(merchant_no)){
					tmepInfo.setMerchant_no(merchant_no);
				}
				
				String user_id = NetworkUtils.keysToValues(map, "user_id");
				tmepInfo.setUserId(user_id);
				tmepInfo.setLocale(locale);
				tmepInfo.setLanguage(language);
				tmepInfo.setProduct_desc(product_desc);
				tmepInfo.setIsContinuousmonth(isContinuousmonth);
				tmepInfo.setProduct_id(rpdId);
				
				String merchant_business_id = tmepInfo.getMerchant_business_id();
				//start app launch on the map
				LePayAgnesManger.getInstance().addAppLaunch(user_id,merchant_business_id,isContinuousmonth);
				// The trade is stored under contextKey and its sign goes to the network manager
				// before the panels read it. initFragment then builds the panels from the stored
				// copy.
				mTradeManager.putTradeInfo(contextKey, tmepInfo);
				mNetworkManager.setSign(tmepInfo.getSign());

				mTradeInfo = mTradeManager.getTradeInfo(contextKey);
				initFragment();//refresh the fragment
				payOrderStatus();//check the order state

			}
		}else {
          setResult(RESULT_CANCELED,ELePayState.FAILT,msg.getData().getString(ResultConstant.errormsg));
		}

	}
	
	
	/**
	 * Each call ends the activity. Callers must not expect the screen to stay after reporting a
	 * result.
	 */
	private void setResult(int resultCode,ELePayState eLepayStatus,String msg){
		Intent intent = new Intent();
	    intent.putExtra("ePayStatus", eLepayStatus);
		intent.putExtra("content",msg);
        setResult(resultCode,intent);
        finish();
	}
	

	/**********************************************名消费处理*******************************************************/
  /**
   * 银联模块
   * @param paymodes
   */
	public void goToUPPayBind(Paymodes paymodes) {
		HalfUPPayBindFragment halfUPPayBindFragment= new HalfUPPayBindFragment();
		// flag true hides the main panel under the card-binding panel until backMainFragment is
		// called.
		buildFragment(halfUPPayBindFragment, paymodes, true);
	}
	
	public void goToUPPayQuick(Paymodes paymodes) {
		HalfUPPayQuickFragment halfUPPayQuickFragment= new HalfUPPayQuickFragment();
		buildFragment(halfUPPayQuickFragment, paymodes, true);
	}

	/**********************************************生命周期*******************************************************/


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any polling runnable that is still pending, so no query or result is started after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
		uploadExitPoint();//app exit point
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	/***
	 * 工具方法部分start
	 */

	void initCardPayHelper() {
		// Uses contextKey as it stands at this point, which is before checkData reads the intent's
		// "lepay_context".
		payHelper = new CardPayHelper(context,contextKey);
		mProgressDialog = new MProgressDialog(context);
	}
  
	public void loopOrderState(final String lepayOrderNo, final String merchantBusinessId,
									 final String channelId,final boolean isShowWaitingFail,final String price,final PayResultCallBack back) {
		visablePanel(true);
		// Starts a fresh retry budget. The overload below lets a caller resume from a given count.
		runCount = 0;
		validOrderState(lepayOrderNo, merchantBusinessId, channelId,isShowWaitingFail,price,back);

	}
	public void loopOrderState(final String lepayOrderNo, final String merchantBusinessId,
			 final String channelId,final boolean isShowWaitingFail,final String price,final PayResultCallBack back,int run_count) {
		visablePanel(true);
		runCount = run_count;
		validOrderState(lepayOrderNo, merchantBusinessId, channelId,isShowWaitingFail,price,back);

	}
	
	
	void validOrderState(final String lepayOrderNo, final String merchantBusinessId,
						 final String channelId,final boolean isShowWaitingFail,final String price,final PayResultCallBack back) {

		    payHelper.queryOrderState(lepayOrderNo, merchantBusinessId,
					channelId, new TaskListener<Bundle>() {

						@Override
						public void onPreExcuete() {
						}
						@Override
						public void onFinish(TaskResult<Bundle> result) {
							if (result.isOk()) {
								visablePanel(false);
								// On success, price is passed as the content text of the success
								// report.
								hasShowPaySuccess(contextKey,ELePayState.OK,price,null); 

							} else {
								
								
								Bundle bundle = result.getResult();
								if (bundle.containsKey(ResultConstant.errorcode)) {
									int status = bundle.getInt(ResultConstant.errorcode);
									// 2005 means the payment is not finished yet, so the query is
									// scheduled again. Other codes end polling with the failure
									// screen.
									if (status == 2005) {// 支付未完成
										getOrderStateTimerTask(lepayOrderNo,
												merchantBusinessId, channelId,isShowWaitingFail,price,back);
									} else if (status == 1029) {
										// The failure screen is skipped when the helper has
										// already shown a toast for this error.
										if(!payHelper.hasToast){
											payResultState(result.getDesc(), PayResultState.payFailt);
										}
										visablePanel(false);
									} else { // 通常性错误
										if(!payHelper.hasToast){
									      payResultState(result.getDesc(), PayResultState.payFailt);
										}
										visablePanel(false);
									}
								} else {
									if(!payHelper.hasToast){
										payResultState("支付失败", PayResultState.payFailt);
									}
									visablePanel(false);
								}
							}
						}
					});
	}

	/***
	 * 部分支付方式延时进行轮训
	 */
	void getOrderStateTimerTask(final String lepayOrderNo,
			final String merchantBusinessId, final String channelId,final boolean isShowWaitingFail,final String price,
			final PayResultCallBack back) { // 2秒
		
		Runnable updateThread = new Runnable() {
			public void run() {
				// The runnable may fire after the activity is closed if it was posted just before
				// onDestroy, so it checks first.
				if (isDestroyed()) {
					return;
				}
				// The count goes up after each re-query, and the check runs two seconds later.
				// From runCount 0, re-queries run at counts 0 through 4, and the sixth timer, at
				// count 5, reports failure: about 10 seconds of delay plus query time.
				if (runCount > 4) {
					mProgressDialog.hide();
					if(isShowWaitingFail){
						hasShowPaySuccess(contextKey,ELePayState.FAILT,"支付失败",back); 
					}else{
						hasShowPaySuccess(contextKey,ELePayState.FAILT,"支付失败",back); 
					}

				} else {
					validOrderState(lepayOrderNo, merchantBusinessId, channelId,isShowWaitingFail,price,back);
					runCount++;
				}
			}
		};
		handler.postDelayed(updateThread, 2000);
	}

	public void hasShowPaySuccess(String registTAG,ELePayState eLepayStatus, String content,final PayResultCallBack back) {
		visablePanel(false);
		if(config.hasShowPaySuccess){
			// Unlike the three-argument overload, this one shows the failure screen for FAILT and
			// the success screen for any other state.
			if(ELePayState.FAILT.equals(eLepayStatus)){
				payResultState(content,PayResultState.payFailt);
			}else{
				payResultState(content,PayResultState.paySuccess);
			}
		}else{
			LePay.getInstance(this).finishPay(registTAG,eLepayStatus,content);
			setResult(RESULT_OK,eLepayStatus,content);
		}
	}
	
	


	
    /**
     * 更新UI 状态
     * @param content
     * @param result
     */
	public void payResultState(final String content,final PayResultState result){
		// The result screen is shown through the helper for this context. Its re-pay callback only
		// logs.
		payHelper.showResultFragment(contextKey, content, result,new PayResultCallBack() {
			@Override
			public void onRePay() {
				LOG.logD("payResultState");
			}
		});
	}



	public void unPayvalidOrderState(final String lepayOrderNo) {
		// Resets the retry count and shows the loading dialog, but starts no query itself.
		runCount = 0;
		visablePanel(true);

	}

	/**
	 * 控制时间loading
	 * 
	 * @param isLoading
	 */
	public void visablePanel(boolean isLoading) {
		LOG.logI("visablePanel＝"+isLoading);
		// true shows the shared progress dialog and false hides it. Polling success and failure
		// paths pass false to close it.
		if (!isLoading) {
			mProgressDialog.hide();
		} else {
			mProgressDialog.show();
		}
	}
	/**
	 *开屏点
	 */
    void uploadLaunchPoint(){
    	
		String user_id = mTradeInfo.getUserId();
		String merchantBusinessId = mTradeInfo.getMerchant_business_id(); 
		String isContinuousmonth = mTradeInfo.getIsContinuousmonth();
		// Records the launch with the stored trade's user, business id and continuous-month flag.
		// It is called only after mTradeInfo was found non-null.
		LePayAgnesManger.getInstance().addAppLaunch(user_id,merchantBusinessId,isContinuousmonth);	
    }
    
	/**
     * 用户交互↼退出点
     */
    void uploadExitPoint(){
		// mTradeInfo stays null if loading failed, so the exit point is skipped rather than read
		// from a missing trade.
		if (mTradeInfo == null) {
			return;
		}
		String user_id = mTradeInfo.getUserId();
		LePayAgnesManger.getInstance().addAppQuit(user_id);
    }
}

/*
 * Runs the half-screen quick card payment step, where the user asks for an SMS verification code
 * and then pays with it. initView wires the widgets and shows a masked phone number. The code
 * button calls getVerifyCode, which sends card and order data through CardPayHelper; on success it
 * sets hasGetVerifyCode and starts a 60-second countdown that locks the button. The pay button
 * calls payForUPPayQuick, which checks the code and the flag before validPayOk submits the payment
 * and hands the payment number to the host activity for order polling. The cancel button and the
 * back key both return to the main fragment.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.tracker2.enums.EventType;

import org.json.JSONObject;

/**
 * 银联快捷半屏页面
 */
public class HalfUPPayQuickFragment extends BaseFragment {

    private TextView lepay_half_uppay_quick_phone;
    private TextView tv_half_uppay_quick_paynow;
    private TextView tv_half_uppay_quick_cancle;
    private Button lepay_half_uppay_bt_checkcode;
    private EditText et_half_uppay_quick_checkcode;
    private TextView tv_half_uppay_quick_checkcode_error;
    
    CardPayHelper payHelper;
    private MessageCountTimer mMessageTimer;
 // 是否已成功获取验证码
	private boolean hasGetVerifyCode = false;
    /**
     * Holds the host activity; onCreate casts getActivity() to HalfCashierAcitivity, so hosting
     * this fragment in any other activity throws ClassCastException. It drives the loading panel,
     * the return to the main page and order polling.
     */
    private HalfCashierAcitivity context;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	context = (HalfCashierAcitivity) getActivity();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Records the page-start analytics event, which onDestroy pairs with the acEnd event.
    	LePayAgnesManger.getInstance().addAc("11.0", EventType.acStart);
    	getView().setFocusableInTouchMode(true);// 这个和下面的这个命令必须要设置了，才能监听back事件。
    	getView().requestFocus();
    	// Only ACTION_DOWN of the back key is consumed (returns true), so the activity does not
    	// also handle it; all other key events pass through.
    	getView().setOnKeyListener(new View.OnKeyListener(){
    	    @Override
    	    public boolean onKey( View v, int keyCode, KeyEvent event){
    	        if(event.getAction() == KeyEvent.ACTION_DOWN){
    	        	if(keyCode == KeyEvent.KEYCODE_BACK){
    	        		goBackStackMain();
    	        		return true;
    	        	}
    	        }
    	        return false;
    	    }
    	});
		
	}
    
    /**
	 * 返回主页面
	 */
	public void goBackStackMain(){
		// Logs a click using the cancel button's label even when reached through the back key, so
		// the cancel button and back report the same event.
		LePayAgnesManger.getInstance().addClick_version("11.2", "4", tv_half_uppay_quick_cancle.getText().toString(),null);
		context.backMainFragment();
	}
    
    @Override
    public int getLayoutResourceId() {
        return ResourceUtil.getLayoutResource(context, "lepay_half_uppay_quick_fragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper is built here, after onCreate has set context, and getVerifyCode and
        // validPayOk depend on it being non-null.
        initCardPayHelper();
    }

	@Override
	public void initView() {
		TextView lepay_title = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(),
				"lepay_actionbar_main_title"));
		lepay_title.setText(getString(ResourceUtil.getStringResource(getActivity(), "lepay_half_uppay_title")));
		et_half_uppay_quick_checkcode = (EditText) findViewById(ResourceUtil.getIdResource(getActivity(), "et_half_uppay_quick_checkcode"));
		lepay_half_uppay_quick_phone = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_half_uppay_quick_phone"));
		tv_half_uppay_quick_paynow = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_half_uppay_quick_paynow"));
		tv_half_uppay_quick_cancle = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_half_uppay_quick_cancle"));
		lepay_half_uppay_bt_checkcode = (Button) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_half_uppay_bt_checkcode"));
		tv_half_uppay_quick_checkcode_error = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "tv_half_uppay_quick_checkcode_error"));
		
		// paymodes is inherited. Masking keeps the first four characters and everything from index
		// 7, for example 12345678901 becomes 1234****8901. Numbers of seven characters or fewer
		// show only ****.
		String phone_number = paymodes.getPhone_no();
		if(!TextUtils.isEmpty(phone_number)&&phone_number.length()>7){
			String begin = phone_number.substring(0, 4);
			String end = phone_number.substring(7);
			lepay_half_uppay_quick_phone.setText(begin+"****"+end);
		}else{
			lepay_half_uppay_quick_phone.setText("****");
		}
		
		lepay_half_uppay_bt_checkcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
		
		// Hides the error as soon as the field has text; clearing the field does not re-show it,
		// which is left to focus loss and to the pay button.
		et_half_uppay_quick_checkcode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String code = et_half_uppay_quick_checkcode.getText().toString();
				if (!TextUtils.isEmpty(code)) {
					tv_half_uppay_quick_checkcode_error.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The empty-code error appears only when focus leaves an empty field, and focusing the
		// field always hides it.
		et_half_uppay_quick_checkcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tv_half_uppay_quick_checkcode_error.setVisibility(View.GONE);
				} else {
					String code = et_half_uppay_quick_checkcode.getText().toString();
					if (TextUtils.isEmpty(code)) {
						tv_half_uppay_quick_checkcode_error.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		tv_half_uppay_quick_paynow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				payForUPPayQuick();
			}
		});
		
		tv_half_uppay_quick_cancle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				goBackStackMain();
			}
		});
		
	}
	
	void initCardPayHelper() {
		payHelper = new CardPayHelper(context, contextKey);
	}
	
	/**
	 * Shows the loading panel until the request finishes. The toast shows the server description
	 * on both success and failure.
	 */
	void getVerifyCode(){
		PayCard params = createGetVerifyCodeParams();
		context.visablePanel(true);
		payHelper.checkCode(params, new TaskListener<String>() {
			
			@Override
			public void onPreExcuete() {
			}
			
			@Override
			public void onFinish(TaskResult<String> result) {
				context.visablePanel(false);
				// Only a successful request unlocks payment and starts the resend countdown, so a
				// failed request leaves the button clickable at once.
				if (result.isOk()) {
					hasGetVerifyCode = true;
					startTimer();
                } 
                ToastUtils.makeText(context, result.getDesc());
			}
		});
	}
	
    /**
     * Combines the inherited order info (mTradeInfo) with the selected card's number, phone, bind
     * id and channel into the request body for checkCode.
     */
    PayCard createGetVerifyCodeParams(){
    	String lepay_order_no = mTradeInfo.getLepay_order_no();
    	String merchant_business_id = mTradeInfo.getMerchant_business_id();
    	PayCard card = new PayCard();
    	card.setLepay_order_no(lepay_order_no);
    	card.setMerchant_business_id(merchant_business_id);
    	card.setCardno(paymodes.getCard_no());
    	card.setPhone(paymodes.getPhone_no());
    	card.setBind_id(paymodes.getBind_id());
    	card.setChannel_id(paymodes.getChannel_id());
    	return card;
    }
    
    /**
     * The empty-code check runs before the flag check, so an empty field always shows the inline
     * error rather than the re-request toast.
     */
    void payForUPPayQuick(){

    	LePayAgnesManger.getInstance().addClick_version_pay("11.1", "1", tv_half_uppay_quick_paynow.getText().toString(),null,null);
    	String verifyCode = et_half_uppay_quick_checkcode.getText().toString();
		if (TextUtils.isEmpty(verifyCode) ) {
			tv_half_uppay_quick_checkcode_error.setVisibility(View.VISIBLE);
		} else if(!hasGetVerifyCode){
			ToastUtils.makeText(context, "请重新获取验证码");
		} else {
			validPayOk(paymodes.getChannel_id(),mTradeInfo.getLepay_order_no(),mTradeInfo.getMerchant_business_id(),verifyCode,verifyCode);
		}
    }
    
    /**
     * On success it reads lepay_payment_no from the response and passes it, with the merchant
     * business id and price, to the host's loopOrderState. Otherwise it only toasts the
     * description and hides the panel, leaving the user on this page to retry.
     */
    void validPayOk(String channel_id, String order_sn,
			String payment_code, String risk_code, String sms_code) {
		context.visablePanel(true);
		payHelper.pay(channel_id, order_sn, payment_code, risk_code, sms_code,"",new TaskListener<JSONObject>() {

					@Override
					public void onPreExcuete() {
					}

					@Override
					public void onFinish(TaskResult<JSONObject> result) {
						context.visablePanel(false);
						if (result.isOk()) {
							JSONObject res = result.getResult();
							String lepay_payment_no = res.optString("lepay_payment_no");
							context.loopOrderState(lepay_payment_no, mTradeInfo.getMerchant_business_id(),null,false,mTradeInfo.getPrice(),null);
						} else {
							ToastUtils.makeText(context, result.getDesc());
						}
					}
				});
	}
    
    void startTimer() {
		// Counts down 60000 ms in 1000 ms steps, so the button stays locked for about one minute
		// after each successful code request.
		mMessageTimer = new MessageCountTimer(1000 * 60, 1000);
		mMessageTimer.start();
	}
    
    private class MessageCountTimer extends CountDownTimer {

		public MessageCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button's label, enabled background and clickability once the countdown
			// ends.
			lepay_half_uppay_bt_checkcode.setClickable(true);
			lepay_half_uppay_bt_checkcode.setText(ResourceUtil.getStringResource(context, "lepay_creditCards_getcheckcode"));
			lepay_half_uppay_bt_checkcode.setBackgroundResource(ResourceUtil.getDrawableResource(context,"lepay_count_sms"));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			lepay_half_uppay_bt_checkcode.setBackgroundResource(ResourceUtil.getDrawableResource(context,
					"lepay_count_sms_gray"));
			// Integer division truncates, so 45800 ms remaining shows as 45. The button is kept
			// unclickable on every tick.
			lepay_half_uppay_bt_checkcode.setText(millisUntilFinished / 1000+ "秒后继续");
			lepay_half_uppay_bt_checkcode.setClickable(false);
		}
	}
    
    @Override
    public void onDestroy() {
        LePayAgnesManger.getInstance().addAc("11.0", EventType.acEnd);
        // Cancelling stops further onTick and onFinish calls from touching this fragment's views
        // after it is destroyed. The timer is null if no code was ever obtained.
        if (mMessageTimer!=null) {
        	mMessageTimer.cancel();
		}
        super.onDestroy();
    }

}

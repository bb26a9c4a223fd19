/*
 * Shows a password re-entry screen for an account, masking the user's phone number or email in the
 * prompt, and sends the MD5 of the typed password with the SSO token to a verification request.
 * `lunch` packs the token, avatar URL, phone and email into the intent extras, which `init` reads
 * back before wiring the views. The next-step button is enabled only while the field holds text,
 * and it is disabled again while a request is in flight. The outcome goes to the verify callback
 * held by `LoginSdkManager`: SUCCESS when the server returns error code 0, and FAILURE when the
 * user taps the back image.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.WeakPwdBean;
import com.letv.loginsdk.callback.VerifyPwdCallBackInterface;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.MD5;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.CircleImageView;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.PublicLoadLayout;

public class VerifyPwdActivity extends Activity implements View.OnClickListener{
	
	private String mSsoToken, mHeadUrl, mPhoneNumber, mEmail;
	private PublicLoadLayout mRootView;
	private ClearEditText mPasswordEditText;
	/**
	 * Both button fields are looked up from the same view id, so they refer to one button.
	 */
	private Button mNextStepButton, mNextStepBtn;
	private ImageView mBackBtn, mPlainTextImageView;
	private CircleImageView mCircleImageView;
	private TextView mVerifyTipTv;
	/**
	 * Shared by the eye icon and the failure path, and `planTextClick` renders the field from it.
	 */
	private boolean isPlainText = false;
	private RelativeLayout mLoadingLayout;
	
	//过滤空格
	private InputFilter filter = new InputFilter() { 
        @Override 
        public CharSequence filter(CharSequence source, int start, int end, 
                Spanned dest, int dstart, int dend) { 
            // Only an insertion that is exactly one space is dropped by returning the empty
            // replacement, so pasting "a b" still keeps its space. Returning null accepts the
            // input unchanged.
            if (source.equals(" ")) { 
                return ""; 
            } 
            return null; 
        } 
	};
	
	/**
	 * A caller with neither a phone number nor an email gets a failure toast and no screen, so
	 * `init` can rely on at least one of the two being non-empty.
	 */
	public static void lunch(Activity context, String SsoToken, String HeadUrl, String PhoneNumber, String Email){
		//手机号和邮箱都为空，不进
		if(TextUtils.isEmpty(PhoneNumber) && TextUtils.isEmpty(Email)){
			UITools.showToast(context, R.string.verify_pwd_failure);
			return;
		}
		Intent intent = new Intent(context, VerifyPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ssoToken", SsoToken);
        bundle.putString("headUrl", HeadUrl);
        bundle.putString("phone", PhoneNumber);
        bundle.putString("email", Email);
        intent.putExtras(bundle);
        context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRootView = PublicLoadLayout.createPage(this, R.layout.letvsdk_verify_pwd);
		setContentView(mRootView);
		DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_PV", LetvLoginSdkManager.platName + "_page_recheck_PV");
		init();
	}
	
	private void init(){
		// Extras are read without a null check, so this screen expects to be started through
		// `lunch`, which always attaches the bundle.
		mSsoToken = getIntent().getExtras().getString("ssoToken");
		mHeadUrl = getIntent().getExtras().getString("headUrl");
		mPhoneNumber = getIntent().getExtras().getString("phone");
		mEmail = getIntent().getExtras().getString("email");
		mPasswordEditText = (ClearEditText) findViewById(R.id.password_edittext);
		mPasswordEditText.setFilters(new InputFilter[]{filter});
		mPasswordEditText.addTextChangedListener(new VerifyEditTextChangeListener());
		mNextStepButton = (Button) findViewById(R.id.password_nextstep_btn);
		mCircleImageView = (CircleImageView) findViewById(R.id.verify_head_iv);
		mVerifyTipTv = (TextView) findViewById(R.id.verify_pwd_tip_tv);
		mPlainTextImageView = (ImageView) findViewById(R.id.plaintext_iamgeview);
		mLoadingLayout = (RelativeLayout) findViewById(R.id.verify_button_loading_layout);
		mNextStepBtn = (Button) findViewById(R.id.password_nextstep_btn);
		mNextStepBtn.setOnClickListener(this);
		mBackBtn = (ImageView) findViewById(R.id.verify_pwd_back_iv);
		mBackBtn.setOnClickListener(this);
		// The button starts disabled because the password field is empty on entry; the text
		// watcher re-enables it once a character is typed.
		btnLoginCannotEnable();
		if(!TextUtils.isEmpty(mPhoneNumber)){
			// Keeps the first 3 and last 4 digits and stars the middle, e.g. "13812345678" becomes
			// "138****5678". A number with fewer than 8 digits does not match and is shown
			// unchanged.
			mVerifyTipTv.setText(String.format(getResources().getString(R.string.verify_pwd_tip), mPhoneNumber.replaceAll("(\\d{3})(\\d+)(\\d{4})", "$1****$3")));
		}
	    if(TextUtils.isEmpty(mPhoneNumber) && !TextUtils.isEmpty(mEmail)){
			mVerifyTipTv.setText(String.format(getResources().getString(R.string.verify_pwd_tip), mEmail.replaceAll("(\\w{2})(\\w+)(\\w{2})(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4")));
		}
		if(!TextUtils.isEmpty(mHeadUrl)){
			//头像
			ImageSDCardCacheHelper.getInstance().loadImage(mHeadUrl, new ImageSDCardCacheHelper.ImageDownloadCallBack(){

				@Override
				public void onImageDownload(Bitmap bitmap) {
					// A failed download leaves the layout's default image in place.
					if (bitmap != null) 
						mCircleImageView.setImageBitmap(bitmap);
				}

			});
		}
		mPlainTextImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPlainText = !isPlainText;
				planTextClick();
			}
		});
	}
	
	private void backClick(){
		DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_click_back", LetvLoginSdkManager.platName + "_page_recheck_click_back");
		// The activity finishes before FAILURE is reported, so the callback runs while this screen
		// is already closing.
		finish();
    	if(LoginSdkManager.getInstance().getVerifyCallBack() != null){
			LoginSdkManager.getInstance().getVerifyCallBack().verifyPwdCallBack(VerifyPwdCallBackInterface.VerifyPwdState.FAILURE);
		}
	}
	
	public void nextStepClick(){
		// The network check comes before the click event is reported, so offline taps are never
		// counted.
		if(!NetworkUtils.isNetworkAvailable()){
			UITools.showToast(this, R.string.net_no);
			return;
		}
		DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_click_nextstep", LetvLoginSdkManager.platName + "_page_recheck_click_nextstep");
		if(TextUtils.isEmpty(mSsoToken)){
	        UITools.showToast(this, getResources().getString(R.string.account_token_failure_dialog_title));
	        return;
	    }
		// The label is cleared and the button disabled so that the loading overlay replaces it and
		// a second request cannot start until this one answers.
		mNextStepBtn.setText("");
        mLoadingLayout.setVisibility(View.VISIBLE);
        mNextStepBtn.setEnabled(false);
        GetResponseTask.getGetResponseTaskInstance().verifyPwdTask(mSsoToken, 
				MD5.toMd5(mPasswordEditText.getText().toString()), new SimpleResponse<WeakPwdBean>(){
			@Override
			public void onNetworkResponse(VolleyRequest<WeakPwdBean> request, WeakPwdBean weakPwdBean, DataHull dataHull,
					VolleyResponse.NetworkResponseState state) {
				super.onNetworkResponse(request, weakPwdBean, dataHull, state);
				// The button and overlay are restored on every response, whether it succeeded or
				// failed, so the user can retry.
				mNextStepBtn.setText(getString(R.string.next_step));
                mLoadingLayout.setVisibility(View.GONE);
                mNextStepBtn.setEnabled(true);
				// Success needs all three conditions: a SUCCESS transport state, a parsed bean,
				// and error code 0. Anything else, including a null bean, takes the failure
				// branch.
				if(state == VolleyResponse.NetworkResponseState.SUCCESS && weakPwdBean != null && weakPwdBean.getErrorCode() == 0){
					if(LoginSdkManager.getInstance().getVerifyCallBack() != null){
						LoginSdkManager.getInstance().getVerifyCallBack().verifyPwdCallBack(VerifyPwdCallBackInterface.VerifyPwdState.SUCCESS);
					}
					DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_result_success", LetvLoginSdkManager.platName + "_page_recheck_result_success");
					UITools.showToast(VerifyPwdActivity.this, getResources().getString(R.string.verify_phone_success));
					finish();
				}
				else{
					// A server message is shown first if present, and the generic failure toast
					// follows it, so a failure can produce two toasts.
					if(weakPwdBean != null && !TextUtils.isEmpty(weakPwdBean.getMessage())){
						UITools.showToast(VerifyPwdActivity.this, weakPwdBean.getMessage());
					}
					DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_recheck_result_fail", LetvLoginSdkManager.platName + "_page_recheck_result_fail");
					UITools.showToast(VerifyPwdActivity.this, getResources().getString(R.string.verify_phone_failure));
					//失败后以明文显示密码
					isPlainText = true;
					planTextClick();
				}
			}
		});  
	}
	
	private void planTextClick(){
		if(isPlainText){
			mPlainTextImageView.setImageResource(R.drawable.letvloginsdk_eye_light);
			mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else{
			mPlainTextImageView.setImageResource(R.drawable.letvloginsdk_eye_default);
			mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// The cursor is moved back to the end of the text after the transformation is swapped, so
		// further typing appends.
		mPasswordEditText.setSelection(mPasswordEditText.getText().length());
	}

	@Override
	public void onClick(View v) {
		// Each branch compares against one view, so a click runs at most one handler.
		if(v == mNextStepBtn)
			nextStepClick();
		if(v == mBackBtn){
			backClick();
		}
	}
	
	class VerifyEditTextChangeListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The field itself is read rather than `s`, but both refer to the same edited text.
			if(!TextUtils.isEmpty(mPasswordEditText.getText().toString())){
				btnLoginCanEnable();
			}else{
				btnLoginCannotEnable();
			}
		}
		
	}
	/**
	 * The disabled look uses a pale background and text color; `btnLoginCanEnable` restores the
	 * active look.
	 */
	private void btnLoginCannotEnable(){
		mNextStepBtn.setEnabled(false);
		mNextStepBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
		mNextStepBtn.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
	}
	private void btnLoginCanEnable(){
		mNextStepBtn.setEnabled(true);
		mNextStepBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
		mNextStepBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
	}
	
}

/*
 * Registration step that takes the password for a phone number or email handed over by lunch, asks
 * the server to send a verification code, and then opens MessageAuthCodeActivity with the
 * password. On each edit, RegisterTextChangeListener checks the password's format, checks that it
 * differs from the account name, and asks the server for a weak-password check. The next-step
 * button is enabled only when all three checks pass. On a click, the password is checked again and
 * an SMS or email code request is sent; error codes 1037 or 1048 bring up an image captcha dialog,
 * whose answer is stored in fields and reused when the request is sent again. A child result of
 * 250 goes to the shared login-success callback, and this page then finishes with the same result.
 */
package com.letv.loginsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.bean.WeakPwdBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.MD5;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.VerificationCodeDialog;

/**
 * Acts as the click listener for the back, show-password and next-step views. The captcha fields
 * below are written by the dialog callback and read by both code-request methods, so their values
 * carry over from one retry to the next.
 */
public class LetvRegisterPasswordActivity extends Activity implements
		View.OnClickListener {

	/**
	 * 上个页面传来的标记flag：返回键或关闭键
	 */
	private boolean mGoBackAndCloseIsShowFlag;

	// 返回键
	private ImageView mGobackImageView;
	// 明文键
	private ImageView mPlainTextImageView;
	/**
	 * The raw text is read here by checkPasswordAndAuth when the button is clicked, while
	 * mPassword holds the trimmed copy that the watcher keeps and that is passed to the next
	 * screen.
	 */
	private ClearEditText mPasswordEditText;

	/**
	 * 过滤空格
	 * 
	 */
	private InputFilter filter = new InputFilter() {
		// Drops the inserted text only when the whole source is exactly one space, by returning an
		// empty replacement; returning null keeps the input as typed. A paste such as "a b" is
		// compared as a whole, so it passes through.
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (source.equals(" ")) {
				return "";
			}
			return null;
		}
	};
	// password
	private ImageView mImagePassword;
	// 下一步按钮
	private Button mNextStepButton;
	// loading
	private RelativeLayout mLayout;
	// 弱密码提示
	private TextView mWeakPasswordTipTv;
	// 中强密码提示
	private TextView mMiddlePasswordTipTV;
	// 强密码提示
	private TextView mStrongPasswordTipTv;
	// 密码要求：1、6-16位字符
	private TextView mTipOnePasswrodTv;
	// 密码要求：2、不得包含账户名
	private TextView mTipTwoPasswordTv;
	// 密码要求：3、弱密码检查
	private TextView mTipThreePasswordTv;
	// 密码
	private String mPassword;
	// 开启/关闭 明文
	private boolean isPlainText = false;
	// 手机号（邮箱）
	private String mPhoneNumber;

	// 验证码dialog
	private VerificationCodeDialog mVerificationDialog;
	// 验证码
	private String mVerificationCode;
	// 验证码验证成功的cookeid
	private String mVerCookeid;
	// 提交验证码后是否显示错误提示
	private boolean mShowVerficationToast = false;
	// 验证码的dialog弹出次数
	private int mVerficationDialogShowNum = 0;

	// 启动此Activity
	public static void lunch(Activity activity, boolean goBackAndCloseIsShow,
			String phoneNumber) {
		// Both extras are read back in initView under these same keys, so the key strings must
		// stay identical in both places. The activity is started for a result with the request
		// code held by the LoginSuccess singleton.
		Intent intent = new Intent(activity,
				LetvRegisterPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("GOBACKORCLOSE", goBackAndCloseIsShow);
		bundle.putString("PHONE", phoneNumber);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, LoginSuccess.getInstance()
				.getmLoginRequestCode());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_register_password_activity);

		// Reports the page-view event once per creation, using platName as the prefix of both the
		// event name and its label.
		DataReportUtil.getInstance().reportEvent(
				LetvLoginSdkManager.platName + "_page_Signup2_PV",
				LetvLoginSdkManager.platName + "_page_Signup2_PV");

		initView();
	}

	private void initView() {
		// getExtras is used without a null check, so the page relies on being started through
		// lunch, which puts both extras.
		Bundle bundle = getIntent().getExtras();

		mGoBackAndCloseIsShowFlag = bundle
				.getBoolean("GOBACKORCLOSE");
		mPhoneNumber = bundle.getString("PHONE");

		// 返回键
		mGobackImageView = (ImageView) findViewById(R.id.imageView_Back);
		// 明文键
		mPlainTextImageView = (ImageView) findViewById(R.id.plaintext_iamgeview);

		mPasswordEditText = (ClearEditText) this
				.findViewById(R.id.password_edittext);
		// 设置空格过滤
		mPasswordEditText.setFilters(new InputFilter[] { filter });
		// password
		mImagePassword = (ImageView) findViewById(R.id.password_iamgeview);
		// 下一步
		mNextStepButton = (Button) this.findViewById(R.id.password_nextstep_btn);
		// loading
		mLayout = (RelativeLayout) this
				.findViewById(R.id.button_loading_layout);
		// 弱密码提示
		mWeakPasswordTipTv = (TextView) findViewById(R.id.password_weak_tip);
		// 中强密码提示
		mMiddlePasswordTipTV = (TextView) findViewById(R.id.password_middle_tip);
		// 强密码提示
		mStrongPasswordTipTv = (TextView) findViewById(R.id.password_strong_tip);
		// 密码要求：1、6-16位字符
		mTipOnePasswrodTv = (TextView) findViewById(R.id.password_tip_one_tv);
		// 密码要求：2、不得包含账户名
		mTipTwoPasswordTv = (TextView) findViewById(R.id.password_tip_two_tv);
		// 密码要求：3、弱密码检查
		mTipThreePasswordTv = (TextView) findViewById(R.id.password_tip_three_tv);

		// 密码输入监听
		mPasswordEditText
				.addTextChangedListener(new RegisterTextChangeListener());
		// 密码输入限制
		mPasswordEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				16) });

		mGobackImageView.setOnClickListener(this);
		mPlainTextImageView.setOnClickListener(this);
		mNextStepButton.setOnClickListener(this);

		// 设置下一步button的可点击状态
		mNextStepButton.setEnabled(false);
		// The button starts disabled, with the light-blue text colour, until the watcher's server
		// callback sees all three checks pass. The same drawable and colour are used again
		// whenever the button is disabled later.
		mNextStepButton
				.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
		mNextStepButton.setTextColor(getResources().getColor(
				R.color.login_color_8dc6ed));

		// 检查网络状态
		if (!NetworkUtils.isNetworkAvailable()) {
			// Shows only a toast and the page still opens; the network is checked again on each
			// next-step click and before each code request.
			UITools.showToast(this, R.string.net_no);
		}
	}

	private void modifyPasswordTipView(TextView textView) {
	}

	@Override
	public void onClick(View v) {

		// There is no return after finish, so the later checks still run, but v can equal only one
		// of the three views.
		if (v == mGobackImageView) {
			DataReportUtil
					.getInstance()
					.reportEvent(
							LetvLoginSdkManager.platName
									+ "_page_Signup2_click_back",
							LetvLoginSdkManager.platName
									+ "_page_Signup2_click_back");
			finish();
		}

		if (v == mPlainTextImageView) {
			// 明文
			isPlainText = !isPlainText ? true : false;
			if (isPlainText) {
				// "开"状态（显示明文）
				mPlainTextImageView
						.setImageResource(R.drawable.letvloginsdk_eye_light);
				mPasswordEditText
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				// "关"状态（密文）
				mPlainTextImageView
						.setImageResource(R.drawable.letvloginsdk_eye_default);
				mPasswordEditText
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			// Moves the cursor back to the end of the text after the transformation method has
			// been swapped.
			mPasswordEditText.setSelection(mPasswordEditText.getText().length());

		} else if (v == mNextStepButton) {

			DataReportUtil
					.getInstance()
					.reportEvent(
							LetvLoginSdkManager.platName
									+ "_page_Signup2_click_nextstep",
							LetvLoginSdkManager.platName
									+ "_page_Signup2_click_nextstep");

			// Clears the label and shows the loading layout while the request runs. The label
			// comes back and the layout is hidden when validation fails, when there is no network,
			// or when the server callback fires.
			mNextStepButton.setText("");
			mLayout.setVisibility(View.VISIBLE);

			if (checkPasswordAndAuth()) {
				// 检查网络状态
				if (!NetworkUtils.isNetworkAvailable()) {
					UITools.showToast(this, R.string.net_no);
					mNextStepButton.setText(R.string.next_step);
					mLayout.setVisibility(View.GONE);
				} else {
					// 若是手机号请求短信，若是邮箱则请求邮件
					if ("CN"
							.equals(LetvLoginSdkManager.CURRENTAREA)
							|| !mPhoneNumber.contains("@")) {
						doGetAuthCodeTask();
					} else {
						doGetEmailAuthCodeTask();
					}
				}
			} else {
				mNextStepButton.setText(R.string.next_step);
				mLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 获取邮件验证码
	 */
	private void doGetEmailAuthCodeTask() {
		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(this, R.string.net_no);
		} else {
			// The captcha answer and cookie id are null until the dialog callback sets them, so
			// the first request goes out without them.
			GetResponseTask.getGetResponseTaskInstance()
					.getClientSendEmailCodeTask(mPhoneNumber,
							mVerificationCode, mVerCookeid,
							new SimpleResponse<ClientSendCodeBean>() {
								@Override
								public void onNetworkResponse(
										VolleyRequest<ClientSendCodeBean> request,
										ClientSendCodeBean result,
										DataHull dataHull,
										VolleyResponse.NetworkResponseState state) {
									LogInfo.log("YDD"
											+ " doGetEmailAuthCodeTask == "
											+ " " + state);
									// The label and loading layout are restored before the state
									// is checked. A failed or empty reply therefore also ends the
									// loading display, but it shows no toast.
									mNextStepButton
											.setText(R.string.next_step);
									mLayout.setVisibility(View.GONE);
									if (state == VolleyResponse.NetworkResponseState.SUCCESS
											&& result != null) {
										if ("1"
												.equals(result.getStatus())) {

											DataReportUtil
													.getInstance()
													.reportEvent(
															LetvLoginSdkManager.platName
																	+ "_page_Signup2_result_EmailSendSuccess",
															LetvLoginSdkManager.platName
																	+ "_page_Signup2_result_EmailSendSuccess");

											// 如果弹出图片验证码dialog则成功后汇报
											if (mVerficationDialogShowNum != 0) {
												DataReportUtil
														.getInstance()
														.reportEvent(
																LetvLoginSdkManager.platName
																		+ "_page_Signup2_result_captchaSuccess",
																LetvLoginSdkManager.platName
																		+ "_page_Signup2_result_captchaSuccess");
											}

											mShowVerficationToast = false;
											UITools.showToast(
													LetvRegisterPasswordActivity.this,
													R.string.email_send_success);
											// Passes the account, the trimmed password and any
											// captcha answer and cookie id to the code-entry
											// screen. The captcha dialog is then dismissed if one
											// was ever created.
											MessageAuthCodeActivity.lunch(
													LetvRegisterPasswordActivity.this,
													true, mPhoneNumber,
													mPassword,
													mVerificationCode,
													mVerCookeid);

											if (mVerificationDialog != null) {
												mVerificationDialog.dismiss();
											}
										} else {

											DataReportUtil
													.getInstance()
													.reportEvent(
															LetvLoginSdkManager.platName
																	+ "_page_Signup2_result_EmailSendFail",
															LetvLoginSdkManager.platName
																	+ "_page_Signup2_result_EmailSendFail");

											// For codes 1037 or 1048, the captcha dialog is shown,
											// or refreshed if it is already open. The server
											// message is shown only when this reply answers a
											// captcha the user just submitted, and the flag is
											// cleared so the message appears once. Any other code
											// always shows the message.
											if ((result.getErrorCode() == 1037)
													|| (result.getErrorCode() == 1048)) {
												popVerficationDialog();
												if (mShowVerficationToast) {
													mShowVerficationToast = false;
													UITools.showToast(
															LetvRegisterPasswordActivity.this,
															result.getMessage());
												}
											} else {
												mShowVerficationToast = false;
												UITools.showToast(
														LetvRegisterPasswordActivity.this,
														result.getMessage());
											}
										}
									}
								}
							});
		}

	}

	/**
	 * 获取短信验证码
	 */
	private void doGetAuthCodeTask() {
		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(this, R.string.net_no);
		} else {
			GetResponseTask.getGetResponseTaskInstance()
					.getClientSendCodeTask(
							mPhoneNumber,
							mVerificationCode,
							mVerCookeid,
							"reg",
							new SimpleResponse<ClientSendCodeBean>() {
								@Override
								public void onNetworkResponse(
										VolleyRequest<ClientSendCodeBean> request,
										ClientSendCodeBean result,
										DataHull dataHull,
										VolleyResponse.NetworkResponseState state) {
									// Follows the same flow as the email request, except that it
									// passes the "reg" action and uses SMS event names. No event
									// is reported on failure here.
									LogInfo.log("ZSM"
											+ " doGetAuthCodeTask == " + " "
											+ state);
									mNextStepButton
											.setText(R.string.next_step);
									mLayout.setVisibility(View.GONE);
									if (state == VolleyResponse.NetworkResponseState.SUCCESS
											&& result != null) {
										if ("1"
												.equals(result.getStatus())) {

											DataReportUtil
													.getInstance()
													.reportEvent(
															LetvLoginSdkManager.platName
																	+ "_page_Signup2_result_SMSSendSuccess",
															LetvLoginSdkManager.platName
																	+ "_page_Signup2_result_SMSSendSuccess");

											// 如果弹出图片验证码dialog则成功后汇报
											if (mVerficationDialogShowNum != 0) {
												DataReportUtil
														.getInstance()
														.reportEvent(
																LetvLoginSdkManager.platName
																		+ "_page_Signup2_result_captcharight");
											}

											mShowVerficationToast = false;
											UITools.showToast(
													LetvRegisterPasswordActivity.this,
													R.string.message_send_success);
											MessageAuthCodeActivity.lunch(
													LetvRegisterPasswordActivity.this,
													true, mPhoneNumber,
													mPassword,
													mVerificationCode,
													mVerCookeid);

											if (mVerificationDialog != null) {
												mVerificationDialog.dismiss();
											}
										} else {
											// The same captcha handling as the email branch: codes
											// 1037 or 1048 show or refresh the dialog, and the
											// message appears only after a submitted answer.
											if ((result.getErrorCode() == 1037)
													|| (result.getErrorCode() == 1048)) {
												popVerficationDialog();
												if (mShowVerficationToast) {
													mShowVerficationToast = false;
													UITools.showToast(
															LetvRegisterPasswordActivity.this,
															result.getMessage());
												}
											} else {
												mShowVerficationToast = false;
												UITools.showToast(
														LetvRegisterPasswordActivity.this,
														result.getMessage());
											}
										}
									}
								}
							});
		}
	}

	/**
	 * 检查密码
	 * 
	 * @return 密码是否合法
	 */
	private boolean checkPasswordAndAuth() {
		// Checks the untrimmed text of the field, not mPassword. An empty box and a box that fails
		// LetvUtils.passwordFormat each show their own toast, move focus to the field, and return
		// false.
		boolean passed = false;

		// 检测密码
		if (TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
			UITools.showToast(this, R.string.input_password);
			mPasswordEditText.requestFocus();
		} else if (!LetvUtils.passwordFormat(mPasswordEditText.getText()
				.toString())) {
			UITools.showToast(this, R.string.input_right_password);
			mPasswordEditText.requestFocus();
		} else {
			passed = true;
		}

		return passed;
	}

	/**
	 * 弹出验证码dialog
	 */
	private void popVerficationDialog() {

		// If the dialog is already on screen, this call follows a rejected code request. The
		// wrong-captcha event is reported and only the image is refreshed; no new dialog is built.
		if (mVerificationDialog != null && mVerificationDialog.isShowing()) {

			DataReportUtil.getInstance().reportEvent(
					LetvLoginSdkManager.platName
							+ "_page_Signup2_result_captchawrong",
					LetvLoginSdkManager.platName
							+ "_page_Signup2_result_captchawrong");

			// 刷新验证码
			mVerificationDialog.refreshVerficationImage();
		} else {
			// A new dialog is built whenever the old one is absent or hidden. Its callback stores
			// the answer and cookie id and sets mShowVerficationToast so the next error message is
			// shown. It then sends the request again using the same CN/"@" rule as onClick,
			// written here in negated form.
			mVerificationDialog = new VerificationCodeDialog(this,
					new VerificationCodeDialog.VerificationCodeDialogCallback() {

						@Override
						public void onclick(String verificationCodeParam,
								String verCookeidParam) {

							mVerificationCode = verificationCodeParam;
							mVerCookeid = verCookeidParam;
							mShowVerficationToast = true;

							// 重新发短信或邮件
							if (!"CN"
									.equals(LetvLoginSdkManager.CURRENTAREA)
									&& mPhoneNumber.contains("@")) {
								doGetEmailAuthCodeTask();
							} else {
								doGetAuthCodeTask();
							}

						}
					});
			// Showing is skipped when the activity is finishing or restricted. Any exception
			// thrown by show is swallowed, and in that case the count and the captcha event are
			// skipped too.
			if (isFinishing() || isRestricted()) {
				return;
			}
			try {
				mVerificationDialog.show();
				mVerficationDialogShowNum++;

				DataReportUtil.getInstance().reportEvent(
						LetvLoginSdkManager.platName
								+ "_page_Signup2_captcha",
						LetvLoginSdkManager.platName
								+ "_page_Signup2_captcha");
			} catch (Exception e) {

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 250 is handled. The "userBean" extra is passed to the registered
		// callback if there is one, and the same code and intent are then returned to whoever
		// started this page.
		if (resultCode == 250) {
			LogInfo.log("ZSM login success onActivityResult ======== ");
			LoginSuccessCallBack loginSuccessCallBack = LoginSuccess
					.getInstance().getmLoginSuccessCallBack();
			if (loginSuccessCallBack != null) {
				loginSuccessCallBack.loginSuccessCallBack(
						LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS,
						(UserBean) data.getExtras().get("userBean"));
			}
			setResult(250, data);
			finish();
		}
	}

	/**
	 * 
	 * 输入框的文本变化监听
	 * 
	 */
	class RegisterTextChangeListener implements TextWatcher {

		// 可点击下一步按钮的flag
		int nextBtnCanClickFlag = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		@SuppressLint("ResourceAsColor")
		public void afterTextChanged(Editable s) {

			// Tips one and two are updated at once, but the button state is decided only inside
			// the weak-password callback, after the third result arrives.
			nextBtnCanClickFlag = 0;

			// 密码输入
			mPassword = mPasswordEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(mPassword)) {
				mImagePassword.setImageDrawable(getResources().getDrawable(
						R.drawable.letvloginsdk_password_input));
			} else {
				mImagePassword.setImageDrawable(getResources().getDrawable(
						R.drawable.letvloginsdk_password));
			}
			// 密码要求Tip
			mPassword = mPasswordEditText.getText().toString().trim();
			// A trimmed length of 6 to 16 is required before any check runs. Shorter or empty text
			// resets all tips and strength cells and disables the button without a server call;
			// for example, "abc12" (5 characters) takes the else branch.
			if (!TextUtils.isEmpty(mPassword) && mPassword.length() >= 6
					&& mPassword.length() <= 16) {
				// Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds
				// variant, draws using the drawable's existing bounds. This one check-mark
				// instance is shared by all three tips.
				Drawable drawable = getResources().getDrawable(
						R.drawable.pwd_match);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				// 密码要求Tip1
				if (LetvUtils.passwordFormat(mPasswordEditText.getText()
						.toString())) {
					mTipOnePasswrodTv.setTextColor(getResources().getColor(
							R.color.login_color_74c500));
					mTipOnePasswrodTv.setCompoundDrawables(null, null, drawable,
							null);
					mTipOnePasswrodTv.setCompoundDrawablePadding(10);

					nextBtnCanClickFlag++;
				} else {
					mTipOnePasswrodTv.setTextColor(getResources().getColor(
							R.color.login_color_969696));
					mTipOnePasswrodTv.setCompoundDrawables(null, null, null,
							null);
				}

				// 密码要求Tip2
				if (!TextUtils.equals(mPassword, mPhoneNumber)) {
					mTipTwoPasswordTv.setTextColor(getResources().getColor(
							R.color.login_color_74c500));
					mTipTwoPasswordTv.setCompoundDrawables(null, null,
							drawable, null);
					mTipTwoPasswordTv.setCompoundDrawablePadding(10);

					nextBtnCanClickFlag++;
				} else {
					mTipTwoPasswordTv.setTextColor(getResources().getColor(
							R.color.login_color_969696));
					mTipTwoPasswordTv.setCompoundDrawables(null, null, null,
							null);
				}

				// 密码要求Tip3
				GetResponseTask.getGetResponseTaskInstance().checkWeakPwd(
						mPassword, new SimpleResponse<WeakPwdBean>() {

							@Override
							public void onNetworkResponse(
									VolleyRequest<WeakPwdBean> request,
									WeakPwdBean result, DataHull dataHull,
									VolleyResponse.NetworkResponseState state) {
								super.onNetworkResponse(request, result,
										dataHull, state);
								if (state == VolleyResponse.NetworkResponseState.SUCCESS
										&& result != null) {
									// Returns early, leaving tip three and the button unchanged,
									// when the reply's MD5 is empty or differs from the MD5 of the
									// current mPassword. This skips replies for text the user has
									// since changed.
									if ((result.getErrorCode() == 0)) {
										if (TextUtils.isEmpty(result
												.getPwdMD5())
												|| !TextUtils
														.equals(MD5
																.toMd5(mPassword),
																result.getPwdMD5())) {
											return;
										}
										mTipThreePasswordTv
												.setTextColor(getResources()
														.getColor(
																R.color.login_color_74c500));
										mTipThreePasswordTv
												.setCompoundDrawables(null, null,
														drawable, null);
										mTipThreePasswordTv
												.setCompoundDrawablePadding(10);

										nextBtnCanClickFlag++;

									} else {
										mTipThreePasswordTv
												.setTextColor(getResources()
														.getColor(
																R.color.login_color_969696));
										mTipThreePasswordTv
												.setCompoundDrawables(null,
														null, null, null);
									}
								} else {
									// A failed or empty reply greys out tip three, so the count
									// stays below 3 and the button ends up disabled.
									mTipThreePasswordTv
											.setTextColor(getResources()
													.getColor(
															R.color.login_color_969696));
									mTipThreePasswordTv.setCompoundDrawables(
											null, null, null, null);
								}

								// For example, "abc123" passing all three checks gives a count of
								// 3, which enables the button and lights the strength cells. Any
								// failed check keeps the count below 3, which disables the button
								// and resets the cells.
								if (nextBtnCanClickFlag == 3) {
									// 设置下一步button的可点击状态
									mNextStepButton.setEnabled(true);
									mNextStepButton
											.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
									mNextStepButton.setTextColor(getResources()
											.getColor(R.color.letv_color_ffffff));

									moidfyPasswordTips();
								} else {
									// 设置下一步button的可点击状态
									mNextStepButton.setEnabled(false);
									mNextStepButton
											.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
									mNextStepButton.setTextColor(getResources()
											.getColor(
													R.color.login_color_8dc6ed));

									setPasswordTipNormal();
								}
							}

						});
			} else {
				// 密码要求Tip1
				mTipOnePasswrodTv.setTextColor(getResources().getColor(
						R.color.login_color_969696));
				mTipOnePasswrodTv.setCompoundDrawables(null, null, null, null);
				// 密码要求Tip2
				mTipTwoPasswordTv.setTextColor(getResources().getColor(
						R.color.login_color_969696));
				mTipTwoPasswordTv.setCompoundDrawables(null, null, null, null);
				// 密码要求Tip3
				mTipThreePasswordTv.setTextColor(getResources().getColor(
						R.color.login_color_969696));
				mTipThreePasswordTv.setCompoundDrawables(null, null, null, null);

				setPasswordTipNormal();

				// 设置下一步button的可点击状态
				mNextStepButton.setEnabled(false);
				mNextStepButton
						.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
				mNextStepButton.setTextColor(getResources().getColor(
						R.color.login_color_8dc6ed));
			}
		}

		// 密码强度提示，设置成normal常态
		private void setPasswordTipNormal() {
			// Sets all three strength cells back to their unlit backgrounds; this runs on every
			// path that disables the button.
			mStrongPasswordTipTv
					.setBackgroundResource(R.drawable.login_sdk_password_strong_normal);
			mMiddlePasswordTipTV
					.setBackgroundResource(R.drawable.login_sdk_password_moderate_normal);
			mWeakPasswordTipTv
					.setBackgroundResource(R.drawable.login_sdk_password_weak_normal);
		}

		// 密码强度提示,根据强度设置提示（强度越高点亮的格数越多）
		private void moidfyPasswordTips() {
			// Each level also counts as met when the level above it is, so the cells light
			// cumulatively: strong lights three, middle two, weak one. For example, "abc123" is
			// all letters and digits, so the first lookahead of the strong pattern fails. The
			// middle pattern accepts it because it is neither all digits nor all letters and
			// matches \w+, so the middle and weak cells light.
			boolean strong = false, middle = false;

			// 强
			strong = LetvUtils
					.checkSecurity(
							"^(?![a-zA-Z0-9]+$)(?![^a-zA-Z/D]+$)(?![^0-9/D]+$).{6,16}$",
							mPassword);
			if (strong) {
				mStrongPasswordTipTv
						.setBackgroundResource(R.drawable.login_sdk_password_strong_en_selected);
			} else {
				mStrongPasswordTipTv
						.setBackgroundResource(R.drawable.login_sdk_password_strong_normal);
			}

			// 中
			middle = strong
					|| LetvUtils
							.checkSecurity(
									"^(?!\\d+$)(?![a-zA-Z]+$)(?![^A-Za-z0-9]+$)(\\w+|[^A-Za-z]+|[^0-9]+)$",
									mPassword);
			if (middle) {
				mMiddlePasswordTipTV
						.setBackgroundResource(R.drawable.login_sdk_password_moderate_zh_selected);
			} else {
				mMiddlePasswordTipTV
						.setBackgroundResource(R.drawable.login_sdk_password_moderate_normal);
			}

			// 弱
			boolean weak = middle
					|| LetvUtils.checkSecurity("^([a-zA-Z]+|\\d+|\\W+)$",
							mPassword);
			if (weak) {
				mWeakPasswordTipTv
						.setBackgroundResource(R.drawable.login_sdk_password_weak_en_selected);
			} else {
				mWeakPasswordTipTv
						.setBackgroundResource(R.drawable.login_sdk_password_weak_normal);
			}
		}
	}
}

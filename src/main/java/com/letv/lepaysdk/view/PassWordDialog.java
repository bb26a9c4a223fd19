/*
 * Builds a non-cancellable payment-password dialog from the lepay_password_dialog layout,
 * resolving each child view it keeps by resource name through ResourceUtil in initUI, which every
 * constructor runs right after the superclass constructor. Callers then fill optional rows through
 * setters that hide a row when given null (or -1 for the attempt count) and show it when given a
 * value. Callers also attach listeners for the exit icon, the forgotten-password link and password
 * completion. The embedded PasswordView takes the digits, and setFocusable gives it focus and
 * brings up the soft keyboard.
 */
package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PassWordDialog extends Dialog {

	private Context mContext;

	private TextView mtv_title;// 标题、描述
	private LinearLayout mll_desc;
	private TextView mtv_desc;
	private TextView mtv_money;
	private TextView mtv_bank;
	private ImageView miv_line;
	private TextView mtv_forgetPassword;
	PasswordView passwordView;
	private ImageView miv_btnExit;
	private TextView mtv_desc_num;
	private ImageView miv_desc;

	/**
	 * Uses the theme passed in; the other two constructors look up the LePayCommonDialog style by
	 * name instead.
	 */
	public PassWordDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		initUI();
	}

	public PassWordDialog(Context context) {
		super(context, ResourceUtil.getStyleResource(context,
				"LePayCommonDialog"));
		this.mContext = context;
		initUI();

	}

	public PassWordDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, ResourceUtil.getStyleResource(context,
				"LePayCommonDialog"));
		this.mContext = context;
		initUI();
	}

	/**
	 * Each id is resolved by name at run time, so a name the inflated layout does not contain
	 * leaves its field null.
	 */
	private void initUI() {

		setContentView(ResourceUtil.getLayoutResource(mContext,
				"lepay_password_dialog"));
		// 初始化标题、内容
		mtv_title = (TextView) findViewById(ResourceUtil.getIdResource(
				mContext, "lepay_tv_password_dialog_title"));

		mll_desc = (LinearLayout) findViewById(ResourceUtil.getIdResource(
				mContext, "lepay_ll_password_dialog_tv"));

		mtv_desc = (TextView) findViewById(ResourceUtil.getIdResource(mContext,
				"lepay_tv_password_dialog_desc"));
		mtv_money = (TextView) findViewById(ResourceUtil.getIdResource(
				mContext, "lepay_tv_password_dialog_money"));
		mtv_bank = (TextView) findViewById(ResourceUtil.getIdResource(mContext,
				"lepay_tv_password_dialog_bank"));
		miv_line = (ImageView) findViewById(ResourceUtil.getIdResource(
				mContext, "lepay_iv_password_dialog_line"));
		mtv_forgetPassword = (TextView) findViewById(ResourceUtil
				.getIdResource(mContext,
						"lepay_tv_password_dialog_forget_password"));
		passwordView = (PasswordView) findViewById(ResourceUtil.getIdResource(
				mContext, "lepay_passworeview"));
		miv_btnExit = (ImageView) findViewById(ResourceUtil.getIdResource(
				mContext, "lepay_iv_password_dialog_exit"));
		mtv_desc_num = (TextView) findViewById(ResourceUtil.getIdResource(
				mContext, "lepay_tv_desc_num"));
		miv_desc = (ImageView) findViewById(ResourceUtil.getIdResource(
				mContext, "lepay_iv_desc"));

		// Limits the keyboard to digits on the inflated instance, repeating what PasswordView
		// already sets during its own setup.
		passwordView.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Blocks back-key and outside-touch cancellation, so the dialog goes away only when code
		// dismisses it, for example from the exit listener.
		setCancelable(false);
	}

	/**
	 * 关闭窗口
	 * 
	 * @param clickListener
	 */
	public void setOnExitClickListener(View.OnClickListener clickListener) {
		miv_btnExit.setOnClickListener(clickListener);
	}

	/**
	 * 忘记密码点击事件
	 */
	public void setForgetPassWordClickListener(
			View.OnClickListener clickListener) {
		// A null listener hides the link entirely instead of leaving a visible link that does
		// nothing.
		if (clickListener != null) {
			mtv_forgetPassword.setOnClickListener(clickListener);
			mtv_forgetPassword.setVisibility(View.VISIBLE);
		} else {
			mtv_forgetPassword.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Overloads Dialog.setTitle(CharSequence) for String arguments and writes to the layout's
		// own title view; null keeps the current text.
		if (title != null) {
			mtv_title.setText(title);
		}
	}

	/**
	 * 设置描述字样是否显示
	 * 
	 * @param visibility
	 */
	public void setDescIsVisible(int visibility) {
		// Expects View.VISIBLE, INVISIBLE or GONE and affects only the description label, not the
		// money, bank or attempt rows.
		mtv_desc.setVisibility(visibility);
	}

	/**
	 * 设置描述钱数
	 * 
	 * @param money
	 */
	public void setDescMoneyText(String money) {
		if (money != null) {
			mtv_money.setText(money);
			mtv_money.setVisibility(View.VISIBLE);
		} else {
			mtv_money.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置银行描述
	 * 
	 * @param bankText
	 */
	public void setBankText(String bankText) {
		// The divider line is shown and hidden together with the bank text.
		if (bankText != null) {
			mtv_bank.setText(bankText);
			mtv_bank.setVisibility(View.VISIBLE);
			miv_line.setVisibility(View.VISIBLE);
		} else {
			mtv_bank.setVisibility(View.GONE);
			miv_line.setVisibility(View.GONE);
		}

	}

	/**
	 * 输错密码展示
	 * 
	 * @param number
	 */
	public void setDescNum(int number) {
		// Only -1 hides the row; any other value, including 0, is shown, so 3 displays 剩余3次尝试机会
		// together with the warning icon.
		if (number != -1) {
			mtv_desc_num.setText("剩余" + number + "次尝试机会");
			mtv_desc_num.setVisibility(View.VISIBLE);
			miv_desc.setVisibility(View.VISIBLE);
		} else {
			mtv_desc_num.setVisibility(View.GONE);
			miv_desc.setVisibility(View.GONE);
		}
	}

	/**
	 * PassWordView 密码输入完成监听
	 * 
	 * @param listener
	 */
	public void setPassWordListener(
			PasswordView.OnPasswordCompletedListener listener) {
		// The listener receives the full digit string each time the entered length reaches the
		// PasswordView's configured length.
		passwordView.setOnPasswordCompletedListener(listener);
	}

	/**
	 * 设置输入光标
	 */
	public void setFocusable() {
		passwordView.setFocusable(true);
		passwordView.setFocusableInTouchMode(true);
		passwordView.requestFocus();
		// The keyboard request runs 100 ms later on the Timer's own background thread, after focus
		// has been requested; each call creates a new Timer.
		new Timer().schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) passwordView
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(passwordView, 0);
			}

		}, 100);
	}

}

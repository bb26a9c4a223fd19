/*
 * Lets the user update the current account in one of two forms: a phone form (number, SMS code,
 * password) or a username form (username, password). The phoneMode flag, toggled from the action
 * bar, decides which form collectParams validates; submit sends the result to updateAccount. A
 * result code of 4 starts a recovery chain through the handler: a device login one second later,
 * then the same update again one second after that, using the refreshed token. On code 0 the
 * activity either returns result 1 to its caller or, when needLogin is set, reports the login to
 * the session listener and closes all SDK screens.
 */
package com.melvatro.accountsdk.views.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvatro.accountsdk.api.AccountApi;
import com.melvatro.accountsdk.api.CodeApi;
import com.melvatro.accountsdk.api.impl.AccountApiImpl;
import com.melvatro.accountsdk.api.impl.CodeApiImpl;
import com.melvatro.accountsdk.beans.Account;
import com.melvatro.accountsdk.beans.UserInfo;
import com.melvatro.accountsdk.beans.result.AccountResult;
import com.melvatro.accountsdk.beans.result.CodeResult;
import com.melvatro.accountsdk.callback.ResultCallback;
import com.melvatro.accountsdk.core.SdkCore;
import com.melvatro.accountsdk.session.SessionHolder;
import com.melvatro.accountsdk.utils.DeviceUtils;
import com.melvatro.accountsdk.utils.ErrorHandler;
import com.melvatro.accountsdk.utils.PasswordHasher;
import com.melvatro.accountsdk.utils.PhoneValidator;
import com.melvatro.accountsdk.utils.RepeatClickGuard;
import com.melvatro.accountsdk.utils.ResourceUtils;
import com.melvatro.accountsdk.utils.SessionManager;
import com.melvatro.accountsdk.views.widget.UIRegisterActionBar;

import java.util.HashMap;
import java.util.Map;

public class UpdateAccountActivity extends AccountBaseActivity {

  private UIRegisterActionBar actionBar;
  private EditText userNameInput;
  private EditText passwordInput;
  private EditText passwordRepeatInput;
  private EditText phoneInput;
  private EditText phonePasswordInput;
  private EditText phonePasswordRepeatInput;
  private EditText validateCodeInput;
  private Button validateCodeButton;
  private TextView wrongMsgView;
  private TextView protocolView;
  private Button submitButton;

  /**
   * Selects the form collectParams reads: true for the phone form, false for the username form.
   */
  private boolean phoneMode = true;

  private AccountApi accountApi;
  private CodeApi<CodeResult> codeApi;

  /**
   * Comes from the intent extra; its access token goes into every update request, and a successful
   * device login replaces it.
   */
  private Account account;

  /**
   * When false, a successful update only sets result 1 and finishes this screen; when true, it
   * reports a login and finishes every SDK screen.
   */
  private boolean needLogin;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceUtils.getLayoutId(this, "letv_activity_update_account"));
    initViews();
    bindListeners();
  }

  private void initViews() {
    actionBar = (UIRegisterActionBar) findViewById(getViewId("upadte_account_actionbar"));
    userNameInput = (EditText) findViewById(getViewId("update_account_username"));
    passwordInput = (EditText) findViewById(getViewId("update_account_password"));
    passwordRepeatInput = (EditText) findViewById(getViewId("update_account_password_repeat"));
    phoneInput = (EditText) findViewById(getViewId("update_account_phone"));
    phonePasswordInput = (EditText) findViewById(getViewId("update_account_phone_password"));
    phonePasswordRepeatInput = (EditText) findViewById(getViewId("update_account_phone_password_repeat"));
    validateCodeInput = (EditText) findViewById(getViewId("update_account_phone_validate_code"));
    validateCodeButton = (Button) findViewById(getViewId("update_account_phone_validate_code_get"));
    wrongMsgView = (TextView) findViewById(getViewId("update_wrong_msg"));
    protocolView = (TextView) findViewById(getViewId("update_protocol"));
    submitButton = (Button) findViewById(getViewId("update_submit"));
    // Callers must supply this extra, because collectParams reads its access token with no null
    // check.
    account = (Account) this.getIntent().getSerializableExtra("account");
    needLogin = this.getIntent().getBooleanExtra("needLogin", false);
    accountApi = new AccountApiImpl();
    codeApi = new CodeApiImpl();
  }

  private void bindListeners() {
    validateCodeButton.setOnClickListener(clickListener);
    submitButton.setOnClickListener(clickListener);
    actionBar.getViceView1().setOnClickListener(clickListener);
    actionBar.getViceView2().setOnClickListener(clickListener);
    protocolView.setOnClickListener(clickListener);
    submitButton.setOnClickListener(clickListener);
  }

  /**
   * Device login, used only as the recovery step after an update returns code 4; on code 0 it
   * stores the new account in the session and schedules message 2, which retries the update with
   * the new token.
   */
  private void login(Map<String, Object> params) {
    accountApi.login(params, new ResultCallback<AccountResult>() {
      @Override
      public void onSuccess(final AccountResult result) {
        // 显示
        ErrorHandler.getInstance().handle(UpdateAccountActivity.this, wrongMsgView, result.getCode(), result.getMessage());
        if (result != null && result.getCode() == 0) {
          SessionHolder.getInstance().setAccount(result.getAccount());
          account = result.getAccount();
          // The one-second delay matches the one used before the login; message 2 then rebuilds
          // the parameters from the current form.
          handler.sendEmptyMessageDelayed(2, 1000);
        }
      }

      @Override
      public void onFailure(final Exception e) {
        runOnUiThread(new Runnable() {

          @Override
          public void run() {
            // 显示
            showMessageRes(wrongMsgView, getStringId("network_err"));
          }
        });
        if (SessionHolder.getInstance().getListener() != null) {
          SessionHolder.getInstance().getListener().onError(e);
        }
      }
    });
  }

  /**
   * A null map means collectParams already showed a validation message, so no request is sent.
   */
  private void updateAccount(Map<String, Object> params) {
    if (params != null) {
      accountApi.updateAccount(params, new ResultCallback<AccountResult>() {
        @Override
        public void onSuccess(final AccountResult result) {
          // 显示
          ErrorHandler.getInstance().handle(UpdateAccountActivity.this, wrongMsgView, result.getCode(),
              result.getMessage());
          // Code 4 starts the chain: message 1 after 1 s logs in by device id, and that login's
          // success posts message 2 to run this update again.
          if (result != null && result.getCode() == 4) {
            handler.sendEmptyMessageDelayed(1, 1000);
          } else if (result.getCode() == 0) {
            SessionHolder.getInstance().setAccount(result.getAccount());
            // Without needLogin the caller gets result 1, the same code the back key sets, and the
            // session listener is not told of a login.
            if (!needLogin) {
              setResult(1);
              finish();
              return;
            }
            // The listener receives the uid and access token from the updated account, and the
            // session manager is reset before it is refreshed.
            if (SessionHolder.getInstance().getListener() != null) {
              UserInfo info = new UserInfo();
              info.setUid(result.getAccount().getUid());
              info.setToken(result.getAccount().getAccessToken());
              SessionHolder.getInstance().getListener().onLogin(info);

              SessionManager.getInstance().reset();
              SessionManager.getInstance().refresh();
            }
            // Runs whether or not a listener is registered, so every SDK screen closes after a
            // successful update in needLogin mode.
            SdkCore.getInstance().finishAll();
          }
        }

        @Override
        public void onFailure(final Exception e) {
          runOnUiThread(new Runnable() {

            @Override
            public void run() {
              // 显示
              showMessageRes(wrongMsgView, getStringId("network_err"));
            }
          });
          if (SessionHolder.getInstance().getListener() != null) {
            SessionHolder.getInstance().getListener().onError(e);
          }
        }
      });
    }
  }

  /**
   * Created without a Looper, so it binds to the thread that builds the activity, the main thread;
   * only messages 1 (device login) and 2 (retry update) are used.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          Map<String, Object> params = new HashMap<String, Object>();
          // The login sends only the device id; no user credentials are involved.
          params.put("device_id", DeviceUtils.getDeviceId(UpdateAccountActivity.this));
          login(params);
          break;
        case 2:
          /**
           * 调用修改账号接口
           */
          updateAccount(collectParams());
          break;
      }
      return false;
    }
  });

  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      // 重置错误信息
      showMessage(wrongMsgView, "");

      int id = v.getId();
      // Shows the username form and offers the switch back to phone mode; after this, submit
      // validates the username fields.
      if (id == getViewId("register_action_bar_vicetitle1")) {
        // 切换为自动注册
        hideView(getViewId("upadte_account_phone_view"));
        hideView(getViewId("register_action_bar_vicetitle1"));
        showView(getViewId("upadte_account_auto_view"));
        showView(getViewId("register_action_bar_vicetitle2"));
        setViewText(getViewId("register_action_bar_title"),
            getStringId("update_auto_account_title"));
        phoneMode = false;

      } else if (id == getViewId("register_action_bar_vicetitle2")) {
        // 切换界面为手机注册
        hideView(getViewId("upadte_account_auto_view"));
        hideView(getViewId("register_action_bar_vicetitle2"));
        showView(getViewId("upadte_account_phone_view"));
        showView(getViewId("register_action_bar_vicetitle1"));
        setViewText(getViewId("register_action_bar_title"),
            getStringId("update_phone_account_title"));
        phoneMode = true;

      } else if (id == getViewId("update_protocol")) {
        // 跳转到协议网页
        if (!RepeatClickGuard.isFastClick()) {
          startActivity(new Intent(UpdateAccountActivity.this, ProtocolActivity2.class));
        }
      } else if (id == getViewId("update_account_phone_validate_code_get")) {
        if (!RepeatClickGuard.isFastClick()) {
          Map<String, Object> params = new HashMap<String, Object>();
          String phone = phoneInput.getText().toString();
          if (TextUtils.isEmpty(phone)) {
            showMessageRes(wrongMsgView, getStringId("register_phone_null_remind"));
            return;
          }
          if (!PhoneValidator.getInstance().isPhone(phone.trim())) {
            showMessageRes(wrongMsgView, getStringId("register_phone_ill_remind"));
            return;
          }
          params.put("target", phone);
          // 点击获取验证码以后倒数
          codeApi.requestCode(params, new ResultCallback<CodeResult>() {
            @Override
            public void onSuccess(CodeResult result) {
              if (result.getCode() == 0) {
                runOnUiThread(new Runnable() {

                  @Override
                  public void run() {
                    // A 60-second timer with 1-second ticks; N counts down separately from
                    // millisUntilFinished, so the label shows 60, 59, and so on. Each tick keeps
                    // the button unclickable, and onFinish restores its label and clickability.
                    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
                      private int N = 60;

                      @Override
                      public void onFinish() {
                        validateCodeButton.setText(getText(getStringId("register_phone_validate_code_get")));
                        validateCodeButton.setClickable(true);
                      }

                      @Override
                      public void onTick(long millisUntilFinished) {
                        String timerText =
                            getResources().getString(getStringId("register_phone_validate_code_repeat_get"));
                        validateCodeButton.setText(String.format(timerText, N--));
                        validateCodeButton.setClickable(false);
                      }
                    };
                    timer.start();
                  }
                });
              } else {
                ErrorHandler.getInstance().handle(UpdateAccountActivity.this, wrongMsgView, result.getCode(),
                    result.getMessage());
              }
            }

            @Override
            public void onFailure(final Exception e) {
              runOnUiThread(new Runnable() {

                @Override
                public void run() {
                  // 显示
                  showMessageRes(wrongMsgView, getStringId("network_err"));
                }
              });
              if (SessionHolder.getInstance().getListener() != null) {
                SessionHolder.getInstance().getListener().onError(e);
              }
            }
          });
        }
      }
      // 提交逻辑
      else if (id == getViewId("update_submit")) {
        // 收集参数 开始修改
        updateAccount(collectParams());
      }
    }
  };

  /**
   * 收集数据
   */
  private Map<String, Object> collectParams() {
    // Returns null after showing the message for the first rule that fails. Otherwise both forms
    // fill the same keys name, code, password and mobile, blanking the ones their form lacks, and
    // add access_token.
    Map<String, Object> params = null;
    params = new HashMap<String, Object>();
    if (phoneMode) {
      // 手机修改
      // 用户名
      String phone = phoneInput.getText().toString();
      if (TextUtils.isEmpty(phone)) {
        showMessageRes(wrongMsgView, getStringId("register_phone_null_remind"));
        return null;
      } else {
        if (!PhoneValidator.getInstance().isPhone(phone.trim())) {
          showMessageRes(wrongMsgView, getStringId("register_phone_ill_remind"));
          return null;
        }
      }
      // 验证码
      String code = validateCodeInput.getText().toString();
      if (TextUtils.isEmpty(code)) {
        showMessageRes(wrongMsgView, getStringId("register_phone_code_null_remind"));
        return null;
      }
      // 密码
      String password = phonePasswordInput.getText().toString();
      if (TextUtils.isEmpty(password)) {
        showMessageRes(wrongMsgView, getStringId("register_phone_password_remind"));
        return null;
      }

      // The bounds are inclusive: 6 or 20 characters pass, while 5 or 21 fail with the length
      // message.
      if (password.length() < 6 || password.length() > 20) {
        showMessageRes(wrongMsgView, getStringId("register_password_length_remind"));
        return null;
      }
      // 重复密码
      String password_repeat = phonePasswordRepeatInput.getText().toString();
      if (TextUtils.isEmpty(password_repeat) || !password_repeat.equals(password)) {
        showMessageRes(wrongMsgView, getStringId("register_phone_password_repeat_remind"));
        return null;
      }
      params.put("name", "");
      params.put("code", code.trim());
      // Only the hashed password goes into the map; the plain text is never sent.
      params.put("password", PasswordHasher.hash(password));
      params.put("mobile", phone.trim());
    } else {
      // 自动修改
      // 用户名
      String username = userNameInput.getText().toString();
      if (TextUtils.isEmpty(username)) {
        showMessageRes(wrongMsgView, getStringId("register_account_null_remind"));
        return null;
      }

      // 用户名长度6~20 且 要有一个字母
      if (username.length() < 6 || username.length() > 20
          || !PhoneValidator.getInstance().containsLetter(username)
          || PhoneValidator.getInstance().containsIllegalChar(username)) {
        // One message covers every username rule: length 6 to 20, at least one letter and no
        // illegal character.
        showMessageRes(wrongMsgView, getStringId("register_account_length_remind"));
        return null;
      }

      // 密码
      String password = passwordInput.getText().toString();
      if (TextUtils.isEmpty(password)) {
        showMessageRes(wrongMsgView, getStringId("register_phone_password_remind"));
        return null;
      }

      // Compares the field's text length, which is the same string as password, against the same 6
      // to 20 bound as the phone form.
      if (passwordInput.length() < 6 || passwordInput.length() > 20) {
        showMessageRes(wrongMsgView, getStringId("register_password_length_remind"));
        return null;
      }
      // 重复密码
      String password_repeat = passwordRepeatInput.getText().toString();
      if (TextUtils.isEmpty(password_repeat) || !password_repeat.equals(password)) {
        showMessageRes(wrongMsgView, getStringId("register_phone_password_repeat_remind"));
        return null;
      }

      // 开始封装参数
      params.put("name", username.trim());
      params.put("password", PasswordHasher.hash(password));
      params.put("mobile", "");
      params.put("code", "");
    }
    // Shared by both forms; it is read from whichever account is current, which is the login
    // result when a code-4 retry ran.
    params.put("access_token", account.getAccessToken());

    return params;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A back press without needLogin reports result 1, the same code as a successful update; super
    // then performs the normal back handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !needLogin) {
      setResult(1);
    }
    return super.onKeyDown(keyCode, event);
  }
}

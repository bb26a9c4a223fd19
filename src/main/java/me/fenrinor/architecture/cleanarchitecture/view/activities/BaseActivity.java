/*
 * Base for the app's screens: onCreate builds a DialogUtil, hands layout setup to the subclass's
 * setContentLayout, then sends users without a complete session to login when the screen
 * implements INeedLogin. Clicks on views that use this activity as their listener reach the
 * subclass's handleListener through onClick. onResume and onPause report the screen's simple class
 * name to CommonUtils as start and end, and onDestroy releases the dialog, the presenter and the
 * Rx subscription. Toast, visibility and loading-dialog helpers give subclasses one place for
 * feedback, and the loading ones all go through the shared dialogUtil.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.presenter.IPresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.DialogUtil;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;

import rx.Subscription;

public abstract class BaseActivity<T extends IPresenter> extends FragmentActivity implements View.OnClickListener {

    protected DialogUtil dialogUtil;
    /**
     * Not assigned here, so a subclass sets it; onDestroy calls its destory only when it is
     * non-null.
     */
    protected T iPresenter;
    /**
     * Package-private, so only classes in this package can set it; onDestroy unsubscribes it if it
     * is still active.
     */
    Subscription mSubscription;

    @Override
    public void onClick(View view) {
        handleListener(view);
    }

    protected abstract void setListeners();

    protected abstract void handleListener(View view);

    protected abstract void initViews();

    protected abstract void setContentLayout(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the end report in onPause, so each foreground period is bracketed by the
        // simple class name, e.g. "ExchangeResultActivity".
        CommonUtils.reportacStartData(getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity", "当前类名：" + getClass().getSimpleName());
        // Created before setContentLayout so subclasses can already use dialogs while building
        // their layout; the loading helpers and finish rely on it later.
        dialogUtil = new DialogUtil(this);
        setContentLayout(savedInstanceState);
        // Login is requested when there is no user or its id or SSO token is empty, and only for
        // screens marked with INeedLogin; this screen keeps running either way, and nothing
        // happens if no main-page opener is registered.
        if ((LesApplication.getInstance().getUser() == null ||
                TextUtils.isEmpty(LesApplication.getInstance().getUser().getId())
                || TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken()))
                && this instanceof INeedLogin) {
            if (LesApplication.getInstance().getOpenMainPage() != null) {
                LesApplication.getInstance().getOpenMainPage().startLogin(BaseActivity.this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.reportacEndData(getClass().getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isRet = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                isRet = true;
                break;
            default:
                isRet = super.onKeyUp(keyCode, event);
                break;
        }
        return isRet;
    }

    @Override
    public void startActivity(Intent intent) {

        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // Dismisses any dialog still shown as the screen finishes; onDestroy dismisses again
        // later.
        dialogUtil.dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy in this order: dialog, presenter, then the Rx
        // subscription, so its subscriber gets no further events.
        if (dialogUtil != null) {
            dialogUtil.dismissDialog();
        }
        if (iPresenter != null) {
            iPresenter.destory();
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void showShortMsg(int resId) {
        Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }


    public void showShortMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showShortMsgIncenter(int resId) {
        Toast toast = Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT);
        // Zero x and y offsets place the toast exactly at the screen centre instead of the default
        // bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showShortMsgIncenter(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    //-------------------------------以下方法接口用于显示LOADING框-----------------------------------//
    public void showLoading(String message) {
        // A null or empty message falls back to the no-argument form of the loading dialog.
        if (TextUtils.isEmpty(message)) {
            dialogUtil.showLoadingDialog();
        } else {
            dialogUtil.showLoadingDialog(message);
        }
    }

    /**
     * These two show DialogUtil's ok and fail dialogs with the given message rather than a loading
     * one.
     */
    public  void showRightLoading(String message){
        dialogUtil.showOkDialog(message);
    }
    public  void showWrongLoading(String message){
        dialogUtil.showFailDialog(message);
    }
    public void hideLoading() {
        // The null check lets this be called even before onCreate has created the dialog helper.
        if (dialogUtil != null) {
            dialogUtil.dismissDialog();
        }

    }

    public void showError(String message) {
        // Errors appear as a short toast at the default position.
        showShortMsg(message);
    }

}

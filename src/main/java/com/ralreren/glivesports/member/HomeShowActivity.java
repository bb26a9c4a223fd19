/*
 * Fetches the cashier activity from the server with the user's SSO token and, on success, shows a
 * home-page dialog once per activity alias, recording the alias in shared preferences. A
 * ResultCall listener is notified when the flow ends: after the dialog is dismissed, when the
 * alias was already shown, when the response has no tip URL, or on a request error. Register the
 * listener with setResultCallListener before calling showHomeActivity. Call destory to release the
 * request wrapper.
 */
package com.ralreren.glivesports.member;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.baseclass.BaseRequestWrapper;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.member.selectgift.CashierActivityEntity;
import com.ralreren.glivesports.member.ui.HomePageShowActivityDialog;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.Utils;

/**
 * 请求收银台活动并在首页弹窗显示
 */
public class HomeShowActivity implements IResponseCallBack{

    /**
     * Tags the GET so the success handler can ignore responses to other requests.
     */
    private static final int request_code_get_activity = 10000;
    private BaseRequestWrapper baseRequestWrapper;
    private Activity activity;
    private ResultCall listener;
    public HomeShowActivity(Activity activity) {
        // Uses the application context for the wrapper and this object as the callback, so
        // responses arrive in resultDataSuccess or resultDataMistake.
        baseRequestWrapper = new BaseRequestWrapper(ClientApplication.instance, this);
        this.activity = activity;
    }

    public void showHomeActivity(){
        UserCenter userCenter = new UserCenter(ClientApplication.instance);
        String url = Constants.LeUrls.getCashierActivityUrl(userCenter.getSSO_TOKEN());
        LogUtil.d("member_activity","showHomeActivity url ="+url);
        // Sends an asynchronous GET; the result comes back through the callback methods, not as a
        // return value.
        baseRequestWrapper.getRequestHelper().getNewTaskBuilder().setPath
                (url).setRequestCode(request_code_get_activity).setMethod(FProtocol.HttpMethod.GET).build().execute();
    }
  public void  destory(){
      if(baseRequestWrapper != null){
          baseRequestWrapper.destroy();
      }

  }

    @Override
    public void resultDataSuccess(int requestCode, String result) {
        // Continues only for this request code and while the activity is ready and not finishing.
        // On API 17 and later, where isDestroyed exists, it must also not be destroyed. Otherwise
        // the listener is never called.
        if(Utils.isActivityReady(activity) && request_code_get_activity == requestCode && activity != null && !activity.isFinishing()
                && (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ||(!activity.isDestroyed()))) {
            CashierActivityEntity entity = Dao.getCashierActivity(result);
            // The dialog needs a non-empty index tip URL; without one the flow ends at once.
            if (entity != null && entity.getActivity() != null && entity.getActivity().getTipMessage() != null && !TextUtils.isEmpty(entity.getActivity().getTipMessage().getIndexTipUrl())) {
                String key = entity.getActivity().getActAlias();
                LogUtil.d("member_activity", "showHomeActivity resultDataSuccess key=" + key);
                // The alias serves as the preference key. An empty alias is never stored, so such
                // a dialog appears on every run.
                if (!TextUtils.isEmpty(key) && SharedPreferenceUtils.contains(activity, key)) {
                    //已经显示过，不再显示
                    callResult();
                } else {
                    //保存本次使用的key
                    if (!TextUtils.isEmpty(key)) {
                        // The key is saved before the dialog shows, so it still counts as shown
                        // even if the dialog is closed at once.
                        SharedPreferenceUtils.put(activity, key, key);
                    }
                    HomePageShowActivityDialog dialog = new HomePageShowActivityDialog(activity, entity);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Completion is reported only on dismissal, so the listener waits for
                            // the user to close the dialog.
                            callResult();
                        }
                    });
                }
            } else {
                callResult();
            }
        }
    }

    @Override
    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus statusCode, String result) {
        // Errors end the flow for any request code, provided the activity is ready.
        if (Utils.isActivityReady(activity)) {
            callResult();
        }
    }
    public interface ResultCall{
        void  result();
    }

    public void setResultCallListener(ResultCall listener){
        this.listener = listener;
    }

    /**
     * Safe to call with no listener registered; the result is then dropped.
     */
    private void callResult(){
        if(listener != null){
            listener.result();
        }
    }
}

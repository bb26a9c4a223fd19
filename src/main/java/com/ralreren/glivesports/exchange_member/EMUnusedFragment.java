/*
 * Tab listing unused exchange items, with a verification header where the user enters card number,
 * password and a verification code. Its list data come from the shared EMTaskLoader of
 * EMemberDataManager, and the fragment itself only sends the redemption request. result disposes
 * any earlier RequestHelper and creates a new one whose callback captures this call's dialog and
 * card number, then fires a GET carrying the SSO token and the entered values. Each outcome is
 * posted to a main-looper handler, which updates the dialog, shows a toast and, on success,
 * reloads the shared loader. onDestroy disposes the helper and drops pending posts.
 */
package com.ralreren.glivesports.exchange_member;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseclass.BaseCommonDataLoader;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header's verification dialog reports the entered values through result.
 */
public class EMUnusedFragment extends EMBaseFragment implements EMemberVerificationView.DialogResultListener {
    private EMemberVerificationView eMemberVerificationView;
    private RequestHelper mExchageMemberRequest;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Compared in resultDataSuccess so that responses with any other request code are ignored.
     */
    private int exchage_member_request_code = 0x300101;

    @Override
    public void onListViewCreated() {
        // Pull-to-refresh from the top only; this tab has no pull-up paging.
        setListViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public String getPageId() {
        // Must equal the id EMTaskLoader.isEmpty checks, so that this tab is judged by unusedList.
        return "pageid_exchage_member_unused";
    }

    @Override
    public void addHeaderView() {
        eMemberVerificationView = new EMemberVerificationView(getActivity());
        eMemberVerificationView.setDialogResultListener(this);
        mListView.getRefreshableView().addHeaderView(eMemberVerificationView);
    }

    @Override
    public View getBottomNodataView() {
        return null;
    }

    @Override
    public BaseAdapter onCreateAdapter() {
        return new EMViewAdapter(getActivity(), new EMViewType());
    }

    @Override
    public BaseCommonDataLoader onCreateDataLoader() {
        // Returns the singleton's loader rather than a new one, so its results go through
        // EMemberDataManager.notifyListener.
        return EMemberDataManager.getInstance().emTaskLoader;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExchageMemberRequest != null) {
            mExchageMemberRequest.dispose();
        }
        if (handler != null) {
            // Drops queued dialog and toast runnables so that none of them runs after the fragment
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void result(final String identifyingCode, final String numString, final String passwordString, final
    EMemberVerificationView.VerificationDialog dialog) {
        // Disposing the previous helper makes each submit start a fresh request with a callback
        // bound to the current dialog; after this the null check below always passes.
        if (null != mExchageMemberRequest) {
            mExchageMemberRequest.dispose();
            mExchageMemberRequest = null;
        }
        if (null == mExchageMemberRequest) {
            mExchageMemberRequest = new RequestHelper(getActivity().getApplicationContext(), new IResponseCallBack() {

                @Override
                public void resultDataSuccess(int requestCode, String data) {
                    // Nothing is done once the host activity is no longer ready, so the dialog is
                    // left alone.
                    if (Utils.isActivityReady(getActivity())) {
                        EMLog.printLog("EMUnusedFragment resultDataSuccess = " + requestCode + " data=" + data);
                        if (exchage_member_request_code == requestCode && !TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject != null) {
                                    // Outer "code" 200 with data.code "0" means success. Otherwise
                                    // data.verify "1" refreshes the verification code, any other
                                    // result dismisses and shows data.msg, and a non-200 code
                                    // refreshes the code with the network message. For example,
                                    // code 200, data.code "5", verify "0" dismisses the dialog and
                                    // toasts msg. A missing "data" object does nothing at all.
                                    int code = jsonObject.optInt("code");
                                    JSONObject retData = jsonObject.optJSONObject("data");
                                    if (retData != null) {
                                        String errno = retData.optString("code");
                                        String verify = retData.optString("verify");
                                        String msg = retData.optString("msg");
                                        if (code == 200) {
                                            if ("0".equals(errno)) {
                                                // Posted to the main-looper handler so the dialog
                                                // and toast work runs on the main thread, whatever
                                                // thread delivers the callback.
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                        ToastUtil.shortShow(getContext(), getContext().getString(R.string
                                                                .exchage_member_success));
                                                        if (mBaseCommonDataLoader != null) {
                                                            // Makes the shared loader fetch the list again;
                                                            // 16777219 is passed through as the request code and
                                                            // reaches listeners as loadStatus in notifyListener.
                                                            mBaseCommonDataLoader.loadData(16777219);
                                                        }
                                                        if (eMemberVerificationView != null) {
                                                            // Clears the entered text so the header is empty for
                                                            // the next redemption.
                                                            eMemberVerificationView.clearVerifyText();
                                                        }
                                                        HashMap<String, String> umengParam = new HashMap<>();
                                                        umengParam.put("cardNum", numString);
                                                        // The redeemed card number goes into the analytics
                                                        // event as cardNum.
                                                        ORAnalyticUtil.SubmitEvent("myExchangeSuccess", umengParam);
                                                    }
                                                });
                                            } else if ("1".equals(verify)) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.refreshVerificationCode();
                                                        ToastUtil.shortShow(getContext(), getContext().getString(R.string
                                                                .exchage_member_verifycode_is_empty));
                                                    }
                                                });
                                            } else {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                        ToastUtil.shortShow(getContext(), msg);
                                                    }
                                                });
                                            }
                                        } else {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.refreshVerificationCode();
                                                    ToastUtil.shortShow(getContext(), getContext().getString(R.string
                                                                    .exchage_member_verifycode_network)
                                                    );
                                                }
                                            });
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body only prints the trace; the dialog stays open
                                // and unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus errorStatus,
                                              String errorMsg) {
                    if (Utils.isActivityReady(getActivity())) {
                        EMLog.printLog("EMUnusedFragment resultDataMistake requestCode=" + requestCode +
                                "resultDataMistake = " + errorMsg);
                        // A transport failure keeps the dialog open with a new verification code,
                        // so the user can retry.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.refreshVerificationCode();
                                ToastUtil.shortShow(getContext(), getContext().getString(R.string
                                        .exchage_member_verifycode_network));
                            }
                        });
                    }
                }

            });
        }
        // The token is read on every submit, so a re-login is picked up by the next request.
        String token = new UserCenter(getActivity().getApplicationContext()).getSSO_TOKEN();
        // The order token, card number, verification code, password must match the placeholders of
        // getExchageMemberBinUrl.
        String url = String.format(Constants.LeUrls.getExchageMemberBinUrl(), token, numString, identifyingCode,
                passwordString);
        // log only the template so the token and card password stay out of the log
        EMLog.printLog("loaddata url=" + Constants.LeUrls.getExchageMemberBinUrl());
        // Sent with this fragment's request code, which the callback checks before parsing.
        mExchageMemberRequest.getNewTaskBuilder().setPath(url).setRequestCode(exchage_member_request_code).setMethod
                (FProtocol
                        .HttpMethod.GET).build().execute();
    }
}

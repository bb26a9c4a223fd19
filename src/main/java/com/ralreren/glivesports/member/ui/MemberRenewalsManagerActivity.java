/*
 * Hosts the auto-renewal management fragment and a bottom button whose action depends on a tag
 * that the fragment sets through its Callback. A tap on the button in its cancel state asks for
 * confirmation and then sends a GET cancel request. A tap in its open state sends the user to the
 * cashier. The cancel result comes back through resultDataSuccess or resultDataMistake, filtered
 * by request code. On success the fragment is force-refreshed so its rebind can switch the
 * button's state.
 */
package com.ralreren.glivesports.member.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseclass.BaseRequestWrapper;
import com.ralreren.glivesports.member.MemberConstants;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.utils.DialogHelper;
import com.ralreren.glivesports.utils.TagJumpUtils;
import com.ralreren.glivesports.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberRenewalsManagerActivity extends FragmentActivity implements View.OnClickListener, IResponseCallBack, MemberRenewalsManagerFragment.Callback {
    /**
     * Evaluates to 4097. The callbacks check this code, so responses to any other request code are
     * ignored.
     */
    private final int request_cancel_renewals_code = 4096 + 1;
    /**
     * Created lazily on the first confirmed cancel and reused afterwards. It stays null if no
     * cancel is ever confirmed, which is why onDestroy checks it.
     */
    private BaseRequestWrapper baseRequestWrapper;
    private TextView bottomBtn;
    private MemberRenewalsManagerFragment fragment;
    /**
     * Kept as a field so the dialog's own button handlers can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_renewals_mamager_layout);
        bottomBtn = (TextView) findViewById(R.id.auto_renewals_btn);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.member_renewals_activity_title);
        FrameLayout mContainer = (FrameLayout) findViewById(R.id.content_layout);
        // After the activity is recreated, the FragmentManager has already restored the fragment
        // in this container. Looking it up by container id avoids adding a second copy on top of
        // it.
        fragment = (MemberRenewalsManagerFragment) getSupportFragmentManager().findFragmentById(mContainer.getId());
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = new MemberRenewalsManagerFragment();
        }
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag stays null until the fragment binds its row and calls back, so taps
                // before the first successful bind do nothing.
                if ("cancel_renewals".equals(bottomBtn.getTag())) {
                    ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewServeCancel");
                    // The dialog text is the fragment's cancelRenewalsDialogContent, taken from
                    // the last successful page load. It is null if no load has succeeded yet.
                    dialog = DialogHelper.getOnlyShowTextDialog(MemberRenewalsManagerActivity.this, fragment.cancelRenewalsDialogContent, getString(R.string.cancel), getString(R.string.ok), null, new DialogHelper.DialogBtnClickListener() {
                        @Override
                        public void clickLeftBtn() {
                            dialog.dismiss();
                            ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewPersuadeCancel");
                        }

                        @Override
                        public void clickRightBtn() {
                            dialog.dismiss();
                            if (baseRequestWrapper == null) {
                                baseRequestWrapper = new BaseRequestWrapper(MemberRenewalsManagerActivity.this, MemberRenewalsManagerActivity.this);
                            }
                            UserCenter mUserCenter = new UserCenter(ClientApplication.instance);
                            String ssoToken = mUserCenter.getSSO_TOKEN();
                            // The SSO token goes into the URL. The request code routes the reply
                            // to the result callbacks below.
                            baseRequestWrapper.getRequestHelper().getNewTaskBuilder().setPath(MemberConstants.getCancelMemberRenewalsUrl(ssoToken)).setRequestCode(request_cancel_renewals_code).setMethod(FProtocol.HttpMethod.GET).build().execute();
                            ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewPersuade");
                        }
                    });
                    dialog.show();
                } else if ("open_renewals".equals(bottomBtn.getTag())) {
                    MemberService.getInstance().memberCashierExposeReport("myMemberAutoRenew", MemberRenewalsManagerActivity.class.getSimpleName());
                    TagJumpUtils.gotoCashierActivity(MemberRenewalsManagerActivity.this, false, false, true);
                    ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewServe");
                }
            }
        });
        // Set for both new and restored fragments, because a fragment the framework re-creates
        // starts with its callback field empty.
        fragment.setCallback(this);
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(mContainer.getId(), fragment).commit();
        }
        ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberAutoRenewServe");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baseRequestWrapper != null) {
            baseRequestWrapper.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_arrow) {
            finish();
        }
    }

    /**
     * Called by the fragment when the user is a VIP with an active subscription. The tag set here
     * selects the confirmation-dialog branch of the button listener.
     */
    @Override
    public void showCancelAutoRenewalsView() {
        bottomBtn.setVisibility(View.VISIBLE);
        bottomBtn.setBackgroundResource(R.drawable.member_renewals_page_close_color);
        bottomBtn.setText(getResources().getString(R.string.member_renewals_cancel));
        bottomBtn.setTag("cancel_renewals");
    }

    /**
     * Called by the fragment when the user is not a VIP, or is a VIP without a subscription. It
     * selects the cashier branch.
     */
    @Override
    public void showOpenAutoRenewalsView() {
        bottomBtn.setVisibility(View.VISIBLE);
        bottomBtn.setBackgroundResource(R.drawable.member_renewals_page_open_color);
        bottomBtn.setText(getResources().getString(R.string.member_renewals_open));
        bottomBtn.setTag("open_renewals");
    }

    @Override
    public void resultDataSuccess(int requestCode, String data) {
        if (request_cancel_renewals_code == requestCode) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                // Success requires a "data" object whose "code" is "0". For example,
                // {"data":{"code":"1"}} or a body with no "data" object shows the failure toast.
                if (null != dataObject && "0".equals(dataObject.optString("code"))) {
                    ToastUtil.shortShow(this, getString(R.string.member_cancel_renewals_success));
                    if (fragment != null) {
                        // forceRefresh re-syncs VIP info before reloading, so the rebind reads the
                        // updated subscription state and flips the button through the callback.
                        fragment.forceRefresh();
                    }
                } else {
                    ToastUtil.shortShow(this, getString(R.string.member_cancel_renewals_f));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not valid JSON is reported the same way as a non-zero code.
                ToastUtil.shortShow(this, getString(R.string.member_cancel_renewals_f));
            }
        }
    }

    @Override
    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus what, String description) {
        // Network or protocol errors for the cancel request show the same failure toast as a
        // rejected cancel.
        if (request_cancel_renewals_code == requestCode) {
            ToastUtil.shortShow(this, getString(R.string.member_cancel_renewals_f));
        }
    }
}

/*
 * Shows the result of a gift redemption and lets the user act on it. refreshUI chooses a success
 * or failure layout from the held ObtainGiftEntity and records isSuccess, and onClick uses that
 * flag to decide what the ok button does. On success, ok copies the code and opens the conversion
 * URL; on failure, it repeats the request at mUrl through finishPayRequest. A repeated request
 * replaces the entity and refreshes the views, or hands off to RedPocketReChargeActivity when the
 * response allows phone red-packet top-up, and dismissing also cancels any pending request.
 */
package com.ralreren.glivesports.member.selectgift;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.ExecutorTask;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.ToastUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

public class ObtainGiftShowDialog extends Dialog implements View.OnClickListener {
    /**
     * Set on every refreshUI call and read by onClick to choose between the copy-and-open action
     * and the retry action.
     */
    private boolean isSuccess = false;

    private ObtainGiftEntity obtainGiftEntity;
    private String mUrl;
    private View error_container;
    private View success_container;
    private View title_container;

    private TextView ok;
    private TextView cancel;
    private TextView name;
    private TextView code;
    private TextView title;

    private BaseActivity baseActivity;

    /**
     * The only constructor that sets the entity, the request URL and the activity; the others
     * leave them null, which makes refreshUI show the failure layout.
     */
    public ObtainGiftShowDialog(BaseActivity context, ObtainGiftEntity obtainGiftEntity, String url) {
        this(context, R.style.RssDialog);
        this.obtainGiftEntity = obtainGiftEntity;
        this.mUrl = url;
        this.baseActivity = context;
    }

    public ObtainGiftShowDialog(Context context) {
        this(context, R.style.RssDialog);
    }

    public ObtainGiftShowDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_gift_finish_order_succ_layout);
        ok = (TextView) findViewById(R.id.btn_ok);
        cancel = (TextView) findViewById(R.id.btn_cancel);
        name = (TextView) findViewById(R.id.name);
        code = (TextView) findViewById(R.id.code);
        error_container = findViewById(R.id.error_container);
        success_container = findViewById(R.id.success_container);
        title = (TextView) findViewById(R.id.title);
        title_container = findViewById(R.id.title_container);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Runs once at creation; later refreshes come from the retry callback.
        refreshUI();
    }

    private void refreshUI() {
        // Success needs all three conditions: an entity, a non-empty code and finishResult true.
        // Anything else, including a null entity after a failed parse, shows the error layout.
        if (obtainGiftEntity != null && !TextUtils.isEmpty(obtainGiftEntity.code)
                && obtainGiftEntity.finishResult) {
            //成功
            success_container.setVisibility(View.VISIBLE);
            error_container.setVisibility(View.GONE);
            ok.setText(getContext().getString(R.string.cashier_finish_exchange_lj));
            cancel.setText(getContext().getString(R.string.cashier_finish_exchange_sh));
            isSuccess = true;
            name.setText(obtainGiftEntity.code_desc);
            code.setText(obtainGiftEntity.code);
            title.setText(getContext().getString(R.string.cashier_finish_exchange_success_title));

            ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberGetGiftOK");
        } else {
            success_container.setVisibility(View.GONE);
            error_container.setVisibility(View.VISIBLE);
            ok.setText(getContext().getString(R.string.cashier_finish_exchange_cs));
            cancel.setText(getContext().getString(R.string.cashier_finish_exchange_zs));
            isSuccess = false;
            title.setText(getContext().getString(R.string.cashier_finish_exchange_success_title_error));
            ((TextView) findViewById(R.id.tel)).setText(Html.fromHtml(getContext()
                    .getString(R.string.cashier_finish_exchange_error_desc)));
            ((TextView) findViewById(R.id.tel)).setMovementMethod(LinkMovementMethod.getInstance());

            // Type "1" marks a phone red-packet gift and selects the phone-bill analytics event
            // instead of the general one.
            if (obtainGiftEntity != null && "1".equals(obtainGiftEntity.type)) {
                ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberPhoneBillWrong");
            } else {
                ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberGetGiftWrong");
            }
        }
        // Re-enables ok in both branches, undoing the disable done by finishPayRequest.
        ok.setEnabled(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                if (isSuccess) {
                    // Any exception from the clipboard, toast or activity launch is caught and
                    // printed, so the analytics event below still fires.
                    try {
                        ClipboardManager cmb = (ClipboardManager) getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(obtainGiftEntity.code);
                        ToastUtil.shortShow(getContext(), String.format(
                                getContext().getString(R.string.my_welfare_copy_text), obtainGiftEntity.code));
                        Uri uri = Uri.parse(obtainGiftEntity.conversion_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The activity is started from the dialog's context, which may not be an
                        // activity, so it is launched in a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberGetGiftOKNow");
                } else {
                    // In the failure state, ok repeats the request instead of copying a code.
                    finishPayRequest(getContext());
                    if (obtainGiftEntity != null && "1".equals(obtainGiftEntity.type)) {
                        ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberPhoneBillWrongReload");
                    } else {
                        ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberGetGiftWrongNow");
                    }
                }
            }
            break;
            case R.id.btn_cancel: {
                if (isSuccess) {
                    ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberGetGiftOKLater");
                } else if (obtainGiftEntity != null && "1".equals(obtainGiftEntity.type)) {
                    ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberPhoneBillWrongClose");
                } else {
                    ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberGetGiftWrongLater");
                }
                //关闭
                dismiss();
            }
            break;
        }
    }

    /**
     * Kept in a field so that dismiss can cancel a request that is still running.
     */
    ExecutorTask createOrderTask;

    /**
     * Disables ok so that another tap cannot start a second request while one is pending; both
     * callbacks restore it, the success path through refreshUI.
     */
    private void finishPayRequest(final Context context) {
        ok.setEnabled(false);
        createOrderTask = new ExecutorTask(context,
                new IResponseCallBack() {
                    @Override
                    public void resultDataSuccess(int taskId, String response) {
                        try {
                            LogUtil.e("cashier_member", "=======finishPayRequest======" + response);
                            // Replaces the held entity, possibly with null when the response has
                            // no data object.
                            obtainGiftEntity = ObtainGiftEntity.parse(response);
                            if (obtainGiftEntity != null && obtainGiftEntity.tele_redpack_charge) {
                                //跳转到红包界面
                                Intent intent = new Intent(baseActivity, RedPocketReChargeActivity.class);
                                intent.putExtra(RedPocketReChargeActivity.EXTRA_DATA, obtainGiftEntity);
                                // Request code 101 is what the hosting activity receives in
                                // onActivityResult; the red-packet screen returns the entity under
                                // the key obtainGiftEntity.
                                baseActivity.startActivityForResult(intent, 101);
                                dismiss();
                            }
                            // Runs even after the hand-off dismiss, so the views always reflect
                            // the new entity.
                            refreshUI();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void resultDataMistake(int errorCode,
                                                  FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
                        ok.setEnabled(true);
                    }
                }, mUrl, 1, FProtocol.HttpMethod.GET, null);
        createOrderTask.setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE);
        createOrderTask.execute();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (createOrderTask != null) {
            createOrderTask.cancel();
        }
    }
}

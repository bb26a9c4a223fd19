/*
 * Provides the card-number input strip for redeeming a membership card, together with a captcha
 * dialog that finishes the redemption. Tapping the button checks that a card number was typed,
 * then shows a single reused VerificationDialog. On its first showing the dialog builds its views
 * in onCreate; on later showings showNotFrist runs instead. Each time, the dialog downloads a
 * verification image with GetverificationTask and keeps the cookie id that comes with it. When OK
 * is pressed with a code typed, the dialog disables its bottom buttons and passes the cookie id,
 * card number, code and itself to the DialogResultListener set through setDialogResultListener.
 */
package com.ralreren.glivesports.exchange_member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ToastUtil;

import java.util.HashMap;

public class EMemberVerificationView extends RelativeLayout implements View.OnClickListener {

    private EditText exchageMemberText;
    private TextView exchageMemberBtn;
    private Context mContext;

    /**
     * Created on the first valid button tap and then kept, so every later tap reshows the same
     * dialog instance.
     */
    private VerificationDialog mDialog;
    /**
     * Read by the inner dialog when OK is pressed; it stays null until setDialogResultListener is
     * called, and the call is skipped while it is null.
     */
    private DialogResultListener dialogResultListener;
    public EMemberVerificationView(Context context) {
        this(context, null);
    }

    public EMemberVerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        mContext=context;
    }

    /**
     * Inflates the header layout with this view as the attached root, so the findViewById calls
     * below search the inflated children.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.exchage_unused_fragment_header_layout, this);
        exchageMemberText = (EditText) this.findViewById(R.id.exchage_member_text);
        exchageMemberBtn = (TextView) this.findViewById(R.id.exchage_member_btn);
        exchageMemberBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchage_member_btn:
                ORAnalyticUtil.SubmitEvent("myExchangeCouponClick");
                // An empty card number only shows a toast; no dialog is opened and no exposure
                // event is sent.
                if (TextUtils.isEmpty(exchageMemberText.getText().toString())) {
                    ToastUtil.shortShow(getContext(),getContext().getString(R.string.exchage_member_verification_is_empty));
                }else {
                    // Dialog.onCreate runs only on the first show of an instance, so later taps
                    // call showNotFrist to redo the focus, keyboard and image-fetch steps that
                    // onCreate did the first time.
                    if(mDialog==null){
                        mDialog=new VerificationDialog(mContext);
                        // Touches outside the dialog do not close it, so a pending submission is
                        // not dropped by a stray tap.
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                    }else{
                        mDialog.showNotFrist();
                    }
                    // The exposure event carries the typed card number under the key cardNum.
                    HashMap<String,String> map=new HashMap<String,String>();
                    map.put("cardNum",exchageMemberText.getText().toString());
                    ORAnalyticUtil.SubmitEvent("myExchangeVerificationCodeExpose",map);

                }
                break;
        }
    }

    public void clearVerifyText(){
        if(exchageMemberText!=null)
            exchageMemberText.setText("");
    }

    /**
     * Declared as an inner, non-static class so it can read the enclosing view's card-number field
     * and result listener when OK is pressed.
     */
    public class VerificationDialog extends Dialog implements View.OnClickListener{

        private ImageView mSelectedImg;
        private ImageView mRightArrow;
        private TextView mCancelBtn;
        private TextView mOk;
        /**
         * Holds the latest image request; getVerificationImgFromNet and dismiss cancel it before
         * it is replaced or dropped.
         */
        private GetverificationTask mGetverificationTask=null;
        private ImageView mVerificationImg;
        private TextView mRefresh;
        /**
         * Cookie id that came with the image now on screen; it starts empty and is sent to the
         * listener together with the typed code.
         */
        private String mCookeid="";
        private TextView xy_text;
        public EditText verificationText;

        public VerificationDialog(Context context) {
            this(context, R.style.RssDialog);
        }

        public VerificationDialog(Context context, int theme) {
            super(context, theme);
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.exchage_member_verification_dialog);
            mSelectedImg=(ImageView) findViewById(R.id.selected_verification_img);
            // The agreement image starts selected, which matches the OK button being enabled; the
            // toggle in onClick keeps the two in step.
            mSelectedImg.setSelected(true);
            mSelectedImg.setOnClickListener(this);
            mRightArrow=(ImageView) findViewById(R.id.arrow);
            mRightArrow.setOnClickListener(this);
            mCancelBtn=(TextView) findViewById(R.id.btn_canel);
            mCancelBtn.setOnClickListener(this);
            mOk=(TextView) findViewById(R.id.btn_ok);
            mOk.setOnClickListener(this);
            mVerificationImg=(ImageView) findViewById(R.id.verification_img);
            mVerificationImg.setOnClickListener(this);
            mRefresh=(TextView) findViewById(R.id.verification_refresh);
            mRefresh.setOnClickListener(this);
            xy_text=(TextView) findViewById(R.id.xy_text);
            xy_text.setOnClickListener(this);
            verificationText=(EditText) findViewById(R.id.verification_text);
            verificationText.setFocusable(true);
            verificationText.requestFocus();
            // The keyboard request waits 100 ms so the dialog window can take focus first; both
            // the context and the field are checked again when the delayed task runs.
            verificationText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getContext()!=null&&verificationText!=null) {
                        showSoftInput(getContext(),verificationText);
                    }
                }
            },100);

            getVerificationImgFromNet();
        }

        /**
         * Cancels any earlier request before starting a new one, so repeated refresh taps leave
         * only the newest request wanted.
         */
        private void getVerificationImgFromNet() {
            if(mGetverificationTask!=null){
                mGetverificationTask.cancel(true);
            }
            mGetverificationTask=new GetverificationTask(new GetverificationTask.ResultCallback(){
                @Override
                public void responseBitmap(Bitmap bitmap,String cookieId) {
                    // A null bitmap, meaning a failed fetch, leaves both the old image and the old
                    // cookie id in place, so the pair stays matched.
                    if(bitmap!=null){
                        mVerificationImg.setImageBitmap(bitmap);
                        mCookeid=cookieId;
                    }

                }

            });
            mGetverificationTask.execute(Constants.LeUrls.getExchageMemberVerfyImgUrl());
        }

        /**
         * Besides closing, it stops any image request, clears the typed code and re-enables both
         * bottom buttons, so the next showing starts clean.
         */
        public void dismiss() {
            super.dismiss();
            if(mGetverificationTask!=null){
                mGetverificationTask.cancel(true);
                mGetverificationTask=null;
            }
            verificationText.setText("");
            setBottomBtnStatu(true);
        }

        /**
         * Clears the code, loads a new image and re-enables the buttons without closing the
         * dialog; the listener receives the dialog and can call this to ask for another attempt.
         */
        public void refreshVerificationCode() {
            verificationText.setText("");
            getVerificationImgFromNet();
            setBottomBtnStatu(true);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.verification_refresh:
                    getVerificationImgFromNet();
                    break;
                case R.id.verification_img:
                    getVerificationImgFromNet();
                    break;
                case R.id.selected_verification_img:
                    // Flips the agreement mark and enables OK only when it becomes selected; for
                    // example, selected true becomes false after a tap and OK is disabled.
                    boolean isSelected=mSelectedImg.isSelected();
                    mSelectedImg.setSelected(!isSelected);
                    mOk.setEnabled(!isSelected);
                    break;
                case R.id.btn_canel:
                    dismiss();
                    break;
                case R.id.btn_ok:
                    String content=verificationText.getText().toString();
                    if(TextUtils.isEmpty(content)){
                        ToastUtil.shortShow(getContext(),getContext().getString(R.string.exchage_member_verifycode_is_empty));
                    }else {
                        // Both buttons stay disabled while the result is handled and come back
                        // only through dismiss, refreshVerificationCode or
                        // setBottomBtnStatu(true).
                        setBottomBtnStatu(false);
                        if(dialogResultListener!=null)
                            dialogResultListener.result(mCookeid,exchageMemberText.getText().toString(),content, this);
                    }
                    break;

                // The arrow and the agreement text both open the agreement page in
                // WebViewActivity, with a title taken from resources and the share button hidden.
                case R.id.arrow:
                case R.id.xy_text:
                    Intent intent = new Intent(mContext,
                            WebViewActivity.class);
                    intent.putExtra("URL", "http://www.sportsportal.example/column/vip/exchange/index.shtml");
                    intent.putExtra("title", getContext().getString(R.string.exchage_member_xy_text));
                    intent.putExtra("PRESSED_BACKICON_IMMEDIATE_BACK", false);
                    intent.putExtra("right_share_btn_display", false);
                    mContext.startActivity(intent);
                    break;
            }
        }

        @Override
        public void show() {
            super.show();
        }

        /**
         * Makes the view focusable in touch mode and focuses it before asking InputMethodManager
         * to show the keyboard, because the keyboard attaches to the focused view.
         */
        private void showSoftInput(Context context,View view){
            if(context!=null&&view!=null) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }

        /**
         * Repeats onCreate's per-showing steps for a dialog that has already been created: it
         * selects the agreement mark again, refocuses the field with the same 100 ms keyboard
         * delay and fetches a new image.
         */
        public void showNotFrist() {
            show();
            mSelectedImg.setSelected(true);
            verificationText.setFocusable(true);
            verificationText.requestFocus();

            verificationText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getContext()!=null&&verificationText!=null) {
                        showSoftInput(getContext(),verificationText);
                    }
                }
            },100);
            getVerificationImgFromNet();
        }

        /**
         * The buttons are null until onCreate has run, so each one is checked before it is
         * changed.
         */
        public void setBottomBtnStatu(boolean enable){
            if(mCancelBtn!=null)
                mCancelBtn.setEnabled(enable);
            if(mOk!=null)
                mOk.setEnabled(enable);

        }
    }

    /**
     * The dialog itself is passed along so the receiver can dismiss it or call
     * refreshVerificationCode after checking the code.
     */
    public interface DialogResultListener{
        void result(String cookieId, String cardNum, String verificationCode, VerificationDialog dialog);
    }

    public void setDialogResultListener(DialogResultListener dialogResultListener){
        this.dialogResultListener=dialogResultListener;
    }
}

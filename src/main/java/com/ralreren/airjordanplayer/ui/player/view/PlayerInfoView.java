/*
 * Drives the overlay of a player screen: a loading indicator, a buffering indicator and three
 * error layouts. The error layouts are a single text line, a rectangle with one button and a
 * triangle with two buttons, all looked up from a root view once at construction. Callers report
 * an error through showErrorTip or one of the narrower show methods, which pick a TipsMode and a
 * text, and the two showErrorInfoByType overloads fill the chosen layout. Button clicks are routed
 * by the label text now on the pressed view, so the mode that last filled a layout decides whether
 * a click means retry, feedback, login, cancel or play on mobile. Those actions, the end of a
 * preview and a hidden rapid-click trigger go out through the IPlayerInfoViewListener set by
 * setPlayerInfoViewListener.
 */
package com.ralreren.airjordanplayer.ui.player.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.airjordanplayer.utils.LogOut;

import java.util.Date;

public class PlayerInfoView {

    private View mLayoutBuffering;
    private View mLayoutLoading;
    private View mLayoutShowErrorTypeLine;
    private View mLayoutShowErrorTypeRectangle;
    private View mLayoutShowErrorTypeTriangle;
    private TextView mTextViewLine;
    private TextView mTextViewRectangleTop;
    private TextView mTextViewRectangleErrorTips;
    private TextView mTextViewRectangleBottom;
    private TextView mTextViewTriangleTop;
    private TextView mTextViewTriangleLeft;
    private TextView mTextViewTriangleRight;
    private TextView mTextViewLineErrorCode;
    private TextView mTextViewTriangleErrorCode;
    private Context mContext;
    private View mRootView;
    private IPlayerInfoViewListener mPlayerInfoViewListener;
    /**
     * Time in milliseconds of the previous easter-egg click; -1 means no click has been counted
     * yet, which showSurprise treats as the start of a new run.
     */
    private long lastEasterEggClickTime = -1;
    /**
     * Number of consecutive clicks each no more than 500 ms after the one before; showSurprise
     * fires once this has grown past 4.
     */
    private int easterEggClickTimes = 0;
    /**
     * Last error given to showErrorTip, kept so the hidden trigger can hand it to the listener's
     * surprise callback; while it is null, surprise does nothing.
     */
    private ErrorInfo mErrorInfo;
    /**
     * Set to true by showErrorTip; the click handler counts clicks on the triangle container only
     * once it is set.
     */
    private boolean isNeedEasterEgg = false;

    /**
     * All views are resolved here, so rootView must already contain every id initView looks up; a
     * missing id leaves a null field, and for the three clickable views attaching the listener
     * would throw NullPointerException.
     */
    public PlayerInfoView(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
        initView(mRootView);
    }

    public void setPlayerInfoViewListener(IPlayerInfoViewListener listener) {
        mPlayerInfoViewListener = listener;
    }

    /**
     * The click listener field is assigned by its initializer before the constructor body runs, so
     * it is already non-null when attached here. Only the rectangle's bottom label and the
     * triangle's left and right labels receive it.
     */
    private void initView(View view) {
        mLayoutBuffering = view.findViewById(R.id.view_player_info_buffering);
        mLayoutLoading = view.findViewById(R.id.view_player_info_loading);
        mLayoutShowErrorTypeLine = view.findViewById(R.id.view_player_info_line);
        mLayoutShowErrorTypeRectangle = view.findViewById(R.id.view_player_info_rectangle);
        mLayoutShowErrorTypeTriangle = view.findViewById(R.id.view_player_info_triangle);
        mTextViewLine = (TextView) view.findViewById(R.id.tv_player_error_line_tips);
        mTextViewLineErrorCode = (TextView)view.findViewById(R.id.tv_player_line_error_code_tips);
        mTextViewTriangleTop = (TextView) view.findViewById(R.id.tv_player_tips);
        mTextViewTriangleLeft = (TextView) view.findViewById(R.id.tv_player_triangle_left_tips);
        mTextViewTriangleLeft.setOnClickListener(mOnClickListener);
        mTextViewTriangleRight = (TextView) view.findViewById(R.id.tv_player_triangle_right_tips);
        mTextViewTriangleRight.setOnClickListener(mOnClickListener);
        mTextViewTriangleErrorCode = (TextView) view.findViewById(R.id.tv_player_triangle_error_code_tips);
        mTextViewRectangleTop = (TextView) view.findViewById(R.id.tv_player_rectangle_top_tips);
        mTextViewRectangleBottom = (TextView) view.findViewById(R.id.tv_player_rectangle_bottom_tips);
        mTextViewRectangleBottom.setOnClickListener(mOnClickListener);
        mTextViewRectangleErrorTips =(TextView)view.findViewById(R.id.tv_player_rectangle_error_code_tips);
    }

    public void showLoading(boolean show) {
        mLayoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBuffering(boolean show) {
        mLayoutBuffering.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the line layout with a fixed message and no error code; it neither hides the other
     * layouts nor stops the indicators.
     */
    public void showPlayRequestError() {
        showErrorInfoByType(TipsMode.Text, "╮(╯▽╰)╭播放地址为空，看看其他节目呗~");
    }

    /**
     * Wraps a raw status in a NetInterface ErrorInfo with extra 0, so it is mapped through the
     * proxy status table in showErrorTip like any other interface error.
     */
    public void showStatusError(int status) {
        showErrorTip(new ErrorInfo(ErrorInfo.Domain.NetInterface, status, 0, "", ""));
    }

    /**
     * Uses status 8 on the same path as showStatusError; showTokenError below builds the identical
     * ErrorInfo, so both show whatever tip showErrorTip picks for that status.
     */
    public void showAuthError() {
        showErrorTip(new ErrorInfo(ErrorInfo.Domain.NetInterface, 8, 0, "", ""));
    }

    public void showTokenError() {
        showErrorTip(new ErrorInfo(ErrorInfo.Domain.NetInterface, 8, 0, "", ""));
    }

    /**
     * showErrorTip runs first so that mErrorInfo and the easter-egg flag are set. Then the
     * rectangle gets the retry label and the fetch-failure text followed by the server message.
     * Because this runs second, its text replaces whatever the first call put in the rectangle's
     * top line.
     */
    public void showFailure(String msgFromServer) {
        showErrorTip(new ErrorInfo(ErrorInfo.Domain.NetInterface, 8, 0, "", ""));
        showErrorInfoByType(TipsMode.OneButtoneRetry, mContext.getString(R.string.player_network_tips_fetch_data_faliure) + msgFromServer);
    }

    /**
     * Leaves only the rectangle visible; its bottom label is set to the retry string, which is
     * what makes the click handler call retry().
     */
    public void showNetworkError() {
        AmLogger.i("show network error");
        showBuffering(false);
        showLoading(false);
        mLayoutShowErrorTypeTriangle.setVisibility(View.GONE);
        mLayoutShowErrorTypeLine.setVisibility(View.GONE);
        mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
        mTextViewRectangleTop.setText(R.string.error_net_offnet);
        mTextViewRectangleErrorTips.setVisibility(View.GONE);
        mTextViewRectangleBottom.setText(R.string.player_error_tips_retry);
    }

    /**
     * Same layout as showNetworkError, but the bottom label is the continue-play string, so a
     * click on it calls playInMobile() instead of retry().
     */
    public void showNetworkMobilePrompt() {
        AmLogger.i("show network mobile");
        showBuffering(false);
        showLoading(false);
        mLayoutShowErrorTypeTriangle.setVisibility(View.GONE);
        mLayoutShowErrorTypeLine.setVisibility(View.GONE);
        mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
        mTextViewRectangleTop.setText(R.string.player_network_tips_no_wifi);
        mTextViewRectangleErrorTips.setVisibility(View.GONE);
        mTextViewRectangleBottom.setText(R.string.player_network_tips_continue_play);
    }

    /**
     * Counts clicks no more than 500 ms apart. Trace: the first click sets the count to 1, and
     * four more quick clicks raise it to 5. On the sixth click the count is above 4, so it resets
     * to 0 and surprise() fires before any timing check, whatever the gap on that click. A gap
     * over 500 ms resets the count to 0, not 1.
     */
    private void showSurprise() {
        if (easterEggClickTimes > 4) {
            easterEggClickTimes = 0;
            surprise();
        }
        // Wall-clock milliseconds, the same value as System.currentTimeMillis(), so a clock change
        // between two clicks shifts the measured gap.
        long currentClickTime = new Date().getTime();
        if (lastEasterEggClickTime != -1) {
            long clickTime = currentClickTime - lastEasterEggClickTime;
            if (clickTime > 500) {
                lastEasterEggClickTime = currentClickTime;
                easterEggClickTimes = 0;
            } else {
                lastEasterEggClickTime = currentClickTime;
                easterEggClickTimes++;
            }
        } else {
            lastEasterEggClickTime = currentClickTime;
            easterEggClickTimes = 1;
        }
    }

    /**
     * Needs both a listener and a recorded error; if either is missing, the trigger is dropped
     * without notice.
     */
    private void surprise() {
        if(mPlayerInfoViewListener != null && mErrorInfo != null) {
            mPlayerInfoViewListener.surprise(mErrorInfo);
        }
    }

    /**
     * This helper and the four below it log the action and forward it to the listener only when
     * one is set, so button clicks before setPlayerInfoViewListener have no effect.
     */
    private void cancel() {
        AmLogger.d("cancel");
        if(mPlayerInfoViewListener != null) {
            mPlayerInfoViewListener.cancel();
        }
    }

    private void login() {
        AmLogger.d("login");
        if(mPlayerInfoViewListener != null) {
            mPlayerInfoViewListener.login();
        }
    }

    private void feedback() {
        AmLogger.d("feed back");
        if(mPlayerInfoViewListener != null) {
            mPlayerInfoViewListener.feedback();
        }
    }

    private void retry() {
        AmLogger.d("retry");
        if(mPlayerInfoViewListener != null) {
            mPlayerInfoViewListener.retry();
        }
    }

    private void playInMobile() {
        AmLogger.d("play in mobile network");
        if(mPlayerInfoViewListener != null) {
            mPlayerInfoViewListener.playInMobile();
        }
    }

    /**
     * Only stops the two indicators; the error layouts are filled by the other show methods.
     */
    public void showError() {
        AmLogger.i("show error view");
        showLoading(false);
        showBuffering(false);
    }

    /**
     * The five calls hide all three layouts: Text clears the line, and FeedbackRetry clears both
     * the rectangle and the triangle. LoginCancel has no case in hideTips, so that call changes
     * nothing.
     */
    public void hideAllTips() {
        AmLogger.d("hide all tips");
        hideTips(PlayerInfoView.TipsMode.Text);
        hideTips(TipsMode.FeedbackRetry);
        hideTips(TipsMode.OneButtonFeedBack);
        hideTips(TipsMode.OneButtoneContinue);
        hideTips(TipsMode.LoginCancel);
    }

    /**
     * Several modes share the rectangle, so hiding any one of them hides it for all. Only
     * FeedbackRetry also hides the triangle, and a mode with no case, such as LoginCancel, leaves
     * every view as it is.
     */
    public void hideTips(TipsMode mode) {
        switch (mode) {
            case Text:
                mLayoutShowErrorTypeLine.setVisibility(View.GONE);
                break;
            case OneButtonFeedBack:
                mLayoutShowErrorTypeRectangle.setVisibility(View.GONE);
                break;
            case FeedbackRetry:
                mLayoutShowErrorTypeRectangle.setVisibility(View.GONE);
                mLayoutShowErrorTypeTriangle.setVisibility(View.GONE);
                break;
            case OneButtoneRetry:
                mLayoutShowErrorTypeRectangle.setVisibility(View.GONE);
                break;
            case OneButtoneContinue:
                mLayoutShowErrorTypeRectangle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Takes msg as literal text and shows no error code on the layout it fills. It only makes a
     * layout visible and never hides the others, so earlier layouts stay up unless hideTips or
     * hideAllTips ran. The OneButtonFeedBack case only toggles the triangle's side labels and the
     * rectangle's code line, and OneButtoneContinue has no case here.
     */
    public void showErrorInfoByType(TipsMode mode, String msg) {
        AmLogger.d("show error info by type: %s;   text: %s", mode, msg);
        switch (mode) {
            case Text:
                mLayoutShowErrorTypeLine.setVisibility(View.VISIBLE);
                mTextViewLine.setText(msg);
                mTextViewLineErrorCode.setVisibility(View.GONE);
                break;
            case LoginCancel:
                mLayoutShowErrorTypeTriangle.setVisibility(View.VISIBLE);
                mTextViewTriangleTop.setText(msg);
                mTextViewTriangleErrorCode.setVisibility(View.GONE);
                mTextViewTriangleLeft.setText(R.string.login);
                mTextViewTriangleRight.setText(R.string.player_error_tips_cancle);
                break;
            case OneButtonFeedBack:
                mTextViewTriangleLeft.setVisibility(View.GONE);
                mTextViewRectangleErrorTips.setVisibility(View.GONE);
                mTextViewTriangleRight.setVisibility(View.VISIBLE);
                break;
            case FeedbackRetry:
                mLayoutShowErrorTypeTriangle.setVisibility(View.VISIBLE);
                mTextViewTriangleTop.setText(msg);
                mTextViewTriangleErrorCode.setVisibility(View.GONE);
                mTextViewTriangleLeft.setText(R.string.player_error_tips_feedback);
                mTextViewTriangleRight.setText(R.string.player_error_tips_retry);
                break;
            case OneButtoneRetry:
                mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
                mTextViewRectangleTop.setText(msg);
                mTextViewLineErrorCode.setVisibility(View.GONE);
                mTextViewRectangleBottom.setText(R.string.player_error_tips_retry);
                break;
        }
    }

    /**
     * Resolves resourseId to text through mContext and puts errorTips on the code line where the
     * layout has one; for example, status value 23 shows "(0123)" under the message. Its
     * LoginCancel case labels the left button with player_error_tips_login, the string the click
     * handler compares against before calling login().
     */
    private void showErrorInfoByType(TipsMode mode,int resourseId,String errorTips) {
        String msg = mContext.getString(resourseId);
        AmLogger.d("show error info by type: %s;   text: %s", mode, msg);
        switch (mode) {
            case Text:
                mLayoutShowErrorTypeLine.setVisibility(View.VISIBLE);
                mTextViewLine.setText(msg);
                mTextViewLineErrorCode.setVisibility(View.VISIBLE);
                mTextViewLineErrorCode.setText(errorTips);
                break;
            case OneButtonFeedBack:
                mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
                mTextViewRectangleTop.setText(msg);
                mTextViewLineErrorCode.setVisibility(View.VISIBLE);
                mTextViewRectangleErrorTips.setText(errorTips);
                mTextViewRectangleBottom.setText(R.string.player_error_tips_feedback);
                break;
            case FeedbackRetry:
                mLayoutShowErrorTypeTriangle.setVisibility(View.VISIBLE);
                mTextViewTriangleTop.setText(msg);
                mTextViewTriangleErrorCode.setVisibility(View.VISIBLE);
                mTextViewTriangleErrorCode.setText(errorTips);
                mTextViewTriangleLeft.setText(R.string.player_error_tips_feedback);
                mTextViewTriangleRight.setText(R.string.player_error_tips_retry);
                break;
            case OneButtoneRetry:
                mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
                mTextViewRectangleTop.setText(msg);
                mTextViewLineErrorCode.setVisibility(View.VISIBLE);
                mTextViewRectangleErrorTips.setText(errorTips);
                mTextViewRectangleBottom.setText(R.string.player_error_tips_retry);
                break;
            case OneButtoneContinue:
                mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
                mTextViewRectangleTop.setText(msg);
                mTextViewLineErrorCode.setVisibility(View.GONE);
                mTextViewRectangleErrorTips.setText(errorTips);
                mTextViewRectangleBottom.setText(R.string.player_network_tips_continue_play);
                break;
            case LoginCancel:
                mLayoutShowErrorTypeTriangle.setVisibility(View.VISIBLE);
                mTextViewTriangleTop.setText(msg);
                mTextViewTriangleErrorCode.setVisibility(View.GONE);
                mTextViewTriangleLeft.setText(R.string.player_error_tips_login);
                mTextViewTriangleRight.setText(R.string.player_error_tips_cancle);
                break;
        }
    }

    /**
     * Records the error and enables the hidden trigger, then picks a mode and message by domain.
     * NetInterface values go through the proxy status table, and CDE errors show their message
     * with feedback and retry. MediaPlayer and CorePlayer errors are sorted by their (what, extra)
     * pair, and any other domain gets the unknown-error feedback tip. errorInfo must not be null,
     * since the first log call already reads it.
     */
    public void showErrorTip(final ErrorInfo errorInfo) {
        AmLogger.i("show error. Domain: %s;  What: %s; %s", errorInfo.getDomain(), errorInfo.getWhat(),errorInfo.toString());
        isNeedEasterEgg = true;
        mErrorInfo = errorInfo;
        if (errorInfo.getDomain() == ErrorInfo.Domain.NetInterface) {

            // A null result means the value has no entry in the table; that case falls to the
            // undefined-error tip, with the raw value after a space, such as " 999", as its code.
            ErrorInfo.ProxyServerInterfaceStatus proxyStatus = ErrorInfo.ProxyServerInterfaceStatus.create(errorInfo.getWhat());
            if(proxyStatus != null)
            {
                int errorValue = proxyStatus.value();
                String errorTips = "";
                // Builds the displayed code: a value under 10 gets "01000" before it and any other
                // value gets "01", so 5 becomes "(010005)" and 23 becomes "(0123)". Negative
                // values also take the first branch, so -3 becomes "(01000-3)".
                if(errorValue < 10){
                    errorTips = "(01000" + errorValue + ")";
                }else{
                    errorTips = "(01" + errorValue + ")";
                }

                AmLogger.d("error info, value %s", errorTips);
                // A status with no case below changes no view, though mErrorInfo and the trigger
                // flag are already set.
                switch (proxyStatus) {
                    //1 业务类接口
                    case BUSINESS_CLASS_CONTINENTAL_IP_LIMITED:
                        showErrorInfoByType(TipsMode.Text, R.string.error_bussines_innerland_ip_limited,errorTips);
                        break;
                    case BUSINESS_CLASS_OVERSEAS_IP_LIMITED:
                        showErrorInfoByType(TipsMode.Text, R.string.error_bussines_oversea_ip_limited,errorTips);
                        break;
                    case BUSINESS_CLASS_USER_TOKEN_NOT_PROVIDED:
                        showErrorInfoByType(TipsMode.LoginCancel, R.string.error_bussines_user_no_logined,errorTips);
                        break;
                    case BUSINESS_CLASS_VIDEO_NOFOUND:
                        showErrorInfoByType(TipsMode.Text, R.string.error_bussines_vedio_offline_or_not_exist,errorTips);
                        break;
                    case BUSINESS_CLASS_VOD_COPYRIGHTRE_STRICTIONS:
                        showErrorInfoByType(TipsMode.Text, R.string.error_bussines_vod_copyright_limited,errorTips);
                        break;
                    case BUSINESS_CLASS_PAID_VIDEO:
                        showErrorInfoByType(TipsMode.Text, R.string.error_bussines_payment_vedio,errorTips);
                        break;
                    case BUSINESS_CLASS_ALBUM_VIDEO:
                        showErrorInfoByType(TipsMode.Text, R.string.error_bussines_album_vedio,errorTips);
                        break;
                    case BUSINESS_CLASS_AUTHEN_FAILED:
                        showErrorInfoByType(TipsMode.OneButtonFeedBack, R.string.error_bussines_authen_failed,errorTips);
                        break;
                    case BUSINESS_CLASS_TOKEN_FAILED:
                        showErrorInfoByType(TipsMode.OneButtonFeedBack, R.string.error_bussines_token_failed,errorTips);
                        break;
                    case BUSINESS_CLASS_PREVIEWED:
                        // A finished preview shows no tip; it only tells the listener, and with no
                        // listener set nothing visible happens.
                        if(mPlayerInfoViewListener != null) {
                            mPlayerInfoViewListener.previewEnd();
                        }
                        break;
                    case BUSINESS_CLASS_ANOTHER_MACHINE_LOGINED:
                        showErrorInfoByType(TipsMode.OneButtonFeedBack, R.string.error_bussines_another_machine_logined,errorTips);
                        break;
                    //2 VRS接口 根据VRS返回状态信息枚举类中的VALUE值，区分VRS错误码
                    case MEDIA_SERVER_INFORMATION_ACCESS_FAILURE:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_vrs_connect_failed,errorTips);
                        break;
                    case MEDIA_SERVER_INFORMATION_ACCESS_TIMEOUT:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_vrs_connect_time_out,errorTips);
                        break;
                    case MEDIA_SERVER_INFORMATION_ACCESS_DATAERROR:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_vrs_return_wrong_data,errorTips);
                        break;
                    case MEDIA_SERVER_INFORMATION_ACCESS_OTHERERROR:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_vrs_others,errorTips);
                        break;
                    //3 直播接口 根据直播错误信息枚举类中的VALUE值，区分直播错误码
                    case STREAM_LIVE_INTERFACE_ACCESS_FAILURE:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_live_connect_failed,errorTips);
                        break;
                    case STREAM_LIVE_INTERFACE_ACCESS_TIMEOUT:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_live_connect_time_out,errorTips);
                        break;
                    case STREAM_LIVE_INTERFACE_ACCESS_DATAERROR:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_live_return_wrong_data,errorTips);
                        break;
                    case STREAM_LIVE_INTERFACE_ACCESS_OTHERERROR:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_live_others,errorTips);
                        break;
                    //4 boss接口 根据boss错误信息枚举类中的VALUE值，区分boss错误码
                    case BOSS_INTERFACE_ACCESS_FAILURE:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_boss_connect_failed,errorTips);
                        break;
                    case BOSS_INTERFACE_ACCESS_TIMEOUT:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_boss_connect_time_out,errorTips);
                        break;
                    case BOSS_INTERFACE_ACCESS_DATAERROR:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_boss_return_wrong_data,errorTips);
                        break;
                    case BOSS_INTERFACE_ACCESS_OTHERERROR:
                        showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_boss_others,errorTips);
                        break;
                    case BOSS_INTERFACE_VOD_AUTHENTICATION:
                        showErrorInfoByType(TipsMode.Text, R.string.error_boss_vod_no_athourity,errorTips);
                        break;
                    case BOSS_INTERFACE_LIVE_AUTHENTICATION:
                        showErrorInfoByType(TipsMode.Text, R.string.error_boss_live_no_athourit,errorTips);
                        break;
                    //5 其他异常 未知异常，未识别的异常等
                    case OTHERERROR:
                        showErrorInfoByType(TipsMode.OneButtonFeedBack, R.string.error_unknown_expection,errorTips);
                        break;
                }
            }else {
                showErrorInfoByType(TipsMode.OneButtonFeedBack, R.string.error_undefined_expection, " " + errorInfo.getWhat());
            }
        } else if (errorInfo.getDomain() == ErrorInfo.Domain.CDE) {
            // Goes through the public overload, so the message appears without an error code line.
            showErrorInfoByType(TipsMode.FeedbackRetry, "CDE：" + errorInfo.getMessage());
        } else if (errorInfo.getDomain() == ErrorInfo.Domain.MediaPlayer || errorInfo.getDomain() == ErrorInfo.Domain.CorePlayer) {
            // Both player domains share the (what, extra) rules below; the log tag and text name
            // MediaPlayer even for CorePlayer errors.
            LogOut.w("PlayerViewController", "errorInfo.getDomain() == ErrorInfo.Domain.MediaPlayer");
            // 以下 (what, extra) 组合可重试
            if (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -38
                    || errorInfo.getWhat() == -38 && errorInfo.getExtra() == 0
                    || errorInfo.getWhat() == 0 && errorInfo.getExtra() == 0
                    || errorInfo.getWhat() == 1 && errorInfo.getExtra() == -19
                    || errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1
                    || errorInfo.getWhat() == 100 && errorInfo.getExtra() == 0
                    || errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1004      //-1004  非法IO
                    || errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1011
                    || errorInfo.getWhat() == 1 && errorInfo.getExtra() == Integer.MIN_VALUE) {
                // Reached for any pair listed in the condition above, which are treated as
                // retryable; for example, what 1 with extra -1004 shows "(1,-1004)" beside a retry
                // button.
                showErrorInfoByType(TipsMode.OneButtoneRetry, R.string.player_error_tips_error_retry, "(" + errorInfo.getWhat() + "," + errorInfo.getExtra() + ")");
            } else if (errorInfo.getWhat() == 0 && errorInfo.getExtra() == 444) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread through the Activity, so mContext must be an
                        // Activity or the cast throws ClassCastException; the tip appears after
                        // showErrorTip has returned.
                        showErrorInfoByType(TipsMode.OneButtoneRetry, R.string.player_error_server_bussiness_retry, "(0,445)");
                    }
                });
            } else if (errorInfo.getWhat() == 0 && errorInfo.getExtra() == 445) {
                ((Activity)mContext) .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the error's own message as a long toast instead of filling a
                        // layout, so the current tips stay as they are; it is posted the same way
                        // and has the same Activity requirement.
                        Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

            } else {
                // The "--" prefix marks a player pair not matched above; for example, what 1 with
                // extra -5 gives "--(1,-5)", while the other-domain branch below shows the pair
                // without it.
                showErrorInfoByType(TipsMode.OneButtonFeedBack, R.string.player_error_unkonwn, "--(" + errorInfo.getWhat() + "," + errorInfo.getExtra() + ")");
            }
        } else {
            showErrorInfoByType(TipsMode.OneButtonFeedBack, R.string.player_error_unkonwn, "(" + errorInfo.getWhat() + "," + errorInfo.getExtra() + ")");
        }

    }

    /**
     * The action is chosen by comparing the pressed view's current label with string resources,
     * not by mode. A label that matches none of the tested strings makes the click do nothing, so
     * changing a label string also changes what its button does.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_player_rectangle_bottom_tips) {
                AmLogger.d("tips click");
                if (mTextViewRectangleBottom.getText().equals(mContext.getString(R.string.player_error_tips_retry))) {
                    retry();
                } else if(mTextViewRectangleBottom.getText().equals(mContext.getString(R.string.player_network_tips_continue_play))) {
                    playInMobile();
                } else if(mTextViewRectangleBottom.getText().equals(mContext.getString(R.string.player_error_tips_feedback))) {
                    feedback();
                }
            } else if (id == R.id.tv_player_triangle_left_tips) {
                if (mTextViewTriangleLeft.getText().equals(mContext.getString(R.string.player_error_tips_login))) {
                    login();
                } else if(mTextViewTriangleLeft.getText().equals(mContext.getString(R.string.player_error_tips_feedback))) {
                    feedback();
                }
            } else if (id == R.id.tv_player_triangle_right_tips) {
                if (mTextViewTriangleRight.getText().equals(mContext.getString(R.string.player_error_tips_cancle))) {
                    cancel();
                } else if(mTextViewTriangleRight.getText().equals(mContext.getString(R.string.player_error_tips_retry))) {
                    retry();
                }
            } else if (id == R.id.layout_player_triangle_type_contanier) {   //点击三角提示区域时记录彩蛋点击次数
                if(isNeedEasterEgg) {
                    showSurprise();
                }
            }
        }
    };

    /**
     * Callbacks this view issues. Every call site checks for a null listener first, so setting one
     * is optional, but without it the buttons have no effect. previewEnd comes from showErrorTip
     * rather than a click, and surprise receives the last error passed to showErrorTip.
     */
    public interface IPlayerInfoViewListener {
        void cancel();

        void login();

        void retry();

        void playInMobile();

        void feedback();

        void previewEnd();

        void surprise(ErrorInfo errorInfo);
    }


    /**
     * Each mode names a layout and a set of buttons, and several modes share the rectangle. It is
     * package-private, so the public showErrorInfoByType and hideTips can only be given a mode by
     * code in this package.
     */
    enum TipsMode {
        Text, //长条文本提示
        LoginCancel,   //三角提示，带登录和取消两个按钮
        OneButtonFeedBack,   //矩形提示，带单个反馈按钮
        OneButtoneRetry,    //矩形提示，带单个重试一个按钮
        OneButtoneContinue, //矩形提示，带单个继续一个按钮
        FeedbackRetry   //三角提示，带反馈和重试两个按钮
    }
}

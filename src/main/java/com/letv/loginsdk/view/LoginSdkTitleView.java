/*
 * A horizontal bar, built in code, with a back button, a centered title and a refresh button. Both
 * buttons forward clicks to one callback set through setCallInterface, and modifyTitle changes the
 * text between them.
 */
package com.letv.loginsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.callback.LoginSdkTitleCallBack;

/**
 * 网页标题栏：返回、标题、刷新
 */
public class LoginSdkTitleView extends LinearLayout {
    private final TextView mTitle;
    private LoginSdkTitleCallBack mCallBack;

    public LoginSdkTitleView(Context context) {
        this(context, null);
    }

    public LoginSdkTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText(R.string.loginsdk_title_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a callback is set do nothing.
                if (mCallBack != null) {
                    mCallBack.viewFinishClick();
                }
            }
        });
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        Button refresh = new Button(context);
        refresh.setText(R.string.loginsdk_title_refresh);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.viewRefreshClick();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the space the two wrap-content buttons leave,
        // so its centered text sits between them.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(refresh, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void modifyTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Replaces any earlier callback; passing null turns both buttons off.
     */
    public void setCallInterface(LoginSdkTitleCallBack callBack) {
        mCallBack = callBack;
    }
}

package com.sohu.cyan.android.sdk.ui.cmtpost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.comment.OAuthActivity;

/**
 * Asks a user who wants to comment to sign in: opens the app's login screen (or the service's
 * own sign-in page when the app names none) for a result on the post-a-comment screen.
 */
public class LoginMenu extends LinearLayout {

    public LoginMenu(final Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        Button login = new Button(activity);
        login.setText("登录");
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> target = CyanSdk.config.login.loginActivityClass != null
                        ? CyanSdk.config.login.loginActivityClass : OAuthActivity.class;
                activity.startActivityForResult(new Intent(activity, target), CyanSdk.OAUTH_RESULT_CODE);
            }
        });
        addView(login, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}

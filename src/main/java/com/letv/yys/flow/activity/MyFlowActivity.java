/*
 * Shows the base class's WebView page under a title bar with a back button, and acts as the
 * Handler callback for the base class's messages. Only the set-title, finish and go-back codes are
 * acted on; any other code arriving here is ignored.
 */
package com.letv.yys.flow.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyFlowActivity extends BaseActivity implements Handler.Callback {

    TextView topTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is set before init and createWebView so bridge calls from the first page
        // load are not dropped. init runs before the title bar is built because the bar's colours
        // come from titleCssObj.
        handler = new Handler(this);
        super.init();

        mRootLayout = new RelativeLayout(this);
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mRootLayout.addView(createTop());
        // Must follow init, since the new WebView loads url in its constructor.
        super.createWebView();
        mRootLayout.addView(webView);

        super.setContentView(mRootLayout);
    }

    /**
     * 创建头部--标题‘我的流量’
     */
    private View createTop() {
        createTopTextView();
        LinearLayout topLine = new LinearLayout(this);
        LinearLayout.LayoutParams topLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topLine.setPadding(0, 20, 0, 30);
        topLine.setLayoutParams(topLineParams);
        topLine.setOrientation(LinearLayout.HORIZONTAL);
        topLine.setBackgroundColor(super.getTitleBackGroundColor());
        topLine.addView(createTopLeftButton());
        topLine.addView(topTextView);
        return topLine;
    }

    private TextView createTopLeftButton() {
        TextView leftButton = new TextView(this);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        leftButton.setText(" <   ");
        leftButton.setTextColor(super.getTitleTextColor());
        leftButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        leftButton.setFocusable(true);
        leftButton.setFocusableInTouchMode(true);
        leftButton.setClickable(true);
        leftButton.setGravity(Gravity.CENTER);
        // Both listeners send WHAT_GO_BACK; the touch listener consumes ACTION_UP, so a tap sends
        // it once and the click listener serves clicks not made by touch, such as from the
        // keyboard.
        leftButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handerSendMessage(WHAT_GO_BACK, null);
                    return true;
                }
                return false;
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handerSendMessage(WHAT_GO_BACK, null);
            }
        });
        return leftButton;
    }

    private TextView createTopTextView() {
        topTextView = new TextView(this);
        topTextView.setText("\u6211\u7684\u6d41\u91cf");
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        topTextView.setTextColor(super.getTitleTextColor());

        LinearLayout.LayoutParams textViewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topTextView.setLayoutParams(textViewParam);
        topTextView.setGravity(Gravity.CENTER);

        return topTextView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler; codes other than these three fall through unhandled.
        switch (msg.what) {
            case WHAT_SET_TOP_TITLE:
                this.topTextView.setText(msg.getData().getString(BaseActivity.BUNDLE_KEY_RESULT));
                break;
            case WHAT_FINISH:
                this.finish();
                break;
            case WHAT_GO_BACK:
                // After a load error there is no page to step back in, so the activity closes;
                // otherwise the page's own goBack script function is called, and the page must
                // define it.
                if (showErrorView) {
                    this.finish();
                } else {
                    webView.loadUrl("javascript:goBack()");
                }
                break;
        }
        return false;
    }
}
